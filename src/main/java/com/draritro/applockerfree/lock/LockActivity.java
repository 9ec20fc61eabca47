/*
 * Shows a lock screen where the user enters a code on a ten-key pad or, when the saved lock type
 * index is 1 on Android M or later, uses a fingerprint. onCreate binds the views and attaches
 * listener objects that are handed this activity. On the first onStart, createConfig builds a
 * LockConfig and applyConfig sets the title, buttons and code length from it. createConfig also
 * loads the stored code to check input against into savedCode. onResume starts fingerprint
 * listening and onPause cancels it, both gated on the same preference check. A back press sends
 * the user to the home screen.
 */
package com.draritro.applockerfree.lock;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.views.PFCodeView;

import enums.EnumOrdinals;

import fingerprint.FingerprintCallback;
import fingerprint.FingerprintHandler;
import fingerprint.FingerprintHelper;

import fingerprintauth.FingerprintAuthenticator;

import fingerprintcompat.FingerprintApi;

import pinlock.DeleteLongClickListener;
import pinlock.LockActivityListener;
import pinlock.LockClickListener;

import session.SessionHelper;

public class LockActivity extends AppCompatActivity
{
    /**
     * Fully qualified name of FingerprintHandler, fixed when the class loads.
     */
    public static final String handlerClassName = FingerprintHandler.class.getName();
    /**
     * True only when config.lockType is 0; createConfig always sets 1, so with that config
     * updateButtonVisibility takes its fingerprint/delete branch.
     */
    public boolean isCodeLess;
    /**
     * Stays empty until createConfig reads the "code" entry, which also falls back to "" when
     * nothing is stored.
     */
    public String savedCode     = "";
    public LockConfig config;
    public LockActivityListener pendingListener;
    /**
     * Created only in createConfig, when the lock type index is 1 on API 23 or later; onPause and
     * onResume use it under the same check.
     */
    public FingerprintHelper fingerprintAuth;
    public FingerprintCallback fingerprintCallback;
    /**
     * Always 1, so the lockType test in onResume always passes.
     */
    public final int lockType   = 1;
    public boolean fingerprintEnabled = true;
    /**
     * Computed from hardware detection in onCreate; updateButtonVisibility needs both this and
     * fingerprintEnabled before it shows the fingerprint button.
     */
    public boolean fingerprintAvailable = false;

    public View fingerprintContainer;
    public ImageView fingerprintIcon;
    public TextView fingerprintStatus;
    public View fingerprintButton;
    public View deleteButton;
    public TextView leftButton;
    public PFCodeView codeView;
    public Button nextButton;

    public final SessionHelper sessionHelper   = new SessionHelper();
    public View.OnClickListener forgotClickListener  = null;
    /**
     * Each listener gets this activity at field initialisation; each LockClickListener is given a
     * different integer: 2 for the digit keys, 3 for delete, 4 for the fingerprint button, and 1
     * for the forgot link created in createConfig.
     */
    public final LockActivityListener resultListener          = new LockActivityListener(this);
    public final LockClickListener keypadListener             = new LockClickListener(this, 2);
    public final LockClickListener deleteListener             = new LockClickListener(this, 3);
    public final DeleteLongClickListener deleteLongListener   = new DeleteLongClickListener(this);
    public final LockClickListener fingerprintClickListener   = new LockClickListener(this, 4);
    public final LockActivityListener codeViewListener = new LockActivityListener(this);

    /**
     * Must run after onCreate, because the FingerprintHelper takes fingerprintIcon and
     * fingerprintStatus, and fingerprintContainer may be shown; all three are looked up there.
     * onStart and onResume call it only while config is null, so it runs once per activity
     * instance.
     */
    public final void createConfig() {
        LockConfig.Builder configBuilder = new LockConfig.Builder(this);
        configBuilder.title = "Unlock with your pin code or fingerprint";
        configBuilder.codeLength = 4;
        configBuilder.leftButtonText = "Can't remeber";
        configBuilder.autoStartFingerprint = false;
        configBuilder.fingerprintEnabled = true;
        // Only index 1 on API 23 or later builds the fingerprint helper; the default 0, or any
        // other value, skips it.
        int index = LockerApp.prefs.getInt("key_locktypeindex",0);
        if(index == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintAuthenticator authenticator = new FingerprintAuthenticator(this);
            fingerprintCallback = new LockActivityListener(this);

            this.fingerprintAuth = new FingerprintHelper(authenticator, fingerprintIcon,fingerprintStatus, fingerprintCallback);
            // The container is made visible only when this check on lockType returns 0; otherwise
            // it keeps its layout visibility.
            if (EnumOrdinals.ordinal(lockType) == 0) {
                fingerprintContainer.setVisibility(View.VISIBLE);
            }
        }

        forgotClickListener = new LockClickListener(this, 1);
        configBuilder.lockType = 1;


        // the code to check against is saved in SharedPreferences
        savedCode = getSharedPreferences("settings_pref", MODE_PRIVATE).getString("code", "");
        // pendingListener refers to the same instance as resultListener, not a new one.
        pendingListener = resultListener;

        // apply configuration
        LockConfig config = new LockConfig(configBuilder);
        // The field is assigned before applyConfig because applyConfig reads lockType and
        // codeLength from this.config rather than from its argument.
        this.config = config;
        applyConfig(config);
    }
    public final void applyConfig(LockConfig config) {
        // a null config means that either the config is not yet ready or that you forgot to give one
        if(config == null) {
            // On a fresh instance onCreate passes the still-null field, so the views are set up
            // only when createConfig calls again from onStart.
            return;
        }

        ((TextView) findViewById(R.id.title_text_view)).setText(config.title);

        // setup the forgot code link
        String forgotTitle = config.leftButtonText;
        // With createConfig's text the link is shown and wired to forgotClickListener; a null or
        // empty text hides it as GONE, taking no space.
        if(TextUtils.isEmpty(forgotTitle)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(forgotTitle);
            leftButton.setOnClickListener(forgotClickListener);
        }

        // setup the next button
        String nextTitle = config.nextButtonText;
        // createConfig does not set nextButtonText, so the layout's text stays unless the config
        // carries one.
        if(!TextUtils.isEmpty(nextTitle)) {
            nextButton.setText(nextTitle);
        }

        // setup finger print usage
        fingerprintEnabled = config.fingerprintEnabled;
        // createConfig sets this to true, so the button is hidden here only by a config that turns
        // fingerprints off.
        if(!fingerprintEnabled) {
            fingerprintButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        // setup visibility of the elements(the navi button)
        isCodeLess = this.config.lockType == 0;
        // Whatever the config, the next button is left without a click listener and INVISIBLE, so
        // it still takes up its space.
        nextButton.setOnClickListener(null);
        nextButton.setVisibility(View.INVISIBLE);
        // With createConfig's settings this is 4.
        codeView.setCodeLength(this.config.codeLength);
    }

    /**
     * For a standard lock with size 2, delete replaces the fingerprint button and is enabled. At
     * size 0 the fingerprint button returns only if enabled and hardware is present; otherwise
     * delete stays visible but disabled. A code-less lock just toggles delete between visible and
     * gone.
     */
    public static void updateButtonVisibility(LockActivity activity, int size) {
        if(activity.isCodeLess) {
            activity.deleteButton.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        } else {
            if (size > 0) {
                activity.fingerprintButton.setVisibility(View.GONE);
                activity.deleteButton.setVisibility(View.VISIBLE);
                activity.deleteButton.setEnabled(true);
            } else {
                if (activity.fingerprintEnabled && activity.fingerprintAvailable) {
                    activity.fingerprintButton.setVisibility(View.VISIBLE);
                    activity.deleteButton.setVisibility(View.GONE);
                } else {
                    activity.fingerprintButton.setVisibility(View.GONE);
                    activity.deleteButton.setVisibility(View.VISIBLE);
                }
                activity.deleteButton.setEnabled(false);
            }
        }
    }

    /**
     * Checks hardware presence only, not enrolled fingerprints; onStart checks enrollment
     * separately. Below API 23, or when no manager is returned, the result is false.
     */
    public static boolean isFingerprintAvailable(Context ctx) {
        // Fingerprints are only used starting from M
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = FingerprintApi.getFingerprintManager(ctx);

            return manager != null && FingerprintApi.isHardwareDetected(manager);
        }

        return false;
    }

    // Called when the activity is first created.
    @Override
    public final void onCreate(android.os.Bundle b)
    {
        super.onCreate(b);

        // Views can be looked up only after the layout is set.
        setContentView(R.layout.lock_activity);

        fingerprintContainer    = findViewById(R.id.fingerprint_container);
        fingerprintIcon         = (ImageView) findViewById(R.id.fingerprint_icon);
        fingerprintStatus       = (TextView) findViewById(R.id.fingerprint_status);

        fingerprintButton       = findViewById(R.id.button_finger_print);
        deleteButton            = findViewById(R.id.button_delete);
        leftButton       = (TextView) findViewById(R.id.button_left);
        nextButton              = (Button) findViewById(R.id.button_next);

        deleteButton.setOnClickListener(deleteListener);

        deleteButton.setOnLongClickListener(deleteLongListener);

        fingerprintButton.setOnClickListener(fingerprintClickListener);

        codeView = (PFCodeView) findViewById(R.id.code_view);

        // All ten digit keys share one listener instance.
        findViewById(R.id.button_0).setOnClickListener(keypadListener);
        findViewById(R.id.button_1).setOnClickListener(keypadListener);
        findViewById(R.id.button_2).setOnClickListener(keypadListener);
        findViewById(R.id.button_3).setOnClickListener(keypadListener);
        findViewById(R.id.button_4).setOnClickListener(keypadListener);
        findViewById(R.id.button_5).setOnClickListener(keypadListener);
        findViewById(R.id.button_6).setOnClickListener(keypadListener);
        findViewById(R.id.button_7).setOnClickListener(keypadListener);
        findViewById(R.id.button_8).setOnClickListener(keypadListener);
        findViewById(R.id.button_9).setOnClickListener(keypadListener);

        // observe the entered code entries
        codeView.setListener(codeViewListener);

        // fingerprintEnabled still holds its initial true here, so this hides nothing on a fresh
        // instance.
        if(!fingerprintEnabled) {
            fingerprintButton.setVisibility(View.GONE);
        }


        // On a fresh instance config is still null, so this applyConfig call returns at once.
        this.fingerprintAvailable = isFingerprintAvailable(this);
        applyConfig(config);
    }

    @Override
    public final void onStart() {
        // create the configuration if none was set yet
        if(config == null) {
            // Runs on the first start, after onCreate has bound the views createConfig needs.
            createConfig();
        }

        // check the configuration to determine if we should automatically trigger a fingerprint scan
        if(!isCodeLess) {
            // createConfig sets autoStartFingerprint to false, so with that config no scan is
            // started automatically.
            boolean triggerFp = fingerprintEnabled && config.autoStartFingerprint;
            if(triggerFp && isFingerprintAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Auto start also requires at least one enrolled fingerprint, and then simulates a
                // tap on the fingerprint button.
                FingerprintManager fpManager = FingerprintApi.getFingerprintManager(this);
                if(fpManager!= null && FingerprintApi.hasEnrolledFingerprints(fpManager)) {
                    fingerprintClickListener.onClick(fingerprintButton);
                }
            }
        }

        super.onStart();
    }

    public final void goHome() {
        // Opens the launcher home screen, then finishes this activity so it is not left on the
        // back stack.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, then goHome also launches the home screen.
        super.onBackPressed();
        goHome();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Mirrors the check in createConfig, which is where fingerprintAuth is created.
        int index = LockerApp.prefs.getInt("key_locktypeindex", 0);
        if(index == 1  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // stop listening for fingerprints
            if (fingerprintAuth.cancellationSignal != null) {
                // The cancel is marked as requested by the activity before it is sent. Clearing
                // the signal afterwards makes a second onPause skip this block.
                fingerprintAuth.selfCancelled = true;
                fingerprintAuth.cancellationSignal.cancel();
                fingerprintAuth.cancellationSignal = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(config == null) {
            // onStart normally creates the config before this runs, so this is a fallback.
            createConfig();
        }

        int index = LockerApp.prefs.getInt("key_locktypeindex", 0);
        // lockType is always 1, so this depends on the preference and API level. Listening
        // restarts on each resume after onPause cancelled it.
        if (index == 1 && lockType == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintAuth.startListening();
        }
    }
}
