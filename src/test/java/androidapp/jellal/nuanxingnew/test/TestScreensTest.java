/*
 * Opens screens of the test package with explicit intents through AppDriver under Robolectric,
 * with DeviceImageDecoder as a shadow. Each screen is checked by its views, its dialogs and what
 * it writes to the log. ShadowLog is cleared before the part being measured, so earlier entries
 * don't shift counts or indexes. driver.until is used wherever a result is waited for rather than
 * read at once.
 */
package androidapp.jellal.nuanxingnew.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.DeviceImageDecoder;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.view.DateTimerPickerView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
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
@Config(shadows = DeviceImageDecoder.class)
public class TestScreensTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @Test
    public void testEventReachesSubscribersByPriority() {
        driver.show(new Intent(app(), MainActivity.class));
        // Two follows lead from MainActivity, through the fourth item of the next screen's list,
        // to the screen whose first button is clicked last.
        firstChild().performClick();
        driver.follow();
        ((RecyclerView) driver.current.findViewById(R.id.id_recyclerview)).getChildAt(3).performClick();
        driver.follow();
        // The log is cleared only now, so only the four entries from the final click are counted.
        ShadowLog.clear();
        firstChild().performClick();
        driver.until(() -> ShadowLog.getLogsForTag("==========").size() == 4);
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("==========")) order.add(item.msg);
        // The asserted list is the order in which the four entries were logged, first to last.
        assertEquals(Arrays.asList("TestA2ctivity", "TestFragment", "TestActivity", "MainActivity"), order);
    }

    @Test
    public void tapShowsDialogThatBackCancels() {
        driver.show(new Intent(app(), TestDialogActivity.class));
        driver.click(R.id.root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NiftyDialogBuilder);
        assertTrue(dialog.isShowing());
        // Finding the sure button shows that the dialog's own layout was inflated.
        assertNotNull(dialog.findViewById(R.id.sure));
        // Back on the dialog alone dismisses it, with no button pressed.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedImageIsShownCompressed() throws Exception {
        AppDriver.galleryImage("photo.png");
        Activity screen = driver.show(new Intent(app(), TestImgActivity.class));
        driver.pickImage(screen.findViewById(R.id.root));
        final ImageView first = screen.findViewById(R.id.iv_1);
        driver.until(() -> first.getDrawable() != null);
        assertNull(((ImageView) screen.findViewById(R.id.iv_2)).getDrawable());
        // Exactly one file in the cache's luban directory shows that the single pick was written
        // out once.
        assertEquals(1, new File(app().getCacheDir(), "luban").list().length);
        // Every pick is kept: the second and third fill the next views, a fourth shows the first three again.
        driver.pickImage(screen.findViewById(R.id.root));
        driver.until(() -> ((ImageView) screen.findViewById(R.id.iv_2)).getDrawable() != null);
        driver.pickImage(screen.findViewById(R.id.root));
        driver.until(() -> ((ImageView) screen.findViewById(R.id.iv_3)).getDrawable() != null);
        // The first view's drawable is kept to compare by identity, because the fourth pick must
        // put a different one there.
        final Drawable shown = first.getDrawable();
        driver.pickImage(screen.findViewById(R.id.root));
        driver.until(() -> first.getDrawable() != shown);
    }

    @Test
    public void pickersShowGivenEntriesAndTapTurnsLoopingOn() {
        // Cleared first, so get(0) and get(1) below are this screen's first and second entries
        // under its tag.
        ShadowLog.clear();
        long now = System.currentTimeMillis();
        Activity screen = driver.show(new Intent(app(), PickerTestActivity.class));
        NumberPickerView entries = screen.findViewById(R.id.pikcer);
        assertEquals(2, entries.getDisplayedValues().length);
        assertEquals(1, entries.getMaxValue());
        DateTimerPickerView time = screen.findViewById(R.id.dateTimerPickerView);
        long shown = Long.parseLong(ShadowLog.getLogsForTag("PickerTestActivity").get(0).msg);
        // The first entry is a time in milliseconds and must lie within 120000 ms, two minutes, of
        // the moment before the screen opened.
        assertTrue(Math.abs(shown - now) < 120000);
        // Child 2 of the date-time picker is taken as the minutes wheel, whose wrapping starts
        // off.
        NumberPicker minutes = (NumberPicker) time.getChildAt(2);
        assertFalse(minutes.getWrapSelectorWheel());
        driver.click(R.id.root);
        assertTrue(minutes.getWrapSelectorWheel());
        // The click also logs the picker's time, which must equal getCurrentTime read after it.
        assertEquals(time.getCurrentTime(), ShadowLog.getLogsForTag("PickerTestActivity").get(1).msg);
    }

    private static ViewGroup content(Activity activity) {
        // android.R.id.content is the frame that holds the layout an activity sets as its content.
        return activity.findViewById(android.R.id.content);
    }

    /** The one button of the current screen's layout, which has no id. */
    private android.view.View firstChild() {
        // Takes the frame's first child, which is the layout root, and then that root's first
        // child, so it relies on driver.current being the intended screen and on the button
        // staying first.
        return ((ViewGroup) content(driver.current).getChildAt(0)).getChildAt(0);
    }
}
