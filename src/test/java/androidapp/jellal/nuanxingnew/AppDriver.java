package androidapp.jellal.nuanxingnew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.start.WarmTravelMainActivity;

import backend.BackendServer;

import cn.jpush.im.android.api.JMessageClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as the device would: the launcher intent, the started activities in turn,
 * and the main looper with the server replacement answering on another thread.
 */
public class AppDriver {
    public static final String[] SPLASH_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public final BackendServer server;
    public Activity current;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public AppDriver() throws Exception {
        server = BackendServer.start();
        // A fresh process: the app keeps the signed-in name and password in statics, the chat service its user.
        API.UN = "";
        API.PW = "";
        JMessageClient.logout();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the splash as the launcher does; permissions granted first when asked. */
    public Activity launch(boolean grant) {
        if (grant) shadowOf(app()).grantPermissions(SPLASH_PERMISSIONS);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app(), WarmTravelMainActivity.class));
        return show(intent);
    }

    public Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            idle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the other threads run for a while. */
    public void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Runs the looper until the app starts another activity, then shows it. */
    public Activity follow() {
        Intent next = awaitStarted(5000);
        if (next == null) throw new AssertionError("no activity started from " + current);
        return show(next);
    }

    public Intent awaitStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent next = shadowOf(app()).getNextStartedActivity();
            // the system's permission prompt is not one of the app's screens
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) return next;
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Runs the next service the app starts as the system would: a running one gets the command, else a new one. */
    public Service runService() {
        long end = System.currentTimeMillis() + 5000;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no service started from " + current);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, 1);
        idle();
        return service.get();
    }

    /** Runs the looper until the condition holds (the server answers on its own thread). */
    public void until(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void click(int id) {
        View view = current.findViewById(id);
        if (view == null) throw new AssertionError("no view " + id + " on " + current);
        view.performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the current screen. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
