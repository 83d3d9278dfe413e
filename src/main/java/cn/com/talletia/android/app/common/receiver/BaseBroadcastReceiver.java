package cn.com.talletia.android.app.common.receiver;

import android.content.BroadcastReceiver;

/**
 * The base of the library's broadcast receivers.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
