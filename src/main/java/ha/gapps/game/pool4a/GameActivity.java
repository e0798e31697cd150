package ha.gapps.game.pool4a;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import sounds.MyMedia;

import twoplayer.TwoPlayerManager;
import twoplayer.wifi.udp.TcpClient;
import twoplayer.wifi.udp.TcpServer;

/**
 * Full-screen activity that hosts a GameView sized to the display's pixel width and height.
 */
public class GameActivity extends Activity {

	private TwoPlayerManager twoplayMng;
	private byte playerBefore;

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
		
		/** Get display width and height in pixels **/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Sounds are loaded before the game view exists, so they are ready before play starts.
		MyMedia.loadSound(this);
		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		/** game view sized to the display **/
		GameView mySufaceView = new GameView(this, dm.widthPixels,
				dm.heightPixels);
		
		// Two players over wifi: the host listens for the other device, the joining side connects
		// to the host's address.
		if (getIntent().getExtras() != null) {
			twoplayMng = new TwoPlayerManager(this);
			if (twoplayMng.isServer)
				twoplayMng.udpServer = new TcpServer(mySufaceView);
			else
				twoplayMng.udpClient = new TcpClient(mySufaceView, twoplayMng.ipServer);
			mySufaceView.twoplayMng = twoplayMng;
			playerBefore = GameView.mPlayer;
			GameView.mPlayer = GameView.TWOPLAYERWIFI;
		}
		
		// This must come after requestWindowFeature, which throws once content has been set.
		setContentView(mySufaceView);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The wifi mode ends with this game, so a game started later is played as the options say.
		if (twoplayMng != null) {
			twoplayMng.destroy();
			GameView.mPlayer = playerBefore;
		}
	}
}
