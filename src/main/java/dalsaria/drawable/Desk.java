/*
 * Loads one of three table backgrounds, picked by GameView.mOption, when constructed, and draw
 * paints it unscaled at the canvas origin. Options 0, 1 and 2 pick desk, desk2 and desk3, and any
 * other value leaves mBitmap unset.
 */
package dalsaria.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class Desk {

	private Bitmap mBitmap;

	public Desk(Context context) {
		Resources aRes = context.getResources();

		switch (GameView.mOption) {
		case 0:
			mBitmap = BitmapFactory.decodeResource(aRes, R.drawable.desk);
			break;
		case 1:
			mBitmap = BitmapFactory.decodeResource(aRes, R.drawable.desk2);
			break;
		case 2:
			mBitmap = BitmapFactory.decodeResource(aRes, R.drawable.desk3);
			break;
		}
	}
	
	public void draw(Canvas canvas){
		canvas.drawBitmap(mBitmap, 0, 0, null);
	}
}
