package com.zenbevio.secure.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VerifyCodeReceiver extends BroadcastReceiver {
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private static final String TAG = "VerifyCodeReceiver";
    private final Context mContext;
    private VerifyCodeInterceptListener mInterceptListener;

    public VerifyCodeReceiver(Context context) {
        mContext = context;
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    private static SmsMessage createFromPdu(byte[] pdu, String className) throws ClassNotFoundException,
            SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        Class clazzSmsMessage = Class.forName(className);
        Method method = clazzSmsMessage.getMethod("createFromPdu", byte[].class);
        Object smsMessageExt = clazzSmsMessage.newInstance();
        Object smsMessageBase = method.invoke(smsMessageExt, pdu);
        if (smsMessageBase != null) {
            Constructor<SmsMessage> smsMessageConstructor = SmsMessage.class.getDeclaredConstructor(Class
                    .forName("com.android.internal.telephony.SmsMessageBase"));
            smsMessageConstructor.setAccessible(true);
            return smsMessageConstructor.newInstance(smsMessageBase);
        } else {
            return null;
        }
    }

    private static SmsMessage createFromPduCdma(byte[] pdu) throws SecurityException, IllegalArgumentException,
            ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.cdma.SmsMessage");
    }

    private static SmsMessage createFromPduGsm(byte[] pdu) throws SecurityException, IllegalArgumentException,
            ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.gsm.SmsMessage");
    }

    public static SmsMessage[] getSmsMessage(Intent intent) {
        Object[] pdus;
        pdus = (Object[]) intent.getSerializableExtra("pdus");
        SmsMessage[] messages = null;
        if (pdus != null) {
            int nCount = pdus.length;
            messages = nCount > 0 ? new SmsMessage[nCount] : null;
            for (int i = 0; i < nCount; i++) {
                try {
                    SmsMessage message = null;
                    if ("GSM".equals(intent.getStringExtra("from"))) {
                        message = createFromPduGsm((byte[]) pdus[i]);
                    } else if ("CDMA".equals(intent.getStringExtra("from"))) {
                        message = createFromPduCdma((byte[]) pdus[i]);
                    } else {
                        message = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    if (message == null) {
                        message = createFromPduGsm((byte[]) pdus[i]);
                        if (message == null) {
                            message = createFromPduCdma((byte[]) pdus[i]);
                        }
                    }
                    if (message != null) {
                        messages[i] = message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return getSmsMessageByReflect(intent);
                } catch (Error e) {
                    e.printStackTrace();
                    return getSmsMessageByReflect(intent);
                }
            }
        }
        return messages;
    }

    private static SmsMessage[] getSmsMessageByReflect(Intent intent) {
        Object[] pdus;
        pdus = (Object[]) intent.getSerializableExtra("pdus");
        SmsMessage[] smsMessage = null;
        if (pdus != null) {
            int nCount = pdus.length;
            smsMessage = nCount > 0 ? new SmsMessage[nCount] : null;
            for (int i = 0; i < nCount; i++) {
                try {
                    SmsMessage message = createFromPduGsm((byte[]) pdus[i]);
                    if (message == null) {
                        message = createFromPduCdma((byte[]) pdus[i]);
                    }
                    if (message != null) {
                        smsMessage[i] = message;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                    break;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    break;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    break;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    break;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    break;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return smsMessage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED) && intent.getExtras() != null && mInterceptListener != null) {
            SmsMessage[] message = getSmsMessage(intent);
            if (message != null) {
                String smsBody = "";
                for (SmsMessage msg : message) {
                    if (msg == null) {
                        continue;
                    }
                    smsBody += msg.getMessageBody();
                }
                String verifyCode = mInterceptListener.doIntercept(smsBody);
                if (!TextUtils.isEmpty(verifyCode) && mInterceptListener != null) {
                    mInterceptListener.onVerifyCodeIntercept(verifyCode);
                }
            }
        }
    }

    public void register(VerifyCodeInterceptListener listener) {
        IntentFilter filter = new IntentFilter(SMS_RECEIVED);
        filter.setPriority(Integer.MAX_VALUE);
        mContext.registerReceiver(this, filter);
        mInterceptListener = listener;
    }

    public void unRegister() {
        try {
            mContext.unregisterReceiver(this);
            mInterceptListener = null;
        } catch (Exception e) {

        }
    }

    public interface VerifyCodeInterceptListener {
        public String doIntercept(String smsBody);

        public void onVerifyCodeIntercept(String verifyCode);
    }
}
