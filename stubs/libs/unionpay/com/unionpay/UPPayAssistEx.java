/* Stand-in for the UnionPay payment plugin com.unionpay (vendor SDK, not served by the registry).
 * Payment is not rebuilt and nothing is ever paid: startPay opens no payment screen and answers that
 * the payment plugin is not available. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
