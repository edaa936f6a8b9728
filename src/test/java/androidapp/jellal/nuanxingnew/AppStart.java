package androidapp.jellal.nuanxingnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidapp.jellal.nuanxingnew.start.YinDaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: run by name (README), not by the test run. Starts the server replacement,
 * places the device in Beijing, launches the splash as the launcher would, grants what it asks, follows it to
 * the screen it routes to (on a first run the guide, then Home through the guide's button), prints each screen
 * and the last one again once it has settled, and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        // the device is in Beijing: its GPS has a fix there
        AppDriver.locate(39.9042, 116.4074, "中国", "北京市");
        driver.launch(true);
        print(driver);
        Intent next;
        while ((next = driver.awaitStarted(4000)) != null) {
            driver.show(next);
            print(driver);
            if (driver.current instanceof YinDaoActivity) {
                // a first run: page through the guide and tap its start button, as a person would
                ViewPager pager = driver.current.findViewById(R.id.viewpager_yindao);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                driver.idle();
                driver.click(R.id.tv_start);
            }
        }
        print(driver);
        View root = driver.current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(AppDriver driver) {
        Activity screen = driver.current;
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts:  " + driver.visibleTexts());
    }
}
