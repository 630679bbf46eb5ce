/*
 * Builds an SSLContext whose trust comes from a single certificate stored as an app asset.
 * getKeyStore parses the asset as X.509 and puts it, under the alias "ca", into an empty KeyStore
 * of the platform's default type. getSslCotextForCertificateFile gives that store to a
 * TrustManagerFactory and initialises an SSLContext with the trust managers it produces. A failure
 * in either step is logged and rethrown as a runtime exception, so a caller gets either a finished
 * context or an exception.
 */
package com.ralvovo.ileyunlibrary.http;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils
{

    /**
     * 获取SSL配置信息
     *
     * @param context                       当前上下文信息
     * @param httpsCertificateAssetFileName ssl证书文件名称
     * @return
     */
    public static SSLContext getSslCotextForCertificateFile(Context context, String httpsCertificateAssetFileName)
    {
        try
        {
            KeyStore keyStore = getKeyStore(context, httpsCertificateAssetFileName);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // The key managers are null, so this context presents no client certificate of its
            // own.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext;
        }
        catch (Exception e)
        {
            Log.e("SslUtils", "Error during creating SslContext for certificate from assets", e);
            throw new RuntimeException("Error during creating SslContext for certificate from assets");
        }
    }

    private static KeyStore getKeyStore(Context context, String httpsCertificateAssetFileName)
    {
        KeyStore keyStore = null;
        try
        {
            AssetManager assetManager = context.getResources().getAssets();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // De-serialize the CRT
            InputStream caInput = assetManager.open(httpsCertificateAssetFileName);
            Certificate ca = null;
            try
            {
                // generateCertificate returns a single certificate, the first one in the stream.
                ca = cf.generateCertificate(caInput);
                Log.d("SslUtils", "ca=" + ((X509Certificate) ca).getSubjectDN());

            }
            finally
            {
                {
                    // Closing in finally releases the asset stream even when parsing fails.
                    caInput.close();
                }
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty store, which setCertificateEntry requires,
            // since an unloaded KeyStore rejects entries.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
        }
        catch (Exception e)
        {
            Log.e("SslUtils", "Error during getting keystore", e);
            // Without the certificate there is nothing to pin to: fail rather than trust the system CAs.
            throw new IllegalStateException("Error during getting keystore", e);
        }
        return keyStore;
    }
}
