/*
 * Native module "RunApp" lets JavaScript bring the app's launcher activity to the front and sort
 * rows of strings using Polish collation. compare copies the bridged array into String arrays,
 * sorts the rows in place by their first column and resolves the promise with the reordered rows.
 * initialize caches the device event emitter in a static field once the bridge is ready.
 */
package com.lorvobex.messenger;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

public class RunApp extends ReactContextBaseJavaModule {
    private static DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;
    /**
     * Evaluated once when the module is constructed.
     */
    final Activity activity = getCurrentActivity();

    public RunApp(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(String isStart, int toast) {
        Log.e("pjapp", "wyrachowanie 2");
        Activity context = getCurrentActivity();
        Log.e("pjapp", "error exc 2");
        Intent LaunchIntent = getReactApplicationContext()
            .getPackageManager()
            .getLaunchIntentForPackage("com.lorvobex.messenger");
        if (LaunchIntent != null) {
            getReactApplicationContext().startActivity(LaunchIntent);
        }
    }

    @ReactMethod
    public void compare(ReadableArray rows, Promise myPromise) {
      // The bridge hands over arrays only as ReadableArray; the rows are copied out to sort them.
      String[][] words = new String[rows.size()][];
      for (int i = 0; i < words.length; i++) {
          // Every element of a row must be a string, or toArray fails; each row also needs at
          // least one element, because sortStrings reads index 0.
          words[i] = (String[]) Arguments.toList(rows.getArray(i)).toArray(new String[0]);
      }
      Locale plLocale = new Locale("pl", "PL");
      // Polish collation puts "ą" between "a" and "b", so rows keyed "b", "ą", "a" come out as
      // "a", "ą", "b".
      Collator collator = Collator.getInstance(plLocale);
      Log.d("pjapp words before 1", Arrays.toString(words)); 
      // Sorts in place; the promise resolves with the rows, now reordered.
      sortStrings(collator, words);
      Log.d("pjapp words after 1", Arrays.toString(words));   
      myPromise.resolve(Arguments.fromList(Arrays.asList(words)));
    }

    // Sorts the rows in place by their first element using the given collator
    public static void sortStrings(Collator collator, String[][] words) {
      for (int i = 0; i < words.length; i++) {
          for (int j = i + 1; j < words.length; j++) {
              // Exchange sort: pass i swaps in any later row with a smaller key, e.g. keys c,a,b
              // become a,c,b at i=0 and then a,b,c at i=1.
              if (collator.compare(words[i][0], words[j][0]) > 0) {
                  String[] temp = words[i];
                  words[i] = words[j];
                  words[j] = temp;
              }
          }
      }
    }

    @Override
    public void initialize() {
        super.initialize();
        eventEmitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through NativeModules.
        return "RunApp";
    }
}
