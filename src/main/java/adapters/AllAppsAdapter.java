/*
 * Fills a RecyclerView of installed apps from the apps list, one row_all_apps row per position.
 * Each bind looks up the app's icon through the PackageManager and decides the switch state by
 * scanning lockedApps for the same package name. The shared toggleListener reads the package back
 * from the switch's tag, so the tag must be set on every bind.
 */
package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.applockerfree.R;

import data.LockedAppEntry;
import models.InstalledAppInfo;

import java.util.List;

/**
 * The list of all launchable apps: icon, label and a switch that is on when the app is locked.
 * The switch carries the package name as its tag and reports its clicks to the toggle listener.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.AppHolder> {
    /**
     * Read by position in onBindViewHolder, so it must hold at least count items.
     */
    public final List<InstalledAppInfo> apps;
    /**
     * Not final: a replaced list is used from the next bind on, since the lock state is recomputed
     * each time a row is bound.
     */
    public List<LockedAppEntry> lockedApps;
    private final Context context;
    /**
     * The row count is fixed at construction and not taken from apps.size(); with count 10 and 12
     * apps only the first ten rows show.
     */
    private final int count;
    private final View.OnClickListener toggleListener;

    public AllAppsAdapter(Context context, List<InstalledAppInfo> apps, int count,
                          View.OnClickListener toggleListener, List<LockedAppEntry> lockedApps) {
        this.context = context;
        this.apps = apps;
        this.count = count;
        this.toggleListener = toggleListener;
        this.lockedApps = lockedApps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(this.context).inflate(R.layout.row_all_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        InstalledAppInfo app = this.apps.get(position);
        holder.name.setText(app.appName);
        try {
            // An app removed since the list was built throws NameNotFoundException here; the row
            // then shows no icon rather than the previous app's icon from a recycled holder.
            holder.icon.setImageDrawable(this.context.getPackageManager().getApplicationIcon(app.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
        }
        boolean locked = false;
        // A linear scan per bind; the match ignores case, so "Com.Example" in the table locks
        // "com.example".
        for (LockedAppEntry entry : this.lockedApps) {
            if (entry.packageName.equalsIgnoreCase(app.packageName)) {
                locked = true;
                break;
            }
        }
        holder.enable.setTag(app.packageName);
        // setChecked does not fire an OnClickListener, so restoring the state of a recycled row
        // does not report a toggle.
        holder.enable.setChecked(locked);
        holder.enable.setOnClickListener(this.toggleListener);
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat enable;

        AppHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imgAppIcon);
            this.name = view.findViewById(R.id.txtAppName);
            this.enable = view.findViewById(R.id.chkEnable);
        }
    }
}
