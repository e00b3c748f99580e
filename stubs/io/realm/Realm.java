// Stand-in for Realm's entry point: Realm is served only as an AAR whose native library does not
// load on the JVM. Keeps the context it is given.
package io.realm;

import android.content.Context;

public class Realm {
    private static Context context;

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
    }
}
