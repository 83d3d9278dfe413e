/*
 * Activity that inflates input_employeeid_layout and keeps references to its select_mobile list
 * and its cancel view.
 */
package cn.com.talletia.android.pwmodify.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talletia.android.pwmodify.R;

import java.util.List;

public class SelectMobileActivity extends Activity {
    public static final String TAG = SelectMobileActivity.class.getSimpleName();
    private List<String> mobiles;
    private ListView listView;
    private TextView cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_employeeid_layout);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.select_mobile);
        cancelView = (TextView) findViewById(R.id.cancel_view);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        // Reads the done flag from the private password preferences each time the activity
        // restarts, with false when the flag is absent.
        sharedPreferences.getBoolean("done", false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left to the base Activity.
        return super.onTouchEvent(event);
    }
}
