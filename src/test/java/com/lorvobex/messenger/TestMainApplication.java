package com.lorvobex.messenger;

/**
 * The app as Robolectric creates it: first the host's part that a device does (setting where the
 * native libraries lie, which SoLoader reads), then the app's own start.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, where SoLoader reads it.
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        super.onCreate();
    }
}
