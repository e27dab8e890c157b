/*
 * Carries a traceroute report across a Parcel: state, host, probe settings, response time and one
 * raw text line per hop. It has no setters, so its fields are filled only by readFromParcel,
 * reached through CREATOR and the private Parcel constructor. The hop count is written before the
 * hop lines, and the reader uses it to know how many byte arrays follow.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SWTracerouteResult implements Parcelable {
	private final String TAG = SWTracerouteResult.class.getSimpleName();
	// when trace route test run, diag state
	private String mDiagState;

	// IP address or host name
	private String mHost;

	// traceroute report timeout in milliseconds
	private int mTimeout;

	// traceroute report packet data block size in bytes
	private int mDataBlockSize;

	// traceroute report max hop count
	private int mMaxHopCount;

	// traceroute report dscp
	private int mDscp;

	// traceroute report response time
	private int mResponseTime;

	// the number of hops actually taken
	private int mNumofRouteHops;

	// traceroute raw data list
	private List<String> mHopResults;

	public static final Parcelable.Creator<SWTracerouteResult> CREATOR = new Parcelable.Creator<SWTracerouteResult>() {
		public SWTracerouteResult createFromParcel(Parcel in) {
			return new SWTracerouteResult(in);
		}

		public SWTracerouteResult[] newArray(int size) {
			return new SWTracerouteResult[size];
		}
	};

	public SWTracerouteResult() {

	}

	private SWTracerouteResult(Parcel in) {
		readFromParcel(in);
	}

	public int describeContents() {
		return 0;
	}

	public String getDiagState() {
		return mDiagState;
	}

	public String getHost() {
		return mHost;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public int getDataBlockSize() {
		return mDataBlockSize;
	}

	public int getMaxHopCount() {
		return mMaxHopCount;
	}

	public int getDscp() {
		return mDscp;
	}

	public int getResponseTime() {
		return mResponseTime;
	}

	public int getNumofRouteHops() {
		return mNumofRouteHops;
	}

	public List<String> getHopResults() {
		return mHopResults;
	}

	public void readFromParcel(Parcel source) {
		byte[] diagState = source.createByteArray();
		mDiagState = new String(diagState);
		byte[] buf = source.createByteArray();
		mHost = new String(buf);
		mTimeout = source.readInt();
		mDataBlockSize = source.readInt();
		mMaxHopCount = source.readInt();
		mDscp = source.readInt();
		mResponseTime = source.readInt();
		mNumofRouteHops = source.readInt();
		// With a hop count of zero or less, no list is built and no lines are read, so on a
		// freshly created instance getHopResults returns null.
		if (mNumofRouteHops > 0) {
			mHopResults = new ArrayList<String>();
			// Runs from 1 to the count inclusive, reading exactly that many lines. For 3 hops it
			// reads three arrays and logs HopResult[1] through HopResult[3].
			for (int i = 1; i <= mNumofRouteHops; i++) {
				String result = new String(source.createByteArray());
				Log.d(TAG, "HopResult[" + i + "]:" + result);
				mHopResults.add(result);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Log.d(TAG, "......writeToParcel......");
		dest.writeByteArray(mDiagState.getBytes());
		dest.writeByteArray(mHost.getBytes());
		dest.writeInt(mTimeout);
		dest.writeInt(mDataBlockSize);
		dest.writeInt(mMaxHopCount);
		dest.writeInt(mDscp);
		dest.writeInt(mResponseTime);
		// The count is written as is, then that many list entries follow. So mHopResults must hold
		// at least mNumofRouteHops lines, and mDiagState and mHost must be non-null.
		dest.writeInt(mNumofRouteHops);
		for (int i = 0; i < mNumofRouteHops; i++) {
			dest.writeByteArray(mHopResults.get(i).getBytes());
		}
	}
}
