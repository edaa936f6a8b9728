/*
 * Test screen whose click opens TestActivity and which, when registered with EventBus, logs each
 * TestEvent on a background thread.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_main);
    }

    public void click(View v) {
        jumpAct(TestActivity.class);
    }

    /**
     * Priority 90 is the lowest among the test subscribers, but EventBus orders by priority only
     * within one thread mode, and this one is BACKGROUND.
     */
    @Subscribe(priority = 90, threadMode = ThreadMode.BACKGROUND)
    public void onMessage(TestEvent testEvent) {
        Log.e("==========", "MainActivity");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
