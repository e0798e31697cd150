/*
 * Debug drawing helpers that share one static Paint, whose colour each call sets before drawing.
 */
package utilities;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DRAWTEST {
	private static Paint pa = new Paint();

	public static void LINE(Canvas c, float x1, float y1, float x2, float y2,int color)
	{ 
		pa.setColor(color);
		// The drawn segment is the direction from (x1,y1) to (x2,y2), stretched 100 times. For
		// example, (0,0) to (1,2) draws from (0,0) to (100,200).
		c.drawLine(x1, y1,  x1 +100* (x2 - x1),  y1 + 100*(y2-y1), pa);

	}

	public static void CROSS(Canvas c, float x, float y,float r,int color) {
		pa.setColor(color);
	
		// Draws two diagonals of a square of half-side r centred on x, y.
		c.drawLine(x - r, y - r, x + r, y + r, pa);
		c.drawLine(x - r, y + r, x + r, y - r, pa);
	}
}
