/*
 * Holds the settings for a PIN lock screen, filled in from a Builder whose title starts out as a
 * string resource. The constructor copies most Builder fields but always sets hint to "" and
 * showHeader and showCancel to true. The Builder has no nextButtonText, so that field stays "".
 * The field defaults here are replaced in every case, because the constructor is the only way to
 * build an instance.
 */
package com.draritro.applockerfree.lock;

import android.content.Context;

import com.draritro.applockerfree.R;

import java.io.Serializable;

public final class LockConfig implements Serializable {
    public String leftButtonText = "";
    public String hint = "";
    public boolean fingerprintEnabled = false;
    public boolean autoStartFingerprint = false;
    public String title = "";
    public int lockType = 1;
    public int codeLength = 4;
    public boolean showHeader = true;
    public boolean showCancel = true;
    public boolean resetOnExit = false;
    public String subtitle = "";
    public String nextButtonText = "";

    /**
     * lockType is taken from the builder, so a caller that never sets it gets 0 (the Builder
     * default), not this class's field default of 1.
     */
    public LockConfig(Builder builder) {
        this.leftButtonText = builder.leftButtonText;
        this.hint = "";
        this.fingerprintEnabled = builder.fingerprintEnabled;
        this.autoStartFingerprint = builder.autoStartFingerprint;
        this.title = builder.title;
        this.lockType = builder.lockType;
        this.codeLength = builder.codeLength;
        this.showHeader = true;
        this.showCancel = true;
        this.resetOnExit = builder.resetOnExit;
        this.subtitle = builder.subtitle;
    }

    public static final class Builder {
        public String leftButtonText = "";
        public boolean fingerprintEnabled = false;
        public boolean autoStartFingerprint = false;
        public String title = "";
        public int lockType = 0;
        public int codeLength = 4;
        public boolean resetOnExit = false;
        public String subtitle = "";

        /**
         * The Context is used only to read the default title; callers may overwrite title
         * afterwards.
         */
        public Builder(Context context) {
            this.title = context.getResources().getString(R.string.lock_screen_title_pf);
        }
    }
}
