/*
 * Carries a host string and a timeout across Binder as the input to RootManager.arpping. Callers
 * fill it through setters, writeToParcel flattens it, and CREATOR rebuilds it on the receiving
 * side by reading the fields back in the same order.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWArppingRequest implements Parcelable {
	private String mHost;
	private int mTimeout;
	public SWArppingRequest(){
		
	}
	private SWArppingRequest(Parcel in){
		readFromParcel(in);
	}
	public static final Parcelable.Creator<SWArppingRequest> CREATOR = new Parcelable.Creator<SWArppingRequest>() {

		@Override
		public SWArppingRequest createFromParcel(Parcel in) {
			return new SWArppingRequest(in);
		}
		@Override
		public SWArppingRequest[] newArray(int size) {
			return new SWArppingRequest[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	public String getHost() {
		return mHost;
	}
	public void setHost(String mHost) {
		this.mHost = mHost;
	}

	public int getmTimeout() {
		return mTimeout;
	}
	public void setTimeout(int timeout) {
		this.mTimeout = timeout;
	}
	/**
	 * Must read exactly what writeToParcel writes, in that order: host bytes first, then the
	 * timeout.
	 */
	public void readFromParcel(Parcel in) {
		byte[] host = in.createByteArray();
		mHost = new String(host);
		mTimeout = in.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mHost must be set before parcelling, because getBytes is called on it.
		dest.writeByteArray(mHost.getBytes());
		dest.writeInt(mTimeout);
	}
	
}
