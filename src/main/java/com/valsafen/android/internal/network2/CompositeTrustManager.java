/*
 * Checks certificate chains against the platform's default trust anchors first and, only if those
 * reject them, against trust anchors built from a supplied KeyStore. Both trust managers come from
 * a TrustManagerFactory using the default algorithm. The no-argument constructor leaves the custom
 * manager null, so checks then act as the default alone. getAcceptedIssuers reports the issuers of
 * both managers.
 */
package com.valsafen.android.internal.network2;

import androidx.annotation.Nullable;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {
    /**
     * Null when built without a KeyStore; each method that uses it checks for null first.
     */
    private X509TrustManager customTrustManager;
    private X509TrustManager defaultTrustManager;

    public CompositeTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        // init(null) makes the factory use the system's default trust anchors.
        this.defaultTrustManager = createTrustManager(null);
        this.customTrustManager = createTrustManager(keyStore);
    }

    public CompositeTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        this.defaultTrustManager = createTrustManager(null);
        this.customTrustManager = null;
    }

    private X509TrustManager createTrustManager(@Nullable KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        instance.init(keyStore);
        TrustManager[] trustManagers = instance.getTrustManagers();
        int length = trustManagers.length;
        // Returns the first X509TrustManager the factory offers; if there is none, this method
        // throws KeyStoreException.
        for (int i = 0; i < length; i++) {
            TrustManager trustManager = trustManagers[i];
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("Unable to create trustmanager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // When a custom manager exists, the default's exception is dropped; if the custom
            // manager also rejects the chain, its own exception propagates instead.
            this.defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            X509TrustManager customTrustManager = this.customTrustManager;
            if (customTrustManager == null) {
                throw e;
            }
            customTrustManager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // Same fallback order as for client chains: default first, then the custom manager
            // only after a CertificateException.
            this.defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            X509TrustManager customTrustManager = this.customTrustManager;
            if (customTrustManager == null) {
                throw e;
            }
            customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509TrustManager x509TrustManager = this.customTrustManager;
        if (x509TrustManager == null) {
            return this.defaultTrustManager.getAcceptedIssuers();
        }
        // Default issuers come first, then custom ones; duplicates are not removed.
        return concatArrays(this.defaultTrustManager.getAcceptedIssuers(), x509TrustManager.getAcceptedIssuers());
    }

    private static <T> T[] concatArrays(T[] first, T[] second) {
        // copyOf keeps the runtime component type of first; for lengths 3 and 2 it gives a 5-slot
        // array, and second fills slots 3 and 4.
        Object[] copyOf = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, copyOf, first.length, second.length);
        return (T[]) copyOf;
    }
}
