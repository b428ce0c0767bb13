/*
 * When a channel row gains focus (kind 1), restarts the 15-second idle timer. Unless lite mode is
 * on, it also fills the details panel with the focused channel's current programme and up to three
 * following titles. Losing focus and other kinds do nothing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;

/** Focus on a channel row (kind 1): restarts the idle timer and shows the channel's programmes in the details panel. */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final TVPlayerActivity activity;
    public final int kind;

    public ChannelFocusListener(TVPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (this.kind != 1 || !hasFocus) {
            return;
        }
        try {
            // Removing the callback before posting keeps only one idle callback pending, so the
            // 15000 ms countdown restarts from this focus. Exceptions here are swallowed so the
            // panel still updates.
            activity.idleHandler.removeCallbacks(activity.idleRunnable);
            activity.idleHandler.postDelayed(activity.idleRunnable, 15000);
        } catch (Exception ignored) {
        }
        // Lite mode keeps the timer reset but skips the guide text.
        if (activity.liteMode) {
            return;
        }
        ChannelHolder holder = (ChannelHolder) v.getTag();
        Channel channel = (Channel) holder.adapter.channels.get(holder.getAdapterPosition());
        TextView currentTitle = activity.channelDetails.findViewById(R.id.epgCurrentTitle);
        TextView currentDescription = activity.channelDetails.findViewById(R.id.epgCurrentDescription);
        TextView nextPrograms = activity.channelDetails.findViewById(R.id.epgNextPrograms);
        currentTitle.setText(channel.getCurrentProgramTitle());
        currentDescription.setText(channel.getCurrentProgramDescription());
        StringBuilder next = new StringBuilder();
        for (String title : new String[]{channel.getNextProgramTitle(), channel.getNextProgram2Title(), channel.getNextProgram3Title()}) {
            // Null or empty titles are skipped, and a newline goes only between entries. For
            // example, "News", "", "Film" give the two lines "A seguir: News" and "A seguir:
            // Film"; three empty titles leave the text blank.
            if (title != null && !title.isEmpty()) {
                next.append(next.length() == 0 ? "" : "\n").append(String.format("A seguir: %s", title));
            }
        }
        nextPrograms.setText(next);
    }
}
