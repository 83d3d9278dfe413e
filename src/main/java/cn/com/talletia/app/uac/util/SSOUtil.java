/*
 * Static helpers that report the signed-in user's id and token and whether a given package is
 * installed. Each SSO lookup builds its own SSOAuthCheckManager with app code "A00233", so no
 * state is shared between calls. The two file-based lookups differ in what they read: one reads
 * the auth data file of a fixed package, the other reads the default auth file. Every id lookup
 * falls back to an empty string.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.app.uac.base.application.AppApplication;

public class SSOUtil {

    private static String TAG = SSOUtil.class.getSimpleName();

    /**
     * 获取终端登录的UID
     */
    public static String getSSOUserID(Context mContext) {
        // 获取SSO认证后的UID信息
        SSOAuthCheckManager manager = new SSOAuthCheckManager(mContext,
                "A00233", null);
        // The id comes from the userId key of the UACUserInfoSP preferences and is an empty string
        // when nothing was stored.
        return SharedPreferencesUtil.getInstance(mContext).getString("UACUserInfoSP",
                "userId", "");
    }


    /**
     * 获取手机中MOA登录的UID
     */
    public static String getUserIDFromMOASSO(Context mContext) {
        SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext,
                "A00233", null);
        String _userId = "";

        SSOAuthDataFileManager fileManager = new SSOAuthDataFileManager(mContext);
        // Reads the auth record saved in the fixed package's custom file; a null record leaves the
        // id empty.
        SSOAuthResultData rd = fileManager.readAuthDataFromCustomFile("com.zte.softda");
        if(rd != null) {
            // Any exception while reading the id from the record is logged and leaves the id as an
            // empty string instead of propagating.
            try{
                _userId = rd.getUserId();
            }catch (Exception e) {
                Log.e(TAG, "uac read userInfo from sd card get userId error...");
            }
        }

        Log.i(TAG, "uac read userInfo from sd card icenter dir. _userId = " + _userId);
        return _userId;
    }


    public static String getUserIDFromUACSSO(Context mContext) {
        SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext,
                "A00233", null);
        String _userId = "";
        SSOAuthDataFileManager fileManager = new SSOAuthDataFileManager(mContext);
        // Here the record only proves that the default auth file has data.
        SSOAuthResultData rd = fileManager.readAuthDataFromFile();

        if(rd != null) {
            // The id itself is taken from the manager's user info, not from rd.
            _userId = acm.getUserInfo().getUID();
        }

        Log.i(TAG, "read userInfo from sd card uac dir. _userId = " + _userId);
        return _userId;
    }


    /**
     * 获取终端登录的Token
     */
    public static String getSSOToken(Context mContext) {
        // 获取SSO认证后的Token信息
        SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext,
                "A00233", null);
        // The token is whatever the manager reports for app code "A00233".
        return acm.getToken();
    }

    /**
     * Judge whether the MOA package has installed
     */
    public static boolean hasMOAInstalled() {
        // The flag starts true and is cleared when the package manager throws
        // NameNotFoundException or returns null.
        boolean hasMOAInstalled = true;

        try {
            String moaPackageName = "com.zte.softda";
            // Uses the application instance as context, so callers need not pass one.
            PackageInfo pkInfo = AppApplication.getAppInstance().getPackageManager().
                    getPackageInfo(moaPackageName, 0);
            if (pkInfo == null) {
                Log.d(TAG, "check hasMOAInstalled moaPKInfo is null ...");
                hasMOAInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            hasMOAInstalled = false;
        }

        return hasMOAInstalled;
    }


}
