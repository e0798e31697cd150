/*
 * Lets the player change game settings that live as static fields on GameView, so a game started
 * later reads them without any intent extras. onCreate first checks the radio buttons that match
 * the current values of mOption and mPlayer, then attaches listeners that write each new choice
 * straight back to those fields. The checks run before the listeners are attached, so setting the
 * starting state does not go through the listeners.
 */
package menus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import ha.gapps.game.pool4a.GameView;
import ha.gapps.game.pool4a.R;

public class Options extends Activity{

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
			
		   setContentView(R.layout.options);
		   
		   CheckBox chkDebug = (CheckBox) findViewById(R.id.chkDebug);
		   RadioGroup rbtOption =(RadioGroup) findViewById(R.id.radioGroup1);
		   RadioGroup rbgPlayer =(RadioGroup) findViewById(R.id.rbgPlayer);
		   // mOption values 0, 1 and 2 map to radio0, radio1 and radio2; any other value leaves
		   // that group with nothing checked.
		   switch(GameView.mOption){
		   case 0:
			   rbtOption.check(R.id.radio0);
			   break;
		   case 1:
			   rbtOption.check(R.id.radio1);
			   break;
		   case 2:
			   rbtOption.check(R.id.radio2);
			   break;
		   }
		   
		   // Player values 1, 2 and 3 map to one player, two players and versus computer; any
		   // other value, such as the wifi mode GameActivity sets during a network game, leaves no
		   // button checked.
		   switch(GameView.mPlayer){
		   case 1:
			   rbgPlayer.check(R.id.oneplayer);
			   break;
		   case 2:
			   rbgPlayer.check(R.id.twoplayer);
			   break;
		   case 3:
			   rbgPlayer.check(R.id.rbtVsComputer);
			   break;
		   }
		   
		   /**
		    * Radio Ctrl
		    */
		   rbtOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A changed choice takes effect at once, since the field is written directly and
				// no save step follows.
				switch (checkedId){
				case R.id.radio0:
					GameView.mOption = 0;
					break;
				case R.id.radio1:
					GameView.mOption = 1;
					break;
				case R.id.radio2:
					GameView.mOption = 2;
					break;
				}
				
			}
		});
		   
		   /**
		    * RadioUser
		    */
		   rbgPlayer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// This mirrors the mapping above, writing 1, 2 or 3 back to mPlayer.
					switch (checkedId){
					case R.id.oneplayer:
						GameView.mPlayer = 1;
						break;
					case R.id.twoplayer:
						GameView.mPlayer = 2;
						break;
					case R.id.rbtVsComputer:
						GameView.mPlayer = 3;
						break;
					}
					
				}
			});
		   
		   /**
		    * Debug check box, currently without effect
		    */
		   
			chkDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

	             @Override
	             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
	             }

			});
	}
	
}
