/*
 * Collects facts about the app and device for reporting: package name and version, network type, a
 * tv, tablet or phone class, the first non-local IP address, and the OS release padded to three
 * parts. Platform services are queried afresh on each call, and the lookups that can fail return
 * an empty string or null instead of throwing.
 */
package com.valsafen.android.internal.playerutil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.strings.StringLookup;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * Get the package name of the application
     * @return package name, or an empty string if it cannot be found
     */
    public static String getApplicationName(Context context) {
        try {
            // Returns the package name as reported back by the package manager for the context's
            // own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Get the version name of the application
     * @return application version, or an empty string if it cannot be found
     */
    public static String getApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Check and retrieve current network status.
     * @param context Application context(used to extract service information)
     * @return One of next values: wlan, mobile, null;
     */
    @SuppressLint("MissingPermission")
    public static String getConnectionType(Context context) {
        String networkRequestStatus = null;
        // The permission is checked at run time before the connectivity service is touched, which
        // is why the lint warning is suppressed; without the permission the method logs and
        // returns null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // Only Wi-Fi and mobile networks are mapped; any other active type, or no active
                // network, leaves the result null.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkRequestStatus = "wlan";
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkRequestStatus = "mobile";
                }
            }
        } else {
            Log.e(TAG, "Requesting connection type with missing ACCESS_NETWORK_STATE permission in AndroidManifest.xml");
        }
        return networkRequestStatus;
    }

    /**
     * Gets device type
     * @param context - needed to retrieve resources
     * @return "tv", "tablet", "phone" depending on device type
     */
    public static String getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The TV check comes first, so a television with a large screen is still reported as tv
        // rather than tablet.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) return "tv";

        // Screen-size buckets large and xlarge both count as tablet; small and normal fall through
        // to phone.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTablet) return "tablet";

        return "phone";
    }

    /**
     * Get's device ip
     * @return Device's IP.
     */
    public static String getIPaddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // The first address that is neither loopback nor link-local wins, in the order
                    // interfaces and addresses are enumerated, and it may be IPv4 or IPv6. No
                    // match, or any exception, gives an empty string.
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, StringBuilderUtil.newStringBuilder("Could not obtain Device IP address: ").append(ex.toString()).toString());
        }
        return "";
    }

    public static String getOSMajorMinorPatch() {
        String version = Build.VERSION.RELEASE;
        String[] parts = version.split("\\.");

        // A release of 11 gets the suffix .0.0 and one of 8.1 gets .0, each passed with the
        // version to StringLookup.lookupString; three or more parts return unchanged.
        if (parts.length == 1) {
            return StringLookup.lookupString(version, ".0.0");
        }
        if (parts.length == 2) {
            return StringLookup.lookupString(version, ".0");
        }
        return version;
    }
}
