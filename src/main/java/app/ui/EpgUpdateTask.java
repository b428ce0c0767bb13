package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

/** After the programme guide was copied into the channels, the open channel list shows it. */
public final class EpgUpdateTask implements Runnable {
    public final TVPlayerActivity activity;

    public EpgUpdateTask(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Redraws only while the menu is open and a category is chosen; otherwise the list is not
        // redrawn here.
        if (activity.menuVisible && activity.currentCategory != null) {
            activity.selectCategory(activity.currentCategory);
        }
    }
}
