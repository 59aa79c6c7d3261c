/*
 * Holds named colour values as public static int fields; the private constructor stops any
 * instance from being made, so the values are only reached through the class itself.
 */
package unnamed;

public final class Colors {
   /**
    * None of these fields is final, so any class can reassign one, and every later reader sees the
    * new value.
    */
   public static int BLACK = 0;
   public static int WHITE = 16777215;
   public static int SILVER = 14540253;
   public static int GRAY = 11184810;
   public static int SLATE = 5530707;
   public static int DARK_GRAY = 2236962;
   public static int MAGENTA = 16711935;
   public static int DARK_TEAL = 2237064;
   public static int OLIVE_DRAB = 2237030;
   public static int DIM_GRAY = 4473924;
   public static int DARK_SLATE = 6710886;
   public static int NAVY = 1148945;
   public static int MIDNIGHT_BLUE = 1157649;
   public static int PURPLE = 8921634;
   /**
    * WHITE_ALT and WHITE_ALT2 repeat the value of WHITE, and each SKY_BLUE_ALT field below repeats
    * SKY_BLUE; changing one of them leaves the others unchanged.
    */
   public static int WHITE_ALT = 16777215;
   public static int WHITE_ALT2 = 16777215;
   public static int SILVER_ALT = 14540253;
   public static int LIGHT_GRAY = 13421772;
   public static int GRAY_ALT = 11184810;
   public static int GRAY_DARK = 8947848;
   public static int DARK_SLATE_ALT = 6710886;
   public static int YELLOW = 16776960;
   public static int PEACH = 16755268;
   public static int SKY_BLUE = 6737151;
   public static int SKY_BLUE_ALT = 6737151;
   public static int SKY_BLUE_ALT2 = 6737151;
   public static int SKY_BLUE_ALT3 = 6737151;
   public static int SKY_BLUE_ALT4 = 6737151;
   public static int SKY_BLUE_ALT5 = 6737151;
   public static int SKY_BLUE_ALT6 = 6737151;
   public static int SKY_BLUE_ALT7 = 6737151;
   public static int MAROON = 5570560;
   public static int DARK_RED = 10027008;
   public static int RED = 16711680;

   private Colors() {
   }
}
