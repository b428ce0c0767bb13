package app.ui;

import android.view.View;

/**
 * Click on a row of a lock list: toggles the row's lock switch, whose CategoryCheckedListener
 * stores the change. Kind 0 is a channel, 1 a movie and 2 a series category.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object category;

    public CategoryClickListener(int kind, Object holder, Object category) {
        this.kind = kind;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // Each kind has its own holder type; a mismatch throws ClassCastException. toggle() fires
        // the switch's listener, so a row click and a switch flip store the same way.
        switch (this.kind) {
            case 0:
                ((CategoryLockViewHolder) holder).lockSwitch.toggle();
                break;
            case 1:
                ((CategoryViewHolder) holder).categoryLockSwitch.toggle();
                break;
            default:
                ((CategoryLockHolder) holder).lockSwitch.toggle();
                break;
        }
    }
}
