/*
 * Connects the Google IMA DAI SDK to the player and to page script. Construction exposes a bridge
 * to the page and subscribes to OMID obstruction changes, and the bridge's requestStream call
 * builds the per-stream objects in init and sends an IMA request. The SDK answers in
 * onAdsManagerLoaded, after which ad events, errors and the loaded url flow back out through the
 * bridge. reset tears down per-stream state, and unload also detaches from OMID and drops its
 * references.
 */
package com.valsafen.android.internal.source.dai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.valsafen.android.R;
import com.valsafen.android.api.ads.OmidFriendlyObstruction;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;
import com.valsafen.android.internal.omid.OmidImpl;
import com.valsafen.android.internal.omid.OmidListener;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaiManager implements
    AdsLoader.AdsLoadedListener,
    AdErrorEvent.AdErrorListener,
    AdEvent.AdEventListener,
    DaiVideoStreamPlayer.OnLoadedListener,
    LifeCycleListener,
    OmidListener {

  private PlayerImpl player;

  /**
   * Its parent must be a ViewGroup whenever init or reset runs, because the DAI container is added
   * to and removed from that parent.
   */
  private View webview;
  private AdsLoader adsLoader;
  private ImaSdkFactory imaSdkFactory;
  /**
   * Null until onAdsManagerLoaded and again after reset; while null, snapback lookups return null.
   */
  private StreamManager streamManager;
  /**
   * Non-null only between init and reset, which is why the obstruction callbacks check it before
   * registering.
   */
  private StreamDisplayContainer streamDisplayContainer;
  private DaiVideoStreamPlayer videoStreamPlayer;
  private DaiStreamManagerBridge daiStreamManagerBridge;

  private OmidImpl omid;
  /**
   * Every obstruction OMID has reported and not cleared. reset keeps the list, so each new init
   * registers the same obstructions on the fresh container.
   */
  private ArrayList<OmidFriendlyObstruction> friendlyObstructionList;

  /**
   * True from AD_BREAK_STARTED until AD_BREAK_ENDED; read when the activity resumes.
   */
  private boolean wasInAdBreak = false;

  public DaiManager(View view, PlayerImpl player, JavaScript javaScript) {
    this.webview = view;
    this.player = player;
    this.imaSdkFactory = ImaSdkFactory.getInstance();
    this.omid = (OmidImpl) player.getAds().getOmid();
    this.friendlyObstructionList = new ArrayList<>();
    this.omid.addListener(this);

    this.daiStreamManagerBridge = new DaiStreamManagerBridge(this, javaScript);
    javaScript.addJavaScriptInterface(daiStreamManagerBridge, "daiBridge");
  }

  /**
   * Wraps the player's obstruction in an IMA FriendlyObstruction, mapping its purpose through
   * OmidImpl, and registers it on the current container, which must already exist.
   */
  private void createFriendlyObstructionAndRegisterToContainer(OmidFriendlyObstruction friendlyObstruction) {
    FriendlyObstruction object = imaSdkFactory.createFriendlyObstruction(
        friendlyObstruction.getView(),
        OmidImpl.transformObstructionPurpose(friendlyObstruction.getPurpose()),
        friendlyObstruction.getReasonString()
    );
    streamDisplayContainer.registerFriendlyObstruction(object);
  }

  /**
   * Order matters: the display container takes the video stream player, obstructions need the
   * container, and the ads loader is built on it. The lifecycle listener added here is removed in
   * reset.
   */
  private void init() {
    videoStreamPlayer = setupVideoStreamPlayer();
    streamDisplayContainer = ImaSdkFactory.createStreamDisplayContainer(
        setupDaiContainer(), videoStreamPlayer);

    for (OmidFriendlyObstruction friendlyObstruction : friendlyObstructionList) {
      createFriendlyObstructionAndRegisterToContainer(friendlyObstruction);
    }

    adsLoader = setupAdsLoader(streamDisplayContainer);

    LifecycleManager.getInstance().addListener(this);
  }

  /**
   * Finds the container by id under the webview's parent; if reset runs before any init, none is
   * found and nothing is removed.
   */
  private void removeDaiContainer() {
    ViewGroup parent = (ViewGroup) this.webview.getParent();
    FrameLayout frameLayout = parent.findViewById(R.id.dai_container);

    if (frameLayout != null) {
      frameLayout.removeAllViews();
      parent.removeView(frameLayout);
    }
  }

  private AdsLoader setupAdsLoader(StreamDisplayContainer container) {
    final ImaSdkSettings imaSdkSettings = imaSdkFactory.createImaSdkSettings();
    final AdsLoader adsLoader = imaSdkFactory.createAdsLoader(
        this.webview.getContext(), imaSdkSettings, container);
    adsLoader.addAdsLoadedListener(this);
    adsLoader.addAdErrorListener(this);
    return adsLoader;
  }

  /**
   * The fixed id lets removeDaiContainer find this FrameLayout later; it is added with the
   * webview's own layout params.
   */
  private ViewGroup setupDaiContainer() {
    ViewGroup parent = (ViewGroup) this.webview.getParent();
    FrameLayout streamDisplayContainer = new FrameLayout(this.webview.getContext());
    streamDisplayContainer.setId(R.id.dai_container);
    parent.addView(streamDisplayContainer, this.webview.getLayoutParams());
    return streamDisplayContainer;
  }

  private DaiVideoStreamPlayer setupVideoStreamPlayer() {
    DaiVideoStreamPlayer player = new DaiVideoStreamPlayer(this.player);
    player.setOnLoadedListener(this);
    return player;
  }

  private void unloadAdsLoader() {
    if (this.adsLoader != null) {
      this.adsLoader.removeAdsLoadedListener(this);
      this.adsLoader.removeAdErrorListener(this);
      this.adsLoader = null;
    }
  }

  private void unloadStreamManager() {
    if (this.streamManager != null) {
      this.streamManager.removeAdEventListener(this);
      this.streamManager.removeAdErrorListener(this);
      this.streamManager.destroy();
      this.streamManager = null;
    }
  }

  private void unloadVideoStreamPlayer() {
    if (videoStreamPlayer != null) {
      videoStreamPlayer.unload();
      videoStreamPlayer = null;
    }
  }

  @Override
  public void onAdError(AdErrorEvent adErrorEvent) {
    daiStreamManagerBridge.onError(adErrorEvent.getError().getMessage());
  }

  @Override
  public void onAdEvent(AdEvent adEvent) {
    AdEvent.AdEventType eventType = adEvent.getType();
    // Every event goes to the bridge, which drops types outside its forwardable list; the stream
    // manager is passed so progress and cue points are read at this moment.
    daiStreamManagerBridge.onAdEvent(eventType, streamManager, adEvent.getAd());

    switch (eventType) {
      case AD_BREAK_STARTED:
        wasInAdBreak = true;
        break;
      case AD_BREAK_ENDED:
        wasInAdBreak = false;
        break;
    }
  }

  @Override
  public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
    // Stored before init, so events raised from here on reach onAdEvent with a non-null
    // streamManager.
    streamManager = adsManagerLoadedEvent.getStreamManager();
    streamManager.addAdEventListener(this);
    streamManager.addAdErrorListener(this);
    streamManager.init();
  }

  @Override
  public void onFriendlyObstructionAdded(OmidFriendlyObstruction friendlyObstruction) {
    // Without a container the obstruction is only stored; the next init registers it.
    if (streamDisplayContainer != null) {
      createFriendlyObstructionAndRegisterToContainer(friendlyObstruction);
    }
    friendlyObstructionList.add(friendlyObstruction);
  }

  @Override
  public void onFriendlyObstructionsRemoved() {
    if (streamDisplayContainer != null) {
      streamDisplayContainer.unregisterAllFriendlyObstructions();
    }
    friendlyObstructionList.clear();
  }

  @Override
  public void onLoaded(String url, List<HashMap<String, String>> subtitleMetadata) {
    daiStreamManagerBridge.loadUrl(url, subtitleMetadata);
  }

  @Override
  public void onTPVActivityPause() {
    // Nothing to do in onPause.
  }

  @Override
  public void onTPVActivityResume() {
    // Resumes only when the activity returns mid ad break; a resume during content leaves the
    // player untouched.
    if (wasInAdBreak) {
      player.play();
    }
  }

  /**
   * Timed metadata ids from the page go to the video stream player; before init or after reset
   * they are dropped.
   */
  public void processTimedMetadata(String id) {
    if (videoStreamPlayer != null) {
      videoStreamPlayer.onUserTextReceived(id);
    }
  }

  /**
   * Returns the start of the previous cue point if it has not played, else null. With a break from
   * 120 to 150 and streamTime 300, an unplayed break gives 120.0.
   */
  public Double requestSnapbackSeekTime(double streamTime) {
    if (streamManager != null) {
      CuePoint previousCuePoint = streamManager.getPreviousCuePointForStreamTime(streamTime);
      if (previousCuePoint != null && !previousCuePoint.isPlayed()) {
        return previousCuePoint.getStartTime();
      }
    }
    return null;
  }

  public void requestStream(GoogleDaiConfiguration googleDaiConfiguration) {
    init();

    StreamRequest streamRequest;

    // VOD requests use content source id, video id and API key, and live requests use asset key
    // and API key; any other type reports an error and sends nothing.
    if (googleDaiConfiguration instanceof GoogleDaiVodConfiguration) {
      GoogleDaiVodConfiguration vodConfiguration = (GoogleDaiVodConfiguration) googleDaiConfiguration;
      streamRequest = imaSdkFactory.createVodStreamRequest(
          vodConfiguration.getContentSourceID(),
          vodConfiguration.getVideoID(),
          vodConfiguration.getApiKey());
    } else if (googleDaiConfiguration instanceof GoogleDaiLiveConfiguration) {
      GoogleDaiLiveConfiguration liveConfiguration = (GoogleDaiLiveConfiguration) googleDaiConfiguration;
      streamRequest = imaSdkFactory.createLiveStreamRequest(
          liveConfiguration.getAssetKey(),
          liveConfiguration.getApiKey());
    } else {
      daiStreamManagerBridge.onError("GoogleDaiConfiguration is not valid");
      return;
    }

    streamRequest.setAuthToken(googleDaiConfiguration.getAuthToken());
    streamRequest.setStreamActivityMonitorId(googleDaiConfiguration.getStreamActivityMonitorID());
    streamRequest.setAdTagParameters(googleDaiConfiguration.getAdTagParameters());
    // Matched case-insensitively against enum names, so "hls" selects HLS; any other value, null
    // included, leaves setFormat uncalled.
    if (StreamRequest.StreamFormat.HLS.name().equalsIgnoreCase(googleDaiConfiguration.getFormat())) {
      streamRequest.setFormat(StreamRequest.StreamFormat.HLS);
    } else if (StreamRequest.StreamFormat.DASH.name().equalsIgnoreCase(googleDaiConfiguration.getFormat())) {
      streamRequest.setFormat(StreamRequest.StreamFormat.DASH);
    }

    adsLoader.requestStream(streamRequest);
  }

  /**
   * Tears down the loader, stream manager, player and container, then obstructions and the
   * lifecycle listener; OMID and the obstruction list stay for the next request.
   */
  public void reset() {
    unloadAdsLoader();
    unloadStreamManager();
    unloadVideoStreamPlayer();
    removeDaiContainer();

    if (streamDisplayContainer != null) {
      streamDisplayContainer.unregisterAllFriendlyObstructions();
      streamDisplayContainer = null;
    }

    LifecycleManager.getInstance().removeListener(this);

    wasInAdBreak = false;
  }

  /**
   * Final teardown: besides reset it detaches from OMID and clears the obstruction list, factory,
   * player and view.
   */
  public void unload() {
    reset();

    omid.removeListener(this);
    friendlyObstructionList.clear();
    imaSdkFactory = null;
    player = null;
    webview = null;
  }
}
