package cn.com.talletia.facerecognize.decode;

import android.os.Handler;
import android.os.Looper;

import cn.com.talletia.facerecognize.activity.CaptureActivityHandler;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a DecodeHandler on its own Looper, so the face engine works on the frames off the UI
 * thread.
 */
public class DecodeThread extends Thread {

    static {
        // the face engine behind DecodeHandler's native methods
        System.loadLibrary("faceengine");
    }

    private final CaptureActivityHandler activityHandler;
    private final int mode;
    private final int orientation;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivityHandler activityHandler, int mode, int orientation) {
        this.activityHandler = activityHandler;
        this.mode = mode;
        this.orientation = orientation;
    }

    /**
     * Waits until run() has made the handler.
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activityHandler, mode, orientation);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
