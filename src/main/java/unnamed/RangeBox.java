package unnamed;

/**
 * One constellation figure segment between two stars, RA and Dec in 16.16 fixed-point degrees.
 * startX, startY, endX and endY start as copies of them and later hold the computed horizontal
 * positions of its ends. The no-argument form is all zeros.
 */
public final class RangeBox {
   public boolean visible = true;
   public int startX;
   public int endX;
   public int startY;
   public int endY;
   public int startRa;
   public int endRa;
   public int startDec;
   public int endDec;

   public RangeBox() {
      this.endY = this.startY = this.endX = this.startX = this.endDec = this.startDec = this.endRa = this.startRa = 0;
   }

   public RangeBox(int startRa, int startDec, int endRa, int endDec) {
      this.startRa = this.startX = startRa;
      this.startDec = this.startY = startDec;
      this.endRa = this.endX = endRa;
      this.endDec = this.endY = endDec;
   }
}
