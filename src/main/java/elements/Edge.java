/*
 * Wall segment from (x1, y1) to (x2, y2) that balls reflect off, drawn as a red line labelled with
 * its number.
 */
package elements;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Edge {
	public float x1, y1, x2, y2;
	public int number;
	Paint pa;

	public Edge(float x1, float y1, float x2, float y2) {
		super();
		pa = new Paint();
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		pa.setColor(0xFFFF0000);
	}

	public void draw(Canvas canvas) {
		canvas.drawLine(x1, y1, x2, y2, pa);
		canvas.drawText("" + number, (x1 + x2) / 2,
				(y1 + y2) / 2, pa);
	}
}
