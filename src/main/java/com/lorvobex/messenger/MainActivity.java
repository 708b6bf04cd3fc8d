/*
 * Hosts the React Native UI for the component "LorvobexApp" and, while it is on screen, holds the
 * device awake and keeps the lock screen out of the way. A keyguard lock and a full wake lock are
 * both created in onCreate. They are then switched off in onStop and on again in onRestart, so
 * each acquire is paired with one release.
 */
package com.lorvobex.messenger;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class MainActivity extends ReactActivity {
		
    /**
     * Request code that onRequestPermissionsResult matches on; a result carrying any other code
     * falls through the switch untouched.
     */
    private static final int TAG_CODE_PERMISSION_LOCATION = 0;

    /**
     * Both locks are created in onCreate, which the lifecycle runs before onRestart or onStop can
     * use them.
     */
    private KeyguardManager.KeyguardLock kgl;
    private PowerManager.WakeLock wl;

    @Override
    public void onNewIntent(Intent intent) {
        // Fine location is checked first, and coarse location only when fine is not granted.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionCheck = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this newest intent rather than
        // the one that first launched the activity.
        this.setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int permissionCheck;
        switch (requestCode) {
            case TAG_CODE_PERMISSION_LOCATION:
                // The platform can deliver an empty results array when the request is interrupted,
                // so index 0 is read only when present.
                if (grantResults.length > 0) {
                    permissionCheck = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      Log.e("pjapp", "This is my log message11");
      super.onCreate(savedInstanceState);
      Log.e("pjapp", "This is my log message12");
      // Wake the device and get past the lock screen
      KeyguardManager kgm=(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
      kgl=kgm.newKeyguardLock("keyguard");
      PowerManager power = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
      // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on, not just keep an already lit
      // screen from dimming.
      wl = power.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
      kgl.disableKeyguard();
      // Acquired with no timeout; released in onStop and taken again in onRestart, so the screen
      // stays on while the app is visible.
      wl.acquire();
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    }

    @Override
    protected void onRestart() {
      super.onRestart();
      kgl.disableKeyguard();
      // The wake lock is reference counted by default, so this acquire must match the release in
      // onStop; with onCreate, onStop, onRestart, onStop the count stays balanced.
      wl.acquire();
    }

    @Override
    protected void onStop() {
      // Outside the app the lock screen comes back and the screen may sleep.
      kgl.reenableKeyguard();
      wl.release();
      super.onStop();
    }

    @Override
    protected String getMainComponentName() {
        return "LorvobexApp";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // The gesture handler library needs this root view subclass to receive touch
                // events for its handlers.
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }
        };
    }
}
