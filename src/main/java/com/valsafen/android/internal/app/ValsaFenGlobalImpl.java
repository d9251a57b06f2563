/*
 * Holds one lazily created, process-wide set of global settings: SSL settings, playback settings
 * and a content-protection registry, all built from the application context. getSharedInstance
 * creates the instance under a class lock on first use. On every call it also hands a task to a
 * main-thread ThreadUtil; that task starts the com.tns runtime if it is not yet initialized. The
 * cache is built on the first getCache call, and the Application stays null until
 * setApplicationInstance sets it.
 */
package com.valsafen.android.internal.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.settings.PlaybackSettings;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.api.settings.WebViewSettings;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.internal.cache.CacheManager;
import com.valsafen.android.internal.drm5.NativeContentProtectionRegistry;
import com.valsafen.android.internal.playerutil.ThreadUtil;
import com.valsafen.android.internal.settings.PlaybackSettingsImpl;
import com.valsafen.android.internal.settings.SslSettingsImpl;
import com.tns.RuntimeHelper;

/**
 * Entry point for global ValsaFen features.
 * Call the {@code getSharedInstance} method to get access to the same instance whenever you need.
 */
public class ValsaFenGlobalImpl extends ValsaFenGlobal {
    private final SslSettings sslSettings;
    private final PlaybackSettings playbackSettings;
    /**
     * The registry that registerContentProtectionIntegration adds to and that
     * getContentProtectionIntegrationInitProvider returns.
     */
    private final NativeContentProtectionRegistry initProvider;
    private final Context applicationContext;
    private Cache cache;
    /**
     * Kept apart from applicationContext and only assigned by setApplicationInstance.
     */
    private Application application;

    /**
     * Only getSharedInstance calls this, and it passes the application context, so the long-lived
     * instance never keeps the caller's own context.
     */
    private ValsaFenGlobalImpl(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.sslSettings = new SslSettingsImpl(applicationContext);
        this.playbackSettings = new PlaybackSettingsImpl();
        this.initProvider = new NativeContentProtectionRegistry();
    }

    @NonNull
    public static ValsaFenGlobalImpl getSharedInstance(@NonNull Context context) {
        // The class lock lets only one of several concurrent first calls create the instance;
        // contexts passed on later calls are not used to build it.
        synchronized (ValsaFenGlobalImpl.class) {
            if (instance == null) {
                instance = new ValsaFenGlobalImpl(context.getApplicationContext());
            }
        }
        // This runs on every call, not only the first, so the isInitialized check below keeps the
        // runtime from being set up twice.
        ThreadUtil.createMainThreadUtil().runOrPostBlocking(new Runnable() {
            @Override
            public void run() {
                if (!com.tns.Runtime.isInitialized()) {
                    // The cast requires the context's application context to be an Application;
                    // any other type throws ClassCastException here.
                    AppContextHelper.createInstance((Application) context.getApplicationContext());
                    RuntimeHelper.initRuntime(context);
                }
            }
        });
        return instance;
    }

    private static ValsaFenGlobalImpl instance;

    @Override
    public Cache getCache() {
        // The first call builds a CacheManager on the application context, and later calls return
        // that same object.
        if (cache == null) {
            cache = new CacheManager(applicationContext);
        }
        return cache;
    }

    public Application getApplication() {
        return application;
    }

    public NativeContentProtectionRegistry getContentProtectionIntegrationInitProvider() {
        return initProvider;
    }

    @Override
    @Nullable
    public PlaybackSettings getPlaybackSettings() {
        return playbackSettings;
    }

    @NonNull
    @Override
    public SslSettings getSsl() {
        return sslSettings;
    }

    @NonNull
    @Override
    public WebViewSettings getWebViewSettings() {
        return null;
    }

    @Override
    public void registerContentProtectionIntegration(@NonNull String name, @NonNull KeySystemId keySystemId, @NonNull ContentProtectionIntegrationFactory factory) {
        initProvider.registerContentProtectionIntegration(name,keySystemId,factory);
    }

    @Override
    public void setApplicationInstance(@NonNull Application application) {
        this.application = application;
    }
}
