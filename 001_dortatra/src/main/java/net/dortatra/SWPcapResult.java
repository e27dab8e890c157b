/*
 * Wraps a single status string so it can cross Binder; the string travels as default-charset bytes
 * and is decoded again in readFromParcel.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWPcapResult implements Parcelable {
	private String mStatus;
	public SWPcapResult(){}
	private SWPcapResult(Parcel in){
		readFromParcel(in);
	}
	public void setStatus(String status){
		this.mStatus = status;
	}
	public static final Parcelable.Creator<SWPcapResult> CREATOR = new Creator<SWPcapResult>() {

		@Override
		public SWPcapResult createFromParcel(Parcel source) {
			return new SWPcapResult(source);
		}

		@Override
		public SWPcapResult[] newArray(int size) {
			return new SWPcapResult[size];
		}
	};
	
	public void readFromParcel(Parcel in) {
		byte[] status = in.createByteArray();
		mStatus = new String(status);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// setStatus must have been called with a non-null value before this runs.
		dest.writeByteArray(mStatus.getBytes());
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
