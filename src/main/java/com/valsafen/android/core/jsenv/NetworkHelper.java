/*
 * Reports the active network's transport type and online state, and holds Wi-Fi locks while the
 * device is connected over Wi-Fi. The constructor resolves the system services, checks whether the
 * device runs in television mode and creates the locks once; onConnect and onDisconnect later
 * acquire and release them. Each operation has an errored flag. Once a call throws, later calls
 * skip the platform and return a fixed fallback ("unknown" for the type, true for online) or stop
 * touching that lock. The lock methods are synchronized so the held/not-held check and its update
 * happen together.
 */
package com.valsafen.android.core.jsenv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class NetworkHelper {
    /**
     * String constants for connection types; only none and mixed are not returned by
     * getNetworkType here, and the private constructor blocks instantiation.
     */
    public static class ConnectionType {
        public static final String none = "none";
        public static final String unknown = "unknown";
        public static final String wifi = "wifi";
        public static final String cellular = "cellular";
        public static final String bluetooth = "bluetooth";
        public static final String ethernet = "ethernet";
        public static final String wimax = "wimax";
        public static final String other = "other";
        public static final String mixed = "mixed";

        private ConnectionType() {

        }
    }

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    private final boolean isAndroidTV;
    /**
     * Tracks whether onConnect acquired the locks. It pairs each acquire with at most one release
     * and stops a second onConnect from acquiring again.
     */
    private volatile boolean hasWifiLock = false;
    private WifiManager.WifiLock wifiLockLowFullHighPerf;
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private WifiManager.WifiLock wifiLockLowLatency;
    /**
     * Once set, the matching lock is never created, acquired or released again for the life of
     * this object.
     */
    private boolean wifiLockLowLatencyErrored;
    private boolean wifiLockLowFullHighPerfErrored;
    /**
     * Latched failure flags: after the first exception the method returns its fallback without
     * calling ConnectivityManager again.
     */
    private boolean getNetworkTypeErrored;
    private boolean isOnlineErrored;

    public NetworkHelper(Application application) {
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        this.isAndroidTV = checkAndroidTV(application);
        createWifiLock();
    }

    /**
     * Any failure reading the UI mode, such as a missing service, is treated as not a TV.
     */
    private boolean checkAndroidTV(Application application) {
        try {
            UiModeManager modeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
            return modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Exception e) {
            logLockOrInfoException(e);
            return false;
        }
    }

    private void createWifiLock() {
        // WIFI_MODE_FULL_LOW_LATENCY exists only from API 29 (Q), so older devices create only the
        // high-performance lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !wifiLockLowLatencyErrored) {
            try {
                wifiLockLowLatency = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "theo_wifi_lock");
            } catch (Exception e) {
                wifiLockLowLatencyErrored = true;
                logLockOrInfoException(e);
            }
        }

        if (!wifiLockLowFullHighPerfErrored) {
            try {
                wifiLockLowFullHighPerf = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "theo_wifi_lock");
            } catch (Exception e) {
                logLockOrInfoException(e);
            }
        }
    }

    /**
     * Transports are tested in a fixed order, so the first match wins. A network reporting both
     * Wi-Fi and cellular returns "wifi", and Ethernet beats Wi-Fi. Without capabilities for the
     * active network the result is "unknown".
     */
    @SuppressLint("MissingPermission")
    public String getNetworkType() {
        if (getNetworkTypeErrored) {
            return ConnectionType.unknown;
        }

        try {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) {
                return ConnectionType.unknown;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return ConnectionType.ethernet;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return ConnectionType.bluetooth;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return ConnectionType.wifi;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return ConnectionType.cellular;
            }
            return ConnectionType.unknown;
        } catch (Exception e) {
            getNetworkTypeErrored = true;
            logLockOrInfoException(e);
            return ConnectionType.unknown;
        }
    }

    @SuppressLint("MissingPermission")
    public boolean isOnline() {
        if (isOnlineErrored) {
            return true;
        }
        try {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if ((netInfo == null) || (!netInfo.isConnected())) {
                return false;
            }
        } catch (Exception e) {
            isOnlineErrored = true;
            logLockOrInfoException(e);
            return true;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public synchronized void onConnect() {
            String networkType = getNetworkType();
            // Locks are taken only for Wi-Fi and only once. Calling onConnect on cellular, or
            // twice while already holding the locks, does nothing.
            if (!networkType.equals(ConnectionType.wifi) || hasWifiLock) {
                return;
            }
            // Set before acquiring, so even if an acquire fails, onDisconnect will still attempt
            // the release path for the lock that succeeded.
            hasWifiLock = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !wifiLockLowLatencyErrored) {
                try {
                    wifiLockLowLatency.acquire();
                } catch (Exception e) {
                    wifiLockLowLatencyErrored = true;
                    logLockOrInfoException(e);
                }
            }

            if (!wifiLockLowFullHighPerfErrored) {
                try {
                    wifiLockLowFullHighPerf.acquire();
                } catch (Exception e) {
                    wifiLockLowFullHighPerfErrored = true;
                    logLockOrInfoException(e);
                }
            }
    }

    /**
     * Does nothing unless onConnect took the locks, so repeated or unpaired disconnects never
     * release a lock that was not acquired.
     */
    public synchronized void onDisconnect() {
        if (!hasWifiLock) {
            return;
        }
        hasWifiLock = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !wifiLockLowLatencyErrored) {
            try {
                wifiLockLowLatency.release();
            } catch (Exception e) {
                wifiLockLowLatencyErrored = true;
                logLockOrInfoException(e);
            }
        }

        if (!wifiLockLowFullHighPerfErrored) {
            try {
                wifiLockLowFullHighPerf.release();
            } catch (Exception e) {
                wifiLockLowFullHighPerfErrored = true;
                logLockOrInfoException(e);
            }
        }
    }

    private void logLockOrInfoException(Exception e) {
        e.printStackTrace();
    }

    /**
     * True only on API 26 (O) and only when the device is not in television mode; every other API
     * level returns false.
     */
    public boolean couldSufferWifiPowerSaving() {
        return !this.isAndroidTV && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }
}
