// Stand-in: react-native-firebase's package; it needs Firebase and Play services, which no registry here serves.
package io.invertase.firebase;

import com.lorvobex.stubs.EmptyReactPackage;

/**
 * Registers nothing, unlike the real package.
 */
public class RNFirebasePackage extends EmptyReactPackage {
}
