package app.math;

import app.core.DoubleBits;
import app.core.Invariants;
import app.core.Preconditions;

import java.math.RoundingMode;

/**
 * A class for arithmetic on doubles that is not covered by {@link java.lang.Math}.
 */
public abstract class DoubleMath{
    public static final int ZERO=0;

    static{
        Math.log(2.0);
    }

    /** Returns {@code true} if {@code x} represents a mathematical integer. */
    public static boolean isMathematicalInteger(double x){
        // Zero is checked apart because its significand has no set bits. Otherwise x is an integer
        // when its lowest set significand bit is worth at least 1: 3.0 has exponent 1 and 51
        // trailing zeros, so 52-51=1<=1 is true; 1.5 has exponent 0, so 1<=0 is false.
        return DoubleBits.isFinite(x)&&
            (x==ZERO||
                52-
                Long.numberOfTrailingZeros(DoubleBits.significandBits(x))<=
                Math.getExponent(x));
    }

    /**
     * Returns {@code true} if {@code x} is exactly equal to {@code 2^k} for some finite integer
     * {@code k}.
     */
    public static boolean isPowerOfTwo(double x){
        // Zero, negatives, NaN and infinities are never powers of two.
        if(x>ZERO&&DoubleBits.isFinite(x)){
            long significand=DoubleBits.significandBits(x);
            // True only when the significand has a single set bit, as for 4.0 or 0.25.
            return(significand&(significand-1))==ZERO;
        }
        return false;
    }

    /**
     * Returns the base-2 logarithm of {@code x}, rounded up to an integer.
     */
    public static int log2(double x){
        // Throws for zero, negatives, NaN and infinities, so the switch below never sees them.
        Preconditions.checkArgument("x must be positive and finite",x>0.0&&DoubleBits.isFinite(x));
        int exponent=Math.getExponent(x);
        if(Math.getExponent(x)>=Double.MIN_EXPONENT){
            // Normal case, getExponent returns floor(log2(x)) in exact arithmetic.
            boolean increment;
            // The mode is fixed to CEILING, so a non-power of two rounds up: 5.0 has exponent 2
            // and returns 3, while 4.0 returns 2.
            switch(RoundingMode.CEILING){
                case UNNECESSARY:
                    Invariants.checkState(isPowerOfTwo(x));
                case FLOOR:
                    increment=false;
                    break;
                case CEILING:
                    increment=!isPowerOfTwo(x);
                    break;
                case DOWN:
                    increment=exponent<ZERO&&!isPowerOfTwo(x);
                    break;
                case UP:
                    increment=exponent>=ZERO&&!isPowerOfTwo(x);
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    double xScaled=Double.longBitsToDouble(Double.doubleToRawLongBits(x)
                        &0xfffffffffffffL|0x3ff0000000000000L);
                    // sqrt(2) is irrational, and the spec is relative to the "exact numerical result,"
                    // so log2(x) is never exactly exponent + 0.5.
                    increment=(xScaled*xScaled)>2.0;
                    break;
                default:
                    throw new AssertionError();
            }
            // Exponents run from -1022 to 1023 here, so adding one cannot overflow.
            return increment?exponent+1:exponent;
        }else{
            // Subnormal case: scale up by 2^52 into the normal range and compensate.
            return log2(x*4.503599627370496E15)-52;
        }
    }
}
