/*
 * Copies the fields a CompatBuilder collected into a platform Notification.Builder, choosing the
 * constructor by API level. The caller receives the configured builder in the builder field and
 * builds the notification from it.
 */
package notifcompat;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import helpers.NotificationHelper;

import java.util.ArrayList;

/**
 * Makes a Notification.Builder from a CompatBuilder; from API 26 on the notification goes to the
 * channel that NotificationHelper.init creates.
 */
public class CompatBuilderImpl {
    public final Notification.Builder builder;
    public final CompatBuilder compatBuilder;
    public final RemoteViews contentView;
    public final RemoteViews bigContentView;
    public final RemoteViews headsUpContentView;
    /**
     * Both start empty and are filled by nothing shown here.
     */
    public final Bundle extras = new Bundle();
    public final ArrayList actionExtras = new ArrayList();

    public CompatBuilderImpl(CompatBuilder compatBuilder) {
        this.compatBuilder = compatBuilder;
        this.contentView = compatBuilder.contentView;
        this.bigContentView = compatBuilder.bigContentView;
        this.headsUpContentView = compatBuilder.headsUpContentView;
        Notification notification = compatBuilder.notification;
        // From API 26 a notification needs a channel; CHANNEL_ID is the one
        // NotificationHelper.init registers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.builder = new Notification.Builder(compatBuilder.context, NotificationHelper.CHANNEL_ID);
        } else {
            this.builder = new Notification.Builder(compatBuilder.context);
        }
        // when comes from the time CompatBuilder was constructed, and icon from the Notification
        // that the caller filled in.
        this.builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(compatBuilder.contentTitle);
        // The custom-view setters exist only from API 24; below that the views stay in the fields
        // and are not set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each view is set only when present, so an unset view leaves the builder's standard
            // layout.
            if (this.contentView != null) {
                this.builder.setCustomContentView(this.contentView);
            }
            if (this.bigContentView != null) {
                this.builder.setCustomBigContentView(this.bigContentView);
            }
            if (this.headsUpContentView != null) {
                this.builder.setCustomHeadsUpContentView(this.headsUpContentView);
            }
        }
    }
}
