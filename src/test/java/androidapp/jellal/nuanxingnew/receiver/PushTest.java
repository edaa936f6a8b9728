/*
 * Checks that a push custom message, broadcast as JPushInterface.ACTION_MESSAGE_RECEIVED with a
 * JSON body, becomes notification 1, and that tapping it starts an order screen. The message's
 * type picks the screen (1 gives HelpOrderDetailActivity2, 0 gives HelpOrderDetailActivity), and
 * its orderId is passed as "args0". A later push replaces the earlier one, and NotificationUtils
 * is also called directly and gives the same result.
 */
package androidapp.jellal.nuanxingnew.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A custom message from the push service becomes a notification that opens the screen its type picks. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void customMessageIsNotifiedAndOpensItsOrder() throws Exception {
        AppDriver driver = new AppDriver();
        driver.home();
        push("{\"type\":1,\"orderId\":\"T42\",\"title\":\"暖行\",\"content\":\"求助者已选择您为帮助者\"}");
        // Lets the queued broadcast reach its receiver before the notification is read.
        driver.idle();
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("暖行", shadowOf(notification).getContentTitle().toString());
        assertEquals("求助者已选择您为帮助者", shadowOf(notification).getContentText().toString());
        // Sending the content intent stands in for a tap, and awaitStarted returns the Intent it
        // started.
        notification.contentIntent.send();
        Intent tapped = driver.awaitStarted(5000);
        assertEquals(HelpOrderDetailActivity2.class.getName(), tapped.getComponent().getClassName());
        assertEquals("T42", tapped.getStringExtra("args0"));
    }

    @Test
    public void tapOpensTheLatestPushsOrder() throws Exception {
        AppDriver driver = new AppDriver();
        driver.home();
        push("{\"type\":0,\"orderId\":\"A1\",\"title\":\"暖行\",\"content\":\"有人申请帮助\"}");
        push("{\"type\":0,\"orderId\":\"B2\",\"title\":\"暖行\",\"content\":\"有人申请帮助\"}");
        driver.idle();
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes are posted under id 1, so only the second one's notification remains, and
        // its tap opens B2.
        shadowOf(manager).getNotification(1).contentIntent.send();
        Intent tapped = driver.awaitStarted(5000);
        assertEquals(HelpOrderDetailActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("B2", tapped.getStringExtra("args0"));
    }

    @Test
    public void statusBarNotificationOpensTheOrderItsTypePicks() throws Exception {
        AppDriver driver = new AppDriver();
        // Calls the notification builder with no push and no Home. Type 0 with order C3 opens the
        // same screen as a type 0 push.
        new androidapp.jellal.nuanxingnew.utils.NotificationUtils().bulidNotification(AppDriver.app(), "暖行", "有人申请帮助",
                R.mipmap.sy_tab_fabu, null, 0, "C3");
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(1).contentIntent.send();
        Intent tapped = driver.awaitStarted(5000);
        assertEquals(HelpOrderDetailActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("C3", tapped.getStringExtra("args0"));
    }

    /**
     * Sends the broadcast the way the push service would, with the raw message under
     * EXTRA_MESSAGE.
     */
    private static void push(String message) {
        AppDriver.app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
    }
}
