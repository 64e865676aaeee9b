/*
 * Static helper that asks the Context whether this process, identified by its own pid and uid,
 * holds a permission, and returns the int answer unchanged.
 */
package app.core;

import android.content.Context;
import android.os.Process;

/** Permission checks for this process. */
public final class PermissionChecks{
    private PermissionChecks(){}

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int check(Context context, String permission){
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
