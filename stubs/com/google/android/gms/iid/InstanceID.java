// Stand-in: Google Play services' InstanceID (play-services-gcm), which no registry here serves;
// react-native-device-info reads getId(). A random id, kept for the app's install as the real one is.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            // Real ids are not UUIDs; this one is.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
