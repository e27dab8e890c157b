package net.dortatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import net.dortatra.RootManager.LedID;
import net.dortatra.RootManager.LedStatus;
import net.dortatra.RootManager.MiscCmd;
import net.dortatra.RootManager.SystemStatus;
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

	/**
	 * Forgets the RootManager and SWYaoLaiTool kept from an earlier test, registers service
	 * (or none for null) and takes a new RootManager.
	 */
	static RootManager managerFor(ISWRootService service) throws Exception {
		// SWYaoLaiTool's instance is cleared too, since SWYaoLaiToolTest takes its tool after
		// calling this and must not get one built for an earlier service.
		for (Field instance : new Field[] { RootManager.class.getDeclaredField("sRootManager"), SWYaoLaiTool.class.getDeclaredField("sInstance") }) {
			instance.setAccessible(true);
			instance.set(null, null);
		}
		register(service);
		return RootManager.getInstance(RuntimeEnvironment.getApplication());
	}

	static void register(ISWRootService service) {
		if (service != null) {
			ShadowServiceManager.addBinderService("SWRootService", ISWRootService.class, service);
		} else {
			ShadowServiceManager.setServiceAvailability("SWRootService", false);
		}
	}

	@Before
	public void setUp() throws Exception {
		service = new StandInRootService();
		root = managerFor(service);
	}

	@Test
	public void registers() {
		assertEquals(0, root.setRegValue(0x1f000010, 0xabcd, 4));
		assertEquals(0xabcd, root.getRegValue(0x1f000010));
	}

	@Test
	public void gpioValueAndDirection() {
		root.setGpioValue(2, 7, 1);
		root.setGpioDir(2, 7, 0);
		root.setGpioDir(2, 6, 1);
		assertEquals(1, root.getGpioValue(2, 7));
		assertEquals(0, root.getGpioDir(2, 7));
		assertEquals(1, root.getGpioDir(2, 6));
	}

	@Test
	public void ledsSendTheirValues() {
		assertEquals(0, root.setLedStatus(LedID.SW_LED_ALL, LedStatus.SW_LED_UNKNOW));
		// The service receives the enums' own values, not their ordinals: SW_LED_ALL arrives as id
		// 15 and SW_LED_UNKNOW as status 255, which getLedStatus returns unchanged.
		assertEquals(255, service.get("led 15"));
		assertEquals(255, root.getLedStatus(LedID.SW_LED_ALL));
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
	public void systemStatusSendsOrdinal() {
		root.setSystemStatus(SystemStatus.SW_SYS_PRODUCTTEST);
		// SW_SYS_PRODUCTTEST reaches the service as its ordinal, 2, which getSystemStatus reads
		// back as an int.
		assertEquals(2, root.getSystemStatus());
	}

	@Test
	public void ping() {
		SWPingRequest request = new SWPingRequest();
		request.setHost("localhost");
		request.setCount(2);
		request.setTimeout(1000);
		SWPingResult result = root.ping(request);
		assertEquals(2, result.getSuccessCount());
		assertEquals("Complete", result.getStatus());
	}

	@Test
	public void arpping() {
		SWArppingRequest request = new SWArppingRequest();
		request.setHost("127.0.0.1");
		request.setTimeout(1000);
		assertEquals(SWArppingResult.SW_ARPPING_REPLY_OK, root.arpping(request).getResultCode());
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
		assertEquals("Complete", result.getDiagState());
		assertEquals("127.0.0.1", result.getHost());
		assertEquals(64, result.getDataBlockSize());
		// Unlike 001's test, this one checks that maxHopCount, 30, is echoed back.
		assertEquals(30, result.getMaxHopCount());
		assertEquals(8, result.getDscp());
		assertEquals(Arrays.asList("127.0.0.1"), result.getHopResults());
	}

	@Test
	public void macKeepsOnlyTheReportedLength() {
		root.writeMac("00:11:22:33:44:55");
		// No trim: the manager keeps only the length the service reports, so the text comes back
		// exactly.
		assertEquals("00:11:22:33:44:55", root.readMac());
	}

	@Test
	public void sn() {
		assertEquals(0, root.writeSN("SN-0002"));
		assertEquals("SN-0002", root.readSN());
	}

	@Test
	public void chipId() {
		root.writeChipId("CHIP-7");
		assertEquals("CHIP-7", root.readChipId());
	}

	@Test
	public void hdcpKey() {
		root.writeHdcpKey(new byte[] { 9, 8, 7 });
		// Exactly the 3 bytes written come back, not a padded buffer as in 001.
		assertArrayEquals(new byte[] { 9, 8, 7 }, root.readHdcpKey());
	}

	@Test
	public void rootKey() {
		root.writeRootKey("root-key");
		assertEquals("root-key", root.readRootKey());
	}

	@Test
	public void r2rKey() {
		root.writeR2RKey("r2r-key");
		assertEquals("r2r-key", root.readR2RKey());
	}

	@Test
	public void el() {
		root.writeEL("el-1");
		assertEquals("el-1", root.readEL());
	}

	@Test
	public void lanCheck() {
		assertEquals(0, root.lanCheck(3));
		assertEquals(Arrays.asList("lanCheck 3"), service.commands);
	}

	@Test
	public void miscIOctrlSendsOrdinal() {
		assertEquals(0, root.miscIOctrl(MiscCmd.SW_MISC_MULTI_UPGRADE));
		// SW_MISC_MULTI_UPGRADE goes out as its ordinal, 5; getMiscCmd maps 5 back to it and gives
		// null for 6, which has no constant.
		assertEquals(Arrays.asList("miscIOctrl 5"), service.commands);
		assertEquals(MiscCmd.SW_MISC_MULTI_UPGRADE, MiscCmd.getMiscCmd(5));
		assertNull(MiscCmd.getMiscCmd(6));
	}

	@Test
	public void pcapStoppcapAndCaptureQueries() throws Exception {
		File file = File.createTempFile("capture", ".pcap");
		Files.write(file.toPath(), new byte[5]);
		SWPcapRequest request = new SWPcapRequest();
		request.setDev("lo");
		request.setFilterExp("icmp");
		request.setSaveFile(file.getPath());
		request.setmDuration(60);
		// Keeps the result objects; here only the number of callbacks is checked.
		final List<SWPcapResult> told = new ArrayList<SWPcapResult>();
		ISWPcapListener listener = new ISWPcapListener.Stub() {
			@Override
			public void onResult(SWPcapResult result) {
				told.add(result);
			}
		};
		assertEquals(0, root.pcap(request, listener));
		assertEquals(1, root.getCaptureStatus());
		assertTrue(root.getCaptureSpareTime() > 55);
		assertEquals(5, root.getCaptureSize());
		assertEquals(0x7f000000, root.getCaptureNet());
		assertEquals(0xff000000, root.getCaptureMask());
		assertEquals(0, root.getCaptureStats(0, 0, 0));
		assertEquals(0, root.stoppcap(request, listener));
		assertEquals(0, root.getCaptureStatus());
		// One callback on start and one on stop.
		assertEquals(2, told.size());
		file.delete();
	}

	@Test
	public void devinfo() {
		assertEquals(0, root.writeDevinfo("model", "X1"));
		assertEquals("X1", root.readDevinfo("model"));
		// An unknown key reads as an empty string, not null.
		assertEquals("", root.readDevinfo("vendor"));
	}

	@Test
	public void updateLogoAndFastplay() throws Exception {
		File file = File.createTempFile("logo", ".img");
		assertEquals(0, root.updateLogo(file.getPath()));
		assertEquals(0, root.updateFastplay(file.getPath()));
		file.delete();
		assertEquals(-1, root.updateLogo(file.getPath()));
		assertEquals(-1, root.updateFastplay(file.getPath()));
	}

	@Test
	public void dperfAndDperfServer() {
		SWDpRequestInfo request = new SWDpRequestInfo();
		request.setInterfaceName("lo");
		request.setType("icmp");
		request.setTimeout(1000);
		request.setCycle(1);
		request.setCount(3);
		request.setMac("00:00:00:00:00:00");
		final List<SWDpResultInfo> told = new ArrayList<SWDpResultInfo>();
		assertEquals(0, root.dperf(request, new ISWDperfListener.Stub() {
			@Override
			public void onResult(SWDpResultInfo result) {
				told.add(result);
			}
		}));
		assertEquals("lo", told.get(0).getmInterfaceName());
		// Loss rate is (count - answered) / count: all 3 probes of lo answered gives (3 - 3) / 3 =
		// 0.
		assertEquals(0f, told.get(0).getFrameLossRate(), 0f);
		assertEquals(0, root.dperfServer("lo"));
		assertEquals(-1, root.dperfServer("nosuchif0"));
	}

	@Test
	public void serialPorts() {
		int fd = root.openSerial("/dev/ttyS1".getBytes());
		assertEquals(0, root.setSerialParams(fd, 115200, 8, 1, 0));
		assertEquals(3, root.writeSerialData(fd, 3, 100, new byte[] { 1, 2, 3 }));
		byte[] buffer = new byte[8];
		// The port holds 1, 2, 3; reading 2 takes 1 and 2 and leaves 3, so the next read of up to
		// 8 returns one byte, 3.
		assertEquals(2, root.readSerialData(fd, 2, 100, buffer));
		assertEquals(1, root.readSerialData(fd, 8, 100, buffer));
		assertEquals(3, buffer[0]);
		root.closeSerial(fd);
		// Closing drops the port, so later reads on the fd give -1.
		assertEquals(-1, root.readSerialData(fd, 8, 100, buffer));
	}

	@Test
	public void otpIdWordAndMlcTime() {
		assertEquals(0, root.setOtpIdWord(0x5a));
		assertEquals(0x5a, service.get("otpid"));
		assertEquals(0, root.isMlcTimeOver2Yeays());
		assertEquals(Arrays.asList("isMlcTimeOver2Yeays"), service.commands);
	}

	@Test
	public void secureLine() {
		root.setSecureLine(1, 7);
		assertEquals(7, root.getSecureLine(1));
	}

	@Test
	public void rtcClock() {
		assertEquals(0, root.setRtcClock(20261216, 123000));
		assertEquals(123000, root.getRtcClock());
	}

	@Test
	public void sciCheck() {
		assertEquals(0, root.checkSciHardware(2));
		assertEquals(Arrays.asList("checkSciHardware 2"), service.commands);
	}

	@Test
	public void writeI2c() {
		SWI2cWriteRequest request = new SWI2cWriteRequest();
		request.setChipType(1);
		request.setAction(2);
		request.setActionNu(3);
		request.setActionValue("ff");
		assertEquals(0, root.writeI2c(request));
		// The four request fields reach the service in order: chip type, action, action number,
		// value.
		assertEquals(Arrays.asList("writeI2c 1 2 3 ff"), service.commands);
	}

	@Test
	public void otpFuses() {
		assertEquals(0, root.setOtpFuse("boot", "1"));
		root.setOtpFuse("jtag", "0");
		assertEquals("0", root.getOtpFuse("jtag"));
		// Each fuse is listed as name=value on its own line, boot before jtag.
		assertEquals("boot=1\njtag=0\n", root.queryOtpFuses());
	}

	@Test
	public void executeCommand() {
		assertEquals(0, root.executeCommand("reboot", "now".getBytes()));
		// The parameter bytes arrive as text after the command name.
		assertEquals(Arrays.asList("executeCommand reboot now"), service.commands);
	}

	@Test
	public void wifiMacColonsStripped() {
		root.writeWifiMac("aa:bb:cc:dd:ee:ff");
		// The colons are gone when the MAC is read back.
		assertEquals("aabbccddeeff", root.readWifiMac());
	}

	@Test
	public void setLedStatusAndWriteSnReturnTheServiceAnswer() throws Exception {
		// The overrides make two calls return -1, so the test proves the manager passes on the
		// service's answer and not a fixed success.
		root = managerFor(new StandInRootService() {
			@Override public int setLedStatus(int id, int status) { return -1; }
			@Override public int writeSN(byte[] sn) { return -1; }
		});
		assertEquals(-1, root.setLedStatus(LedID.SW_LED_POWER, LedStatus.SW_LED_ON));
		assertEquals(-1, root.writeSN("SN"));
	}

	@Test
	public void noServiceRegistered() throws Exception {
		root = managerFor(null);
		try {
			root.getRegValue(0);
			// AssertionError is not a RuntimeException, so it escapes the catch and fails the test
			// if getRegValue returns normally.
			throw new AssertionError("no RuntimeException");
		} catch (RuntimeException e) {
			// getRegValue throws with this message, while the calls below return -1 or null
			// without throwing.
			assertEquals("rootservice is null !!!", e.getMessage());
		}
		assertEquals(-1, root.setRtcClock(1, 1));
		assertEquals(-1, root.dperfServer("lo"));
		assertNull(root.getOtpFuse("boot"));
	}

	@Test
	public void remoteExceptionRetriesOnceOnTheServiceLookedUpAgain() throws Exception {
		root = managerFor(DeadService.of(ISWRootService.class));
		// The manager was built on the dead service; registering the working one now lets the
		// retry after the first failure find the service again and succeed.
		register(service);
		assertEquals(0, root.writeMac("00:11:22:33:44:55"));
		assertEquals("00:11:22:33:44:55", root.readMac());
	}

	@Test
	public void remoteExceptionTwiceGivesFallbacks() throws Exception {
		root = managerFor(DeadService.of(ISWRootService.class));
		// writeMac reports 0 even when both attempts fail, while the reads and queries below fall
		// back to null or -1.
		assertEquals(0, root.writeMac("00:11:22:33:44:55"));
		assertNull(root.readMac());
		assertEquals(-1, root.getSystemStatus());
		assertEquals(-1, root.lanCheck(1));
		assertNull(root.ping(new SWPingRequest()));
		assertEquals(-1, root.updateLogo("/"));
	}
}
