/*
 * Base for touch buttons that hit-test a touch against a w by h box centred on the sprite's x and
 * y.
 */
package dalsaria.vituralbuttons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import ha.gapps.game.pool4a.GameView;

import sprites.Sprite;

public abstract class VituralButton extends Sprite {
	protected Paint pa = new Paint();
	public boolean isOnClick = false;

	public VituralButton(GameView gv) {
		super(gv);
		pa.setARGB(50, 247, 195, 115);
	}

	public abstract boolean onClick(MotionEvent e);

	protected boolean checkOnCLick(MotionEvent e) {
		// Dividing by RATE maps screen pixels into the unscaled space the buttons are placed in. A
		// hit sets isOnClick, which nothing here clears.
		float ex = e.getX() / GameView.RATE;
		float ey = e.getY() / GameView.RATE;
		if (ex >= x - w / 2 && ex <= x + w / 2 && ey >= y - h / 2
				&& ey <= y + h / 2) {
			isOnClick = true;
			return true;
		}
		return false;
	}

	public abstract void draw(Canvas canvas);

}
