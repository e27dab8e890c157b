/*
 * Carries the settings of one ping-style probe (interface, protocol type, timeout, interval,
 * count, MAC) across a Binder Parcel. Callers fill it through the setters and hand it to
 * writeToParcel. The receiving side rebuilds it through CREATOR, which calls the private Parcel
 * constructor and so readFromParcel. Both methods walk the same six fields in the same order, and
 * that order is the wire format.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWDpRequestInfo implements Parcelable{
	private String mInterfaceName;// interface name
	private String mType;// ping protocol type icmp udp tcp
	private int mTimeout;// ping timeout
	private int mCycle;// ping packet time interval
	private int mCount;// ping packet count
	private String mMac;// ping mac Address

	public static final Parcelable.Creator<SWDpRequestInfo> CREATOR = new Parcelable.Creator<SWDpRequestInfo>() {
		public SWDpRequestInfo createFromParcel(Parcel in) {
			return new SWDpRequestInfo(in);
		}

		public SWDpRequestInfo[] newArray(int size) {
			return new SWDpRequestInfo[size];
		}
	};

	public SWDpRequestInfo() {

	}

	private SWDpRequestInfo(Parcel in) {
		readFromParcel(in);
	}
	
	public String getInterfaceName() {
		return mInterfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.mInterfaceName = interfaceName;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public void setTimeout(int timeout) {
		this.mTimeout = timeout;
	}

	public int getCycle() {
		return mCycle;
	}

	public void setCycle(int cycle) {
		this.mCycle = cycle;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		this.mMac = mac;
	}	

	/**
	 * Reads in exactly the order writeToParcel wrote: three byte-array strings split by three
	 * ints. Reordering either side shifts every later field. Strings are decoded with the platform
	 * default charset.
	 */
	public void readFromParcel(Parcel source) {
		mInterfaceName = new String(source.createByteArray());
		mType = new String(source.createByteArray());
		mTimeout = source.readInt();
		mCycle = source.readInt();
		mCount = source.readInt();
		mMac = new String(source.createByteArray());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Every String field must be set first, since getBytes on a null field throws
	 * NullPointerException. Unset int fields go out as 0.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(mInterfaceName.getBytes());
		dest.writeByteArray(mType.getBytes());
		dest.writeInt(mTimeout);
		dest.writeInt(mCycle);
		dest.writeInt(mCount);
		dest.writeByteArray(mMac.getBytes());
	}

}
