package cn.com.talletia.android.sign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the sign screens: a plain Activity that keeps its own context for the subclasses.
 */
public class SignAppActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
