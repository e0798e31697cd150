package twoplayer.wifi.udp.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * Packs the two-player messages: ints and floats as 4 bytes each, big-endian.
 */
public class TwoUtil {

	public static byte[] floatTobytes(float f) {
		return ByteBuffer.allocate(4).putFloat(f).array();
	}

	public static byte[] intTobytes(int i) {
		return ByteBuffer.allocate(4).putInt(i).array();
	}

	public static float bytetofloat(byte[] buf, int offset) {
		return ByteBuffer.wrap(buf, offset, 4).getFloat();
	}

	public static byte[] concatbytes(byte[]... parts) {
		int n = 0;
		for (byte[] part : parts)
			n += part.length;
		ByteBuffer all = ByteBuffer.allocate(n);
		for (byte[] part : parts)
			all.put(part);
		return all.array();
	}

	/**
	 * This device's first IPv4 address that is not loopback, as text, or null when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}
}
