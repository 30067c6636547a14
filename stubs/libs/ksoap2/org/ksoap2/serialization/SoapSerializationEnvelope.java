/* Stand-in for the ksoap2-android library (org.ksoap2, not served by the registry): writes the
 * outgoing SoapObject as a SOAP 1.1 request and reads a response body back into SoapObject /
 * SoapPrimitive values. dotNet = true writes the parameters as elements of the method's namespace
 * (.NET document/literal); false writes them unqualified with xsi:type. */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String createRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut);
        }
        sb.append("</v:Body>");
        sb.append("</v:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject object) {
        String ns = object.getNamespace();
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        // In both modes the method element gets no id or c:root attribute here, while ksoap2
        // writes id="o0" c:root="1" on it.
        sb.append('<').append(tag);
        if (ns != null) {
            sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append('"');
        }
        sb.append('>');
        writeProperties(sb, object);
        sb.append("</").append(tag).append('>');
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                sb.append('<').append(name).append('>');
                writeProperties(sb, (SoapObject) value);
                sb.append("</").append(name).append('>');
            } else {
                writeProperty(sb, name, value);
            }
        }
    }

    private void writeProperty(StringBuilder sb, String name, Object value) {
        if (value == null) {
            sb.append('<').append(name).append(" i:nil=\"true\" />");
            return;
        }
        sb.append('<').append(name);
        if (!dotNet) {
            sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
        }
        sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double || value instanceof Float) {
            return "double";
        }
        // Any other value class is written as an xsd string from its toString here; ksoap2 throws
        // for a class that has no mapping or marshal registered.
        return "string";
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads a response document; the first element of the Body becomes bodyIn.
     * A Fault is thrown as SoapFault and leaves bodyIn unset.
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        int event = parser.getEventType();
        boolean inBody = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if ("Body".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
                    inBody = true;
                } else if (inBody) {
                    if ("Fault".equals(parser.getName())) {
                        throw readFault(parser);
                    }
                    bodyIn = readElement(parser);
                    return;
                }
            }
            event = parser.next();
        }
        throw new XmlPullParserException("no SOAP Body in response");
    }

    /** Parser on a START_TAG; returns a SoapObject when it has child elements, else a SoapPrimitive. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Attributes are not read, so an element marked i:nil="true" comes back here as an empty
        // SoapPrimitive, where ksoap2 gives null.
        String ns = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            }
            event = parser.next();
        }
        return object != null ? object : new SoapPrimitive(text.toString());
    }

    private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object fault = readElement(parser);
        String code = "";
        String message = "";
        if (fault instanceof SoapObject) {
            SoapObject f = (SoapObject) fault;
            for (int i = 0; i < f.getPropertyCount(); i++) {
                if ("faultcode".equals(f.getPropertyName(i))) {
                    code = String.valueOf(f.getProperty(i));
                } else if ("faultstring".equals(f.getPropertyName(i))) {
                    message = String.valueOf(f.getProperty(i));
                }
            }
        }
        return new SoapFault(code, message);
    }
}
