/*
 * Stores the page the app last exited from and a flag for the next start, both in one preferences
 * file under fixed keys.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;

import cn.com.talletia.android.common.util.SharedPreferencesUtil;

/**
 * 记录上次退出的页面，启动时据此决定是否直接进入扫码页面
 */
public class ScreenUtil {

    private static final String SP_FILE = "UACLastExitPage";

    /**
     * @param lastExitPage 退出的页面
     * @param lastExitPageFlag 下次启动要进入的页面，"MipcaActivity"为扫码页面
     */
    public static void saveLastExitPage(Context context, String lastExitPage, String lastExitPageFlag) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        sp.addOrModify(SP_FILE, "lastExitPage", lastExitPage);
        sp.addOrModify(SP_FILE, "lastExitPageFlag", lastExitPageFlag);
    }

    /**
     * 上次保存的页面标记，未保存时为""
     */
    public static String getLastExitPageFlag(Context context) {
        // Returns "" when nothing was saved, so any comparison against a page name simply fails.
        return SharedPreferencesUtil.getInstance(context).getString(SP_FILE, "lastExitPageFlag", "");
    }
}
