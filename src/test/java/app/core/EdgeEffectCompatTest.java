/*
 * Robolectric test that EdgeEffectCompat's distance helpers forward to the EdgeEffect's own
 * getDistance and onPullDistance. An anonymous subclass fixes getDistance at 0.5 and makes
 * onPullDistance return the product of its arguments, so 0.25 × 0.5 = 0.125 shows both arguments
 * reached the effect.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.widget.EdgeEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EdgeEffectCompatTest {
    @Test
    public void usesEdgeEffectsOwnDistanceCalls() {
        // The test runtime turns the effect's stretch off, so its API 31 calls answer here.
        EdgeEffect effect = new EdgeEffect(RuntimeEnvironment.getApplication()) {
            @Override
            public float getDistance() {
                return 0.5f;
            }

            @Override
            public float onPullDistance(float deltaDistance, float displacement) {
                return deltaDistance * displacement;
            }
        };
        assertEquals(0.5f, EdgeEffectCompat.getDistance(effect), 0f);
        assertEquals(0.125f, EdgeEffectCompat.pullDistance(effect, 0.25f, 0.5f), 0f);
    }
}
