/*
 * Creates the channel used by the app's foreground services and builds their notification. init
 * must run before a notification is posted on API 26 and later, or it has no channel to go to.
 */
package helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.draritro.applockerfree.R;

/**
 * The notification channel of the app's foreground services, and their notification.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "locker_service";

    public static void init(Context context) {
        // Channels exist only from API 26; below that there is nothing to create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * The two-argument Notification.Builder constructor exists only from API 26, so callers must
     * be on that level.
     */
    public static Notification buildServiceNotification(Context context) {
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .build();
    }
}
