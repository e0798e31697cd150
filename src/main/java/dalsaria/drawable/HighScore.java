/*
 * Draws an end-of-game panel, a bitmap centred on (xc, yc) with a result line chosen by
 * GameView.mPlayer and GameView.currentplayer. draw is empty, so drawHighScore does all the
 * painting.
 */
package dalsaria.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class HighScore {
	public static byte Player2HighScore = 0;
	public static byte Player1HighScore = 0;

	float width = 60;
	float height = 20;
	float Width = 216;
	float Height = 167;
	float xc;
	float yc;

	/**
	 * Field initialisers run in order while xc and yc are still 0, so these offsets are fixed at
	 * construction: with Width 216 and Height 167, xT is -93 and yT is -43.5, and later changes to
	 * xc or yc do not move them.
	 */
	float xButton = xc - Width / 2 + 56;
	float yButton = yc - Height / 2 + 145;
	float wButton = 104;
	float hButton = 15;
	private Bitmap mBitmap;

	float xT = xc - Width / 2 + 15;
	float yT = yc - Height / 2 + 40;

	Paint pa = new Paint();

	Paint paPlayer1 = new Paint();
	Paint paPlayer2 = new Paint();

	float x = GameView.Width - width / 2;
	float y = height / 2;

	public HighScore(Resources aRes) {
		pa.setColor(Color.WHITE);
		pa.setStyle(Style.STROKE);

		mBitmap = BitmapFactory.decodeResource(aRes, R.drawable.highscore);

	}

	public void draw(Canvas canvas) {

	}

	public void drawHighScore(Canvas canvas) {

		canvas.drawBitmap(mBitmap, xc - Width / 2, yc - Height / 2, null);

		switch (GameView.mPlayer) {

		case 1:
			canvas.drawText("YOUR SCORE : ", xT, yT, pa);
			break;

		case 2:
			canvas.drawText("PLAYER " + GameView.currentplayer + " WIN", xT, yT,
					pa);
			break;

		case 3:
			if (GameView.currentplayer == 1)
				canvas.drawText("YOU WIN", xT, yT, pa);
			else
				canvas.drawText("YOU LOST", xT, yT, pa);
		}
	}
}
