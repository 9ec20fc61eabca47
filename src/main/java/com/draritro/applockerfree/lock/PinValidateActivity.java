/*
 * Shows a PinLockFragment that checks the typed code against the "code" entry in the
 * "settings_pref" preferences, with fingerprint allowed. The boolean extra "isSelfCheck" decides
 * what happens next. After a successful self-check only this activity closes; after any other
 * success finishAffinity closes the task's activities. A failed self-check, or pressing back,
 * sends the user to the home screen through goHome.
 */
package com.draritro.applockerfree.lock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import app.lock.listeners.NoOpClickListener;

import lockscreen.PinLockFragment;

public class PinValidateActivity extends AppCompatActivity {

    /**
     * Read from the "isSelfCheck" extra in onCreate; stays false when the intent has no extras.
     */
    public boolean selfCheck = false;

    public final PinLockFragment.ValidateCallback callback = new PinLockFragment.ValidateCallback() {
        @Override
        public void onTooManyAttempts() {

        }

        @Override
        public void onResetCode() {

        }

        @Override
        public boolean shouldRetryFingerprint(boolean z) {
            return true;
        }

        @Override
        public void onValidateSuccess() {
            // The flag is cleared before finishing, so a later success on this instance takes the
            // finishAffinity path.
            if (selfCheck) {
                selfCheck = false;
                finish();
                return;
            }
            // Finishes this activity and those below it in the task that share its affinity.
            finishAffinity();
        }

        @Override
        public void onValidateFailed(int count, int max, boolean locked) {
            // Outside a self-check a failure does nothing here; count, max and locked are not
            // used.
            if (selfCheck) {
                goHome();
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        if (LockerApp.prefs.getBoolean("key_dark_theme", false))
            setTheme(R.style.DarkTheme);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Both checks are needed because getExtras returns null when no extras were put on the
        // intent.
        if (getIntent() != null && getIntent().getExtras() != null)
            selfCheck = getIntent().getExtras().getBoolean("isSelfCheck");

        LockConfig.Builder builder = new LockConfig.Builder(this);
        builder.title = "Unlock with your pin code or fingerprint";
        builder.codeLength = 4;
        builder.leftButtonText = "";
        builder.resetOnExit = false;

        builder.fingerprintEnabled = true;
        // Index 1 sets autoStartFingerprint; any other value leaves it false. fingerprintEnabled is true either
        // way.
        if (LockerApp.prefs.getInt("key_locktypeindex", 0) == 1)
            builder.autoStartFingerprint = true;
        PinLockFragment fragment = new PinLockFragment();
        fragment.leftButtonListener = new NoOpClickListener();

        // Must be set before the LockConfig is built on the config line below, which copies the
        // builder's values once.
        builder.lockType = 1;
        // The stored code goes to the fragment, with "" when none is saved.
        fragment.savedCode = getSharedPreferences("settings_pref", MODE_PRIVATE).getString("code", "");
        fragment.validateCallback = callback;
        // savedCode and validateCallback are set first, and the new config is stored on the
        // fragment and applied in the same step.
        fragment.applyConfig(fragment.config = new LockConfig(builder));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replaces whatever fragment is in container_view, so a recreated activity shows a single
        // lock fragment.
        transaction.replace(R.id.container_view, fragment, null);
        transaction.commit();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling finishes the activity; goHome then starts the home screen and
        // calls finish again.
        super.onBackPressed();
        goHome();
    }

    public final void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Clear the task before showing the home screen
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
        finish();
    }
}
