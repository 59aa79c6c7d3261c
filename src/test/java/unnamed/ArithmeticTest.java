/*
 * Checks FixedDecimal arithmetic and the FixedTrig helpers against double results with tight
 * tolerances. fd parses text into a FixedDecimal; value rebuilds its number from the unscaled long
 * and the scale through BigDecimal, so the checks do not go through FixedDecimal's own printing.
 * Separate tests cover sign rules of remainder, floor and rounding, which instance max and min
 * return, trigonometry in degrees, and parsing and printing limits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import org.junit.Test;

public class ArithmeticTest {
    private static FixedDecimal fd(String text) {
        return new FixedDecimal(text);
    }

    private static double value(FixedDecimal number) {
        // Worked example: value 125 with scale 2 gives 1.25; the long goes through BigDecimal
        // exactly before the point moves left.
        return new BigDecimal(BigDecimal.valueOf(number.value).toString()).movePointLeft(number.scale).doubleValue();
    }

    @Test
    public void productsAndQuotientsOfLongDecimalsKeepTenDigits() {
        // 13.0649929509 deg/day times a day count: both operands too long for one long product
        assertEquals(13.0649929509 * 9847.3333333333, value(Arithmetic.multiply(fd("13.0649929509"), fd("9847.3333333333"))), 1e-4);
        // Roughly 0.2267 must come out within 1e-8, so a tiny coefficient and a power near 1e12
        // must combine without losing digits.
        assertEquals(2.2e-13 * Math.pow(100.5, 6), value(Arithmetic.multiply(fd("0.00000000000022"), Arithmetic.power(fd("100.5"), 6))), 1e-8);
        assertEquals(1.0 / 3, value(Arithmetic.divide(Arithmetic.ONE, fd("3"))), 1e-10);
        // A negative dividend divides exactly: -7 / 2 is -3.5 with no tolerance.
        assertEquals(-3.5, value(Arithmetic.divide(fd("-7"), fd("2"))), 0);
        assertEquals(0.016593, value(Arithmetic.divide(Arithmetic.ONE, fd("60.2666"))), 1e-6);
        // A large dividend keeps its fraction: 333333333.333 within 1e-3.
        assertEquals(1e9 / 3, value(Arithmetic.divide(fd("1000000000"), fd("3"))), 1e-3);
        // Adding 1e-10 to 360 must keep the tenth decimal.
        assertEquals(360.0000000001, value(Arithmetic.add(fd("360"), fd("0.0000000001"))), 1e-12);
        assertEquals(3.375, value(Arithmetic.power(fd("1.5"), 3)), 0);
        // scale multiplies by the integer: -2 times 150 is -300.
        assertEquals(-300, value(Arithmetic.scale(-2, fd("150"))), 0);
    }

    @Test
    public void remainderFloorAndRoundingFollowTheirSigns() {
        // The remainder takes the dividend's sign, like Java's %: -7.5 rem 2 is -1.5 and 7.5 rem
        // -2 is 1.5.
        assertEquals(-1.5, value(Arithmetic.remainder(fd("-7.5"), fd("2"))), 0);
        assertEquals(1.5, value(Arithmetic.remainder(fd("7.5"), fd("-2"))), 0);
        // floor goes toward negative infinity: -2.5 gives -3, 2.5 gives 2, and a whole -2 stays
        // -2.
        assertEquals(-3, value(Arithmetic.floor(fd("-2.5"))), 0);
        assertEquals(2, value(Arithmetic.floor(fd("2.5"))), 0);
        assertEquals(-2, value(Arithmetic.floor(fd("-2"))), 0);
        // Halves round away from zero: 2.45 to one place is 2.5, -2.45 is -2.5, and -2.5 to none
        // is -3.
        assertEquals("2.5", Arithmetic.roundTo(fd("2.45"), 1).toString());
        assertEquals("-2.5", Arithmetic.round(fd("-2.45"), 1).toString());
        assertEquals(-3, Arithmetic.round(fd("-2.5"), 0).longValue());
    }

    @Test
    public void maxHandsBackTheLargerAndMinTheSmallerInstance() {
        FixedDecimal one = fd("1.0");
        FixedDecimal two = fd("2");
        // max and min hand back one of their argument instances; on equal values, 1.0 against ONE,
        // the first argument is returned.
        assertSame(two, Arithmetic.max(one, two));
        assertSame(two, Arithmetic.max(two, one));
        assertSame(one, Arithmetic.min(two, one));
        assertSame(one, Arithmetic.min(one, two));
        assertSame(one, Arithmetic.max(one, Arithmetic.ONE));
        assertSame(one, Arithmetic.min(one, Arithmetic.ONE));
    }

    @Test
    public void trigonometryOnTopOfTheArithmetic() {
        assertEquals(0.5, value(FixedTrig.cosDegrees(fd("60"))), 1e-5);
        assertEquals(-0.5, value(FixedTrig.sinDegrees(fd("-30"))), 1e-5);
        // 480 degrees reduces to 120, whose cosine is -0.5.
        assertEquals(-0.5, value(FixedTrig.cosDegrees(fd("480"))), 1e-5);
        assertEquals(45, value(FixedTrig.atanDegrees(Arithmetic.ONE)), 1e-4);
        // atan2Degrees takes y first and picks the quadrant by the signs; (2, 0) gives 90 and (0,
        // 0) gives exactly 0.
        assertEquals(135, value(FixedTrig.atan2Degrees(fd("1"), fd("-1"))), 1e-4);
        assertEquals(-135, value(FixedTrig.atan2Degrees(fd("-1"), fd("-1"))), 1e-4);
        assertEquals(-45, value(FixedTrig.atan2Degrees(fd("-1"), fd("1"))), 1e-4);
        assertEquals(90, value(FixedTrig.atan2Degrees(fd("2"), Arithmetic.ZERO)), 1e-4);
        assertEquals(0, value(FixedTrig.atan2Degrees(Arithmetic.ZERO, Arithmetic.ZERO)), 0);
        // the table cosine in whole degrees, past 180
        assertEquals(-61584, FixedTrig2.cosDegrees(200));
        assertEquals(30, value(FixedTrig.asinDegrees(fd("0.5"))), 1e-4);
        assertEquals(120, value(FixedTrig.acosDegrees(fd("-0.5"))), 1e-4);
        assertEquals(Math.sqrt(2), value(FixedTrig.sqrtFixed(fd("2"))), 1e-6);
        assertEquals(3, value(FixedTrig.log10Fixed(fd("1000"))), 1e-4);
        // Below 1 the logarithm is negative, about -0.30103.
        assertEquals(Math.log10(0.5), value(FixedTrig.log10Fixed(fd("0.5"))), 1e-3);
        // Angles are brought into 0 to 360: -30 gives 330 and 730 gives 10.
        assertEquals(330, value(FixedTrig.normalizeDegrees(fd("-30"))), 0);
        assertEquals(10, value(FixedTrig.normalizeDegrees(fd("730"))), 0);
        // 100 degrees / 15 is 6.6667 hours, printed as 6h 40.0m.
        assertEquals("6h 40.0m", FixedTrig.formatHoursMinutes(fd("100")));
        // The sign stays in front and 0.72 of a degree becomes 43 minutes.
        assertEquals("-16\u00b043'", FixedTrig.formatDegreesMinutes(fd("-16.72")));
    }

    @Test
    public void decimalsParseAndPrintWithAtMostFourDecimals() {
        // Printing cuts after four decimals rather than rounding: -122.4666669 prints -122.4666,
        // not -122.4667.
        assertEquals("78.4744", fd("78.474444").toString());
        assertEquals("-122.4666", fd("-122.4666669").toString());
        assertEquals("-123456.7890", fd("-123456.789012").toString());
        // Shorter fractions print as given, with no padding to four places.
        assertEquals("0.005", fd("0.005").toString());
        assertEquals("-0.5", fd("-0.5").toString());
        assertEquals("5.5", fd("5.5").toString());
        assertEquals("-8", fd("-8").toString());
        // roundedLong takes 2.5 up to 3.
        assertEquals(3, fd("2.5").roundedLong());
    }
}
