package net.dortatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import net.dortatra.standin.DeadService;
import net.dortatra.standin.StandInRootService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each RootManager job against the registered stand-in, then the error paths. */
@RunWith(RobolectricTestRunner.class)
public class RootManagerTest {
	private StandInRootService service;
	private RootManager root;

	/** Forgets the RootManager kept from an earlier test, registers service (unless null) and takes a new one. */
	static RootManager managerFor(ISWRootService service) throws Exception {
		// RootManager caches its instance in this static field; clearing it makes getInstance
		// build a new manager against the service registered below instead of reusing one made in
		// an earlier test.
		Field instance = RootManager.class.getDeclaredField("sRootManager");
		instance.setAccessible(true);
		instance.set(null, null);
		if (service != null) {
			ShadowServiceManager.addBinderService("SWRootService", ISWRootService.class, service);
		} else {
			// With the name marked unavailable the lookup finds no binder, which
			// noServiceRegistered relies on.
			ShadowServiceManager.setServiceAvailability("SWRootService", false);
		}
		return RootManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Before
	public void setUp() throws Exception {
		service = new StandInRootService();
		root = managerFor(service);
	}

	@Test
	public void registers() {
		assertEquals(0, root.setRegValue(0x1f000010L, 0xabcdL, 0xffffL));
		assertEquals(0xabcdL, root.getRegValue(0x1f000010L));
	}

	@Test
	public void gpioValueAndDirection() {
		// Value and direction are kept apart per pin: pin 7 keeps value 1 with direction 0 while
		// pin 6 gets direction 1, so no write may overwrite another.
		root.setGpioValue(2, 7, 1);
		root.setGpioDir(2, 7, 0);
		root.setGpioDir(2, 6, 1);
		assertEquals(1, root.getGpioValue(2, 7));
		assertEquals(0, root.getGpioDir(2, 7));
		assertEquals(1, root.getGpioDir(2, 6));
	}

	@Test
	public void leds() {
		assertEquals(0, root.setLedStatus(1, 4));
		assertEquals(4, root.getLedStatus(1));
	}

	@Test
	public void regCmdCtrl() {
		assertEquals(0, root.regCmdCtrl("w 0x10 0x1"));
		assertEquals(Arrays.asList("regCmdCtrl w 0x10 0x1"), service.commands);
	}

	@Test
	public void mountAndUnmount() {
		assertEquals(0, root.mount("/dev/sda1", "/mnt/usb", "vfat", 0));
		assertEquals(0, root.unmount("/mnt/usb", 0));
		assertEquals(-1, root.unmount("/mnt/usb", 0));
	}

	@Test
	public void systemStatus() {
		root.setSystemStatus(2);
		assertEquals(2, root.getSysStatus());
	}

	@Test
	public void ping() {
		SWPingRequest request = new SWPingRequest();
		request.setHost("127.0.0.1");
		request.setCount(2);
		request.setTimeout(1000);
		// With count 2 on loopback the test expects both probes to succeed, none to fail and the
		// status text Complete.
		SWPingResult result = root.ping(request);
		assertEquals(2, result.getSuccessCount());
		assertEquals(0, result.getFailureCount());
		assertEquals("Complete", result.getStatus());
	}

	@Test
	public void arpping() {
		SWArppingRequest request = new SWArppingRequest();
		request.setHost("localhost");
		request.setTimeout(1000);
		SWArppingResult result = root.arpping(request);
		assertEquals(SWArppingResult.SW_ARPPING_REPLY_OK, result.getResultCode());
		// A successful reply carries a 6-byte MAC.
		assertEquals(6, result.getMac().length);
	}

	@Test
	public void traceroute() {
		SWTracerouteRequest request = new SWTracerouteRequest();
		request.setDiagState("Requested");
		request.setHost("127.0.0.1");
		request.setTimeout(1000);
		request.setDataBlockSize(64);
		request.setMaxHopCount(30);
		request.setDscp(8);
		SWTracerouteResult result = root.traceroute(request);
		// The result echoes the request's host, timeout, block size and dscp, turns diagState from
		// Requested into Complete, and lists the one hop to 127.0.0.1.
		assertEquals("Complete", result.getDiagState());
		assertEquals("127.0.0.1", result.getHost());
		assertEquals(1000, result.getTimeout());
		assertEquals(64, result.getDataBlockSize());
		assertEquals(8, result.getDscp());
		assertEquals(1, result.getNumofRouteHops());
		assertEquals(Arrays.asList("127.0.0.1"), result.getHopResults());
	}

	@Test
	public void mac() {
		root.writeMac("a1b2c3");
		// readMac gives back the exact text, with no trim, unlike readSN and the key reads below.
		assertEquals("a1b2c3", root.readMac());
	}

	@Test
	public void sn() {
		assertEquals(0, root.writeSN("SN-0001"));
		assertEquals("SN-0001", root.readSN().trim());
	}

	@Test
	public void chipId() {
		root.writeChipId("CHIP-7");
		assertEquals("CHIP-7", root.readChipId().trim());
	}

	@Test
	public void hdcpKey() {
		root.writeHdcpKey(new byte[] { 9, 8, 7 });
		byte[] key = root.readHdcpKey();
		// 001's readHdcpKey returns a 512-byte buffer whatever was written: the three key bytes,
		// then zeros, so byte 3 is 0.
		assertEquals(512, key.length);
		assertArrayEquals(new byte[] { 9, 8, 7, 0 }, Arrays.copyOf(key, 4));
	}

	@Test
	public void rootKey() {
		root.writeRootKey("root-key");
		assertEquals("root-key", root.readRootKey().trim());
	}

	@Test
	public void r2rKey() {
		root.writeR2RKey("r2r-key");
		assertEquals("r2r-key", root.readR2RKey().trim());
	}

	@Test
	public void el() {
		root.writeEL("el-1");
		assertEquals("el-1", root.readEL().trim());
	}

	@Test
	public void lanCheckAndMiscIOctrl() {
		assertEquals(0, root.lanCheck(3));
		assertEquals(0, root.miscIOctrl(1));
		// Commands are kept in call order.
		assertEquals(Arrays.asList("lanCheck 3", "miscIOctrl 1"), service.commands);
	}

	/** The status text that the listener was handed. */
	static String status(SWPcapResult result) {
		Parcel parcel = Parcel.obtain();
		result.writeToParcel(parcel, 0);
		// Rewinds after writing, then reads the first byte array of the result's own layout as
		// text; that field holds the status, so the listener's messages can be compared as
		// strings.
		parcel.setDataPosition(0);
		String status = new String(parcel.createByteArray());
		parcel.recycle();
		return status;
	}

	@Test
	public void pcapStoppcapAndCaptureQueries() throws Exception {
		// Five zero bytes give the capture file a known size, which getCaptureSize must report as
		// 5.
		File file = File.createTempFile("capture", ".pcap");
		Files.write(file.toPath(), new byte[5]);
		SWPcapRequest request = new SWPcapRequest();
		request.setDev("lo");
		request.setFilterExp("icmp");
		request.setSaveFile(file.getPath());
		request.setmDuration(60);
		final List<String> told = new ArrayList<String>();
		ISWPcapListener listener = new ISWPcapListener.Stub() {
			@Override
			public void onResult(SWPcapResult result) {
				told.add(status(result));
			}
		};
		assertEquals(0, root.pcap(request, listener));
		assertEquals(1, root.getCaptureStatus());
		// With a 60 s duration just started, more than 55 s must remain; the margin allows for
		// time spent in the test.
		assertTrue(root.getCaptureSpareTime() > 55);
		assertEquals(5, root.getCaptureSize());
		// Fixed values the test expects for a capture on lo.
		assertEquals(0x7f000000, root.getCaptureNet());
		assertEquals(0xff000000, root.getCaptureMask());
		assertEquals(0, root.getCaptureStats(0, 0, 0));
		assertEquals(0, root.stoppcap(request, listener));
		assertEquals(0, root.getCaptureStatus());
		// A second stop has no capture left to stop and returns -1.
		assertEquals(-1, root.stoppcap(request, listener));
		// The listener is told once on start and once on stop, each time naming the device.
		assertEquals(Arrays.asList("capturing on lo", "stopped on lo"), told);
		file.delete();
	}

	@Test(expected = RuntimeException.class)
	public void noServiceRegistered() throws Exception {
		// getRegValue is expected to throw a RuntimeException when no binder is registered.
		managerFor(null).getRegValue(0);
	}

	@Test
	public void remoteExceptionGivesFallbacks() throws Exception {
		root = managerFor(DeadService.of(ISWRootService.class));
		// Each call on the DeadService fails, and RootManager falls back to 0 for setRegValue, -1
		// for the status queries and null for ping and readMac.
		assertEquals(0, root.setRegValue(1, 1, 1));
		assertEquals(-1, root.getSysStatus());
		assertNull(root.ping(new SWPingRequest()));
		assertNull(root.readMac());
		assertEquals(-1, root.getCaptureStatus());
	}
}
