/*
 * Bridges a WebView player script to the Agama EMPClient analytics library: page JavaScript calls
 * the annotated methods with JSON or enum-name strings, which are parsed and forwarded to the
 * client. initialise must run first, because it builds empClient and stores the player
 * configuration. Every other call except unload returns early while empClient is null. abrSession
 * registers this object for activity pause and resume, which it relays back to the page script,
 * and exitSession or unload removes it again. The first device id reported is kept in private
 * shared preferences, so it survives later calls and restarts.
 */
package com.valsafen.android.internal.agama;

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
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.playerutil.DeviceUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import tv.agama.emp.client.exception.AgamaException;

class AgamaBridge implements LifeCycleListener {

    private static final String TAG = "AgamaBridge";
    /**
     * Name of the private preferences file and the key under which the first reported device id is
     * persisted.
     */
    private static final String AGAMA_SHARED_FILE = "AGAMA_SHARED_FILE";
    private static final String AGAMA_DEVICE_ID = "AGAMA_DEVICE_ID";

    /**
     * Null until initialise succeeds and again after unload; every forwarding method checks it
     * before doing anything.
     */
    private EMPClient empClient;
    private LifeCycleDispatcher lifecycleManager;
    private Context context;
    private WebViewScripts javaScript;

    private SharedPreferences sharedPreferences;
    /**
     * Loaded from preferences at construction; once non-null, signalDeviceMetadata never replaces
     * it, and unload does not clear it.
     */
    private String deviceId;
    /**
     * Set by initialise before the client is built, so it is present whenever empClient is
     * non-null; signalDeviceMetadata reads the application and account fields from it.
     */
    private AgamaPlayerConfiguration agamaPlayerConfiguration;


    public AgamaBridge(LifeCycleDispatcher lifecycleManager, Context context, WebViewScripts javaScript) {
        this.lifecycleManager = lifecycleManager;
        this.context = context;
        this.javaScript = javaScript;

        sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
        deviceId = sharedPreferences.getString(AGAMA_DEVICE_ID, null);
    }

    /**
     * HLS and HLSX become APPLE_HLS and DASH becomes MPEG_DASH; null or any other source type
     * becomes UNDEFINED.
     */
    private Definitions.DsProtocol toDsProtocol(SourceType sourceType) {
        if (sourceType == null) {
            return Definitions.DsProtocol.UNDEFINED;
        }
        switch (sourceType) {
            case HLS:
            case HLSX:
                return Definitions.DsProtocol.APPLE_HLS;
            case DASH:
                return Definitions.DsProtocol.MPEG_DASH;
            default:
                return Definitions.DsProtocol.UNDEFINED;
        }
    }

    @JavascriptInterface
    public void abrSession(String resourcesJson, String agamaContentSettingsJson) {
        if (empClient == null) {
            return;
        }

        TypedSource typedSource = ValsaFenSerializer.fromJson(resourcesJson, TypedSource.class);
        AgamaSourceConfiguration agamaSourceConfiguration = ValsaFenSerializer.fromJson(agamaContentSettingsJson, AgamaSourceConfiguration.class);

        // Only an explicit VOD stream type is reported as VOD; every other value, including a null
        // stream type, is reported as LIVE.
        Definitions.DsPlaylistType streamType = agamaSourceConfiguration.getStreamType() == StreamType.VOD ? Definitions.DsPlaylistType.VOD :
                Definitions.DsPlaylistType.LIVE;

        // Registering here means pause and resume are relayed to the script only while a session
        // is open.
        lifecycleManager.addListener(this);
        // The session starts in the INITIAL_BUFFERING view state; later states arrive through
        // viewStateChanged.
        empClient.abrSession(typedSource.getSrc(),
                toDsProtocol(typedSource.getType()),
                agamaSourceConfiguration.getAsset(),
                streamType, Definitions.ViewStates.INITIAL_BUFFERING);
    }

    @JavascriptInterface
    public void event(String event, String eventString) {
        if (empClient == null) {
            return;
        }
        empClient.event(event, eventString);
    }

    @JavascriptInterface
    public void exitSession() {
        if (empClient == null) {
            return;
        }
        // Stops relaying lifecycle callbacks before ending the session; the client itself stays
        // set, so a later abrSession can start a new session.
        lifecycleManager.removeListener(this);
        empClient.exitSession();
    }

    @JavascriptInterface
    public void initialise(String agamaPlayerConfigJson) {
        try {
            AgamaPlayerConfiguration configuration = ValsaFenSerializer.fromJson(agamaPlayerConfigJson,
                    AgamaPlayerConfiguration.class);
            // Stored even if the client construction below throws, so signalDeviceMetadata sees
            // the latest configuration.
            agamaPlayerConfiguration = configuration;
            // unload clears the preferences handle, so a re-initialise after unload reopens the
            // same private file before signalDeviceMetadata needs it.
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
            }

            AgamaLogLevel agamaLevel = configuration.getLogLevel();
            // Without a log level the client uses its own default; otherwise the level is mapped
            // by toLogLevel.
            if (agamaLevel != null) {
                empClient = new EMPClient(configuration.getConfig(), toLogLevel(agamaLevel));
            } else {
                empClient = new EMPClient(configuration.getConfig());
            }

        } catch (AgamaException e) {
            // A failed construction leaves empClient as it was, so if no earlier client exists,
            // all forwarding calls stay no-ops.
            Log.e(TAG, "Failed to initialise EMPClient.");
        }
    }

    @JavascriptInterface
    public void setMeasurement(String measurement, int value) {
        if (empClient == null) {
            return;
        }
        // The string must match a Measurement constant name exactly; any other name makes valueOf
        // throw IllegalArgumentException.
        Definitions.Measurement measurementEnum = Definitions.Measurement.valueOf(measurement);
        empClient.setMeasurement(measurementEnum, value);
    }

    @JavascriptInterface
    public void setSessionMetadataNumber(String sessionMetaData, int value) {
        if (empClient == null) {
            return;
        }
        // Same exact-name rule as for measurements: an unknown metadata name throws from valueOf.
        Definitions.SessionMetadata sessionMetadataEnum = Definitions.SessionMetadata.valueOf(sessionMetaData);
        empClient.setSessionMetadata(sessionMetadataEnum, value);
    }

    @JavascriptInterface
    public void setSessionMetadataString(String sessionMetaData, String value) {
        if (empClient == null) {
            return;
        }
        Definitions.SessionMetadata sessionMetadataEnum = Definitions.SessionMetadata.valueOf(sessionMetaData);
        empClient.setSessionMetadata(sessionMetadataEnum, value);
    }

    @JavascriptInterface
    public void shutdown(String shutdownType) {
        if (empClient == null) {
            return;
        }
        // Only the normal-shutdown string is recognised; for any other value nothing is sent to
        // the client.
        switch (shutdownType) {
            case "shutdown_normal_shutdown": {
                empClient.shutdown(Definitions.ShutdownType.NORMAL_SHUTDOWN);
                break;
            }
        }
    }

    @JavascriptInterface
    public void signalDeviceMetadata(String newDeviceId, String version, String buildDate) {
        if (empClient == null) {
            return;
        }

        // The first id reported is persisted and reused: if the page first sends "a" and later
        // "b", the client keeps receiving "a", even after a restart, because the constructor
        // reloads it.
        if (deviceId == null) {
            deviceId = newDeviceId;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(AGAMA_DEVICE_ID, newDeviceId);
            // apply writes to disk asynchronously; the in-memory deviceId is already set, so the
            // next call doesn't depend on the write finishing.
            editor.apply();
        }

        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_ID, deviceId);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_TYPE, DeviceUtil.getDeviceType(context));
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MANUFACTURER, Build.MANUFACTURER);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MODEL, Build.MODEL);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_IP, DeviceUtil.getIPaddress());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Android");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS_VERSION, DeviceUtil.getOSMajorMinorPatch());
        // Player name and version are fixed strings; only the integration version and build date
        // come from the script.
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, "ValsaFen");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER_VERSION, "5.10.0");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_VERSION, version);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_BUILDDATE, buildDate);

        // Values from the configuration win; a missing application name or version is read from
        // the device through DeviceUtil.
        String applicationName = this.agamaPlayerConfiguration.getApplication() == null ?
                DeviceUtil.getApplicationName(context) :
                this.agamaPlayerConfiguration.getApplication();
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION, applicationName);
        String applicationVersion = this.agamaPlayerConfiguration.getApplicationVersion() == null ?
                DeviceUtil.getApplicationVersion(context) :
                this.agamaPlayerConfiguration.getApplicationVersion();
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION_VERSION, applicationVersion);

        // Connection type and user account id are skipped when null rather than sent as empty
        // metadata.
        if (DeviceUtil.getConnectionType(context) != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.DATA_CONNECTION_TYPE, DeviceUtil.getConnectionType(context));
        }

        if (this.agamaPlayerConfiguration.getUserAccountID() != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.USER_ACCOUNT_ID, this.agamaPlayerConfiguration.getUserAccountID());
        }
    }

    @JavascriptInterface
    public void unload() {
        lifecycleManager.removeListener(this);
        empClient = null;
        sharedPreferences = null;
    }

    @JavascriptInterface
    public void viewStateChanged(String viewState) {
        if (empClient == null) {
            return;
        }

        // Same exact-name rule: an unknown view state name throws IllegalArgumentException from
        // valueOf.
        Definitions.ViewStates viewStateEnum = Definitions.ViewStates.valueOf(viewState);
        empClient.viewStateChanged(viewStateEnum);
    }

    @JavascriptInterface
    public void viewStateExtended(String viewState, String skipOffset, String logoURL) {
        if (empClient == null) {
            return;
        }

        Definitions.ViewStates viewStateEnum = Definitions.ViewStates.valueOf(viewState);
        // skipOffset and logoURL are forwarded as the raw strings the script sent.
        empClient.viewStateExtended(viewStateEnum, skipOffset, logoURL);
    }

    /**
     * INFO, DEBUG, ERROR and FATAL map one to one, and any other level falls back to WARNING;
     * initialise only calls this with a non-null level.
     */
    private Definitions.LogLevel toLogLevel(AgamaLogLevel agamaLevel) {
        switch (agamaLevel) {
            case INFO:
                return Definitions.LogLevel.INFO;
            case DEBUG:
                return Definitions.LogLevel.DEBUG;
            case ERROR:
                return Definitions.LogLevel.ERROR;
            case FATAL:
                return Definitions.LogLevel.FATAL;
            default:
                return Definitions.LogLevel.WARNING;
        }
    }

    @Override
    public void onTPVActivityPause() {
        // The pause is passed back to the page by running a call on its agamaUpwardBridge object;
        // resume below does the same with its own call.
        javaScript.execute("agamaUpwardBridge.goingToBackground();");
    }

    @Override
    public void onTPVActivityResume() {
        javaScript.execute("agamaUpwardBridge.comingToForeground();");
    }
}
