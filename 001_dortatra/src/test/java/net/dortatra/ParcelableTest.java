/*
 * Round-trips each of 001's Parcelables through raw Parcel bytes and checks what comes back. bytes
 * flattens an object with writeToParcel and marshall. rebuild loads those bytes into a fresh
 * Parcel and calls the type's CREATOR, so a test passes only if the writer and the CREATOR's
 * reader agree on field order and types. Requests are checked field by field through getters and
 * SWPingResult through toString. The pcap types are checked by comparing the bytes written before
 * and after the round trip, and SWTracerouteResult from a layout built by hand.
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

/** Each Parcelable written to a Parcel and rebuilt through its CREATOR keeps its fields. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {
	/**
	 * Writes with flags 0; the returned array is still used after recycle hands the Parcel back to
	 * the pool.
	 */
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
		// unmarshall leaves the read position at the end of the data it loaded; without rewinding
		// to 0, createFromParcel would start reading past every field.
		parcel.setDataPosition(0);
		T object = creator.createFromParcel(parcel);
		parcel.recycle();
		return object;
	}

	@Test
	public void pingRequestAndResult() {
		SWPingRequest request = new SWPingRequest();
		request.setHost("10.0.0.1");
		request.setCount(4);
		request.setTimeout(500);
		request.setBlockSize(56);
		// The timeout is read back through getmTimeout, the getter name this class has.
		SWPingRequest req = rebuild(bytes(request), SWPingRequest.CREATOR);
		assertEquals("10.0.0.1", req.getHost());
		assertEquals(4, req.getCount());
		assertEquals(500, req.getmTimeout());
		assertEquals(56, req.getBlockSize());

		SWPingResult result = new SWPingResult();
		result.setSuccessCount(3);
		result.setmFailureCount(1);
		result.setmAvgrageResponseTime(12);
		result.setMinResponseTime(9);
		result.setMaxResponseTime(20);
		result.setmStatus("Complete");
		// Compared as text, so the check covers the result's fields only as far as toString prints
		// them.
		assertEquals(result.toString(), rebuild(bytes(result), SWPingResult.CREATOR).toString());
	}

	@Test
	public void arppingRequestAndResult() {
		SWArppingRequest request = new SWArppingRequest();
		request.setHost("10.0.0.2");
		request.setTimeout(300);
		SWArppingRequest req = rebuild(bytes(request), SWArppingRequest.CREATOR);
		assertEquals("10.0.0.2", req.getHost());
		assertEquals(300, req.getmTimeout());

		SWArppingResult result = new SWArppingResult();
		result.setResultCode(SWArppingResult.SW_ARPPING_ADDR_CONFLICT);
		result.setMac(new byte[] { 1, 2, 3, 4, 5, 6 });
		SWArppingResult res = rebuild(bytes(result), SWArppingResult.CREATOR);
		assertEquals(SWArppingResult.SW_ARPPING_ADDR_CONFLICT, res.getResultCode());
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, res.getMac());
	}

	@Test
	public void tracerouteRequest() {
		SWTracerouteRequest request = new SWTracerouteRequest();
		request.setDiagState("Requested");
		request.setHost("10.0.0.3");
		request.setTimeout(100);
		request.setDataBlockSize(32);
		request.setMaxHopCount(16);
		request.setDscp(4);
		SWTracerouteRequest req = rebuild(bytes(request), SWTracerouteRequest.CREATOR);
		assertEquals("Requested", req.getDiagState());
		assertEquals("10.0.0.3", req.getHost());
		assertEquals(100, req.getTimeout());
		assertEquals(32, req.getDataBlockSize());
		assertEquals(16, req.getMaxHopCount());
		assertEquals(4, req.getDscp());
	}

	/** Has no setters: built from the layout readFromParcel reads, it must write that layout again. */
	@Test
	public void tracerouteResult() {
		Parcel parcel = Parcel.obtain();
		// Written by hand in the order readFromParcel reads: two strings as byte arrays, six ints,
		// then one byte array per hop; the last int, 2, matches the two hop strings after it.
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
		// The fifth int, 7, comes back as the response time.
		assertEquals(7, result.getResponseTime());
		assertEquals(Arrays.asList("hop one", "hop two"), result.getHopResults());
		// Byte-for-byte equality means writeToParcel must emit exactly what readFromParcel
		// consumed; a field written in another order, dropped or added fails here.
		assertArrayEquals(layout, bytes(result));
	}

	@Test
	public void pcapRequestAndResult() {
		SWPcapRequest request = new SWPcapRequest();
		request.setDev("eth0");
		request.setFilterExp("port 53");
		request.setSaveFile("/data/cap.pcap");
		request.setNumPackets(100);
		request.setmDuration(30);
		request.setMaxFilesize(4096);
		// Compares the bytes of the original and the rebuilt request rather than getters, so every
		// written field is covered and any field lost or reordered in the rebuild fails the check.
		assertArrayEquals(bytes(request), bytes(rebuild(bytes(request), SWPcapRequest.CREATOR)));

		SWPcapResult result = new SWPcapResult();
		result.setStatus("stopped");
		assertArrayEquals(bytes(result), bytes(rebuild(bytes(result), SWPcapResult.CREATOR)));
	}
}
