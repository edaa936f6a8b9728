/*
 * Checks where the splash screen leads, driving it through AppDriver under Robolectric. After
 * launch(true) it goes to the guide and then Home. After launch(false) it goes through the
 * permission request, which answer replies to. A null from awaitStarted within its timeout is how
 * a test shows that no activity was started.
 */
package androidapp.jellal.nuanxingnew.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's routes: guide on the first run, Home after it, and what a refused permission does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @Test
    public void firstRunShowsGuideThenHomeAndNextStartGoesHome() {
        driver.launch(true);
        Activity guide = driver.follow();
        assertEquals(YinDaoActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewpager_yindao);
        // The page count minus one is the last page, and idle lets the pager settle before
        // tv_start is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        driver.idle();
        driver.click(R.id.tv_start);
        assertEquals(HomeActivity.class, driver.follow().getClass());
        assertTrue(guide.isFinishing());

        // A second launch in the same test skips the guide, so leaving the guide is remembered
        // beyond the activity that showed it.
        driver.launch(true);
        assertEquals(HomeActivity.class, driver.follow().getClass());
    }

    @Test
    public void grantAtThePromptOpensTheGuideOnce() {
        Activity splash = driver.launch(false);
        // Granting on the application shadow before answering makes later permission checks see
        // the grant, not only the results passed to the callback.
        shadowOf(AppDriver.app()).grantPermissions(AppDriver.SPLASH_PERMISSIONS);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(YinDaoActivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
        // A second start within 1.5 s would mean the grant opened the guide twice.
        assertNull(driver.awaitStarted(1500));
    }

    @Test
    public void deniedPermissionLeavesSplashWaiting() {
        Activity splash = driver.launch(false);
        // With a rationale to show, the denial counts as one that can be asked again, so the
        // splash neither moves on nor offers a dialog.
        for (String perm : AppDriver.SPLASH_PERMISSIONS) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertNull(driver.awaitStarted(1500));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void permanentDenialShowsSettingsDialog() {
        // No rationale is set here, so the denial reads as permanent and a dialog is expected
        // instead.
        Activity splash = driver.launch(false);
        answer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(driver.awaitStarted(1500));
    }

    private void answer(Activity splash, int result) {
        // Replies with one result for every permission of the last request, under that request's
        // code, then idles so the splash's response has run before the asserts.
        String[] perms = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[perms.length];
        java.util.Arrays.fill(results, result);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, perms, results);
        driver.idle();
    }
}
