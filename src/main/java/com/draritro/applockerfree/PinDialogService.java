package com.draritro.applockerfree;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import helpers.NotificationHelper;

import panel.CloseClickListener;
import panel.ExitAnimationListener;
import panel.PanelClickListener;
import panel.OutsideTouchListener;

/**
 * Shows a floating panel as a system overlay window and animates it in and out based on the
 * Galignement setting.
 */
public class PinDialogService extends Service {
    public Animation entryAnimation;
    public Animation exitAnimation;
    public Runnable hideRunnable;
    public View overlayView;
    public WindowManager windowManager;
    public CardView viewTop;
    public final Handler handler = new Handler();

    /**
     * Exit animation only runs when "animatepanel" is on (the default).
     */
    public static void playExitAnimation(PinDialogService pinDialogService) {
        pinDialogService.getClass();
        if (LockerApp.prefs.getBoolean("animatepanel", true)) {
            Animation animation = pinDialogService.entryAnimation;
            if (animation != null) {
                // Both running animations are cancelled, so an unfinished entry animation can't
                // fight the exit.
                animation.cancel();
            }
            Animation animation2 = pinDialogService.exitAnimation;
            if (animation2 != null) {
                animation2.cancel();
            }
            pinDialogService.viewTop.setAnimation(null);
            Context applicationContext = pinDialogService.getApplicationContext();
            int animationId = R.anim.niche_exit;
            pinDialogService.exitAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.niche_exit);
            // Galignement 0–2 are bottom positions, 3–5 left-edge positions and 6–8 right-edge
            // positions. Any other value keeps the default animation.
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                case 1:
                case 2:
                    pinDialogService.exitAnimation = AnimationUtils.loadAnimation(pinDialogService.getApplicationContext(), animationId);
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
            // 190 ms fits inside the 250 ms wait before hideRunnable stops the service.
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
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, a started service must go foreground. Id 95564 differs from
            // LockerService's 95984.
            startForeground(95564, NotificationHelper.buildServiceNotification(getApplicationContext()));
        }
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // Teardown errors are ignored so a view that is already detached can't crash destruction.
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
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 23, overlays need the draw-over-apps permission. Without it the service stops,
        // and START_NOT_STICKY keeps the system from restarting it.
        if (sdkInt >= 23 && !Settings.canDrawOverlays(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.txt_floatingPermission), 1).show();
            stopSelf();
            return 2;
        }
        View view = this.overlayView;
        // A repeated start removes the existing panel first, so overlays don't stack.
        if (view != null && this.windowManager != null) {
            this.windowManager.removeView(this.overlayView);
            this.handler.removeCallbacks(this.hideRunnable);
        }
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
            this.windowManager = (WindowManager) getSystemService("window");
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            // Full-screen and translucent (-3). Type 2038 (TYPE_APPLICATION_OVERLAY) is the
            // overlay type from API 26. Older levels use 2010.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, sdkInt < 26 ? 2010 : 2038, 2883616, -3);
            View inflate = layoutInflater.inflate(R.layout.floating, null);
            this.overlayView = inflate;
            inflate.setOnTouchListener(new OutsideTouchListener(this));
            CardView cardView = (CardView) this.overlayView.findViewById(R.id.viewTop);
            this.viewTop = cardView;
            // "transparency" is a percentage. For example, 75 gives alpha 0.75, and the default
            // 100 is fully opaque.
            cardView.setAlpha(LockerApp.prefs.getInt("transparency", 100) / 100.0f);
            this.viewTop.setOnClickListener(new PanelClickListener());
            // Android gravity values: 81 bottom-center, 83 bottom-left, 85 bottom-right, 51
            // top-left, 19 center-left, 53 top-right, 21 center-right. Other values keep the
            // default gravity.
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                    layoutParams.gravity = 81;
                    break;
                case 1:
                case 5:
                    layoutParams.gravity = 83;
                    break;
                case 2:
                case 8:
                    layoutParams.gravity = 85;
                    break;
                case 3:
                    layoutParams.gravity = 51;
                    break;
                case 4:
                    layoutParams.gravity = 19;
                    break;
                case 6:
                    layoutParams.gravity = 53;
                    break;
                case 7:
                    layoutParams.gravity = 21;
                    break;
            }
            this.windowManager.addView(this.overlayView, layoutParams);
            ImageView imageView = (ImageView) this.overlayView.findViewById(R.id.imgClose);
            imageView.setOnClickListener(new CloseClickListener(this));
            // Runs after addView, so viewTop is already set.
            startEntryAnimation();
        } catch (Exception ignored) {
        }
        // Created even when setting up the panel failed. onDestroy and later starts reference it.
        this.hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PinDialogService.playExitAnimation(PinDialogService.this);
                // Waits 250 ms, longer than the 190 ms exit animation, so the panel finishes
                // animating before the service stops.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        PinDialogService.this.stopSelf();
                    }
                }, 250L);
            }
        };
        return 2;
    }

    /**
     * Entry animation only runs when "animatepanel" is on. Its choice follows the same Galignement
     * groups as the exit animation.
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
            int animationId = R.anim.niche_entry;
            this.entryAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.niche_entry);
            switch (LockerApp.prefs.getInt("Galignement", 0)) {
                case 0:
                case 1:
                case 2:
                    this.entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animationId);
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
            // 200 ms entry, against a 190 ms exit.
            this.entryAnimation.setDuration(200L);
            this.viewTop.startAnimation(this.entryAnimation);
        }
    }
}
