/*
 * Starts PinDialogService under Robolectric and reads its overlay windows from the shadow window
 * manager. The tests check three things: without overlay permission nothing is added and the
 * service stops; the stored alignment and transparency shape the panel; and a touch outside the
 * card, or a tap on the close image, hides the panel and stops the service.
 */
package com.draritro.applockerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PinDialogServiceTest {
    private List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Every view currently added through the window manager; an empty list means no overlay is
        // shown.
        return wm.getViews();
    }

    @Test
    public void withoutOverlayPermissionShowsToastAndAddsNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        PinDialogService service = Robolectric.buildService(PinDialogService.class).create().startCommand(0, 1).get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_floatingPermission),
                ShadowToast.getTextOfLatestToast());
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void panelFollowsAlignmentAndTransparency() {
        ShadowSettings.setCanDrawOverlays(true);
        // Alignment 7 must map to gravity 21, and a transparency of 75 to an alpha of 75 / 100 =
        // 0.75.
        LockerApp.prefs.edit().putInt("Galignement", 7).putInt("transparency", 75).commit();
        PinDialogService service = Robolectric.buildService(PinDialogService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, overlays().size());
        assertEquals(21, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).gravity);
        assertEquals(0.75f, service.viewTop.getAlpha(), 0.001f);
        // A touch on the overlay outside the card hides the panel too.
        service.overlayView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Hiding is posted to the handler, so the main looper must run before the stop can be
        // seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void closeImageHidesPanelAndStopsService() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<PinDialogService> controller = Robolectric.buildService(PinDialogService.class).create().startCommand(0, 1);
        PinDialogService service = controller.get();
        // Lets posted work and the entry animation finish before the card's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, service.viewTop.getVisibility());
        // The default alignment shows the card at the bottom centre of the full-screen overlay.
        View card = service.viewTop;
        // A centred card has equal gaps on both sides: on a 480-pixel overlay, a left edge at 100
        // and a right edge at 380 sum to 480.
        assertEquals(service.overlayView.getWidth(), card.getLeft() + card.getRight());
        assertTrue(card.getTop() > service.overlayView.getHeight() / 2);
        service.overlayView.findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The end of the exit animation leaves the card invisible, and then the service stops.
        assertEquals(View.INVISIBLE, service.viewTop.getVisibility());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Destroying the service removes its overlay window.
        assertTrue(overlays().isEmpty());
    }
}
