/*
 * Sets up the process-wide React Native host: it names the JS entry module, turns off developer
 * support and lists every native package whose modules are exposed to JavaScript. The host is
 * built once per Application instance and handed out through getReactNativeHost, which
 * ReactActivity uses to start the JS side. onCreate initialises SoLoader so that the native
 * libraries these packages depend on can be loaded.
 */
package com.lorvobex.messenger;

import android.app.Application;
import android.util.Log;

import ca.bigdata.voice.dtmf.BigDataDTMFPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.avishayil.rnrestart.ReactNativeRestartPackage;
import com.bolan9999.SpringScrollViewPackage;
import com.carusto.ReactNativePjSip.PjSipModulePackage;
import com.evollu.react.fcm.FIRMessagingPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.keychain.KeychainPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.rnfs.RNFSPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.zmxv.RNSound.RNSoundPackage;
import com.zxcpoiu.incallmanager.InCallManagerPackage;

import fr.bamlab.rnimageresizer.ImageResizerPackage;

import io.invertase.firebase.RNFirebasePackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, the JS bundle comes from the packaged assets rather than from
      // a development server.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Only the packages in this list are registered with the host; dropping one leaves its
      // native modules and views unavailable to JavaScript, and RunAppPackage is the one that
      // belongs to this app.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new FIRMessagingPackage(),
          new SpringScrollViewPackage(),
          new RNGestureHandlerPackage(),
          new InCallManagerPackage(),
          new RNFetchBlobPackage(),
          new VectorIconsPackage(),
          new ReactNativeRestartPackage(),
          new PjSipModulePackage(),
          new LinearGradientPackage(),
          new KeychainPackage(),
          new RNFSPackage(),
          new RNFirebasePackage(),
          new RNDeviceInfo(),
          new RunAppPackage(),
          new ImageResizerPackage(),
          new ImagePickerPackage(),
          new BackgroundTimerPackage(),
          new ReactNativeContacts(),
          new BigDataDTMFPackage(),
          new RNSoundPackage()
      );
    }

    @Override
    protected String getJSMainModuleName() {
      // The bundler resolves this name to the index entry file of the JS project.
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.e("pjapp", "This is my log message8");
    // SoLoader must be initialised before React Native loads any of its native libraries, so this
    // runs in the Application's onCreate.
    SoLoader.init(this, false);
  }
}
