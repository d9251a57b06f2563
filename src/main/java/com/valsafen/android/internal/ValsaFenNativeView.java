/*
 * Backs the player view with a native core instead of JavaScript evaluation. The constructor
 * resolves the configuration and creates a NativePlayerImpl only when core is false, then starts
 * the runtime and runs a smoke test. Cast, fullscreen and settings always throw. The JavaScript
 * evaluation and message-listener methods throw while the view is alive and only log once it is
 * destroyed. onDestroy tears down once: it sets the flag, destroys the view holder and the player,
 * and clears the frame layout on the main thread.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.core.TestInterface;
import com.valsafen.android.internal.player.NativePlayerImpl;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;
import com.valsafen.android.internal.utils.ThreadUtil;
import com.valsafen.android.sbggen.core.TestInterfaceImpl;
import com.tns.RuntimeHelper;

/**
 * A new implementation of {@link ValsaFenViewInterface} using a native core
 */
public class ValsaFenNativeView implements ValsaFenViewInterface {

    /**
     * Set only by destroyInternal and never reset. It makes onDestroy run once, and it switches
     * the JavaScript methods from throwing to logging.
     */
    private boolean isDestroyed;

    private FrameLayout frameLayout;
    @NonNull
    private ValsaFenViewHolder valsaFenViewHolder;

    public static final String THEOPLAYERNATIVEVIEW_TAG = "VALSAFEN_NATIVE_VIEW";


    /**
     * Stays null when the view is built with core set to true, and getPlayer then returns null.
     */
    @Nullable
    private NativePlayerImpl player;

    public ValsaFenNativeView(@NonNull ValsaFenViewHolder valsaFenViewHolder, @NonNull FrameLayout frameLayout, @NonNull Context context, @Nullable AttributeSet attributes, @Nullable ValsaFenConfig config, boolean core) {
        this.frameLayout = frameLayout;
        this.valsaFenViewHolder = valsaFenViewHolder;

        ValsaFenConfig valsaFenConfig = ValsaFenConfigHelper.getConfig(context, config, attributes);
        // With core true no player is created, and onDestroy later skips player.destroy.
        if (!core) {
            player = new NativePlayerImpl(valsaFenConfig);
        }

        // Runtime smoke test
        RuntimeHelper.initRuntime(context);
        // The smoke test runs on every construction whatever core is. It calls increment twice and
        // logs the resulting value at warn level.
        TestInterface testObject = new TestInterfaceImpl();
        testObject.init();
        testObject.increment();
        testObject.logTestJs();
        testObject.increment();
        Log.w("CoreRuntimeTest", "Alternative test of number value: " + testObject.getValue());
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public Cast getCast() {
        throw new RuntimeException("Not yet supported");
    }

    @Override
    public FullScreenManager getFullscreenManager() {
        throw new RuntimeException("Not yet supported");
    }

    @Override
    public ValsaFenSettings getSettings() {
        throw new RuntimeException("Not yet supported");
    }

    @Override
    public void evaluateJavaScript(@NonNull String message, @Nullable ValueCallback<String> resultCallback) {
        // While the view is alive this throws. After destruction it only logs, so late callers get
        // no exception and resultCallback is never called.
        if (!isDestroyed()) {
            throw new RuntimeException("Function not implemented: evaluateJavaScript");
        }
        logValsaFenDestroyedErrorMsg();
    }

    @Override
    public void addJavaScriptMessageListener(@NonNull String name, @NonNull MessageListener listener) {
        if (!isDestroyed()) {
            throw new RuntimeException("Function not implemented: addJavaScriptMessageListener");
        }
        logValsaFenDestroyedErrorMsg();
    }

    @Override
    public void removeJavaScriptMessageListener(@NonNull String string, @NonNull MessageListener listener) {
        if (!isDestroyed()) {
            throw new RuntimeException("Function not implemented: removeJavaScriptMessageListener");
        }
        logValsaFenDestroyedErrorMsg();
    }

    @Override
    public void onResume() {
        // Nothing is forwarded to a player while alive. These lifecycle hooks only report misuse
        // after destruction.
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
        }
    }

    @Override
    public void onPause() {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
        }
    }

    @Override
    public void onDestroy() {
        // Returning early makes repeated onDestroy calls harmless, so the holder and the player
        // are destroyed at most once.
        if (isDestroyed()) {
            return;
        }
        destroyInternal();
    }

    private void destroyInternal() {
        // The flag is set before any teardown, so calls made while teardown is in progress already
        // see the view as destroyed.
        isDestroyed = true;
        if (valsaFenViewHolder != null) {
            // This clears the holder's view reference and calls its orientation handler's
            // onDestroy.
            valsaFenViewHolder.onDestroy();
        }
        if (player != null) {
            player.destroy();
        }
        // Views may only be touched on the main thread
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs after destroyInternal has returned, possibly later, so the layout can keep
                // its children briefly after isDestroyed reports true.
                frameLayout.removeAllViews();
            }
        });
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    private void logValsaFenDestroyedErrorMsg() {
        Log.e(THEOPLAYERNATIVEVIEW_TAG, "Trying to use a destroyed ValsaFenNativeView");
    }
}
