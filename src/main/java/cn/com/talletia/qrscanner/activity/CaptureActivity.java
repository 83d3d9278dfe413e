/*
 * Scans QR codes from the camera preview one frame at a time. requestFrame asks for a single
 * frame, and onPreviewFrame posts it to a decode HandlerThread. decode posts the outcome back to
 * the main thread, which either requests the next frame or hands a non-empty result to
 * handleDecode. The decoding flag gates this loop: closeCamera and handlerAction clear it, so
 * frames that arrive afterwards are dropped.
 */
package cn.com.talletia.qrscanner.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.app.uac.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描界面：打开摄像头预览，用ZXing逐帧解码，解出后交给 handleDecode(Result)。
 * Intent 的 "permissionDenied" 为打不开摄像头时的提示，"emptyBarcode" 为扫到空内容时的提示。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Used only by decode on the decode thread, after onCreate has set its hints. It is reset
	 * after every frame so no state carries into the next one.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Handler mainHandler;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private Camera camera;
	/**
	 * Lets onResume open the camera at once when the surface outlived the pause, since
	 * surfaceCreated won't fire again for that surface.
	 */
	private boolean hasSurface;
	/**
	 * True from requestFrame until closeCamera or handlerAction runs; onPreviewFrame ignores
	 * frames while it is false.
	 */
	private boolean decoding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uac_capture_layout);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("QRDecode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// Closing first clears decoding and the preview callbacks, so no new frame is posted to
		// the thread that is about to quit.
		closeCamera();
		if (decodeThread != null) {
			decodeThread.quit();
			decodeThread = null;
		}
		// Drops the callback added in onResume when the surface never came, so a later
		// surfaceCreated can't open the camera while paused.
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		// Any failure, including a null camera or a refused open, releases what was opened, shows
		// the "permissionDenied" extra and finishes.
		try {
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no back-facing camera");
			}
			// A fixed quarter turn for portrait; it turns only the display, and the frames handed
			// to decode are not rotated.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			Log.e(TAG, "open camera error: " + e.getMessage());
			closeCamera();
			showHint(getIntent().getStringExtra("permissionDenied"));
			finish();
		}
	}

	private void closeCamera() {
		decoding = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 取下一帧预览画面解码 */
	private void requestFrame() {
		if (camera != null) {
			decoding = true;
			// One-shot: each request yields at most one frame, so frames never queue up faster
			// than decode handles them.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera frameCamera) {
		if (!decoding || decodeHandler == null || frameCamera == null) {
			return;
		}
		// Read here so the decode thread never calls into the Camera.
		final Camera.Size size = frameCamera.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, size.width, size.height);
			}
		});
	}

	/**
	 * 解码一帧NV21预览画面；解不出时取下一帧
	 */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// Reads the whole frame's Y plane only: a 640x480 NV21 frame starts with 640*480
			// luminance bytes, and the chroma bytes after them are not read.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有二维码
		} catch (RuntimeException e) {
			// Any other failure is logged and counts as no code, so scanning goes on.
			Log.w(TAG, "decode frame error: " + e.getMessage());
		} finally {
			reader.reset();
		}
		final Result decoded = result;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (decoded == null) {
					requestFrame();
				} else if (TextUtils.isEmpty(decoded.getText())) {
					showHint(getIntent().getStringExtra("emptyBarcode"));
					requestFrame();
				} else {
					// No further frame is requested after a non-empty result, so the loop ends
					// here.
					handleDecode(decoded);
				}
			}
		});
	}

	/**
	 * 解码成功：子类处理扫到的内容
	 */
	public void handleDecode(Result rawResult) {
		// A subclass that overrides this decides whether handlerAction still runs.
		handlerAction(rawResult);
	}

	/**
	 * 解码成功后的界面动作：停止取帧与预览，画面停在扫到的一帧
	 */
	public void handlerAction(Result rawResult) {
		Log.d(TAG, "decoded " + rawResult.getBarcodeFormat());
		decoding = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}

	private void showHint(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
		}
	}
}
