package com.valsafen.android.internal.network2;

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import android.content.Context;

import androidx.annotation.Nullable;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The key store that the player's own connections trust: the platform's, or the one an app set
 * through the SSL settings. One per process; it exists once a context has asked for it.
 */
public class CustomKeyStoreManager {
    private static CustomKeyStoreManager sharedInstance;

    private X509TrustManager trustManager;
    private SSLSocketFactory socketFactory;

    private CustomKeyStoreManager() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        setCustomKeyStore(null);
    }

    /**
     * With a null context an existing manager is returned but none is created, so callers get null
     * until one exists.
     */
    @Nullable
    public static synchronized CustomKeyStoreManager getSharedInstance(@Nullable Context context) {
        if (sharedInstance == null && context != null) {
            try {
                sharedInstance = new CustomKeyStoreManager();
            } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
                return null;
            }
        }
        return sharedInstance;
    }

    /**
     * A null key store goes back to the platform's trusted certificates.
     */
    public void setCustomKeyStore(@Nullable KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        X509TrustManager x509TrustManager = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) manager;
                break;
            }
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
        this.trustManager = x509TrustManager;
        this.socketFactory = sslContext.getSocketFactory();
    }

    public X509TrustManager getX509TrustManager() {
        return trustManager;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
