package net.dortatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.dortatra.standin.DeadService;
import net.dortatra.standin.StandInRootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** SWYaoLaiTool's serial port and fastplay jobs against the stand-in, and its -1 on a dead service. */
@RunWith(RobolectricTestRunner.class)
public class SWYaoLaiToolTest {
	private static SWYaoLaiTool toolFor(ISWRootService service) throws Exception {
		RootManagerTest.managerFor(service);
		return SWYaoLaiTool.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void serialPortLoopsBack() throws Exception {
		SWYaoLaiTool tool = toolFor(new StandInRootService());
		int fd = tool.openSerial("/dev/ttyS2".getBytes());
		assertEquals(0, tool.setSerialParams(fd, 9600, 8, 1, 0));
		assertEquals(2, tool.writeSerialData(fd, 2, 100, new byte[] { 0x55, 0x7f }));
		byte[] buffer = new byte[4];
		// Asks for 4 bytes, but only the 2 written are pending, so 2 come back.
		assertEquals(2, tool.readSerialData(fd, 4, 100, buffer));
		assertArrayEquals(new byte[] { 0x55, 0x7f }, Arrays.copyOf(buffer, 2));
		tool.closeSerial(fd);
		// After closeSerial the fd is gone, so setting its parameters fails.
		assertEquals(-1, tool.setSerialParams(fd, 9600, 8, 1, 0));
		assertEquals(-1, tool.updateFastplay("/no/such/fastplay".getBytes()));
	}

	@Test
	public void deadServiceGivesMinusOne() throws Exception {
		SWYaoLaiTool tool = toolFor(DeadService.of(ISWRootService.class));
		assertEquals(-1, tool.openSerial("/dev/ttyS2".getBytes()));
		assertEquals(-1, tool.writeSerialData(3, 1, 100, new byte[1]));
		// closeSerial returns nothing; on the dead service it only has to not throw.
		tool.closeSerial(3);
	}
}
