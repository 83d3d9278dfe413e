/*
 * Receives app-to-app sign-on broadcasts and pulls SSOAppToAppData from the intent. It passes the
 * data to onLogin only when the target package equals the receiving app's own package. Subclasses
 * override onLogin to start their login flow.
 */
package cn.com.talletia.android.securityauth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.securityauth.model.SSOAppToAppData;

public class SSOAppToLoginReceiver extends BroadcastReceiver {
    private static final String TAG = SSOAppToLoginReceiver.class.getSimpleName();


    public static final String APP_TO_APP_DATA_KEY = "appToAppData";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");

        SSOAppToAppData appToAppData = intent.getParcelableExtra(APP_TO_APP_DATA_KEY);

        if (appToAppData == null) {
            Log.i(TAG, "appToAppData is null, skip call onLogin");
        } else {
            Log.i(TAG, "onReceive appToAppData" + JsonUtil.toJson(appToAppData));

            // The method tag check only logs whether the sender looks like the library; it does
            // not stop delivery to onLogin.
            if("startMOALoginActivity".equals(appToAppData.getMethodString())
                    || "backToApp".equals(appToAppData.getMethodString())
                    ) {
                Log.i(TAG, "the BroadcastReceiver comes from SecurityAuthLib... = " + appToAppData.getMethodString());
            } else {
                Log.i(TAG, "the BroadcastReceiver is not from SecurityAuthLib, please confirm it...");
            }

            String strTargetPackageName = appToAppData.getTargetPackageName();
            String packageName = context.getPackageName();
            // equals is called on the local package name, so a null target package fails the match
            // and the broadcast is skipped.
            if (!packageName.equals(strTargetPackageName)) {
                Log.i(TAG, "onReceive packageName not match, skip to call onLogin");
                Log.i(TAG, "onReceive packageName: " + packageName + " != strTargetPackageName: " + strTargetPackageName);
            } else {
                onLogin(context, intent, appToAppData);
            }
        }


    }

    /**
     * The default hook only logs, so without an override a matching broadcast is accepted but does
     * nothing.
     */
    protected void onLogin(Context context, Intent intent, SSOAppToAppData appToAppData) {

        Log.i(TAG, "app need to implement onLogin");
    }
}
