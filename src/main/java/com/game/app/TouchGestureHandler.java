/*
 * Translates Android touch input into TouchEvent calls on UiRoot, scaling each coordinate by
 * scaleX and scaleY. onTouch is the entry point: it feeds each MotionEvent to a GestureDetector,
 * whose callbacks on this same object turn downs, scrolls, taps and double taps into UiRoot calls.
 * An up event that the detector leaves unconsumed falls back to a manual switch, which still sends
 * touch-up. Input is ignored while the controller reports pause flags.
 */
package com.game.app;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import app.ui.dispatch.UiRoot;
import app.event.touch.TouchEvent;

public final class TouchGestureHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener {
   /**
    * Created lazily by getInstance; the constructor needs GameActivityController's context to
    * exist already.
    */
   private static TouchGestureHandler instance = null;
   /**
    * The last scaled position stored by onTouch, compared only to spot moves that do not change
    * position.
    */
   private int lastX;
   private int lastY;
   private UiRoot network;
   /**
    * Multipliers from view coordinates to UI coordinates, 1.0 until setScale is called.
    */
   private float scaleX;
   private float scaleY;
   private GestureDetector detector;

   private TouchGestureHandler() {
      this.network = UiRoot.getInstance();
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.detector = new GestureDetector(GameActivityController.getInstance().getContext(), this);
      this.detector.setOnDoubleTapListener(this);
   }

   public static TouchGestureHandler getInstance() {
      if(instance == null) {
         instance = new TouchGestureHandler();
      }

      return instance;
   }

   public final void setScale(float scaleX, float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. For
      // example, x 100.4 at scale 1.5 gives 150.6 + 0.5 = 151.1, which casts to 151.
      int x = (int)(event.getX() * this.scaleX + 0.5D);
      int y = (int)(event.getY() * this.scaleY + 0.5D);
      TouchEvent touch = new TouchEvent((byte)5, x, y);
      this.network.dispatchDoubleClick(touch);
      return true;
   }

   @Override
   public final boolean onDoubleTapEvent(MotionEvent event) {
      return true;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      int x = (int)(event.getX() * this.scaleX + 0.5D);
      int y = (int)(event.getY() * this.scaleY + 0.5D);
      TouchEvent touch = new TouchEvent((byte)1, x, y);
      this.network.touchDown(touch);
      return true;
   }

   @Override
   public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      // Returning false leaves flings unconsumed, and no UiRoot call is made.
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
   }

   @Override
   public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
      int x = (int)(end.getX() * this.scaleX + 0.5D);
      int y = (int)(end.getY() * this.scaleY + 0.5D);
      // The distances are negated because GestureDetector reports them as previous minus current
      // position; unlike x and y, they are not scaled.
      TouchEvent touch = new TouchEvent((byte)3, x, y, (int)(-distanceX), (int)(-distanceY));
      this.network.touchMove(touch);
      return true;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      int x = (int)(event.getX() * this.scaleX + 0.5D);
      int y = (int)(event.getY() * this.scaleY + 0.5D);
      TouchEvent touch = new TouchEvent((byte)0, x, y);
      this.network.dispatchClick(touch);
      return true;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      int x = (int)(event.getX() * this.scaleX + 0.5D);
      int y = (int)(event.getY() * this.scaleY + 0.5D);
      TouchEvent touch = new TouchEvent((byte)2, x, y);
      this.network.touchUp(touch);
      return true;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int x = (int)(event.getX() * this.scaleX + 0.5D);
      int y = (int)(event.getY() * this.scaleY + 0.5D);
      boolean handled = true;
      int dx;
      int dy;
      // With any pause flag set, the event is reported unhandled and the stored position does not
      // change.
      if(GameActivityController.getInstance().getPauseFlags() != 0) {
         handled = false;
      } else {
         // The detector returns true when one of this object's callbacks consumed the event;
         // onDown always returns true, for example. The switch therefore only sees events the
         // detector left unconsumed.
         if(!this.detector.onTouchEvent(event)) {
            switch(event.getAction()) {
            // An unconsumed ACTION_UP (1) still sends a touch-up with the same type code as
            // onSingleTapUp, then falls through to the break.
            case 1:
               TouchEvent touch = new TouchEvent((byte)2, x, y);
               this.network.touchUp(touch);
            case 0:
            default:
               break;
            // An unconsumed ACTION_MOVE (2) is compared with the last stored position; if it
            // moved, control leaves the switch and the new position is stored.
            case 2:
               dx = x - this.lastX;
               dy = y - this.lastY;
               // a move without displacement keeps the last position
               if(dx == 0 && dy == 0) {
                  return handled;
               }
            }
         }

         // Reached for consumed events and for unconsumed events other than a move without change,
         // so the stored position follows every touch that is handled.
         this.lastX = x;
         this.lastY = y;
      }

      return handled;
   }
}
