/*
 * Full-screen dialog opened by CheckNewVersionService when the newest version's APK is already in
 * the download folder. It shows the "netContent" version text. On confirm, it builds the file from
 * the "file" name extra and the folder from FileUtils.getFileDir, hands it to the system installer
 * and closes; cancel or back just closes it.
 */
package androidapp.jellal.nuanxingnew.version;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.utils.ApkUtils;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;

import com.mas.utils.abutils.AbViewUtil;

import java.io.File;

public class InstallAPKActivity extends FragmentActivity {
    /**
     * Bare file name such as "12.apk", resolved against fileDir only when confirm is tapped.
     */
    private String file="";
    TextView tv_title;
    TextView tv_content;
    MyRoundRectView mrr_cancel;
    MyRoundRectView mrr_sure;
    private TextView tv_ok;
    private File fileDir;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title removal and fullscreen must come before any content is added, so they run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The service passes only the name; fileDir is null when storage is not mounted, and then
        // the File is built from the name alone.
        file=getIntent().getStringExtra("file");
        fileDir=FileUtils.getFileDir();
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        ViewGroup vg_main = (ViewGroup) factory.inflate(R.layout.activity_normal, null);
        AbViewUtil.scaleContentView(vg_main);
        setContentView(vg_main);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mrr_sure = (MyRoundRectView) findViewById(R.id.mrr_sure);
        mrr_cancel = (MyRoundRectView) findViewById(R.id.mrr_cancel);
        // Shows "暂无" when there is no intent or no "netContent" extra.
        tv_content.setText(getIntent() != null ? (getIntent().getStringExtra("netContent") != null ? getIntent().getStringExtra("netContent") : "暂无") : "暂无");
        tv_title.setText("本地发现新版本");
        tv_ok.setText("去安装");
        mrr_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File apkFile=new File(fileDir,file);
                // From Android N, the installer needs a FileProvider content URI with read
                // permission instead of a file URI, and the authority is the same one the service
                // uses; no NEW_TASK flag is needed because an activity starts the installer.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "androidapp.jellal.nuanxingnew.fileProvider", apkFile);
                    intent.setDataAndType(uriForFile,"application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    ApkUtils.install(getApplicationContext(), apkFile);
                }
                // The dialog closes whether or not the install starts.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
