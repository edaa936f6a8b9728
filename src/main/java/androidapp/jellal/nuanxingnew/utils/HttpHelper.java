/*
 * Sends form POST requests through OkHttpUtils and turns each reply into a callback on
 * HttpCallBack. In many cases it also shows a toast or a logout dialog. Both request methods first
 * add the device token, and the user id when one is stored, to the form. They then parse the
 * response string into the caller's MyBeans subclass with FastJsonUtils. Only a parsed bean whose
 * status code is "10000" reaches onSuccess; every other outcome calls onError, shows a message, or
 * does both. The two methods differ in logging, in which status code opens the logout dialog, and
 * in what that dialog clears.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.AppMananger;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

/**
 * OK网络请求融合类
 */

public class HttpHelper {

    /**
     * Receives the outcome of one request, and reqId is passed back unchanged so one listener can
     * serve several requests. onBegin fires before the request goes out. After it, at most one of
     * onSuccess or onError follows, and some status codes call neither.
     */
    public interface HttpCallBack {
        void onSuccess(MyBeans t, int reqId);

        /**
         * e is an exception only on OkHttp's transport error path; every error raised for a parsed
         * reply passes null here.
         */
        void onError(Exception e, int reqId);

        void onBegin(int reqId);
    }

    /**
     * When params is supplied it is changed in place, and any token or uid the caller put in it is
     * replaced. For example, a reply with respCode "10000" calls onSuccess(bean, reqId). "10069"
     * calls onError(null, reqId) with no toast. An unlisted code such as "10001" calls onError and
     * toasts the server's respMsg.
     */
    public static void requestData(Object tag, final Context context, final int reqId, String url, Map<String, String> params, Class<? extends MyBeans> cls, final HttpCallBack callBack) {

        if (params == null) params = new HashMap<>();
        params.put("token", TelephonyManagerutils.getTelId(context));

        // The uid is read from private preferences and sent only when non-empty, so a device with
        // no stored uid sends the token alone.
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(SharedPreferencedUtils.getPrivateInstance(context))))
            params.put("uid", SharedPreferencedUtils.getUID(SharedPreferencedUtils.getPrivateInstance(context)));

        PostFormBuilder builder = OkHttpUtils.post().url(url).tag(tag);
        builder.params(params).build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callBack.onBegin(reqId);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("zzl", "onError（）返回数据：\n" + e.toString());
                // The connectivity toast appears only when no Wi-Fi or mobile network is
                // connected, and onError is called either way.
                boolean isNet = MyUtils.checkNetworkAvailable(context);
                if (!isNet) {
                    ToastUtils.show(context, "请检查联网设置");
                }
                callBack.onError(e, reqId);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("zzl", "onResponse()返回数据：\n" + response);
                MyBeans bean = FastJsonUtils.getObject(response, cls);
                // A null bean means FastJsonUtils produced nothing for the reply; this is reported
                // as an error and also toasted.
                if (bean == null) {
                    callBack.onError(null, reqId);
                    ToastUtils.show(context, "数据返回为空");
                } else if (bean.getStatus() != null) {
                    if (TextUtils.equals(bean.getStatus().getRespCode(), "10000"))
                        callBack.onSuccess(bean, reqId);
                    else if (TextUtils.equals(bean.getStatus().getRespCode(), "10068")) {
                        // Sets the push alias to an empty string before the dialog is shown; the
                        // result callback ignores the outcome.
                        JPushInterface.setAlias(context, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        // This branch calls neither onSuccess nor onError, so a caller waiting on
                        // the callback hears nothing for this code. The same holds for the two
                        // toast-only codes below.
                        if (context != null) {
                            final View dialogView = View.inflate(context, R.layout.dialog_logout, null);
                            final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, dialogView);
                            MyRoundRectView mrr_sure = (MyRoundRectView) dialogView.findViewById(R.id.mrr_sure);
                            mrr_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses the dialog, finishes every activity tracked by
                                    // AppMananger and then opens the login screen. Unlike
                                    // requestData2, this path leaves the stored uid and
                                    // certification in place.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    AppMananger.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(context, SecondLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("type", "2");
                                    context.startActivity(intent);
                                }
                            });
                            // The dialog cannot be closed by back or by an outside touch, so the
                            // confirm button is the only way out.
                            dialog.withDuration(500).isCancelableOnTouchOutside(false).isCancelable(false).withEffect(Effectstype.SlideBottom).show();
                        }
                    } else if (TextUtils.equals(bean.getStatus().getRespCode(), "20055") )
                        ToastUtils.show(context, "暂无查询结果");
                    else if(TextUtils.equals(bean.getStatus().getRespCode(), "20056"))
                        ToastUtils.show(context, "该订单已经取消,不能重复取消");
                    else if(TextUtils.equals(bean.getStatus().getRespCode(), "10069")){
                        callBack.onError(null, reqId);
                    }
                    else {
                        callBack.onError(null, reqId);
                        ToastUtils.show(context, bean.getStatus().getRespMsg() + "");
                    }

                } else {
                    callBack.onError(null, reqId);
                    ToastUtils.show(context, "请求数据失败");
                }


            }
        });

    }

    /**
     * Builds the request the same way as requestData but logs nothing. Here "10069" opens the
     * logout dialog instead of a silent onError. "10068", "20055" and "20056" have no case of
     * their own, so they take the generic error branch.
     */
    public static void requestData2(Object tag, final Context context, final int reqId, String url, Map<String, String> params, Class<? extends MyBeans> cls, final HttpCallBack callBack) {

        if (params == null) params = new HashMap<>();
        params.put("token", TelephonyManagerutils.getTelId(context));

        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(SharedPreferencedUtils.getPrivateInstance(context))))
            params.put("uid", SharedPreferencedUtils.getUID(SharedPreferencedUtils.getPrivateInstance(context)));

        PostFormBuilder builder = OkHttpUtils.post().url(url).tag(tag);
        builder.params(params).build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callBack.onBegin(reqId);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNet = MyUtils.checkNetworkAvailable(context);
                if (!isNet) {
                    ToastUtils.show(context, "请检查联网设置");
                }
                callBack.onError(e, reqId);
            }

            @Override
            public void onResponse(String response, int id) {
                MyBeans bean = FastJsonUtils.getObject(response, cls);
                if (bean == null) {
                    callBack.onError(null, reqId);
                    ToastUtils.show(context, "数据返回为空");
                } else if (bean.getStatus() != null) {
                    if (TextUtils.equals(bean.getStatus().getRespCode(), "10000"))
                        callBack.onSuccess(bean, reqId);
                    else if (TextUtils.equals(bean.getStatus().getRespCode(), "10069")) {
                        final View dialogLoginViewInflate = View.inflate(context, R.layout.dialog_logout, null);
                        final NiftyDialogBuilder finalLoginOutDialogs = new NiftyDialogBuilder(context, dialogLoginViewInflate);
                        finalLoginOutDialogs.withDuration(500).isCancelable(false).isCancelableOnTouchOutside(false)
                                .withEffect(Effectstype.SlideBottom);
                        MyRoundRectView mrr_sure = (MyRoundRectView) dialogLoginViewInflate.findViewById(R.id.mrr_sure);
                        mrr_sure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Signs the analytics profile off and empties the stored
                                // certification and uid, so later requests go out without a uid.
                                MobclickAgent.onProfileSignOff();
                                SharedPreferencedUtils.setCertification(SharedPreferencedUtils.getPrivateInstance(context), "");
                                SharedPreferencedUtils.setUID(SharedPreferencedUtils.getPrivateInstance(context), "");
                                finalLoginOutDialogs.dismiss();

                                AppMananger.getAppManager().finishAllActivity();
                                Intent intent = new Intent(context, SecondLoginActivity.class);
                                // Passes type "2" to the login screen, as the requestData path
                                // does, and sets no CLEAR_TOP flag, unlike it.
                                intent.putExtra("type", "2");
                                context.startActivity(intent);

                            }
                        });

                        // Unlike requestData, the dialog text is set from a string resource before
                        // the dialog is shown.
                        String message = context.getString(R.string.user_logout_dialog_message);
                        TextView tv_content = (TextView) dialogLoginViewInflate.findViewById(R.id.tv_content);
                        tv_content.setText(message);
                        finalLoginOutDialogs.show();

                    } 
                    else {
                        callBack.onError(null, reqId);
                        ToastUtils.show(context, bean.getStatus().getRespMsg() + "");
                    }

                } else {
                    callBack.onError(null, reqId);
                    ToastUtils.show(context, "请求数据失败");
                }


            }
        });

    }
}
