/*
 * Fills a RecyclerView of locked apps, one row_enabled_apps card per position. For each entry it
 * asks the PackageManager for the current icon and label and falls back to the label stored in the
 * entry when the package cannot be found. The card carries the entry's database id as its tag, so
 * the shared long-press listener can tell which row to act on without knowing the position.
 */
package adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.applockerfree.R;

import data.LockedAppEntry;

import java.util.List;

/**
 * The row of locked apps: one card each, tagged with the entry's id, whose long press goes to the
 * remove listener. An entry whose package is not installed keeps its stored label and no icon.
 */
public class EnabledAppsAdapter extends RecyclerView.Adapter<EnabledAppsAdapter.CardHolder> {
    private final List<LockedAppEntry> entries;
    /**
     * The number of cards shown, fixed at construction; it must not exceed entries.size(), because
     * onBindViewHolder indexes entries by position.
     */
    private final int count;
    private final Context context;
    private final View.OnLongClickListener removeListener;

    public EnabledAppsAdapter(List<LockedAppEntry> entries, int count, View.OnClickListener toggleListener,
                              Context context, View.OnLongClickListener removeListener) {
        this.entries = entries;
        this.count = count;
        this.context = context;
        this.removeListener = removeListener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(this.context).inflate(R.layout.row_enabled_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        LockedAppEntry entry = this.entries.get(position);
        PackageManager packageManager = this.context.getPackageManager();
        try {
            // Flags 0 asks for the basic ApplicationInfo only; a missing package throws
            // NameNotFoundException and sends the bind to the fallback.
            ApplicationInfo info = packageManager.getApplicationInfo(entry.packageName, 0);
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(info));
            // The live label wins over the stored one, so a renamed app shows its current name.
            holder.name.setText(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Cleared explicitly so a recycled card does not keep another app's icon.
            holder.icon.setImageDrawable(null);
            holder.name.setText(entry.label);
        }
        // The id is stored as a boxed Integer; the listener gets a row id that stays right even if
        // positions shift.
        holder.card.setTag(entry.id);
        holder.card.setOnLongClickListener(this.removeListener);
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        final View card;
        final ImageView icon;
        final TextView name;

        CardHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.cardTop);
            this.icon = view.findViewById(R.id.imgCardIcon);
            this.name = view.findViewById(R.id.txtCardName);
        }
    }
}
