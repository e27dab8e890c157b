/*
 * Carries ping statistics back from the service: success and failure counts, average, minimum and
 * maximum response times, and a status string. RootManager.ping creates an empty instance, passes
 * it to the service and returns it. Serialization writes the five ints and then the status bytes,
 * and readFromParcel reads them back in that order. toString joins all six values into one line
 * for logging.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWPingResult implements Parcelable{
	private int mSuccessCount;
	private int mFailureCount;
	private int mAvgrageResponseTime;
	private int mMinResponseTime;
	private int mMaxResponseTime;
	/**
	 * Null until set; writeToParcel and toString both dereference it, so it needs a value before
	 * either is used.
	 */
	private String mStatus;
	public SWPingResult() {
	}

	private SWPingResult(Parcel in){
		this.readFromParcel(in);
	}
	public static final Parcelable.Creator<SWPingResult> CREATOR = new Parcelable.Creator<SWPingResult>() {

		@Override
		public SWPingResult createFromParcel(Parcel in) {
			return new SWPingResult(in);
		}

		@Override
		public SWPingResult[] newArray(int size) {
			return new SWPingResult[size];
		}
	};
	public int getSuccessCount() {
		return mSuccessCount;
	}
	public void setSuccessCount(int mSuccessCount) {
		this.mSuccessCount = mSuccessCount;
	}
	public int getFailureCount() {
		return mFailureCount;
	}
	public void setmFailureCount(int mFailureCount) {
		this.mFailureCount = mFailureCount;
	}
	public int getAvgrageResponseTime() {
		return mAvgrageResponseTime;
	}
	public void setmAvgrageResponseTime(int mAvgrageResponseTime) {
		this.mAvgrageResponseTime = mAvgrageResponseTime;
	}
	public int getMinResponseTime() {
		return mMinResponseTime;
	}
	public void setMinResponseTime(int mMinResponseTime) {
		this.mMinResponseTime = mMinResponseTime;
	}
	public int getMaxResponseTime() {
		return mMaxResponseTime;
	}
	public void setMaxResponseTime(int mMaxResponseTime) {
		this.mMaxResponseTime = mMaxResponseTime;
	}
	public String getStatus() {
		return mStatus;
	}
	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Five ints come before the status bytes; this read order mirrors writeToParcel and has to
	 * change together with it.
	 */
	public void readFromParcel(Parcel in) {
		mSuccessCount = in.readInt();
		mFailureCount = in.readInt();
		mAvgrageResponseTime = in.readInt();
		mMinResponseTime = in.readInt();
		mMaxResponseTime = in.readInt();
		byte[] status = in.createByteArray();
		mStatus = new String(status);
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mSuccessCount);
		dest.writeInt(mFailureCount);
		dest.writeInt(mAvgrageResponseTime);
		dest.writeInt(mMinResponseTime);
		dest.writeInt(mMaxResponseTime);
		dest.writeByteArray(mStatus.getBytes());
	}
	@Override
	public String toString() {
		// With counts 4 and 0, times 12, 10 and 15, and status "ok", this gives "success=4
		// failed=0 avgtime=12 mintime=10 maxtime=15 status=ok".
		return "success=" + mSuccessCount + " failed=" + mFailureCount + " avgtime=" + mAvgrageResponseTime +" mintime=" + mMinResponseTime + " maxtime=" +mMaxResponseTime + " status=" + new String(mStatus);
	}

	
}
