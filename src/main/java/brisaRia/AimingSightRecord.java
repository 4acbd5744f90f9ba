package brisaRia;

/**
 * A record of the aiming sight being shown (true) or hidden (false), renewed by AimingSightManager.refresh(). What
 * the record keeps beyond that is not in the source, so renewing it changes nothing.
 */
public class AimingSightRecord {
   private boolean show;

   public void setShown(boolean show) {
      this.show = show;
   }

   public void renew() {
   }
}
