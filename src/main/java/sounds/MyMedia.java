/*
 * Plays game sound effects in two ways. The static side keeps one SoundPool, which loadSound fills
 * with eight samples; each static play method replays one stored sample ID. The instance side
 * plays any raw resource through a fresh MediaPlayer, which is set up on a new thread.
 */
package sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import ha.gapps.game.pool4a.R;

public class MyMedia {

	private static int shoothard;
	private static int shootsoft;
	private static int collisionhard;
	private static int collisionsoft;
	private static int collisonedgehard;
	private static int collisonedgesoft;
	private static int hole;
	private static int endofgame;
	private static SoundPool soundPool;
	
	/**
	 * Must run before any play method, or soundPool is null and play throws NullPointerException.
	 * SoundPool loads asynchronously, so a play issued right after loading may stay silent.
	 */
	public static void loadSound(Context context) {

		// At most five samples sound at once, on the music stream. The last argument is the
		// sample-rate converter quality.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns a sample ID, not a stream ID. Each field keeps that ID for its play method.
		shoothard = soundPool.load(context, R.raw.shoothard, 1);
		shootsoft = soundPool.load(context, R.raw.shootsoft, 1);
		collisionhard = soundPool.load(context, R.raw.collisionhard, 1);
		collisionsoft = soundPool.load(context, R.raw.collisionsoft, 1);
		collisonedgehard = soundPool.load(context, R.raw.collisonedgehard, 1);
		// The field is spelled collisonedgesoft, but it loads R.raw.collisionedgesoft.
		collisonedgesoft = soundPool.load(context, R.raw.collisionedgesoft, 1);
		hole = soundPool.load(context, R.raw.hole, 1);
		endofgame = soundPool.load(context, R.raw.endofgame, 1); 
		
		
	}
	

	public static void playShootHard() {
		// The arguments are full left and right volume, priority 1, loop 0 (play once) and rate 1
		// (normal speed). Every play method below passes the same values.
		soundPool.play(shoothard, 1, 1, 1, 0, 1);
	}
	public static void playShootSoft() {
		soundPool.play(shootsoft, 1, 1, 1, 0, 1);
	}
	public static void playCollisionHard() {
		soundPool.play(collisionhard, 1, 1, 1, 0, 1);
	}
	public static void playCollisionSoft() {
		soundPool.play(collisionsoft, 1, 1, 1, 0, 1);
	}
	public static void playCollisionEdgeHard() {
		soundPool.play(collisonedgehard, 1, 1, 1, 0, 1);
	}
	public static void playCollisionEdgeSoft() {
		soundPool.play(collisonedgesoft, 1, 1, 1, 0, 1);
	}
	public static void playHole() {
		soundPool.play(hole, 1, 1, 1, 0, 1);
	}
	public static void playEndOfGame() {
		soundPool.play(endofgame, 1, 1, 1, 0, 1);
	}

	// Context
	public Context context = null;

	// Media Player
	private MediaPlayer mp = null;

	// Constructor

	public MyMedia(Context context) {
		// Only playSound uses this context, to create each MediaPlayer.
		this.context = context;

	}

	// Playing a Sound

	public void playSound(final int sFile) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() { 
				// Each call overwrites mp, so mp refers only to the newest player. Older players
				// still release themselves through their own completion listener.
				mp = MediaPlayer.create(context, sFile);
				// Each sound has its own player, released once it has played.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				mp.start();
			}
		});

		// Creating and starting the player happens off the caller's thread, so playSound returns
		// at once.
		thread.start();
	}
}
