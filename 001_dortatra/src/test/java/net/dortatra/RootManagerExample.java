package net.dortatra;

import net.dortatra.standin.StandInRootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Registers the stand-in for the device's "SWRootService" and runs a few RootManager jobs on it:
 * mvn -B -q test -Dtest=RootManagerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RootManagerExample {
	@Test
	public void run() {
		ShadowServiceManager.addBinderService("SWRootService", ISWRootService.class, new StandInRootService());
		RootManager root = RootManager.getInstance(RuntimeEnvironment.getApplication());

		root.writeMac("a1b2c3");
		System.out.println("001 readMac: " + root.readMac());
		root.writeSN("SN-0001");
		// trim drops any padding around the SN, as 001's test also trims what readSN returns.
		System.out.println("001 readSN: " + root.readSN().trim());
		root.setGpioValue(1, 4, 1);
		System.out.println("001 getGpioValue(1, 4): " + root.getGpioValue(1, 4));
		root.setLedStatus(2, 4);
		System.out.println("001 getLedStatus(2): " + root.getLedStatus(2));

		SWPingRequest ping = new SWPingRequest();
		ping.setHost("127.0.0.1");
		ping.setCount(3);
		ping.setTimeout(1000);
		System.out.println("001 ping 127.0.0.1: " + root.ping(ping));
	}
}
