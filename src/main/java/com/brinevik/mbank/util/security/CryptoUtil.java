package com.brinevik.mbank.util.security;

import android.content.Context;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Crypto helpers that make per-request random keys and encrypt text with SM2 for the gateway, both
 * using SecureRandom.
 */
public class CryptoUtil {

    /**
     * A fresh random 128-bit key in hex, one per request.
     */
    public static String genRandomKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // 16 bytes give a 32-character hex string.
        return Hex.toHexString(key);
    }

    /**
     * SM2-encrypts text under the bank gateway's public key (setting lanxi.sm2.publicKey, hex of
     * the uncompressed point) and returns the C1C3C2 ciphertext in hex.
     */
    public static String sm2Encrypt(Context context, String text) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        // The system property takes precedence; otherwise the built-in point is used.
        String key = System.getProperty("lanxi.sm2.publicKey", "0410787c8ec0eb7f633440a9944ce5b7c01cea849692489e17b95ebe1c3ac6578e03e8b584ed99da8d3e241c4bdad682a0662c33aa38d1cadb5918c742cf176d5c");
        // Malformed hex or a point that is not on the curve makes this throw before any
        // encryption.
        ECPublicKeyParameters publicKey = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(key)),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH()));
        // The C1C3C2 order must match the order the receiving side decrypts with.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // A fresh random value per call means the same text encrypts differently each time.
        engine.init(true, new ParametersWithRandom(publicKey, new SecureRandom()));
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        try {
            // The output is the 65-byte point C1, the 32-byte SM3 digest C3 and C2 of the same
            // length as the input, so "abc" becomes 100 bytes or 200 hex characters.
            return Hex.toHexString(engine.processBlock(plain, 0, plain.length));
        } catch (InvalidCipherTextException e) {
            // Encryption failures surface as an unchecked exception, so callers get no null
            // result.
            throw new IllegalStateException(e);
        }
    }
}
