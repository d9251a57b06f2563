/*
 * Shared base for the license callbacks in this package: it sends a POST over HttpRequest and
 * returns the whole response body as bytes. Subclasses implement key requests through
 * sendPostRequest. Provisioning is handled here by putting the provisioning payload into the URL
 * and sending no body.
 */
package com.valsafen.android.internal.drm3;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.network2.HttpRequest;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractPostDrmCallback implements MediaDrmCallback {

  public byte[] sendPostRequest(String url, @Nullable byte[] data,
      Map<String, String> headers) throws IOException {
    // Declared outside the try so that the finally block can close the request, and only when
    // construction got far enough to assign it.
    HttpRequest req = null;
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      // A null header map is replaced with an empty one, so HttpRequest always receives a map.
      if (headers == null) {
        headers = new HashMap<>();
      }

      req = new HttpRequest("POST", new URL(url), headers);
      req.open();

      // With null data no body is written. The provisioning path relies on this.
      if (data != null) {
        req.send(new ByteArrayInputStream(data));
      }
      req.receive(bos);

      return bos.toByteArray();
    } finally {
      if (req != null) {
        req.close();
      }
    }
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
      throws IOException {
    String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
    return sendPostRequest(url, null, null);
  }
}
