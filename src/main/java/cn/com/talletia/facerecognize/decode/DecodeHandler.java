package cn.com.talletia.facerecognize.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.com.talletia.facerecognize.R;
import cn.com.talletia.facerecognize.activity.CaptureActivityHandler;

public class DecodeHandler extends Handler
{

	/**
	 * Cleared on quit, so any frame still queued after release is dropped.
	 */
	private boolean running = true;
	private CaptureActivityHandler handler;
	private int mode;
	private int orientation;
	private final String TAG = "DecodeHandler" ;

	public DecodeHandler(CaptureActivityHandler handler,int mode,int orientation)
	{
		this.handler = handler;
		this.mode = mode;
		this.orientation = orientation;
	}


	@Override
	public void handleMessage(Message message){
		if (!running) {
			return;
		}
		if(message.what == R.id.decode) 
		{
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} 
		else if (message.what == R.id.quit)
		{
			// Native resources are released before the looper stops, on the same thread that used
			// them.
			releaseJNI();
			running = false;
			Looper.myLooper().quit();
		}
	}

	/**
	 * Runs the native register or recognition step on a preview frame and reports the result to the capture handler.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height)
	{
		int ret = -21;
		int reduceIndex = 0;
		switch (mode) {
		case 0:
			ret = registerJNI(data, width, height, orientation);
			break;
		case 1:
			reduceIndex = recognitionJNI(data, width, height, orientation);
			break;
		default:
			Log.i(TAG, "unknown case");
			break;
		}

		
		// Mode 0 succeeds only when ret is 0. Mode 1 succeeds only when reduceIndex is non-zero,
		// because ret stays -21. Unknown modes always fail. Example failure payload in mode 1:
		// "1:-21:0".
		if (ret != 0 && reduceIndex == 0) {

			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_failed, mode+":"+ret+":"+reduceIndex);
				message.sendToTarget();
	    	}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, mode+"success");
				message.sendToTarget();
	    	}
     	}
	}

	public native  int registerJNI(byte[] data, int width, int height, int orientation);
	public native  int recognitionJNI(byte[] data, int width, int height, int orientation);
    public native int releaseJNI();
	
}
