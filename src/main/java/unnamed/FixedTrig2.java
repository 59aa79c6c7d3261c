/*
 * Integer fixed-point maths in which 65536 stands for 1.0, so each value carries 16 fraction bits.
 * multiply and divide widen to long before they shift, and the trigonometric methods are built on
 * them: sines come either from a polynomial or from sineTable, and the inverse sine and the
 * arctangent come from rational approximations. atan2 rescales its result to degree units.
 * parseFixed and fixedToString convert between decimal text and this format.
 */
package unnamed;

public final class FixedTrig2 {
   private static int[] sineTable;

   public static int toInteger(int value) {
      return value >> 16;
   }

   public static int multiply(int left, int right) {
      // The 64-bit product keeps the doubled fraction bits until the shift drops 16 of them: 2.0
      // (131072) times 1.5 (98304) gives 12884901888, which shifts to 196608, or 3.0.
      long product = (long)left * (long)right;
      return (int)(product >> 16);
   }

   public static int divide(int dividend, int divisor) {
      // Shifting left by 32 and then right by 16 gives (dividend·65536)/divisor without int
      // overflow: 196608 over 131072 gives 98304, or 1.5. A zero divisor throws
      // ArithmeticException.
      long quotient = (long)dividend << 32;
      quotient /= (long)divisor;
      return (int)(quotient >> 16);
   }

   private static int solveInverse(int value) {
      int complement = 65536 - value;
      // For value 1.0 the complement is 0, so each step only halves the guess, going from 32768
      // down to 128; divide therefore never gets a zero divisor here.
      int root = (complement + 65536) >> 1;

      // square root of the complement by Newton steps
      for(int step = 0; step < 8; ++step) {
         root = (root + divide(complement, root)) >> 1;
      }

      int poly = multiply(-1228, value);
      poly += 4866;
      poly = multiply(poly, value);
      poly += -13901;
      poly = multiply(poly, value);
      poly += 102939;
      poly = multiply(root, poly);
      return 102943 - poly;
   }

   public static int sinRadians(int angle) {
      while(angle < 0) {
         angle += 23592960;
      }

      while(angle > 23592960) {
         angle -= 23592960;
      }

      int sign = 1;
      // Dividing by 11796480 (180·65536) maps a half turn to 205887. The bounds below are one
      // half, one, and one and a half times that value.
      long scaled = (long)angle * 205887L;
      int reduced = (int)((scaled << 16) / 11796480L >> 16);
      if (reduced > 102943 && reduced <= 205887) {
         reduced = 205887 - reduced;
      } else if (reduced > 205887 && reduced <= 308830) {
         reduced -= 205887;
         sign = -1;
      } else if (reduced > 308830) {
         reduced = 411774 - reduced;
         sign = -1;
      }

      // Evaluates reduced·(65536 − 10882·s + 498·s²) in fixed point by Horner's rule, where s is
      // reduced squared.
      int square = multiply(reduced, reduced);
      int poly = multiply(498, square);
      poly += -10882;
      poly = multiply(poly, square);
      poly += 65536;
      poly = multiply(poly, reduced);
      return sign * poly;
   }

   public static int sinDegrees(int angle) {
      boolean negative = false;
      // Takes whole degrees, not fixed point, and truncates to 5-degree steps. For example, 200
      // becomes 20 with a negative sign and gives -22415, and 47 reads the entry for 45.
      angle %= 360;
      if (angle < 0) {
         angle += 360;
      }

      if (angle > 180) {
         angle -= 180;
         negative = true;
      }

      if (angle > 90 && angle <= 180) {
         angle = 180 - angle;
      }

      int result = sineTable[angle / 5];
      return negative ? -result : result;
   }

   public static int cosRadians(int angle) {
      return sinRadians(angle + 5898240);
   }

   public static int cosDegrees(int angle) {
      boolean negative = false;
      angle %= 360;
      if (angle < 0) {
         angle += 360;
      }

      // 300 folds to 60 and reads index 6, giving 32768. 120 becomes |180−120| = 60 with a
      // negative sign, giving -32768. 270 gives 0.
      if (angle > 270) {
         angle = 360 - angle;
      }

      if (angle > 90 && angle <= 270) {
         angle = Math.abs(180 - angle);
         negative = true;
      }

      if (angle == -90) {
         angle = 90;
      }

      int result = sineTable[(90 - angle) / 5];
      return negative ? -result : result;
   }

   public static int arcSine(int value) {
      // Negative input uses odd symmetry. The division by 205887 followed by the multiplication by
      // 11796480 turns 205887 into 180·65536 degree units.
      return value < 0 ? -multiply(divide(solveInverse(-value), 205887), 11796480) : multiply(divide(solveInverse(value), 205887), 11796480);
   }

   private static int arcTangent(int value) {
      boolean negative = false;
      boolean inverted = false;
      boolean shifted = false;
      if (value < 0) {
         value = -value;
         negative = true;
      }

      if (value > 65536) {
         value = divide(65536, value);
         inverted = true;
      }

      if (value > 17560) {
         value = divide(value - 37837, 65536 + multiply(37837, value));
         shifted = true;
      }

      int square = multiply(value, value);
      int result = 110544;
      result += multiply(square, 28695);
      result = multiply(value, result);
      result = divide(result, square + 110544);
      if (shifted) {
         result += 34315;
      }

      if (inverted) {
         result = 102944 - result;
      }

      if (negative) {
         result = -result;
      }

      return result;
   }

   public static int atan2(int y, int x) {
      int angle = 0;
      if (x == 0 && y != 0) {
         angle = y > 0 ? 102944 : -102944;
      } else if (x > 0) {
         angle = arcTangent(divide(y, x));
      } else if (x < 0) {
         angle = y >= 0 ? arcTangent(divide(y, x)) + 205887 : arcTangent(divide(y, x)) - 205887;
      }

      // Rescales to 16.16 degrees: 102944 times 3754936, shifted right by 16, gives 5898256, which
      // is close to 5898240 (90·65536).
      angle = multiply(angle, 3754936);
      return angle;
   }

   public static int parseFixed(String text) {
      text = text.replace('+', ' ');
      text = text.trim();
      boolean negative = false;
      if (text.charAt(0) == '-') {
         negative = true;
         text = text.substring(1);
      }

      int dot = text.indexOf(46);
      if (dot == -1) {
         return Integer.parseInt(text) << 16;
      } else {
         int whole = Integer.parseInt(text.substring(0, dot));
         whole <<= 16;

         int fraction;
         // Keeps at most four fractional digits and pads shorter ones with zeros. For "12.5", the
         // whole part 786432 plus 5000·65536/10000 = 32768 gives 819200. For "3.14159", only
         // "1415" is kept.
         for(text = text.substring(dot + 1); text.length() > 4; text = text.substring(0, text.length() - 1)) {
         }

         while(text.length() < 4) {
            text = text + "0";
         }

         fraction = Integer.parseInt(text);
         fraction <<= 16;
         fraction /= 10000;
         return negative ? -(whole + fraction) : whole + fraction;
      }
   }

   public static String formatPair(int value, int unused) {
      FixedDecimal decimal = new FixedDecimal(fixedToString(value));
      return Arithmetic.round(decimal, 1).toString();
   }

   public static String fixedToString(int value) {
      int magnitude = value < 0 ? -value : value;
      // The low 16 bits times 10000, shifted right by 16, give four decimal digits. For -98304,
      // the fraction 32768 becomes 5000, so the text is "-1.5000".
      int fraction = magnitude & 0xffff;
      fraction *= 10000;
      fraction >>= 16;
      String digits = fraction + "";

      while(digits.length() < 4) {
         digits = "0" + digits;
      }

      return value >= 0 ? (magnitude >> 16) + "." + digits : "-" + (magnitude >> 16) + "." + digits;
   }

   static {
      sineTable = new int[]{0, 5721, 11380, 16962, 22415, 27697, 32768, 37590, 42126, 46341, 50203, 53684, 56756, 59396, 61584, 63303, 64540, 65287, 65536};
   }
}
