/*
 * Packs an I2C write command (chip type, action, action number and a string value) into a Parcel
 * and back. Fields are set through setters, written by writeToParcel and rebuilt by CREATOR via
 * readFromParcel. The three ints come first, then the value as a byte array.
 */
package net.dortatra;

import android.os.Parcel;
import android.os.Parcelable;

public class SWI2cWriteRequest implements Parcelable {
	private int mChipType;// the i2c chip type
	private int mAction;// action type
	private int mActionNu;// action nu
	private String mActionValue;// Action value

	public SWI2cWriteRequest() {
	}

	private SWI2cWriteRequest(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<SWI2cWriteRequest> CREATOR = new Parcelable.Creator<SWI2cWriteRequest>() {
		public SWI2cWriteRequest createFromParcel(Parcel in) {
			return new SWI2cWriteRequest(in);
		}

		public SWI2cWriteRequest[] newArray(int size) {
			return new SWI2cWriteRequest[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public int getChipType() {
		return mChipType;
	}

	public void setChipType(int mChipType) {
		this.mChipType = mChipType;
	}

	public int getAction() {
		return mAction;
	}

	public void setAction(int mAction) {
		this.mAction = mAction;
	}

	public int getActionNu() {
		return mActionNu;
	}

	public void setActionNu(int mActionNu) {
		this.mActionNu = mActionNu;
	}

	public String getActionValue() {
		return mActionValue;
	}

	public void setActionValue(String mActionValue) {
		this.mActionValue = mActionValue;
	}

	/**
	 * Must mirror writeToParcel exactly. The string is read last because it was written last, as a
	 * length-prefixed byte array taken by createByteArray.
	 */
	public void readFromParcel(Parcel source) {
		this.mChipType = source.readInt();
		this.mAction = source.readInt();
		this.mActionNu = source.readInt();
		this.mActionValue = new String(source.createByteArray());
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mChipType);
		dest.writeInt(mAction);
		dest.writeInt(mActionNu);
		// mActionValue must be non-null here, or getBytes throws NullPointerException.
		dest.writeByteArray(mActionValue.getBytes());
	}

}
