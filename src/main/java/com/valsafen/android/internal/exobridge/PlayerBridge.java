/*
 * Links a WebView player to a native ExoPlayer: scripts create a MediaSourceBridge for each
 * source, set online or offline DRM, show or hide the video surface, drive playback through a
 * PausablePlayerAdapter and ask about format support. The SurfaceView and the media source factory
 * are built once in the constructor and reused. prepareMediaSource tears down the previous source
 * and adds the surface again, and unload stops the player, unloads the bridge and removes the
 * surface. View changes are posted to the main thread, because @JavascriptInterface methods are
 * called on a WebView background thread.
 */
package com.valsafen.android.internal.exobridge;

import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.drm3.DrmCallbackFactory;
import com.valsafen.android.internal.playback2.SegmentChunkSource;
import com.valsafen.android.internal.playback2.SegmentDataSource;
import com.valsafen.android.internal.playback2.SegmentMediaSource;
import com.valsafen.android.internal.playback2.CustomExoPlayer;
import com.valsafen.android.internal.playback3.PausablePlayerAdapter;
import com.valsafen.android.internal.playback3.PlayerAdapter;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.valsafen.android.internal.texttrackrenderer.TextTrackRendererManager;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.drm5.NativeContentProtectionRegistry;
import com.valsafen.exoplayer2.drm.DefaultDrmSessionManager;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

public class PlayerBridge {

    private final TextTrackRendererManager textTrackRenderer;
    private final CustomWebView webView;
    private final CustomExoPlayer player;
    private final PlayerAdapter mediaController;
    private final SegmentMediaSource.Factory mediaSourceFactory;
    private final FormatSupport compatibilityChecker;
    private final boolean chromeless;

    /**
     * The one live source bridge: prepareMediaSource replaces it and unload sets it to null.
     */
    private MediaSourceBridge currentMediaSource;
    /**
     * The last offline license applied; setDrmOffline skips a repeat of it, and unload clears it
     * so that the same license is applied again after a reload.
     */
    private String currentLicenseKey;
    private final SurfaceView surfaceView;
    private final ViewGroup playerContainer;
    private final NativeContentProtectionRegistry initProvider;
    private String userAgent;
    /**
     * The last online DRM JSON applied; unload leaves it set, unlike currentLicenseKey.
     */
    private String currentDrmConfiguration;
    private TextView debugView;
    /**
     * Set from each selected source's JSON. Together with chromeless, it decides whether the
     * WebView and the video surface swap visibility and whether native text rendering is turned
     * on.
     */
    private boolean nativeUiRendering;
    private TextView nativeView;

    public PlayerBridge(ViewGroup playerContainer, CustomExoPlayer exoPlayer, TextTrackRendererManager textTrackRenderer, @NonNull CustomWebView webView, boolean isChromeless, NativeContentProtectionRegistry initProvider) {
        this.playerContainer = playerContainer;
        this.player = exoPlayer;
        this.textTrackRenderer = textTrackRenderer;
        this.mediaController = new PausablePlayerAdapter(exoPlayer);
        // The user agent is read once here and is passed to every DRM callback built later.
        this.userAgent = webView.getUserAgentString();
        this.webView = webView;
        this.chromeless = isChromeless;
        this.initProvider = initProvider;

        this.mediaSourceFactory = createMediaSourceFactory();

        surfaceView = new VideoSurfaceView(playerContainer.getContext(), player);

        // The format checker is given the player's DRM session manager, so supportsFormat can take
        // keySystem into account.
        this.compatibilityChecker = new FormatSupport(playerContainer.getContext(), player.getDrmSessionManager());
    }

    /**
     * Not callable from scripts; unload stops the player and detaches the surface before release.
     */
    public void destroy() {
        unload();
        player.release();
    }

    @JavascriptInterface
    public void destroyMediaSource() {
        if (currentMediaSource != null) {
            unload();
        }
    }

    @JavascriptInterface
    public void hide() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVisibility(View.INVISIBLE);
                if (chromeless && nativeUiRendering) {
                    webView.show();
                }
            }
        });
    }

    @JavascriptInterface
    public void onSourceSelected(String source) {
        nativeUiRendering = ValsaFenSerializer.fromJson(source, TypedSource.class).isNativeUiRenderingEnabled();
    }

    /**
     * Steps run in order: the old source is torn down, which queues removal of the surface, before
     * the surface is queued to be added again. The new bridge is kept so a later unload can reach
     * it.
     */
    @JavascriptInterface
    public MediaSourceBridge prepareMediaSource() {
        // release any loaded prior sources
        destroyMediaSource();

        // set actual SurfaceView back in.
        attachSurfaceView();

        // create source and provide callback used later on.
        SegmentMediaSource source = mediaSourceFactory.createTheoMediaSource();
        CallbackHandler callbackHandler = player.getExoJSCallbackHandler();
        currentMediaSource = new MediaSourceBridge(source, player, callbackHandler);
        return currentMediaSource;
    }

    @JavascriptInterface
    public void setDrmOffline(String drmConfiguration, String encodedOfflineLicenseData) {
        // An identical license returns early, so repeated calls neither rebuild the DRM callback
        // nor reset the session mode.
        if (encodedOfflineLicenseData.equals(currentLicenseKey)) {
            return;
        }
        currentLicenseKey = encodedOfflineLicenseData;
        DRMPreIntegrationConfiguration drm = ValsaFenSerializer.fromJson(drmConfiguration, DRMPreIntegrationConfiguration.class);
        applyDrmCallback(drm);
        // The license arrives as Base64 text; its decoded bytes, being non-null, select query mode
        // in applyDrmLicense.
        applyDrmLicense(drm, Base64.decode(encodedOfflineLicenseData, Base64.DEFAULT));
    }

    @JavascriptInterface
    public void setDrmOnline(String drmConfiguration) {
        // A null configuration never counts as a repeat, so it is always parsed and applied.
        if (drmConfiguration != null && drmConfiguration.equals(currentDrmConfiguration)) {
            return;
        }
        currentDrmConfiguration = drmConfiguration;
        DRMPreIntegrationConfiguration drm = ValsaFenSerializer.fromJson(drmConfiguration, DRMPreIntegrationConfiguration.class);
        applyDrmCallback(drm);
        applyDrmLicense(drm, null);
    }

    @JavascriptInterface
    public void unload() {
        // Cleared first so that the next setDrmOffline goes through even with the same license.
        currentLicenseKey = null;
        // The player stops and drops its surface at once on the calling thread, while removing the
        // view and disabling text rendering wait for the main thread.
        player.stop();
        player.clearVideoSurface();
        if (currentMediaSource != null) {
            currentMediaSource.unload();
            currentMediaSource = null;
        }

        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                playerContainer.removeView(surfaceView);
                textTrackRenderer.disable();
            }
        });
    }

    /**
     * Data source factory feeds chunk source factory, which feeds the factory that
     * prepareMediaSource uses for each new source.
     */
    private SegmentMediaSource.Factory createMediaSourceFactory() {
        SegmentDataSource.Factory dataFactory = new SegmentDataSource.Factory();
        SegmentChunkSource.Factory factory = new SegmentChunkSource.Factory(dataFactory);
        return new SegmentMediaSource.Factory(factory);
    }

    private void attachSurfaceView() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Native text rendering is enabled only in chromeless mode with native UI
                // rendering; unload disables it again.
                if (chromeless && nativeUiRendering) {
                    textTrackRenderer.enable();
                }
                // Index 0 puts the surface below the container's other children, so they draw over
                // the video.
                playerContainer.addView(surfaceView, 0);
                player.setVideoSurfaceView(surfaceView);
            }
        });
    }

    private void applyDrmCallback(DRMPreIntegrationConfiguration configuration) {
        MediaDrmCallback drmCallback = DrmCallbackFactory.createMediaDrmCallback(configuration, this.userAgent, this.initProvider);
        // Replaces the DRM callback that the player holds.
        this.player.getMediaDrmCallbackHolder().setCallbackHandler(drmCallback);
    }

    private void applyDrmLicense(DRMPreIntegrationConfiguration configuration, byte[] encodedOfflineLicenseData) {
        // A configured Widevine service certificate is set on the session manager before the mode.
        if (configuration.getWidevine() != null && configuration.getWidevine().getCertificate() != null) {
            player.getDrmSessionManager().setServiceCertificate(configuration.getWidevine().getCertificate());
        }
        // Offline bytes select query mode for that license; null selects playback mode, so
        // setDrmOnline always ends in MODE_PLAYBACK.
        int mode = encodedOfflineLicenseData != null ? DefaultDrmSessionManager.MODE_QUERY : DefaultDrmSessionManager.MODE_PLAYBACK;
        player.getDrmSessionManager().setMode(mode, encodedOfflineLicenseData);
    }

    // delegate methods to media controller.

    @JavascriptInterface
    public long getCurrentTimeInMs() {
        return mediaController.getCurrentTimeInMs();
    }

    @JavascriptInterface
    public long getDuration() {
        return mediaController.getDuration();
    }

    @JavascriptInterface
    public int getHeight() {
        return playerContainer.getHeight();
    }

    @JavascriptInterface
    public int getVideoHeight() {
        // Reports 0 until the player has a video format; getVideoWidth does the same.
        return player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
    }

    @JavascriptInterface
    public int getVideoWidth() {
        return player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
    }

    @JavascriptInterface
    public float getVolume() {
        return mediaController.getVolume();
    }

    @JavascriptInterface
    public int getWidth() {
        return playerContainer.getWidth();
    }

    @JavascriptInterface
    public boolean isEnded() {
        return mediaController.isEnded();
    }

    @JavascriptInterface
    public boolean isPlaying() {
        return mediaController.isPlaying();
    }

    @JavascriptInterface
    public void pause() {
        mediaController.pause();
    }

    @JavascriptInterface
    public void play() {
        mediaController.play();
    }

    @JavascriptInterface
    public void seek(long currentTimeInMs) {
        // The position is in milliseconds, like getCurrentTimeInMs.
        mediaController.seek(currentTimeInMs);
    }

    @JavascriptInterface
    public void setPlaybackRate(float playbackRate) {
        mediaController.setPlaybackRate(playbackRate);
    }

    @JavascriptInterface
    public void setVolume(float volume) {
        mediaController.setVolume(volume);
    }

    @JavascriptInterface
    public void show() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVisibility(View.VISIBLE);
                if (chromeless && nativeUiRendering) {
                    webView.hide();
                }
            }
        });
    }

    @JavascriptInterface
    public void startForwardingEvents(int eventType) {
        // eventType goes to the adapter unchanged; stopForwardingEvents clears the listeners
        // again.
        mediaController.setAllEventListener(eventType);
    }

    @JavascriptInterface
    public void stopForwardingEvents() {
        mediaController.clearAllEventListener();
    }

    @JavascriptInterface
    public boolean supportsFormat(String mimeType, String codecs, String keySystem) {
        return compatibilityChecker.supportsFormat(mimeType, codecs, keySystem);
    }
}
