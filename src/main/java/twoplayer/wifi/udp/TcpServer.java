package twoplayer.wifi.udp;

import android.util.Log;

import ha.gapps.game.pool4a.GameView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import twoplayer.wifi.udp.util.TwoUtil;

/**
 * Host side. It listens on SERVERPORT, accepts one client, then reads on this thread.
 */
public class TcpServer extends Thread {

	/**
	 * TcpClient connects to this same port.
	 */
	public static final int SERVERPORT = 4444;

	private ServerSocket serverSocket;
	private Socket socket;
	private DataInputStream dis;
	private DataOutputStream dos;
	private GameView gv;
	public String serverIp;
	public boolean running = true;

	public TcpServer(GameView gv) {
		Log.e("MyDebug", "TCP SERVER START");
		this.gv = gv;
		serverIp = TwoUtil.getLocalIpAddress();
		try {
			serverSocket = new ServerSocket(SERVERPORT);
			// Status becomes SERVERLISTENING and the thread starts only if the port was bound. If
			// binding throws, neither happens.
			GameView.Status = GameView.SERVERLISTENING;
			start();
		} catch (IOException e1) {

			e1.printStackTrace();
		}

	}

	@Override
	public void run() {

		try {
			// Blocks until one client connects, and no further client is accepted. gv.play runs
			// only once both streams exist.
			socket = serverSocket.accept();
			dis = new DataInputStream(socket.getInputStream());
			dos = new DataOutputStream(socket.getOutputStream());
			gv.play();
			receive();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void receive() {
		byte[] buff = new byte[32];
		try {
			// read gives -1 once the other side has closed, which ends the loop.
			while (running && dis.read(buff) != -1) {
				gv.receive(buff);

			}
		} catch (IOException e) {
			Log.e("MyDebug", e.getMessage());
			finish();
			e.printStackTrace();
		}

	}

	/**
	 * Sends issued before a client has connected are dropped, since socket is still null.
	 */
	public void send(byte[] buf) {
		if (socket != null && !socket.isClosed() && dos != null)
			new SendThread(buf).start();
		else
			finish();
	}

	/**
	 * If accept is still waiting, closing the listening socket makes it throw, and run returns.
	 * Closing the accepted socket makes a pending read throw, which ends receive.
	 */
	public void close() {
		try {
			if (serverSocket != null)
				serverSocket.close();
			if (socket != null)
				socket.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void finish() {
	}

	class SendThread extends Thread {
		byte[] buf;

		public SendThread(byte[] buf) {
			this.buf = buf;
		}

		@Override
		public void run() {
			try {
				dos.write(buf);

			} catch (IOException e) {
				Log.e("MyDebug", e.getMessage());
				finish();
				e.printStackTrace();
			}
		}

	}
}
