/*
 * Checks AppController's two static dialog helpers on a MainActivity under Robolectric. The error
 * alert carries the app name as its title and closes on OK. The spinner helper keeps at most one
 * dialog showing.
 */
package ir.aldedor.balancecheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void popErrorMsgShowsAlertTitledAppName() {
        AppController.popErrorMsg("Something failed", activity);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The title is the app name, the same value SplashActivityTest reads from
        // AppController.appname.
        assertEquals("Balance Check", shadowOf(alert).getTitle().toString());
        assertEquals("Something failed", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal is checked only after idling the looper, since the button's handling may be
        // posted there.
        shadowOf(getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void dialogStartShowsOneSpinnerAtATimeAndDialogStopDismissesIt() {
        AppController.DialogStart(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        AppController.DialogStart(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        AppController.DialogStop();
        assertFalse(second.isShowing());
        // A second DialogStop, with no spinner showing, must not throw.
        AppController.DialogStop();
    }
}
