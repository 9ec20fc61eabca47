/*
 * Feeds PinConfigureCallback the two unusable PIN-status results and checks that each one closes
 * PinConfigureActivity, with the error case announced by a toast.
 */
package app.lock.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritro.applockerfree.lock.PinConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pincode.PinCheckResult;

@RunWith(RobolectricTestRunner.class)
public class PinConfigureCallbackTest {
    @Test
    public void errorOrNoResultClosesTheScreen() {
        PinConfigureActivity activity = Robolectric.buildActivity(PinConfigureActivity.class).setup().get();
        // A result that carries an error and no data.
        new PinConfigureCallback(activity).onChanged(new PinCheckResult(null, new Exception()));
        assertEquals("Can not get pin code info", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(PinConfigureActivity.class).setup().get();
        new PinConfigureCallback(activity).onChanged(null);
        // The count is still one, so a null result finishes the screen without showing a second
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
