/*
 * Rating pop-up that resets the stored launch count and closes after the user closes it or sets a
 * rating. Only ratings above two stars send the user on to rate the app.
 */
package com.draritro.applockerfree.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import util.PermissionChecker;

public class RatingPopupActivity extends Activity {
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_popup);
        // The launch count is reset as soon as the pop-up opens, and again on close.
        LockerApp.prefs.edit().putLong("launch_count", 0).commit();
        findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                LockerApp.prefs.edit().putLong("launch_count", 0).commit();
                RatingPopupActivity.this.finish();
            }
        });
        ((RatingBar) findViewById(R.id.ratingbar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating change marks the rating as clicked, including low ratings and changes
                // the user did not make.
                LockerApp.prefs.edit().putBoolean("isRateclicked", true).commit();
                // Only user-made ratings above 2.0, such as 2.5 or 3, lead to rateApp. Every other
                // change just closes the pop-up.
                if (fromUser && rating > 2.0f) {
                    PermissionChecker.rateApp(RatingPopupActivity.this.getPackageName(), RatingPopupActivity.this);
                }
                RatingPopupActivity.this.finish();
            }
        });
    }
}
