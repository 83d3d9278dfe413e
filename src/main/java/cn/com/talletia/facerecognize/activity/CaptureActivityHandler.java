/*
 * Runs on the activity's thread and drives the capture loop against a DecodeThread. The
 * constructor starts that thread and the camera preview, then asks for the first frame; the decode
 * side answers with decode_succeeded or decode_failed, and each answer either asks for the next
 * frame or ends the activity. In mode 0, five successful frames are collected as feature vectors
 * and uploaded with the ids held by FaceManager. If that upload fails, the sample text view
 * becomes a retry button. In any other mode the first success finishes the activity with
 * RESULT_OK.
 */
package cn.com.talletia.facerecognize.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.facerecognize.FaceManager;
import cn.com.talletia.facerecognize.R;
import cn.com.talletia.facerecognize.camera.CameraManager;
import cn.com.talletia.facerecognize.decode.DecodeThread;
import cn.com.talletia.facerecognize.net.NetApiCallBack;
import cn.com.talletia.facerecognize.net.UploadRequest;
import cn.com.talletia.facerecognize.net.UploadTask;
import cn.com.talletia.facerecognize.util.SystemUtils;

import com.alibaba.fastjson.JSON;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * SUCCESS means a new frame may be requested, PREVIEW means a request is outstanding, and DONE
     * is set once quitSynchronously runs.
     */
    private State state;
    private int mode;
    private final CameraManager cameraManager;
    /**
     * Number of features collected so far; it indexes faceFeatures and drives the progress bar in
     * steps of 20.
     */
    private int count = 0;
    /**
     * Five rows of 128 floats; each row is replaced by the array SystemUtils.getFaceFeature
     * returns, and the whole array is serialized as the upload content.
     */
    private float[][] faceFeatures = new float[5][128];
    /**
     * Set only when an upload fails; the text view's click listener acts only while it is true.
     */
    boolean toUpload = false;
    TextView tv;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int mode) {
        this.activity = activity;
        decodeThread = new DecodeThread(this, mode, cameraManager.getCameraOrientation());
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call at the end of the constructor
        // issue the first frame request.
        state = State.SUCCESS;
        this.mode = mode;
        tv = (TextView) activity.findViewById(R.id.sample_text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toUpload) {
                    final String fsJson = JSON.toJSONString(faceFeatures);
                    UploadRequest uploadRequest = new UploadRequest();
                    uploadRequest.setUserId(FaceManager.getInstance().getUserId());
                    uploadRequest.setSystemCode(FaceManager.getInstance().getSystemCode());
                    uploadRequest.setFeatureContent(fsJson);
                    uploadRequest.setFeatureVersion(Integer.toString(SystemUtils.zteGetFaceFeatureLabel()));
                    uploadRequest.setDeviceType(Build.MODEL);

                    UploadTask task = new UploadTask(uploadRequest, new NetApiCallBack<Object>() {
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public Object parseResponse(String response) throws Exception {
                            return null;
                        }

                        @Override
                        public void onSuccess(Object response) {
                            activity.setResult(Activity.RESULT_OK);
                            // Cleared after a successful retry so a later click cannot send the
                            // same features again.
                            toUpload = false;
                            activity.finish();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.face_upload_failed), Toast.LENGTH_LONG).show();
                        }
                    });
                    task.execute();
                }
            }
        });

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        // The preview must be running before requestPreviewFrame is called in
        // restartPreviewAndDecode.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);

            if (mode == 0) {
                // The first success fills row 0 and the fifth fills row 4.
                faceFeatures[count] = SystemUtils.getFaceFeature();
                count++;

                // At five samples the bar reaches 5 * 20 = 100, no further frame is requested and
                // the loop ends with the upload.
                if (count == 5) {
                    progressBar.setProgress(count * 20);
                    final String fsJson = JSON.toJSONString(faceFeatures);
                    UploadRequest uploadRequest = new UploadRequest();
                    uploadRequest.setUserId(FaceManager.getInstance().getUserId());
                    uploadRequest.setSystemCode(FaceManager.getInstance().getSystemCode());
                    uploadRequest.setFeatureContent(fsJson);
                    uploadRequest.setFeatureVersion(Integer.toString(SystemUtils.zteGetFaceFeatureLabel()));
                    uploadRequest.setDeviceType(Build.MODEL);

                    UploadTask task = new UploadTask(uploadRequest, new NetApiCallBack<Object>() {
                        @Override
                        public void onBefore() {

                        }

                        @Override
                        public Object parseResponse(String response) throws Exception {
                            // The body is ignored, so any 200 or 201 reply counts as a successful
                            // upload.
                            return null;
                        }

                        @Override
                        public void onSuccess(Object response) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.face_upload_failed), Toast.LENGTH_LONG).show();
                            // Arms the click listener built in the constructor, which resends the
                            // same faceFeatures.
                            toUpload = true;
                            tv.setText(activity.getString(R.string.face_upload_retry));
                        }
                    });
                    task.execute();
                } else {
                    // For example, count 3 sets the bar to 60 and shows the count in the text
                    // view.
                    progressBar.setProgress(count * 20);
                    tv.setText(String.format(activity.getString(R.string.count), count));
                    try {
                        // The decode thread stays alive until it is told to quit, so this join
                        // normally waits the full second, pausing this thread between samples.
                        decodeThread.join(1000);
                    } catch (InterruptedException e) {

                    }
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                }
            } else {
                // In any mode but 0, one successful decode is enough.
                tv.setText(R.string.face_rec_succeed);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

        } else if (message.what == R.id.decode_failed) {
            // A failed frame simply triggers the next frame request; there is no retry limit.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the preview, sends quit to the decode thread and waits up to 500 ms for it to end.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // Drops results already queued so that no decode outcome is handled after quitting.
        removeMessages(R.id.decode_failed);
    }

    /**
     * Acts only in SUCCESS, so a restart while a frame is pending (PREVIEW) or after quitting
     * (DONE) does nothing.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
