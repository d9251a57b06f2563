/*
 * Relays analytics calls from JavaScript to an EMPClient and forwards Activity pause and resume
 * back to JavaScript. Every @JavascriptInterface method other than initialise and unload does
 * nothing while empClient is null, so initialise must succeed before any other call has effect.
 * abrSession registers this object with the LifecycleManager, so onTPVActivityPause and
 * onTPVActivityResume reach JavaScript only during a session; exitSession and unload remove it.
 * The device id lives in both a field and SharedPreferences, so the first id received survives
 * later instances.
 */
package com.valsafen.android.internal.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.analytics.AgamaLogLevel;
import com.valsafen.android.api.source.analytics.AgamaPlayerConfiguration;
import com.valsafen.android.api.source.analytics.AgamaSourceConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.internal.util.DeviceUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import tv.agama.emp.client.exception.AgamaException;

public class AgamaBridge implements LifeCycleListener {

    private static final String TAG = "AgamaBridge";
    /**
     * Name of the private preferences file that holds the persisted device id.
     */
    private static final String AGAMA_SHARED_FILE = "AGAMA_SHARED_FILE";
    /**
     * Preferences key for the device id stored by signalDeviceMetadata.
     */
    private static final String AGAMA_DEVICE_ID = "AGAMA_DEVICE_ID";
    private Context context;
    private EMPClient empClient;
    private AgamaPlayerConfiguration agamaPlayerConfiguration;
    private SharedPreferences sharedPreferences;
    private JavaScript javaScript;
    /**
     * Null until an id is loaded from preferences or the first integrationId arrives in
     * signalDeviceMetadata; once non-null, no code in this class replaces it.
     */
    private String deviceId;

    public AgamaBridge(Context context, JavaScript javaScript) {
        this.context = context;
        this.javaScript = javaScript;

        // Reading the stored id here lets an id saved by an earlier instance win over ids sent
        // later.
        sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
        deviceId = sharedPreferences.getString(AGAMA_DEVICE_ID, null);
    }

    /**
     * DASH maps to MPEG_DASH, HLS and HLSX map to APPLE_HLS, and null or any other type maps to
     * UNDEFINED. The null check comes first because a switch on a null enum throws
     * NullPointerException.
     */
    private Definitions.DsProtocol getProtocol(SourceType sourceType) {
        if (sourceType == null) return Definitions.DsProtocol.UNDEFINED;
        switch (sourceType) {
            default:
                return Definitions.DsProtocol.UNDEFINED;
            case DASH:
                return Definitions.DsProtocol.MPEG_DASH;
            case HLS:
            case HLSX:
                return Definitions.DsProtocol.APPLE_HLS;
        }
    }

    /**
     * The caller must not pass null, because the switch would throw; initialise checks for null
     * before calling. Any constant not listed, for example WARNING, falls through to WARNING.
     */
    private Definitions.LogLevel transformLoglevel(AgamaLogLevel logLevel) {
        switch(logLevel){
            case INFO:
                return Definitions.LogLevel.INFO;
            case DEBUG:
                return Definitions.LogLevel.DEBUG;
            case ERROR:
                return Definitions.LogLevel.ERROR;
            case FATAL:
                return Definitions.LogLevel.FATAL;
        }
        return Definitions.LogLevel.WARNING;
    }

    @JavascriptInterface
    public void abrSession(String source, String sourceConfiguration) {
        // Calls made before initialise succeeds, or after unload, are ignored.
        if (empClient == null) return;
        // Both arguments are JSON strings, decoded here into a TypedSource and an
        // AgamaSourceConfiguration.
        TypedSource typedSource = ValsaFenSerializer.fromJson(source, TypedSource.class);
        AgamaSourceConfiguration sourceConfig = ValsaFenSerializer.fromJson(sourceConfiguration, AgamaSourceConfiguration.class);
        // Any stream type other than VOD, including null, is reported as LIVE.
        Definitions.DsPlaylistType playlistType = sourceConfig.getStreamType() == StreamType.VOD ? Definitions.DsPlaylistType.VOD : Definitions.DsPlaylistType.LIVE;

        // Registering here rather than in initialise means pause and resume are forwarded only
        // while a session is open.
        LifecycleManager.getInstance().addListener(this);
        // Each session starts in the INITIAL_BUFFERING view state.
        empClient.abrSession(
                typedSource.getSrc(),
                getProtocol(typedSource.getType()),
                sourceConfig.getAsset(),
                playlistType,
                Definitions.ViewStates.INITIAL_BUFFERING
        );
    }

    @JavascriptInterface
    public void event(String eventName, String param) {
        if (empClient == null) return;

        empClient.event(eventName, param);
    }

    @JavascriptInterface
    public void exitSession() {
        if (empClient == null) return;
        // Deregistering first stops background and foreground notices once the session has ended.
        LifecycleManager.getInstance().removeListener(this);

        empClient.exitSession();
    }

    @JavascriptInterface
    public void initialise(String agamaPlayerConfig) {
        try {
            // The preferences are fetched again because unload sets the field to null; without
            // this, signalDeviceMetadata after unload and a new initialise would fail on a null
            // field.
            sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
            this.agamaPlayerConfiguration = ValsaFenSerializer.fromJson(agamaPlayerConfig, AgamaPlayerConfiguration.class);
            AgamaLogLevel logLevel = agamaPlayerConfiguration.getLogLevel();
            // With a configured log level, the client is built with the converted level; otherwise
            // the one-argument constructor is used.
            if (logLevel != null) {
                this.empClient = new EMPClient(agamaPlayerConfiguration.getConfig(), transformLoglevel(logLevel));
            } else {
                this.empClient = new EMPClient(agamaPlayerConfiguration.getConfig());
            }
        } catch (AgamaException exception) {
            // On failure, empClient keeps its earlier value (null on a first call), so the other
            // bridge methods stay no-ops.
            Log.e(TAG, "Failed to initialise EMPClient.");
        }
    }

    @Override
    public void onTPVActivityPause() {
        // Tells the JavaScript side that the app is going to the background.
        javaScript.execute("agamaUpwardBridge.goingToBackground();");
    }

    @Override
    public void onTPVActivityResume() {
        // Tells the JavaScript side that the app is back in the foreground.
        javaScript.execute("agamaUpwardBridge.comingToForeground();");
    }

    @JavascriptInterface
    public void setMeasurement(String measurement, int value) {
        if (empClient == null) return;
        // valueOf needs the exact constant name; an unknown name throws IllegalArgumentException.
        Definitions.Measurement invokeMeasurement = Definitions.Measurement.valueOf(measurement);
        empClient.setMeasurement(invokeMeasurement, value);
    }

    @JavascriptInterface
    public void setSessionMetadataNumber(String sessionMetaData, int value) {
        if (empClient == null) return;
        // The same valueOf rule applies; this variant sends a numeric value.
        Definitions.SessionMetadata invokeSessionMetadata = Definitions.SessionMetadata.valueOf(sessionMetaData);
        empClient.setSessionMetadata(invokeSessionMetadata, value);
    }

    @JavascriptInterface
    public void setSessionMetadataString(String sessionMetaData, String value) {
        if (empClient == null) return;
        // The same valueOf rule applies; this variant sends a string value.
        Definitions.SessionMetadata invokeSessionMetadata = Definitions.SessionMetadata.valueOf(sessionMetaData);
        empClient.setSessionMetadata(invokeSessionMetadata, value);
    }

    @JavascriptInterface
    public void shutdown(String requestShutDown) {
        if (empClient == null) return;
        // Only "shutdown_normal_shutdown" is recognised; any other value is ignored.
        switch(requestShutDown) {
            case "shutdown_normal_shutdown":
                empClient.shutdown(Definitions.ShutdownType.NORMAL_SHUTDOWN);
                break;
        }
    }

    @JavascriptInterface
    public void signalDeviceMetadata (String integrationId, String integrationVersion, String integrationBuildDate) {
        if (empClient == null) return;
        // Keep the first device id that was received and persist it
        if(deviceId == null) {
            // Example: ids "a" then "b" arrive; "a" is stored, and both calls report "a".
            deviceId = integrationId;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(AGAMA_DEVICE_ID, integrationId);
            // apply writes in the background, but the field above is already set, so this process
            // uses the id at once.
            editor.apply();
        }

        // These fields are sent again on every call, reusing the persisted id rather than the
        // integrationId just passed in.
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_ID, deviceId);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_TYPE, DeviceUtil.getDeviceType(context));
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MANUFACTURER, Build.MANUFACTURER);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MODEL, Build.MODEL);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_IP, DeviceUtil.getIPaddress());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Android");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS_VERSION, DeviceUtil.getOSMajorMinorPatch());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, "ValsaFen");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER_VERSION, "2.79.0");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_VERSION, integrationVersion);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_BUILDDATE, integrationBuildDate);

        // Configured values take precedence over the ones read from the device
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION, agamaPlayerConfiguration.getApplication() == null ? DeviceUtil.getApplicationName(context) : agamaPlayerConfiguration.getApplication());
        // The same rule as for the application name: a configured version wins, and the device
        // value is used only when the configured one is null.
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION_VERSION, agamaPlayerConfiguration.getApplicationVersion() == null ? DeviceUtil.getApplicationVersion(context) : agamaPlayerConfiguration.getApplicationVersion());

        // The connection type is sent only when the device reports one.
        if(DeviceUtil.getConnectionType(context) != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.DATA_CONNECTION_TYPE, DeviceUtil.getConnectionType(context));
        }
        // The user account id is sent only when it is configured.
        if(agamaPlayerConfiguration.getUserAccountID() != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.USER_ACCOUNT_ID, agamaPlayerConfiguration.getUserAccountID());
        }
    }

    @JavascriptInterface
    public void unload(){
        // Drops the client and the preferences without ending the session, so later bridge calls
        // are ignored until initialise runs again. The deviceId field is kept.
        LifecycleManager.getInstance().removeListener(this);
        this.empClient = null;
        this.sharedPreferences = null;
    }

    @JavascriptInterface
    public void viewStateChanged(final String viewState) {
        if (empClient == null) return;

        // The view-state name must match a constant exactly, or valueOf throws
        // IllegalArgumentException.
        Definitions.ViewStates invokeViewStatesState = Definitions.ViewStates.valueOf(viewState);
        empClient.viewStateChanged(invokeViewStatesState);
    }

    @JavascriptInterface
    public void viewStateExtended(final  String viewState, String param1, String param2) {
        if (empClient == null) return;

        // The same valueOf rule applies; both extra parameters are passed through unchanged.
        Definitions.ViewStates invokeViewStatesState = Definitions.ViewStates.valueOf(viewState);
        empClient.viewStateExtended(invokeViewStatesState, param1, param2);
    }
}
