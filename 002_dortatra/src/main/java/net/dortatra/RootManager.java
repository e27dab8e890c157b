/*
 * Wraps the binder service registered under the name "SWRootService" in one process-wide instance,
 * and turns each public method into a single call on that interface. Strings are encoded to bytes
 * before they are sent. Reads pass a fixed-size buffer and use the length the service returns to
 * cut it down to a String or byte array. Most methods first check the cached service reference and
 * throw RuntimeException when it is null. Many also catch RemoteException, look the service up
 * again, store the new reference in the shared field and retry once. Failures come back as
 * per-method sentinels (0, -1 or null), with stack traces printed rather than rethrown.
 */
package net.dortatra;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.Arrays;

/**
 * The constructor is private, so getInstance is the only way to get an instance, and every caller
 * in the process shares the same service reference.
 */
public class RootManager {

    /**
     * Only some log lines use this tag; setLedStatus and writeChipId log under their own literal
     * tags instead.
     */
    private final String TAG = RootManager.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call and never cleared afterwards.
     */
    private static RootManager sRootManager;
    /**
     * Holds null when the lookup finds no service, because a generated Stub.asInterface returns
     * null for a null binder. The retry blocks reassign it, so a reconnect made inside one method
     * is used by every later call to any method.
     */
    private ISWRootService mRootService;

    /**
     * miscIOctrl sends ordinal(), so the declaration order is the code sent to the service:
     * SW_MISC_ERASE is 0 and SW_MISC_MULTI_UPGRADE is 5. Inserting or reordering constants changes
     * those codes.
     */
    public enum MiscCmd{
        SW_MISC_ERASE,
        SW_MISC_UPGRADE,
        SW_MISC_TC,
        SW_MISC_ANDROID,
        SW_MISC_PRODUCT_TEST,
        SW_MISC_MULTI_UPGRADE,
        ;

        /**
         * Reverses the ordinal for 0 through 5. For example, 3 gives SW_MISC_ANDROID. Any other
         * value, such as 6 or -1, matches no case and returns null, so callers must check the
         * result.
         */
        public static MiscCmd getMiscCmd(int cmd){
            MiscCmd miscCmd = null;
            switch (cmd){
                case 0:
                    miscCmd = MiscCmd.SW_MISC_ERASE;
                    break;

                case 1:
                    miscCmd = MiscCmd.SW_MISC_UPGRADE;
                    break;

                case 2:
                    miscCmd = MiscCmd.SW_MISC_TC;
                    break;

                case 3:
                    miscCmd = MiscCmd.SW_MISC_ANDROID;
                    break;

                case 4:
                    miscCmd = MiscCmd.SW_MISC_PRODUCT_TEST;
                    break;

                case 5:
                    miscCmd = MiscCmd.SW_MISC_MULTI_UPGRADE;
                    break;

            }
            return miscCmd;
        }
    }

    /**
     * setSystemStatus sends ordinal(), giving SW_SYS_SLEEP 0, SW_SYS_WAKEUP 1 and
     * SW_SYS_PRODUCTTEST 2. getSystemStatus returns the raw int without mapping it back to this
     * enum.
     */
    public enum SystemStatus{
        SW_SYS_SLEEP,
        SW_SYS_WAKEUP,
        SW_SYS_PRODUCTTEST,
    }
    /**
     * Codes are explicit and sent through getValue, so reordering the constants does not change
     * what reaches the service. Values run 0 through 5, then SW_LED_ALL jumps to 15.
     */
    public enum LedID{
        SW_LED_NULL(0),
        SW_LED_POWER(1),
        SW_LED_NETWORK(2),
        SW_LED_IR(3),
        SW_LED_USB1(4),
        SW_LED_USB2(5),
        SW_LED_ALL(15),
        ;
        private  int value = 0;
        private LedID(int value){
            this.value=value;
        }
        public int getValue(){
            return this.value;
        }
    }

    /**
     * The codes are not unique. SW_LED_ENABLE shares 0 with SW_LED_OFF, and SW_LED_DISABLE shares
     * 1 with SW_LED_ON. An int read back from getLedStatus therefore cannot be matched to a single
     * constant by value; 0 could be either.
     */
    public enum LedStatus{
        SW_LED_OFF(0),
        SW_LED_ON(1),
        SW_LED_ON_2(2),
        SW_LED_ON_3(3),
        SW_LED_BLINK(4),
        SW_LED_ENABLE(0),
        SW_LED_DISABLE(1),
        SW_LED_UNKNOW(255),
        ;
        private  int value = 0;
        private LedStatus(int value){
            this.value=value;
        }
        public int getValue(){
            return this.value;
        }
    }

    /**
     * The context argument is not used. Retry blocks run only after a RemoteException, which
     * cannot occur while the field is null, so a null stored here remains for the life of the
     * singleton.
     */
    private RootManager(Context context){
        mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
    }

    /**
     * The method is synchronized on the class, so two threads making the first call cannot build
     * two instances. Only the first caller's context reaches the constructor, and later arguments
     * are ignored.
     */
    synchronized public static RootManager getInstance(Context context){
        if(sRootManager==null){
            sRootManager = new RootManager(context);
        }
        return sRootManager;
    }

    /**
     * Forwards all three ints unchanged and does not retry. When a RemoteException occurs it
     * prints the trace and returns 0.
     */
    public int setRegValue(int address,int value ,int len){
        int ret = 0;

        try{
            // The catch below handles only RemoteException, so this RuntimeException reaches the
            // caller rather than becoming a return value.
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.setRegValue(address, value, len);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 0 both when the call fails and when the register reads 0, so the return value alone
     * cannot tell these apart.
     */
    public int getRegValue(int address){
        int ret = 0;

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.getRegValue(address);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards groupId, offset and value as given. It has no retry, and a RemoteException yields
     * 0.
     */
    public int setGpioValue(int groupId,int offset,int value){

        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.setGpioValue(groupId, offset, value);

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same shape as getRegValue: one attempt, and 0 when the call fails.
     */
    public int getGpioValue(int groupId,int offset){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.getGpioValue(groupId, offset);

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Forwards the direction value unchanged. A RemoteException yields 0 with no retry.
     */
    public int setGpioDir(int groupId,int offset,int dir){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.setGpioDir(groupId, offset, dir);

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Single attempt; 0 on RemoteException.
     */
    public int getGpioDir(int groupId,int offset){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.getGpioDir(groupId, offset);

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends the enums' getValue codes. For example, SW_LED_POWER with SW_LED_BLINK sends (1, 4).
     * After a RemoteException it looks the service up again, stores the result in the shared field
     * and retries once.
     */
    public int setLedStatus(LedID id,LedStatus status)
    {
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int ret = mRootService.setLedStatus(id.getValue(), status.getValue());
            Log.d("RootManager setLedStatus", " ret == " + ret);
            return ret;

        }catch(RemoteException e){

            // If the fresh lookup gives null, the RuntimeException escapes the method, because the
            // inner catch takes only RemoteException. A second RemoteException prints both traces
            // and falls through to return 0.
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.setLedStatus(id.getValue(), status.getValue());
            }catch(RemoteException err){
                err.printStackTrace();
            }

            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取灯的状态
     * @param id  获取哪个灯的状态
     * @return 返回状态，如下（INT）
     * enum LIGHT_STATUS_ON_OFF
     * {
     * SW_LED_OFF,				关
     * SW_LED_ON,				常开
     * SW_LED_ON_2,			    常开
     * SW_LED_ON_3,			    常开
     * SW_LED_BLINK,			闪
     * SW_LED_ENABLE,			开
     * SW_LED_DISABLE,			关
     * SW_LED_UNKNOW,			未知状态
     * };
     */
    public int getLedStatus(LedID id)
    {
        // After both attempts fail this returns 0, the same code as SW_LED_OFF and SW_LED_ENABLE,
        // so a 0 does not prove the service answered.
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getLedStatus(id.getValue());
        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.getLedStatus(id.getValue());
            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Encodes the parameter with the platform default charset (UTF-8 on Android). A null parameter
     * throws NullPointerException before any call. There is no retry, and a RemoteException yields
     * 0.
     */
    public int regCmdCtrl(String parameter){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.regCmdCtrl(parameter.getBytes());

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The three strings are encoded separately and the flags are passed unchanged. The retry
     * returns the service's value directly, while a double failure leaves ret at 0.
     */
    public int mount(String source,String target,String filesystemtype,int mountflags){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.mount(source.getBytes(), target.getBytes(), filesystemtype.getBytes(), mountflags);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.mount(source.getBytes(), target.getBytes(), filesystemtype.getBytes(), mountflags);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same reconnect-and-retry-once pattern as mount, returning 0 when both attempts fail.
     */
    public int unmount(String target,int flags){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.unmount(target.getBytes(), flags);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.unmount(target.getBytes(), flags);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends status.ordinal(). Unlike most retry methods, the second attempt assigns to ret instead
     * of returning, so both success paths end at the single return, and a double failure leaves 0.
     */
    public int setSystemStatus(SystemStatus status){
        int ret = 0;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.setSysStatus(status.ordinal());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                ret = mRootService.setSysStatus(status.ordinal());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * ret starts at -1, so -1 means neither attempt got a reply, while 0 is a real answer from the
     * service.
     */
    public int getSystemStatus(){
        int ret = -1;
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.getSysStatus();

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                ret = mRootService.getSysStatus();

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds a fresh result object for each call and passes it to the service together with the
     * request. A RemoteException returns null instead of that object, with no retry, so callers
     * must check for null.
     */
    public SWPingResult ping(SWPingRequest request){
        SWPingResult result = new SWPingResult();

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            mRootService.ping(request, result);
        }catch(RemoteException e){
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Same contract as ping: a new result per call, and null when the call fails.
     */
    public SWArppingResult arpping(SWArppingRequest request){
        SWArppingResult result = new SWArppingResult();

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            mRootService.arpping(request,result);
        }catch(RemoteException e){
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Same contract as ping: a new result per call, and null when the call fails.
     */
    public SWTracerouteResult traceroute(SWTracerouteRequest request){
        SWTracerouteResult result = new SWTracerouteResult();

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            mRootService.traceroute(request,result);
        }catch(RemoteException e){
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Sends the string exactly as given, colons included, whereas writeWifiMac strips them first.
     * A double failure returns 0.
     */
    public int writeMac(String mac){
        int ret = 0;

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.writeMac(mac.getBytes());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeMac(mac.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Allocates a 32-byte buffer, and the service returns how many bytes count. For example, a
     * return of 17 keeps the first 17 bytes. A count above 32 makes Arrays.copyOf pad with zero
     * bytes, and a negative count throws NegativeArraySizeException, which is not caught here.
     */
    public String readMac(){
        byte[] tmp = new byte[32];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int macLenth = mRootService.readMac(tmp);
            Log.d(TAG, "mac length=" + macLenth);
            byte[] mac = Arrays.copyOf(tmp, macLenth);
            return new String(mac);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                int macLenth = mRootService.readMac(tmp);
                Log.d(TAG, "mac length=" + macLenth);
                byte[] mac = Arrays.copyOf(tmp, macLenth);
                return new String(mac);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        // Reached only when both attempts threw RemoteException.
        return null;
    }

    /**
     * Returns the service's value from whichever attempt succeeds, or 0 when both fail.
     */
    public int writeSN(String sn){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            return mRootService.writeSN(sn.getBytes());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeSN(sn.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Uses a 64-byte buffer, trimmed to the returned length and then decoded with the default
     * charset.
     */
    public String readSN(){
        byte[] tmp = new byte[64];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int snLength = mRootService.readSN(tmp);
            Log.d(TAG, "sn length=" + snLength);
            byte[] sn = Arrays.copyOf(tmp, snLength);
            return new String(sn);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));

                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int snLength = mRootService.readSN(tmp);
                Log.d(TAG, "sn length=" + snLength);
                byte[] sn = Arrays.copyOf(tmp, snLength);
                return new String(sn);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    public int writeChipId(String id){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

			// The byte= part prints the array's identity string, not its contents. The length=
			// part gives the encoded byte count, for example 3 for "ABC".
			Log.d("ChipID",id+" byte="+id.getBytes()+" length="+id.getBytes().length);
            return mRootService.writeChipId(id.getBytes());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
				Log.d("ChipID",id+" byte="+id.getBytes()+" length="+id.getBytes().length);
                return mRootService.writeChipId(id.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Uses a 512-byte buffer with the same trimming as readMac, but logs no length.
     */
    public String readChipId(){
        byte[] tmp = new byte[512];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int chipidLength = mRootService.readChipId(tmp);
            byte[] id = Arrays.copyOf(tmp, chipidLength);
            return new String(id);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));

                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int chipidLength = mRootService.readChipId(tmp);
                byte[] id = Arrays.copyOf(tmp, chipidLength);
                return new String(id);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Passes the key bytes unchanged, with no charset conversion. Returns 0 when both attempts
     * fail.
     */
    public int writeHdcpKey(byte[] key){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            return mRootService.writeHdcpKey(key);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                return mRootService.writeHdcpKey(key);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the trimmed bytes themselves rather than a String, so the content is never decoded.
     * Returns null after two RemoteExceptions.
     */
    public byte[] readHdcpKey(){
        byte[] tmp = new byte[512];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int hdcpkeyLength = mRootService.readHdcpKey(tmp);
            return Arrays.copyOf(tmp, hdcpkeyLength);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int hdcpkeyLength = mRootService.readHdcpKey(tmp);
                return Arrays.copyOf(tmp, hdcpkeyLength);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Encodes the key string with the default charset and follows the single retry pattern,
     * returning 0 on double failure.
     */
    public int writeRootKey(String rootkey){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.writeRootKey(rootkey.getBytes());
        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeRootKey(rootkey.getBytes());
            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads into 512 bytes, trims to the returned length and decodes with the default charset.
     */
    public String readRootKey(){
        byte[] tmp = new byte[512];
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int rootKeyLenth = mRootService.readRootKey(tmp);
            byte[] rootkey = Arrays.copyOf(tmp, rootKeyLenth);
            return new String(rootkey);

        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int rootKeyLenth = mRootService.readRootKey(tmp);
                byte[] rootkey = Arrays.copyOf(tmp, rootKeyLenth);
                return new String(rootkey);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same encoding and retry pattern as writeRootKey.
     */
    public int writeR2RKey(String r2rKey){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.writeR2RKey(r2rKey.getBytes());

        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeR2RKey(r2rKey.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same trimming and retry pattern as readRootKey.
     */
    public String readR2RKey(){
        byte[] tmp = new byte[512];
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int r2rkeyLength = mRootService.readR2RKey(tmp);
            byte[] r2rKey = Arrays.copyOf(tmp, r2rkeyLength);
            return new String(r2rKey);

        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int r2rkeyLength = mRootService.readR2RKey(tmp);
                byte[] r2rKey = Arrays.copyOf(tmp, r2rkeyLength);
                return new String(r2rKey);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same encoding and retry pattern as writeRootKey.
     */
    public int writeEL(String el){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.writeEL(el.getBytes());

        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeEL(el.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same trimming and retry pattern as readRootKey.
     */
    public String readEL(){
        byte[] tmp = new byte[512];
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int elLength = mRootService.readEL(tmp);
            byte[] el = Arrays.copyOf(tmp, elLength);
            return new String(el);

        }catch (RemoteException e){
            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int elLength = mRootService.readEL(tmp);
                byte[] el = Arrays.copyOf(tmp, elLength);
                return new String(el);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Forwards cmd unchanged. Unlike the write methods, it returns -1 when both attempts fail.
     */
    public int lanCheck(int cmd){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.lanCheck(cmd);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));

                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                return mRootService.lanCheck(cmd);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Sends the ordinal; for example, SW_MISC_UPGRADE sends 1, which MiscCmd.getMiscCmd(1) maps
     * back. Returns -1 when both attempts fail.
     */
    public int miscIOctrl(MiscCmd cmd){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.miscIOctrl(cmd.ordinal());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));

                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                return mRootService.miscIOctrl(cmd.ordinal());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Hands the listener to the service together with the request. A single attempt is made, and a
     * RemoteException gives -1.
     */
    public int pcap(SWPcapRequest request,ISWPcapListener listener){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.pcap(request, listener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Takes the same request and listener pair as pcap. A single attempt is made, and -1 is
     * returned on RemoteException.
     */
    public int stoppcap(SWPcapRequest request,ISWPcapListener listener){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.stoppcap(request, listener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The capture getters below all make one attempt with no retry and return -1 after a
     * RemoteException.
     */
    public int getCaptureSpareTime(){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureSpareTime();

        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

	public int getCaptureStatus(){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureStatus();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

	public int getCaptureMask(){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureMask();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

	public int getCaptureNet(){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureNet();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

	public int getCaptureSize(){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureSize();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

	/**
	 * The three ints are passed by value, and only the returned int carries a result back.
	 */
	public int getCaptureStats(int recv,int drop,int ifdrop){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
            return mRootService.getCaptureStats(recv,drop,ifdrop);
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Key and value are encoded separately. The method retries once and returns 0 if both attempts
     * fail.
     */
    public int writeDevinfo(String key,String value){
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            return mRootService.writeDevinfo(key.getBytes(), value.getBytes());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.writeDevinfo(key.getBytes(), value.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Sends the encoded name as the lookup key and reads the answer into a 512-byte buffer. The
     * result is trimmed to the returned length and decoded.
     */
    public String readDevinfo(String name){
        byte[] tmp = new byte[512];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int devinfoLength = mRootService.readDevinfo(name.getBytes(), tmp);
            Log.d(TAG, "devinfo length=" + devinfoLength);
            byte[] devinfo = Arrays.copyOf(tmp, devinfoLength);
            return new String(devinfo);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                int devinfoLength = mRootService.readDevinfo(name.getBytes(), tmp);
                Log.d(TAG, "devinfo length=" + devinfoLength);
                byte[] devinfo = Arrays.copyOf(tmp, devinfoLength);
                return new String(devinfo);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Has no null check, so a null service causes a NullPointerException that reaches the caller,
     * because only RemoteException is caught. A RemoteException yields -1.
     */
    public int updateLogo(String path){
        int ret = -1;
        try {
            ret = mRootService.updateLogo(path.getBytes());
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same pattern as updateLogo: no null check, one attempt, and -1 on RemoteException.
     */
    public int dperf(SWDpRequestInfo requestInfo,ISWDperfListener listener){
        int ret = -1;
        try {
            ret = mRootService.dperf(requestInfo,listener);
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This catches Exception, so a null service or a null interfaceName is swallowed and reported
     * only as -1.
     */
    public int dperfServer(String interfaceName){
        int ret = -1;
        try {
            ret = mRootService.dperfServer(interfaceName.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Catches every Exception, so a null service or null path becomes -1 with a printed trace
     * instead of an exception.
     */
    public int updateFastplay(String path){
    	int ret = -1;
    	try{
    		ret =  mRootService.updateFastplay(path.getBytes());
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return ret;
    }

    /**
     * Returns the service's int unchanged, or -1 on RemoteException. With no null check, a null
     * service throws NullPointerException to the caller.
     */
    public int openSerial(byte[] deviceName){
        int ret = -1;
        try {
            ret = mRootService.openSerial(deviceName);
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns nothing, so a failed close shows up only as a printed stack trace.
     */
    public void closeSerial(int fd){
        try {
            mRootService.closeSerial(fd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards fd, length, timeout and the buffer as given, and returns -1 only when
     * RemoteException is thrown.
     */
    public int readSerialData(int fd, int length, int timeout, byte[] reciveBuffer){
        int ret = -1;
        try {
            ret = mRootService.readSerialData(fd, length, timeout, reciveBuffer);
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same contract as readSerialData, with the send buffer passed unchanged.
     */
    public int writeSerialData(int fd, int length, int timeout, byte[] sendBuffer){
        int ret = -1;
        try {
            ret = mRootService.writeSerialData(fd, length, timeout, sendBuffer);
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * All five settings are forwarded as plain ints, with -1 on RemoteException.
     */
    public int setSerialParams(int fd,int speed,int databits,int stopbits,int checkbits){
        int ret = -1;
        try {
            ret = mRootService.setSerialParams(fd, speed, databits, stopbits, checkbits);
            Log.d(TAG,"ret = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method and the six below catch every Exception, so a null service surfaces as -1 rather
     * than as a thrown exception. None of them retry.
     */
    public int setOtpIdWord(int otpFlag){
    	int ret = -1;
    	try {
    		ret = mRootService.setOtpIdWord(otpFlag);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    public int isMlcTimeOver2Yeays(){
    	int ret = -1;
    	try {
    		ret = mRootService.isMlcTimeOver2Yeays();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }    
    
    public int setSecureLine(int id, int value){
    	int ret = -1;
    	try {
    		ret = mRootService.setSecureLine(id, value);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    public int getSecureLine(int id){
    	int ret = -1;
    	try {
    		ret = mRootService.getSecureLine(id);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }    

    /**
     * Date and time are forwarded as two separate ints, unchanged.
     */
    public int setRtcClock(int date, int time){
    	int ret = -1;
    	try {
    		ret = mRootService.setRtcClock(date, time);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }

    /**
     * Returns whatever int the service gives, or -1 when the call throws.
     */
    public int getRtcClock(){
    	int ret = -1;
    	try {
    		ret = mRootService.getRtcClock();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    public int checkSciHardware(int id){
    	int ret = -1;
    	try {
    		ret = mRootService.checkSciHardware(id);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    

    /**
     * The null check's RuntimeException escapes to the caller. A RemoteException returns -1 with
     * no retry.
     */
    public int writeI2c(SWI2cWriteRequest request){
    	int ret = -1;
    	try {
            if (null == mRootService)
            {
                throw new RuntimeException("rootservice is null !!!");
            }
    		ret = mRootService.writeI2c(request);
    	}catch(RemoteException e){
    		
    		e.printStackTrace();  		
    	}
    	
    	return ret;
    }

    /*read the otp fuses*/
    public String queryOtpFuses()
    {
        // Uses a 1024-byte buffer, the largest read buffer in this class, and the same
        // trim-and-decode steps as readMac.
        byte[] tmp = new byte[1024];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int len = mRootService.queryOtpFuses(tmp);
            Log.d(TAG, "queryOtpFuses length=" + len);
            byte[] fuses = Arrays.copyOf(tmp, len);
            return new String(fuses);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int len = mRootService.queryOtpFuses(tmp);
                Log.d(TAG, "queryOtpFuses length=" + len);
                byte[] fuses = Arrays.copyOf(tmp, len);
                return new String(fuses);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

    /*set fuses and name*/
    public int setOtpFuse(String name, String fuse)
    {
    	// Name and fuse are encoded separately. A single attempt is made, and -1 is returned on
    	// RemoteException.
    	int ret = -1;
    	try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }
    		ret = mRootService.setOtpFuse(name.getBytes(), fuse.getBytes());
    	}catch(RemoteException e){

    		e.printStackTrace();
    	}
    	
    	return ret;
	}

    /*get fuse by name*/
    public String getOtpFuse(String name)
    {
        // Because the catch takes every Exception, including the null-service RuntimeException, a
        // null name or a negative length, each of those failures returns null. There is no retry.
        byte[] tmp = new byte[1024];
    	try{
 
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int len = mRootService.getOtpFuse(name.getBytes(), tmp);
            Log.d(TAG, "getOtpFuse length=" + len);
            byte[] fuses = Arrays.copyOf(tmp, len);
            return new String(fuses);


    	}catch(Exception e){
    		
    		e.printStackTrace();
    		return null;

    	}

	}
    /**
     * cmd is encoded while parameter is sent as raw bytes. A single attempt is made, and -1 is
     * returned on RemoteException.
     */
    public int executeCommand(String cmd, byte[] parameter){
	   int ret = -1;
	   try{
	   if(null == mRootService){
        throw new RuntimeException("rootservice is null !!!");
        }
        ret = mRootService.executeCommand(cmd.getBytes(),parameter);
    	}catch(RemoteException e){
            e.printStackTrace();  		
    	}
    	
    	return ret;
    }    
    
    /**
     * Removes colons before sending. For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", 12
     * bytes. The value goes to the service's setWifiMac, with one retry and 0 on double failure.
     */
    public int writeWifiMac(String mac){
        int ret = 0;
        // A null mac skips this step but then throws NullPointerException at getBytes below, which
        // the RemoteException catch does not handle.
        if(null != mac && mac.contains(":")){            
            mac = mac.replaceAll(":","");
        }
        Log.d(TAG,"wifimac = " + mac);
        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            ret = mRootService.setWifiMac(mac.getBytes());

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));
                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }
                return mRootService.setWifiMac(mac.getBytes());

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Mirrors readMac with a 32-byte buffer but reads through the service's getWifiMac. A
     * colon-free value written by writeWifiMac is returned exactly as the service reports it.
     */
    public String readWifiMac(){
        byte[] tmp = new byte[32];

        try{
            if(null == mRootService){
                throw new RuntimeException("rootservice is null !!!");
            }

            int macLenth = mRootService.getWifiMac(tmp);
            Log.d(TAG, "mac length=" + macLenth);
            byte[] mac = Arrays.copyOf(tmp, macLenth);
            return new String(mac);

        }catch (RemoteException e){

            try{
                mRootService = ISWRootService.Stub.asInterface(ServiceManager.getService("SWRootService"));

                if(null == mRootService){
                    throw new RuntimeException("rootservice is null !!!");
                }

                int macLenth = mRootService.getWifiMac(tmp);
                Log.d(TAG, "mac length=" + macLenth);
                byte[] mac = Arrays.copyOf(tmp, macLenth);
                return new String(mac);

            }catch(RemoteException err){
                err.printStackTrace();
            }
            e.printStackTrace();
        }

        return null;
    }

}
