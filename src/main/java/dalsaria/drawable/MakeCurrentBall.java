/*
 * Holds a Ball reference and a red paint for a marker placed 50 units in from the right edge, but
 * draw paints nothing.
 */
package dalsaria.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import elements.Ball;

import ha.gapps.game.pool4a.GameView;

public class MakeCurrentBall {
	float x = 50;
	float y = 50;
	float radius = 10;
	public Ball ball = null;
	Paint pa = new Paint();

	public MakeCurrentBall(Resources aRes) {
		x = GameView.Width - x;
		pa.setColor(Color.RED);
	}

	public void draw(Canvas canvas) {

	}
}
