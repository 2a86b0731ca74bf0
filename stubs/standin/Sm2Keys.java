// Stand-in of the bank gateway's SM2 key: the private key matching CryptoUtil's default public key, and
// the decryption the gateway does with it. Not the bank's key.
package standin;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class Sm2Keys {

    public static final String PRIVATE_KEY = "3843fb8dfa1e1399fea509cc79473ea214d6d51ea1e5d62408627ef5d5490955";

    /** Decrypts the hex C1C3C2 ciphertext of CryptoUtil.sm2Encrypt. */
    public static String decrypt(String hex) throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(PRIVATE_KEY, 16),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH())));
        byte[] data = Hex.decode(hex);
        return new String(engine.processBlock(data, 0, data.length), StandardCharsets.UTF_8);
    }
}
