/*
 * Shows a floating panel in a full-screen translucent system overlay, placed by the "Galignement"
 * preference and animated in and out to match. Each onStartCommand removes any panel already
 * shown, inflates and adds a new one, starts its entry animation and prepares hideRunnable. That
 * runnable plays the exit animation and stops the service 250 ms later. The overlay view, window
 * manager and handler are shared between onStartCommand, onDestroy and the static exit routine,
 * and onDestroy removes the view and the pending hide callback. On API 26+ the service runs in the
 * foreground with a notification.
 */
package com.draritro.applockerfree;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import helpers.NotificationHelper;

import panel.CloseClickListener;
import panel.ExitAnimationListener;
import panel.PanelClickListener;
import panel.OutsideTouchListener;

public class PinDialogService extends Service {
    public Animation entryAnimation;
    public Animation exitAnimation;
    /**
     * Replaced on every onStartCommand, after the previous one has been removed from the handler.
     */
    public Runnable hideRunnable;
    /**
     * Root of the panel added to the window manager; removed on the next start command and in
     * onDestroy.
     */
    public View overlayView;
    public WindowManager windowManager;
    /**
     * The card that is animated and made translucent.
     */
    public CardView viewTop;
    public final Handler handler = new Handler();

    /**
     * When animatepanel is off nothing happens here, and the panel goes away only when onDestroy
     * removes it.
     */
    public static void playExitAnimation(PinDialogService pinDialogService) {
        if (LockerApp.prefs.getBoolean("animatepanel", true)) {
            // Both animations are cancelled and cleared from the card so the new one starts fresh.
            Animation animation = pinDialogService.entryAnimation;
            if (animation != null) {
                animation.cancel();
            }
            Animation animation2 = pinDialogService.exitAnimation;
            if (animation2 != null) {
                animation2.cancel();
            }
            pinDialogService.viewTop.setAnimation(null);
            Context applicationContext = pinDialogService.getApplicationContext();
            // niche_exit stays in place for Galignement values outside 0 to 8.
            pinDialogService.exitAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.niche_exit);
            // Values 0–2, 3–5 and 6–8 each share one exit animation.
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                case 1:
                case 2:
                    pinDialogService.exitAnimation = AnimationUtils.loadAnimation(pinDialogService.getApplicationContext(), R.anim.niche_exit);
                    break;
                case 3:
                case 4:
                case 5:
                    pinDialogService.exitAnimation = AnimationUtils.loadAnimation(pinDialogService.getApplicationContext(), R.anim.daabi_exit);
                    break;
                case 6:
                case 7:
                case 8:
                    pinDialogService.exitAnimation = AnimationUtils.loadAnimation(pinDialogService.getApplicationContext(), R.anim.jamni_exit);
                    break;
            }
            // 190 ms, shorter than the 250 ms before hideRunnable stops the service.
            pinDialogService.exitAnimation.setDuration(190L);
            pinDialogService.exitAnimation.setAnimationListener(new ExitAnimationListener(pinDialogService));
            pinDialogService.viewTop.startAnimation(pinDialogService.exitAnimation);
        }
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification id 95564 differs from LockerService's 95984, so the two foreground
            // notifications can both be shown.
            startForeground(95564, NotificationHelper.buildServiceNotification(getApplicationContext()));
        }
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // removeView throws if the view is not attached, for example when addView failed; any
        // exception here is ignored so destroy completes.
        try {
            View view = this.overlayView;
            if (view != null) {
                this.windowManager.removeView(view);
            }
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.hideRunnable);
            }
        } catch (Exception ignored) {
        }
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 23, overlays need the draw-over-apps permission. Without it the service stops,
        // and START_NOT_STICKY keeps the system from restarting it.
        if (sdkInt >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.txt_floatingPermission), Toast.LENGTH_LONG).show();
            stopSelf();
            return START_NOT_STICKY;
        }
        // Removes the panel from an earlier start command so a second overlay is not stacked on
        // top.
        if (this.overlayView != null && this.windowManager != null) {
            this.windowManager.removeView(this.overlayView);
            this.handler.removeCallbacks(this.hideRunnable);
        }
        // A failure while inflating or adding the overlay is ignored; the service keeps running
        // and hideRunnable is still created.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
            this.windowManager = (WindowManager) getSystemService("window");
            // Full-screen and translucent. TYPE_APPLICATION_OVERLAY is the overlay type from API 26.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    sdkInt < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    PixelFormat.TRANSLUCENT);
            this.overlayView = layoutInflater.inflate(R.layout.floating, null);
            // FLAG_WATCH_OUTSIDE_TOUCH lets this listener receive touches outside the window, and
            // FLAG_NOT_TOUCH_MODAL passes those touches to the windows behind it.
            this.overlayView.setOnTouchListener(new OutsideTouchListener(this));
            this.viewTop = this.overlayView.findViewById(R.id.viewTop);
            // The transparency preference is a percentage: the default 100 gives alpha 1.0, and 50
            // gives 0.5.
            this.viewTop.setAlpha(LockerApp.prefs.getInt("transparency", 100) / 100.0f);
            this.viewTop.setOnClickListener(new PanelClickListener());
            // Other values keep the default gravity.
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 1:
                case 5:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case 2:
                case 8:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case 3:
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 4:
                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    break;
                case 6:
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 7:
                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    break;
            }
            // The close button and entry animation are set up only after the view is attached.
            this.windowManager.addView(this.overlayView, layoutParams);
            this.overlayView.findViewById(R.id.imgClose).setOnClickListener(new CloseClickListener(this));
            startEntryAnimation();
        } catch (Exception ignored) {
        }
        // Assigned even when adding the overlay failed.
        this.hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PinDialogService.playExitAnimation(PinDialogService.this);
                // stopSelf is posted on a separate Handler 250 ms later to let the 190 ms exit
                // animation finish; onDestroy does not remove this post.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        PinDialogService.this.stopSelf();
                    }
                }, 250L);
            }
        };
        // Not recreated after the process is killed, so a new start command is needed to show the
        // panel again.
        return START_NOT_STICKY;
    }

    /**
     * Works like playExitAnimation with the entry animations and a 200 ms duration, and does
     * nothing when animatepanel is off.
     */
    public final void startEntryAnimation() {
        if (LockerApp.prefs.getBoolean("animatepanel", true)) {
            Animation animation = this.entryAnimation;
            if (animation != null) {
                animation.cancel();
            }
            Animation animation2 = this.exitAnimation;
            if (animation2 != null) {
                animation2.cancel();
            }
            this.viewTop.setAnimation(null);
            Context applicationContext = getApplicationContext();
            // niche_entry stays in place for Galignement values outside 0 to 8.
            this.entryAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.niche_entry);
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                case 1:
                case 2:
                    this.entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.niche_entry);
                    break;
                case 3:
                case 4:
                case 5:
                    this.entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.daabi_entry);
                    break;
                case 6:
                case 7:
                case 8:
                    this.entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jamani_entry);
                    break;
            }
            this.entryAnimation.setDuration(200L);
            this.viewTop.startAnimation(this.entryAnimation);
        }
    }
}
