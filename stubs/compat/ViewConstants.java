// Stands in for androidx.core's ContextCompat/ActivityCompat permission helpers.
package compat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class ViewConstants {
    private ViewConstants() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 no result follows, unlike ActivityCompat.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
