package net.dortatra;

import net.dortatra.standin.StandInRootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

/**
 * Registers the stand-in for the device's "SWRootService" and runs a few RootManager and
 * SWYaoLaiTool jobs on it:
 * mvn -B -q test -Dtest=RootManagerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RootManagerExample {
	@Test
	public void run() {
		ShadowServiceManager.addBinderService("SWRootService", ISWRootService.class, new StandInRootService());
		RootManager root = RootManager.getInstance(RuntimeEnvironment.getApplication());

		root.writeMac("00:11:22:33:44:55");
		System.out.println("002 readMac: " + root.readMac());
		root.writeSN("SN-0002");
		// No trim here: 002's readSN returns the stored text exactly, as its test asserts.
		System.out.println("002 readSN: " + root.readSN());
		root.setGpioValue(1, 4, 1);
		System.out.println("002 getGpioValue(1, 4): " + root.getGpioValue(1, 4));
		root.setLedStatus(RootManager.LedID.SW_LED_POWER, RootManager.LedStatus.SW_LED_BLINK);
		System.out.println("002 getLedStatus(SW_LED_POWER): " + root.getLedStatus(RootManager.LedID.SW_LED_POWER));

		SWPingRequest ping = new SWPingRequest();
		ping.setHost("127.0.0.1");
		ping.setCount(3);
		ping.setTimeout(1000);
		System.out.println("002 ping 127.0.0.1: " + root.ping(ping));

		SWYaoLaiTool tool = SWYaoLaiTool.getInstance(RuntimeEnvironment.getApplication());
		int fd = tool.openSerial("/dev/ttyS1".getBytes());
		tool.setSerialParams(fd, 115200, 8, 1, 0);
		tool.writeSerialData(fd, 3, 100, new byte[] { 0x55, 0x01, 0x02 });
		byte[] received = new byte[8];
		// Reads at most 8 bytes; count says how many arrived, 3 here, so copyOf prints only those:
		// [85, 1, 2].
		int count = tool.readSerialData(fd, received.length, 100, received);
		System.out.println("002 serial fd " + fd + " looped back: " + Arrays.toString(Arrays.copyOf(received, count)));
		tool.closeSerial(fd);
	}
}
