// Stand-in for the networking library's entry point, which is not served: keeps the context it is given.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private static Context context;

    public static void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext();
    }
}
