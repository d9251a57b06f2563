/*
 * Creates a Session2 only after RuntimeChecks.ensureInitialized returns; if that throws, no
 * session is made.
 */
package com.valsafen.android.internal.runtime;

import com.valsafen.android.internal.streams.Session2;

public final class SessionFactory {

    public static Session2 create() {
        RuntimeChecks.ensureInitialized();
        return new Session2();
    }

}
