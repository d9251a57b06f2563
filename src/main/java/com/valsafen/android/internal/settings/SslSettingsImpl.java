/*
 * Keeps the context it is given and applies a custom KeyStore to the CustomKeyStoreManager shared
 * instance for that context. Any checked exception from the manager passes on to the caller
 * unchanged.
 */
package com.valsafen.android.internal.settings;

import android.content.Context;

import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.network2.CustomKeyStoreManager;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

public class SslSettingsImpl implements SslSettings {

    private Context appContext;

    public SslSettingsImpl(Context context) {
        this.appContext = context;
    }

	@Override
	public void setKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		CustomKeyStoreManager.getSharedInstance(appContext).setCustomKeyStore(keyStore);
	}
}
