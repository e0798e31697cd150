/*
 * Keeps up to ten pocketed balls in a column of slots near the right edge, and writes each ball's
 * slot position onto the ball itself.
 */
package dalsaria.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import elements.Ball;

import ha.gapps.game.pool4a.GameView;

public class PoolCart {

	Ball[] balls = new Ball[10];

	float[][] pointInCart = { { 10, 190 }, { 10, 170 }, { 10, 150 },
			{ 10, 130 }, { 10, 110 }, { 10, 90 }, { 10, 70 }, { 10, 50 },
			{ 10, 30 }, { 10, 10 } };
	int lastball = 0;
	Paint pa = new Paint();

	public PoolCart(Resources aRes) {
		pa.setColor(Color.RED);
		createPointInCart();

	}

	/**
	 * Mutates the table in place, so it must run only once: slot {10, 190} becomes {Width - 10,
	 * 210}.
	 */
	private void createPointInCart() {
		for (int i = 0; i < pointInCart.length; i++) {
			pointInCart[i][0] = GameView.Width - pointInCart[i][0];
			pointInCart[i][1] += 20;
		}
	}

	public void add(Ball ball) {
		if (ball.number > 0) {

			// After ten balls lastball wraps to 0, so the eleventh ball overwrites slot 0.
			if (lastball < balls.length) {

			} else
				lastball = 0;
			ball.xCart = pointInCart[lastball][0];
			ball.yCart = pointInCart[lastball][1];

			balls[lastball] = ball;
			lastball++;

		}
	}

	public void draw(Canvas canvas) {
	}

	public void clear() {
		for (int i = 0; i < balls.length; i++) {
			balls[i] = null;
		}
		lastball = 0;

	}
}
