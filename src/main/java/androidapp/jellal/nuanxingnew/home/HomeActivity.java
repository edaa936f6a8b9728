/*
 * Hosts the main screen. A pager with a home page and a personal page is switched by bottom tabs.
 * A central send button either shows a one-time explanation dialog or toggles a rotate-open/close
 * animation together with HomeAnimView. open, close, the animator callbacks and onKeyDown share
 * isOpen and isRunning, so a toggle starts only when no animation is running. Actions that need a
 * signed-in user check the stored UID; if it is empty they start the login screen for a result,
 * and onActivityResult finishes the action that the request code stands for.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.emergenrcyhelp.CommonHelpActivity;
import androidapp.jellal.nuanxingnew.emergenrcyhelp.EmergencyHelpActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.view.HomeAnimView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * One listener serves both the open and the close AnimatorSet. Callbacks tell them apart by
 * comparing identity with openSet, and anything that is not openSet counts as the close animation.
 */
public class HomeActivity extends BaseActivity implements Animator.AnimatorListener {
    @BindView(R.id.tv_1)
    protected TextView tv_1;
    @BindView(R.id.tab1)
    protected LinearLayout tab1;//主页
    @BindView(R.id.tab3)
    protected LinearLayout tab3;//我的
    @BindView(R.id.tab2)
    protected LinearLayout tab2;//没有使用
    @BindView(R.id.iv_send)
    protected ImageView iv_send;
    @BindView(R.id.homeAnim)
    protected HomeAnimView homeAnim;//动画
    @BindView(R.id.viewpager)
    protected SViewPager viewpager;
    private NiftyDialogBuilder dialog;
    private ObjectAnimator openAnim;
    private ObjectAnimator closeAnim;
    private AnimatorSet openSet;
    private AnimatorSet closeSet;
    /**
     * Becomes true only when openSet ends, and false only when another set ends. The send button,
     * the help buttons and the back key read it to choose between open and close.
     */
    private boolean isOpen = false;
    /**
     * Set from an animation's start until its end or cancel. While it is set, open and close do
     * nothing and the back key is swallowed.
     */
    private boolean isRunning = false;
    /**
     * Milliseconds that each AnimatorSet runs.
     */
    private int DURATION_ANIM = 500;
    private TextView tv_content;
    private View dialogView;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mReceiver;
    private IntentFilter intentFilter;//匹配Intent action的过滤器
    private MyPagerAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_home);
        // Inflated with no parent and handed to the dialog builder below. tv_content is looked up
        // inside this view, not in the activity layout.
        dialogView = inflate.inflate
                (R.layout.dialog_difference, null);
        registerReceiver();
        tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        dialog = new NiftyDialogBuilder(this, dialogView);
        // The dialog ignores the back key but closes on a touch outside it, and it slides in from
        // the top over 500 ms.
        dialog.withDuration(500).isCancelable(false).isCancelableOnTouchOutside(true).withEffect(Effectstype.Slidetop);
        String wholeText = getString(R.string.jellal_difference_message);
        String highlight1 = getString(R.string.jellal_difference_message2);//高亮文字1
        String highlight2 = getString(R.string.jellal_difference_message3);//高亮文字2
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(wholeText);  //传入的是整个文本信息
        //创建红色高亮,可以更改字体等
        CharacterStyle charaStyle = new ForegroundColorSpan(getResources().getColor(R.color.jellal_ff6559));
        // A separate span object is needed, because calling setSpan again with the same instance
        // moves its range instead of adding a second one.
        CharacterStyle charaStyle2 = new ForegroundColorSpan(getResources().getColor(R.color.jellal_ff6559));

        //索引
        int start = wholeText.indexOf(highlight1);
        int end = start + highlight1.length();
        int start2 = wholeText.indexOf(highlight2);
        int end2 = start2 + highlight2.length();
        Log.e("========", "" + start + end + start2 + end2);
        spBuilder.setSpan(charaStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBuilder.setSpan(charaStyle2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spBuilder);
        // Starts with the home tab highlighted, to match page 0 set below.
        tab1.setSelected(true);
        tab2.setSelected(false);
        iv_send.setSelected(false);
        tab3.setSelected(false);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild either
        // fragment.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0, false);
        // Opening rotates 0 to 45 degrees, dips back to 36 and returns to 45 as a small bounce;
        // closing turns from 45 back to 0.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation", 0f, 45f, 36f, 45f);
        PropertyValuesHolder rotate2 = PropertyValuesHolder.ofFloat("rotation",45f, 0f);
        // Both animators target iv_send and are reused by every new AnimatorSet that open and
        // close build.
        openAnim = ObjectAnimator.ofPropertyValuesHolder(iv_send, rotate);
        closeAnim = ObjectAnimator.ofPropertyValuesHolder(iv_send, rotate2);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isRunning = true;
        // Only the open animation swaps to the pressed icon at its start. The close animation
        // keeps that icon until it ends.
        if (animation == openSet) {
            iv_send.setImageResource(R.mipmap.sy_fb_press);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isRunning = false;
        // The open state flips only when an animation finishes, so a click during an animation
        // still sees the old state.
        if (animation == openSet) {
            isOpen = true;
        } else {
            isOpen = false;
            iv_send.setImageResource(R.mipmap.sy_tab_fabu);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // Only the running flag is cleared; isOpen keeps its previous value.
        isRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * tab2 is bound to this handler but has no case, so a click on it falls through to default and
     * does nothing.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.iv_send,R.id.cu_help,R.id.em_help})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.em_help://应急救助
                // A non-empty stored UID means the user is signed in. Otherwise login starts with
                // request code 2, and after a successful login onActivityResult opens the
                // emergency screen.
                if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(
                        SharedPreferencedUtils.getPrivateInstance(this)))) {
                    jumpAct(EmergencyHelpActivity.class);
                }else{
                    Intent intent1 = new Intent(this, SecondLoginActivity.class);
                    intent1.putExtra("type","1");
                    startActivityForResult(intent1, 2);
                }
                // In both branches an open send menu is closed and its view animation ended, so
                // the menu is not left open behind the new screen.
                if (isOpen){
                    close();
                    homeAnim.endAnim();
                }
                break;
            case R.id.cu_help://常规救助
                // Same flow as emergency help, but with request code 3, which onActivityResult
                // maps to the common help screen.
                if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(
                        SharedPreferencedUtils.getPrivateInstance(this)))) {
                    jumpAct(CommonHelpActivity.class);
                }else{
                    Intent intent1 = new Intent(this, SecondLoginActivity.class);
                    intent1.putExtra("type","1");
                    startActivityForResult(intent1, 3);
                }
                if (isOpen){
                    close();
                    homeAnim.endAnim();
                }
                break;
            case R.id.tab1:
                // Nothing happens when page 0 is already shown, so repeated taps keep the current
                // state.
                if (viewpager.getCurrentItem() != 0) {
                    tab1.setSelected(true);
                    tab2.setSelected(false);
                    iv_send.setSelected(false);
                    tab3.setSelected(false);
                    viewpager.setCurrentItem(0, false);
                }
                break;
            case R.id.tab3:
                // A user who is not signed in goes to login with request code 1, and a successful
                // result selects this tab in onActivityResult.
                if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(
                        SharedPreferencedUtils.getPrivateInstance(this)))) {
                    if (viewpager.getCurrentItem() != 2) {
                        tab1.setSelected(false);
                        tab2.setSelected(false);
                        iv_send.setSelected(false);
                        tab3.setSelected(true);
                        viewpager.setCurrentItem(2, false);
                    }
                } else {
                    Intent intent1 = new Intent(this, SecondLoginActivity.class);
                    intent1.putExtra("type","1");
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.iv_send:
                // The first tap ever shows the explanation dialog and stores a flag in shared
                // preferences, which survive restarts. From the second tap on, the button toggles
                // the menu animation.
                if (!SharedPreferencedUtils.getDifference(sharedPreferenced)) {
                    SharedPreferencedUtils.setDifference(sharedPreferenced, true);
                    dialog.show();
                } else {
                    if (isOpen) {
                        close();
                        homeAnim.endAnim();
                    } else {
                        open();
                        homeAnim.startAnim();
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Builds a fresh AnimatorSet around the shared openAnim, with this activity as listener.
     * openSet is reassigned so the callbacks can recognise it. Does nothing while an animation
     * runs or when the menu is already open.
     */
    private void open() {
        if (!isRunning && !isOpen) {
            openSet = new AnimatorSet();
            openSet.play(openAnim);
            openSet.setInterpolator(new LinearInterpolator());
            openSet.setDuration(DURATION_ANIM);
            openSet.addListener(this);
            openSet.start();
        }
    }

    /**
     * Mirrors open. It runs closeAnim only when the menu is open and no animation is running;
     * callbacks treat closeSet as the not-open case.
     */
    private void close() {
        if (!isRunning && isOpen) {
            closeSet = new AnimatorSet();
            closeSet.play(closeAnim);
            closeSet.setInterpolator(new LinearInterpolator());
            closeSet.setDuration(DURATION_ANIM);
            closeSet.addListener(this);
            closeSet.start();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While an animation runs, back is consumed. When idle with the menu open, back closes the
        // menu instead of leaving. Only when idle and closed does the default back behaviour run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isRunning) {
                if (isOpen) {
                    close();
                    homeAnim.endAnim();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful logins continue. Request codes 1, 2 and 3 come from the tab3,
        // emergency-help and common-help clicks.
        if (resultCode == RESULT_OK){
            if (requestCode == 1) {
                if (viewpager.getCurrentItem() != 2) {
                    tab1.setSelected(false);
                    tab2.setSelected(false);
                    iv_send.setSelected(false);
                    tab3.setSelected(true);
                    viewpager.setCurrentItem(2, false);
                }
            }else if (requestCode == 2){
                jumpAct(EmergencyHelpActivity.class);
            }else if (requestCode == 3){
                jumpAct(CommonHelpActivity.class);
            }
        }
    }

    /*
     * 注册本地广播接收器，按过滤器的action匹配
     * receiver.onReceive()里切换回主页
     * onDestroy()中unregisterReceiver(receiver)
     * */
    private void registerReceiver() {
        // The manager and receiver are kept in fields so onDestroy can unregister from the same
        // manager.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST2");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Returns to the home page and resets the tab highlights, and skips this when page
                // 0 is already current.
                if (viewpager.getCurrentItem() != 0) {
                    tab1.setSelected(true);
                    tab2.setSelected(false);
                    iv_send.setSelected(false);
                    tab3.setSelected(false);
                    viewpager.setCurrentItem(0, false);
                }
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These checks let onDestroy run even if registerReceiver never set the fields.
        if (this.broadcastManager != null) {
            if (this.mReceiver != null) {
                this.broadcastManager.unregisterReceiver(this.mReceiver);
            }
        }
    }
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call: position 0 gives HomeFragment and any other
            // position gives MyFragment.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new HomeFragment();
            } else {
                fragment = new MyFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages only; tab2 has no page of its own.
            return 2;
        }
    }
}
