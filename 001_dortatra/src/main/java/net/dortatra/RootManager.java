/*
 * Forwards hardware, identity and network-diagnostic requests from an app to a system service
 * registered as "SWRootService", reached over Binder through the ISWRootService interface.
 * getInstance creates a single process-wide instance, and its constructor looks the service up
 * once. Each public method then checks that handle and makes one delegated call. Strings become
 * byte arrays before crossing, and read methods hand the service a fixed-size buffer and decode it
 * afterwards. A RemoteException is printed and replaced by a fallback value (0, -1 or null
 * depending on the method), while a missing service surfaces to the caller as a RuntimeException.
 */
package net.dortatra;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

public class RootManager { 
	/**
	 * Holds the one shared instance; it is written only inside the synchronized getInstance.
	 */
	private static RootManager sRootManager;
	/**
	 * Binder proxy resolved once in the constructor; if the service was not registered at that
	 * moment this stays null, and every method below throws, because nothing repeats the lookup.
	 */
	private ISWRootService mRootService;
	
	private RootManager(Context context){
		// ServiceManager.getService yields null when no service of that name is registered, and
		// the generated asInterface passes null through, so the per-method null checks catch that
		// case.
		mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
	}
	/**
	 * Synchronized so two threads cannot both see null and build two instances; the context
	 * reaches the constructor only on the first call, and later calls get the existing instance
	 * whatever context they pass.
	 */
	public synchronized static RootManager getInstance(Context context){
		if(sRootManager == null){
			sRootManager = new RootManager(context);
		}
		return sRootManager;
	}
	/*
	 * @param: phyAddr:phyical address 
	 * @param: value:set value
	 * @param: mask
	 */
	public int setRegValue(long phyAddr,long value,long mask){
		// The null check sits inside try but throws a RuntimeException, which the RemoteException
		// handler does not catch, so it reaches the caller; every method below repeats this
		// pattern.
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			// Address, value and mask go to the service unchanged; how the mask is applied is
			// decided there. After a RemoteException control falls through to return 0, so 0 also
			// stands for a failed call.
			return mRootService.setRegValue(phyAddr, value, mask);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Returns the 64-bit value the service reports for the physical address, or 0 after a Binder
	 * failure.
	 */
	public long getRegValue(long phyAddr){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getRegValue(phyAddr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * set gpio value
	 */
	public int setGpioValue(int _group,int _offset,int _newval){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			// Group and offset together select one pin; both go to the service as given, with no
			// range check on this side.
			return mRootService.setGpioValue(_group, _offset, _newval);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * get gpio value
	 */
	public int getGpioValue(int _group,int _offset){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getGpioValue(_group, _offset);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * set gpio direction
	 */
	public int setGpioDir(int _group,int _offset,int _dir){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.setGpioDir(_group, _offset, _dir);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * get gpio direction
	 */
	public int getGpioDir(int _group,int _offset){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getGpioDir(_group, _offset);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Forwards an LED group and its new status; 0 comes back after a Binder failure.
	 */
	public int setLedStatus(int _group,int _status){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.setLedStatus(_group, _status);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public int getLedStatus(int _group){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getLedStatus(_group);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public int regCmdCtrl(String command){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			// The command is sent as its default-charset bytes with no terminator appended; a null
			// command throws NullPointerException before any Binder call is made.
			return mRootService.regCmdCtrl(command.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * @param: source mount point
	 * @param: mount target;
	 * @param: system type
	 * @param mount flag
	 */
	public int mount(String source,String target,String fsType,int flag){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			// Each of the three strings is encoded separately and must be non-null; flag is passed
			// through untouched.
			return mRootService.mount(source.getBytes(), target.getBytes(), fsType.getBytes(), flag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * @para: umount:mount target
	 * @para: flags:unmount flags
	 */
	public int unmount(String umount,int flags){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			// The target path is encoded the same way as the strings given to mount.
			return mRootService.unmount(umount.getBytes(), flags);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/*
	 * @param systemstatus
	 */
	public int setSystemStatus(int systemstatus){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.setSysStatus(systemstatus);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public int getSysStatus() {
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getSysStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A Binder failure here yields -1 rather than the 0 used by the setters above.
		return -1;
	}
	public SWPingResult ping(SWPingRequest req) {
		// A fresh, empty result object is made on each call and handed to the service with the
		// request; that same object is returned, holding whatever it contains after the remote
		// call. Null comes back only after a RemoteException.
		SWPingResult result = new SWPingResult();
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.ping(req, result);
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request/result pattern as ping, and traceroute below follows it too.
	 */
	public SWArppingResult arpping(SWArppingRequest req) {
		SWArppingResult result = new SWArppingResult();
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.arpping(req, result);
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public SWTracerouteResult traceroute(SWTracerouteRequest req) {
		SWTracerouteResult result = new SWTracerouteResult();
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.traceroute(req, result);
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * The address string is sent as its characters' bytes, not parsed into six octets.
	 */
	public int writeMac(String mac){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeMac(mac.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String readMac(){
		// Six-byte buffer given to the service; the result is made by decoding all six bytes with
		// the default charset, not by formatting them as hex digits.
		byte[] mac = new byte[6];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readMac(mac);
			return new String(mac);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int writeSN(String sn){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeSN(sn.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String readSN(){
		byte[] sn = new byte[64];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readSN(sn);
			return new String(sn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int writeChipId(String id){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeChipId(id.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String readChipId(){
		// 512-byte buffer, decoded whole like the serial-number buffer; the root, R2R and EL
		// readers below use the same size and decoding.
		byte[] id = new byte[512];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readChipId(id);
			return new String(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes bytes directly, so unlike the string-based writers no charset conversion happens.
	 */
	public int writeHdcpKey(byte[] id){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeHdcpKey(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public byte[] readHdcpKey(){
		// Returned as raw bytes instead of a decoded string; the array is always the 512-byte
		// buffer allocated here.
		byte[] hdcpkey = new byte[512];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readHdcpKey(hdcpkey);
			return hdcpkey;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public int writeRootKey(String id){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeRootKey(id.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String readRootKey(){
		byte[] id = new byte[512];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readRootKey(id);
			return new String(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int writeR2RKey(String id){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeR2RKey(id.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String readR2RKey(){
		byte[] id = new byte[512];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readR2RKey(id);
			return new String(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int writeEL(String id){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.writeEL(id.getBytes());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String readEL(){
		byte[] id = new byte[512];
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			mRootService.readEL(id);
			return new String(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * LAN check.
	 * @param count
	 * @return
	 */
	public int lanCheck(int count){
		// count is forwarded unchanged; -1 marks a Binder failure, as in miscIOctrl below.
		try {
				if(mRootService == null){
					throw new RuntimeException("rootservice is null !!!");
				}
				return mRootService.lanCheck(count);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return -1;
	}
	public int miscIOctrl(int num){
		try {
				if(mRootService == null){
					throw new RuntimeException("rootservice is null !!!");
				}
				return mRootService.miscIOctrl(num);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return -1;
	}
	/**
	 * The listener object is sent across with the request; the return value is the service's own,
	 * or -1 after a RemoteException.
	 */
	public int pcap(SWPcapRequest request,ISWPcapListener listener){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.pcap(request, listener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * Takes the same request and listener pair as pcap.
	 */
	public int stoppcap(SWPcapRequest request,ISWPcapListener listener){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.stoppcap(request, listener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * Each getCapture query below returns one int from the service, and -1 after a Binder failure.
	 */
	public int getCaptureSpareTime(){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureSpareTime();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	public int getCaptureStatus(){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	public int getCaptureMask(){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureMask();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	public int getCaptureNet(){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureNet();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	public int getCaptureSize(){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureSize();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * The three counters are Java ints passed by value, so only the returned int comes back to the
	 * caller; the arguments themselves are never updated.
	 */
	public int getCaptureStats(int ps_recv,int ps_drop,int ps_ifdrop){
		try {
			if(mRootService == null){
				throw new RuntimeException("rootservice is null !!!");
			}
			return mRootService.getCaptureStats(ps_recv, ps_drop, ps_ifdrop);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
