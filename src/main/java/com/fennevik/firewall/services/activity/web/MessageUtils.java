/*
 * Sends SMS on a chosen SIM slot through a dual-SIM GeminiSmsManager class that is looked up by
 * reflection. If the class, the method or the call itself fails, the text goes out through the
 * default SmsManager instead, and the slot is then ignored. Both methods follow this same
 * try-then-fallback path. The single instance is handed out by getInstance.
 */
package com.fennevik.firewall.services.activity.web;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MessageUtils extends Object {
    private static final String TAG = "MessageUtils";
    private Context mContext;
    private static MessageUtils sInstance;
    
    private MessageUtils(Context context) {
        mContext = context;
    }
    
    /**
     * Only the context from the first call is kept, and later arguments are ignored; creation uses
     * no lock, so two threads racing here could each build an instance.
     */
    public static MessageUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageUtils(context);
        }
        return sInstance;
    }
    
    public void sendMessage(int iSlotID, String destinationAddress, 
            String scAddress, String text, PendingIntent sentIntent, 
            PendingIntent deliveryIntent) {
        try {
            Class<?> c = Class
                    .forName("android.telephony.gemini.GeminiSmsManager");
            Method method = c.getMethod("sendTextMessageGemini", 
                    new Class[] {String.class, String.class, String.class, 
                        int.class, PendingIntent.class, PendingIntent.class});
            // The class object is the receiver, so this calls a static method; the slot is the
            // fourth argument, unlike the standard sendTextMessage order.
            method.invoke(c, new Object[] {destinationAddress, scAddress, 
                    text, iSlotID, sentIntent, deliveryIntent});
        } catch (Exception e) {
            // Any exception ends up here, including one thrown inside the Gemini send, so the
            // message then goes out on the default SIM.
            Log.v(TAG, "sendMessage: not mtk chipset");
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(destinationAddress, scAddress, 
                    text, sentIntent, deliveryIntent);
        }
        
    }
    
    public void sendMultipartTextMessage(int iSlotID, String destinationAddress, 
            String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, 
            ArrayList<PendingIntent> deliveryIntents) {
        try {
            Class<?> c = Class
                    .forName("android.telephony.gemini.GeminiSmsManager");
            Method method = c.getMethod("sendMultipartTextMessageGemini", 
                    new Class[] {String.class, String.class, ArrayList.class, 
                        int.class, ArrayList.class, ArrayList.class});
            // Same reflected pattern for long messages; the parts, sent and delivery lists are
            // passed through unchanged.
            method.invoke(c, new Object[] {destinationAddress, scAddress, 
                    parts, iSlotID, sentIntents, deliveryIntents });
        } catch (Exception e) {
            Log.v(TAG, "sendMultipartTextMessage: not mtk chipset");
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendMultipartTextMessage(destinationAddress, scAddress, 
                    parts, sentIntents, deliveryIntents);
        }
        
    }
}
