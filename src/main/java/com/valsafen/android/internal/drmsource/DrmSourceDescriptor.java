/*
 * Plain holder pairing a source MIME type with its DRM pre-integration configuration and key
 * system details.
 */
package com.valsafen.android.internal.drmsource;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

public class DrmSourceDescriptor {

    public String mimeType;

    public DRMPreIntegrationConfiguration drmConfiguration;

    public DrmKeySystemInfo keySystem;

}
