package net.dortatra;

import net.dortatra.SWPingRequest;
import net.dortatra.SWPingResult;
import net.dortatra.SWArppingRequest;
import net.dortatra.SWArppingResult;
import net.dortatra.SWTracerouteRequest;
import net.dortatra.SWTracerouteResult;
import net.dortatra.SWPcapRequest;
import net.dortatra.ISWPcapListener;

/** The "SWRootService" binder, as RootManager calls it. Buffers the service fills are out. */
interface ISWRootService {
	int setRegValue(long phyAddr, long value, long mask);
	long getRegValue(long phyAddr);
	int setGpioValue(int group, int offset, int value);
	int getGpioValue(int group, int offset);
	int setGpioDir(int group, int offset, int dir);
	int getGpioDir(int group, int offset);
	int setLedStatus(int group, int status);
	int getLedStatus(int group);
	int regCmdCtrl(in byte[] command);
	int mount(in byte[] source, in byte[] target, in byte[] fsType, int flag);
	int unmount(in byte[] target, int flags);
	int setSysStatus(int status);
	int getSysStatus();
	void ping(in SWPingRequest request, out SWPingResult result);
	void arpping(in SWArppingRequest request, out SWArppingResult result);
	void traceroute(in SWTracerouteRequest request, out SWTracerouteResult result);
	int writeMac(in byte[] mac);
	int readMac(out byte[] mac);
	int writeSN(in byte[] sn);
	int readSN(out byte[] sn);
	int writeChipId(in byte[] id);
	int readChipId(out byte[] id);
	int writeHdcpKey(in byte[] key);
	int readHdcpKey(out byte[] key);
	int writeRootKey(in byte[] key);
	int readRootKey(out byte[] key);
	int writeR2RKey(in byte[] key);
	int readR2RKey(out byte[] key);
	int writeEL(in byte[] el);
	int readEL(out byte[] el);
	int lanCheck(int count);
	int miscIOctrl(int num);
	int pcap(in SWPcapRequest request, ISWPcapListener listener);
	int stoppcap(in SWPcapRequest request, ISWPcapListener listener);
	int getCaptureSpareTime();
	int getCaptureStatus();
	int getCaptureMask();
	int getCaptureNet();
	int getCaptureSize();
	int getCaptureStats(int recv, int drop, int ifdrop);
}
