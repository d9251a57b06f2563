package be.zaltator.ketnet.host;

// Stand-in for the device's Google Play services cast module, for the host (Robolectric): the
// cast framework's classes are the real ones, but they load their implementation from Play
// services, which this host lacks. This gives the app what a device with Play services and no
// cast device gives it: a CastContext with no cast device and a session manager with no session.

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.mediarouter.media.MediaRouteSelector;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CastContext.class)
public class ShadowCastContext {
    private static CastContext instance;
    private CastOptions options;

    /** The route selector for the app's receiver, as the framework merges it. */
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()))
                .build();
    }

    /** No cast device is on this host's network. */
    @Implementation
    protected int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    @Implementation
    protected static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            try {
                instance = allocate(CastContext.class);
                // the options come from the app's options provider named in its manifest, as on a device
                Context app = context.getApplicationContext();
                String provider = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                CastOptions options = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance())
                        .getCastOptions(app);
                for (Field field : CastContext.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.getType() == CastOptions.class) field.set(instance, options);
                    if (field.getType() == SessionManager.class) field.set(instance, new SessionManager(null, context));
                    if (field.getType() == Context.class) field.set(instance, context.getApplicationContext());
                }
                // this shadow answers the instance's calls that would go to Play services
                ShadowCastContext shadow = new ShadowCastContext();
                shadow.options = options;
                Field data = CastContext.class.getDeclaredField("__robo_data__");
                data.setAccessible(true);
                data.set(instance, shadow);
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    @Implementation
    protected static CastContext getSharedInstance() {
        return instance;
    }

    static <T> T allocate(Class<T> type) throws ReflectiveOperationException {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }
}
