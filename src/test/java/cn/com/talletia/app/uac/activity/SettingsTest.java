/*
 * Drives the app under Robolectric from its launcher start into its settings screens while StandIn
 * answers the app's requests, and checks language switching, logout, the update check, server
 * choice, About and the log upload. Most tests begin with the settings() or loginSettings()
 * helpers, then move from screen to screen with click, which presses a view and hands the next
 * started activity to UacAppSupport.follow. The @Before step makes storage mounted and points
 * UACMobileConstants' static storage fields at Robolectric's external storage directory; the
 * @After step stops StandIn and destroys any LogService a test started. The log tests call
 * startLogService before anything reads the log directory, and uploadAfterConfirm expects the size
 * dialog to open after the upload row is clicked.
 */
package cn.com.talletia.app.uac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.log.LogService;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.backend.LogUpload;

/** Settings, login settings, server choice, About and the log upload, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ServiceController<LogService> logService;

    /** a phone's storage is mounted (the app's constants may have been loaded by an earlier test) */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UACMobileConstants.isSDCardMounted = true;
        // logDir() builds its path on SDCARD_PATH, so the field must name the directory that
        // Robolectric reports for external storage.
        UACMobileConstants.SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    }

    @After
    public void stopStandIn() {
        StandIn.stop();
        if (logService != null) {
            // Destroying the controller runs the service's onDestroy, so the service ends with the
            // test that started it.
            logService.destroy();
        }
    }

    @Test
    public void settingsShowAccountSwitchLanguageAndKeepIt() throws Exception {
        // The settings screen lists the logged-in account and its display name, both taken from
        // the account that startStandIn registers.
        Activity settings = settings();
        assertTrue(UacAppSupport.texts(settings).contains(UacAppSupport.USER));
        assertTrue(UacAppSupport.texts(settings).contains("张三"));

        // click returns the next started activity, so the instanceof check shows that the language
        // button starts a new SettingActivity rather than relabelling the current one.
        Activity chinese = click(settings, R.id.set_lan_cn);
        assertTrue(chinese instanceof SettingActivity);
        assertTrue(UacAppSupport.texts(chinese).contains("设置"));
        Activity show = click(chinese, R.id.set_goback);
        assertTrue(UacAppSupport.texts(show).contains("动态口令"));

        // The show screen's settings row opens a fresh settings screen, and that screen's English
        // button is then pressed.
        Activity english = click(click(show, R.id.activity_show_set_tv), R.id.set_lan_en);
        assertTrue(UacAppSupport.texts(english).contains("Settings"));
    }

    @Test
    public void logoutCancelledKeepsLoginConfirmedOpensLogin() throws Exception {
        Activity settings = settings();
        // The auth data file is read after each dialog answer, to tell whether the login was kept
        // or cleared.
        UACAuthDataFileManager authData = new UACAuthDataFileManager(settings);
        // ShowActivity's start adjusts the seed, and its reply saves the login: it is answered before the logout
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HttpManager.class, "EXECUTOR");
        // Both conditions are needed, because a worker thread that has finished may still have
        // posted its result to the main looper.
        UacAppSupport.await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        settings.findViewById(R.id.set_logout_tv).performClick();
        // In this dialog the positive button cancels the logout: no screen is started and the
        // saved login remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.uac_dialog_positive).performClick();
        assertNull(shadowOf(UacAppSupport.app()).peekNextStartedActivity());
        assertNotNull(authData.readAuthDataFromFile());

        settings.findViewById(R.id.set_logout_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button confirms the logout: LoginActivity follows and the auth data file
        // can no longer be read.
        confirm.findViewById(R.id.uac_dialog_negative).performClick();
        assertTrue(UacAppSupport.follow(settings) instanceof LoginActivity);
        assertNull(authData.readAuthDataFromFile());
    }

    @Test
    public void loginSettingsSwitchLanguageAndLeadBackToLogin() throws Exception {
        Activity loginSettings = loginSettings();
        Activity chinese = click(loginSettings, R.id.login_set_lan_cn);
        assertTrue(chinese instanceof LoginSettingActivity);
        assertTrue(UacAppSupport.texts(chinese).contains("设置"));
        assertTrue(click(chinese, R.id.login_set_goback) instanceof LoginActivity);
    }

    @Test
    public void versionRowsRunTheUpdateCheck() throws Exception {
        Activity settings = settings();
        // The version row on the settings screen and the one on the login settings screen both end
        // in the same "latest version" toast.
        settings.findViewById(R.id.set_version).performClick();
        UacAppSupport.awaitToast("This is the latest version");

        // Passing true makes click confirm the logout dialog; the login screen that follows has
        // its own settings row, which opens LoginSettingActivity.
        Activity loginSettings = click(click(settings, R.id.set_logout_tv, true), R.id.activity_login_set_tv);
        // Without this reset, awaitToast would match the toast left by the first check instead of
        // waiting for a new one.
        ShadowToast.reset();
        loginSettings.findViewById(R.id.login_set_version).performClick();
        UacAppSupport.awaitToast("This is the latest version");
    }

    @Test
    public void chosenServerIsSavedAndTakesTheNextUacRequest() throws Exception {
        Activity domains = click(settings(), R.id.set_server);
        // Until a server is chosen, ShowActivity's seed adjustment goes to the default host, which
        // the next line checks.
        UacAppSupport.await(() -> StandIn.lastHost("/uaccommonmng/mobile/adjustSeed.serv") != null);
        assertEquals("uac.service.example", StandIn.lastHost("/uaccommonmng/mobile/adjustSeed.serv"));
        RecyclerView list = domains.findViewById(R.id.recyclerview);
        // checked counts the texts shaped like a latency such as "35ms"; it reaches 2 once both
        // rows have been measured.
        UacAppSupport.await(() -> checked(domains) == 2);
        assertEquals(2, checked(domains));
        String masked = ((TextView) list.getChildAt(1).findViewById(R.id.domain_server_ip)).getText().toString();
        // The second row's address is shown with its second dotted part masked by three asterisks;
        // on failure the assertion message shows the actual text.
        assertTrue(masked, masked.matches("127\\.\\*\\*\\*\\.\\d+\\.\\d+"));

        // Tapping the second row selects it, and Done then returns to SettingActivity.
        list.getChildAt(1).findViewById(R.id.domain_detail_layout).performClick();
        Activity settings = click(domains, R.id.domain_done);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.set_goback);
        // Going back restarts ShowActivity, whose next seed adjustment is sent to the host of the
        // row that was chosen.
        UacAppSupport.await(() -> "eu.example.com".equals(StandIn.lastHost("/uaccommonmng/mobile/adjustSeed.serv")));
        assertEquals("eu.example.com", StandIn.lastHost("/uaccommonmng/mobile/adjustSeed.serv"));
    }

    @Test
    public void noStoredServerListShowsNoServersAndDoneLeavesIt() throws Exception {
        // the first start reaches no server, so no list is stored
        Activity login = UacAppSupport.launch();
        Activity domains = click(click(login, R.id.activity_login_set_tv), R.id.login_set_server);
        assertTrue(UacAppSupport.texts(domains).contains("No server information"));

        // With no server chosen, Done finishes the server screen and returns to
        // LoginSettingActivity.
        assertTrue(click(domains, R.id.domain_done) instanceof LoginSettingActivity);
        assertTrue(domains.isFinishing());
        // The read passes null as its default, so null here means that no default domain was ever
        // saved.
        assertNull(SharedPreferencesUtil.getInstance(domains).getString("UACDomainSelect", "defaultDomain", null));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        UacAppSupport.startStandIn();
        Activity about = click(click(UacAppSupport.launch(), R.id.activity_login_set_tv), R.id.login_set_about);
        String version = UacAppSupport.app().getPackageManager()
                .getPackageInfo(UacAppSupport.app().getPackageName(), 0).versionName;
        // The version is read from the PackageManager, so the expected "UAC V" text follows
        // whatever versionName the build carries.
        assertTrue(UacAppSupport.texts(about).contains("UAC V" + version));
    }

    @Test
    public void settingsUploadTheLogOfTheLoginZippedAndDeleteIt() throws Exception {
        UacAppSupport.startStandIn();
        Activity login = UacAppSupport.launch();
        startLogService();
        // before is the number of login request lines already in the file named by the
        // robolectric.logging property; read turns a missing file into an empty string, which
        // counts as 0.
        long before = logins(read(new File(System.getProperty("robolectric.logging"))));
        Activity settings = settings(login);
        // this login's request, as the app logs it
        UacAppSupport.await(() -> logins(read(new File(logDir(), "Logcat.log"))) > before);
        // The bug row packs the log and asks whether to upload it; uploadAfterConfirm answers that
        // dialog.
        settings.findViewById(R.id.set_bug).performClick();
        uploadAfterConfirm();
        Map<String, byte[]> uploads = StandIn.backEnd(LogUpload.class).uploads();
        // Exactly one upload reached the LogUpload back end, and its key is the name of the
        // uploaded file.
        assertEquals(1, uploads.size());
        String name = uploads.keySet().iterator().next();
        assertTrue(name, name.startsWith("UACLog_" + UacAppSupport.USER + "_"));
        // The upload is a zip; its Logcat.log entry must show more login requests than before did,
        // so the lines of this login are in it.
        String log = entries(uploads.get(name)).get("Logcat.log");
        assertNotNull(log);
        assertTrue(logins(log) > before);
        // no request or reply body is logged, so neither is the token that the login got
        assertFalse(log.contains(SecurityAuthUtils.readToken(UacAppSupport.app())));
        // Once uploaded, the packed file is gone from the log directory.
        assertFalse(new File(logDir(), name).exists());
    }

    @Test
    public void loginSettingsTellOfNoLogThenUploadTheLog() throws Exception {
        Activity loginSettings = loginSettings();
        loginSettings.findViewById(R.id.login_set_bug).performClick();
        // Before LogService has run there is no log file, so the bug row shows only a toast and
        // uploads nothing.
        UacAppSupport.awaitToast("No log file");

        startLogService();
        // With the service running and its file written, the same row now leads through the size
        // dialog to a single upload.
        loginSettings.findViewById(R.id.login_set_bug).performClick();
        uploadAfterConfirm();
        assertEquals(1, StandIn.backEnd(LogUpload.class).uploads().size());
    }

    /** the app started and logged in, its settings opened from ShowActivity */
    private static Activity settings() throws Exception {
        // This overload starts StandIn itself; settings(Activity) does not, so a test that passes
        // its own login screen must start StandIn first.
        UacAppSupport.startStandIn();
        return settings(UacAppSupport.launch());
    }

    /** logged in on the login screen, the settings opened from ShowActivity */
    private static Activity settings(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.login_input_jobnum)).setText(UacAppSupport.USER);
        ((EditText) login.findViewById(R.id.login_input_password)).setText(UacAppSupport.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // follow waits up to 30 s for the screen the login starts and fails if none is started.
        Activity show = UacAppSupport.follow(login);
        assertTrue(show instanceof ShowActivity);
        return click(show, R.id.activity_show_set_tv);
    }

    private static Activity loginSettings() throws Exception {
        UacAppSupport.startStandIn();
        // No login has been saved yet, so the launch lands on the login screen, whose settings row
        // is then clicked.
        return click(UacAppSupport.launch(), R.id.activity_login_set_tv);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        return click(activity, id, false);
    }

    /** clicks the view (confirming the dialog it opens when asked) and follows to the screen it starts */
    private static Activity click(Activity activity, int id, boolean confirm) throws Exception {
        activity.findViewById(id).performClick();
        if (confirm) {
            // The negative button is the one that confirms in this app's dialog, as the logout
            // test shows.
            ShadowDialog.getLatestDialog().findViewById(R.id.uac_dialog_negative).performClick();
        }
        return UacAppSupport.follow(activity);
    }

    /** LogService, started as the app started it (LogServiceHelper): it writes the app's log into its file */
    private void startLogService() {
        Intent started;
        // Drains every service intent the app queued. Only LogService's intent is built into a
        // running service, with flags 0 and start id 1, and the loop goes on after a match so that
        // the queue ends empty.
        while ((started = shadowOf(UacAppSupport.app()).getNextStartedService()) != null) {
            if (LogService.class.getName().equals(started.getComponent().getClassName())) {
                logService = Robolectric.buildService(LogService.class, started).create().startCommand(0, 1);
            }
        }
        // If the app queued no LogService intent, the field stays null and the test fails here.
        assertNotNull(logService);
        // Creating the service must also have created the log directory that the tests read.
        assertTrue(logDir().isDirectory());
    }

    /** waits for the size dialog, confirms it and waits for the success message */
    private static void uploadAfterConfirm() throws Exception {
        // The dialog can open only after posted work runs on the main looper, so the test waits
        // until a CustomDialogUtil dialog is both current and showing.
        UacAppSupport.await(() -> ShadowDialog.getLatestDialog() instanceof cn.com.talletia.app.uac.util.CustomDialogUtil
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.uac_dialog_message)).getText().toString();
        // The pattern takes a whole or decimal size with unit Byte, KB or M; for example "The log
        // package is 1.5KB. Upload it?" matches.
        assertTrue(message, message.matches("The log package is \\d+(\\.\\d+)?(Byte|KB|M)\\. Upload it\\?"));
        // The negative button confirms the upload, and the success toast shows that it has
        // finished.
        dialog.findViewById(R.id.uac_dialog_negative).performClick();
        UacAppSupport.awaitToast("Logs uploaded");
    }

    private static File logDir() {
        return new File(UACMobileConstants.SDCARD_PATH + "/UAC/.Log/");
    }

    /** how many times the log tells of the app's login request */
    private static long logins(String log) {
        // Counts the lines that HttpManager writes for a sent request to the login path; a log
        // with two such send lines and one reply line gives 2.
        return log.lines().filter(line -> line.startsWith("D/HttpManager: send ")
                && line.contains("/emp/zte-itp-emp-sso/login/basic")).count();
    }

    private static int checked(Activity domains) {
        int n = 0;
        for (String text : UacAppSupport.texts(domains)) {
            // A text counts when it is only digits followed by "ms", such as a measured latency.
            n += text.matches("\\d+ms") ? 1 : 0;
        }
        return n;
    }

    private static String read(File file) {
        try {
            // A missing file gives an empty string, and an IOException is wrapped as unchecked, so
            // read can be called inside the BooleanSupplier lambdas given to await.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the zip's entries by name, their text */
    private static Map<String, String> entries(byte[] zip) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Each entry is read in full before the next one is opened and decoded as UTF-8; if
            // two entries share a name, the last one is kept.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                entries.put(entry.getName(), text.toString(StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
