package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draritro.applockerfree.activities.HomeActivity;
import com.draritro.applockerfree.widgets.WaveSideBarView;

import adapters.AllAppsAdapter;
import models.AppItem;

import java.util.List;

public final class LetterSideBarListener implements WaveSideBarView.OnLetterSelectedListener {
    public final HomeActivity homeActivity;

    // Scrolls the app list to the first entry starting with the selected letter
    @Override
    public final void onLetterSelected(String letter) {
        HomeActivity homeAct = this.homeActivity;
        AllAppsAdapter adapter = homeAct.allAppsAdapter;
        int position = 0;
        while (true) {
            List<AppItem> apps = adapter.apps;
            if (position >= apps.size()) {
                position = -1;
                break;
            }
            if (apps.get(position).name.substring(0, 1).equals(letter)) {
                break;
            }
            position++;
        }
        if (position != -1) {
            homeAct.allAppsList.e0(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) homeAct.allAppsList.getLayoutManager();
            layoutManager.x = position;
            layoutManager.y = 0;
            LinearLayoutManager.d_2 savedState = layoutManager.z;
            if (savedState != null) {
                savedState.b = -1;
            }
            layoutManager.l0();
        }
    }

    public LetterSideBarListener(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }
}
