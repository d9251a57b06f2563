/*
 * Forwards key and provisioning requests to a handler that can be set or swapped after this object
 * is created.
 */
package com.valsafen.android.internal.drm3;

import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.util.UUID;

public class DelegatingDrmCallback implements MediaDrmCallback {

  /**
   * Stays null until setCallbackHandler is called. Any request before that throws
   * NullPointerException.
   */
  private MediaDrmCallback handler;

  public DelegatingDrmCallback() {
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request)
      throws Exception {
    return handler.executeKeyRequest(uuid, request);
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
      throws Exception {
    return handler.executeProvisionRequest(uuid, request);
  }

  /**
   * Replacing the handler sends every later request to the new one.
   */
  public void setCallbackHandler(MediaDrmCallback handler) {
    this.handler = handler;
  }

}
