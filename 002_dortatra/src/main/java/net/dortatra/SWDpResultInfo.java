/*
 * Holds the outcome of one ping-style probe (interface name, loss rate, round-trip delay and
 * jitter) and moves it across a Parcel. writeToParcel and readFromParcel share one field order:
 * string, float, int, int.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWDpResultInfo implements Parcelable {
	private String mInterfaceName;// interface name
	private float mFrameLossRate;// ping packet loss rate
	private int mDelay;// ping round trip time
	private int mShake;// ping jitter

	public static final Parcelable.Creator<SWDpResultInfo> CREATOR = new Parcelable.Creator<SWDpResultInfo>() {
		public SWDpResultInfo createFromParcel(Parcel in) {
			return new SWDpResultInfo(in);
		}

		public SWDpResultInfo[] newArray(int size) {
			return new SWDpResultInfo[size];
		}
	};

	public SWDpResultInfo() {

	}

	/**
	 * Unlike the request type, this constructor is public, so callers may also rebuild an instance
	 * from a Parcel directly.
	 */
	public SWDpResultInfo(Parcel in) {
		readFromParcel(in);
	}

	public void readFromParcel(Parcel source) {
		mInterfaceName = new String(source.createByteArray());
		mFrameLossRate = source.readFloat();
		mDelay = source.readInt();
		mShake = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The interface name must be non-null before writing, because getBytes is called on it. It is
	 * encoded with the platform default charset and read back with the same.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(mInterfaceName.getBytes());
		dest.writeFloat(mFrameLossRate);
		dest.writeInt(mDelay);
		dest.writeInt(mShake);
	}

	public String getmInterfaceName() {
		return mInterfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.mInterfaceName = interfaceName;
	}

	public float getFrameLossRate() {
		return mFrameLossRate;
	}

	public void setmFrameLossRate(float frameLossRate) {
		this.mFrameLossRate = frameLossRate;
	}

	public int getDelay() {
		return mDelay;
	}

	public void setDelay(int delay) {
		this.mDelay = delay;
	}

	public int getShake() {
		return mShake;
	}

	public void setShake(int shake) {
		this.mShake = shake;
	}

}
