/*
 * Lazily built test fragment: its scaled view is created only in onCreateViewLazy, and when
 * registered with EventBus it logs each TestEvent on the main thread at priority 105.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends BaseLazyFragment {


    @Subscribe(priority = 105, threadMode = ThreadMode.MAIN)
    public void onMessage(TestEvent testEvent) {
        Log.e("==========", "TestFragment");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        View view = scaleRootView(inflater, R.layout.fragment_test);
        setContentView(view);
    }
}
