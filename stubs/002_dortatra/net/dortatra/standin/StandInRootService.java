/*
 * Stand-in for the set-top box's "SWRootService" binder, as 002's RootManager and SWYaoLaiTool
 * call it. Not the device: tests and the example register it with Robolectric's
 * ShadowServiceManager; StandInDevice answers the calls that 001's service has too.
 */
package net.dortatra.standin;

import android.os.RemoteException;

import net.dortatra.ISWDperfListener;
import net.dortatra.SWDpRequestInfo;
import net.dortatra.SWDpResultInfo;
import net.dortatra.SWI2cWriteRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Serial descriptors here are only in-memory buffers numbered from 3 up: bytes written to a
 * descriptor are what the next read on that same descriptor returns, right away and with the
 * timeout ignored, whereas a real serial port sends written bytes out on its line and reads what
 * arrives from the other end. setRegValue also ignores len and stores the whole value.
 */
public class StandInRootService extends StandInDevice {
	private final Map<Integer, ByteArrayOutputStream> mSerials = new HashMap<Integer, ByteArrayOutputStream>();
	private int mNextFd = 3;

	@Override public int setRegValue(int address, int value, int len) { return set("reg " + address, value); }
	@Override public int getRegValue(int address) { return (int) get("reg " + address); }

	@Override public int writeDevinfo(byte[] key, byte[] value) { return write("devinfo " + new String(key), value); }
	@Override public int readDevinfo(byte[] name, byte[] value) { return read("devinfo " + new String(name), value); }
	@Override public int updateLogo(byte[] path) { return new File(new String(path)).canRead() ? record("updateLogo " + new String(path)) : -1; }
	@Override public int updateFastplay(byte[] path) { return new File(new String(path)).canRead() ? record("updateFastplay " + new String(path)) : -1; }

	@Override
	public int dperfServer(byte[] iface) {
		try {
			return NetworkInterface.getByName(new String(iface)) != null ? record("dperfServer " + new String(iface)) : -1;
		} catch (SocketException e) {
			return -1;
		}
	}

	/**
	 * Probes the request's interface address count times, cycle ms apart, and hands loss rate,
	 * average delay and jitter (most less least delay) to the listener.
	 */
	@Override
	public int dperf(SWDpRequestInfo request, ISWDperfListener listener) throws RemoteException {
		SWDpResultInfo result = new SWDpResultInfo();
		result.setInterfaceName(request.getInterfaceName());
		result.setmFrameLossRate(1f);
		int ret = -1;
		try {
			NetworkInterface nif = NetworkInterface.getByName(request.getInterfaceName());
			Enumeration<InetAddress> addresses = nif == null ? null : nif.getInetAddresses();
			if (addresses != null && addresses.hasMoreElements()) {
				int count = Math.max(request.getCount(), 1);
				long[] times = probe(addresses.nextElement(), count, request.getTimeout(), request.getCycle());
				result.setmFrameLossRate((count - times[0]) / (float) count);
				result.setDelay((int) times[1]);
				result.setShake((int) (times[3] - times[2]));
				ret = 0;
			}
		} catch (SocketException e) {
			// no such interface: all lost
		}
		listener.onResult(result);
		return ret;
	}

	@Override
	public int openSerial(byte[] deviceName) {
		record("openSerial " + new String(deviceName));
		mSerials.put(mNextFd, new ByteArrayOutputStream());
		return mNextFd++;
	}

	@Override
	public void closeSerial(int fd) {
		mSerials.remove(fd);
	}

	/** Takes at most length of the bytes written to fd and not read yet. */
	@Override
	public int readSerialData(int fd, int length, int timeout, byte[] reciveBuffer) {
		ByteArrayOutputStream port = mSerials.get(fd);
		if (port == null) {
			return -1;
		}
		byte[] pending = port.toByteArray();
		int count = Math.min(Math.min(length, reciveBuffer.length), pending.length);
		System.arraycopy(pending, 0, reciveBuffer, 0, count);
		port.reset();
		port.write(pending, count, pending.length - count);
		return count;
	}

	@Override
	public int writeSerialData(int fd, int length, int timeout, byte[] sendBuffer) {
		ByteArrayOutputStream port = mSerials.get(fd);
		if (port == null) {
			return -1;
		}
		int count = Math.min(length, sendBuffer.length);
		port.write(sendBuffer, 0, count);
		return count;
	}

	@Override
	public int setSerialParams(int fd, int speed, int databits, int stopbits, int checkbits) {
		return mSerials.containsKey(fd) ? record("setSerialParams " + fd + " " + speed + " " + databits + " " + stopbits + " " + checkbits) : -1;
	}

	@Override public int setOtpIdWord(int otpFlag) { return set("otpid", otpFlag); }
	@Override public int isMlcTimeOver2Yeays() { return record("isMlcTimeOver2Yeays"); }
	@Override public int setSecureLine(int id, int value) { return set("secure " + id, value); }
	@Override public int getSecureLine(int id) { return (int) get("secure " + id); }
	@Override public int setRtcClock(int date, int time) { set("rtc date", date); return set("rtc", time); }
	@Override public int getRtcClock() { return (int) get("rtc"); }
	@Override public int checkSciHardware(int id) { return record("checkSciHardware " + id); }

	@Override
	public int writeI2c(SWI2cWriteRequest request) {
		return record("writeI2c " + request.getChipType() + " " + request.getAction() + " " + request.getActionNu() + " " + request.getActionValue());
	}

	@Override public int queryOtpFuses(byte[] fuses) { return list("fuse ", fuses); }
	@Override public int setOtpFuse(byte[] name, byte[] fuse) { return write("fuse " + new String(name), fuse); }
	@Override public int getOtpFuse(byte[] name, byte[] fuse) { return read("fuse " + new String(name), fuse); }
	@Override public int executeCommand(byte[] cmd, byte[] parameter) { return record("executeCommand " + new String(cmd) + " " + new String(parameter)); }
	@Override public int setWifiMac(byte[] mac) { return write("wifimac", mac); }
	@Override public int getWifiMac(byte[] mac) { return read("wifimac", mac); }
}
