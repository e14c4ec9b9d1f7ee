/*
 * Sends SMS text through a lazily created singleton. It first tries a GeminiSmsManager class by
 * reflection so that a SIM slot can be chosen. If that class or method is missing, or the
 * reflective call throws, the message goes out through the default SmsManager and the slot index
 * is not used. The context from the first getInstance call is the one kept.
 */
package com.fennevik.specialfunction.util;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MessageManager {
    private static final String TAG = "MessageManager";
    private static MessageManager sInstance;
    private Context mContext;

    private MessageManager(Context context){
        mContext = context;
    }

    public static MessageManager getInstance(Context context){
        // Only the first caller's context is stored; later calls return the same instance and
        // ignore their argument.
        if (sInstance==null) sInstance = new MessageManager(context);
        return sInstance;
    }

    public void sendMessage(int iSlotID, String destinationAddress,
                            String scAddress, String text, PendingIntent sentIntent,
                            PendingIntent deliveryIntent) {
        try {
            Class<?> c = Class.forName("android.telephony.gemini.GeminiSmsManager");
            Method method = c.getMethod("sendTextMessageGemini", new Class[] {
                    String.class, String.class, String.class, int.class,
                    PendingIntent.class, PendingIntent.class });
            // The class object is passed as the receiver, which reflection ignores for a static
            // method; if the call throws for any reason, the catch below sends through the default
            // manager instead.
            method.invoke( c, new Object[] { destinationAddress, scAddress, text, iSlotID,
                    sentIntent, deliveryIntent });
        }catch (Exception e){
            Log.v(TAG, "sendMessage: not mtk chipset");
            // Text longer than 70 characters is split with divideMessage, and each part is sent as
            // a separate sendTextMessage call with the same sent and delivery intents. Shorter
            // text goes out in one call.
            if (text.length() > 70) {
				List<String> contents = SmsManager.getDefault().divideMessage(text);
				for (String sms : contents) {
					SmsManager.getDefault().sendTextMessage(destinationAddress, scAddress, sms, sentIntent, deliveryIntent);
				}
			} else {
				SmsManager.getDefault().sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
			}
        }

    }

    public void sendMultipartTextMessage(int iSlotID,
                                         String destinationAddress, String scAddress, ArrayList<String> parts,
                                         ArrayList<PendingIntent> sentIntents,
                                         ArrayList<PendingIntent> deliveryIntents) {
        try {
            Class<?> c = Class.forName("android.telephony.gemini.GeminiSmsManager");
            Method method = c.getMethod("sendMultipartTextMessageGemini", new Class[] {
                    String.class, String.class, ArrayList.class,int.class,
                    ArrayList.class, ArrayList.class });
            method.invoke( c, new Object[] { destinationAddress, scAddress, parts, iSlotID,
                    sentIntents, deliveryIntents });
        }catch (Exception e){
            Log.v(TAG, "sendMultipartTextMessage: not mtk chipset");
            // The fallback passes the caller's part and intent lists through unchanged; only the
            // slot index is dropped.
            SmsManager.getDefault().sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
        }

    }
}
