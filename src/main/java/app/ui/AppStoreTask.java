/*
 * Runs the app store's slow work on a background thread and returns to the UI through
 * rootView.post. Kind 0 fetches the app list from url, stores it on the fragment and posts a
 * TaskDispatcher (case 17) that carries a new ContentAdapter. Every other kind downloads the file
 * at url into the public Downloads folder while a progress dialog shows, then opens it with the
 * package installer. The show post is queued before the download starts and the dismiss post after
 * it ends, so the dialog closes whether or not the download worked.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONException;

import app.player.TaskDispatcher;

/**
 * App store work off the UI thread: kind 0 loads the app list from url, kind 1 downloads the app
 * at url and hands the file to the package installer.
 */
public final class AppStoreTask implements Runnable {
    public final AppStoreFragment fragment;
    public final String url;
    public final int kind;

    public AppStoreTask(AppStoreFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // A network or parse failure leaves fragment.apps unchanged and posts nothing.
                    fragment.apps = AppStoreFragment.loadJsonFromUrl(url);
                    ContentAdapter adapter = new ContentAdapter(fragment.apps, fragment.clickListener);
                    fragment.rootView.post(new TaskDispatcher(17, fragment, adapter));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                download();
                break;
        }
    }

    public final void download() {
        final Context context = fragment.rootView.getContext();
        fragment.rootView.post(() -> {
            // The dialog is built once and kept on the fragment for later downloads.
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new AlertDialog.Builder(context)
                        .setView(new ProgressBar(context)).setCancelable(false).create();
            }
            fragment.progressDialog.show();
        });
        File file = null;
        try {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            directory.mkdirs();
            String name = Uri.parse(url).getLastPathSegment();
            // The file name is the URL's last path segment when it ends in ".apk", else "app.apk".
            // For example, ".../files/player.apk" saves as player.apk and ".../get?id=3" (segment
            // "get") as app.apk. An existing file of that name is overwritten.
            file = new File(directory, name == null || !name.endsWith(".apk") ? "app.apk" : name);
            try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1.
                for (int n; (n = input.read(buffer)) != -1; ) {
                    // A click on another app interrupts this download.
                    if (Thread.interrupted()) {
                        // Clearing file means no installer is started; the partial file stays on
                        // disk. Thread.interrupted also clears the interrupt flag.
                        file = null;
                        break;
                    }
                    output.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IO failure likewise leaves no file to install.
            file = null;
        }
        final File apk = file;
        fragment.rootView.post(() -> {
            // Dismiss runs in every case, so the non-cancelable dialog never stays on screen.
            fragment.progressDialog.dismiss();
            if (apk != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failure to start the installer is only printed, not shown to the user.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
