package com.bramerix.tradingplatform.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.ui.activitys.LoginActivity;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.values.StaticSign;

/**
 * Gates for logged-in, certified-broker and signed-broker features; true means stop here.
 */
public class CheckUtil {

    /**
     * A visitor has no access token: a toast says so and the login screen opens.
     */
    public static boolean visitorChange(SharedPreferencesUtil sp, Context context) {
        if (!StringUtils.isEmpty(sp.getValue("access_token"))) {
            return false;
        }
        ToastUtils.getInstance().showToast(context, "请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * True for a user who has not applied to be a broker, or whose application was rejected
     * (stored sign "1" or "4"; "2" waits for review, "3" is approved). The caller then offers
     * showRegisterDialog.
     */
    public static boolean registerUser(SharedPreferencesUtil sp, Context context) {
        String sign = sp.getValue(SharedPreferencesUtil.sign);
        return !StaticSign.PERSON_WAIT_EXAMINE.equals(sign) && !StaticSign.PERSON_APPROVAL.equals(sign);
    }

    /**
     * A broker whose authStatus is "4" has not signed with a company (MyFu shows 未签约经纪人).
     */
    public static boolean authCompany(SharedPreferencesUtil sp, Context context) {
        if (StaticSign.authCompanyNo.equals(sp.getValue(SharedPreferencesUtil.authStatus))) {
            ToastUtils.getInstance().showToast(context, "您还不是签约经纪人，暂时不能使用该功能");
            return true;
        }
        return false;
    }

    public static void showRegisterDialog(Context context, VuCallBack<Boolean> callBack) {
        showRegisterDialog(context, callBack, 0);
    }

    /**
     * Asks whether to certify now. callBack gets type and true for "立即认证", false for "暂不认证"
     * or a dismissed dialog; opening RegisterActivity is left to the caller.
     */
    public static void showRegisterDialog(Context context, final VuCallBack<Boolean> callBack, final int type) {
        final Hintdialog dialog = new Hintdialog(context, "暂不认证", "立即认证", type);
        dialog.show();
        dialog.setDate("经纪人认证", "您还未通过经纪人认证，认证后即可使用更多功能，是否立即认证？");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callBack != null) {
                    callBack.execute(type, false);
                }
            }
        });
        dialog.setCallBack(new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer result) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.execute(type, result != null && result == 1);
                }
            }
        });
    }
}
