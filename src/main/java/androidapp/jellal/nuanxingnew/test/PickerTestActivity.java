/*
 * Test screen for two picker views: it fills the number picker with two long display values and
 * logs the date-time picker's current time at creation and again on each click.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.view.DateTimerPickerView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import butterknife.BindView;
import butterknife.OnClick;

public class PickerTestActivity extends BaseActivity {

    @BindView(R.id.pikcer)
    protected NumberPickerView pikcer;
    private String[] data;
    @BindView(R.id.dateTimerPickerView)
    protected DateTimerPickerView dateTimerPickerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_picker_test);
        data = new String[]{"a阿克苏绝好的撒好几个has高大上规划大赛的爱过后打撒傻傻的骄傲四个电机阿萨德", "a阿克苏绝好的撒好几个has高大上规划大赛"};
        pikcer.refreshByNewDisplayedValues(data);
        Log.e("PickerTestActivity", dateTimerPickerView.getCurrentTime());
    }

    @OnClick(R.id.root)
    protected void click(View v) {
        // Looping is switched on by the first click; later clicks set it again with no further
        // change, and the log then shows the time the picker currently holds.
        dateTimerPickerView.setIsLoop(true);
        Log.e("PickerTestActivity", dateTimerPickerView.getCurrentTime());

    }

}
