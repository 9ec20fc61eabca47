/*
 * Pop-up that leads the user to grant usage access and overlay permission, then closes itself.
 * onCreate builds the two permission rows and hides any row whose permission is already granted.
 * Tapping a row or its switch opens the matching system settings screen. onResume runs on the way
 * back from those screens, clears the switches for permissions still missing, and closes the
 * pop-up once both are granted. revealTopView runs a circular reveal on the top view to show or
 * hide the pop-up. On Android versions before Lollipop, hiding simply finishes the activity.
 */
package com.draritro.applockerfree.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import animation.RevealAnimations;

import util.PermissionChecker;

public class PermissionActivity extends Activity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public RelativeLayout modifySettingLayout;
    public SwitchCompat modifySettingSwitch;
    public RelativeLayout usageLayout;
    public SwitchCompat usageSwitch;

    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the dark style
        // would not apply to the inflated views.
        if (LockerApp.prefs.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.popupThemeDark);
        }
        super.onCreate(savedInstanceState);
        // Must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_popup);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The reveal needs the view's real width and height, so it waits for the first layout
            // pass. The listener removes itself, so the reveal runs only once even if the layout
            // changes later.
            findViewById(R.id.viewTop).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    PermissionActivity.this.revealTopView(true);
                }
            });
        }
        usageLayout = (RelativeLayout) findViewById(R.id.viewUsagePermission);
        usageLayout.setOnClickListener(this);
        usageSwitch = (SwitchCompat) findViewById(R.id.chkUsagePermission);
        usageSwitch.setOnClickListener(this);
        modifySettingLayout = (RelativeLayout) findViewById(R.id.viewModifySettingPermission);
        modifySettingLayout.setOnClickListener(this);
        modifySettingSwitch = (SwitchCompat) findViewById(R.id.chkModifySettingPermission);
        modifySettingSwitch.setOnClickListener(this);
        ((CardView) findViewById(R.id.viewSave)).setOnClickListener(this);
        // Rows for permissions that are already granted are hidden. If both are granted, only the
        // save card is left.
        if (PermissionChecker.isUsageAccessGranted(this)) {
            usageLayout.setVisibility(View.GONE);
        }
        if (PermissionChecker.isOverlayPermissionGranted(this)) {
            modifySettingLayout.setVisibility(View.GONE);
        }
    }

    // Circular reveal of the top view; hiding it finishes the activity when the animation ends
    public final void revealTopView(boolean visible) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim;
            View topView = findViewById(R.id.viewTop);
            // The radius is the view's diagonal, which reaches every corner from the top-middle
            // center. For example, a 300 by 400 view gives a radius of 500.
            int finalRadius = (int) Math.hypot(topView.getWidth(), topView.getHeight());
            int[] location = new int[2];
            topView.getLocationOnScreen(location);
            int cx = location[0];
            int cy = location[1];
            int xCenter = cx + (topView.getWidth() / 2);
            if (visible) {
                anim = RevealAnimations.createRevealAnimator(topView, xCenter, cy, finalRadius);
                topView.setVisibility(View.VISIBLE);
            } else {
                anim = RevealAnimations.createHideAnimator(topView, xCenter, cy, finalRadius);
                // The activity finishes only after the hide animation ends, so the pop-up shrinks
                // away before it closes.
                anim.addListener(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topView.setVisibility(View.INVISIBLE);
                        PermissionActivity.this.finish();
                    }
                });
            }
            anim.setDuration(400);
            anim.start();
        } else if (!visible) {
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chkModifySettingPermission:
            case R.id.viewModifySettingPermission:
                // Opens the overlay-permission settings page for this package only.
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 8964);
                return;
            case R.id.chkUsagePermission:
            case R.id.viewUsagePermission:
                startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                return;
            case R.id.viewSave:
                // Save closes the pop-up whether or not the permissions were granted.
                revealTopView(false);
                return;
            default:
                return;
        }
    }

    public final void onResume() {
        super.onResume();
        // Tapping a switch toggles it before the settings page opens, so the switch is reset here
        // when the user returns without granting that permission.
        if (!PermissionChecker.isUsageAccessGranted(this)) {
            usageSwitch.setChecked(false);
        }
        if (!PermissionChecker.isOverlayPermissionGranted(this)) {
            modifySettingSwitch.setChecked(false);
        }
        // When both permissions are granted, the pop-up hides and finishes automatically.
        if (PermissionChecker.isUsageAccessGranted(this) && PermissionChecker.isOverlayPermissionGranted(this)) {
            revealTopView(false);
        }
    }
}
