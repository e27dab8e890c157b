/*
 * Round-trips 002's Parcelables through raw Parcel bytes: bytes marshals what writeToParcel
 * writes, and rebuild loads it into a fresh Parcel and calls the CREATOR. The dperf and I2C types
 * are checked field by field through getters. SWTracerouteResult, which has no setters, is built
 * from a hand-written layout and must write that layout back byte for byte.
 */
package net.dortatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each of this module's Parcelables written to a Parcel and rebuilt through its CREATOR keeps its fields. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {
	static byte[] bytes(Parcelable object) {
		Parcel parcel = Parcel.obtain();
		object.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	static <T> T rebuild(byte[] bytes, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// Rewinds because unmarshall leaves the read position at the end of the loaded data.
		parcel.setDataPosition(0);
		T object = creator.createFromParcel(parcel);
		parcel.recycle();
		return object;
	}

	/** Has no setters: built from the layout readFromParcel reads, it must write that layout again. */
	@Test
	public void tracerouteResult() {
		Parcel parcel = Parcel.obtain();
		// Same layout as in 001's test: two strings as byte arrays, six ints, then the hop
		// strings, with the last int matching their number.
		parcel.writeByteArray("Complete".getBytes());
		parcel.writeByteArray("10.0.0.3".getBytes());
		parcel.writeInt(100);
		parcel.writeInt(32);
		parcel.writeInt(16);
		parcel.writeInt(4);
		parcel.writeInt(7);
		parcel.writeInt(2);
		parcel.writeByteArray("hop one".getBytes());
		parcel.writeByteArray("hop two".getBytes());
		byte[] layout = parcel.marshall();
		parcel.recycle();
		SWTracerouteResult result = rebuild(layout, SWTracerouteResult.CREATOR);
		// The third int, 16, is read as the max hop count.
		assertEquals(16, result.getMaxHopCount());
		assertEquals(Arrays.asList("hop one", "hop two"), result.getHopResults());
		// Exact bytes: writeToParcel must repeat readFromParcel's order and number of fields.
		assertArrayEquals(layout, bytes(result));
	}

	@Test
	public void dperfRequestAndResult() {
		SWDpRequestInfo request = new SWDpRequestInfo();
		request.setInterfaceName("eth0");
		request.setType("udp");
		request.setTimeout(1000);
		request.setCycle(20);
		request.setCount(5);
		request.setMac("00:11:22:33:44:55");
		SWDpRequestInfo req = rebuild(bytes(request), SWDpRequestInfo.CREATOR);
		assertEquals("eth0", req.getInterfaceName());
		assertEquals("udp", req.getType());
		assertEquals(1000, req.getTimeout());
		assertEquals(20, req.getCycle());
		assertEquals(5, req.getCount());
		assertEquals("00:11:22:33:44:55", req.getMac());

		SWDpResultInfo result = new SWDpResultInfo();
		result.setInterfaceName("eth0");
		result.setmFrameLossRate(0.25f);
		result.setDelay(12);
		result.setShake(3);
		SWDpResultInfo res = rebuild(bytes(result), SWDpResultInfo.CREATOR);
		// The interface name is read back with getmInterfaceName, the name this getter has.
		assertEquals("eth0", res.getmInterfaceName());
		// A delta of 0 demands exact equality, which holds because 0.25 is exactly representable
		// as a float and a Parcel stores floats as their 32-bit value.
		assertEquals(0.25f, res.getFrameLossRate(), 0f);
		assertEquals(12, res.getDelay());
		assertEquals(3, res.getShake());
	}

	@Test
	public void i2cWriteRequest() {
		SWI2cWriteRequest request = new SWI2cWriteRequest();
		request.setChipType(1);
		request.setAction(2);
		request.setActionNu(3);
		request.setActionValue("ff");
		SWI2cWriteRequest req = rebuild(bytes(request), SWI2cWriteRequest.CREATOR);
		assertEquals(1, req.getChipType());
		assertEquals(2, req.getAction());
		assertEquals(3, req.getActionNu());
		assertEquals("ff", req.getActionValue());
	}
}
