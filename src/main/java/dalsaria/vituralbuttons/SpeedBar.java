/*
 * A power meter that update swings between MinSpeed and MaxSpeed and draw shows as a bar growing
 * upward from y. Touches on it are ignored.
 */
package dalsaria.vituralbuttons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class SpeedBar extends VituralButton {

	public SpeedBar(GameView gv) {
		super(gv);
		bm = BitmapFactory.decodeResource(gv.getResources(), R.drawable.speedbar);
		bmpSpeedBarBgr = BitmapFactory.decodeResource(gv.getResources(),
				R.drawable.speedbar_bgr);
		w = bm.getWidth();
		h = bm.getHeight();
		x = GameView.Width / GameView.RATE - w / 2;
		y = GameView.Height / GameView.RATE - 80;
	}
	
	
	Bitmap bmpSpeedBarBgr;
	public static final float MinSpeed = 2.4f;
	public static final float MaxSpeed = 47f;
	private float speed = MinSpeed;
	private float dspeed = 0.3f;

	public void draw(Canvas c) {
		c.drawBitmap(bmpSpeedBarBgr, (int) (x - w / 2), y - h, null);

		// Fill height scales with speed - 1: at MaxSpeed it is 46/47 of h, and at MinSpeed about 3
		// percent. The source rect takes the bitmap's bottom hh rows.
		float hh = h / MaxSpeed * (speed - 1.0f);

		Rect src = new Rect(0, (int) (h - hh), (int) w, (int) h);
		Rect dstb = new Rect((int) (x - w / 2), (int) (y - hh), (int) (x + w / 2),
				(int) y);
		c.drawBitmap(bm, src, dstb, null);

	}

	@Override
	public boolean onClick(MotionEvent e) {
		return false;
	}

	// swings the speed back and forth between the limits
	public void update() {
		// The limit test runs before the step, so speed can pass either limit by up to one step of
		// 0.3 before turning. reset does not restore the direction.
		if (speed > MaxSpeed)
			dspeed = -dspeed;
		else if (speed < MinSpeed)
			dspeed = -dspeed;
		speed += dspeed;
	}

	public float getSpeed() {
		return speed;

	}

	public void reset() {
		speed = MinSpeed;
	}
}
