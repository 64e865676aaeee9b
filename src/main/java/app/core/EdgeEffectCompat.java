/*
 * Wraps EdgeEffect pull and distance calls for all API levels: from API 31 it uses the real
 * distance methods, and below that getDistance reports 0 while pullDistance calls onPull and
 * returns the full requested delta f.
 */
package app.core;

import android.os.Build;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    public static float pullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(f, f2);
        }
        edgeEffect.onPull(f, f2);
        return f;
    }
}
