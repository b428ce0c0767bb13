package app.ui;

import android.content.DialogInterface;

/** Cancel and OK buttons that only close their dialog; kind tells the dialogs apart. */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind only dismisses; kind is not read here.
        dialog.dismiss();
    }
}
