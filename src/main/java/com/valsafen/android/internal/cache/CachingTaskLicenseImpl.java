/*
 * Forwards license renewal to the owning caching task, which skips it while an offline license is
 * being created; the form without arguments passes a null DRM configuration.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.source.drm.DRMConfiguration;

public class CachingTaskLicenseImpl implements CachingTaskLicense {
    private final CachingTaskImpl cachingTask;

    public CachingTaskLicenseImpl(CachingTaskImpl cachingTaskImpl) {
        super();
        this.cachingTask = cachingTaskImpl;
    }

    @Override
    public void renew() {
        this.cachingTask.renew(null);
    }

    @Override
    public void renew(@Nullable DRMConfiguration drmConfiguration) {
        this.cachingTask.renew(drmConfiguration);
    }
}
