/*
 * Small checks backed by SharedPreferences and the package manager. Two static checks compare a
 * stored millisecond timestamp with the current time. isFastClick reads UACRefreshTime and uses a
 * 10-second window. isLogFileExpired reads UACCreateLogFile and uses a 14-day limit. A missing
 * timestamp defaults to "0", so a never-recorded event reads as long ago. The only instance
 * method, judgeAppIsInstall, uses the context given to the constructor.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;

public class UACUtils {

    private static final String TAG = UACUtils.class.getSimpleName();
    /**
     * Used only by judgeAppIsInstall; the static methods take their own context.
     */
    private Context mContext = null;

    public UACUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 防快速多次登录处理
     *
     * @return true is fast click. false is slow click.
     */
    public static boolean isFastClick(Context mContext) {
        //获取上次刷新的时间
        String tempTimeStr = SharedPreferencesUtil.getInstance(mContext).getString(
                "UACRefreshTime", "uacRefreshTime", "0");

        // Long.valueOf throws NumberFormatException if the stored text is not a number; the
        // default "0" makes the gap huge, so the result is false.
        long lastClickTime = Long.valueOf(tempTimeStr);

        long time = System.currentTimeMillis();

        //当前时间和上次登录时间小于设定时间时，提示用户刷新间隔。
        if ((time - lastClickTime) < 10000L) {
            return true;
        } else {
            return false;
        }
    }


    private static long olastClickTime;

    /**
     * 判断日志文件是否过期
     */
    public static boolean isLogFileExpired(Context mContext) {
        boolean result = true;

        //获取上次创建日志文件的时间
        String tempTimeStr = SharedPreferencesUtil.getInstance(mContext).getString(
                "UACCreateLogFile", "uacCreateLogFile", "0");

        // Parsed the same way as in isFastClick: a non-numeric value throws, and a missing value
        // means time 0.
        long lastTime = Long.valueOf(tempTimeStr);

        long nowTime = System.currentTimeMillis();

        //超过14天视为过期
        if ((nowTime - lastTime) > (1209600L * 1000)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 判断是否安装某个APP
     *
     * @param pkg
     * @return
     */
    public boolean judgeAppIsInstall(String pkg) {
        // Starts true and becomes false when the package is unknown or the lookup returns null.
        boolean _isInstallApp = true;

        try {
            PackageInfo pkInfo = mContext.getPackageManager().
                    getPackageInfo(pkg, 0);
            if (pkInfo == null) {
                Log.d(TAG, "check hasMOAInstalled moaPKInfo is null ...");
                _isInstallApp = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            _isInstallApp = false;
        }

        return _isInstallApp;
    }


    /**
     * 检测是否 UAC是否是依赖于MOA的SSO
     */
    public static boolean checkUACIsReplyMOA(Context mContext) {
        // Keeps "0" if reading preferences throws, so an error counts as not relying on it.
        String isRelyMOASSO = "0";

        boolean _isReplayFlag = false;
        try {
            isRelyMOASSO = SharedPreferencesUtil.getInstance(mContext).getString(
                    "UACConfigSP", "uacapp_url_rely_moa", "0");
        }catch (Exception e) {
            Log.e(TAG, "get is rely mos sso error...");
        }

        // Only the exact string "1" gives true; any other stored value gives false.
        if(isRelyMOASSO.equals("1")) {
            _isReplayFlag = true;
        }

        return _isReplayFlag;
    }

}
