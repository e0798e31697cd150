package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import ha.gapps.game.pool4a.GameView;

/**
 * Base for drawn objects: position x, y, size w, h, and the owning GameView for subclasses.
 */
public class Sprite {
	protected GameView gv;
	protected Bitmap bm;
	public float x, y;
	public float w, h;

	private boolean visible = true;

	public Sprite(GameView gv) {
		this.gv = gv;
	}

	public void isVisible(boolean flag) {
		visible = flag;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Draws bm with its top left corner at x, y while visible.
	 */
	public void draw(Canvas c) {
		if (visible)
			c.drawBitmap(bm, x, y, null);
	}

}
