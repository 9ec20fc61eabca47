/*
 * Handles letter taps on the side bar of the home screen's app list. It finds the first app whose
 * name begins with the tapped letter and scrolls the list to it.
 */
package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draritro.applockerfree.activities.HomeActivity;
import com.draritro.applockerfree.widgets.WaveSideBarView;

import adapters.AllAppsAdapter;
import models.InstalledAppInfo;

import java.util.List;

public final class LetterSideBarListener implements WaveSideBarView.OnLetterSelectedListener {
    public final HomeActivity homeActivity;

    // Scrolls the app list to the first entry starting with the selected letter
    @Override
    public final void onLetterSelected(String letter) {
        HomeActivity homeAct = this.homeActivity;
        AllAppsAdapter adapter = homeAct.allAppsAdapter;
        // The scan runs from the top, and position ends at the first match or at -1. For example,
        // names Alarm, Browser and Calc with letter "C" give 2, while letter "Z" gives -1 and
        // nothing scrolls. Matching is case-sensitive, and every appName needs at least one
        // character for substring.
        int position = 0;
        while (true) {
            List<InstalledAppInfo> apps = adapter.apps;
            if (position >= apps.size()) {
                position = -1;
                break;
            }
            if (apps.get(position).appName.substring(0, 1).equals(letter)) {
                break;
            }
            position++;
        }
        if (position != -1) {
            homeAct.allAppsList.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) homeAct.allAppsList.getLayoutManager();
            // An offset of 0 pins the match to the top edge. The cast requires the list's layout
            // manager to be a LinearLayoutManager.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public LetterSideBarListener(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }
}
