package utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views in the game's layout units, 572 to the screen height, as GameView does. HEIGHT
 * must hold the screen height in pixels before the helper is created.
 */
public class SetViewSizeByPixel {
	public static int HEIGHT;
	private float rate;

	public SetViewSizeByPixel(Activity activity) {
		rate = HEIGHT / 572f;
	}

	public void setSize(View v, int w, int h) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = (int) (w * rate);
		params.height = (int) (h * rate);
		v.setLayoutParams(params);
	}

	/**
	 * The view must sit in a layout with margins, such as a LinearLayout.
	 */
	public void margin(View v, int m) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		int px = (int) (m * rate);
		params.setMargins(px, px, px, px);
		v.setLayoutParams(params);
	}
}
