/*
 * Static helpers that keep device-level values in one cached SharedPreferences file named
 * "AudienceSDK". One value is a device identifier, taken from a saved value, an advertising ID or
 * the Android ID. Another is a color depth that defaults to 1. Every getter and setter reaches the
 * file through getSharedPreferences, which opens it once and then reuses it. Small URL helpers
 * append query parameters, truncate strings and UTF-8 encode them.
 */
package com.valsafen.android.internal.audience;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.gemius.sdk.Config;
import com.gemius.sdk.internal.log.SDKLog;
import com.gemius.sdk.internal.utils.GoogleAdvertisingIdUtils;
import com.valsafen.android.internal.strings.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class DeviceIdentity {
   /**
    * Set by the first call that passes a non-null Context, then reused whatever Context later
    * callers pass.
    */
   public static SharedPreferences sharedPreferences;
   public static final String DEVICE_ID_KEY = "pref_device_id";
   public static final String UNSENT_TRACKING_KEY = "pref_unsent_tracking_list";
   public static final String COLOR_DEPTH_KEY = "pref_color_depth";

   /**
    * Adds each map entry as a query parameter in the map's iteration order; an empty map leaves
    * the builder unchanged.
    */
   public static void appendParams(Uri.Builder builder, Map<String, String> params) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
         builder.appendQueryParameter(entry.getKey(), entry.getValue());
      }

   }

   /**
    * Synchronized so concurrent first calls open the preferences only once. A null Context returns
    * null and does not touch the cache, even if it is already set.
    */
   public static synchronized SharedPreferences getSharedPreferences(Context context) {
      if (context == null) {
         return null;
      } else {
         if (sharedPreferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            sharedPreferences = context.getSharedPreferences("AudienceSDK", 0);
         }

         return sharedPreferences;
      }
   }

   // Picks the saved, advertising or Android ID and stores the result.
   @Deprecated
   public static String getDeviceUid(Context context) {
      // With cookies disabled in Config, nothing is read or stored and the empty string is
      // returned.
      if (!Config.cookiesEnabled()) {
         return "";
      }
      Context applicationContext = context.getApplicationContext();
      // When a device ID is already saved, this cached advertising ID decides the branch: whether
      // it is empty picks between refreshing and reusing the saved ID.
      String deviceId = GoogleAdvertisingIdUtils.getAdvertisingIdFromSharedPref(applicationContext);
      String uid = getSavedDeviceId(applicationContext);
      if (!uid.isEmpty()) {
         SDKLog.v("Saved device ID: " + uid);
         // A saved device ID and a cached advertising ID are both present, so a freshly acquired
         // advertising ID replaces the saved one. If none is acquired, deviceId stays the cached
         // advertising ID.
         if (!deviceId.isEmpty()) {
            SDKLog.v("Saved advertising ID: " + uid);
            String advertisingId = GoogleAdvertisingIdUtils.getAdvId(applicationContext);
            SDKLog.v("Aqcuired advertising ID: " + uid);
            if (advertisingId != null && !advertisingId.isEmpty()) {
               saveDeviceId(applicationContext, advertisingId);
               deviceId = advertisingId;
            }
         } else {
            // There is no cached advertising ID, so the saved device ID is reused as is.
            deviceId = uid;
         }
      } else {
         // Nothing is saved yet: a fresh advertising ID is preferred, Settings.Secure ANDROID_ID
         // is the fallback, and whichever is used is persisted.
         String advertisingId = GoogleAdvertisingIdUtils.getAdvId(applicationContext);
         SDKLog.v("Aqcuired advertising ID: " + uid);
         if (advertisingId != null && !advertisingId.isEmpty()) {
            deviceId = advertisingId;
            saveDeviceId(applicationContext, advertisingId);
         } else {
            deviceId = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
            SDKLog.v("Using Android ID: " + uid);
            saveDeviceId(applicationContext, deviceId);
         }
      }
      SDKLog.v("Device ID: " + uid);
      // A non-empty ID is passed to Strings.resolve along with the " DeviceUID: " label; a null or
      // empty ID gives the empty string.
      if (!TextUtils.isEmpty(deviceId)) {
         return Strings.resolve(" DeviceUID: ", deviceId);
      } else {
         return "";
      }
   }

   public static String getSavedDeviceId(Context context) {
      SharedPreferences sharedPref = getSharedPreferences(context);
      // Returns the empty string when no ID has been stored.
      return sharedPref.getString("pref_device_id", "");
   }

   public static void saveDeviceId(Context context, String deviceId) {
      SharedPreferences sharedPref = getSharedPreferences(context);
      SharedPreferences.Editor editor = sharedPref.edit();
      editor.putString("pref_device_id", deviceId);
      // apply() writes to disk asynchronously, but the in-memory value is visible to
      // getSavedDeviceId at once.
      editor.apply();
   }

   public static int getColorDepth(Context context) {
      SharedPreferences sharedPref = getSharedPreferences(context);
      // A result of 0 means no depth has been saved.
      return sharedPref.getInt("pref_color_depth", 0);
   }

   public static void saveColorDepth(Context context, int depth) {
      SharedPreferences sharedPref = getSharedPreferences(context);
      SharedPreferences.Editor editor = sharedPref.edit();
      editor.putInt("pref_color_depth", depth);
      editor.apply();
   }

   // Stores a depth of 1 when none has been saved yet.
   public static String getColorDepthString(Context context) {
      // The stored value is read twice; a stored 24, for example, returns "24".
      if (getColorDepth(context) > 0) {
         return String.valueOf(getColorDepth(context));
      }
      saveColorDepth(context, 1);
      return String.valueOf(1);
   }

   /**
    * A negative length returns source untouched, and null passes through. For example,
    * truncate("abcdef", 3) gives "abc" and truncate("ab", 3) gives "ab".
    */
   public static String truncate(String source, int length) {
      if (length < 0) {
         return source;
      } else {
         return source != null && source.length() > length ? source.substring(0, length) : source;
      }
   }

   /**
    * URLEncoder produces form encoding, so a space becomes '+'. If UTF-8 were unsupported, the raw
    * string would be returned.
    */
   public static String urlEncode(String string) {
      try {
         return URLEncoder.encode(string, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         return string;
      }
   }
}
