package brisaRia;

/**
 * A record of the aiming sight being shown (true) or hidden (false), renewed by AimingSightManager.refresh(). What
 * the record keeps beyond that is not in the source, so renewing it changes nothing.
 */
public class O0o003131BE7F {
   private boolean show;

   public void o0o003131BE7A(boolean show) {
      this.show = show;
   }

   public void o0o003131BE7E() {
   }
}
