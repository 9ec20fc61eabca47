package notifcompat;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * The parts of a notification that LockerService fills in before CompatBuilderImpl builds it.
 */
public class CompatBuilder {
    final Context context;
    /**
     * Only when and icon of this notification are read by CompatBuilderImpl.
     */
    public final Notification notification = new Notification();
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    public CharSequence contentTitle;

    public CompatBuilder(Context context) {
        this.context = context;
        // when is set here, so the shown time is when the builder was made, not when the
        // notification is built.
        this.notification.when = System.currentTimeMillis();
    }
}
