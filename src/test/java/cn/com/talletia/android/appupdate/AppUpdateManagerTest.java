/*
 * Robolectric tests of the update check against the Update back end run through StandIn, which is
 * started before each test and stopped after it. Each test serves a package, runs the check with a
 * handler that records cancels, and waits for the toast, dialog, download or report it expects.
 * setUp marks the installed app as version code 3 with name 1.3, so a served code 3 is not newer
 * and code 4 is. Results land on the main looper while the work runs elsewhere, so waitFor and
 * idleFor keep running the main looper's queue between polls.
 */
package cn.com.talletia.android.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponse;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponseHandler;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.appupdate.util.Md5Util;
import cn.com.talletia.android.appupdate.view.NumberProgressBar;
import cn.com.talletia.android.appupdate.vo.model.GlobalAccess;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.app.uac.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandIn;
import standin.backend.Sso;
import standin.backend.Update;

/**
 * The update check as the screens make it: new AppUpdateManager.Builder()...build()
 * .checkNewVersion(handler), against the update stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    private static final String APP_ID = "YOUR_APP_ID";

    private Activity activity;

    /**
     * Back end used to serve packages and to read the reports sent after an install.
     */
    private Update server;

    /**
     * Set by the handler when an optional update is cancelled.
     */
    private boolean cancelled;

    private LatestVersionHttpResponseHandler<LatestVersionHttpResponse> handler;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        server = StandIn.backEnd(Update.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Changes the package info Robolectric returns for this app, so the check sees version
        // code 3 as installed.
        PackageInfo installed = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        installed.versionCode = 3;
        installed.versionName = "1.3";
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void nothingNewerGivesTheNoNewVersionMessage() throws Exception {
        // Same code as the installed one: a toast appears and no dialog.
        serve(3, 0);
        check();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.lib_update_no_new_version), ShadowToast.getTextOfLatestToast());
        // The check stores the package name joined to the installed code 3 with a dash under
        // report_pre_id.
        assertEquals(activity.getPackageName() + "-3",
                SharedPreferencesUtil.getInstance(activity).getString("report_pre_id", ""));
        assertNull(handler.getUpdateVersionInfoDialog());
    }

    @Test
    public void eachCheckFetchesAndStoresTheDomainList() throws Exception {
        StandIn.backEnd(Sso.class).setDomains("7", "updates.example");
        serve(3, 0);
        check();
        // The check also fetches the domain list; a stored version of 7 is the sign that the list
        // has been saved.
        waitFor(() -> "7".equals(AppUpdateUtil.readGlobalDomainVersionFromSP(activity)));
        ArrayList<GlobalAccess> list = AppUpdateUtil.readGlobalDomainFromSP(activity);
        assertEquals(1, list.size());
        assertTrue(JsonUtil.toJson(list).contains("updates.example"));

        // a reply that reports a failure, handed over as HttpManager does, leaves the stored list
        new GlobalAccessHttpResponseHandler<GlobalAccessHttpResponse>(activity)
                .sendSuccessMessage("{\"code\":{\"code\":\"0005\",\"msg\":\"busy\"},\"bo\":{}}");
        // Idling runs the queued handling of that reply before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed reply, version 7 and the same list, compared as JSON, are still stored.
        assertEquals("7", AppUpdateUtil.readGlobalDomainVersionFromSP(activity));
        assertEquals(JsonUtil.toJson(list), JsonUtil.toJson(AppUpdateUtil.readGlobalDomainFromSP(activity)));
    }

    @Test
    public void optionalVersionShowsItsSummaryAndCancelLetsTheCallerGoOn() throws Exception {
        // Code 4 is newer than the installed 3, and force 0 makes the update optional.
        serve(4, 0);
        Dialog dialog = checkAndWaitForDialog();
        // The version name "1." + 4 is shown as V1.4.
        assertEquals("V1.4", text(dialog, R.id.tv_new_version_number_c));
        // With setEngEnv(true) the second, English summary is shown, and its literal backslash-n
        // has become a line break.
        assertEquals("Fixes\nFaster", text(dialog, R.id.tv_update_msg_c));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_close).getVisibility());

        // Cancel dismisses the dialog and calls onCancelNewOptionVersion, which the handler built
        // in check turns into cancelled.
        dialog.findViewById(R.id.btn_cancel_c).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled);
    }

    @Test
    public void updateDownloadsChecksInstallsAndReports() throws Exception {
        Update.Package pkg = serve(4, 0);
        Dialog dialog = checkAndWaitForDialog();
        NumberProgressBar bar = (NumberProgressBar) dialog.findViewById(R.id.npb);

        // Update shows the progress bar at once, before the download is done.
        dialog.findViewById(R.id.btn_update_c).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A started install intent is the sign that the download and its check are finished.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed out through the FileProvider authority <package>.updateFileProvider,
        // under update_downloads, as <package>_1.4.apk.
        assertEquals("content://" + activity.getPackageName() + ".updateFileProvider/update_downloads/"
                + activity.getPackageName() + "_1.4.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file's digest, lower-cased, equals the one served with the package.
        assertEquals(pkg.md5, Md5Util.getFileMD5(apk()).toLowerCase());
        assertEquals(100, bar.getProgress());
        assertFalse(dialog.isShowing());

        // The report is waited for separately from the install.
        waitFor(() -> !server.reports().isEmpty());
        assertEquals(pkg.id, server.reports().get(0).get("id").getAsString());
        // pre_version_code holds the installed code 3, not the new 4.
        assertEquals(3, server.reports().get(0).get("pre_version_code").getAsLong());
    }

    @Test
    public void packageWhoseMd5DoesNotMatchIsNotInstalled() throws Exception {
        Update.Package pkg = serve(4, 0);
        final String realMd5 = pkg.md5;
        // realMd5 keeps the digest of the served bytes before the served md5 is replaced.
        pkg.md5 = "00000000000000000000000000000000";
        Dialog dialog = checkAndWaitForDialog();

        dialog.findViewById(R.id.btn_update_c).performClick();
        // Waits until the whole file is written, then idles 500 ms more so that the digest check
        // after the download has run.
        waitFor(() -> realMd5.equalsIgnoreCase(Md5Util.getFileMD5(apk())));
        idleFor(500);

        // No install intent was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        // the download failed: the update can be tried again
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_c).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.npb).getVisibility());
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void forcedVersionLeavesOnlyTheUpdate() throws Exception {
        // force 1 marks the version as forced.
        serve(4, 1);
        Dialog dialog = checkAndWaitForDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_close).getVisibility());
        // The forced dialog can't be dismissed by back or by a touch outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_c).getVisibility());
    }

    /**
     * Serves a 64 KiB package filled with the version code as a byte, for example 65536 bytes of 4
     * for version 4, named 1.4. It carries a Chinese and an English summary written with escaped
     * line breaks, and the force flag. The package is returned so tests can read its id and md5 or
     * change its md5.
     */
    private Update.Package serve(long versionCode, int force) throws Exception {
        byte[] bytes = new byte[64 * 1024];
        Arrays.fill(bytes, (byte) versionCode);
        Update.Package pkg = new Update.Package(APP_ID, activity.getPackageName(), versionCode, "1." + versionCode,
                "修复问题\\n提速", "Fixes\\nFaster", force, bytes);
        server.serve(pkg);
        return pkg;
    }

    private void check() {
        // A new handler is made for each check and kept in the field so tests can reach its
        // dialog; the override calls super first so the usual cancel handling still runs.
        handler = new LatestVersionHttpResponseHandler<LatestVersionHttpResponse>(false) {
                    @Override
                    protected void onCancelNewOptionVersion(LatestVersionHttpResponse resp) {
                        super.onCancelNewOptionVersion(resp);
                        cancelled = true;
                    }
                };
        new AppUpdateManager.Builder().setContext(activity).setAppId(APP_ID).setHttpsEnv(true).setTestEnv(false)
                .setEngEnv(true).build().checkNewVersion(handler);
    }

    private Dialog checkAndWaitForDialog() throws Exception {
        check();
        waitFor(() -> handler.getUpdateVersionInfoDialog() != null && handler.getUpdateVersionInfoDialog().isShowing());
        return handler.getUpdateVersionInfoDialog();
    }

    private File apk() {
        // The name has 1.4 written into it, so this path fits only packages served with code 4.
        return new File(activity.getExternalFilesDir(null), "downloads/" + activity.getPackageName() + "_1.4.apk");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test after 20 s without the condition, and runs the main looper for about 20
        // ms between checks.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idleFor(20);
        }
    }

    private static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The do-while idles at least once even when ms is already over, and it sleeps 10 ms
        // between idles so other threads can get on.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
