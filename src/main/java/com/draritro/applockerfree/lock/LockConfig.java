package com.draritro.applockerfree.lock;

import android.content.Context;

import com.draritro.applockerfree.R;

import java.io.Serializable;

/**
 * Lock screen settings copied from a Builder. Built this way, hint is always empty and showHeader
 * and showCancel are always true.
 */
public final class LockConfig implements Serializable {
    public String pinCode = "";
    public String hint = "";
    public boolean fingerprintEnabled = false;
    public boolean pinOnly = false;
    public String title = "";
    public int lockType = 1;
    public int codeLength = 4;
    public boolean showHeader = true;
    public boolean showCancel = true;
    public boolean resetOnExit = false;
    public String subtitle = "";
    public String nextButtonText = "";

    public LockConfig(Builder lockBuilderD) {
        this.pinCode = lockBuilderD.pinCode;
        this.hint = "";
        this.fingerprintEnabled = lockBuilderD.fingerprintEnabled;
        this.pinOnly = lockBuilderD.pinOnly;
        this.title = lockBuilderD.title;
        this.lockType = lockBuilderD.lockType;
        this.codeLength = lockBuilderD.codeLength;
        this.showHeader = true;
        this.showCancel = true;
        this.resetOnExit = lockBuilderD.resetOnExit;
        this.subtitle = lockBuilderD.subtitle;
    }

    public static final class Builder {
        public String pinCode = "";
        public boolean fingerprintEnabled = false;
        public boolean pinOnly = false;
        public String title = "";
        /**
         * Defaults to 0, unlike LockConfig's own default of 1. The constructor copies this value,
         * so a builder with lockType unset yields 0.
         */
        public int lockType = 0;
        public int codeLength = 4;
        public boolean resetOnExit = false;
        public String subtitle = "";

        /**
         * Callers that never set title get the string resource as the default.
         */
        public Builder(Context context) {
            this.title = context.getResources().getString(R.string.lock_screen_title_pf);
        }
    }
}
