/*
 * Exposes one native module, RunApp, to React Native and no view managers.
 */
package com.lorvobex.messenger;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Package that registers this app's own native module, RunApp, with React Native.
 */
public class RunAppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a new RunApp around the given context on every call; the list always holds
        // exactly that one module.
        return Collections.<NativeModule>singletonList(new RunApp(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list adds no native UI components.
        return Collections.emptyList();
    }
}
