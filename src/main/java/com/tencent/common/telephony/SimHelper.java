/*
 * Detects once per process which dual-SIM telephony interface the device exposes and which slot
 * holds a SIM in state 5 (TelephonyManager.SIM_STATE_READY). It then uses that to read the
 * subscriber id through reflection. init builds the single instance from a context. The
 * constructor probes four interface families in a fixed order and records the family in
 * telephonyType, the first ready slot in simSlot, and the service objects it found.
 * getSubscriberId2 dispatches on telephonyType to the matching per-slot method and returns null
 * when no slot was found or any reflective call fails.
 */
package com.tencent.common.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.common.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// 通过各厂商的双卡接口反射读取 SIM 卡状态和 subscriber id
public class SimHelper {

    /**
     * Created only by init and never replaced afterwards; getInstance returns null until init has
     * run.
     */
    private static SimHelper instance = null;

    /**
     * -1 when no family was found. Otherwise 0 means CPTelephonyManager, 2 MSimTelephonyManager, 3
     * a TelephonyManager from "phone2", 4 some other "phone2" object, and 1 the Gemini methods on
     * TelephonyManager.
     */
    private int telephonyType;

    /**
     * -1 when neither slot reported state 5, otherwise 0 or 1. Slot 0 wins when both are ready.
     */
    private int simSlot;

    /**
     * Starts as the platform "phone" service. It is replaced by the getDefault() result for types
     * 0 and 2, and kept for types 1, 3 and 4.
     */
    private Object telephonyService;

    /**
     * Set only for types 3 and 4, where it holds the "phone2" object that serves slot 1.
     */
    private Object secondaryService;

    public static void init(Context context) {
        if (instance == null) {
            instance = new SimHelper(context);
        }
    }

    public static SimHelper getInstance() {
        return instance;
    }

    public SimHelper(Context context) {
        this.telephonyType = -1;
        this.simSlot = -1;
        this.telephonyService = null;
        this.secondaryService = null;

        // Fetched before probing because types 1, 3 and 4 keep using this platform service.
        this.telephonyService = context.getSystemService("phone");

        Class c = null;
        try {
            c = Class.forName("com.yulong.android.telephony.CPTelephonyManager");
        } catch (ClassNotFoundException e) {
        }
        if (c != null) {
            this.telephonyType = 0;
            try {
                this.telephonyService = invokeStaticMethod("com.yulong.android.telephony.CPTelephonyManager", "getDefault", null, null);
                // If any step here throws, telephonyType stays 0 and simSlot stays -1, so
                // getSubscriberId2 later returns null.
                Method gsmStateMethod = this.telephonyService.getClass().getDeclaredMethod("getDualSimState", new Class[] { Integer.TYPE });

                // This interface numbers slots from 1, so vendor slots 1 and 2 become simSlot 0
                // and 1. getSubscriberId2 maps them back the same way.
                int state1 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(1) })).intValue();
                int state2 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(2) })).intValue();

                if (state1 == 5) {
                    this.simSlot = 0;
                } else if (state2 == 5) {
                    this.simSlot = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                c = Class.forName("android.telephony.MSimTelephonyManager");
            } catch (ClassNotFoundException e) {
            }
            if (c != null) {
                this.telephonyType = 2;
                try {
                    this.telephonyService = invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
                    Method gsmStateMethod = this.telephonyService.getClass().getDeclaredMethod("getSimState", new Class[] { Integer.TYPE });
                    // MSimTelephonyManager numbers slots from 0, so they map straight onto
                    // simSlot.
                    int state1 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(0) })).intValue();
                    int state2 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(1) })).intValue();

                    if (state1 == 5) {
                        this.simSlot = 0;
                    } else if (state2 == 5) {
                        this.simSlot = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Object obj = null;
                try {
                    // Any exception from this lookup is logged and treated the same as no "phone2"
                    // service.
                    obj = context.getSystemService("phone2");
                } catch (Exception e) {
                    Logger.info("sosoMap", "Exception");
                    obj = null;
                }

                if (obj != null) {
                    // A TelephonyManager can later be called directly (type 3); any other object
                    // needs reflection (type 4).
                    if (obj instanceof TelephonyManager) {
                        this.telephonyType = 3;
                    } else {
                        this.telephonyType = 4;
                    }

                    this.secondaryService = obj;
                    try {
                        Method gsmStateMethod = this.secondaryService.getClass().getDeclaredMethod("getSimState", new Class[0]);
                        // Slot 0 is read from the platform service and slot 1 from the second
                        // object through its no-argument getSimState.
                        int state1 = ((TelephonyManager) this.telephonyService).getSimState();
                        int state2 = ((Integer) gsmStateMethod.invoke(this.secondaryService, new Object[0])).intValue();

                        if (state1 == 5) {
                            this.simSlot = 0;
                        } else if (state2 == 5) {
                            this.simSlot = 1;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Method geminiMethod;
                    try {
                        // The Gemini family is detected only by the presence of
                        // getCallStateGemini. If it is absent, telephonyType stays -1 and no
                        // subscriber lookup is possible.
                        geminiMethod = TelephonyManager.class.getDeclaredMethod("getCallStateGemini", new Class[] { Integer.TYPE });
                    } catch (Exception e) {
                        geminiMethod = null;
                    }

                    if (geminiMethod != null) {
                        this.telephonyType = 1;
                        try {
                            // getDeclaredMethod searches only the runtime class itself, not its
                            // superclasses, so an inherited method is not found and the catch
                            // leaves simSlot at -1.
                            Method gsmStateMethod = this.telephonyService.getClass().getDeclaredMethod("getSimStateGemini", new Class[] { Integer.TYPE });

                            int state1 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(0) })).intValue();
                            int state2 = ((Integer) gsmStateMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(1) })).intValue();

                            if (state1 == 5) {
                                this.simSlot = 0;
                            } else if (state2 == 5) {
                                this.simSlot = 1;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Invokes a declared static method by name. The Class passed as receiver is ignored for a
     * static method, and null paramTypes and params both mean no arguments.
     */
    private static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] params)
                                                                                                                     throws ClassNotFoundException,
                                                                                                                     IllegalAccessException,
                                                                                                                     NoSuchMethodException,
                                                                                                                     InvocationTargetException {
        Class cls = Class.forName(className);
        Method method = cls.getDeclaredMethod(methodName, paramTypes);

        // Allows the call to succeed even when the target method is not public.
        method.setAccessible(true);
        return method.invoke(cls, params);
    }

    public String getSubscriberId2() {
        // Returning before any reflection also covers telephonyType -1, because simSlot is only
        // set inside a detected family's branch.
        if (this.simSlot == -1) {
            return null;
        }
        try {
            Method subscriberIdMethod = null;

            // Every reflective case below assigns its own slot numbers; these initial values are
            // overwritten before use.
            int slot0 = 0;
            int slot1 = 1;
            switch (this.telephonyType) {
                case 2:
                    subscriberIdMethod = this.telephonyService.getClass().getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
                    slot0 = 0;
                    slot1 = 1;
                    break;
                case 0:
                    subscriberIdMethod = this.telephonyService.getClass().getDeclaredMethod("getDualSubscriberId", new Class[] { Integer.TYPE });
                    // This family counts slots from 1, matching the numbering used when the
                    // constructor probed it.
                    slot0 = 1;
                    slot1 = 2;
                    break;
                case 1:
                    subscriberIdMethod = this.telephonyService.getClass().getDeclaredMethod("getSubscriberIdGemini", new Class[] { Integer.TYPE });
                    slot0 = 0;
                    slot1 = 1;
                    break;
                case 3:
                    // No reflection is needed here: each slot has its own TelephonyManager.
                    if (this.simSlot == 0) {
                        return ((TelephonyManager) this.telephonyService).getSubscriberId();
                    }
                    return ((TelephonyManager) this.secondaryService).getSubscriberId();
                case 4:
                    if (this.simSlot == 0) {
                        return ((TelephonyManager) this.telephonyService).getSubscriberId();
                    }
                    // Slot 1 is read reflectively because the second object is not a
                    // TelephonyManager.
                    subscriberIdMethod = this.secondaryService.getClass().getDeclaredMethod("getSubscriberId", new Class[0]);
                    return (String) subscriberIdMethod.invoke(this.secondaryService, new Object[0]);
            }
            // Reached only for types 0, 1 and 2, where simSlot picks which of the two slot numbers
            // to pass.
            if (this.simSlot == 0) {
                return (String) subscriberIdMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(slot0) });
            }
            return (String) subscriberIdMethod.invoke(this.telephonyService, new Object[] { Integer.valueOf(slot1) });
        } catch (Exception e) {
        }
        // Any reflective failure, including a missing method or a wrong return type, ends here as
        // null.
        return null;
    }
}
