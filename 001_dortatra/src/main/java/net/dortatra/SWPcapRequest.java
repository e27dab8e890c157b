/*
 * Describes a packet-capture job sent to RootManager.pcap and stoppcap: interface, filter
 * expression, output file, packet count, duration and maximum file size. Callers only set fields;
 * the class has no getters. writeToParcel writes the values in a fixed order, and readFromParcel
 * reads them back in that same order.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWPcapRequest implements Parcelable {

	private String mDev;
	private String mFilterExp;
	private String mSaveFile;
	private int mNumPackets;
	private int mDuration;
	private int mMaxFilesize;
	public SWPcapRequest(){
		
	}
	private SWPcapRequest(Parcel in){
		readFromParcel(in);
	}
	public void setDev(String dev) {
		this.mDev = dev;
	}
	public void setFilterExp(String filterExp) {
		this.mFilterExp = filterExp;
	}
	public void setSaveFile(String saveFile) {
		this.mSaveFile = saveFile;
	}
	public void setNumPackets(int numPackets) {
		this.mNumPackets = numPackets;
	}
	public void setmDuration(int duration) {
		this.mDuration = duration;
	}
	public void setMaxFilesize(int maxFilesize) {
		this.mMaxFilesize = maxFilesize;
	}
	public static final Parcelable.Creator<SWPcapRequest> CREATOR = new Creator<SWPcapRequest>() {

		@Override
		public SWPcapRequest createFromParcel(Parcel source) {
			return new SWPcapRequest(source);
		}

		@Override
		public SWPcapRequest[] newArray(int size) {
			return new SWPcapRequest[size];
		}
	};
	/**
	 * Order must match writeToParcel exactly: three byte arrays, then three ints; swapping two int
	 * reads would silently exchange their values.
	 */
	public void readFromParcel(Parcel in) {
		mDev = new String(in.createByteArray());
		mFilterExp = new String(in.createByteArray());
		mSaveFile = new String(in.createByteArray());
		mNumPackets = in.readInt();
		mDuration = in.readInt();
		mMaxFilesize = in.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All three strings must be set first, since an unset one is null and getBytes would
		// throw.
		dest.writeByteArray(mDev.getBytes());
		dest.writeByteArray(mFilterExp.getBytes());
		dest.writeByteArray(mSaveFile.getBytes());
		dest.writeInt(mNumPackets);
		dest.writeInt(mDuration);
		dest.writeInt(mMaxFilesize);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
