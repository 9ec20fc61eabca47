/*
 * Binds the inner SidebarScrollListener to a given HomeActivity, which also serves as its
 * enclosing instance.
 */
package com.draritro.applockerfree.activities;

public final class HomeSidebarScrollListener extends HomeActivity.SidebarScrollListener {
    public final HomeActivity activity;

    public HomeSidebarScrollListener(HomeActivity activity) {
        activity.super();
        this.activity = activity;
    }
}
