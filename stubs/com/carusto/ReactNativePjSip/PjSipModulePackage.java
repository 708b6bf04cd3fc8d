// Stand-in: react-native-pjsip's package; its SIP classes and native libraries come from a download outside every registry.
package com.carusto.ReactNativePjSip;

import com.lorvobex.stubs.EmptyReactPackage;

/**
 * Registers nothing, unlike the real package.
 */
public class PjSipModulePackage extends EmptyReactPackage {
}
