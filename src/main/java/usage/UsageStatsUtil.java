package usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;

import java.util.List;

/**
 * Reads the usage stats that the system keeps per app.
 */
public class UsageStatsUtil {
    /**
     * Returns the daily buckets overlapping begin to end; empty without usage access.
     */
    public static List<UsageStats> queryUsageStats(UsageStatsManager manager, long begin, long end) {
        return manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
    }
}
