package androidapp.jellal.nuanxingnew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.home.HomeActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.start.WarmTravelMainActivity;

import backend.BackendServer;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        DeviceGeocoder.place(null, null);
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

    /** Splash, guide, then Home as a person reaches it on a first run. */
    public Activity home() {
        launch(true);
        follow();
        ((ViewPager) current.findViewById(R.id.viewpager_yindao)).setCurrentItem(2);
        click(R.id.tv_start);
        Activity home = follow();
        if (!(home instanceof HomeActivity)) throw new AssertionError("not Home: " + home);
        return home;
    }

    /** On the login screen: picks 中国, types the account and logs in; waits until the screen closes. */
    public void login(String phone, String password) {
        if (!(current instanceof SecondLoginActivity)) throw new AssertionError("not the login screen: " + current);
        chooseChina(R.id.tv_choose_country);
        type(R.id.et_phone, phone);
        type(R.id.et_pwd, password);
        click(R.id.tv_login);
        until(() -> current.isFinishing());
    }

    /** Opens the country list from the current screen, picks 中国 and hands it back. */
    public void chooseChina(int button) {
        Activity caller = current;
        click(button);
        Intent request = awaitStarted(5000);
        Activity chooser = show(request);
        until(() -> countries().getAdapter().getItemCount() > 0);
        countries().getChildAt(0).performClick();
        shadowOf(caller).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        current = caller;
    }

    /** The device's gallery holds one picture, this file: what the image picker lists. */
    public static void galleryImage(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY).path = file.getAbsolutePath();
    }

    /** MediaStore's images: the one picture galleryImage wrote. */
    public static class Gallery extends ContentProvider {
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Taps the view that opens the image picker, picks the gallery's first picture and hands it back. */
    public void pickImage(View opener) {
        Activity caller = current;
        opener.performClick();
        Intent request = awaitStarted(5000);
        Activity picker = show(request);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        current = caller;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public RecyclerView countries() {
        return (RecyclerView) current.findViewById(R.id.id_recyclerview);
    }

    /** The device's position: the last fix of its GPS and, through the geocoder, the place there. */
    public static void locate(double latitude, double longitude, String country, String city) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DeviceGeocoder.place(country, city);
    }

    /** From Home, the mine tab asks for a login: logs in there and comes back to Home, now on the mine tab. */
    public Activity loginFromHome(Activity home, String phone, String password) {
        current = home;
        click(R.id.tab3);
        Intent request = awaitStarted(5000);
        Activity login = show(request);
        login(phone, password);
        back(home, request, login);
        return home;
    }

    /** A paid common-reward order of 25 by the given user at the given point, made over HTTP; returns its id. */
    public String order(String uid, String title, double latitude, double longitude) throws IOException {
        String orderId = "T" + System.nanoTime();
        long now = System.currentTimeMillis();
        expect("10000", post("taskType", "30", "uid", uid, "token", "t", "orderId", orderId, "title", title,
                "price", "25", "latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude),
                "startTime", String.valueOf(now), "endTime", String.valueOf(now + 3600000)));
        server.credit(uid, "25");
        expect("10000", post("taskType", "58", "uid", uid, "token", "t", "orderNumber", orderId));
        return orderId;
    }

    /** Real-name verification over HTTP, before the user logs in through the app. */
    public static void verify(String uid, String name) throws IOException {
        expect("10000", post("taskType", "9", "uid", uid, "token", "t", "username", name, "realname", name,
                "identificationNumber", "11010519491231002X"));
    }

    public static void expect(String code, JSONObject reply) {
        if (!code.equals(code(reply))) throw new AssertionError("expected " + code + ": " + reply);
    }

    /** A registered account with a password, made over HTTP as another device would; returns its uid. */
    public String account(String phone, String password) throws IOException {
        post("taskType", "3", "phone", phone, "token", "t");
        JSONObject reply = post("taskType", "2", "phone", phone, "areaCode", "86", "country", "中国", "token", "t",
                "verificationCode", server.lastCode(phone));
        String uid = reply.getJSONObject("body").getString("uid");
        post("taskType", "4", "uid", uid, "password", password, "confirmPassword", password, "token", "t");
        return uid;
    }

    /** One of the app's requests, sent over HTTP as another device would. */
    public static JSONObject post(String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url(MyApplication.getServerIP()).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    public static String code(JSONObject reply) {
        return reply.getJSONObject("status").getString("respCode");
    }

    /** A spot in China more than a hundred kilometres from any other test's, as {latitude, longitude}. */
    public static double[] newPlace() {
        long n = PLACES.incrementAndGet();
        return new double[]{24 + (n % 10) * 2, 100 + (n / 10 % 10) * 2};
    }

    private static final java.util.concurrent.atomic.AtomicLong PLACES = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis() % 100);

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("13%09d", PHONES.incrementAndGet() % 1000000000L);
    }

    private static final java.util.concurrent.atomic.AtomicLong PHONES = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    /** Row i of a list as the list shows it, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The resource that an image view's picture was made from. */
    public static int picture(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The resource of the picture that the current screen's image view shows. */
    public int picture(int id) {
        return picture(current.findViewById(id));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Hands a screen's result back to the one that started it, which is the current screen again. */
    public void back(Activity caller, Intent request, Activity screen) {
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        current = caller;
        idle();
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
