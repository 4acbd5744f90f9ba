/*
 * Draws a frame of four small corner markers around a screen rectangle and shows or hides it by
 * switching their alpha. The first show (and any show after destroyShells) creates four borderless
 * 6x6 shells, each painting its own corner image. Every show then widens the target rectangle on
 * the current monitor and moves the shells to its corners. Static counters are compared before any
 * work, so a show can be skipped. The first show or hide may also create a record object, and
 * refresh renews those records.
 */
package brisaRia;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131ACEB;

import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;
import evveFen.O0o003131CAB3;

import o0o003131E2C5.O0o00313167C0;

import o0o003131E2CC.O0o003131A0E1;

import o0o003131E2D0.O0o003131DDC2;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;

public class AimingSightManager {
   private static final Logger LOG = LogManager.getLogger(AimingSightManager.class);
   /**
    * Corner shells indexed 0 to 3; the index also picks each shell's image name, so a shell's
    * position and its image must keep the same order.
    */
   private final O0o00313167C0[] shells = new O0o00313167C0[4];
   /**
    * Extra translucent shell over the exact target rectangle, created and positioned only while
    * drawCrosshair is set.
    */
   private O0o00313167C0 crosshairShell = null;
   private static final int SHELL_SIZE = 6;
   /**
    * Mirror of the last alpha applied, letting setShellsAlpha skip repeated calls; cleared by
    * destroyShells because new shells start at alpha 0.
    */
   private boolean shellsVisible = false;
   /**
    * Checked on each show to decide whether shells are rebuilt, and cleared by destroyShells to
    * force a rebuild.
    */
   private boolean shellsCreated = false;
   /**
    * Raised by incrementRequestCount, while processCount rises on every showInternal; both are
    * static and compared at the start of showInternal.
    */
   private static int requestCount = 0;
   private static int processCount = 0;
   /**
    * Static, so each kind of record is created at most once per class load unless these flags are
    * reset.
    */
   private static boolean showRecordCreated = false;
   private static boolean hideRecordCreated = false;
   private AimingSightRecord showRecord;
   private AimingSightRecord hideRecord;
   private static boolean drawCrosshair = false;

   private AimingSightManager() {
   }

   /**
    * The holder class is loaded on the first call, so the single instance is built lazily.
    */
   public static AimingSightManager getInstance() {
      return AimingSightManager.InstanceHolder.INSTANCE;
   }

   public static void incrementRequestCount() {
      ++requestCount;
   }

   /**
    * Resets only the two counters; shells, visibility and records are left unchanged.
    */
   public static void resetCounters() {
      requestCount = 0;
      processCount = 0;
   }

   /**
    * Builds one corner marker; the index selects its image, for example index 2 loads
    * aiming_sight2.png, or aiming_sight2_win.png when O0o003131B794.o0o003131AC9E is set.
    */
   private O0o00313167C0 createShell(int index) {
      Display display = O0o0031319C52.o0o003131916D.o0o003131B470();
      O0o00313167C0 shell = new O0o00313167C0(display, 536887308);
      shell.setBackground(O0o003131CAB3.o0o003131CA9F);
      shell.addPaintListener((e) -> {
         O0o003130F57B.o0o003130F57F();
         Rectangle bounds = shell.getClientArea();
         Image bufferBg = (Image)e.widget.getData("bufferBg");
         // The image is loaded on the first paint and stored in the widget data, so later paints
         // reuse it and the dispose listener can release it.
         if (bufferBg == null) {
            String imgName = "aiming_sight" + index + (O0o003131B794.o0o003131AC9E ? "_win" : "") + ".png";

            try {
               bufferBg = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, imgName);
            } catch (Exception ex) {
               ex.printStackTrace();
            }

            shell.setData("bufferBg", bufferBg);
         }

         // A failed load leaves the key null, so the next paint tries to load the image again.
         if (bufferBg != null) {
            // Scales the whole image into the client area regardless of its own size.
            e.gc.drawImage(bufferBg, 0, 0, bufferBg.getBounds().width, bufferBg.getBounds().height, 0, 0, bounds.width, bounds.height);
         }

      });
      shell.addDisposeListener((dispose) -> {
         Image bufferBg = (Image)dispose.widget.getData("bufferBg");
         if (bufferBg != null && O0o003130F57B.o0o003130F69C(bufferBg.isDisposed())) {
            bufferBg.dispose();
         }

         bufferBg = null;
      });
      Region iRegion = new Region();
      // Clips the shell to a 6x6 square, matching the offsets used when placing the corners.
      iRegion.add(0, 0, 6, 6);
      shell.setRegion(iRegion);
      iRegion.dispose();
      O0o003131DDC2.o0o003131DDB9(shell, true);
      shell.setEnabled(false);
      // Created visible but fully transparent; setShellsAlpha(true) makes it appear.
      shell.setAlpha(0);
      shell.setVisible(true);
      return shell;
   }

   /**
    * Single-shell variant that paints all four corner images inside one window instead of four
    * separate shells.
    */
   private O0o00313167C0 createBufferShell() {
      Display display = O0o0031319C52.o0o003131916D.o0o003131B470();
      O0o00313167C0 shell = new O0o00313167C0(display, 536887308);
      shell.setBackground(O0o003131CAB3.o0o003131CA9F);
      shell.addPaintListener((e) -> {
         O0o003130F57B.o0o003130F57F();
         Rectangle bounds = shell.getClientArea();
         Image[] bufferBg = (Image[])e.widget.getData("bufferBg");
         if (bufferBg == null) {
            bufferBg = new Image[4];

            for(int i = 0; i < bufferBg.length; ++i) {
               Image img = null;
               String imgName = "aiming_sight" + i + ".png";

               try {
                  img = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, imgName);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

               bufferBg[i] = img;
            }

            shell.setData("bufferBg", bufferBg);
         }

         for(int i = 0; i < bufferBg.length; ++i) {
            Image img = bufferBg[i];
            if (img != null) {
               // Odd-looking index tests map 0 to top-left, 1 to top-right, 2 to bottom-right and
               // 3 to bottom-left; for a 100x50 client area, image 2 lands at (94, 44).
               Point point = new Point(i != 1 && i != 2 ? 0 : bounds.width - 6, i != 2 && i != 3 ? 0 : bounds.height - 6);
               e.gc.drawImage(img, 0, 0, img.getBounds().width, img.getBounds().height, point.x, point.y, 6, 6);
            }
         }

      });
      shell.addDisposeListener((e) -> {
         Image[] bufferBg = (Image[])e.widget.getData("bufferBg");
         if (bufferBg != null) {
            Image[] images = bufferBg;
            int length = bufferBg.length;

            for(int i = 0; i < length; ++i) {
               Image img = images[i];
               if (img != null && O0o003130F57B.o0o003130F69C(img.isDisposed())) {
                  img.dispose();
               }
            }
         }

         bufferBg = null;
      });
      O0o003131DDC2.o0o003131DDB9(shell, true);
      shell.setEnabled(false);
      shell.setAlpha(0);
      return shell;
   }

   /**
    * Always uses a 5-pixel horizontal margin; record asks for a show record to be kept.
    */
   public void show(final int x, final int y, final int width, final int height, final boolean record) {
      this.showInternal(x, y, width, height, 5);
      if (record) {
         this.recordShowHide(true);
      }
   }

   private void showInternal(int x, int y, int width, int height, int margin) {
      LOG.info("thread=" + Thread.currentThread().getId() + "requestCount = " + requestCount + ",processCount=" + processCount);
      // Counted before the check below, so a skipped call still advances processCount.
      ++processCount;
      if (O0o003130F57B.o0o003130F599(requestCount, processCount)) {
         return;
      }

      long startTime = O0o003130F57B.o0o003130F57F();
      // Any leftover shells are destroyed first so the array never holds two generations of
      // shells.
      if (O0o003130F57B.o0o003130F69C(this.shellsCreated)) {
         this.destroyShells();

         for(int i = 0; i < this.shells.length; ++i) {
            this.shells[i] = this.createShell(i);
            O0o003131DDC2.o0o003131DDB1(this.shells[i]);
         }

         LOG.info("create shells =============> cost:" + (System.currentTimeMillis() - startTime));
         if (drawCrosshair) {
            this.crosshairShell = new O0o00313167C0(O0o0031319C52.o0o003131916D.o0o003131B470(), 536887308);
            O0o003131DDC2.o0o003131DDB9(this.crosshairShell, true);
            this.crosshairShell.setEnabled(false);
            this.crosshairShell.setAlpha(100);
            this.crosshairShell.setVisible(true);
            this.crosshairShell.addPaintListener(new PaintListener() {
               @Override
               public void paintControl(PaintEvent e) {
                  Rectangle bounds = AimingSightManager.this.crosshairShell.getBounds();
                  int cx = (int)(bounds.x + bounds.width / 2.0F);
                  int cy = (int)(bounds.y + bounds.height / 2.0F);
                  e.gc.setForeground(O0o003131CAB3.o0o003131CA92);
                  e.gc.setBackground(O0o003131CAB3.o0o003131CA92);
                  e.gc.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height);
                  e.gc.setLineWidth(1);
                  Rectangle clientArea = AimingSightManager.this.crosshairShell.getClientArea();
                  e.gc.drawLine(0, 0, clientArea.width, clientArea.height);
                  e.gc.drawLine(0, clientArea.height, clientArea.width, 0);
               }
            });
         }
      }

      // Only x and width are adjusted; y and height reach the corners unchanged.
      Rectangle b = this.computeBounds(x, y, width, height, margin);
      // Place the four corner markers: top-left, top-right, bottom-right, bottom-left
      this.shells[0].setLocation(b.x, b.y);
      this.shells[1].setLocation(b.x + b.width - 6, b.y);
      this.shells[2].setLocation(b.x + b.width - 6, b.y + b.height - 6);
      this.shells[3].setLocation(b.x, b.y + b.height - 6);
      if (drawCrosshair) {
         // The crosshair uses the raw rectangle, not the widened bounds.
         this.crosshairShell.setBounds(x, y, width, height);
         this.crosshairShell.setVisible(true);
      }

      // Called after moving the shells, so they become visible already at their new places.
      this.setShellsAlpha(true);
      this.shellsCreated = true;
   }

   /**
    * Widens the rectangle by margin on each side, clamped to the monitor's edges; on a monitor at
    * x=0 with width 1920, x=100, width=200 and margin=5 give left 95, right 305, width 210, while
    * x=2 gives left 0.
    */
   private Rectangle computeBounds(int x, int y, int width, int height, int margin) {
      Rectangle rect = new Rectangle(x, y, width, height);
      Monitor monitor = O0o003131ACEB.o0o0031319FE6();
      // With no monitor, the rectangle is returned with no margin.
      if (monitor == null) {
         return rect;
      } else {
         int left;
         // A rectangle already starting left of the monitor extends further left without clamping,
         // e.g. x=-10 gives -15.
         if (x < monitor.getBounds().x) {
            left = x - margin;
         } else {
            left = Math.max(x - margin, monitor.getBounds().x);
         }

         int right1 = x + width;
         int screenRight = monitor.getBounds().x + monitor.getBounds().width;
         // The right edge mirrors the left: past the screen it grows by margin, otherwise it stops
         // at the screen edge.
         if (right1 > screenRight) {
            right1 += margin;
         } else {
            right1 = Math.min(right1 + margin, screenRight);
         }

         rect.x = left;
         rect.width = right1 - left;
         return rect;
      }
   }

   /**
    * Every hide asks for a hide record, unlike show, which asks only when its flag is set.
    */
   public void hide() {
      this.setShellsAlpha(false);
      this.recordShowHide(false);
      if (drawCrosshair && this.crosshairShell != null && O0o003130F57B.o0o003130F69C(this.crosshairShell.isDisposed())) {
         this.crosshairShell.setVisible(false);
      }

   }

   public void setShellsAlpha(boolean visible) {
      // Repeated calls with the same value do nothing, even if shells were recreated in between
      // without destroyShells.
      if (this.shellsVisible != visible) {
         O0o00313167C0[] shellArray;
         int length = (shellArray = this.shells).length;

         for(int i = 0; i < length; ++i) {
            O0o00313167C0 shell = shellArray[i];
            if (shell != null && O0o003130F57B.o0o003130F69C(shell.isDisposed())) {
               int alpha = visible ? 255 : 0;
               // When visible is true, O0o003131DDC2.o0o003131DDBE runs only for shells whose
               // alpha actually changes.
               if (shell.getAlpha() != alpha) {
                  shell.setAlpha(alpha);
                  if (visible) {
                     O0o003131DDC2.o0o003131DDBE(shell, O0o003131CAB3.o0o003131CA9F);
                  }
               }
            }
         }

         this.shellsVisible = visible;
      }
   }

   /**
    * Calls O0o003131A0E1.o0o003131A0E0 on every corner shell that passes the isDisposed check,
    * then renews whichever records exist.
    */
   public void refresh() {
      O0o00313167C0[] shellArray;
      int length = (shellArray = this.shells).length;

      for(int i = 0; i < length; ++i) {
         O0o00313167C0 shell = shellArray[i];
         if (shell != null && O0o003130F57B.o0o003130F69C(shell.isDisposed())) {
            O0o003131A0E1.o0o003131A0E0(shell);
         }
      }

      if (this.showRecord != null) {
         this.showRecord.renew();
      }

      if (this.hideRecord != null) {
         this.hideRecord.renew();
      }

   }

   /**
    * Closes and disposes each shell that passes the isDisposed check; their dispose listeners
    * release the cached images.
    */
   public void destroyShells() {
      O0o00313167C0[] shellArray;
      int length = (shellArray = this.shells).length;

      for(int i = 0; i < length; ++i) {
         O0o00313167C0 shell = shellArray[i];
         if (shell != null && O0o003130F57B.o0o003130F69C(shell.isDisposed())) {
            shell.close();
            shell.dispose();
         }
      }

      // Resetting both flags makes the next show rebuild the shells and reapply alpha 255.
      this.shellsVisible = false;
      this.shellsCreated = false;
      if (drawCrosshair && this.crosshairShell != null && O0o003130F57B.o0o003130F69C(this.crosshairShell.isDisposed())) {
         this.crosshairShell.close();
         this.crosshairShell.dispose();
      }

   }

   /**
    * Creates a record only when the matching static flag is still false, so later shows or hides
    * keep the first record object.
    */
   private void recordShowHide(boolean show) {
      if (show) {
         if (O0o003130F57B.o0o003130F69C(showRecordCreated)) {
            this.showRecord = new AimingSightRecord();
            this.showRecord.setShown(true);
            showRecordCreated = true;
         }
      } else if (O0o003130F57B.o0o003130F69C(hideRecordCreated)) {
         this.hideRecord = new AimingSightRecord();
         this.hideRecord.setShown(false);
         hideRecordCreated = true;
      }

   }

   private static class InstanceHolder {
      static final AimingSightManager INSTANCE = new AimingSightManager();

   }
}
