/*
 * Shows CustomDialog, AppCheckedCustomDialog and DialogManager's info dialog inside a Robolectric
 * activity, and checks their texts and buttons. The shared listener records the tag of each
 * clicked view, so comparing clickedTags with a dialog's tag constant shows which button the
 * dialog reports to its caller. The DialogManager dialog takes no listener, so its test checks
 * instead that the dialog closes.
 */
package cn.com.talletia.android.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so index 0 is always the first click within that
     * test.
     */
    private final List<Object> clickedTags = new ArrayList<Object>();
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickedTags.add(v.getTag());
        }
    };

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the text of the TextView with that id inside the given root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void customDialogShowsMessageWithErrorCodeAndReportsTheCancelButton() {
        CustomDialog dialog = new CustomDialog(activity);
        View view = dialog.initConfirmCancelDialog("Title", "E42", "Failed", "Yes", "No", listener);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("Title", text(view, R.id.tv_title));
        // The error code is appended to the message: "Failed" with "E42" becomes "Failed\n(Error
        // code: E42)".
        assertEquals("Failed\n(Error code: E42)", text(view, R.id.tv_msg));
        assertEquals("No", text(view, R.id.btn_cancel));
        view.findViewById(R.id.btn_cancel).performClick();
        assertEquals(CustomDialog.TAG_CANCLE, clickedTags.get(0));
    }

    @Test
    public void appCheckedDialogShowsInfoAndReportsTheConfirmButton() {
        AppCheckedCustomDialog dialog = new AppCheckedCustomDialog(activity);
        // The second argument is null here, and the message still has to appear.
        View view = dialog.initInfoDialogView("Update", null, "New version", "Got it", listener);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("New version", text(view, R.id.tv_msg));
        assertEquals("Got it", text(view, R.id.btn_confirm));
        view.findViewById(R.id.btn_confirm).performClick();
        assertEquals(AppCheckedCustomDialog.TAG_CONFIRM, clickedTags.get(0));
    }

    @Test
    public void infoDialogOfDialogManagerClosesWithItsButton() {
        DialogManager.showInfoDialog(activity, "Saved");
        // showInfoDialog returns nothing, so the dialog is taken from Robolectric's record of the
        // latest one shown and cast to CustomDialog.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();

        assertEquals("Saved", text(dialog.getContentView(), R.id.tv_msg));
        assertEquals("OK", text(dialog.getContentView(), R.id.btn_confirm));
        dialog.getContentView().findViewById(R.id.btn_confirm).performClick();
        // The confirm button of this dialog dismisses it.
        assertFalse(dialog.isShowing());
    }
}
