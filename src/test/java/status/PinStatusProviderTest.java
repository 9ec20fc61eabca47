/*
 * getPinStatus is called again after a code is stored under "code" in settings_pref, and its data
 * goes from false to true, so each call reflects what is saved at that moment.
 */
package status;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinStatusProviderTest {
    @Test
    public void tellsWhetherPinIsSaved() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(false, PinStatusProvider.getPinStatus(app).getValue().data);
        app.getSharedPreferences("settings_pref", 0).edit().putString("code", "1234").commit();
        assertEquals(true, PinStatusProvider.getPinStatus(app).getValue().data);
    }
}
