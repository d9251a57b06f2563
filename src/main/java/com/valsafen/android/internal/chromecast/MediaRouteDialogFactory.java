package com.valsafen.android.internal.chromecast;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Factory for building a {@link Dialog} to interact with Cast devices. If connected to
 * a Cast device, {@link #createDialog(MediaRouter, MediaRouteSelector, Context)}
 * will create a dialog allowing the user to choose from a list of possible actions on the device,
 * such as disconnect. Otherwise, the dialog allows the user to choose a Cast device to connect to.
 */
public class MediaRouteDialogFactory {

    /**
     * All members are static; an instance carries no state.
     */
    public MediaRouteDialogFactory() {}

    /**
     * Creates a {@link Dialog} to interact with the currently selected route. If the selected
     * route is not the default route and matches the selector, this creates a controller dialog.
     * Otherwise, it creates a dialog which allows the user to select any route which matches the
     * selector.
     *
     * @param router           A {@link MediaRouter} instance whose selected route decides which
     *                         dialog is created.
     * @param selector         A {@link MediaRouteSelector} instance which picks out only the routes that satisfy
     *                         the application's requirements.
     * @param context             A {@link Context} to get instances of {@link MediaRouteChooserDialog}
     *                         and {@link MediaRouteControllerDialog}.
     * @return A correct {@link Dialog} instance for the current state.
     */
    public static Dialog createDialog(
            @NonNull MediaRouter router, @NonNull MediaRouteSelector selector, @NonNull Context context) {
        if (matchesSelectedRoute(selector, router.getSelectedRoute())) {
            return new MediaRouteControllerDialog(context);
        }

        MediaRouteChooserDialog dialog = new MediaRouteChooserDialog(context);
        // Limits the list to routes the selector accepts, the same selector used for the
        // controller check above.
        dialog.setRouteSelector(selector);
        return dialog;
    }

    private static boolean matchesSelectedRoute(MediaRouteSelector selector, MediaRouter.RouteInfo route) {
        // The default route is the device's own output, so it never counts as a Cast connection,
        // even when it matches the selector.
        return !route.isDefault() && route.matchesSelector(selector);
    }
}
