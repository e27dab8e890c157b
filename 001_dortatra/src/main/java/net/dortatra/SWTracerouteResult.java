/*
 * Holds a traceroute outcome: the request settings echoed back, plus response time, hop count and
 * one text entry per hop. It moves between processes as a Parcelable. It has no setters, so its
 * fields are filled only by readFromParcel, which CREATOR reaches. writeToParcel writes the hop
 * count before the hop entries, so the reader knows how many byte arrays follow.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SWTracerouteResult implements Parcelable {
	private final String TAG = SWTracerouteResult.class.getSimpleName();
	private String mDiagState;
	private String mHost;
	private int mTimeout;
	private int mDataBlockSize;
	private int mMaxHopCount;
	private int mDscp;
	private int mResponseTime;
	private int mNumofRouteHops;
	/**
	 * Stays null when the parcel reports no hops, so it is non-null only after a positive hop
	 * count was read.
	 */
	private List<String> mHopResults;
	
	public SWTracerouteResult() {

	}

	private SWTracerouteResult(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<SWTracerouteResult> CREATOR = new Creator<SWTracerouteResult>() {
		public SWTracerouteResult createFromParcel(Parcel in) {
			return new SWTracerouteResult(in);
		}

		public SWTracerouteResult[] newArray(int size) {
			return new SWTracerouteResult[size];
		}
	};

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
	
	public int getResponseTime(){
		return mResponseTime;
	}
	
	public int getNumofRouteHops(){
		return mNumofRouteHops;
	}
	
	/**
	 * Returns the list held by this object, which is null when the hop count read was zero or
	 * negative.
	 */
	public List<String> getHopResults(){
		return mHopResults;
	}

	
	/**
	 * The sender must write this exact sequence: diagState, host, timeout, data block size, max hop
	 * count, DSCP, response time, hop count, then one byte array per hop.
	 */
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
		
		// A count of zero or less skips allocation and leaves mHopResults null. For a count of 3,
		// three more byte arrays are read in hop order.
		if(mNumofRouteHops > 0){
			mHopResults = new ArrayList<String>();
			for(int i = 0; i < mNumofRouteHops; i++){
				buf = source.createByteArray();
				// Each hop entry is decoded with the default charset, the same as the header
				// strings.
				mHopResults.add(new String(buf));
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
		dest.writeInt(mNumofRouteHops);
		// The loop trusts mNumofRouteHops, so mHopResults must hold at least that many entries. A
		// count of zero writes nothing after the ints, which the reader handles by leaving the
		// list null.
		for(int i = 0; i < mNumofRouteHops; i++){
			dest.writeByteArray(mHopResults.get(i).getBytes());
		}
	}
}
