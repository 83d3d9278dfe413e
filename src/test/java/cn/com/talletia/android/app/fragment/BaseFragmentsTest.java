/*
 * Checks the two fragment bases on a freshly set-up TestScreenActivity. A BaseDialogFragment shown
 * by the activity inflates through its BaseLayoutInflater, runs initViews against rootView and
 * receives its own posted events. A BaseMenuFragment routes a click on its download menu item to
 * onClick.
 */
package cn.com.talletia.android.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.talletia.android.app.activity.ScanningRoboGuice;
import cn.com.talletia.android.app.activity.TestScreenActivity;
import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;
import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseFragmentsTest {

    /**
     * Records events, and whether initViews found tv_msg in rootView, which proves rootView is set
     * before initViews runs.
     */
    public static class TipDialogFragment extends BaseDialogFragment {
        final List<Object> events = new ArrayList<Object>();
        boolean viewsReady;

        @Override
        protected View onCreateView(BaseLayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_message, container, false);
        }

        @Override
        protected void initViews() {
            viewsReady = rootView.findViewById(R.id.tv_msg) != null;
        }

        @Override
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    /**
     * Passes its layout to the base and records every view that onClick receives.
     */
    public static class MenuFragment extends BaseMenuFragment {
        final List<View> clicked = new ArrayList<View>();

        public MenuFragment() {
            super(R.layout.dialog_message);
        }

        @Override
        protected void initViews() {
            super.initViews();
            // Created after super.initViews, so the test passes only if the base wires its click
            // listener at a later step.
            rlMenuDownload = new RelativeLayout(getActivity());
            ((ViewGroup) rootView).addView(rlMenuDownload);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            clicked.add(v);
        }
    }

    private TestScreenActivity activity;

    @Rule
    public final ScanningRoboGuice scanning = new ScanningRoboGuice();

    /**
     * A new activity for each test, so a dialog or fragment from one test isn't seen by the next.
     */
    @Before
    public void startScreen() {
        activity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();
    }

    @Test
    public void dialogFragmentShownByTheActivityIsBuiltAndHearsEvents() {
        TipDialogFragment dialog = new TipDialogFragment();

        activity.showDialogFragment(dialog, "tip");
        // Runs pending main-looper work, so the dialog is attached and showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("tip"));
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.viewsReady);
        dialog.postEvent("hello");
        // Counted straight after postEvent, so delivery to the shown dialog is synchronous.
        assertEquals(1, dialog.events.size());
        dialog.dismiss();
    }

    @Test
    public void menuFragmentSendsMenuClicksToOnClick() {
        MenuFragment menu = new MenuFragment();
        // commitNow attaches the fragment and builds its views before the click below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, menu).commitNow();

        menu.rlMenuDownload.performClick();

        assertEquals(1, menu.clicked.size());
        assertSame(menu.rlMenuDownload, menu.clicked.get(0));
    }
}
