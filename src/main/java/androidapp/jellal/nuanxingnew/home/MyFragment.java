/*
 * Builds the "mine" tab: after the lazy view is created it reads the private preferences, and on
 * each start fills the name and verification badge from them before asking the server for the
 * profile. The profile answer comes back through onSuccess, matched by the INFO request id. It
 * replaces the name, avatar and badge, and writes the verification value back to the preferences
 * so the next start already shows it. Taps on the rows only open other screens.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.PersonInfoBean;
import androidapp.jellal.nuanxingnew.mine.HelpOrderActivity;
import androidapp.jellal.nuanxingnew.mine.PersonInfoActivity;
import androidapp.jellal.nuanxingnew.mine.ServiceCenterActivity;
import androidapp.jellal.nuanxingnew.mine.WalleyActivity;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * 我的: the current user's avatar, name and verification state, and the ways into the profile,
 * the orders, the wallet, the service center and the settings.
 */
public class MyFragment extends BaseLazyFragment implements HttpHelper.HttpCallBack {
    @BindView(R.id.iv_head)
    protected CircleImageView iv_head;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.iv_rz)
    protected ImageView iv_rz;
    @BindView(R.id.tv_rz)
    protected TextView tv_rz;
    /**
     * Assigned in onCreateViewLazy, which runs before onFragmentStartLazy reads it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Request id handed to HttpHelper and checked again in onSuccess to recognise the profile
     * answer.
     */
    private int INFO = 120;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_my));
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(getApplicationContext());
    }

    /**
     * Shows what was stored at login at once, then asks the server for the current profile on
     * every start, so changes made on the profile screens show when coming back.
     */
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        tv_name.setText(SharedPreferencedUtils.getUserName(sharedPreferences));
        setCertification(SharedPreferencedUtils.getCertification(sharedPreferences));
        // The request carries an empty parameter map; the answer arrives in onSuccess or onError
        // with INFO as its id.
        HttpHelper.requestData(this, getActivity(), INFO, MyApplication.getServerIP() + API.GET_INFO,
                new HashMap<String, String>(), PersonInfoBean.class, this);
    }

    /**
     * Sets both the icon and the label from one value, so they never disagree; a null value from
     * the cache or the server takes the unverified branch.
     */
    private void setCertification(String certification) {
        // Only "1" counts as verified.
        if (TextUtils.equals(certification, "1")) {
            iv_rz.setImageResource(R.mipmap.wd_ysm);
            tv_rz.setText("已实名认证");
        } else {
            iv_rz.setImageResource(R.mipmap.wd_wsm);
            tv_rz.setText("未实名认证");
        }
    }

    @OnClick({R.id.ll_info, R.id.iv_head, R.id.ll_forhelp_order, R.id.ll_help_order, R.id.ll_walley, R.id.ll_service, R.id.ll_setting})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.ll_info:
            // The profile row and the avatar share one destination and pass no extras.
            case R.id.iv_head:
                jumpAC(PersonInfoActivity.class);
                break;
            case R.id.ll_forhelp_order:
                // No extra: the orders this user published.
                jumpAC(HelpOrderActivity.class);
                break;
            case R.id.ll_help_order:
                // Any non-empty extra: the orders this user helped with.
                jumpACWithArgs(HelpOrderActivity.class, "help");
                break;
            case R.id.ll_walley:
                jumpAC(WalleyActivity.class);
                break;
            case R.id.ll_service:
                jumpAC(ServiceCenterActivity.class);
                break;
            case R.id.ll_setting:
                jumpAC(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBegin(int id) {
    }

    /**
     * A null body leaves the cached values on screen; an empty user name shows 暂无昵称 instead of a
     * blank.
     */
    @Override
    public void onSuccess(MyBeans bean, int id) {
        if (id == INFO) {
            PersonInfoBean personInfoBean = (PersonInfoBean) bean;
            if (personInfoBean.getBody() != null) {
                tv_name.setText(TextUtils.isEmpty(personInfoBean.getBody().getUserName()) ? "暂无昵称" : personInfoBean.getBody().getUserName());
                // The default avatar shows while loading and when the address is empty or fails to
                // load.
                Glide.with(this).load(personInfoBean.getBody().getHeadPortrait()).placeholder(R.mipmap.wd_pic_moren)
                        .error(R.mipmap.wd_pic_moren).into(iv_head);
                // Stored before display so that onFragmentStartLazy can show the new state from
                // the cache on the next start.
                SharedPreferencedUtils.setCertification(sharedPreferences, personInfoBean.getBody().getCertification());
                setCertification(personInfoBean.getBody().getCertification());
            }
        }
    }

    /**
     * Failures show nothing: the values read from the preferences stay in place.
     */
    @Override
    public void onError(Exception e, int id) {
    }
}
