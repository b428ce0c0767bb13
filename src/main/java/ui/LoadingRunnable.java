package ui;

import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;

/**
 * Steps of the loading screen: 0 and 4 show the loading state, 5, 6 and 7 the error state with
 * "try again" (the request could not be built, the reply's signature did not match, the reply
 * could not be read). 3 runs on the loader thread and has nothing left to do there.
 */
public final class LoadingRunnable implements Runnable {
    public final LoadingActivity activity;
    public final int kind;

    public LoadingRunnable(LoadingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoadingActivity a = this.activity;
        // Any kind other than 0, 3 and 4 falls into default and shows the error state.
        switch (this.kind) {
            case 0:
            case 4:
                a.progressBar.setVisibility(View.VISIBLE);
                a.errorImage.setVisibility(View.GONE);
                a.tryAgainButton.setVisibility(View.GONE);
                return;
            // Kind 3 leaves every view as it is.
            case 3:
                return;
            default:
                a.progressBar.setVisibility(View.GONE);
                a.errorImage.setVisibility(View.VISIBLE);
                // The message is reset to emptyText each time the error shows.
                a.messageText.setText(LoadingActivity.emptyText);
                a.tryAgainButton.setVisibility(View.VISIBLE);
                // Focus moves to the button, so the remote's OK retries at once.
                a.tryAgainButton.requestFocus();
                return;
        }
    }
}
