/*
 * Pocket with a fixed radius of 15 used by Ball's capture tests; draw outlines it in blue, draws a
 * line to xdie, ydie and labels its number.
 */
package elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public class Hole {
	public float xdie, ydie;
	public boolean isCross;
	public int number;
	public float x, y;
	public final float radius = 15;
	Paint pa;

	public Hole(float x, float y, int number) {
		super();
		pa = new Paint();
		this.number = number;
		this.x = x;
		this.y = y;
		pa.setColor(Color.BLUE);
		pa.setStyle(Style.STROKE);
	}

	public void draw(Canvas canvas) {
		canvas.drawCircle(x, y, 15, pa);
		canvas.drawLine(x, y, xdie, ydie, pa);
		canvas.drawText(number + "", x, y, pa);
	}
}
