/*
 * Plays the networked game against a plain socket on loopback. The host test connects a client to
 * TcpServer.SERVERPORT and the joiner test opens its own server there, so each test needs that
 * port free. Each message starts with one type byte; a shot is type 0 followed by six big-endian
 * floats, 25 bytes in all. Status is polled with short sleeps, because network messages change it
 * outside the test's own calls.
 */
package ha.gapps.game.pool4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import twoplayer.wifi.udp.TcpServer;

/** The other device is a plain socket on loopback that speaks the messages GameView.receive reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiTest {
	/**
	 * Loopback as text, used both to connect to the host and as the joiner's server address.
	 */
	private static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

	private static ActivityController<GameActivity> start(Intent extras) {
		// mPlayer is set to 3 before setup; the joiner test checks that it is still 3 after the
		// game ends.
		GameView.mOption = 0;
		GameView.mPlayer = 3;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		return Robolectric.buildActivity(GameActivity.class, intent.putExtras(extras)).setup();
	}

	private static GameView view(ActivityController<GameActivity> game) {
		return (GameView) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Polls every 10 ms up to 500 times, about 5 seconds, and fails if the status never arrives.
	 */
	private static void await(int status) throws InterruptedException {
		for (int i = 0; i < 500 && GameView.Status != status; i++)
			Thread.sleep(10);
		assertEquals(status, GameView.Status);
	}

	/** Reads messages until a shot (type 0), and gives its six floats. */
	private static float[] readShot(DataInputStream in) throws Exception {
		int type;
		// Skips non-shot messages: type 3 carries no payload and every other type 8 bytes; type 0
		// ends the loop.
		while ((type = in.readByte()) != 0)
			in.skipBytes(type == 3 ? 0 : 8);
		float[] shot = new float[6];
		for (int i = 0; i < 6; i++)
			shot[i] = in.readFloat();
		return shot;
	}

	private static byte[] shot(float xt, float yt, float speed) {
		// One type byte, then xt, yt, speed and three zero floats: 1 + 6 × 4 = 25 bytes.
		return ByteBuffer.allocate(25).put((byte) 0).putFloat(xt).putFloat(yt).putFloat(speed).putFloat(0)
				.putFloat(0).putFloat(0).array();
	}

	@Test
	public void theHostListensThenPlaysTheJoinersShotAndSendsItsOwn() throws Exception {
		ActivityController<GameActivity> game = start(new Intent().putExtra("isServer", true));
		GameView v = view(game);
		assertEquals(GameView.SERVERLISTENING, GameView.Status);
		final List<String> texts = new ArrayList<String>();
		// A canvas that records each drawText call, so the host's listening text can be found.
		v.doDraw(new Canvas(Bitmap.createBitmap(320, 572, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.contains("listenning ..."));

		// Connecting as the joiner moves the host to WAITINGWIFIOTHERSHOOT.
		Socket other = new Socket(LOOPBACK, TcpServer.SERVERPORT);
		other.setSoTimeout(5000);
		try {
			await(GameView.WAITINGWIFIOTHERSHOOT);
			// Cue ball at (160, 135) and target (160, 340) lie on one vertical line, so a speed of
			// 5 shows up whole in vy.
			GameTest.table(v, 160, 135, 1, 160, 340, 9, 60, 400);
			DataInputStream in = new DataInputStream(other.getInputStream());
			new DataOutputStream(other.getOutputStream()).write(shot(160, 340, 5));
			// Ending the output gives the host end-of-stream after the shot.
			other.shutdownOutput();
			await(GameView.VITURALSTICKSHOOT);
			// One more update and a short wait must not play the shot a second time.
			v.update();
			Thread.sleep(100);
			assertEquals("the shot is played once", GameView.BALLSMOVING, GameView.Status);
			assertEquals(5, v.ballW.vy, 1e-3);
			new GameTest().runWhile(v, GameView.BALLSMOVING);
			assertEquals("the turn passes to the host", 2, GameView.currentplayer);
			assertEquals(GameView.ALLSTOP, GameView.Status);

			GameTest.tap(v, 60, 300);
			GameTest.shoot(v, 30);
			// The host's own shot reaches the other end carrying its aim and the bar's speed.
			float[] sent = readShot(in);
			assertEquals(v.ballW.xt, sent[0], 1e-3);
			assertEquals(v.ballW.yt, sent[1], 1e-3);
			assertEquals(v.speedBar.getSpeed(), sent[2], 1e-3);
			game.destroy();
			// the host's end closes with the game, so the other device reads to the end
			while (in.read() != -1)
				;
		} finally {
			// Destroys the game only if the try block did not, then closes the socket.
			if (!game.get().isDestroyed())
				game.destroy();
			other.close();
		}
	}

	@Test
	public void theJoinerConnectsToTheHostAndBreaks() throws Exception {
		// Backlog 1, bound to loopback only; accept below waits up to 5 seconds for the connection
		// the joining game makes.
		ServerSocket host = new ServerSocket(TcpServer.SERVERPORT, 1, InetAddress.getLoopbackAddress());
		host.setSoTimeout(5000);
		ActivityController<GameActivity> game = start(new Intent().putExtra("isServer", false).putExtra("ipServer", LOOPBACK));
		GameView v = view(game);
		Socket other = host.accept();
		other.setSoTimeout(5000);
		try {
			// The joiner shoots first.
			assertEquals(GameView.ALLSTOP, GameView.Status);
			GameTest.tap(v, 160, 340);
			GameTest.shoot(v, 3);
			float[] sent = readShot(new DataInputStream(other.getInputStream()));
			assertEquals(v.speedBar.getSpeed(), sent[2], 1e-3);
			// Aimed straight down from (160, 135), so the speed that is sent equals vy.
			assertEquals(v.speedBar.getSpeed(), v.ballW.vy, 1e-3);
			new GameTest().runWhile(v, GameView.BALLSMOVING);
			assertEquals(GameView.WAITINGWIFIOTHERSHOOT, GameView.Status);
			// Closing the host's connection must not make the joiner play a shot.
			other.close();
			Thread.sleep(100);
			assertEquals("the host leaving plays no shot", GameView.WAITINGWIFIOTHERSHOOT, GameView.Status);
		} finally {
			game.destroy();
			other.close();
			host.close();
		}
		// The network session leaves mPlayer unchanged for later games.
		assertEquals("a later game plays as the options say", 3, GameView.mPlayer);
	}
}
