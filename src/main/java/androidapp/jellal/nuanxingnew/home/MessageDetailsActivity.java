/*
 * Shows one alert message in full. Its title, content and time come from the starting Intent's
 * extras "title", "content" and "time", and the back icon finishes the screen.
 */
package androidapp.jellal.nuanxingnew.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.utils.DatesUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 警报消息详情
 */

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_date)
    protected TextView tv_date;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.tv_message_title)
    protected TextView tv_message_title;
    @BindView(R.id.tv_message_content)
    protected TextView tv_message_content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_message_details);
        tv_title.setText(getString(R.string.message_details_title));
        tv_message_title.setText(getIntent().getStringExtra("title"));
        tv_message_content.setText(getIntent().getStringExtra("content"));
        // The time extra is read as a long that defaults to 0 when absent. DatesUtils.formatDate2
        // formats it, and the result fills the argument of the time8 string resource.
        tv_date.setText(getString(R.string.time8,DatesUtils.formatDate2(getIntent().getLongExtra("time",0L))));
    }
    @OnClick({R.id.iv_back})
    protected void click(View view){
        // Only the back icon is bound to this handler, so only its case does any work.
        switch (view.getId()){
            case R.id.iv_back:
                finishSelf();
                break;
            default:
                break;
        }
    }
}
