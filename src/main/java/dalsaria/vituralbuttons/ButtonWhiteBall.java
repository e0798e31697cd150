/*
 * Lets the player pick a spin point on the white ball. A tap on the button sets status 1 and shows
 * the chooser, choosing records the touch offset from the chooser centre and sets status 2, and
 * isChoosed consumes that result back to 0. The getters turn the stored offset into back/forward,
 * side and jump values.
 */
package dalsaria.vituralbuttons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import ha.gapps.game.pool4a.GameView;

public class ButtonWhiteBall extends VituralButton {

	private float backforward;
	private float leftright;
	private float jump;
	private float width2;
	private float height2;
	private float x2;
	private float y2;
	private float MaxBackForwardSpeed = 40f;
	private float MaxJumpSpeed = 5f;

	private float xshoot = 0f;
	private float yshoot = 0f;
	private float zshoot = 0f;

	public int status = 0;
	Paint myPaint = new Paint();
	Bitmap mBitmapChoose = null;

	public ButtonWhiteBall(GameView gv) {
		super(gv);
		myPaint.setColor(Color.RED);
	}

	public void draw(Canvas c) {
		if (status != 0) {
			c.drawBitmap(mBitmapChoose, x2 - width2 / 2, y2 - height2 / 2,
					myPaint);
			c.drawLine(0, y2 + yshoot, 50000, y2 + yshoot, myPaint);
			c.drawLine(x2 + xshoot, 0, x2 + xshoot, 50000, myPaint);
		} else {
			Rect src;
			if (zshoot != 0)
				src = new Rect(0, 0, (int) w, (int) h);
			else
				src = new Rect((int) w, 0, (int) (w + w), (int) h);
			Rect dst = new Rect((int) (x - w / 2), (int) (y - h / 2),
					(int) (x + w / 2), (int) (y + h / 2));
			c.drawBitmap(bm, src, dst, null);
			if (zshoot == 0)
				c.drawCircle(x + xshoot / 3, y + yshoot / 3, 1, myPaint);

		}
	}

	public boolean onClick(MotionEvent e) {
		// Unlike checkOnCLick, this compares raw event coordinates without dividing by RATE.
		if (e.getAction() == MotionEvent.ACTION_DOWN && e.getX() >= x - w / 2
				&& e.getX() <= x + w / 2 && e.getY() >= y - h / 2
				&& e.getY() <= y + h / 2)

		{
			status = 1;
			return true;
		}
		return false;
	}

	public boolean choosing(MotionEvent e) {
		if (status != 0
				&& (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE)) {
			float dx = e.getX() - x2;
			float dy = e.getY() - y2;
			float ds = (float) Math.sqrt(dx * dx + dy * dy);
			// Touches outside the chooser circle of radius width2 / 2 are ignored. Cos and sin of
			// atan2 give back dx and dy.
			if (ds <= 0.5 * width2) {
				status = 2;

				float a = (float) Math.atan2(dy, dx);
				float cosa = (float) Math.cos(a);
				float sina = (float) Math.sin(a);

				xshoot = ds * cosa;
				yshoot = ds * sina;

				zshoot = 0;
				// Only the part of a downward offset beyond 0.38 width2 becomes jump: with width2
				// 100 and a touch 45 below centre, zshoot is 7.
				if (yshoot > 0.38 * width2)
					zshoot = yshoot - 0.38f * width2;

				return true;
			}
		}
		return false;
	}

	public boolean isChoosed() {
		if (status == 2) {
			status = 0;
			return true;
		}
		return false;
	}

	public float getBackForward() {
		float ysht = yshoot;
		if (yshoot > 0)
			ysht *= 1.2;
		// Downward offsets are boosted by 1.2: with height2 100 and yshoot 45, the result is 80 *
		// 54 / 100 = 43.2.
		backforward = 2 * MaxBackForwardSpeed * ysht / height2;
		return backforward;
	}

	public float getJump() {
		// With zshoot 7 and width2 100, jump is 7 * 50 / 100 = 3.5.
		jump = zshoot * MaxJumpSpeed * 10 / width2;
		return jump;
	}

	public void setLeftRight(float leftright) {
		this.leftright = leftright;
	}

	public float getLeftRight() {
		float xsht = xshoot;
		// Offsets within an eighth of width2 count as no side spin. With width2 100 and xshoot 20,
		// the result is 80 * 20 * 1.2 / 100 = 19.2.
		if (Math.abs(xsht) > width2 * 0.125) {
			leftright = 2 * MaxBackForwardSpeed * xsht * 1.2f / width2;
			return leftright;
		}
		leftright = 0;
		return 0;
	}

	public void setJump(float jump) {
		this.jump = jump;
	}

	public void setBackForward(float backforward) {
		this.backforward = backforward;
	}

	public void reset() {
		xshoot = zshoot = yshoot = 0;
	}
}
