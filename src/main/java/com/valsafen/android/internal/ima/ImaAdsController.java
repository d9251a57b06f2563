/*
 * Connects Google IMA ads between the player's JavaScript layer and the native IMA SDK. The
 * constructor registers three bridge objects as JavaScript interfaces. requestAds parses JSON for
 * the request and the rendering settings, rebuilds the display container and creates an AdsLoader.
 * That loader's loaded listener captures the AdsManager and sends its errors and events back
 * through the bridges. show and hide attach or detach the ad UI view and keep isAdDisplayed, which
 * also gates content progress and lifecycle pause and resume. Player listeners and lifecycle
 * registration are added in createAdsLoader and removed in stopAdManager, so those two calls pair
 * up.
 */
package com.valsafen.android.internal.ima;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.valsafen.android.R;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.internal.imabridge.ImaAdDisplayContainerBridge;
import com.valsafen.android.internal.ima2.ImaAdPlayerCallback;
import com.valsafen.android.internal.ima2.ImaAdsLoaderBridge;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.module.google_ima.dto.AdsRenderingSettingsDTO;
import com.valsafen.android.internal.module.google_ima.dto.ImaAdsRequest;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;

import java.util.List;

/**
 * Controls the Google IMA ads of the player.
 */
public class ImaAdsController  implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, LifeCycleListener {
    /**
     * True only while adUiContainer is attached to playerContainer; show sets it and hide clears
     * it.
     */
    private boolean isAdDisplayed = false;
    /**
     * Captured on activity pause so that resume restarts the ad only if the player was playing at
     * that moment.
     */
    private boolean wasPlayerPaused = false;
    /**
     * Player time in seconds taken from TIMEUPDATE events, later scaled to milliseconds for
     * content progress; stopAdManager resets it to 0.
     */
    private double currentTime = 0;
    private NoOpPlayer player;
    private ViewGroup playerContainer;
    private ViewGroup adUiContainer;
    private UIConfiguration uiConfiguration;
    private AdDisplayContainer adDisplayContainer;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private ImaSdkFactory imaSdkFactory;
    private ImaAdDisplayContainerBridge imaAdDisplayContainerBridge;
    private ImaAdPlayerCallback imaAdManagerBridge;
    private ImaAdsLoaderBridge imaAdsLoaderBridge;
    /**
     * Kept so destroyDisplayContainer can remove the same listener instance it registered.
     */
    private AdsLoader.AdsLoadedListener loaderListener = null;

    /**
     * Forwards volume changes only once an AdsManager exists: any nonzero volume is reported as
     * VOLUME_CHANGED and exactly 0 as VOLUME_MUTED.
     */
    private EventListener<VolumeChangeEvent> volumeListener = event -> {
        if (adsManager != null) {
            if (event.getVolume() != 0) {
                imaAdManagerBridge.onAdEvent("VOLUME_CHANGED", null);
            } else {
                imaAdManagerBridge.onAdEvent("VOLUME_MUTED", null);
            }
        }
    };

    private EventListener<TimeUpdateEvent> timeUpdateListener = event -> {
        currentTime = event.getCurrentTime();
    };

    /**
     * Loader-level listener that forwards only LOAD-type errors; it is removed once an AdsManager
     * loads, after which errors arrive through onAdError instead.
     */
    private AdErrorEvent.AdErrorListener adsLoaderErrorListener = new AdErrorEvent.AdErrorListener() {
        @Override
        public void onAdError(AdErrorEvent event) {
            if (event.getError().getErrorType() == AdError.AdErrorType.LOAD) {
                imaAdsLoaderBridge.onAdsLoaderError(event.getError());
            }
        }
    };

    /**
     * Controller for the Google IMA Ads
     * @param player - ValsaFen
     * @param playerContainer - ValsaFen View Container
     * @param uiConfiguration - The UIconfiguration of ValsaFen
     */
    public ImaAdsController(NoOpPlayer player, ViewGroup playerContainer, UIConfiguration uiConfiguration) {
        this.player = player;
        this.playerContainer = playerContainer;
        this.uiConfiguration = uiConfiguration;

        // Each bridge gets this controller and the JavaScript object, and is registered under a
        // fixed name so that JavaScript calls can route back here.
        imaSdkFactory = ImaSdkFactory.getInstance();
        this.imaAdDisplayContainerBridge = new ImaAdDisplayContainerBridge(this, player.getJavaScript());
        player.getJavaScript().addJavaScriptInterface(this.imaAdDisplayContainerBridge, "imaDisplayContainerBridge");
        this.imaAdManagerBridge = new ImaAdPlayerCallback(this, player.getJavaScript());
        player.getJavaScript().addJavaScriptInterface(this.imaAdManagerBridge, "imaAdManagerBridge");
        this.imaAdsLoaderBridge = new ImaAdsLoaderBridge(this, player.getJavaScript());
        player.getJavaScript().addJavaScriptInterface(this.imaAdsLoaderBridge, "imaAdsLoaderBridge");
    }

    /**
     * Destroy the current adManager
     */
    public void destroyAdManager() {
        // Listeners are removed before destroy so no further callbacks reach this controller;
        // nulling adsManager sends getCuePoints, getRemainingTime and startAdManager down their
        // empty paths.
        if (adsManager != null) {
            adsManager.removeAdErrorListener(this);
            adsManager.removeAdEventListener(this);
            adsManager.destroy();
            this.adsManager = null;
        }
    }

    /**
     * Remove the display container and adsloader
     */
    public void destroyDisplayContainer() {
        if (adDisplayContainer != null) {
            // The bridge callback is detached from the SDK player before the container is
            // destroyed.
            adDisplayContainer.getPlayer().removeCallback(imaAdManagerBridge);
            adDisplayContainer.destroy();
            adDisplayContainer = null;
        }
        if (adUiContainer != null) {
            // hide runs while adUiContainer is still set, so the view is detached from the player
            // container before its children are cleared.
            hide();
            adUiContainer.removeAllViews();
            adUiContainer = null;
        }

        if (adsLoader != null) {
            // stopAdManager undoes the listener and lifecycle registration made by createAdsLoader
            // and discards any pending ad break; the adsLoader reference itself stays set.
            stopAdManager();
            adsLoader.removeAdsLoadedListener(loaderListener);
            loaderListener = null;
        }
    }

    /**
     * Get the cue points of the current IMA request
     * @return Cue points of the IMA request
     */
    public Float[] getCuePoints() {
        // Copies the manager's cue points into an array sized to the list; with no manager the
        // result is an empty array rather than null.
        if (adsManager != null) {
            List<Float> cuePointList = adsManager.getAdCuePoints();
            Float[] cuePoints = new Float[cuePointList.size()];
            cuePoints = cuePointList.toArray(cuePoints);
            return cuePoints;
        }
        return new Float[0];
    }


    /**
     * Get the remaining time of the current Ad
     * @return remaining time time of the current Ad
     */
    public double getRemainingTime() {
        // Returns -1 when no manager exists; otherwise duration minus current time of the ad, e.g.
        // 30 − 12 gives 18.
        if (adsManager == null) {
            return -1;
        }
        return adsManager.getAdProgress().getDuration() - adsManager.getAdProgress().getCurrentTime();
    }

    /**
     * Is the current Ad displayed?
     * @return true if the Ad is currently displayed
     */
    public boolean isAdDisplayed() {
        return isAdDisplayed;
    }

    /**
     * Hide the Google IMA Display Container
     */
    public void hide() {
        // The guard makes repeated hide calls harmless, because the view is removed only while it
        // is marked displayed.
        if (isAdDisplayed) {
            playerContainer.removeView(adUiContainer);
            isAdDisplayed = false;
        }
    }

    @Override
    public void onTPVActivityPause() {
        // Acts only while an ad is shown: records whether the player was already paused, then
        // pauses the ad.
        if (isAdDisplayed) {
            wasPlayerPaused = player.isPaused();
            adsManager.pause();
        }
    }

    @Override
    public void onTPVActivityResume() {
        // Resumes only when an ad is displayed and the player was not paused at the matching
        // activity pause.
        if (isAdDisplayed && !wasPlayerPaused) {
            resumeAdManager();
        }
    }

    /**
     * Request the Ads
     * @param imaRequest - the request JSON
     * @param adsRenderingSettings - the Ads Rendering Settings JSON
     */
    public void requestAds(String imaRequest, String adsRenderingSettings) {
        // A parse failure leaves the value null: a null request reports "adLoadError", while null
        // rendering settings just leave the SDK defaults.
        ImaAdsRequest imaAdsRequest = null;
        AdsRenderingSettingsDTO renderingSettings = null;
        try {
            imaAdsRequest = ValsaFenSerializer.fromJson(imaRequest, ImaAdsRequest.class);
            renderingSettings = ValsaFenSerializer.fromJson(adsRenderingSettings, AdsRenderingSettingsDTO.class);
        } catch (Exception ignored) {
        }

        if (imaAdsRequest != null) {
            // A tag URL or an inline response is required; otherwise the error is sent through the
            // loader bridge and no container or loader is created.
            if (imaAdsRequest.getAdTagUrl() != null || imaAdsRequest.getAdsResponse() != null) {
                AdsRequest request = buildAdsRequest(imaAdsRequest);
                // The container must exist first because createAdsLoader binds the new loader to
                // adDisplayContainer.
                setupDisplayContainer();
                adsLoader = createAdsLoader(adDisplayContainer, renderingSettings);
                adsLoader.requestAds(request);
            } else {
                imaAdsLoaderBridge.onAdsLoaderError(new AdError(AdError.AdErrorType.LOAD,
                        AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "Both the adTagUrl and the AdsResponse of the IMA Request are null."));
            }
        } else {
            imaAdsLoaderBridge.onAdsLoaderError(new AdError(AdError.AdErrorType.LOAD,
                    AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "adLoadError"));
        }
    }

    /**
     * Create the Google IMA Display Container.
     */
    public void setupDisplayContainer() {
        // Tears down any earlier container, ad view and loader listener so repeated requests do
        // not stack them.
        destroyDisplayContainer();
        // Init container
        adUiContainer = createAdUiContainer();
        // The SDK-owned player renders inside adUiContainer, and the added callback routes its
        // playback events to the JavaScript bridge.
        VideoAdPlayer videoPlayer = ImaSdkFactory.createSdkOwnedPlayer(playerContainer.getContext(), adUiContainer);
        adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adUiContainer, videoPlayer);
        adDisplayContainer.getPlayer().addCallback(imaAdManagerBridge);

    }


    /**
     * Show the Google IMA Display Container
     */
    public void show() {
        // The view is added only once; a second show while displayed does nothing.
        if (!isAdDisplayed) {
            playerContainer.addView(adUiContainer);
            isAdDisplayed = true;
        }
    }

    /**
     * Start the Google IMA ad manager
     */
    public void startAdManager() {
        if (adsManager != null) {
            adsManager.start();
        }
    }
    /**
     * Stop the Google IMA ad manager
     */
    public void stopAdManager() {
        // Listener removal and lifecycle deregistration happen even when no manager exists;
        // discardAdBreak runs only with a manager.
        removeListeners();
        player.getLifeCycleManager().removeListener(this);
        currentTime = 0;
        if (adsManager != null) {
            adsManager.discardAdBreak();
        }
    }

    /**
     * Request the Google IMA ad manager to pause
     */
    public void pauseAdManager() {
        // Calls the manager directly, so it needs a loaded AdsManager; the same holds for
        // resumeAdManager and skip.
        adsManager.pause();
    }

    /**
     * Request the Google IMA Ad manager to resume
     */
    public void resumeAdManager() {
        adsManager.resume();
    }

    /**
     * Skip the current Google IMA Ad
     */
    public void skip() {
        adsManager.skip();
    }

    /**
     * Get the volume of the player.
     * @return Player's volume
     */
    public float getVolume() {
        // The player volume is narrowed to float for the bridge.
        return (float) player.getVolume();
    }

    /**
     * Set the volume of the player.
     * @param volume - the new volume level of the player.
     */
    public void setVolume(Float volume) {
        player.setVolume(volume);
    }


    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Manager-level errors, after loading, are forwarded through the ad player bridge rather
        // than the loader bridge.
        imaAdManagerBridge.onAdErrorEvent(adErrorEvent.getError());
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Events are passed as the enum name string together with the ad they concern.
        imaAdManagerBridge.onAdEvent(adEvent.getType().name(), adEvent.getAd());
    }

    private void removeListeners() {
        player.removeEventListener(PlayerEventTypes.VOLUMECHANGE, volumeListener);
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener);
    }

    private ViewGroup createAdUiContainer() {
        FrameLayout container = new FrameLayout(playerContainer.getContext());
        // A fixed view ID and match-parent layout make the ad view fill the player container.
        container.setId(R.id.theo_ima_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        return container;
    }

    private AdsLoader createAdsLoader(AdDisplayContainer container, AdsRenderingSettingsDTO renderingSettings) {
        // Registers the player listeners and lifecycle callbacks that stopAdManager later removes.
        addListeners();
        player.getLifeCycleManager().addListener(this);

        ImaSdkSettings factorySettings = imaSdkFactory.createImaSdkSettings();
        // Language is applied only when both the UI configuration and its language are present.
        if (uiConfiguration != null) {
            if(uiConfiguration.getLanguage() != null) {
                factorySettings.setLanguage(uiConfiguration.getLanguage());
            }
        }
        AdsRenderingSettings adsRenderingSettings = imaSdkFactory.createAdsRenderingSettings();
        // Each optional field is copied only when set; enablePreloading is always copied from the
        // DTO.
        if (renderingSettings != null) {
            adsRenderingSettings.setEnablePreloading(renderingSettings.enablePreloading);
            if (renderingSettings.mimeTypes != null) {
                adsRenderingSettings.setMimeTypes(renderingSettings.mimeTypes);
            }
            if (renderingSettings.playAdsAfterTime != null) {
                adsRenderingSettings.setPlayAdsAfterTime(renderingSettings.playAdsAfterTime);
            }
            if (renderingSettings.loadVideoTimeout != null) {
                adsRenderingSettings.setLoadVideoTimeout(renderingSettings.loadVideoTimeout);
            }
            if (renderingSettings.bitrate != null) {
                adsRenderingSettings.setBitrateKbps(renderingSettings.bitrate);
            }
        }

        AdsLoader adsLoader = imaSdkFactory.createAdsLoader(playerContainer.getContext(), factorySettings, container);
        adsLoader.addAdErrorListener(adsLoaderErrorListener);
        loaderListener = new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // On load, the manager is initialized with the rendering settings built above.
                // Error handling then moves from the loader listener to this controller, and
                // JavaScript is told loading succeeded.
                adsManager = adsManagerLoadedEvent.getAdsManager();
                adsManager.init(adsRenderingSettings);
                adsLoader.removeAdErrorListener(adsLoaderErrorListener);
                adsManager.addAdErrorListener(ImaAdsController.this);
                adsManager.addAdEventListener(ImaAdsController.this);
                imaAdsLoaderBridge.onAdsLoaderLoaded();
            }
        };
        adsLoader.addAdsLoadedListener(loaderListener);
        return adsLoader;
    }

    private void addListeners() {
        player.addEventListener(PlayerEventTypes.VOLUMECHANGE, volumeListener);
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener);
    }

    /**
     * Build the AdsRequest object
     * @param imaAdsRequest - the parsed request
     * @return an AdsRequest object
     */
    private AdsRequest buildAdsRequest(ImaAdsRequest imaAdsRequest) {
        AdsRequest adsRequest = imaSdkFactory.createAdsRequest();
        // When both are set, the tag URL takes precedence over the inline ads response.
        if (imaAdsRequest.getAdTagUrl() != null) {
            adsRequest.setAdTagUrl(imaAdsRequest.getAdTagUrl());
        } else if (imaAdsRequest.getAdsResponse() != null) {
            adsRequest.setAdsResponse(imaAdsRequest.getAdsResponse());
        } else {
            Log.w("GOOGLE_IMA_INTEGRATION", "Parsing the adRequest, both the adTagUrl and the AdsResponse of the IMA Request are null.");
        }
        adsRequest.setContentProgressProvider (new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // Reports not ready while an ad is shown, with no player, or with a non-positive
                // duration. Otherwise it scales seconds to milliseconds: a time of 12.5 with a
                // duration of 60 gives 12500 of 60000.
                if (isAdDisplayed || player == null || player.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate((long) (currentTime *1000), (long) (player.getDuration()*1000));
            }
        });

        return adsRequest;
    }

    public void contentComplete() {
        // Needs adsLoader to be set, so it must follow requestAds and precede destroyAdsLoader.
        adsLoader.contentComplete();
    }

    public void destroyAdsLoader() {
        // Only drops the reference; the loader's listeners are removed in destroyDisplayContainer.
        adsLoader = null;
    }
}
