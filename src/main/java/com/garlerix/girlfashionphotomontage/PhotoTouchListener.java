/*
 * Turns touch events on an ImageView into drag, pinch-zoom and rotation of the image by editing
 * matrices and points held on EditPhoto. A first finger copies rotationMatrix into baseMatrix and
 * enters drag mode, and each move rebuilds rotationMatrix from that copy plus the finger's offset.
 * A second finger far enough away switches to zoom, which scales about EditPhoto's pivot and
 * rotates by the change in finger angle. Lifting a finger folds any pending drag offset into
 * center and recomputes the pivot. The resulting matrix is applied to the view after every event.
 */
package com.garlerix.girlfashionphotomontage;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class PhotoTouchListener implements View.OnTouchListener {
	final EditPhoto editPhoto;

	PhotoTouchListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	
	/**
	 * Returning true consumes every event, so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	       /** Handle touch events here... */  
		ImageView view = (ImageView) v;
					
		// touch modes: 0 = none, 1 = drag, 2 = zoom
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// The copy lets each move be applied to the same base rather than adding deltas up.
		case MotionEvent.ACTION_DOWN:
			editPhoto.baseMatrix.set(editPhoto.rotationMatrix);
			editPhoto.startPoint.set(event.getX(), event.getY());
			Log.d("DBG", "_touchMode=DRAG" );
			editPhoto.touchMode = 1;
			break;
		// Distance and angle between the two fingers become the reference that later moves measure
		// scale and rotation against.
		case MotionEvent.ACTION_POINTER_DOWN:
			editPhoto.oldDistance = editPhoto.spacing(event);
			editPhoto.rotationAngle = editPhoto.rotation(event);
			// A drag in progress is committed first, so the zoom pivot reflects where the image
			// was moved to.
			if (editPhoto.touchMode == 1) {
				if (editPhoto.center != null) {
					editPhoto.center.set(editPhoto.center.x
							+ editPhoto.dragOffsetX, editPhoto.center.y
							+ editPhoto.dragOffsetY);
				}
				if (editPhoto.photoBitmap != null) {
					editPhoto.setPivotCenter(editPhoto.photoBitmap.getWidth(), editPhoto.photoBitmap.getHeight());
				}
				editPhoto.dragOffsetX = 0;
				editPhoto.dragOffsetY = 0;
				if (editPhoto.center != null) {
					Log.d("DBG", "origin=" + editPhoto.center.x + ","
							+ editPhoto.center.y + " pos=" + event.getX() + ","
							+ event.getY() + " delta="
							+ editPhoto.dragOffsetX + ","
							+ editPhoto.dragOffsetY);
				}

			}
			Log.d("DBG", "_oldDist=" + editPhoto.oldDistance);
			// Fingers 10 pixels or less apart stay out of zoom mode, which keeps the scale ratio's
			// divisor away from zero.
			if (editPhoto.oldDistance > 10f) {
				editPhoto.baseMatrix.set(editPhoto.rotationMatrix);
				editPhoto.midPoint(editPhoto.midPoint, event);
				editPhoto.touchMode = 2;
				Log.d("DBG", "_touchMode=ZOOM");
			}
			break;
		// Lifting either of two fingers ends the gesture, and the remaining finger does not drag
		// again until a new down event.
		case MotionEvent.ACTION_POINTER_UP:
			editPhoto.touchMode = 0;
			Log.d("DBG", "_touchMode=NONE");
			break;
		case MotionEvent.ACTION_UP:
			// Committing the offset here keeps center in step with the matrix, which already holds
			// the translation.
			if (editPhoto.touchMode == 1) {
				if (editPhoto.center != null) {
					editPhoto.center.set(editPhoto.center.x
							+ editPhoto.dragOffsetX, editPhoto.center.y
							+ editPhoto.dragOffsetY);
				}
				if (editPhoto.photoBitmap != null) {
					editPhoto.setPivotCenter(editPhoto.photoBitmap.getWidth(), editPhoto.photoBitmap.getHeight());
				}
				editPhoto.dragOffsetX = 0;
				editPhoto.dragOffsetY = 0;
				if (editPhoto.center != null) {
					Log.d("DBG", "origin=" + editPhoto.center.x + ","
							+ editPhoto.center.y + " pos=" + event.getX() + ","
							+ event.getY() + " delta="
							+ editPhoto.dragOffsetX + ","
							+ editPhoto.dragOffsetY);
				}

			}
			editPhoto.touchMode = 0;
			Log.d("DBG", "_touchMode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:
			if (editPhoto.touchMode == 1) {
				editPhoto.rotationMatrix.set(editPhoto.baseMatrix);
				// Translation is the total offset from the down point: down at (100,200) and a
				// move to (130,190) gives (30,-10).
				editPhoto.rotationMatrix.postTranslate(event.getX()
						- editPhoto.startPoint.x, event.getY()
						- editPhoto.startPoint.y);
				editPhoto.dragOffsetX = event.getX() - editPhoto.startPoint.x;
				editPhoto.dragOffsetY = event.getY() - editPhoto.startPoint.y;
				Log.d("DBG", "_touchMode=DRAG" );
				editPhoto.midPoint(editPhoto.tempPoint, event);
			} else if (editPhoto.touchMode == 2) {
				float newDist = editPhoto.spacing(event);
				double newAngle = editPhoto.rotation(event);
				Log.d("DBG", "newDist=" + newDist + " angle "
						+ editPhoto.rotationAngle+ ":" + newAngle);
				// Example: fingers that start 200 apart and are now 300 apart scale the base
				// matrix by 1.5.
				if (newDist > 10f) {
					editPhoto.rotationMatrix.set(editPhoto.baseMatrix);
					float newScale = newDist / editPhoto.oldDistance;
					if (editPhoto.pivot != null) {
						editPhoto.rotationMatrix.postScale(newScale, newScale,
								editPhoto.pivot.x, editPhoto.pivot.y);
						// Rotation is the difference from the start angle, applied after the
						// scale.
						editPhoto.rotateMatrix((float) (editPhoto.rotationAngle - newAngle));
					}
				}
			}
			break;
		}
		// Applied on every event, including down and up, so the view always shows the latest
		// matrix.
		view.setImageMatrix(editPhoto.rotationMatrix);
		return true;
	}
}
