/*
 * Tests PIN creation and PIN checking through the keypad. Creating a PIN takes the same four
 * digits twice with next pressed after each; a mismatch starts over with nothing saved. The
 * validate screen closes and records the time on a right code, and on a wrong one it clears the
 * input, sending the user home only when opened with isSelfCheck. The code is kept under "code" in
 * settings_pref, read here through the settings field.
 */
package com.draritro.applockerfree.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.views.PFCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("settings_pref", 0);

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Looks each key up by the name "button_" plus the digit, the same scheme the lock
            // screen test uses.
            int id = activity.getResources().getIdentifier("button_" + c, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString();
    }

    @Test
    public void createsPinEnteredTwiceAlike() {
        PinConfigureActivity activity = Robolectric.buildActivity(PinConfigureActivity.class).setup().get();
        View next = activity.findViewById(R.id.button_next);
        assertEquals("Create Pin", title(activity));
        activity.findViewById(R.id.button_left).performClick();
        assertEquals("Left button pressed", ShadowToast.getTextOfLatestToast());

        type(activity, "1235");
        // The next button shows only once four digits are entered; one delete hides it again.
        assertEquals(View.VISIBLE, next.getVisibility());
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals(View.INVISIBLE, next.getVisibility());
        type(activity, "4");
        next.performClick();
        assertEquals("Please input code again", title(activity));
        // The first entry is only held for comparison; nothing is saved until the second one
        // matches.
        assertNull(settings.getString("code", null));

        type(activity, "1234");
        next.performClick();
        assertEquals("1234", settings.getString("code", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentSecondCodeStartsOver() {
        // After a mismatch the screen goes back to its first step with the input cleared and next
        // hidden.
        PinConfigureActivity activity = Robolectric.buildActivity(PinConfigureActivity.class).setup().get();
        View next = activity.findViewById(R.id.button_next);
        type(activity, "1234");
        next.performClick();
        type(activity, "5678");
        next.performClick();
        assertNull(settings.getString("code", null));
        assertFalse(activity.isFinishing());
        assertEquals("Create Pin", title(activity));
        assertEquals(View.INVISIBLE, next.getVisibility());

        // the first code of the failed round is forgotten
        type(activity, "5678");
        next.performClick();
        assertEquals("Please input code again", title(activity));
        type(activity, "5678");
        next.performClick();
        assertEquals("5678", settings.getString("code", null));
    }

    @Test
    public void rightCodeClosesAndRecordsTheTime() {
        settings.edit().putString("code", "1234").commit();
        PinValidateActivity activity = Robolectric.buildActivity(PinValidateActivity.class).setup().get();
        // The validate screen hides the left button that the create screen shows.
        assertEquals(View.GONE, activity.findViewById(R.id.button_left).getVisibility());
        type(activity, "99");
        // Without this clear, "99" followed by "12" would fill the four digits as "9912" and fail.
        activity.findViewById(R.id.button_delete).performLongClick();
        // Taken before typing, so the stored time has to be at least this value.
        long before = System.currentTimeMillis();
        type(activity, "1234");
        assertTrue(activity.isFinishing());
        assertTrue(LockerApp.prefs.getLong("lastPinSuccessInMIli", 0) >= before);
    }

    @Test
    public void wrongCodeSendsHomeOnlyInSelfCheck() {
        settings.edit().putString("code", "1234").commit();
        PinValidateActivity activity = Robolectric.buildActivity(PinValidateActivity.class).setup().get();
        // Outside a self check, a wrong code clears the input, keeps the screen, starts nothing
        // and stores no time.
        type(activity, "4321");
        assertFalse(activity.isFinishing());
        assertEquals(0, ((PFCodeView) activity.findViewById(R.id.code_view)).getInputCodeLength());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, LockerApp.prefs.getLong("lastPinSuccessInMIli", 0));

        // With isSelfCheck set, the same wrong code closes the screen and starts an intent in the
        // home category.
        Intent intent = new Intent(app, PinValidateActivity.class).putExtra("isSelfCheck", true);
        activity = Robolectric.buildActivity(PinValidateActivity.class, intent).setup().get();
        type(activity, "4321");
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
