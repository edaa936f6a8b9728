/*
 * Shows the settings screen and carries out its actions: clearing the cache, the global no-disturb
 * and notification-sound switches, the version check, logout, and links to the about, contact and
 * rules screens. onCreate builds the cache-clearing confirmation dialog once, then paints both
 * switches from SharedPreferences and sums the cache folder sizes for the label. It also asks
 * JMessageClient for the server's no-disturb value, and that reply can overwrite the cached state
 * later. The field isNoDisturbGlobal is shared by the startup callback and the toggle handler, and
 * it decides which value the toggle sends next.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.mine.AboutOurActivity;
import androidapp.jellal.nuanxingnew.mine.ContractUsActivity;
import androidapp.jellal.nuanxingnew.mine.UserRulerActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.FileCacheUtils;
import androidapp.jellal.nuanxingnew.utils.GetPacageCode;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.version.CheckNewVersionService;
import androidapp.jellal.nuanxingnew.version.FileUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Set;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_messge_clound)
    ImageView ivMessgeClound;
    @BindView(R.id.iv_accept_clound)
    ImageView ivAcceptClound;
    @BindView(R.id.ll_clear_huancun)
    LinearLayout llClearHuancun;
    @BindView(R.id.ll_about_our)
    LinearLayout llAboutOur;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    @BindView(R.id.button_return_login)
    TextView buttonReturnLogin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_huancun_num)
    TextView tvHuancunNum;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Built once in onCreate and shown again on each tap of the clear-cache row; its confirm and
     * cancel buttons are wired only once.
     */
    private NiftyDialogBuilder dialog;
    private View dialogView;
    /**
     * True means global no-disturb is on, which the icon shows as sz_close. The toggle reads it to
     * choose the value to send and flips it only after the server accepts.
     */
    private boolean isNoDisturbGlobal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_setting);
        initData();

        // The confirmation text asks the user to confirm that clearing the cache also removes
        // conversations and chat records.
        dialogView = inflate.inflate(R.layout.dialog_layout, null);
        TextView tvShow = (TextView) dialogView.findViewById(R.id.tv_content);
        tvShow.setText("清除缓存包含清除会话以及聊天记录,确定要清除吗?");
        dialog = new NiftyDialogBuilder(this, dialogView);
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two FileUtils directories may be null or missing, so each is checked before
                // deletion. The app's own cache, files and code-cache directories come from the
                // Context and are deleted without a check.
                File myFile = FileUtils.getFileDir();
                File myFile2 = FileUtils.getFileDir2();
                if (myFile != null && myFile.exists()) {
                    FileCacheUtils.deleteDir(myFile);
                }
                if (myFile2 != null && myFile2.exists()) {
                    FileCacheUtils.deleteDir(myFile2);
                }

                FileCacheUtils.deleteDir(getCacheDir());
                FileCacheUtils.deleteDir(getFilesDir());
                FileCacheUtils.deleteDir(getCodeCacheDir());

                //清楚聊天列表和会话内容
                // A single chat's target info is a UserInfo, removed with
                // deleteSingleConversation. Other conversations, such as groups, are left.
                List<Conversation> mDatas = JMessageClient.getConversationList();
                // A null or empty conversation list skips the loop, so only the file deletion
                // happens.
                if (mDatas != null && mDatas.size() > 0) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (!(mDatas.get(i).getTargetInfo() instanceof UserInfo)) {
                            continue;
                        }
                        String userName = ((UserInfo) (mDatas.get(i).getTargetInfo())).getUserName();
                        String mAppKey = mDatas.get(i).getTargetAppKey();
                        JMessageClient.deleteSingleConversation(userName, mAppKey);
                    }
                }


                // The label is set straight to zero instead of measuring the folders again.
                tvHuancunNum.setText("(0M)");
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        //初始化
        if (SharedPreferencedUtils.getNoTifyVoice(sharedPreferenced) == 1) {
            ivMessgeClound.setImageResource(R.mipmap.sz_open);
        } else {
            ivMessgeClound.setImageResource(R.mipmap.sz_close);
        }
        // Shows the cached no-disturb state right away. The value stays until the server callback
        // below replaces it.
        if (SharedPreferencedUtils.getNoDisturbGlobal(sharedPreferenced)) {
            isNoDisturbGlobal = true;
            ivAcceptClound.setImageResource(R.mipmap.sz_close);
        } else {
            ivAcceptClound.setImageResource(R.mipmap.sz_open);
        }
        // The cached preference paints the switch and sets the flag at once. The server value then
        // overwrites the icon, the flag and the cache only on result code 0. On any other result
        // they keep the cached value.
        JMessageClient.getNoDisturbGlobal(new IntegerCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Integer value) {
                if (responseCode == 0) {
                    if (1 == value) {
                        isNoDisturbGlobal = true;
                        ivAcceptClound.setImageResource(R.mipmap.sz_close);
                        SharedPreferencedUtils.setNoDisturbGlobal(sharedPreferenced, true);
                    } else {
                        isNoDisturbGlobal = false;
                        ivAcceptClound.setImageResource(R.mipmap.sz_open);
                        SharedPreferencedUtils.setNoDisturbGlobal(sharedPreferenced, false);
                    }
                }
            }
        });



        /**
         * 设置缓存
         */
        File myFile = FileUtils.getFileDir();
        File myFile2 = FileUtils.getFileDir2();
        long size = 0;
        if (myFile != null && myFile.exists()) {
            size = FileCacheUtils.getFolderSize(getCacheDir());
            size = size + FileCacheUtils.getFolderSize(getFilesDir());
            size = size + FileCacheUtils.getFolderSize(getCodeCacheDir());
            size = size + FileCacheUtils.getFolderSize(myFile);

        } else {
            size = FileCacheUtils.getFolderSize(getCacheDir());
            size = size + FileCacheUtils.getFolderSize(getFilesDir());
            size = size + FileCacheUtils.getFolderSize(getCodeCacheDir());

        }
        if (myFile2 != null && myFile2.exists()) {
            size = size + FileCacheUtils.getFolderSize(myFile2);
        }
        // getFormatSize turns the byte total into readable text, and that text is inserted into
        // the setting_text6_2 template.
        tvHuancunNum.setText(getString(R.string.setting_text6_2, FileCacheUtils.getFormatSize(size)));
    }

    private void initData() {
        tvTitle.setText(getString(R.string.setting));
        // The version label is the setting_text8 text followed directly by the package's version
        // name.
        tvCode.setText(getString(R.string.setting_text8) + GetPacageCode.getVersionName(this));
    }

    @OnClick({R.id.button_return_login, R.id.iv_back, R.id.ll_contract_our,
            R.id.ll_yinsi, R.id.iv_accept_clound, R.id.iv_messge_clound, R.id.ll_check_version,
            R.id.ll_clear_huancun, R.id.ll_about_our})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about_our:
                jumpAct(AboutOurActivity.class);
                break;
            case R.id.button_return_login:
                // Disabled so repeated taps cannot start a second logout while the alias call is
                // pending; the alias callback enables it again.
                buttonReturnLogin.setEnabled(false);

                JMessageClient.logout();//退出登录
                MobclickAgent.onProfileSignOff();//友盟退出登录
                // Stored certification and UID are cleared at once, before the alias callback
                // arrives, so local login state is gone even while that call is pending.
                SharedPreferencedUtils.setCertification(sharedPreferenced, "");
                SharedPreferencedUtils.setUID(sharedPreferenced, "");
                //jiguang
                JPushInterface.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // This callback navigates whatever result code it gets, so a failed alias
                        // update still ends at the login screen.
                        buttonReturnLogin.setEnabled(true);
                        // Every tracked activity is finished first, so the login screen opens on
                        // an empty back stack. The "type" extra of "2" is read by
                        // SecondLoginActivity.
                        mananger.finishAllActivity();
                        Intent intent = new Intent(SettingActivity.this, SecondLoginActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finishSelf();
                    }
                });
                break;
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.ll_contract_our:
                jumpAct(ContractUsActivity.class);
                break;
            case R.id.ll_yinsi:
                jumpACWithArgs(UserRulerActivity.class, "file:///android_asset/rule.html");
                break;
            case R.id.iv_accept_clound:
                ivAcceptClound.setEnabled(false);
                ToastUtils.show(this, "设置中...");
                // Sends the opposite of the current state: 0 when no-disturb is on and 1 when it
                // is off. The button stays disabled until the reply arrives.
                JMessageClient.setNoDisturbGlobal(isNoDisturbGlobal ? 0 : 1, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        ToastUtils.show(SettingActivity.this, "设置成功");
                        // Preference, icon and flag change only when the server returns 0. For
                        // example, with the flag true it stores false, shows sz_open and sets the
                        // flag to false. On any other code all three keep their old values.
                        if (responseCode == 0) {
                            if (isNoDisturbGlobal) {
                                SharedPreferencedUtils.setNoDisturbGlobal(sharedPreferenced, false);
                                ivAcceptClound.setImageResource(R.mipmap.sz_open);
                            } else {
                                SharedPreferencedUtils.setNoDisturbGlobal(sharedPreferenced, true);
                                ivAcceptClound.setImageResource(R.mipmap.sz_close);
                            }
                            isNoDisturbGlobal = isNoDisturbGlobal ? false : true;
                        }
                        // Re-enabled after every reply, successful or not, so the user can try
                        // again.
                        ivAcceptClound.setEnabled(true);
                    }
                });
                break;
            case R.id.iv_messge_clound:
                ivMessgeClound.setEnabled(false);
                // A stored value of 1 switches to notification mode 2 and stores 0. Any other
                // value switches to mode 1 and stores 1. No callback is involved, so the switch is
                // enabled again at once.
                if (SharedPreferencedUtils.getNoTifyVoice(sharedPreferenced) == 1) {
                    JMessageClient.setNotificationMode(2);
                    ivMessgeClound.setImageResource(R.mipmap.sz_close);
                    SharedPreferencedUtils.setNoTifyVoice(sharedPreferenced, 0);
                } else {
                    JMessageClient.setNotificationMode(1);
                    ivMessgeClound.setImageResource(R.mipmap.sz_open);
                    SharedPreferencedUtils.setNoTifyVoice(sharedPreferenced, 1);
                }
                ivMessgeClound.setEnabled(true);
                break;
            case R.id.ll_check_version:
                startCheckNewVersion();
                break;
            case R.id.ll_clear_huancun:


                // Only opens the confirmation dialog, which runs for 700 ms and can be closed with
                // back or an outside touch. Files are deleted only in the dialog's confirm
                // handler.
                dialog.withDuration(700)
                        .isCancelable(true)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.RotateBottom)
                        .show();
                break;
        }
    }

    private void startCheckNewVersion() {
        Intent intent = new Intent(this, CheckNewVersionService.class);
        // CheckNewVersionService reads these two extras; isNotifyLatestVersion is true because the
        // user started this check by hand.
        intent.putExtra("ACTION", 0);
        intent.putExtra("isNotifyLatestVersion",true);
        startService(intent);
    }


}
