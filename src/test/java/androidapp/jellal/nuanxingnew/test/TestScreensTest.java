package androidapp.jellal.nuanxingnew.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.view.DateTimerPickerView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static androidapp.jellal.nuanxingnew.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the test package, each opened by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @Test
    public void testEventReachesSubscribersByPriority() {
        driver.show(new Intent(app(), MainActivity.class));
        firstChild().performClick();
        driver.follow();
        ((RecyclerView) driver.current.findViewById(R.id.id_recyclerview)).getChildAt(3).performClick();
        AppCompatActivity test2 = (AppCompatActivity) driver.follow();
        // nothing in the app hosts TestFragment: the last screen takes it
        test2.getSupportFragmentManager().beginTransaction().add(new TestFragment(), "test").commitNow();
        ShadowLog.clear();
        firstChild().performClick();
        driver.until(() -> ShadowLog.getLogsForTag("==========").size() == 4);
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("==========")) order.add(item.msg);
        assertEquals(Arrays.asList("TestA2ctivity", "TestFragment", "TestActivity", "MainActivity"), order);
    }

    @Test
    public void tapShowsDialogThatBackCancels() {
        driver.show(new Intent(app(), TestDialogActivity.class));
        driver.click(R.id.root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NiftyDialogBuilder);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.sure));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void pickedImageIsShownCompressed() throws Exception {
        // a photo on the device, as a camera app leaves it in the media store
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Cursor row = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Activity screen = driver.show(new Intent(app(), TestImgActivity.class));
        driver.click(R.id.root);
        Intent request = driver.awaitStarted(5000);
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        Activity grid = driver.show(request);
        // the picker's screen: its title bar, then the grid in a frame
        ViewGroup frame = (ViewGroup) ((ViewGroup) content(grid).getChildAt(0)).getChildAt(1);
        ((GridView) frame.getChildAt(0)).performItemClick(null, 0, 0);
        assertTrue(grid.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        final ImageView first = screen.findViewById(R.id.iv_1);
        driver.until(() -> first.getDrawable() != null);
        assertNull(((ImageView) screen.findViewById(R.id.iv_2)).getDrawable());
        assertEquals(1, new File(app().getCacheDir(), "luban").list().length);
    }

    @Test
    public void pickersShowGivenEntriesAndTapTurnsLoopingOn() {
        ShadowLog.clear();
        long now = System.currentTimeMillis();
        Activity screen = driver.show(new Intent(app(), PickerTestActivity.class));
        NumberPickerView entries = screen.findViewById(R.id.pikcer);
        assertEquals(2, entries.getDisplayedValues().length);
        assertEquals(1, entries.getMaxValue());
        DateTimerPickerView time = screen.findViewById(R.id.dateTimerPickerView);
        long shown = Long.parseLong(ShadowLog.getLogsForTag("PickerTestActivity").get(0).msg);
        assertTrue(Math.abs(shown - now) < 120000);
        NumberPicker minutes = (NumberPicker) time.getChildAt(2);
        assertFalse(minutes.getWrapSelectorWheel());
        driver.click(R.id.root);
        assertTrue(minutes.getWrapSelectorWheel());
        assertEquals(time.getCurrentTime(), ShadowLog.getLogsForTag("PickerTestActivity").get(1).msg);
    }

    /**
     * Robolectric's legacy graphics decode no file descriptor on SDK 35, which ImageView.setImageURI uses for a
     * file: this reads it as a stream, which they decode.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The one button of the current screen's layout, which has no id. */
    private android.view.View firstChild() {
        return ((ViewGroup) content(driver.current).getChildAt(0)).getChildAt(0);
    }
}
