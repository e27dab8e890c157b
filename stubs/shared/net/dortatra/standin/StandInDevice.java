/*
 * Stand-in for the set-top box behind the "SWRootService" binder: the calls that both modules'
 * ISWRootService have, compiled against each module's own. Not the device: plain, in memory, and
 * it probes only what this machine answers through java.net.
 */
package net.dortatra.standin;

import android.os.Parcel;
import android.os.RemoteException;

import net.dortatra.ISWPcapListener;
import net.dortatra.ISWRootService;
import net.dortatra.SWArppingRequest;
import net.dortatra.SWArppingResult;
import net.dortatra.SWPcapRequest;
import net.dortatra.SWPcapResult;
import net.dortatra.SWPingRequest;
import net.dortatra.SWPingResult;
import net.dortatra.SWTracerouteRequest;
import net.dortatra.SWTracerouteResult;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers each call of the binder in memory: GPIO, LED and system status values go into a map
 * keyed by name and read back as 0 until set, byte slots such as the MAC or serial are copied in
 * on write and copied out on read, truncated to the caller's buffer, and mounts only add or remove
 * a target name. Ping, arpping and traceroute each resolve the host and time
 * InetAddress.isReachable on this machine, so traceroute reports at most that one host as its hop.
 * Pcap must come first: it takes device, file and duration from the request's own parcel and sets
 * capture status to 1, which stoppcap, the spare-time count and getCaptureStats then depend on.
 * The mask and net queries read the named interface's first IPv4 address, for example a /24 prefix
 * giving a mask of -256.
 */
public abstract class StandInDevice extends ISWRootService.Stub {
	public static final String COMPLETE = "Complete";
	public static final String UNKNOWN_HOST = "Error_CannotResolveHostName";

	/** Every command the device was given, as "name arg ...", for a caller to look back on. */
	public final List<String> commands = new ArrayList<String>();
	private final Map<String, Long> mValues = new HashMap<String, Long>();
	private final Map<String, byte[]> mSlots = new LinkedHashMap<String, byte[]>();
	private final Set<String> mMounted = new HashSet<String>();
	private String mCaptureDev;
	private String mCaptureFile;
	private int mCaptureDuration;
	private long mCaptureStart;
	private int mCaptureStatus;

	public int record(String command) {
		commands.add(command);
		return 0;
	}

	public int set(String key, long value) {
		mValues.put(key, value);
		return 0;
	}

	public long get(String key) {
		Long value = mValues.get(key);
		return value == null ? 0 : value;
	}

	public int write(String slot, byte[] bytes) {
		mSlots.put(slot, bytes.clone());
		return 0;
	}

	/** Copies the slot's bytes into buf, as many as fit, and returns how many it copied. */
	public int read(String slot, byte[] buf) {
		byte[] bytes = mSlots.get(slot);
		return bytes == null ? 0 : copy(bytes, buf);
	}

	private static int copy(byte[] bytes, byte[] buf) {
		int length = Math.min(bytes.length, buf.length);
		System.arraycopy(bytes, 0, buf, 0, length);
		return length;
	}

	/** The slots whose name starts with prefix, as "name=value" lines without the prefix. */
	public int list(String prefix, byte[] buf) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, byte[]> slot : mSlots.entrySet()) {
			if (slot.getKey().startsWith(prefix)) {
				text.append(slot.getKey().substring(prefix.length())).append('=').append(new String(slot.getValue())).append('\n');
			}
		}
		return copy(text.toString().getBytes(), buf);
	}

	@Override public int setGpioValue(int group, int offset, int value) { return set("gpio " + group + " " + offset, value); }
	@Override public int getGpioValue(int group, int offset) { return (int) get("gpio " + group + " " + offset); }
	@Override public int setGpioDir(int group, int offset, int dir) { return set("dir " + group + " " + offset, dir); }
	@Override public int getGpioDir(int group, int offset) { return (int) get("dir " + group + " " + offset); }
	@Override public int setLedStatus(int id, int status) { return set("led " + id, status); }
	@Override public int getLedStatus(int id) { return (int) get("led " + id); }
	@Override public int regCmdCtrl(byte[] command) { return record("regCmdCtrl " + new String(command)); }
	@Override public int setSysStatus(int status) { return set("sys", status); }
	@Override public int getSysStatus() { return (int) get("sys"); }
	@Override public int writeMac(byte[] mac) { return write("mac", mac); }
	@Override public int readMac(byte[] mac) { return read("mac", mac); }
	@Override public int writeSN(byte[] sn) { return write("sn", sn); }
	@Override public int readSN(byte[] sn) { return read("sn", sn); }
	@Override public int writeChipId(byte[] id) { return write("chipid", id); }
	@Override public int readChipId(byte[] id) { return read("chipid", id); }
	@Override public int writeHdcpKey(byte[] key) { return write("hdcp", key); }
	@Override public int readHdcpKey(byte[] key) { return read("hdcp", key); }
	@Override public int writeRootKey(byte[] key) { return write("rootkey", key); }
	@Override public int readRootKey(byte[] key) { return read("rootkey", key); }
	@Override public int writeR2RKey(byte[] key) { return write("r2r", key); }
	@Override public int readR2RKey(byte[] key) { return read("r2r", key); }
	@Override public int writeEL(byte[] el) { return write("el", el); }
	@Override public int readEL(byte[] el) { return read("el", el); }
	@Override public int lanCheck(int count) { return record("lanCheck " + count); }
	@Override public int miscIOctrl(int num) { return record("miscIOctrl " + num); }

	@Override
	public int mount(byte[] source, byte[] target, byte[] fsType, int flag) {
		mMounted.add(new String(target));
		return 0;
	}

	@Override
	public int unmount(byte[] target, int flags) {
		return mMounted.remove(new String(target)) ? 0 : -1;
	}

	@Override
	public void ping(SWPingRequest req, SWPingResult result) {
		int count = Math.max(req.getCount(), 1);
		result.setmStatus(COMPLETE);
		result.setmFailureCount(count);
		try {
			long[] times = probe(InetAddress.getByName(req.getHost()), count, req.getmTimeout(), 0);
			result.setSuccessCount((int) times[0]);
			result.setmFailureCount(count - (int) times[0]);
			result.setmAvgrageResponseTime((int) times[1]);
			result.setMinResponseTime((int) times[2]);
			result.setMaxResponseTime((int) times[3]);
		} catch (UnknownHostException e) {
			result.setmStatus(UNKNOWN_HOST);
		}
	}

	@Override
	public void arpping(SWArppingRequest req, SWArppingResult result) {
		try {
			InetAddress address = InetAddress.getByName(req.getHost());
			boolean replied = probe(address, 1, req.getmTimeout(), 0)[0] > 0;
			result.setResultCode(replied ? SWArppingResult.SW_ARPPING_REPLY_OK : SWArppingResult.SW_ARPPING_NO_REPLY);
			NetworkInterface nif = NetworkInterface.getByInetAddress(address);
			byte[] mac = nif == null ? null : nif.getHardwareAddress();
			if (mac != null && mac.length == 6) {
				result.setMac(mac);
			}
		} catch (IOException e) {
			result.setResultCode(SWArppingResult.SW_ARPPING_ERROR);
		}
	}

	/**
	 * SWTracerouteResult has no setters: it is filled from a parcel in the layout its
	 * readFromParcel reads, with this machine's one hop.
	 */
	@Override
	public void traceroute(SWTracerouteRequest req, SWTracerouteResult result) {
		Parcel parcel = Parcel.obtain();
		String hop = null;
		long time = 0;
		try {
			InetAddress address = InetAddress.getByName(req.getHost());
			long[] times = probe(address, 1, req.getTimeout(), 0);
			hop = times[0] > 0 ? address.getHostAddress() : null;
			time = times[1];
		} catch (UnknownHostException e) {
			// no hop: the result says why
		}
		parcel.writeByteArray((hop != null ? COMPLETE : UNKNOWN_HOST).getBytes());
		parcel.writeByteArray(req.getHost().getBytes());
		parcel.writeInt(req.getTimeout());
		parcel.writeInt(req.getDataBlockSize());
		parcel.writeInt(req.getMaxHopCount());
		parcel.writeInt(req.getDscp());
		parcel.writeInt((int) time);
		parcel.writeInt(hop != null ? 1 : 0);
		if (hop != null) {
			parcel.writeByteArray(hop.getBytes());
		}
		parcel.setDataPosition(0);
		result.readFromParcel(parcel);
		parcel.recycle();
	}

	/**
	 * Probes address count times, cycle ms apart, and returns the replies, then the average,
	 * least and most time in ms.
	 */
	public long[] probe(InetAddress address, int count, int timeout, int cycle) {
		long replies = 0, sum = 0, min = 0, max = 0;
		for (int i = 0; i < count; i++) {
			long start = System.nanoTime();
			boolean reached;
			try {
				reached = address.isReachable(timeout > 0 ? timeout : 1000);
			} catch (IOException e) {
				reached = false;
			}
			long ms = (System.nanoTime() - start) / 1000000;
			if (reached) {
				min = replies == 0 ? ms : Math.min(min, ms);
				max = Math.max(max, ms);
				sum += ms;
				replies++;
			}
			if (cycle > 0 && i + 1 < count) {
				try {
					Thread.sleep(cycle);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		return new long[] { replies, replies == 0 ? 0 : sum / replies, min, max };
	}

	/** Reads the request as the device does, from the parcel it writes, and starts capturing. */
	@Override
	public int pcap(SWPcapRequest request, ISWPcapListener listener) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		request.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		mCaptureDev = new String(parcel.createByteArray());
		parcel.createByteArray();
		mCaptureFile = new String(parcel.createByteArray());
		parcel.readInt();
		mCaptureDuration = parcel.readInt();
		parcel.recycle();
		mCaptureStart = System.currentTimeMillis();
		mCaptureStatus = 1;
		return tell(listener, "capturing on " + mCaptureDev);
	}

	@Override
	public int stoppcap(SWPcapRequest request, ISWPcapListener listener) throws RemoteException {
		if (mCaptureStatus == 0) {
			return -1;
		}
		mCaptureStatus = 0;
		return tell(listener, "stopped on " + mCaptureDev);
	}

	private int tell(ISWPcapListener listener, String status) throws RemoteException {
		SWPcapResult result = new SWPcapResult();
		result.setStatus(status);
		if (listener != null) {
			listener.onResult(result);
		}
		return 0;
	}

	@Override
	public int getCaptureStatus() {
		return mCaptureStatus;
	}

	@Override
	public int getCaptureSpareTime() {
		if (mCaptureStatus == 0) {
			return 0;
		}
		long spent = (System.currentTimeMillis() - mCaptureStart) / 1000;
		return (int) Math.max(mCaptureDuration - spent, 0);
	}

	@Override
	public int getCaptureSize() {
		return mCaptureFile == null ? 0 : (int) new File(mCaptureFile).length();
	}

	@Override
	public int getCaptureStats(int recv, int drop, int ifdrop) {
		return mCaptureStatus == 1 ? 0 : -1;
	}

	@Override public int getCaptureMask() { return captureNet(true); }
	@Override public int getCaptureNet() { return captureNet(false); }

	/** The capture device's IPv4 network (mask false) or netmask (mask true), or -1 without one. */
	private int captureNet(boolean mask) {
		try {
			NetworkInterface nif = mCaptureDev == null ? null : NetworkInterface.getByName(mCaptureDev);
			for (InterfaceAddress address : nif == null ? new ArrayList<InterfaceAddress>() : nif.getInterfaceAddresses()) {
				byte[] ip = address.getAddress().getAddress();
				if (ip.length == 4) {
					int bits = address.getNetworkPrefixLength() == 0 ? 0 : -1 << (32 - address.getNetworkPrefixLength());
					int net = ((ip[0] & 0xff) << 24) | ((ip[1] & 0xff) << 16) | ((ip[2] & 0xff) << 8) | (ip[3] & 0xff);
					return mask ? bits : net & bits;
				}
			}
		} catch (IOException e) {
			// no device: -1
		}
		return -1;
	}
}
