package lockscreen;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.LockActivity;
import com.draritro.applockerfree.lock.LockConfig;
import com.draritro.applockerfree.lock.views.PFCodeView;

import fingerprint.FingerprintCallback;
import fingerprint.FingerprintHelper;

import fingerprintauth.FingerprintAuthenticator;

/**
 * The PIN keypad of the lock_activity layout as a fragment. In mode 0 it creates a code (entered
 * twice when resetOnExit is set) and saves it to "settings_pref"; in mode 1 it checks the entered
 * code against savedCode.
 */
public class PinLockFragment extends Fragment
{
    public LockConfig config;
    /**
     * In check mode, compared with each completed code, so it must be set before the user can
     * finish a code.
     */
    public String savedCode = "";
    public View.OnClickListener leftButtonListener;
    /**
     * Called without a null check when a code is checked, so it must be set first.
     */
    public ValidateCallback validateCallback;
    /**
     * Told when the two entries of a new code differ.
     */
    public ConfigureCallback callback;

    /**
     * Follows config.lockType: a completed code either reveals Next or is checked.
     */
    public boolean isCreateMode;
    /**
     * The first entry of a new code while it is asked a second time; null otherwise.
     */
    public String firstCode = null;
    /**
     * Counts wrong codes for the validate callback. Nothing here resets it.
     */
    public int failedAttempts = 0;

    public TextView titleView;
    public TextView leftButton;
    public View deleteButton;
    public Button nextButton;
    public PFCodeView codeView;
    public View fingerprintContainer;
    public View fingerprintButton;
    /**
     * Set in check mode when the config enables the fingerprint and the hardware is present; the
     * fingerprint button then stands in for delete while the code is empty.
     */
    public boolean fingerprintShown;
    public FingerprintHelper fingerprintHelper;

    public final FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onAuthenticated() {
            // A matched fingerprint counts as a right code, and its time is recorded the same way.
            validateSuccess();
        }
    };

    public final View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // append returns the new code length, which decides whether the fingerprint or the
            // delete button shows.
            updateFingerprintButton(codeView.append(((TextView) view).getText().toString()));
        }
    };

    public final PFCodeView.Listener codeViewListener = new PFCodeView.Listener() {
        @Override
        public void onCodeComplete(String code) {
            if (isCreateMode) {
                // In create mode a completed code only reveals Next. It is saved when Next is
                // pressed.
                nextButton.setVisibility(View.VISIBLE);
                return;
            }
            if (code.equals(savedCode)) {
                validateSuccess();
                return;
            }
            failedAttempts++;
            // A wrong code is cleared so the next try starts empty.
            codeView.clear();
            // There is no lock-out: no maximum and never locked.
            validateCallback.onValidateFailed(failedAttempts, 0, false);
        }

        @Override
        public void onCodeChanged() {
            // Fires before a delete and after a clear: either way the code is no longer complete.
            if (isCreateMode) {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    public final View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String code = codeView.getCode();
            // With resetOnExit, the first press of Next only stores the code and asks for it
            // again.
            if (config.resetOnExit && firstCode == null) {
                // ask for the same code a second time
                firstCode = code;
                titleView.setText(config.subtitle);
                codeView.clear();
                return;
            }
            if (firstCode != null && !firstCode.equals(code)) {
                // the two codes differ: start over
                firstCode = null;
                callback.onResetCode();
                titleView.setText(config.title);
                codeView.clear();
                return;
            }
            // Without resetOnExit the first entry is saved at once. commit writes before
            // returning, so the code is stored before the activity finishes.
            getActivity().getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString("code", code).commit();
            getActivity().finish();
        }
    };

    /**
     * A right code ends here: the time is recorded so HomeActivity does not ask again at once.
     */
    public void validateSuccess() {
        // commit writes before returning, so the time is stored before the success callback runs.
        LockerApp.prefs.edit().putLong("lastPinSuccessInMIli", System.currentTimeMillis()).commit();
        validateCallback.onValidateSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lock_activity, container, false);

        titleView = view.findViewById(R.id.title_text_view);
        leftButton = view.findViewById(R.id.button_left);
        nextButton = view.findViewById(R.id.button_next);
        deleteButton = view.findViewById(R.id.button_delete);
        codeView = view.findViewById(R.id.code_view);

        // All ten keys share one listener that appends the key's own text, so each key must be a
        // TextView.
        int[] keys = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int key : keys) {
            view.findViewById(key).setOnClickListener(keypadListener);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteLast returns the new length, so the fingerprint button comes back once the
                // code is empty.
                updateFingerprintButton(codeView.deleteLast());
            }
        });
        // a long press clears the whole code
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                codeView.clear();
                // After a clear the length is 0, so the fingerprint button replaces delete.
                updateFingerprintButton(0);
                return true;
            }
        });
        nextButton.setOnClickListener(nextListener);
        codeView.setListener(codeViewListener);

        fingerprintContainer = view.findViewById(R.id.fingerprint_container);
        fingerprintButton = view.findViewById(R.id.button_finger_print);
        // The fingerprint API exists from API 23 on. Below that, fingerprintHelper stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintHelper(new FingerprintAuthenticator(getActivity()),
                    view.findViewById(R.id.fingerprint_icon),
                    view.findViewById(R.id.fingerprint_status), fingerprintCallback);
        }
        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFingerprint();
            }
        });

        // The callers apply the config before the view exists; it takes effect here.
        applyConfig(config);
        return view;
    }

    public final void applyConfig(LockConfig config) {
        // a null config is not ready yet; without a view it is applied in onCreateView
        if (config == null || codeView == null) {
            return;
        }

        titleView.setText(config.title);

        // the left button is hidden when it has no text
        if (TextUtils.isEmpty(config.leftButtonText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(config.leftButtonText);
            leftButton.setOnClickListener(leftButtonListener);
        }

        // lockType 0 creates a code; any other value checks it.
        isCreateMode = config.lockType == 0;
        // Next stays hidden until a code is complete.
        nextButton.setVisibility(View.INVISIBLE);
        codeView.setCodeLength(config.codeLength);

        // Never shown while a code is being created.
        fingerprintShown = config.fingerprintEnabled && !isCreateMode && LockActivity.isFingerprintAvailable(getActivity());
        // A new config starts with an empty code.
        updateFingerprintButton(0);
    }

    public final void updateFingerprintButton(int size) {
        // When fingerprintShown is false, both buttons keep the visibility the layout gives them.
        if (fingerprintShown) {
            fingerprintButton.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public final void startFingerprint() {
        // The container is shown before listening starts, so the icon and status show the check's
        // state.
        fingerprintContainer.setVisibility(View.VISIBLE);
        fingerprintHelper.startListening();
    }

    /**
     * autoStartFingerprint (the fingerprint lock type) starts the check as soon as the screen shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fingerprintShown && config.autoStartFingerprint) {
            startFingerprint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop listening for fingerprints
        if (fingerprintHelper != null && fingerprintHelper.cancellationSignal != null) {
            // selfCancelled is set before the cancel, because the cancel's error callback reads
            // it.
            fingerprintHelper.selfCancelled = true;
            fingerprintHelper.cancellationSignal.cancel();
            // Nulled so a later pause does not cancel the same signal again.
            fingerprintHelper.cancellationSignal = null;
        }
    }

    public interface ValidateCallback {
        void onTooManyAttempts();

        void onResetCode();

        boolean shouldRetryFingerprint(boolean z);

        void onValidateSuccess();

        void onValidateFailed(int count, int max, boolean locked);
    }

    public interface ConfigureCallback {
        void onResetCode();
    }
}
