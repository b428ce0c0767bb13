package androidx.emoji2.text;

import live.onlyp.hypersonic.LoadingActivity;

/** Background job of the loading screen (kind 6): sends the licence request off the UI thread. */
public final class n_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public n_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 6 does anything; any other kind makes run a no-op. The three fields are cast
        // to the types forwardRequest takes.
        if (this.kind == 6) {
            LoadingActivity.forwardRequest((LoadingActivity) this.first, (String) this.second, (StringBuilder) this.third);
        }
    }
}
