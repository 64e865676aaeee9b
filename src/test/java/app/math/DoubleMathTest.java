/*
 * Plain JUnit tests of DoubleMath's integer check, power-of-two check and rounded-up log2 across
 * normal, subnormal, zero and non-finite inputs.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoubleMathTest {
    @Test
    public void answersForFiniteValues() {
        assertTrue(DoubleMath.isMathematicalInteger(3.0));
        assertTrue(DoubleMath.isMathematicalInteger(0));
        assertFalse(DoubleMath.isMathematicalInteger(1.5));
        assertFalse(DoubleMath.isMathematicalInteger(Double.NaN));
        assertFalse(DoubleMath.isMathematicalInteger(Double.POSITIVE_INFINITY));
        assertTrue(DoubleMath.isPowerOfTwo(4.0));
        assertTrue(DoubleMath.isPowerOfTwo(0.25));
        assertFalse(DoubleMath.isPowerOfTwo(3.0));
        // Zero and negative values are never reported as powers of two.
        assertFalse(DoubleMath.isPowerOfTwo(0));
        assertFalse(DoubleMath.isPowerOfTwo(-4.0));
        // log2 rounds up: 5.0 lies between 2^2 and 2^3, so it gives 3, while an exact power such
        // as 4.0 gives its own exponent.
        assertEquals(3, DoubleMath.log2(5.0));
        assertEquals(2, DoubleMath.log2(4.0));
        // 3 × 2^-1074 is subnormal and lies between 2^-1073 and 2^-1072, so rounding up gives
        // -1072.
        assertEquals(-1072, DoubleMath.log2(3 * Double.MIN_VALUE));
    }

    @Test
    public void log2RejectsZeroNegativesNaNAndInfinities() {
        double inf = Double.POSITIVE_INFINITY;
        for (double x : new double[] {0, -4.0, Double.NaN, inf, -inf}) {
            String message = assertThrows(IllegalArgumentException.class, () -> DoubleMath.log2(x))
                .getMessage();
            // Every rejected input shares this one message.
            assertEquals("x must be positive and finite", message);
        }
    }
}
