package unnamed;

/**
 * Static arithmetic on FixedDecimal (value / 10^scale), in longs only. Results keep at most
 * MAX_SCALE decimals; a product or quotient drops the least significant digits it cannot hold in a
 * long. max hands back the larger of its two arguments and min the smaller, the first on a tie:
 * both return one of the instances passed in, as FixedTrig's reference comparisons expect.
 */
public final class Arithmetic {
    public static final FixedDecimal ONE = new FixedDecimal(1L);
    public static final FixedDecimal ZERO = new FixedDecimal(0L);
    public static final FixedDecimal MINUS_ONE = new FixedDecimal(-1L);

    private static final int MAX_SCALE = 10;

    private Arithmetic() {
    }

    //value * 10^digits, or value / 10^-digits rounded half away from zero
    private static long shift(long value, int digits) {
        if (digits >= 0) {
            return value * FixedTrig.powerOfTen(10, digits);
        }
        long divisor = FixedTrig.powerOfTen(10, -digits);
        long half = value < 0 ? -divisor / 2 : divisor / 2;
        return (value + half) / divisor;
    }

    //true when value * 10^digits stays within a long
    private static boolean fits(long value, int digits) {
        return digits <= 0 || (digits < 19 && Math.abs(value) <= Long.MAX_VALUE / FixedTrig.powerOfTen(10, digits));
    }

    private static FixedDecimal make(long value, int scale) {
        if (scale > MAX_SCALE) {
            value = shift(value, MAX_SCALE - scale);
            scale = MAX_SCALE;
        }
        if (scale < 0) {
            value = shift(value, -scale);
            scale = 0;
        }
        return new FixedDecimal(value, (byte) scale);
    }

    public static FixedDecimal add(FixedDecimal a, FixedDecimal b) {
        int scale = Math.max(a.scale, b.scale);
        while (!fits(a.value, scale - a.scale) || !fits(b.value, scale - b.scale)) {
            scale--;
        }
        return make(shift(a.value, scale - a.scale) + shift(b.value, scale - b.scale), scale);
    }

    public static FixedDecimal subtract(FixedDecimal a, FixedDecimal b) {
        return add(a, negate(b));
    }

    public static FixedDecimal negate(FixedDecimal a) {
        return new FixedDecimal(-a.value, a.scale);
    }

    public static FixedDecimal abs(FixedDecimal a) {
        return a.value < 0 ? negate(a) : a;
    }

    public static FixedDecimal multiply(FixedDecimal a, FixedDecimal b) {
        long x = a.value;
        long y = b.value;
        int sx = a.scale;
        int sy = b.scale;
        // Drops a decimal from the operand with more significant digits until the product fits.
        while (x != 0 && Math.abs(y) > Long.MAX_VALUE / Math.abs(x) && (sx > 0 || sy > 0)) {
            if (sy == 0 || (sx > 0 && Math.abs(x) >= Math.abs(y))) {
                x = shift(x, -1);
                sx--;
            } else {
                y = shift(y, -1);
                sy--;
            }
        }
        return make(x * y, sx + sy);
    }

    public static FixedDecimal divide(FixedDecimal a, FixedDecimal b) {
        long divisor = Math.abs(b.value);
        int divisorScale = b.scale;
        while (divisor > Long.MAX_VALUE / 10 && divisorScale > 0) {
            divisor = shift(divisor, -1);
            divisorScale--;
        }
        if (divisor == 0) {
            throw new ArithmeticException("divide by zero");
        }
        long dividend = Math.abs(a.value);
        long quotient = dividend / divisor;
        long rest = dividend % divisor;
        int scale = a.scale - divisorScale;
        // Long division, one decimal at a time, while the quotient has room for it.
        while (scale < MAX_SCALE && quotient <= (Long.MAX_VALUE - 9) / 10) {
            quotient = quotient * 10 + rest * 10 / divisor;
            rest = rest * 10 % divisor;
            scale++;
        }
        if (rest * 2 >= divisor) {
            quotient++;
        }
        boolean negative = (a.value < 0) != (b.value < 0);
        return make(negative ? -quotient : quotient, scale);
    }

    //remainder with the sign of the dividend
    public static FixedDecimal remainder(FixedDecimal a, FixedDecimal b) {
        int scale = Math.max(a.scale, b.scale);
        return make(shift(a.value, scale - a.scale) % shift(b.value, scale - b.scale), scale);
    }

    //largest whole number not above a
    public static FixedDecimal floor(FixedDecimal a) {
        long unit = FixedTrig.powerOfTen(10, a.scale);
        long whole = a.value / unit;
        if (a.value < 0 && a.value % unit != 0) {
            whole--;
        }
        return new FixedDecimal(whole);
    }

    public static FixedDecimal power(FixedDecimal a, int exponent) {
        FixedDecimal result = ONE;
        for (int i = 0; i < exponent; i++) {
            result = multiply(result, a);
        }
        return result;
    }

    //a times a whole number
    public static FixedDecimal scale(int factor, FixedDecimal a) {
        return multiply(new FixedDecimal(factor), a);
    }

    public static FixedDecimal scaleBy(int factor, FixedDecimal a) {
        return scale(factor, a);
    }

    public static FixedDecimal multiplyInt(int factor, FixedDecimal a) {
        return scale(factor, a);
    }

    //rounds half away from zero to the given number of decimals
    public static FixedDecimal roundTo(FixedDecimal a, int digits) {
        if (a.scale <= digits) {
            return a;
        }
        return new FixedDecimal(shift(a.value, digits - a.scale), (byte) digits);
    }

    public static FixedDecimal round(FixedDecimal a, int digits) {
        return roundTo(a, digits);
    }

    public static boolean isEqual(FixedDecimal a, FixedDecimal b) {
        return subtract(a, b).value == 0;
    }

    public static boolean isLessThan(FixedDecimal a, FixedDecimal b) {
        return subtract(a, b).value < 0;
    }

    public static FixedDecimal max(FixedDecimal a, FixedDecimal b) {
        return isLessThan(a, b) ? b : a;
    }

    public static FixedDecimal min(FixedDecimal a, FixedDecimal b) {
        return isLessThan(b, a) ? b : a;
    }
}
