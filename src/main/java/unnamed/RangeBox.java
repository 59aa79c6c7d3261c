package unnamed;

/**
 * A rectangle whose initial* copies keep the constructor edges after left, top, right and bottom
 * change. The no-argument form is all zeros.
 */
public final class RangeBox {
   public boolean valid = true;
   public int left;
   public int right;
   public int top;
   public int bottom;
   public int initialLeft;
   public int initialRight;
   public int initialTop;
   public int initialBottom;

   public RangeBox() {
      this.bottom = this.top = this.right = this.left = this.initialBottom = this.initialTop = this.initialRight = this.initialLeft = 0;
   }

   public RangeBox(int left, int top, int right, int bottom) {
      this.initialLeft = this.left = left;
      this.initialTop = this.top = top;
      this.initialRight = this.right = right;
      this.initialBottom = this.bottom = bottom;
   }
}
