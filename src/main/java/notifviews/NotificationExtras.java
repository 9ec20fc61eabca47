package notifviews;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * Puts custom views on an already built notification.
 */
public class NotificationExtras {
    /**
     * Changes the notification in place; it shows only if the notification is posted afterwards.
     */
    public static void setHeadsUpView(Notification notification, RemoteViews views) {
        notification.headsUpContentView = views;
    }
}
