/*
 * Base fragment built on a lazy-loading fragment. It registers with the JMessage client on create
 * and with EventBus once the host activity exists, and drops both registrations and cancels its
 * tagged OkHttp requests on destroy. Tagged requests are also cancelled when the lazy fragment
 * reports it stopped. Subclasses get helpers that inflate and bind root views (optionally scaled)
 * and jump to other screens with numbered string extras. On detach it clears the support
 * Fragment's private child-fragment-manager field by reflection.
 */
package androidapp.jellal.nuanxingnew.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.mas.utils.abutils.AbViewUtil;
import com.shizhefei.fragment.LazyFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseLazyFragment extends LazyFragment {
    private AlertDialog dialog;
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEventReceiver in onDestroy.
        JMessageClient.registerEventReceiver(this);
        
    }
    
    
    @Subscribe
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again when the view is recreated, so the guard prevents a
        // second EventBus registration.
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSofe() {
        // getActivity() must be non-null, so this may only be called while the fragment is
        // attached.
        this.getActivity()
            .getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * 界面跳转方法
     */
    protected void jumpAC(
            Class<?> cls) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The host activity is used as the launch context, so the fragment must be attached.
        i.setClass(getActivity(), cls);
        startActivity(i);
        // Empty hook that subclasses can override to animate the transition.
        int4Right();
    }

    /**
     * 带有参数的界面跳转
     */
    protected void jumpACWithArgs(
            Class<?> cls, String... args) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(getActivity(), cls);
        // Same key scheme as the activity helper: args0, args1 and so on, in argument order. A
        // null array adds nothing.
        if (args != null) {
            for (int j = 0; j < args.length; j++) {
                i.putExtra("args" + j, args[j]);
            }
        }
        
        startActivity(i);
        int4Right();
    }
    
    public void int4Right() {
    }
    
    
    protected boolean ifWifiOrnetActive() {
        // Returns true without querying the network state.
        return true;
    }

    /**
     * 使用布局参数，界面自适应其他屏幕
     */
    protected View scaleRootView(
            LayoutInflater inflater, int layout) {
        // Scales the inflated tree before binding it. The returned root is what onCreateView
        // should hand back.
        View rootView = inflater.inflate(layout, null);
        AbViewUtil.scaleContentView(((ViewGroup) rootView));
        ButterKnife.bind(this, rootView);
        
        return rootView;
    }

    protected View setRootView(
            LayoutInflater inflater, int layout) {
        // Binds without scaling, for layouts that should keep their declared sizes.
        View rootView = inflater.inflate(layout, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void onEventMainThread(
            final LoginStateChangeEvent event) {
        // Only logs the reason; unlike the activity base, the fragment shows no dialog.
        Log.e("==JMessageClient==", event.getReason()
                                         .toString());
    }

    
    
    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("==BaseLazyFragment==", "onDetach");
        try {
            // Depends on the support Fragment declaring a field with exactly this name. If the
            // field is missing or cannot be written, the failure is rethrown unchecked and crashes
            // detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Stops this fragment's tagged network requests when the lazy fragment stops.
        OkHttpUtils.getInstance()
                   .cancelTag(this);
    }
    
    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        if (EventBus.getDefault()
                    .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
        OkHttpUtils.getInstance()
                   .cancelTag(this);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHintsetUserVisibleHintsetUserVisibleHint");
     
         if (getUserVisibleHint()) {
             
         }

    }
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }
}
