/*
 * Robolectric tests that start the app's MainApplication and MainActivity and check wake-lock and
 * keyguard handling across the activity lifecycle, the React root view, delivery of newer intents,
 * the headless task service's config, the RunApp module and the manifest's permissions. Helpers
 * launch the activity from the package's launcher intent and take RunApp from the host's
 * ReactInstanceManager, so tests exercise the registration as the app wires it. Several checks
 * read private React Native fields by reflection, so they depend on those field names.
 */
package com.lorvobex.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaMethodWrapper;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric builds the application from the manifest, using TestMainApplication by its
     * Test-prefix naming convention; the cast holds because that class extends MainApplication.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    /** Arrays without React Native's native library, as its own unit tests make them. */
    @Implements(Arguments.class)
    public static class JavaOnlyArguments {
        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    private ActivityController<MainActivity> launch() {
        // Uses the manifest's launcher entry, so the test fails if MainActivity is not the
        // launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start, post-create, resume and visible, so lifecycle effects are
        // already applied on return.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** RunApp as the app's own host registers it: through the RunAppPackage it lists. */
    private RunApp runApp(ReactApplicationContext context) {
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        // Reads the manager's private package list by reflection; the unchecked cast assumes the
        // field holds ReactPackage instances.
        for (ReactPackage reactPackage : (List<ReactPackage>) getField(manager, "mPackages")) {
            if (reactPackage instanceof RunAppPackage) {
                // Taking element 0 relies on RunAppPackage returning a one-element list.
                return (RunApp) reactPackage.createNativeModules(context).get(0);
            }
        }
        throw new AssertionError("RunAppPackage is not in the host's package list");
    }

    private static void assertStartedMainActivityInNewTask(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Bit test: the flag must be set, whatever other flags are present; a start from a
        // non-activity context needs it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchWakesAndUnlocksTheDeviceAndShowsTheReactApp() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The lock must carry exactly these two flags combined, nothing more.
        assertEquals(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, (int) getField(lock, "mFlags"));
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        // Extracts the shadow so the lock's enabled state can be read.
        ShadowKeyguardManager.ShadowKeyguardLock keyguardLock = Shadow.extract(keyguard.newKeyguardLock("k"));
        assertFalse(keyguardLock.isEnabled());
        // Stopping must release the wake lock and re-enable the keyguard; restarting must take
        // both again.
        controller.pause().stop();
        assertFalse(lock.isHeld());
        assertTrue(keyguardLock.isEnabled());
        controller.restart().resume();
        assertTrue(lock.isHeld());
        assertFalse(keyguardLock.isEnabled());
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        // Masking ignores unrelated window flags; equality then requires all three to be set.
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);

        // The React root is expected as the first child of the content frame.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof RNGestureHandlerEnabledRootView);
        assertEquals("LorvobexApp", getField(root, "mJSModuleName"));
        // Dev support must be disabled, so the host runs without developer tooling.
        assertTrue(app.getReactNativeHost().getReactInstanceManager().getDevSupportManager() instanceof DisabledDevSupportManager);
    }

    @Test
    public void newerLaunchBecomesTheActivityIntent() {
        ActivityController<MainActivity> controller = launch();
        Intent newer = new Intent(app, MainActivity.class).putExtra("call", "2");
        // Passes only if the activity adopts the delivered intent instead of keeping the launcher
        // intent.
        controller.newIntent(newer);
        assertSame(newer, controller.get().getIntent());
    }

    @Test
    public void permissionAnswerIsTakenEvenWhenEmpty() {
        MainActivity activity = launch().get();
        // No assertions: the test passes if neither an empty answer nor a single granted one
        // throws.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        activity.onRequestPermissionsResult(0, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void headlessTaskConfigForAnIntentWithoutExtras() throws Exception {
        // Throws NameNotFoundException unless the manifest declares the service.
        app.getPackageManager().getServiceInfo(new ComponentName(app, MyTaskService.class), 0);
        // setupService creates the service and runs onCreate before the config is requested.
        HeadlessJsTaskConfig config = Robolectric.setupService(MyTaskService.class).getTaskConfig(new Intent());
        assertEquals("MyTaskService", getField(config, "mTaskKey"));
        assertNull(getField(config, "mData"));
        // Expects a timeout of 5000 ms and that the task may also run while the app is in the
        // foreground.
        assertEquals(5000L, (long) getField(config, "mTimeout"));
        assertTrue((boolean) getField(config, "mAllowedInForeground"));
    }

    @Test
    public void hostRegistersRunApp() {
        assertEquals("RunApp", runApp(new ReactApplicationContext(app)).getName());
    }

    @Test
    public void showBringsTheAppToTheFront() {
        // Passes when calling show starts MainActivity in a new task.
        runApp(new ReactApplicationContext(app)).show("1", 0);
        assertStartedMainActivityInNewTask(app);
    }

    @Test
    @Config(shadows = JavaOnlyArguments.class)
    public void compareSortsRowsInPolishOrderAndResolvesThem() throws Exception {
        RunApp runApp = runApp(new ReactApplicationContext(app));
        // The bridge takes only the argument types it can convert from JS.
        new JavaMethodWrapper(new JavaModuleWrapper(null, new ModuleHolder(runApp)),
                RunApp.class.getMethod("compare", ReadableArray.class, Promise.class), false).getSignature();
        // Each row is [word, id], given in an unsorted order.
        JavaOnlyArray rows = JavaOnlyArray.of(JavaOnlyArray.of("żaba", "1"), JavaOnlyArray.of("łąka", "2"),
                JavaOnlyArray.of("zebra", "3"), JavaOnlyArray.of("ąb", "4"), JavaOnlyArray.of("abc", "5"));
        List<Object> resolved = new ArrayList<>();
        // The resolve callback records its first argument; reject is null, so a rejection would
        // not be recorded.
        runApp.compare(rows, new PromiseImpl(args -> resolved.add(args[0]), null));
        // Polish collation puts ą after a, ł after l and ż after z, giving abc, ąb, łąka, zebra,
        // żaba; plain code-point order would instead put ąb, łąka and żaba after zebra. The list
        // must hold exactly one resolution.
        assertEquals(Arrays.asList(JavaOnlyArray.of(JavaOnlyArray.of("abc", "5"), JavaOnlyArray.of("ąb", "4"),
                JavaOnlyArray.of("łąka", "2"), JavaOnlyArray.of("zebra", "3"), JavaOnlyArray.of("żaba", "1"))), resolved);
    }

    @Test
    public void initializeTakesTheDeviceEventEmitter() {
        List<Class<?>> asked = new ArrayList<>();
        // Records every requested JavaScript module and returns null, so no real bridge is needed.
        ReactApplicationContext bridged = new ReactApplicationContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                asked.add(module);
                return null;
            }
        };
        runApp(bridged).initialize();
        // initialize must ask for the device event emitter exactly once and for no other module.
        assertEquals(Arrays.asList(RCTDeviceEventEmitter.class), asked);
    }

    @Test
    public void bridgeStartsTheMainActivity() {
        // Makes startActivity fail for intents that no manifest activity resolves.
        shadowOf(app).checkActivities(true);
        new RunAppBridge(app).startMethod();
        assertStartedMainActivityInNewTask(app);
    }

    @Test
    public void manifestDeclaresAndUsesTheC2dPermission() throws Exception {
        // GET_PERMISSIONS fills both the declared and the requested permission arrays.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Manifest here is the app's own generated class from the same package; the C2D permission
        // must be the first one declared.
        assertEquals(Manifest.permission.C2D_MESSAGE, info.permissions[0].name);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
