/*
 * Tests QR-code login through the camera. Each test logs in from the app's start, taps scan on
 * ShowActivity and feeds the QRCaptureActivity built NV21 preview frames that carry a code. It
 * then checks the screen reached and what the UacQr back end recorded. scan drives the Robolectric
 * camera shadow by hand: it fires surfaceCreated, then answers each one-shot preview request with
 * one frame turned a further 10 degrees. This goes on until the scanner starts another activity or
 * stops asking. frame draws the code from ZXing's QRCodeWriter into the frame's luminance plane.
 */
package cn.com.talletia.app.uac.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.android.navi.location.service.NaviLocationAppServiceTest;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.activity.LoginActivity;
import cn.com.talletia.app.uac.activity.ShowActivity;
import cn.com.talletia.app.uac.activity.UacAppSupport;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.backend.UacMobile;
import standin.backend.UacQr;

/** QR-code login from the app's start: log in, open the scanner on ShowActivity, show it a code through the camera. */
@RunWith(RobolectricTestRunner.class)
public class QRCaptureActivityTest {

    /**
     * QR login back end, fetched again in each setUp after StandIn has started.
     */
    private UacQr qr;

    @Before
    public void setUp() throws Exception {
        UacAppSupport.startStandIn();
        qr = StandIn.backEnd(UacQr.class);
    }

    @After
    public void tearDown() {
        StandIn.stop();
        // The location is a static field, so it is cleared here to keep one test's location from
        // reaching the next.
        NaviLocationManager.myLocation = null;
    }

    @Test
    public void loginCodeIsApprovedLoggedAndTheNextStartOpensTheScanner() throws Exception {
        // Puts the device at these coordinates; the scan log below must carry them back as the
        // same decimal strings.
        NaviLocationAppServiceTest.deviceAt(UacAppSupport.app(), 31.2304, 121.4737);
        String login = qr.newLogin();
        // The "TwoDIMAuth:" prefix is what the scanner accepts as a login code;
        // codeWithoutThePrefixIsNotSent sends a different prefix.
        Activity next = scan(openScanner(), "TwoDIMAuth:" + login);

        assertTrue(next instanceof ShowActivity);
        assertEquals(UacAppSupport.USER, qr.approvedBy(login));
        UacAppSupport.awaitToast(text(R.string.uac_scan_success_text));
        // The log is written after the screen changes, so the test waits for it before reading its
        // first entry.
        UacAppSupport.await(() -> !qr.logs().isEmpty());
        assertEquals(UacAppSupport.USER, qr.logs().get(0).get("account"));
        assertEquals("121.4737", qr.logs().get(0).get("lng"));
        assertEquals("31.2304", qr.logs().get(0).get("lat"));
        // After a QR login, the next start goes straight to the scanner.
        assertTrue(UacAppSupport.launch() instanceof QRCaptureActivity);
    }

    @Test
    public void codeWithoutThePrefixIsNotSent() throws Exception {
        String login = qr.newLogin();
        Activity next = scan(openScanner(), "OtherAuth:" + login);

        assertTrue(next instanceof ShowActivity);
        UacAppSupport.awaitToast(text(R.string.uac_scan_qr_error_text));
        // An empty approver means the back end never received an approval for this login.
        assertEquals("", qr.approvedBy(login));
    }

    @Test
    public void expiredLoginClearsTheStoredLoginAndOpensLogin() throws Exception {
        String login = qr.newLogin();
        QRCaptureActivity scanner = openScanner();
        // The login is expired only after the scanner is open, so only the request made by the
        // scan meets the expired login.
        StandIn.backEnd(UacMobile.class).expireLogin(UacAppSupport.USER);
        Activity next = scan(scanner, "TwoDIMAuth:" + login);

        assertTrue(next instanceof LoginActivity);
        UacAppSupport.awaitToast(text(R.string.login_expired));
        assertFalse(new UACAuthDataFileManager(next).isAuthDataFileExist());
        assertEquals("", qr.approvedBy(login));
    }

    @Test
    public void backReturnsToShowAndTheNextStartToo() throws Exception {
        QRCaptureActivity scanner = openScanner();
        // Back on the scanner returns to ShowActivity, and a later start opens ShowActivity rather
        // than the scanner.
        scanner.onBackPressed();

        assertTrue(UacAppSupport.follow(scanner) instanceof ShowActivity);
        assertTrue(UacAppSupport.launch() instanceof ShowActivity);
    }

    /** logs in from the app's start and taps scan on ShowActivity */
    private static QRCaptureActivity openScanner() throws Exception {
        Activity show = UacAppSupport.startAndLogIn();
        show.findViewById(R.id.activity_show_scan_tv).performClick();
        return (QRCaptureActivity) UacAppSupport.follow(show);
    }

    /**
     * the preview surface comes up and the camera shows the code in each frame the scanner asks for, the phone
     * turned 10 degrees further each time (ZXing 3.3.3 finds about one code in 125 not when upright, but when
     * turned); the screen the scanner leads to
     */
    private static Activity scan(QRCaptureActivity scanner, String code) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // The fake holder never creates a surface by itself, so each registered callback is told
        // here, as a real surface would tell it. The scanner's camera field is read only after
        // this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The scanner keeps its camera in a private field, read here by reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // Frames are built at the preview size the scanner set, so their byte length matches what
        // it decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // At most nine frames are sent, at 0, 10, … 80 degrees. The loop ends early once the
        // scanner has no preview callback set.
        for (int degrees = 0; degrees < 90 && asksForFrame(camera); degrees += 10) {
            shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height, degrees));
            // as a camera does, a one-shot callback gets one frame
            camera.setOneShotPreviewCallback(null);
            // Waits until the scanner either has started the next activity or has set a new
            // callback for another frame, so each frame is decoded before the next one goes in.
            UacAppSupport.await(() -> shadowOf(UacAppSupport.app()).peekNextStartedActivity() != null
                    || asksForFrame(camera));
        }
        return UacAppSupport.follow(scanner);
    }

    private static boolean asksForFrame(Camera camera) {
        // The shadow's private previewCallback field is non-null while the scanner is waiting for
        // a frame.
        return ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null;
    }

    /** an NV21 preview frame: the code black on white with its quiet zone, centred, turned by the given degrees */
    private static byte[] frame(String code, int width, int height, int degrees) throws Exception {
        // A width and height of 0 let the writer choose its smallest size, which is one matrix
        // cell per module with the quiet zone included.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 0, 0);
        // Pixels per module, chosen so the code spans about four fifths of the shorter side. For
        // example, a 640x480 preview and a 29-cell matrix give 480*4/5/29 = 13.
        int module = Math.min(width, height) * 4 / 5 / matrix.getWidth();
        double cos = Math.cos(Math.toRadians(degrees));
        double sin = Math.sin(Math.toRadians(degrees));
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter size, so
        // it takes width*height*3/2 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // The luminance starts all white; the chroma is set to the neutral 0x80 so the frame has
        // no colour.
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // the pixel turned back onto the code
                double dx = x + 0.5 - width / 2.0;
                double dy = y + 0.5 - height / 2.0;
                // Rotates the pixel's centre, taken relative to the frame's centre, back by the
                // angle and scales it to modules around the matrix's centre. The frame's centre
                // pixel thus lands on the matrix's middle cell.
                int u = (int) Math.floor((cos * dx + sin * dy) / module + matrix.getWidth() / 2.0);
                int v = (int) Math.floor((cos * dy - sin * dx) / module + matrix.getHeight() / 2.0);
                // Pixels that fall outside the matrix stay white; only dark modules are painted
                // black, as luminance 0.
                if (u >= 0 && v >= 0 && u < matrix.getWidth() && v < matrix.getHeight() && matrix.get(u, v)) {
                    nv21[y * width + x] = 0;
                }
            }
        }
        return nv21;
    }

    private static String text(int id) {
        return UacAppSupport.app().getString(id);
    }
}
