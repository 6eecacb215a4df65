// Stand-in for Realm Java 3.x (io.realm.log.RealmLog): Realm's logger.
package io.realm.log;

import android.util.Log;

import java.util.Locale;

public final class RealmLog {
    private static final String TAG = "REALM_JAVA";

    public static void debug(String message, Object... args) {
        Log.d(TAG, String.format(Locale.US, message, args));
    }
}
