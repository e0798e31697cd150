/*
 * Drives the pool game under Robolectric. Each test builds a GameActivity, takes its GameView, and
 * plays it by sending touches in layout units and calling update and doDraw by hand in place of
 * the game thread. Helpers set the table directly through the view's balls and cue ball, and read
 * the sound pool's and the computer player's private state by reflection. GameView keeps its
 * status, player, turn and options in static fields, so each test sets mPlayer and mOption before
 * building the view and asserts on GameView.Status after each step. Button positions are found
 * from right() and bottom(), measured from the view's lower right.
 */
package ha.gapps.game.pool4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import dalsaria.drawable.HighScore;
import dalsaria.vituralbuttons.SpeedBar;

import elements.Ball;
import elements.Edge;
import elements.Hole;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ralvoria.Solution;
import ralvoria.VituralPlayer;

import sounds.MyMedia;

import utility.math.MyMath;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * A 320 by 572 canvas for the frames drawn in runWhile and in the aim test; its pixels are
	 * never checked, so drawing only has to run.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 572, Bitmap.Config.ARGB_8888));

	/**
	 * mPlayer and mOption are static and must be set before setupActivity creates the GameView;
	 * the options test shows that 2 means two players and 3 means playing against the computer.
	 */
	static GameView game(int player) {
		GameView.mPlayer = (byte) player;
		GameView.mOption = 0;
		GameActivity activity = Robolectric.setupActivity(GameActivity.class);
		// The game view is the first child of the activity's content frame.
		return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at (x, y) in the game's layout units. */
	static void touch(GameView v, int action, float x, float y) {
		// Multiplies by GameView.RATE so tests give points in the same layout units as the game;
		// down time and event time are both zero.
		v.onTouchEvent(MotionEvent.obtain(0, 0, action, x * GameView.RATE, y * GameView.RATE, 0));
	}

	static void tap(GameView v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * x of the right-hand button column, 30 layout units in from the right edge of the view.
	 */
	static float right() {
		return GameView.Width / GameView.RATE - 30;
	}

	/**
	 * Height of the view in layout units; buttons sit at fixed offsets above it, such as shoot at
	 * bottom() - 30.
	 */
	static float bottom() {
		return GameView.Height / GameView.RATE;
	}

	/** Presses shoot, lets the bar swing for the given frames, and presses shoot again. */
	static void shoot(GameView v, int barFrames) {
		tap(v, right(), bottom() - 30);
		assertEquals(GameView.SPEEDBARSHOW, GameView.Status);
		// Each update runs one frame while the bar is shown, so barFrames picks the speed that the
		// second press fires with.
		for (int i = 0; i < barFrames; i++)
			v.update();
		tap(v, right(), bottom() - 30);
	}

	/** Runs the game loop, update then draw, until the status is no longer the given one. */
	void runWhile(GameView v, int status) {
		// Capped at 20000 frames, so a game that never settles fails the assert below instead of
		// hanging. It is not static because it draws on the shared canvas, which is why WifiTest
		// calls it through a new GameTest.
		for (int i = 0; i < 20000 && GameView.Status == status; i++) {
			v.update();
			v.doDraw(canvas);
		}
		assertNotEquals(status, GameView.Status);
	}

	/** Pockets every object ball but those kept, and places the kept ones and the cue ball. */
	static void table(GameView v, float xWhite, float yWhite, float... kept) {
		// Starts at index 1, so balls[0] keeps its state; both flags are set, and the re-rack test
		// later checks that both are cleared.
		for (int i = 1; i < v.balls.length; i++)
			v.balls[i].isInHole = v.balls[i].isDelete = true;
		v.ballW.x = xWhite;
		v.ballW.y = yWhite;
		// kept is read as triples of ball number, x and y: for example 1, 60, 400, 9, 240, 80
		// leaves balls 1 and 9 at those points. A length that is not a multiple of three runs off
		// the array.
		for (int k = 0; k < kept.length; k += 3) {
			Ball ball = v.balls[(int) kept[k]];
			ball.isInHole = ball.isDelete = false;
			ball.x = kept[k + 1];
			ball.y = kept[k + 2];
		}
	}

	/** Clears the table but for ball 1, out of the way, and puts the cue ball at (x, y). */
	static void place(GameView v, float x, float y) {
		// The table keeps one object ball, ball 1, at (220, 300).
		table(v, x, y, 1, 220, 300);
		// A release at the cue ball's spot, after which the test requires ALLSTOP, the state in
		// which taps aim.
		touch(v, MotionEvent.ACTION_UP, x, y);
		assertEquals(GameView.ALLSTOP, GameView.Status);
	}

	static void assertOnTable(GameView v) {
		for (Ball ball : v.balls) {
			// Every ball, pocketed or not, must have stopped; only balls still in play must lie
			// within 14..306 by 14..466 layout units.
			assertEquals(0, ball.vx, 0);
			assertEquals(0, ball.vy, 0);
			if (!ball.isDelete)
				assertTrue(ball.number + " at " + ball.x + "," + ball.y, ball.x > 14 && ball.x < 306
						&& ball.y > 14 && ball.y < 466);
		}
	}

	static SoundPool sounds() throws Exception {
		// MyMedia's soundPool is private and static, hence get(null); Robolectric's shadow of it
		// reports which sound resources were played.
		Field pool = MyMedia.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}

	@SuppressWarnings("unchecked")
	static List<Solution> solutions(GameView v) throws Exception {
		// The computer player's private list of candidate shots, read from v.mVPlayer.
		Field field = VituralPlayer.class.getDeclaredField("solutions");
		field.setAccessible(true);
		return (List<Solution>) field.get(v.mVPlayer);
	}

	/** Whether the computer, thinking afresh about ball 1, finds a shot of this style into this hole. */
	static boolean finds(GameView v, int style, int hole) throws Exception {
		// startThinking runs before the search for possible shots on ball 1. The result is true on
		// the first solution whose style and hole both match, and false when the list is empty or
		// none match.
		v.mVPlayer.startThinking(v.balls[1]);
		v.mVPlayer.xacDinhCacPhuongAnCoTheShoot(v.balls[1]);
		for (Solution s : solutions(v))
			if (s.style == style && s.hole == hole)
				return true;
		return false;
	}

	@Test
	public void gameScreenDrawsDeskBallsCueAndButtons() {
		GameView v = game(2);
		assertTrue("the screen stays on", (((Activity) v.getContext()).getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Draws one frame at full view size and samples pixels at layout points scaled by RATE.
		Bitmap screen = Bitmap.createBitmap(GameView.Width, GameView.Height, Bitmap.Config.ARGB_8888);
		v.doDraw(new Canvas(screen));
		float rate = GameView.RATE;
		assertEquals(0xFF1B6E2F, screen.getPixel((int) (100 * rate), (int) (240 * rate)));
		assertEquals(0xFFFFD600, screen.getPixel((int) (160 * rate), (int) (333 * rate)));
		assertEquals(0xFFFFFFFF, screen.getPixel((int) (155 * rate), (int) (135 * rate)));
		assertEquals(0xFFC8A165, screen.getPixel((int) (160 * rate), (int) (100 * rate)));
		assertEquals(0xFFFF8A80, screen.getPixel((int) ((right() - 25) * rate), (int) ((bottom() - 50) * rate)));
	}

	@Test
	public void gameThreadRunsWhileTheSurfaceLives() throws Exception {
		GameView v = game(2);
		// Opens the speed bar before the surface exists, so only the game thread started by
		// surfaceCreated can move it.
		tap(v, right(), bottom() - 30);
		v.surfaceCreated(v.getHolder());
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 seconds for that thread to lift the speed above MinSpeed.
		while (v.speedBar.getSpeed() == SpeedBar.MinSpeed && System.currentTimeMillis() < end)
			Thread.sleep(5);
		assertNotEquals(SpeedBar.MinSpeed, v.speedBar.getSpeed(), 0);
		// After surfaceDestroyed the thread must stop: two readings taken 100 ms apart must match.
		v.surfaceDestroyed(v.getHolder());
		Thread.sleep(100);
		float stopped = v.speedBar.getSpeed();
		Thread.sleep(100);
		assertEquals(stopped, v.speedBar.getSpeed(), 0);
	}

	@Test
	public void touchAimsAndNextOrBackTurnTheAim() {
		GameView v = game(2);
		// The cue ball starts at (160, 135), so tapping (60, 300) aims at atan2(165, -100), about
		// 2.115 radians.
		tap(v, 60, 300);
		assertEquals(Math.atan2(300 - 135, 60 - 160), v.ballW.angle, 1e-4);
		float angle = v.ballW.angle;

		// Holding the button at bottom() - 190 through ten draws leaves the aim 0.01 higher, and
		// releasing it keeps that angle.
		touch(v, MotionEvent.ACTION_DOWN, right(), bottom() - 190);
		for (int i = 0; i < 10; i++)
			v.doDraw(canvas);
		assertEquals(angle + 0.01, v.ballW.angle, 1e-4);
		touch(v, MotionEvent.ACTION_UP, right(), bottom() - 190);
		v.doDraw(canvas);
		assertEquals(angle + 0.01, v.ballW.angle, 1e-4);

		// The button at bottom() - 110 turns the other way: after 20 draws the angle is 0.01 below
		// the original, which is 0.02 below where it stood.
		touch(v, MotionEvent.ACTION_DOWN, right(), bottom() - 110);
		for (int i = 0; i < 20; i++)
			v.doDraw(canvas);
		assertEquals(angle - 0.01, v.ballW.angle, 1e-4);
	}

	@Test
	public void aShotSwingsTheBarMovesTheBallsAndStops() throws Exception {
		GameView v = game(2);
		SoundPool sounds = sounds();
		// Aims straight down from (160, 135) at (160, 340), so all of the speed goes into vy and
		// vx stays 0.
		tap(v, 160, 340);
		shoot(v, 200);
		assertEquals(GameView.BALLSMOVING, GameView.Status);
		// 47.1 - 0.3 × 51 = 31.8 is the speed expected after 200 bar frames, once the bar has
		// turned back as the message says.
		assertEquals("the bar turns back past 47", 47.1 - 0.3 * 51, Math.hypot(v.ballW.vx, v.ballW.vy), 0.05);
		assertEquals(0, v.ballW.vx, 1e-3);
		runWhile(v, GameView.BALLSMOVING);
		assertOnTable(v);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shoothard));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.collisionhard));
	}

	@Test
	public void aFoulGivesBallInHandAndRespotsANine() {
		GameView v = game(2);
		// Cue ball at (200, 120), ball 1 far off at (60, 400), ball 9 at (240, 80); a shot at the
		// 9 is the foul this test expects.
		table(v, 200, 120, 1, 60, 400, 9, 240, 80);
		tap(v, 240, 80);
		shoot(v, 25);
		runWhile(v, GameView.BALLSMOVING);
		assertFalse(v.balls[9].isDelete);
		// The pocketed 9 is respotted at (160, 377), the status becomes 5, the turn passes to
		// player 2 and the cue ball is set at y 135.
		assertEquals(160, v.balls[9].x, 0);
		assertEquals(377, v.balls[9].y, 0);
		assertEquals(5, GameView.Status);
		assertEquals(2, GameView.currentplayer);
		assertEquals(135, v.ballW.y, 0);

		// In status 5, a drag and release moves the cue ball to the release point and returns the
		// game to ALLSTOP.
		touch(v, MotionEvent.ACTION_MOVE, 100, 200);
		touch(v, MotionEvent.ACTION_UP, 100, 200);
		assertEquals(GameView.ALLSTOP, GameView.Status);
		assertEquals(100, v.ballW.x, 1e-3);
		assertEquals(200, v.ballW.y, 1e-3);

		// the cue ball into a pocket is a foul too
		tap(v, 26, 26);
		shoot(v, 25);
		runWhile(v, GameView.BALLSMOVING);
		assertEquals(5, GameView.Status);
		assertEquals(1, GameView.currentplayer);
		assertFalse(v.ballW.isDelete);
	}

	@Test
	public void aPocketKeepsTheTurnALegalNineEndsTheRackAndATapRacksAgain() throws Exception {
		GameView v = game(2);
		table(v, 160, 135, 1, 160, 250, 9, 240, 80);
		tap(v, 160, 250);
		shoot(v, 5);
		runWhile(v, GameView.BALLSMOVING);
		// A five-frame shot at ball 1 is the empty shot named in the message, so the turn passes
		// from player 1 to player 2.
		assertEquals("an empty shot passes the turn", 2, GameView.currentplayer);

		table(v, 120, 120, 1, 80, 80, 9, 240, 80);
		tap(v, 80, 80);
		shoot(v, 25);
		runWhile(v, GameView.BALLSMOVING);
		assertTrue(v.balls[1].isDelete);
		assertEquals(2, GameView.currentplayer);
		assertEquals(GameView.ALLSTOP, GameView.Status);

		// With ball 1 gone the 9 can be potted, which ends the rack, adds one win for player 2 and
		// plays the end-of-game sound.
		int wins = HighScore.Player2HighScore;
		v.ballW.x = 200;
		v.ballW.y = 120;
		tap(v, 240, 80);
		shoot(v, 25);
		runWhile(v, GameView.BALLSMOVING);
		assertEquals(GameView.GAMEOVER, GameView.Status);
		assertEquals(wins + 1, HighScore.Player2HighScore);
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.endofgame));

		// In GAMEOVER a tap re-racks: every ball is back in play, the 9 is at y 377, and ball 1 is
		// the current ball again.
		tap(v, 160, 240);
		assertEquals(GameView.ALLSTOP, GameView.Status);
		for (Ball ball : v.balls)
			assertFalse(ball.isDelete || ball.isInHole);
		assertEquals(377, v.balls[9].y, 0);
		assertEquals(v.balls[1], GameView.currentball);
	}

	@Test
	public void theComputerTakesItsTurnAndShoots() {
		GameView v = game(3);
		table(v, 160, 135, 1, 160, 340, 9, 200, 400);
		// Player 1 aims away from ball 1, at (300, 135), so the shot misses and the computer,
		// player 2, gets the ball in hand.
		tap(v, 300, 135);
		shoot(v, 5);
		runWhile(v, GameView.BALLSMOVING);
		assertEquals(2, GameView.currentplayer);
		assertEquals(GameView.VITURALPLAYERTHINKING, GameView.Status);
		tap(v, right(), bottom() - 30);
		assertEquals("no shot for the human now", GameView.VITURALPLAYERTHINKING, GameView.Status);
		// The computer places the cue ball exactly 30 layout units from ball 1.
		assertEquals("the computer takes the ball in hand", 30,
				Math.hypot(v.ballW.x - v.balls[1].x, v.ballW.y - v.balls[1].y), 1e-3);
		// The computer's turn passes through these three statuses in this order before the balls
		// move.
		runWhile(v, GameView.VITURALPLAYERTHINKING);
		runWhile(v, GameView.VITURALPLAYERTHINKINGSHOWOUT);
		runWhile(v, GameView.VITURALSTICKSHOOT);
		assertEquals(GameView.BALLSMOVING, GameView.Status);
		assertTrue(v.ballW.vx != 0 || v.ballW.vy != 0);
		runWhile(v, GameView.BALLSMOVING);
		assertOnTable(v);
	}

	@Test
	public void everyPocketTakesABallAndEveryCushionSendsItBack() {
		GameView v = game(2);
		for (Hole hole : v.holes) {
			// Puts the cue ball 60 units from each pocket's centre, on the line toward the table
			// centre (160, 240), aims at the pocket, and requires the cue ball to end in it.
			double a = Math.atan2(240 - hole.ydie, 160 - hole.xdie);
			place(v, (float) (hole.xdie + 60 * Math.cos(a)), (float) (hole.ydie + 60 * Math.sin(a)));
			tap(v, hole.xdie, hole.ydie);
			shoot(v, 10);
			runWhile(v, GameView.BALLSMOVING);
			assertEquals(hole, v.ballW.hole);
		}
		// Takes one edge in every three: indices 1, 4, 7, 10, 13 and 16.
		for (int i = 1; i < 18; i += 3) {
			Edge edge = v.edges[i];
			float x = (edge.x1 + edge.x2) / 2, y = (edge.y1 + edge.y2) / 2;
			// The normal points from the edge's midpoint toward the centre: along x for a vertical
			// edge, along y for a horizontal one.
			float nx = edge.x1 == edge.x2 ? Math.signum(160 - x) : 0, ny = edge.y1 == edge.y2 ? Math.signum(240 - y) : 0;
			place(v, x + 60 * nx, y + 60 * ny);
			tap(v, x, y);
			shoot(v, 60);
			// closest tracks the cue ball's distance from the edge's line along that normal over
			// every frame; it must reach 0 before the ball comes back to rest on the table.
			float closest = 60;
			for (int f = 0; f < 20000 && GameView.Status == GameView.BALLSMOVING; f++) {
				v.update();
				closest = Math.min(closest, Math.abs((v.ballW.x - x) * nx + (v.ballW.y - y) * ny));
			}
			assertEquals("cushion " + i, 0, closest, 0.01);
			assertOnTable(v);
		}
	}

	@Test
	public void theComputerMissesAsOftenAsTheOptionSays() throws Exception {
		GameView v = game(3);
		// Option 2 with the computer to play; each of the ten turns starts from the same layout.
		GameView.mOption = 2;
		GameView.currentplayer = 2;
		int misses = 0;
		for (int turn = 0; turn < 10; turn++) {
			table(v, 160, 240, 1, 80, 80);
			v.mVPlayer.startThinking(GameView.currentball);
			runWhile(v, GameView.VITURALPLAYERTHINKING);
			runWhile(v, GameView.VITURALPLAYERTHINKINGSHOWOUT);
			for (Solution s : solutions(v))
				if (s.isOk) {
					// Distance from the chosen solution point (s.x, s.y) to the line from the cue
					// ball through its aim (xt, yt), found as a cross product divided by the
					// line's length. It must be 0 for a true aim or 0.5 for a miss, and at least
					// one of the ten turns must miss.
					double off = Math.abs((v.ballW.xt - v.ballW.x) * (s.y - v.ballW.y) - (v.ballW.yt - v.ballW.y)
							* (s.x - v.ballW.x)) / Math.hypot(v.ballW.xt - v.ballW.x, v.ballW.yt - v.ballW.y);
					assertTrue(off < 0.01 || Math.abs(off - 0.5) < 0.01);
					if (off > 0.01)
						misses++;
					// Only the first workable solution in the list is checked.
					break;
				}
		}
		assertTrue(misses > 0);
	}

	@Test
	public void theComputerCutsAlongTheLeftwardAxisAndJumpsABlockingBall() throws Exception {
		GameView v = game(3);
		// aim and pocket lines leftward, one just above the axis and one just below
		table(v, 280, 44, 1, 200, 50);
		assertTrue("a small cut into the top left pocket", finds(v, 1, 0));
		table(v, 250, 102, 1, 120, 100);
		assertTrue("a small cut off the left cushion", finds(v, 2, 1));
		assertFalse(finds(v, 4, 1));

		// Ball 2 sits between the cue ball and ball 1 on x = 160, so anyShoot must jump it.
		table(v, 160, 135, 1, 160, 340, 2, 160, 240);
		v.mVPlayer.anyShoot(v.balls[1]);
		// The cue ball is 340 - 135 = 205 units from ball 1; with a = π/3, cos a = 0.5, so the
		// speed must equal jumper(205, a) / 0.6.
		double a = Math.PI / 3;
		assertEquals(Math.cos(a) * v.ballW.jumper(205, a) / 0.3, v.mVPlayer.speed, 1e-3);
	}

	@Test
	public void aimLinesMeetOnTheAxesAndParallelsPassTheirPoint() {
		// A horizontal segment at y = 5 and a vertical one on x = 0 meet at (0, 5).
		Float[] cross = MyMath.LineCrossLine(-10, 5, 10, 5, 0, 0, 0, 10, true);
		assertEquals(0, cross[0], 0);
		assertEquals(5, cross[1], 0);
		// Both returned points must lie on the line through (1, 2) with direction (3, 4), so their
		// cross product with (3, 4) is zero; they must also differ.
		float[] p = MyMath.LineParallelByPoint(1, 2, 0, 0, 3, 4);
		for (int i = 0; i < 4; i += 2)
			assertEquals(0, (p[i] - 1) * 4 - (p[i + 1] - 2) * 3, 1e-4);
		assertNotEquals(p[0] + "," + p[1], p[2] + "," + p[3]);
	}
}
