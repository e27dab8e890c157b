/*
 * Bundles the parameters for RootManager.ping: host, count, timeout and block size. writeToParcel
 * emits the host as bytes followed by three ints, and readFromParcel, reached through CREATOR on
 * the receiving side, consumes them in the same order.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWPingRequest implements Parcelable {
	private String mHost;
	private int mCount;
	private int mTimeout;
	private int mBlockSize;
	
	public SWPingRequest(){
		
	}
	private SWPingRequest(Parcel in){
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator<SWPingRequest> CREATOR = new Parcelable.Creator<SWPingRequest>() {

		@Override
		public SWPingRequest createFromParcel(Parcel in) {
			return new SWPingRequest(in);
		}
		@Override
		public SWPingRequest[] newArray(int size) {
			return new SWPingRequest[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String host) {
		this.mHost = host;
	}

	public int getmTimeout() {
		return mTimeout;
	}

	public void setTimeout(int timeout) {
		this.mTimeout = timeout;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
	public int getCount() {
		return this.mCount;
	}
	public void setBlockSize(int blokSize) {
		this.mBlockSize = blokSize;
	}
	public int getBlockSize(){
		return mBlockSize;
	}
	/**
	 * The order must stay host, count, timeout, block size to match writeToParcel; because the
	 * last three are all ints, a swapped read would pass unnoticed and exchange their values.
	 */
	public void readFromParcel(Parcel in) {
		byte[] host = in.createByteArray();
		mHost = new String(host);
		mCount = in.readInt();
		mTimeout = in.readInt();
		mBlockSize = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mHost must be non-null here, since getBytes is called on it.
		dest.writeByteArray(mHost.getBytes());
		dest.writeInt(mCount);
		dest.writeInt(mTimeout);
		dest.writeInt(mBlockSize);
	}
	
}
