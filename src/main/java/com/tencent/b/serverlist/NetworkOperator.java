/*
 * Lazily created singleton that reads the telephony network operator code and maps it to a small
 * operator type (0 to 3). The mapping is applied only for MCC "460"; any other code leaves the
 * stored type unchanged. The listener is called only when the mapped type differs from the stored
 * one, and getOperatorType exposes the stored type to the server list classes.
 */
package com.tencent.b.serverlist;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.nettrace.NetContext;
import com.tencent.nettrace.NetTracer;
import com.tencent.util.StringUtil;

public class NetworkOperator {
  private OperatorChangeListener listener;
  private static NetworkOperator instance;
  /**
   * Starts at 0, so the first read that maps to a non-zero type fires the listener.
   */
  private int operatorType = 0;

  private NetworkOperator() {
  }

  public static NetworkOperator getInstance() {
    if (instance == null) {
      instance = new NetworkOperator();
    }
    return instance;
  }

  public void setListener(OperatorChangeListener listener) {
    this.listener = listener;
  }

  public void readNetworkOperatorType() {
    TelephonyManager telephonyManager = (TelephonyManager) NetContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    String operator = telephonyManager.getNetworkOperator();
    NetTracer.log("readNetworkOperatorType", "operator=" + operator);

    if (StringUtil.isEmpty(operator)) {
      return;
    }
    // The code must be longer than three characters; the first three are the MCC and the rest the
    // MNC.
    if (operator.length() > 3) {
      String mcc = operator.substring(0, 3);
      String mnc;
      if (mcc != null && mcc.equals("460")) {
        mnc = operator.substring(3);
        // A non-numeric MNC leaves this at 0, which maps to type 1 like "00".
        int operatorType = 0;
        try {
          operatorType = Integer.parseInt(mnc);
        } catch (NumberFormatException nfe) {
        }

        int netType = 0;
        // Examples: "46001" gives MNC 1 and type 2, "46003" gives type 3, and "46009" gives type
        // 0.
        switch (operatorType) {
          case 0:
          case 2:
          case 7:
            netType = 1;
            break;
          case 1:
          case 6:
            netType = 2;
            break;
          case 3:
          case 5:
            netType = 3;
            break;
          default:
            netType = 0;
            break;
        }
        // Notifies only on an actual change, so repeated reads of the same operator trigger no
        // reload.
        if (this.operatorType != netType) {
          this.operatorType = netType;
          if (this.listener != null) {
            listener.onChanged();
          }
        }
        NetTracer.log("readNetworkOperatorType", "sNetOperator=" + this.operatorType);
      }
    }
  }

  public static int getOperatorType() {
    return getInstance().operatorType;
  }

  public static boolean isChinaMobile() {
    // True exactly when the stored type is 1.
    return getOperatorType() == 1;
  }
}
