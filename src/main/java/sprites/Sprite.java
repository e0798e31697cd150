package sprites;

import android.graphics.Bitmap;

import ha.gapps.game.pool4a.GameView;

/**
 * Base for drawn objects: position x, y, size w, h, and the owning GameView for subclasses.
 */
public class Sprite {
	protected GameView gv;
	protected Bitmap bm;
	public float x, y;
	public float w, h;

	public Sprite(GameView gv) {
		this.gv = gv;
	}

}
