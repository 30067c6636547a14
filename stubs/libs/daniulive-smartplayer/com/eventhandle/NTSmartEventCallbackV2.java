/* Stand-in for the Daniulive SmartPlayer SDK (vendor, not served by the registry): the native
 * player's event callback interface. */
package com.eventhandle;

public interface NTSmartEventCallbackV2 {
    void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3, String param4, Object param5);
}
