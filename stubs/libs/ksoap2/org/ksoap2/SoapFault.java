/* Stand-in for the ksoap2-android library (org.ksoap2, not served by the registry): a SOAP Fault
 * answered by the server, thrown by HttpTransportSE.call. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
