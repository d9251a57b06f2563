/*
 * Creates media controllers and keeps each one in a static list until destroy takes it out.
 */
package com.valsafen.mediacodec.bridge;

import com.valsafen.android.internal.mediacodec.MediaControllerImpl;

import java.util.ArrayList;
import java.util.List;

public class MediaControllerFactory {

    private final static List<MediaController> controllers = new ArrayList<>();

    public static MediaController create() {
        MediaControllerImpl controller = new MediaControllerImpl();
        controllers.add(controller);
        return controller;
    }

    public static void destroy(MediaController controller) {
        // Removal uses equals, so a controller not made by create, or already removed, leaves the
        // list unchanged.
        controllers.remove(controller);
    }
}
