package cn.com.talletia.facerecognize.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import cn.com.talletia.android.common.log.Log;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the capture screen (the front one when there is one): it opens it, shows its
 * preview upright and hands single preview frames (NV21) to the decoder on request.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    /** the preview size asked for; the supported one nearest to it is used */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private final Context context;
    private Camera camera;
    private int cameraOrientation;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * Sends the next frame to the handler that asked for one, once.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (handler != null && size != null) {
                handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                previewHandler = null;
            } else {
                Log.d(TAG, "Got preview callback, but no handler or size for it");
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera (once) and shows its preview on the holder's surface.
     *
     * @throws IOException when there is no camera or it can't be opened
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new IOException("No camera");
            }
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            Camera theCamera = Camera.open(cameraId);
            if (theCamera == null) {
                throw new IOException("Camera " + cameraId + " can't be opened");
            }
            camera = theCamera;
            cameraOrientation = info.orientation;
            camera.setDisplayOrientation(displayOrientation(info));
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            Camera.Size size = nearestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The angle the camera's image must turn clockwise to be upright (0, 90, 180 or 270).
     */
    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as a message of that what, with the frame's width
     * and height in arg1 and arg2 and its bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** as Camera.setDisplayOrientation asks: the front camera's preview is mirrored */
    private int displayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static Camera.Size nearestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size nearest = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (nearest == null || Math.abs(size.width * size.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)
                        < Math.abs(nearest.width * nearest.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)) {
                    nearest = size;
                }
            }
        }
        return nearest;
    }
}
