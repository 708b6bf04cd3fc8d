// Stand-in: react-native-fcm's package; it needs Firebase, which no registry here serves.
package com.evollu.react.fcm;

import com.lorvobex.stubs.EmptyReactPackage;

/**
 * Registers nothing, unlike the real package.
 */
public class FIRMessagingPackage extends EmptyReactPackage {
}
