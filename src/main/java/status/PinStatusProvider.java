/*
 * Answers the PIN question synchronously from SharedPreferences and wraps the Boolean in a
 * LiveData that already holds it, so an observer receives the answer once its owner is started.
 */
package status;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import pincode.PinCheckResult;

/**
 * Tells whether a PIN is saved: the code lives in the "settings_pref" file under "code".
 */
public class PinStatusProvider {
    private static PinStatusProvider instance;

    public static PinStatusProvider getInstance() {
        if (instance == null) {
            instance = new PinStatusProvider();
        }
        return instance;
    }

    public static LiveData<PinCheckResult> getPinStatus(Context context) {
        // A missing key reads as "", so having no saved code and having an empty one both give
        // false.
        String code = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getString("code", "");
        return new MutableLiveData<PinCheckResult>(new PinCheckResult(!TextUtils.isEmpty(code), null));
    }

    public void checkPinStatus(AppCompatActivity owner, Observer<PinCheckResult> observer) {
        // Each call builds a new LiveData, so every call delivers at most one result to its
        // observer.
        getPinStatus(owner).observe(owner, observer);
    }
}
