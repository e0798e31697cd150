/*
 * Shows the startgame layout as its whole screen, with no window flags and no listeners.
 */
package menus;

import android.app.Activity;
import android.os.Bundle;

import ha.gapps.game.pool4a.R;

public class StartGame extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   
		   setContentView(R.layout.startgame);
		   
	}
}
