/*
 * Checks SignHistoryActivity's list of policy versions and its link to the detail screen. The test
 * publishes 1.0, signs it, publishes 2.0, and saves a signing context with the user, app and area
 * that the activity reads. It then opens the activity from the intent that startActivity fires,
 * waits for two rows and lays the list out so the rows exist as views. The newest row carries the
 * latest-version mark and no sign date. The older row shows its sign date, and clicking it opens
 * SignHistoryDetailActivity for 1.0.
 */
package cn.com.talletia.android.sign.view;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.config.SignHelperTest;
import cn.com.talletia.android.sign.entity.SignReasultData;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.manager.SignDataSpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SignHistoryActivityTest {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void historyListsTheVersionsWithDatesAndTheNewestMarkedAndARowOpensItsDetail() throws Exception {
        StandIn.start();
        // Signing 1.0 before 2.0 is published leaves one signed older version and one unsigned
        // newest version.
        SignHelperTest.publish("1.0");
        SignHelperTest.sign("1.0", 1);
        SignHelperTest.publish("2.0");
        Application app = RuntimeEnvironment.getApplication();
        SignReasultData data = new SignReasultData();
        data.setUserId(SignHelperTest.USER);
        data.setAppId(SignHelperTest.APP);
        data.setFromArea("GDPR");
        // The activity is expected to find the user, app and area in this saved data rather than
        // in the intent.
        SignDataSpManager.getInstance().saveSignDataToSp(app, data);

        SignHistoryActivity.startActivity(app, new SignCallBackToApplication() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        SignHistoryActivity activity = Robolectric.buildActivity(SignHistoryActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sign_history);
        // Rows are loaded asynchronously, so the test waits until the adapter reports both
        // versions.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list has no child views until it is measured and laid out; a 1000 by 2000 area
        // leaves room for both rows, so child 0 is the newest and child 1 the older one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        View newest = list.getChildAt(0);
        View older = list.getChildAt(1);
        assertEquals("Privacy policy version: 2.0", text(newest, R.id.sign_versioncode));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.lin_lastest_version).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.lin_sign_data).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.lin_lastest_version).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.lin_sign_data).getVisibility());
        // For the signed row, the sign date text must equal its publish date text.
        assertEquals(text(older, R.id.publish_date), text(older, R.id.sign_date));

        older.performClick();
        // Clicking the older row must start the detail activity, which is then built from that
        // intent to check its title.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        SignHistoryDetailActivity detailActivity =
                Robolectric.buildActivity(SignHistoryDetailActivity.class, detail).setup().get();
        assertEquals("Privacy policy version: 1.0",
                ((TextView) detailActivity.findViewById(R.id.tv_sign_detail_title)).getText().toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
