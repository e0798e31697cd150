/*
 * Client side of a TCP link. The constructor launches an AsyncTask that resolves the server
 * address, connects on TcpServer.SERVERPORT and opens data streams, and only then starts this
 * thread. run then passes each 32-byte read to gv.receive. send writes every buffer on a new
 * thread, and close shuts the socket.
 */
package twoplayer.wifi.udp;

import android.os.AsyncTask;
import android.util.Log;

import ha.gapps.game.pool4a.GameView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpClient extends Thread {

	private Socket socket;
	private DataInputStream dis;
	private DataOutputStream dos;
	private GameView gv;
	private String serverIp;
	public boolean running = true;

	public TcpClient(GameView gv, String ip) {
		this.gv = gv;
		this.serverIp = ip;
		Log.e("MyDebug", "prepare connect to " + ip);
		MyClientTask myClientTask = new MyClientTask();
		// The connection runs in the task's background thread because Android rejects network
		// calls on the main thread.
		myClientTask.execute();
	}

	public class MyClientTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			Log.e("MyDebug", "connecting ...");
			try {
				// getByName accepts a dotted address or a host name. If it cannot resolve the
				// name, the UnknownHostException handler below runs.
				InetAddress serverAddr = InetAddress.getByName(serverIp);
				// The Socket constructor blocks until it connects or throws IOException.
				socket = new Socket(serverAddr, TcpServer.SERVERPORT);
				Log.e("MyDebug", socket.toString());
				if (socket != null) {
					dis = new DataInputStream(socket.getInputStream());
					dos = new DataOutputStream(socket.getOutputStream());
					if (dis != null && dos != null) {
						// This starts the outer TcpClient thread. dis is already set at this
						// point, so run's wait ends immediately.
						start();

					} else {
						finish();

					}
				} else {
					finish();
				}
			} catch (UnknownHostException e1) {
				finish();
				e1.printStackTrace();
			} catch (IOException e1) {
				finish();
				e1.printStackTrace();
			}

			Log.e("MyDebug", "finish connecting ...");
			return null;
		}
	}

	@Override
	public void run() {
		// busy-wait until the connection task has opened the input stream
		while (dis == null)
			;
		receive();
	}

	/**
	 * The same 32-byte buffer is reused for every read and handed whole to gv.receive. The loop
	 * ends when running is false before the next read, when the server has closed (read gives
	 * -1), or on IOException.
	 */
	private void receive() {
		byte[] buff = new byte[32];
		try {
			while (running && dis.read(buff) != -1) {
				gv.receive(buff);

			}
		} catch (IOException e) {
			finish();
			e.printStackTrace();
		}

	}

	public void send(byte[] buf) {
		if (dos != null) {
			// If dos is still null because no connection exists yet, the buffer is not sent.
			new SendThread(buf).start();
		} else {
			finish();
		}
	}

	class SendThread extends Thread {
		byte[] buf;

		public SendThread(byte[] buf) {
			this.buf = buf;
		}

		@Override
		public void run() {
			try {
				Log.e("MyDebug", "send ...");
				// Every SendThread writes through the same shared dos.
				dos.write(buf);

			} catch (IOException e) {
				finish();
				e.printStackTrace();
			}
		}

	}

	/**
	 * Closing the socket makes a pending read in receive throw, which ends the loop through its
	 * IOException handler.
	 */
	public void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void finish() {
	}
}
