/*
 * An on-screen button drawn from a two-frame bitmap. While isOnClick is set, each draw call lowers
 * the white ball's aim angle by 0.001 radians and refreshes the shot preview.
 */
package dalsaria.vituralbuttons;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class ButtonBack extends VituralButton {
	
	public ButtonBack(GameView gv) {
		super(gv);
		bm = BitmapFactory.decodeResource(gv.getResources(), R.drawable.back);
		w = 60;
		h = 60;
		y = 110;
		// Position is in unscaled units, the screen size divided by RATE, to match checkOnCLick.
		// The button sits flush with the right edge, 110 above the bottom.
		x = GameView.Width / GameView.RATE - w / 2;
		y = GameView.Height / GameView.RATE - y;
		
	}
	
	
	public void draw(Canvas c){
		Rect src;
		if (isOnClick){
			rotate();
			src = new Rect(0, 0, (int)w, (int)h);
		}
		else 
			src = new Rect((int)w, 0, (int)(w+w), (int)h);
		Rect dst = new Rect((int)(x - w/2), (int)(y - h/2), (int)(x + w/2), (int)(y + h/2));
		c.drawBitmap(bm, src, dst, null);
	}
	
	public boolean onClick(MotionEvent e){
		return super.checkOnCLick(e);
	}
	
	private void rotate(){
		// Keeps the ball-to-target distance ds and places the target at that distance along the
		// new angle.
		float dx = this.gv.ballW.xt - this.gv.ballW.x;
		float dy = this.gv.ballW.yt - this.gv.ballW.y;
		float ds = (float) Math.sqrt(dx * dx + dy * dy);
		this.gv.ballW.angle -= 0.001;

		double sina = Math.sin(gv.ballW.angle);

		double cosa = Math.cos(gv.ballW.angle);

		gv.ballW.xt = (float) (ds * cosa + gv.ballW.x);
		gv.ballW.yt = (float) (ds * sina + gv.ballW.y);
		gv.ballW.previewShoot();
	}
}
