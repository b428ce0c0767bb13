package app.ui;

import android.app.AlertDialog;
import android.view.View;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * Long presses of the TV screen: 0 on a channel row toggles its favourite flag, 1 on a panel
 * category offers to lock it (ConfirmDialogListener stores the lock).
 */
public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final TVPlayerActivity activity;
    public final int kind;

    public ChannelLongClickListener(TVPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Kind 0 is a channel row; any other kind is a category long press.
        if (this.kind == 0) {
            Channel channel = ChannelClickListener.channelOf(view);
            channel.setFavorite(!channel.isFavorite());
            // The favourites are re-read after the write and the current category redrawn, so a
            // favourites view gains or drops the row at once.
            DatabaseClient.getInstance(activity).getAppDatabase().channelDao().update(channel);
            activity.favoriteChannels = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getFavorites();
            activity.selectCategory(activity.currentCategory);
            return true;
        }
        ChannelCategoryHolder holder = (ChannelCategoryHolder) view.getTag();
        ChannelCategory category = holder.adapter.categories.get(holder.getAdapterPosition());
        // Only the panel's categories can be locked; the built-in ones have negative ids.
        if (category.getId() < 0 || category.isLocked()) {
            // Returning false leaves the long press unhandled.
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Bloquear a categoria " + category.getName() + "?");
        // ConfirmDialogListener case 5 stores the lock; cancel only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(5, this, category));
        builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(9));
        builder.show();
        return true;
    }
}
