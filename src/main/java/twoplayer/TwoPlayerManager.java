/*
 * Holds one side of a two-player network link. The constructor reads from the launching intent
 * whether this device hosts and, if not, the server address. udpServer and udpClient are public
 * and are set from outside. The send overloads pack values into one byte array through TwoUtil and
 * route it by isServer. destroy stops and closes whichever endpoints exist.
 */
package twoplayer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import ha.gapps.game.pool4a.GameActivity;

import twoplayer.wifi.udp.TcpClient;
import twoplayer.wifi.udp.TcpServer;
import twoplayer.wifi.udp.util.TwoUtil;

public class TwoPlayerManager {
	public boolean isServer;
	public TcpServer udpServer;
	public TcpClient udpClient;
	public String ipServer;
	private Paint pa = new Paint();

	public TwoPlayerManager(GameActivity gv) {

		// With no extras, isServer stays false and ipServer stays null.
		Bundle extras = gv.getIntent().getExtras();
		if (extras != null) {
			isServer = extras.getBoolean("isServer");

			if (!isServer) {
				ipServer = extras.getString("ipServer");
			}
		}
		// Text is centred on x = 160, so both lines drawn below sit centred on that column.
		pa.setTextSize(24);
		pa.setTextAlign(Paint.Align.CENTER);
	}

	public void draw(Canvas c) {
		if (udpServer != null && udpServer.serverIp != null)
			c.drawText(udpServer.serverIp, 160, 160, pa);
		// The listening text is always drawn. The IP above it appears only once a server exists
		// and knows its address.
		c.drawText("listenning ...", 160, 192, pa);
	}

	public void send(byte[] buf) {
		// Routing depends only on isServer, so the matching endpoint field must already be set.
		if (isServer)
			udpServer.send(buf);
		else
			udpClient.send(buf);
	}

	public void send(float x, float y) {
		send(TwoUtil.concatbytes(TwoUtil.floatTobytes(x),
				TwoUtil.floatTobytes(y)));
	}

	public void send(int x, int y) {
		send(TwoUtil.concatbytes(TwoUtil.intTobytes(x), TwoUtil.intTobytes(y)));
	}

	public void send(byte b, float x, float y) {
		send(TwoUtil.concatbytes(new byte[] { b }, TwoUtil.floatTobytes(x),
				TwoUtil.floatTobytes(y)));
	}

	public void send(byte b, int x, int y) {
		send(TwoUtil.concatbytes(new byte[] { b }, TwoUtil.intTobytes(x),
				TwoUtil.intTobytes(y)));
	}

	/**
	 * Fields are packed in the order cmd, xt, yt, speed, back, left, jump. The receiving side must
	 * unpack them in that order.
	 */
	public void send(byte cmd, float xt, float yt, float speed, float back,
			float left, float jump) {
		send(TwoUtil.concatbytes(new byte[] { cmd },
				TwoUtil.floatTobytes(xt), TwoUtil.floatTobytes(yt),
				TwoUtil.floatTobytes(speed), TwoUtil.floatTobytes(back),
				TwoUtil.floatTobytes(left), TwoUtil.floatTobytes(jump)));
	}

	public void destroy() {
		if (udpClient != null) {
			// running is cleared first, so the receive loop does not read again. close then breaks
			// a read that is already waiting.
			udpClient.running = false;
			udpClient.close();
		}

		if (udpServer != null) {
			udpServer.running = false;
			udpServer.close();
		}

	}

}
