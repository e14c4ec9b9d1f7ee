/*
 * Reads SIM data for a chosen slot, namely IMSI, ICCID and SIM state, through dual-SIM "Gemini"
 * methods on TelephonyManager found by reflection. When a method is absent, each getter falls back
 * to the standard single-SIM call, which ignores the slot. When the reflected call fails, it
 * returns its starting value: null for the strings, SIM_STATE_ABSENT for the state. HasSimCard
 * builds on getSimState, and getInstance keeps one instance tied to the first context it is given.
 */
package com.fennevik.firewall.services.activity.web;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PhoneUtils extends Object {
    private static final String TAG = "PhoneUtils";
    private Context mContext;
    private static PhoneUtils sInstance;
    
    private PhoneUtils(Context context) {
        mContext = context;
    }
    
    /**
     * Stores only the first context it receives; later calls return the same instance whatever
     * they pass, and creation uses no lock.
     */
    public static PhoneUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhoneUtils(context);
        }
        return sInstance;
    }
    
    public String getIMSI(int iSlotID) {
        String strIMSI = null;
        Method method = null;
        String srvcName = Context.TELEPHONY_SERVICE;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(srvcName);
        try {
            method = telephonyManager.getClass().getMethod("getSubscriberIdGemini", int.class);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "getIMSI: not mtk chipset");
            // Fallback path: returns the default subscription's IMSI, whatever slot was asked for.
            strIMSI = telephonyManager.getSubscriberId();
            return strIMSI;
        }
        try {
            // If the call fails with one of the caught exceptions, the stack trace is printed and
            // null is returned.
            strIMSI = (String) method.invoke(telephonyManager, iSlotID);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return strIMSI;
    }
    
    public String getICCID(int iSlotID) {
        String strICCID = null;
        String srvcName = Context.TELEPHONY_SERVICE;
        Method method = null;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(srvcName);
        try {
            method = telephonyManager.getClass().getMethod("getSimSerialNumberGemini", int.class);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "getICCID: not mtk chipset");
            // Fallback path: returns the default SIM's ICCID without regard to the slot.
            strICCID = telephonyManager.getSimSerialNumber();
            return strICCID;
        }
        try {
            strICCID = (String) method.invoke(telephonyManager, iSlotID);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return strICCID;
    }
    
    public int getSimState(int iSlotID) {
        // Starting as ABSENT means a failed reflected call reports no SIM.
        int iSimState = TelephonyManager.SIM_STATE_ABSENT;
        Method method = null;
        String srvcName = Context.TELEPHONY_SERVICE;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(srvcName);
        try {
            method = telephonyManager.getClass().getMethod("getSimStateGemini", int.class);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "getSimState: not mtk chipset");
            iSimState = telephonyManager.getSimState();
            return iSimState;
        }
        if (method != null) {
            try {
                // The reflected method returns a boxed Integer, which is unboxed here.
                iSimState = (Integer) method.invoke(telephonyManager, iSlotID);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return iSimState;
    }
    
    public boolean HasSimCard(int iSlotID) {
        int simState = getSimState(iSlotID);

        // Any state other than ABSENT counts as present, including states such as PIN required; a
        // failed lookup gives ABSENT and so false.
        return simState != TelephonyManager.SIM_STATE_ABSENT;
    }
}
