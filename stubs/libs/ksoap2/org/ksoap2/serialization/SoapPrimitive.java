/* Stand-in for the ksoap2-android library (org.ksoap2, not served by the registry): a text value of
 * a response element; toString gives the text. */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
