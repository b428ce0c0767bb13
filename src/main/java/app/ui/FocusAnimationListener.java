package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import live.onlyp.amcpdp.R;

/**
 * Focus handler shared by four holder types. Mode 0 expects a MovieViewHolder2, 2 a ChannelCategoryHolder,
 * 3 a ChannelHolder and any other mode a MovieViewHolder. A mismatch throws ClassCastException on the first focus change.
 */
public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int mode;

    public FocusAnimationListener(int mode, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        this.mode = mode;
        this.holder = viewHolder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                // The adapter's layoutManagerOrItems must hold a LinearLayoutManager here. If it
                // holds a String array, as in the settings constructor, these casts fail.
                MovieViewHolder2 holder = (MovieViewHolder2) this.holder;
                ((LinearLayoutManager) holder.adapter.layoutManagerOrItems).mPendingScrollPosition = holder.position;
                ((LinearLayoutManager) holder.adapter.layoutManagerOrItems).mPendingScrollPositionOffset = 100;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.adapter.layoutManagerOrItems;
                // Clearing the saved state index keeps a pending restore from overriding the
                // scroll target just stored.
                LinearLayoutManager.SavedState savedState = linearLayoutManager.mPendingSavedState;
                if (savedState != null) {
                    savedState.mAnchorPosition = -1;
                }
                linearLayoutManager.requestLayout();
                // Both gaining and losing focus run this block. Focus scales the item up and blur
                // scales it back down.
                Animation animation = AnimationUtils.loadAnimation(((MovieViewHolder2) this.holder).itemView.getContext(), hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
                ((MovieViewHolder2) this.holder).itemView.startAnimation(animation);
                // Fill-after keeps the scaled size once the animation ends. Without it the item
                // snaps back to normal size while it still has focus.
                animation.setFillAfter(true);
                break;
            }
            case 2: {
                // A focused channel category keeps the TV menu open for another 15 seconds.
                if (hasFocus) {
                    live.onlyp.hypersonic.TVPlayerActivity activity = ((ChannelCategoryHolder) this.holder).adapter.activity;
                    activity.idleHandler.removeCallbacks(activity.idleRunnable);
                    activity.idleHandler.postDelayed(activity.idleRunnable, 15000);
                }
                break;
            }
            case 3: {
                ChannelHolder holder = (ChannelHolder) this.holder;
                if (holder.adapter.itemFocusListener != null) {
                    holder.adapter.itemFocusListener.onFocusChange(view, hasFocus);
                }
                break;
            }
            // This branch mirrors mode 0 but reads the position from MovieViewHolder.position and the
            // manager from MovieViewHolder.owner.
            default: {
                MovieViewHolder holder = (MovieViewHolder) this.holder;
                ((LinearLayoutManager) holder.owner.layoutManagerOrItems).mPendingScrollPosition = holder.position;
                ((LinearLayoutManager) holder.owner.layoutManagerOrItems).mPendingScrollPositionOffset = 100;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.owner.layoutManagerOrItems;
                // Clearing the saved state here keeps the stored scroll target from being replaced by a
                // restored position.
                LinearLayoutManager.SavedState savedState = linearLayoutManager.mPendingSavedState;
                if (savedState != null) {
                    savedState.mAnchorPosition = -1;
                }
                linearLayoutManager.requestLayout();
                Animation animation = AnimationUtils.loadAnimation(((MovieViewHolder) this.holder).itemView.getContext(), hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
                ((MovieViewHolder) this.holder).itemView.startAnimation(animation);
                animation.setFillAfter(true);
                break;
            }
        }
    }
}
