/*
 * Full-screen dialog shown by CheckNewVersionService when a newer version must be downloaded. It
 * shows the version text passed as "netContent", and on confirm it restarts the service with
 * ACTION DOWNLOAD_UPDATE so the instance that ran the check downloads the APK; cancel only closes
 * the dialog.
 */
package androidapp.jellal.nuanxingnew.version;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;

import com.mas.utils.abutils.AbViewUtil;

public class DownLoadAPKActivity extends FragmentActivity {

    TextView tv_title;
    TextView tv_content;
    MyRoundRectView mrr_cancel;
    MyRoundRectView mrr_sure;
    private TextView tv_ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and fullscreen flag come before super.onCreate and before any content
        // is set, because requestWindowFeature must run before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        ViewGroup vg_main = (ViewGroup) factory.inflate(R.layout.activity_normal, null);
        AbViewUtil.scaleContentView(vg_main);
        setContentView(vg_main);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mrr_cancel = (MyRoundRectView) findViewById(R.id.mrr_cancel);
        mrr_sure = (MyRoundRectView) findViewById(R.id.mrr_sure);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        // Falls back to "暂无" when there is no intent or no "netContent" extra.
        tv_content.setText(getIntent() != null ? (getIntent().getStringExtra("netContent") != null ? getIntent().getStringExtra("netContent") : "暂无") : "暂无");
        tv_title.setText("发现新版本");
        tv_ok.setText("去下载");
        mrr_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service reads the download URL from its own fields, so the download only
                // happens if the instance that ran the check is still alive.
                Intent intent = new Intent(DownLoadAPKActivity.this, CheckNewVersionService.class);
                intent.putExtra("ACTION", CheckNewVersionService.DOWNLOAD_UPDATE);
                startService(intent);
                finish();
            }
        });
        mrr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
