/*
 * Converts raw JSON reply strings into the app's bean types. Every method follows one pattern: a
 * null or empty string returns null without parsing. Anything else is handed to
 * FastJsonUtils.getObject with the bean class, and its result is returned as is. Callers therefore
 * need a null check both for empty input and for whatever getObject returns on content it cannot
 * map.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.text.TextUtils;
import android.util.Log;

import androidapp.jellal.nuanxingnew.bean.AreaCodeBean;
import androidapp.jellal.nuanxingnew.bean.ForHelpBean;
import androidapp.jellal.nuanxingnew.bean.LoginBean;
import androidapp.jellal.nuanxingnew.bean.MultipleItemBean;
import androidapp.jellal.nuanxingnew.bean.OrderDetailsBean;
import androidapp.jellal.nuanxingnew.bean.PushDemo;
import androidapp.jellal.nuanxingnew.bean.RegisterBean;
import androidapp.jellal.nuanxingnew.bean.SetPwdBean;
import androidapp.jellal.nuanxingnew.bean.VersionBean;
import androidapp.jellal.nuanxingnew.bean.YZMBean;

/**
 * Json解析全部最外层
 */

public class ParseJsonUtils {
    /**
     * For example, "" or null returns null at once, while a non-empty body is parsed into
     * ForHelpBean; the empty check keeps the parser from ever being called on empty input.
     */
    public static ForHelpBean geForHelpBean(String result) {
        ForHelpBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, ForHelpBean.class);
        return bean;
    }

    /**
     * Same guard and parse, typed to OrderDetailsBean.
     */
    public static OrderDetailsBean getOrderDetailsBean(String result) {
        OrderDetailsBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, OrderDetailsBean.class);
        return bean;
    }
    public static PushDemo getPushDemo(String result){
        // Logs the raw payload before the empty check, so even empty input is logged (null as "null").
        Log.e("JPush",String.valueOf(result));
        PushDemo bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, PushDemo.class);
        return bean;
    }

    // 点单页面下单页面
    public static MultipleItemBean getMultipleItemBean(String result) {
        // Same guard; an empty order reply yields null, not an empty MultipleItemBean.
        MultipleItemBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, MultipleItemBean.class);
        return bean;
    }


    // 设置密码页面
    public static SetPwdBean getSetPwdBean(String result) {
        SetPwdBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, SetPwdBean.class);
        return bean;
    }

    // 登陆页面
    public static LoginBean getLoginBean(String result) {
        LoginBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, LoginBean.class);
        return bean;
    }

    // 区号
    public static AreaCodeBean getAreaCodeBean(String result) {
        AreaCodeBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, AreaCodeBean.class);
        return bean;
    }

    // 注册页面
    public static YZMBean getYZMBean(String result) {
        YZMBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, YZMBean.class);
        return bean;
    }

    public static RegisterBean getRegisterBean(String result) {
        RegisterBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, RegisterBean.class);
        return bean;
    }


    // 检查版本
    public static VersionBean getVersionBean(String result) {
        // Same null-or-empty guard, so a version check that receives an empty reply gets null and
        // must handle it.
        VersionBean bean = null;
        if (TextUtils.isEmpty(result)) return bean;
        bean = FastJsonUtils.getObject(result, VersionBean.class);
        return bean;
    }

}
