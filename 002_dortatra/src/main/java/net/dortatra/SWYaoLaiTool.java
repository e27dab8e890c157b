package net.dortatra;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Thin client over the SWRootService binder; each call returns the service's result, or -1 when
 * the remote call fails.
 */
public class SWYaoLaiTool {
	private final String TAG = SWYaoLaiTool.class.getSimpleName();

	private ISWRootService mRootService;

	private static SWYaoLaiTool sInstance = null;
	
	/**
	 * The service handle is looked up once here and kept for the life of the singleton.
	 */
	private SWYaoLaiTool(Context context) {
		mRootService = ISWRootService.Stub.asInterface(ServiceManager
				.getService("SWRootService"));
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; later calls return it and
	 * ignore the context passed in.
	 */
	public static synchronized SWYaoLaiTool getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new SWYaoLaiTool(context);
		}
		return sInstance;
	}

	
	public int updateFastplay(byte[] path) {
		// -1 stays when RemoteException is caught, so callers cannot tell a remote failure from a
		// -1 returned by the service.
		int ret = -1;
		try {
			ret = mRootService.updateFastplay(path);
			Log.d(TAG, "ret = " + ret);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * @param deviceName serial device name
     * @return fd
     * <p>return the serial port fd<br></p>
     **/
	public int openSerial(byte[] deviceName) {
		int ret = -1;
		try {
			ret = mRootService.openSerial(deviceName);
			Log.d(TAG, "ret = " + ret);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	 /**
     * @param fd serial port fd
     * <p>closes the serial port<br></p>
     **/
	public void closeSerial(int fd){
		// A remote failure is only printed; the caller gets no signal that the port may still be
		// open.
		try {
			mRootService.closeSerial(fd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * @param fd serial port number
     * @param length read data
     * @param timeout timeout
     * @param reciveBuffer receive data buffer
     * <p>return the serial receive has read the data<br></p>
     **/
	public int readSerialData(int fd,int length,int timeout, byte[] reciveBuffer){
		// Same -1 convention as updateFastplay; length and timeout go to the service unchanged.
		int ret = -1;
		try {
			ret = mRootService.readSerialData(fd, length, timeout, reciveBuffer);
			Log.d(TAG, "ret = " + ret);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
		
	}

	/**
	 * @param fd serial port number
	 * @param length write data lenght
	 * @param timeout timeout
	 * @param sendBuffer send data buffer
	 * @return res
	 * <p>return the serial write has sent the data<br></p>
	 **/
	public int writeSerialData(int fd,int length,int timeout, byte[] sendBuffer){
		int ret = -1;
		try {
			ret = mRootService.writeSerialData(fd, length, timeout, sendBuffer);
			Log.d(TAG, "ret = " + ret);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
		
	}

	/**
	 * @param fd serial port number
	 * @param speed baud rate
	 * @param databits data bits
	 * @param stopbits stop bits
	 * @param checkbits parity bits
	 * @return ret
	 * <p>return the serial has successfully configured<br></p>
	 **/
	public int setSerialParams(int fd,int speed, int databits, int stopbits, int checkbits){
		// Parameters reach the service unchecked; -1 also results from a failed remote call.
		int ret = -1;
		 try {
			ret = mRootService.setSerialParams(fd, speed, databits, stopbits, checkbits);
			Log.d(TAG, "ret = " + ret);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
		
		
	}
}
