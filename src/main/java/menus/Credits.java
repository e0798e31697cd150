/*
 * Shows the credits layout full screen with the title bar hidden and the screen kept on. Tapping
 * the logo image sends an ACTION_VIEW intent for a web address, which the system hands to
 * whichever app handles it, usually a browser.
 */
package menus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import ha.gapps.game.pool4a.R;

public class Credits extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   /** hides the title bar **/
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			/** making fullscreen and keeping the screen on **/
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		   setContentView(R.layout.credits);
		  
		   ImageView info = (ImageView) findViewById(R.id.logo);
		   info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click handler builds a new intent on each tap, so repeated taps open the
				// page again.
				Uri uri = Uri.parse("http://studio.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		   
	}
	
}
