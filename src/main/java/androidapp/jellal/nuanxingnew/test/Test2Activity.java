/*
 * Test screen whose click posts a TestEvent on the default EventBus and which, when registered,
 * logs each TestEvent on the main thread.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Test2Activity extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_test2);
    }

    /**
     * Priority 110 is the highest among the main-thread test subscribers, so a registered instance
     * receives a posted event before TestFragment and TestActivity.
     */
    @Subscribe(priority = 110, threadMode = ThreadMode.MAIN)
    public void onMessage(TestEvent testEvent) {
        Log.e("==========", "TestA2ctivity");
    }

    public void click(View v) {
        EventBus.getDefault().post(new TestEvent("Test2Activity"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
