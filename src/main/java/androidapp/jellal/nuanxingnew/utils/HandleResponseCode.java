/*
 * Turns a numeric status code into a user-facing message and shows it as a toast. The single
 * method looks the code up in one switch. Most codes pick a string resource of their own, and
 * several groups of codes share one resource. Codes with no case fall back to a plain text that
 * carries the number, and one code also opens the login screen before the toast. Messages are read
 * from the given context's resources, so the wording follows the app's localized strings, and
 * nothing is shown or started when the context is null.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.content.Intent;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;

/**
 * 回调errorCode处理Toast
 */
public class HandleResponseCode {

    /**
     * Resolves the message for status and then shows it through ToastUtils; apart from the one
     * code that also starts an activity, that toast is the only effect. For example onHandle(ctx,
     * 800002) reads R.string.jmui_server_800002 from ctx and toasts it, while onHandle(ctx, 123)
     * toasts "Response code: 123". Pass a context that can both resolve resources and start
     * activities, because the switch uses both.
     */
    public static void onHandle(Context context, int status) {

        // Overwritten by whichever case matches; case 0 is the only case that keeps this initial
        // value.
        String errorMessage = "";
        // The null check wraps the whole lookup because every branch calls context.getString and
        // the final toast needs the context as well.
        if (context != null) {
            switch (status) {
                case 0:
                    break;
                case 800002:
                    errorMessage = context.getString(R.string.jmui_server_800002);
                    break;
                case 800003:
                    errorMessage = context.getString(R.string.jmui_server_800003);
                    break;
                case 800004:
                    errorMessage = context.getString(R.string.jmui_server_800004);
                    break;
                case 800005:
                    errorMessage = context.getString(R.string.jmui_server_800005);
                    break;
                case 800006:
                    errorMessage = context.getString(R.string.jmui_server_800006);
                    break;
                case 800012:
                    errorMessage = context.getString(R.string.jmui_server_800012);
                    break;
                case 800013: {
                    errorMessage = context.getString(R.string.jmui_server_800013);
                    // 凭证失效，跳转到登录页面
                    Intent intent = new Intent();
                    // The login screen is requested here, and the case still breaks out to the
                    // shared toast below, so this code gets both the navigation and the message.
                    intent.setClass(context, SecondLoginActivity.class);
                    context.startActivity(intent);
                    break;
                }
                case 800014:
                    errorMessage = context.getString(R.string.jmui_server_800014);
                    break;
                // Grouped labels fall through to one shared assignment: 801001 and 802001 both
                // show the 802001 text, so editing that resource changes the message for both
                // codes.
                case 801001:
                case 802001:
                    errorMessage = context.getString(R.string.jmui_server_802001);
                    break;
                // Four codes from different numeric ranges share the 801003 message; another code
                // that should show it needs only one more label here.
                case 801003:
                case 802002:
                case 898002:
                case 899002:
                    errorMessage = context.getString(R.string.jmui_server_801003);
                    break;
                // 801004 and 899004 share one message in the same way.
                case 801004:
                case 899004:
                    errorMessage = context.getString(R.string.jmui_server_801004);
                    break;
                case 803001:
                    errorMessage = context.getString(R.string.jmui_server_803001);
                    break;
                case 803002:
                    errorMessage = context.getString(R.string.jmui_server_803002);
                    break;
                case 803003:
                    errorMessage = context.getString(R.string.jmui_server_803003);
                    break;
                case 803004:
                    errorMessage = context.getString(R.string.jmui_server_803004);
                    break;
                case 803005:
                    errorMessage = context.getString(R.string.jmui_server_803005);
                    break;
                case 803008:
                    errorMessage = context.getString(R.string.jmui_server_803008);
                    break;
                case 803010:
                    errorMessage = context.getString(R.string.jmui_server_803010);
                    break;
                case 805002:
                    errorMessage = context.getString(R.string.jmui_server_805002);
                    break;
                case 808003:
                    errorMessage = context.getString(R.string.jmui_server_808003);
                    break;
                case 808004:
                    errorMessage = context.getString(R.string.jmui_server_808004);
                    break;
                case 810003:
                    errorMessage = context.getString(R.string.jmui_server_810003);
                    break;
                case 810005:
                    errorMessage = context.getString(R.string.jmui_server_810005);
                    break;
                case 810007:
                    errorMessage = context.getString(R.string.jmui_server_810007);
                    break;
                case 810008:
                    errorMessage = context.getString(R.string.jmui_server_810008);
                    break;
                case 810009:
                    errorMessage = context.getString(R.string.jmui_server_810009);
                    break;
                case 811003:
                    errorMessage = context.getString(R.string.jmui_server_811003);
                    break;
                case 812002:
                    errorMessage = context.getString(R.string.jmui_server_812002);
                    break;
                case 818001:
                    errorMessage = context.getString(R.string.jmui_server_818001);
                    break;
                case 818002:
                    errorMessage = context.getString(R.string.jmui_server_818002);
                    break;
                case 818003:
                    errorMessage = context.getString(R.string.jmui_server_818003);
                    break;
                case 818004:
                    errorMessage = context.getString(R.string.jmui_server_818004);
                    break;
                // These codes read resources named jmui_sdk_http_* instead of jmui_server_*;
                // 898001 and 899001 share the 899001 text.
                case 898001:
                case 899001:
                    errorMessage = context.getString(R.string.jmui_sdk_http_899001);
                    break;
                case 898005:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898005);
                    break;
                case 898006:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898006);
                    break;
                case 898008:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898008);
                    break;
                case 898009:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898009);
                    break;
                case 898010:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898010);
                    break;
                case 898030:
                    errorMessage = context.getString(R.string.jmui_sdk_http_898030);
                    break;
                // Codes 1000 to 1003 read resources whose names do not contain the number, so the
                // resource name cannot be derived from the code here. Java rejects duplicate case
                // labels, so each number can appear only once in this switch.
                case 1000:
                    errorMessage = context.getString(R.string.jmui_record_voice_permission_denied);
                    break;
                case 1001:
                    errorMessage = context.getString(R.string.jmui_local_picture_not_found_toast);
                    break;
                case 1002:
                    errorMessage = context.getString(R.string.jmui_user_already_exist_toast);
                    break;
                case 1003:
                    errorMessage = context.getString(R.string.jmui_illegal_state_toast);
                    break;
                // Case order has no effect in a switch; 800009 sits here only because it shares
                // the 871104 message, and 871102 below shares the 871201 message in the same way.
                case 800009:
                case 871104:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871104);
                    break;
                case 871102:
                case 871201:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871201);
                    break;
                case 871300:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871300);
                    break;
                case 871303:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871303);
                    break;
                case 871304:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871304);
                    break;
                case 871305:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871305);
                    break;
                case 871309:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871309);
                    break;
                case 871310:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871310);
                    break;
                case 871311:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871311);
                    break;
                case 871312:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871312);
                    break;
                case 871403:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871403);
                    break;
                case 871404:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871404);
                    break;
                case 871501:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871501);
                    break;
                case 871502:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871502);
                    break;
                case 871503:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871503);
                    break;
                case 871504:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871504);
                    break;
                case 871505:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871505);
                    break;
                case 871506:
                    errorMessage = context.getString(R.string.jmui_sdk_87x_871506);
                    break;
                // Any code without a label, negative values included, reaches this branch and the
                // raw number is shown; for example, status 42 gives "Response code: 42".
                default:
                    errorMessage = "Response code: " + status;
                    break;
            }
            // Reached for every status once the context is non-null, so each such call makes
            // exactly one ToastUtils.show call.
            ToastUtils.show(context, errorMessage);
        }
    }
}
