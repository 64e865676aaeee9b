/*
 * Static helpers over a double's IEEE 754 layout. isFinite delegates to Double.isFinite, and
 * significandBits masks the raw fraction bits.
 */
package app.core;

/** Reads the parts of a double's bit layout. */
public final class DoubleBits {
    private DoubleBits() {}

    public static boolean isFinite(double x) {
        return Double.isFinite(x);
    }

    /**
     * The 52 stored fraction bits; for a normal x also the implicit leading bit 52, so 3.0 has two
     * set bits and 4.0 one. Zero and subnormals have no implicit bit.
     */
    public static long significandBits(double x) {
        long bits = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
        // Math.getExponent returns MIN_EXPONENT - 1 for zero and subnormals, so only those skip
        // bit 52. For example, 3.0 gives 0x8000000000000 | 0x10000000000000 = 0x18000000000000.
        return Math.getExponent(x) < Double.MIN_EXPONENT ? bits : bits | 0x10000000000000L;
    }
}
