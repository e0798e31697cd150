/*
 * The shoot button in the bottom-right corner, drawn with its pressed frame while isOnClick is set
 * and hidden during white-ball adjustment.
 */
package dalsaria.vituralbuttons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import elements.BallWhite;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class ButtonShoot extends VituralButton {
	public BallWhite ball;
	private Bitmap mBitmap;
	public ButtonShoot(GameView gv) {
		super(gv);
		h=60;
		w=60;
		// Subtracting half the 60-unit size puts the button flush against the right and bottom
		// edges.
		x = GameView.Width/GameView.RATE - 30;
		y = GameView.Height/GameView.RATE - 30;
		
		mBitmap = BitmapFactory.decodeResource(gv.getResources(), R.drawable.button);

	}
	
	public void draw(Canvas c){
		// hidden while the white ball is adjusted
		if (GameView.Status != GameView.BALLWHITHADJUST){
			Rect src;
			if (isOnClick)
				src = new Rect(0, 0, (int)w, (int)h);
			else src = new Rect((int)w, 0, (int)(w+w), (int)h);
			Rect dst = new Rect((int)(x - w/2), (int)(y - h/2), (int)(x + w/2), (int)(y + h/2));
			c.drawBitmap(mBitmap, src, dst, null);
		}
	}

	@Override
	public boolean onClick(MotionEvent e) {
		// In mode 3 touches count only on player 1's turn, so the button ignores the other player.
		if (GameView.mPlayer == 3 && GameView.currentplayer != 1)
			return false;
		else
			return checkOnCLick(e);
	}

	
}
