/*
 * Builds a SimpleExoPlayer that also keeps the track selector, DRM session manager, DRM callback
 * holder and two CallbackHandler instances it was built with, so other code can fetch them back
 * through getters. The constructor is private, so a player comes only from Builder, which stores
 * optional collaborators and fills each unset one with a default in build. The callback holder is
 * resolved first because the default session manager is built from it. The session manager is
 * resolved before the default renderers factory because that factory receives it.
 */
package com.valsafen.android.internal.playback2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.callback.CallbackHandler;
import com.valsafen.android.internal.drm3.DelegatingDrmCallback;
import com.valsafen.android.internal.renderer.DefaultRenderersFactory2;
import com.valsafen.exoplayer2.DefaultLoadControl;
import com.valsafen.exoplayer2.DefaultRenderersFactory;
import com.valsafen.exoplayer2.LoadControl;
import com.valsafen.exoplayer2.RenderersFactory;
import com.valsafen.exoplayer2.SimpleExoPlayer;
import com.valsafen.exoplayer2.drm.TheoDefaultDrmSessionManager;
import com.valsafen.exoplayer2.drm.TheoDrmSessionManager;
import com.valsafen.exoplayer2.drm.UnsupportedDrmException;

public class CustomExoPlayer extends SimpleExoPlayer {
    /**
     * Kept as the concrete WrapperTrackSelector, the same instance given to the superclass, so
     * getTrackSelector can return it without a cast.
     */
    private final WrapperTrackSelector trackSelector;
    private final DelegatingDrmCallback mediaDrmCallbackHolder;
    private final TheoDrmSessionManager drmSessionManager;
    private final CallbackHandler exoJSCallbackHandler;
    private final CallbackHandler exoJSListenerHandler;

    private CustomExoPlayer(RenderersFactory renderersFactory, WrapperTrackSelector trackSelector,
                            LoadControl loadControl, TheoDrmSessionManager drmSessionManager,
                            DelegatingDrmCallback mediaDrmCallbackHolder, CallbackHandler exoJSCallbackHandler,
                            CallbackHandler exoJSListenerCallbackHandler) {
        // The superclass receives only the renderers factory, track selector and load control; the
        // DRM session manager reaches playback only through whatever renderers factory was passed
        // in.
        super(renderersFactory, trackSelector, loadControl);
        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
        this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.exoJSListenerHandler = exoJSListenerCallbackHandler;
    }

    public TheoDrmSessionManager getDrmSessionManager() {
        return drmSessionManager;
    }

    public CallbackHandler getExoJSCallbackHandler() {
        return exoJSCallbackHandler;
    }

    public CallbackHandler getExoJSListenerHandler() {
        return exoJSListenerHandler;
    }

    public DelegatingDrmCallback getMediaDrmCallbackHolder() {
        return mediaDrmCallbackHolder;
    }

    public WrapperTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public static class Builder {

        private final Context context;

        /**
         * Read only when build has to create the default DRM session manager; it has no effect
         * once setDrmSessionManager supplied one.
         */
        private boolean multiSession = false;
        private RenderersFactory renderersFactory;
        private LoadControl loadControl;
        private DelegatingDrmCallback mediaDrmCallbackHolder;
        private TheoDrmSessionManager drmSessionManager;
        private WrapperTrackSelector trackSelector;
        /**
         * Both handlers have no default, so if they are never set the built player holds null and
         * its getters return null.
         */
        private CallbackHandler exoJSCallbackHandler;
        private CallbackHandler exoJSListenerHandler;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public CustomExoPlayer build() {
            // @NonNull is not enforced at runtime, so a null context is rejected here before any
            // default object is created.
            if (context == null) {
                throw new IllegalArgumentException("Context can not be null!");
            }

            if (mediaDrmCallbackHolder == null) {
                mediaDrmCallbackHolder = new DelegatingDrmCallback();
            }

            if (drmSessionManager == null) {
                try {
                    // The factory method used for the default manager depends on multiSession;
                    // both receive the callback holder and three null arguments.
                    if (multiSession) {
                        drmSessionManager = TheoDefaultDrmSessionManager.e(mediaDrmCallbackHolder, null, null, null);
                    } else {
                        drmSessionManager = TheoDefaultDrmSessionManager.n(mediaDrmCallbackHolder, null, null, null);
                    }
                } catch (UnsupportedDrmException e) {
                    // UnsupportedDrmException is checked, so it is rethrown as an unchecked
                    // IllegalArgumentException and build fails without returning a player.
                    throw new IllegalArgumentException(e);
                }
            }

            if (renderersFactory == null) {
                // The default factory gets the session manager resolved just above and runs with
                // extension renderers turned off.
                renderersFactory = new DefaultRenderersFactory2(context, drmSessionManager, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            }

            if (loadControl == null) {
                loadControl = new DefaultLoadControl();
            }

            if (trackSelector == null) {
                trackSelector = new WrapperTrackSelector();
            }

            // Defaults are written into the Builder's own fields, so calling build again reuses
            // the same manager, callback holder, renderers factory, load control and selector
            // instances.
            return new CustomExoPlayer(renderersFactory, trackSelector, loadControl, drmSessionManager, mediaDrmCallbackHolder, exoJSCallbackHandler, exoJSListenerHandler);
        }

        public Builder setDrmSessionManager(TheoDrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public Builder setExoJSCallbackHandler(CallbackHandler callbackHandler) {
            this.exoJSCallbackHandler = callbackHandler;
            return this;
        }

        public Builder setExoJSListenerHandler(CallbackHandler callbackHandler) {
            this.exoJSListenerHandler = callbackHandler;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setMediaDrmCallbackHolder(DelegatingDrmCallback mediaDrmCallbackHolder) {
            this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
            return this;
        }

        public Builder setMultiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        public Builder setRenderersFactory(RenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
            return this;
        }
    }
}
