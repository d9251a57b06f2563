package com.valsafen.android.internal.exoplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.drm.DrmSessionFactory;
import com.valsafen.android.internal.exoplayer.drm.TheoMediaDrmCallbackHolder;
import com.valsafen.exoplayer2.DefaultLoadControl;
import com.valsafen.exoplayer2.LoadControl;
import com.valsafen.exoplayer2.RenderersFactory;
import com.valsafen.exoplayer2.SimpleExoPlayer;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.UnsupportedDrmException;

/**
 * SimpleExoPlayer that also keeps the track selector, DRM session manager, DRM callback holder and
 * two JavaScript handlers so they can be retrieved from the player. Instances come only from
 * Builder.
 */
public class TheoExoPlayer extends SimpleExoPlayer {

    private final TheoTrackSelector trackSelector;
    private final DrmSessionManager drmSessionManager;
    private final TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
    private final JavaScriptCallbackHandler exoJSCallbackHandler;
    private final JavaScriptCallbackHandler exoJSListenerHandler;

    private TheoExoPlayer(
            RenderersFactory renderersFactory,
            TheoTrackSelector trackSelector,
            LoadControl loadControl,
            DrmSessionManager drmSessionManager,
            TheoMediaDrmCallbackHolder mediaDrmCallbackHolder,
            JavaScriptCallbackHandler exoJSCallbackHandler,
            JavaScriptCallbackHandler exoJSListenerHandler) {

        // The same trackSelector passed to super is kept here, so getTrackSelector returns the
        // instance the player uses.
        super(renderersFactory, trackSelector, loadControl);

        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
        this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
        this.exoJSCallbackHandler = exoJSCallbackHandler;
        this.exoJSListenerHandler = exoJSListenerHandler;
    }

    public DrmSessionManager getDrmSessionManager() {
        return drmSessionManager;
    }

    public JavaScriptCallbackHandler getExoJSCallbackHandler() {
        return exoJSCallbackHandler;
    }

    public JavaScriptCallbackHandler getExoJSListenerHandler() {
        return exoJSListenerHandler;
    }

    public TheoMediaDrmCallbackHolder getMediaDrmCallbackHolder() {
        return mediaDrmCallbackHolder;
    }

    public TheoTrackSelector getTrackSelector() {
        return trackSelector;
    }

    /**
     * Builder class to facilitate the creation of different types of Exoplayer objects
     */
    public static class Builder {

        private Context context;
        private RenderersFactory renderersFactory;
        private TheoTrackSelector trackSelector;
        private LoadControl loadControl;
        private DrmSessionManager drmSessionManager;
        private TheoMediaDrmCallbackHolder mediaDrmCallbackHolder;
        private JavaScriptCallbackHandler exoJSCallbackHandler;
        private JavaScriptCallbackHandler exoJSListenerHandler;
        /**
         * false selects the single-session DRM manager in build().
         */
        private boolean multiSession = false;

        /**
         * @param context - required param to create a builder object
         */
        public Builder(@NonNull final Context context) {
            this.context = context;
        }

        /**
         * Method to initialise the builder with a given context element
         * @param context - the context element
         * @return an instantiated {@link TheoExoPlayer.Builder} type builder
         */
        public static Builder newExoPlayer(
                @NonNull final Context context) {
            return new Builder(context);
        }

        /**
         * Method to build the final exoplayer object
         * @return an instantiated {@link TheoExoPlayer} type object
         */
        public TheoExoPlayer build() {

            // build() stores the defaults it creates in the builder fields. A second build()
            // therefore reuses the same DRM manager, renderers factory, load control and track
            // selector instances.
            if (context == null) throw new IllegalArgumentException("Context can not be null!");

            // Must come before the DRM manager, which is built with this holder.
            if (mediaDrmCallbackHolder == null) {
                mediaDrmCallbackHolder = new TheoMediaDrmCallbackHolder();
            }

            // A DRM manager set by the caller is used as given, and multiSession has no effect
            // then.
            if (drmSessionManager == null) {
                try {
                    if (multiSession) {
                        drmSessionManager = DrmSessionFactory.createMultiSessionManager(
                                mediaDrmCallbackHolder,
                                null,
                                null,
                                null);
                    } else {
                        drmSessionManager = DrmSessionFactory.createSessionManager(
                                mediaDrmCallbackHolder,
                                null,
                                null,
                                null);
                    }
                } catch (UnsupportedDrmException e) {
                    // An unsupported DRM scheme surfaces from build() as IllegalArgumentException.
                    throw new IllegalArgumentException(e);
                }
            }

            // The default factory is created after the DRM manager so it receives it. A
            // caller-supplied factory is not given this manager.
            if (renderersFactory == null) {
                renderersFactory = new TheoRenderersFactory(context, drmSessionManager, 0);
            }
            if (loadControl == null) {
                loadControl = new DefaultLoadControl();
            }
            if (trackSelector == null) {
                trackSelector = new TheoTrackSelector();
            }

            // The two JavaScript handlers get no default and may be null.
            return new TheoExoPlayer(
                    renderersFactory,
                    trackSelector,
                    loadControl,
                    drmSessionManager,
                    mediaDrmCallbackHolder,
                    exoJSCallbackHandler,
                    exoJSListenerHandler);
        }

        /**
         * Set the drmSessionManager
         * @param drmSessionManager - the Drm session manager passed
         * @return the builder modified
         */
        public Builder setDrmSessionManager(
                final DrmSessionManager drmSessionManager) {

            this.drmSessionManager = drmSessionManager;
            return this;
        }

        /**
         * set the callback JS handler
         * @param exoJSCallbackHandler - the JS Callback
         * @return the builder modified
         */
        public Builder setExoJSCallbackHandler(
                final JavaScriptCallbackHandler exoJSCallbackHandler) {

            this.exoJSCallbackHandler = exoJSCallbackHandler;
            return this;
        }

        /**
         * set the listener JS handler
         * @param exoJSListenerHandler - the JS listerner callback
         * @return the builder modified
         */
        public Builder setExoJSListenerHandler(
                final JavaScriptCallbackHandler exoJSListenerHandler) {

            this.exoJSListenerHandler = exoJSListenerHandler;
            return this;
        }

        /**
         * Setting the load control element
         * @param loadControl the load control passed
         * @return the builder modified
         */
        public Builder setLoadControl(
                final LoadControl loadControl) {

            this.loadControl = loadControl;
            return this;
        }

        /**
         * set the DRM callback holder
         * @param mediaDrmCallbackHolder - the holder param for the drm callbacks
         * @return the builder modified
         */
        public Builder setMediaDrmCallbackHolder(
                final TheoMediaDrmCallbackHolder mediaDrmCallbackHolder) {

            this.mediaDrmCallbackHolder = mediaDrmCallbackHolder;
            return this;
        }

        /**
         * Setting the multi session attribute
         * @param multiSession - multiSession to be set
         * @return the builder modified
         */
        public Builder setMultiSession(
                final boolean multiSession) {

            // Takes effect only when no DRM session manager has been set.
            this.multiSession = multiSession;
            return this;
        }

        /**
         * Set the {@link RenderersFactory} for the builder
         * @param renderersFactory - the renderers factory parameter
         * @return the builder modified
         */
        public Builder setRenderersFactory(
                final RenderersFactory renderersFactory) {

            this.renderersFactory = renderersFactory;
            return this;
        }
    }
}
