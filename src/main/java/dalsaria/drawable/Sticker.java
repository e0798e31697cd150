/*
 * Draws the cue stick around the white ball, pointing along its aim angle and pulled back as the
 * speed bar rises.
 */
package dalsaria.drawable;

import android.graphics.Canvas;

import ha.gapps.game.pool4a.GameView;

import sprites.Sprite;

public class Sticker extends Sprite {
	public Sticker(GameView gv) {
		super(gv);
		bm = gv.getBitmap("stick.png");
		w = bm.getWidth();
		h = bm.getHeight();
	}

	public void updateScene() {

	}

	private float initReady = -35.0f;

	@Override
	public void isVisible(boolean flag) {

	}

	@Override
	public boolean isVisible() {

		return true;
	}

	public float speed;

	@Override
	public void draw(Canvas c) {
		speed = gv.speedBar.getSpeed();
		x = gv.ballW.x;
		y = gv.ballW.y;
		c.save();
		// Rotating about the ball centre lets the bitmap sit on the unrotated x axis, 10 plus
		// speed units out, and restore undoes the rotation.
		c.rotate((float) Math.toDegrees(gv.ballW.angle) + 180, x, y);
		c.drawBitmap(bm, x + 10 + speed, y - h / 2, null);
		c.restore();
	}

}
