/*
 * Keeps cookies in a list guarded by the object lock. Saving first removes any stored cookie with
 * the same name, domain and path and then adds the new one only if it has not expired, so an
 * expired cookie deletes its stored copy. Loading and getCookies prune expired entries first.
 */
package com.brinevik.http.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory cookie jar shared by the REST clients; a newer cookie replaces one of the same name,
 * domain and path, and expired cookies are dropped.
 */
public class YTCookieStore implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            // An already-expired cookie is not added; the removal above has still run.
            if (c.expiresAt() > System.currentTimeMillis()) {
                cookies.add(c);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Goes through getCookies so expired entries are pruned before matching.
        for (Cookie c : getCookies()) {
            // Cookie.matches checks domain, path and the secure flag against the URL.
            if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    public synchronized List<Cookie> getCookies() {
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            if (it.next().expiresAt() <= System.currentTimeMillis()) {
                it.remove();
            }
        }
        // A copy, so callers cannot change the stored list.
        return new ArrayList<>(cookies);
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
