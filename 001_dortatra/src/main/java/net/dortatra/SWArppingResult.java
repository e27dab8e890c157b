/*
 * Holds an ARP probe outcome, a result code and a hardware-address byte array, so it can cross
 * Binder. The four constants name the possible result codes. RootManager.arpping creates an empty
 * instance and hands it to the service.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWArppingResult implements Parcelable {

	public static final int SW_ARPPING_ERROR = -1;
	public static final int SW_ARPPING_ADDR_CONFLICT = 0;
	public static final int SW_ARPPING_REPLY_OK = 1;
	public static final int SW_ARPPING_NO_REPLY = 2;

	private int mResultCode;
	/**
	 * Starts as six zero bytes, but setMac and readFromParcel can replace it with an array of any
	 * length.
	 */
	private byte[] mMac = new byte[6];
	
	public SWArppingResult() {
		
	}
	private SWArppingResult(Parcel in){
		readFromParcel(in);
	}
	public static final Parcelable.Creator<SWArppingResult> CREATOR = new Parcelable.Creator<SWArppingResult>(){

		@Override
		public SWArppingResult createFromParcel(Parcel in) {
			return new SWArppingResult(in);
		}
		@Override
		public SWArppingResult[] newArray(int size) {
			return new SWArppingResult[size];
		}
	};
	public int getResultCode() {
		return mResultCode;
	}
	public void setResultCode(int resultCode) {
		this.mResultCode = resultCode;
	}
	public byte[] getMac() {
		return mMac;
	}
	public void setMac(byte[] mac) {
		this.mMac = mac;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public void readFromParcel(Parcel in) {
		mResultCode = in.readInt();
		// createByteArray returns null when a null array was written, so mMac can end up null
		// here.
		mMac = in.createByteArray();
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mResultCode);
		out.writeByteArray(mMac);
	}
	
}
