package be.zaltator.ketnet.host;

// Stand-in for the device's Google Play services cast module, for the host (Robolectric): the
// cast framework's classes are the real ones, but they load their implementation from Play
// services, which this host lacks. This gives the app what a device with Play services and no
// cast device gives it: a CastContext with no cast device and a session manager with no session.

import android.content.Context;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CastContext.class)
public class ShadowCastContext {
    private static CastContext instance;

    @Implementation
    protected static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            try {
                instance = allocate(CastContext.class);
                for (Field field : CastContext.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.getType() == SessionManager.class) field.set(instance, new SessionManager(null, context));
                    if (field.getType() == Context.class) field.set(instance, context.getApplicationContext());
                }
            } catch (ReflectiveOperationException e) {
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
