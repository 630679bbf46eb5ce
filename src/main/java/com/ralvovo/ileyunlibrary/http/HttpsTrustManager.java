/*
 * Builds a TLS socket factory whose trust manager accepts any client or server certificate chain.
 * The two check methods have empty bodies, so no chain is ever rejected, and getAcceptedIssuers
 * reports no issuers.
 */
package com.ralvovo.ileyunlibrary.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts every certificate, self-signed ones included.
 */
public class HttpsTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * A TLS socket factory that uses this trust manager.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Any failure from getInstance or init is rethrown as an unchecked
            // IllegalStateException, so callers need no checked handling.
            sslContext.init(null, new TrustManager[]{new HttpsTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
