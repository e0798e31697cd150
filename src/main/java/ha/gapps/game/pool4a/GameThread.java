/*
 * Runs the game loop on its own thread: each pass calls the view's update, then locks the surface
 * canvas, draws into it and posts it. The volatile running flag lets setRunning(false) from
 * another thread end the loop after the current pass.
 */
package ha.gapps.game.pool4a;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
	
	static final long FPS = 60;
	private GameView mySufaceView;
	private volatile boolean running = false;
	private SurfaceHolder mHolder;

	public GameThread(GameView mySufaceView) {
		super();
		this.mySufaceView = mySufaceView;
		mHolder = mySufaceView.getHolder();
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		while (running) {
			Canvas c = null;
			mySufaceView.update();
			try {
				c = mHolder.lockCanvas();
				if (c != null) {
					
					mySufaceView.doDraw(c);
					
					
				}
			}

			finally {
				// Posting in finally releases the locked canvas even when drawing throws, so the
				// surface is not left locked.
				if (c != null) {
					mHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
