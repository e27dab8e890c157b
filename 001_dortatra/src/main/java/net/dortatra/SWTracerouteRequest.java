/*
 * Carries the settings for a traceroute diagnostic between Android processes as a Parcelable: a
 * state string, target host, timeout, data block size, hop limit and DSCP value. CREATOR rebuilds
 * an instance by calling readFromParcel. That method must read fields in the same order
 * writeToParcel writes them: two byte arrays for the strings, then four ints.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWTracerouteRequest implements Parcelable {
	private String mDiagState;
	private String mHost;
	private int mTimeout;
	private int mDataBlockSize;
	private int mMaxHopCount;
	private int mDscp;
	
	public SWTracerouteRequest() {

	}

	/**
	 * Used only by CREATOR, so an unparcelled instance never passes through the public
	 * constructor.
	 */
	private SWTracerouteRequest(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<SWTracerouteRequest> CREATOR = new Creator<SWTracerouteRequest>() {
		public SWTracerouteRequest createFromParcel(Parcel in) {
			return new SWTracerouteRequest(in);
		}

		public SWTracerouteRequest[] newArray(int size) {
			return new SWTracerouteRequest[size];
		}
	};

	public int describeContents() {
		return 0;
	}
	
	public String getDiagState() {
		return mDiagState;
	}
	
	public void setDiagState(String diagstate) {
		mDiagState = diagstate;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String host) {
		mHost = host;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	public int getDataBlockSize() {
		return mDataBlockSize;
	}

	public void setDataBlockSize(int dataBlockSize) {
		mDataBlockSize = dataBlockSize;
	}

	public int getMaxHopCount() {
		return mMaxHopCount;
	}

	public void setMaxHopCount(int maxHopCount) {
		mMaxHopCount = maxHopCount;
	}
	
	public int getDscp() {
		return mDscp;
	}

	public void setDscp(int dscp) {
		mDscp = dscp;
	}
	
	/**
	 * Strings arrive as byte arrays and are decoded with the platform default charset, to match
	 * getBytes in writeToParcel. Moving any read here without the matching write shifts every
	 * later field.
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
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mDiagState and mHost must be set before writing, because getBytes is called on them
		// directly and the default constructor leaves both null.
		dest.writeByteArray(mDiagState.getBytes());
		dest.writeByteArray(mHost.getBytes());
		dest.writeInt(mTimeout);
		dest.writeInt(mDataBlockSize);
		dest.writeInt(mMaxHopCount);
		dest.writeInt(mDscp);	
	}

}
