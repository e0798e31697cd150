/*
 * The mirror of the back button. While isOnClick is set, each draw call raises the white ball's
 * aim angle by 0.001 radians and refreshes the shot preview.
 */
package dalsaria.vituralbuttons;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class ButtonNext extends VituralButton {
	
	public ButtonNext(GameView gv) {
		super(gv);
		bm = BitmapFactory.decodeResource(gv.getResources(), R.drawable.next);
		w = 60;
		h = 60;
		y = 190;
		// Uses the unscaled space that checkOnCLick tests against. The button sits flush with the
		// right edge, 190 above the bottom, so it stays clear of the back button.
		x = GameView.Width / GameView.RATE - w / 2;
		y = GameView.Height / GameView.RATE - y;
	}
	public void draw(Canvas c){
		Rect src;
		if (isOnClick) 	{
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
		// Only the angle changes: the target stays ds away from the ball, rebuilt from the cosine
		// and sine.
		float dx = this.gv.ballW.xt - this.gv.ballW.x;
		float dy = this.gv.ballW.yt - this.gv.ballW.y;
		float ds = (float) Math.sqrt(dx * dx + dy * dy);
		this.gv.ballW.angle += 0.001;

		double sina = Math.sin(gv.ballW.angle);

		double cosa = Math.cos(gv.ballW.angle);

		gv.ballW.xt = (float) (ds * cosa + gv.ballW.x);
		gv.ballW.yt = (float) (ds * sina + gv.ballW.y);
		gv.ballW.previewShoot();
	}

}
