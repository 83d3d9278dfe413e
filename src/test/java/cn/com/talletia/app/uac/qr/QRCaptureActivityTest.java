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

    private UacQr qr;

    @Before
    public void setUp() throws Exception {
        UacAppSupport.startStandIn();
        qr = StandIn.backEnd(UacQr.class);
    }

    @After
    public void tearDown() {
        StandIn.stop();
        NaviLocationManager.myLocation = null;
    }

    @Test
    public void loginCodeIsApprovedLoggedAndTheNextStartOpensTheScanner() throws Exception {
        NaviLocationAppServiceTest.deviceAt(UacAppSupport.app(), 31.2304, 121.4737);
        String login = qr.newLogin();
        Activity next = scan(openScanner(), "TwoDIMAuth:" + login);

        assertTrue(next instanceof ShowActivity);
        assertEquals(UacAppSupport.USER, qr.approvedBy(login));
        UacAppSupport.awaitToast(text(R.string.uac_scan_success_text));
        UacAppSupport.await(() -> !qr.logs().isEmpty());
        assertEquals(UacAppSupport.USER, qr.logs().get(0).get("account"));
        assertEquals("121.4737", qr.logs().get(0).get("lng"));
        assertEquals("31.2304", qr.logs().get(0).get("lat"));
        assertTrue(UacAppSupport.launch() instanceof QRCaptureActivity);
    }

    @Test
    public void codeWithoutThePrefixIsNotSent() throws Exception {
        String login = qr.newLogin();
        Activity next = scan(openScanner(), "OtherAuth:" + login);

        assertTrue(next instanceof ShowActivity);
        UacAppSupport.awaitToast(text(R.string.uac_scan_qr_error_text));
        assertEquals("", qr.approvedBy(login));
    }

    @Test
    public void expiredLoginClearsTheStoredLoginAndOpensLogin() throws Exception {
        String login = qr.newLogin();
        QRCaptureActivity scanner = openScanner();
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

    /** the preview surface comes up, the camera shows a frame holding the QR code; the screen the scanner leads to */
    private static Activity scan(QRCaptureActivity scanner, String code) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = frame(code, size.width, size.height);
        shadowOf(camera).invokePreviewCallback(frame);
        // as a camera does, the frame comes again while the scanner still asks for one
        for (int i = 0; i < 5 && shadowOf(UacAppSupport.app()).peekNextStartedActivity() == null; i++) {
            UacAppSupport.await(() -> shadowOf(UacAppSupport.app()).peekNextStartedActivity() != null, 5000);
            if (shadowOf(UacAppSupport.app()).peekNextStartedActivity() == null
                    && (Boolean) ReflectionHelpers.getField(scanner, "decoding")) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
        }
        return UacAppSupport.follow(scanner);
    }

    /** an NV21 preview frame: the code black on white, centred */
    private static byte[] frame(String code, int width, int height) throws Exception {
        int side = Math.min(width, height) * 4 / 5;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    private static String text(int id) {
        return UacAppSupport.app().getString(id);
    }
}
