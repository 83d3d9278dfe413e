/*
 * Robolectric tests that SharedPreferencesUtil keeps values per named preferences file and key,
 * reads them back by type with a default, and also works from a context whose application context
 * is null.
 */
package cn.com.talletia.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import cn.com.talletia.app.uac.util.UACUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void valuesAreKeptPerNamedFileAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);

        // Each write returns true; the arguments are the file name, the key and the value.
        assertTrue(sp.addOrModify("UACRefreshTime", "uacRefreshTime", String.valueOf(System.currentTimeMillis())));
        assertTrue(sp.addOrModifyBoolean("faceInfo", "isFirstShow", false));
        assertTrue(sp.addOrModifyInt("UACTimeZone", "uacTimeZone", 8));

        // UACUtils reads the refresh time back: a login just now is a fast click
        assertTrue(UACUtils.isFastClick(context));
        assertFalse(sp.getBoolean("faceInfo", "isFirstShow", true));
        assertEquals(8, sp.getInt("UACTimeZone", "uacTimeZone", 0));
        // the same key in another file is not there
        assertEquals("none", sp.getString("UACConfig", "uacRefreshTime", "none"));
        // The default true comes back because isFirstShow was written only in faceInfo.
        assertTrue(sp.getBoolean("UACConfig", "isFirstShow", true));
    }

    @Test
    public void worksWithABaseContextThatHasNoApplicationContextYet() {
        // Application.attachBaseContext hands over a context whose getApplicationContext is null
        Context base = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        // The write made through the wrapper is read back through the application context, so both
        // instances reach the same SSODomain file.
        assertTrue(SharedPreferencesUtil.getInstance(base).addOrModify("SSODomain", "updateLan", "en"));
        assertEquals("en", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication())
                .getString("SSODomain", "updateLan", ""));
    }
}
