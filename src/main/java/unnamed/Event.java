package unnamed;

/**
 * Event label and range. initialStart and initialEnd keep the constructor values so edits to
 * startValue and endValue can be reverted. The description argument is not stored.
 */
public final class Event {
   public String label;
   public String abbreviation;
   public int startValue;
   public int endValue;
   public int initialStart;
   public int initialEnd;
   public boolean enabled = true;

   public Event(String label, String abbreviation, int startValue, int endValue, String description) {
      this.label = label;
      this.abbreviation = abbreviation;
      this.initialStart = this.startValue = startValue;
      this.initialEnd = this.endValue = endValue;
   }
}
