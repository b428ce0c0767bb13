/*
 * Runs the launcher once under Robolectric on a 960 by 540 landscape screen, prints each visible
 * text and any showing dialog, and draws the window to a PNG. A temporary SecurityManager turns
 * System.exit into an Exit exception, so the run can still report the last screen. The manager is
 * removed in finally whether the run ends normally, by exit or by another failure.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the launcher the way Android does, on a device whose user has already
 * allowed the VPN, with the stand-in server up and no native library, prints what the screen shows and saves
 * target/start.png. The launcher's integrity check ends the process with System.exit; here that call is
 * caught so the last screen can still be printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    /**
     * Carries the exit status out of checkExit; as an unchecked SecurityException it fits
     * checkExit's signature and can surface wrapped in other RuntimeExceptions.
     */
    static final class Exit extends SecurityException {
        final int status;
        Exit(int status) { this.status = status; }
    }

    @Test
    @SuppressWarnings("removal")
    public void start() throws Exception {
        System.out.println("Stand-in server: " + BehindTheChecks.serverUrl());
        // A null prepare result makes VpnService.prepare report that consent is already given.
        ShadowVpnService.setPrepareResult(null);
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new Exit(status); }
            // Every other permission check passes, so only exit is intercepted.
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class);
        try {
            controller.setup().visible();
            show(controller.get());
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause != null && !(cause instanceof Exit)) cause = cause.getCause();
            if (cause == null) throw e;
            show(controller.get());
            System.out.println("The app called System.exit(" + ((Exit) cause).status + "): its integrity check refused (no native answers).");
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // Measures and lays out the window at exactly 960 by 540, the size of the bitmap it is
        // then drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes into the target directory, which must already exist; PNG is lossless, so the
        // quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped, and empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
