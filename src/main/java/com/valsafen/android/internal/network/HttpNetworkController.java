package com.valsafen.android.internal.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.snowplowanalytics.snowplow.controller.NetworkController;
import com.snowplowanalytics.snowplow.internal.tracker.ServiceProviderInterface;
import com.snowplowanalytics.snowplow.network.NetworkConnection;
import com.valsafen.android.internal.controller.SnowplowControllerBase;
import com.valsafen.android.internal.http.HttpMethod;
import com.valsafen.android.internal.http.NoopConnection;

/**
 * Exposes the network settings of the service provider's emitter. Each getter and setter goes
 * through getEmitter(), so calling any of them creates the emitter if it does not exist yet.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpNetworkController extends SnowplowControllerBase implements NetworkController {

    /**
     * Gets the pending {@link NetworkConfigurationUpdate} of the service provider.
     *
     * @return the {@link NetworkConfigurationUpdate}.
     */
    public final NetworkConfigurationUpdate getDirtyConfig() {
        // Returns the provider's pending update object. Fields written here are changes to it, not
        // to a copy.
        return serviceProvider.getNetworkConfigurationUpdate();
    }

    /**
     * Gets the {@link Emitter} of the service provider, creating it if needed.
     *
     * @return {@link Emitter}.
     */
    public final Emitter getEmitter() {
        return serviceProvider.getOrMakeEmitter();
    }

    /**
     * Returns true if the {@link HttpNetworkController} is configured with custom {@link NetworkConnection} object.
     * Otherwise returns false.
     *
     * @return true if the connection is custom. Otherwise returns false.
     */
    public boolean isCustomConnection() {
        final NetworkConnection networkConnection = getEmitter().getNetworkConnection();
        // A NoopConnection counts as "not custom". This returns false both when no connection is
        // set and when the placeholder connection is set.
        return networkConnection != null && (networkConnection instanceof NoopConnection == false);
    }

    @Override
    public void setCustomPostPath(@Nullable String customPostPath) {
        // Only this setter also records the value in the pending configuration and marks it
        // updated. The other setters change the live emitter alone.
        getDirtyConfig().customPostPath = customPostPath;
        getDirtyConfig().customPostPathUpdated = true;
        getEmitter().setCustomPostPath(customPostPath);
    }

    public HttpNetworkController(@NonNull ServiceProviderInterface serviceProvider) {
        super(serviceProvider);
    }

    @Nullable
    @Override
    public String getCustomPostPath() {
        return getEmitter().getCustomPostPath();
    }

    @NonNull
    @Override
    public String getEndpoint() {
        return getEmitter().getEmitterUri();
    }

    @NonNull
    @Override
    public HttpMethod getMethod() {
        return getEmitter().getHttpMethod();
    }

    @Override
    public int getTimeout() {
        return getEmitter().getEmitTimeout();
    }

    @Override
    public void setEndpoint(@NonNull String endpoint) {
        getEmitter().setEmitterUri(endpoint);
    }

    @Override
    public void setMethod(@NonNull HttpMethod method) {
        getEmitter().setHttpMethod(method);
    }

    @Override
    public void setTimeout(int timeout) {
        getEmitter().setEmitTimeout(timeout);
    }
}
