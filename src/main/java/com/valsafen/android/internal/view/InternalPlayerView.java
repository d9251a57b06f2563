/*
 * Assembles the player behind a host FrameLayout. It first sets up the app-context helper, merges
 * XML attributes into the config, installs a provider and starts the runtime if it is not running.
 * On the non-xml path it then stacks five containers and a caption view, creates the player along
 * with its subtitle, fullscreen, orientation, settings and optional PiP objects, and registers the
 * holder with the shared view context. Host lifecycle calls then arrive here: onPause and onResume
 * do nothing once the view is destroyed or while it is in PiP, and onDestroy tears everything down
 * once. The JavaScript message and evaluation methods are unsupported and throw.
 */
package com.valsafen.android.internal.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.zaltator.ketnet.ketnetjr.R;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.internal.ProviderHelper;
import com.valsafen.android.internal.ValsaFenViewInterface;
import com.valsafen.android.internal.subtitleview.CaptionView;
import com.valsafen.android.internal.playerutil.ConfigAttributeParser;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.fullscreenmode.FullscreenManager;
import com.valsafen.android.internal.fullscreenmode.SharedOrientationListener;
import com.valsafen.android.internal.fullscreenorientation.FullScreenOrientationHandler;
import com.valsafen.android.internal.lifecycle.LifeCycleDispatcher;
import com.valsafen.android.internal.pip.PiPControllerImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.subtitlestyle.CaptionTextTrackStyle;
import com.valsafen.android.internal.subtitlestyle.SubtitleViewController;
import com.tns.RuntimeHelper;

/**
 * Builds the container hierarchy, player and managers behind a ValsaFenView. All the public
 * methods below read fields that only the non-xml constructor path assigns.
 */
public class InternalPlayerView implements ValsaFenViewInterface {

  public static final String TAG = "ValsaFenViewInternal";
  private final PlayerViewHolder valsaFenViewHolder;
  @SuppressWarnings({"FieldCanBeLocal"})
  private final ProviderHelper providerHelper;
  private final FrameLayout valsafenView;
  private ValsaFenSettings settings;
  private PlayerImpl player;
  private LifeCycleDispatcher lifecycleManager;
  private FullscreenManager fullScreenManager;
  private PiPManager pipManager;
  /**
   * Set once by onDestroy and never reset, which turns every later lifecycle call into a no-op.
   */
  private boolean isDestroyed;
  @SuppressWarnings({"FieldCanBeLocal", "unused"})
  private SubtitleViewController subtitleViewController;

  /**
   * @param context Android context.
   * @param attributeSet XML attributes merged into the player configuration.
   */
  public InternalPlayerView(
      PlayerViewHolder playerViewHolder,
      FrameLayout valsafenView,
      Context context,
      AttributeSet attributeSet,
      ValsaFenConfig valsafenConfig,
      boolean xml) {
    this.valsaFenViewHolder = playerViewHolder;
    this.valsafenView = valsafenView;

    AppContextHelper.createInstance((Application) context.getApplicationContext());
    // The merged config, not valsafenConfig, is what the player and the PiP setup receive.
    ValsaFenConfig mergedValsaFenConfig =
        ConfigAttributeParser.getConfig(context, valsafenConfig, attributeSet);
    providerHelper = new ProviderHelper();
    providerHelper.setProvider(context);

    // The guard keeps a second view from initializing the runtime again.
    if (!com.tns.Runtime.isInitialized()) {
      RuntimeHelper.initRuntime(context.getApplicationContext());
    }

    // With xml set, only the context helper, the provider and the runtime are prepared; no views,
    // player or managers are created here.
    if (!xml) {
      FrameLayout playerContainer = createPlayerContainer(context);
      FrameLayout contentPlayerContainer = createContentPlayerContainer(context);
      FrameLayout castContainer = createCastContainer(context);
      FrameLayout adsContainer = createAdsContainer(context);
      FrameLayout uiContainer = createUiContainer(context);

      // This same dispatcher is handed to PlayerImpl and is the one that onPause, onResume and
      // onDestroy drive.
      lifecycleManager = new LifeCycleDispatcher();
      player = new PlayerImpl(context, contentPlayerContainer, mergedValsaFenConfig, lifecycleManager);
      CaptionView captionView = new CaptionView(context);
      // The caption view fills the player container and is shared by the subtitle controller and
      // the text-track style, so cue display and styling act on one view.
      captionView.setLayoutParams(
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT,
              Gravity.CENTER));
      subtitleViewController = new SubtitleViewController(captionView, player);
      player.setTextTrackStyle(new CaptionTextTrackStyle(captionView));

      fullScreenManager = new FullscreenManager(playerViewHolder);
      FullScreenOrientationHandler orientationHandler =
          new FullScreenOrientationHandler(this.fullScreenManager);
      if (playerViewHolder != null) {
        playerViewHolder.setOrientationHandler(orientationHandler);
      }
      // Background playback starts disabled, so onPause pauses the player until
      // setAllowBackgroundPlayback(true) is called. The holder id links these settings to the
      // shared fullscreen state.
      settings =
          new PlayerSettings(
              playerViewHolder.getTHEOid(), orientationHandler, false);

      // The addView order sets the drawing order: content at the bottom, then captions, cast and
      // ads, with the UI on top. Because touches are dispatched from the last child first, the UI
      // layer sees them first.
      playerContainer.addView(contentPlayerContainer);
      playerContainer.addView(captionView);
      playerContainer.addView(castContainer);
      playerContainer.addView(adsContainer);
      playerContainer.addView(uiContainer);
      valsafenView.addView(playerContainer);

      // PiP is configured only after the player exists, because the controller is built around the
      // player.
      configurePip(mergedValsaFenConfig);
      SharedOrientationListener.createSharedOrientationListener(context.getApplicationContext());
      // This runs after playerContainer is attached, because the shared context looks the
      // container up by id through the holder's view.
      ViewSharedContext.valsafenViewSharedContext().onConstructNewTPV(playerViewHolder);
    }
  }

  @NonNull
  private FrameLayout createAdsContainer(Context context) {
    FrameLayout adsContainer = new FrameLayout(context);
    adsContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    adsContainer.setForegroundGravity(Gravity.CENTER);
    adsContainer.setBackgroundColor(Color.TRANSPARENT);
    adsContainer.setId(R.id.theo_ads_container);
    return adsContainer;
  }

  @NonNull
  private FrameLayout createCastContainer(Context context) {
    FrameLayout castContainer = new FrameLayout(context);
    castContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    castContainer.setForegroundGravity(Gravity.CENTER);
    castContainer.setBackgroundColor(Color.TRANSPARENT);
    castContainer.setId(R.id.theo_cast_container);
    return castContainer;
  }

  @NonNull
  private FrameLayout createContentPlayerContainer(Context context) {
    FrameLayout contentPlayerContainer = new FrameLayout(context);
    contentPlayerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    contentPlayerContainer.setForegroundGravity(Gravity.CENTER);
    // Black shows behind the video wherever the rendered content does not fill this container.
    contentPlayerContainer.setBackgroundColor(Color.BLACK);
    contentPlayerContainer.setId(R.id.theo_content_player_container);
    return contentPlayerContainer;
  }

  @NonNull
  private FrameLayout createPlayerContainer(Context context) {
    FrameLayout playerContainer = new FrameLayout(context);
    playerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    playerContainer.setForegroundGravity(Gravity.CENTER);
    playerContainer.setBackgroundColor(Color.BLACK);
    // ViewSharedContext finds this container by this id.
    playerContainer.setId(R.id.theo_player_container);
    return playerContainer;
  }

  @NonNull
  private FrameLayout createUiContainer(Context context) {
    FrameLayout uiContainer = new FrameLayout(context);
    // No layout params are set here; FrameLayout.addView supplies its defaults, which are
    // match-parent in both directions.
    uiContainer.setForegroundGravity(Gravity.CENTER);
    uiContainer.setBackgroundColor(Color.TRANSPARENT);
    uiContainer.setId(R.id.theo_ui_container);
    return uiContainer;
  }

  @Override
  public void onDestroy() {
    // Whenever TPV is being destroyed. Destroy PiP.
    if (isDestroyed()) {
      return;
    }
    // The flag is set before any teardown, so a repeated or re-entrant call stops at the guard
    // above.
    isDestroyed = true;
    if (getPiPManager() != null && getPiPManager().isInPiP()) {
      // Exit PiP
      getPiPManager().exitPiP();
    }

    // Deregister player view holder and destroy internal player view holder instance.
    if (valsaFenViewHolder != null) {
      // The shared contexts drop the holder before the holder clears its view reference and
      // destroys its orientation handler.
      FullScreenSharedContext.fullScreenSharedContext().onDestroy(valsaFenViewHolder);
      ViewSharedContext.valsafenViewSharedContext().onDestroyValsaFenView(valsaFenViewHolder);
      valsaFenViewHolder.onDestroy();
    }

    // Destroy subtitle view controller and player.
    subtitleViewController.destroy();
    player.destroy();

    // Remove all child views.
    valsafenView.removeAllViews();

    // De-register all lifecycle listeners.
    lifecycleManager.removeAllListeners();
  }

  @Override
  public void onPause() {
    if (isDestroyed()) {
      return;
    }
    // While in PiP, the player is not paused.
    if (getPiPManager() != null && getPiPManager().isInPiP()) {
      return;
    }

    // Example: with the default settings (background playback false) and no fullscreen toggle
    // running, the player is paused; while a toggle is in progress it keeps playing. The
    // dispatcher is notified in both cases.
    if (!settings.allowBackgroundPlayback() && !getFullscreenManager().isFullScreenToggleInProgress()) {
      player.pause();
    }
    // Dispatch on pause when not in PiP.
    lifecycleManager.onPause();
  }

  @Override
  public void onResume() {
    if (isDestroyed()) {
      return;
    }
    // Mirrors onPause, which also skips dispatch while in PiP.
    if (getPiPManager() != null && getPiPManager().isInPiP()) {
      return;
    }
    // Dispatch on resume not in PiP.
    lifecycleManager.onResume();
  }

  private void configurePip(ValsaFenConfig config){
    // Without a PiP configuration pipManager stays null, which is why the lifecycle methods above
    // null-check getPiPManager().
    if(config.getPipConfiguration() == null){
      return;
    }
    pipManager = new PiPControllerImpl(player, valsaFenViewHolder, config.getPipConfiguration());
  }

  // JS runtime API
  @Override
  public void addJavaScriptMessageListener(
      @NonNull String variableName, @NonNull MessageListener messageListener) {
    throw new RuntimeException("Not supported");
  }

  @Override
  public void evaluateJavaScript(
      @NonNull String javaScript, @Nullable ValueCallback<String> callback) {
    throw new RuntimeException("Not supported");
  }
  // End JS runtime API

  @Override
  public Cast getCast() {
    return player.getCast();
  }

  @Override
  public FullscreenManager getFullscreenManager() {
    return fullScreenManager;
  }

  @Override
  public PiPManager getPiPManager() {
    return pipManager;
  }

  @Override
  public Player getPlayer() {
    return player;
  }

  // Settings
  @Override
  public ValsaFenSettings getSettings() {
    return settings;
  }

  @Override
  public boolean isDestroyed() {
    return isDestroyed;
  }

  @Override
  public void removeJavaScriptMessageListener(
      @NonNull String variableName, @NonNull MessageListener messageListener) {
    throw new RuntimeException("Not supported");
  }

}
