// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served here):
// only the members the app calls. It starts one default app per process and holds no options.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {}

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (apps) {
            return new ArrayList<>(apps);
        }
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (apps) {
            if (apps.isEmpty()) apps.add(new FirebaseApp());
            return apps.get(0);
        }
    }
}
