/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served by any registry).
 * Writes bodyOut as a SOAP 1.1 request and reads the reply's body into bodyIn.
 */
package org.ksoap2.serialization;

import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored and SOAP 1.1 is always written, whereas ksoap2 uses it to pick the
     * SOAP 1.0, 1.1 or 1.2 namespaces.
     */
    public SoapSerializationEnvelope(int version) {
    }

    /** The first property of the reply, as in ksoap2; null when the reply has none. */
    public Object getResponse() {
        SoapObject in = (SoapObject) bodyIn;
        return in == null || in.getPropertyCount() == 0 ? null : in.getProperty(0);
    }

    public String write() throws IOException {
        SoapObject out = (SoapObject) bodyOut;
        XmlSerializer xs = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xs.setOutput(writer);
        xs.startDocument("UTF-8", null);
        xs.setPrefix("v", ENV);
        xs.setPrefix("i", XSI);
        xs.setPrefix("n0", out.namespace);
        xs.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(out.namespace, out.name);
        for (int i = 0; i < out.getPropertyCount(); i++) {
            Object value = out.getProperty(i);
            // Each property is written without the xsi:type attribute that ksoap2 adds by default.
            xs.startTag("", out.names.get(i));
            if (value == null) {
                xs.attribute(XSI, "nil", "true");
            } else {
                xs.text(value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : value.toString());
            }
            xs.endTag("", out.names.get(i));
        }
        xs.endTag(out.namespace, out.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
        xs.endDocument();
        return writer.toString();
    }

    /** Reads the element inside the reply's Body: its child elements become the properties of bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, "UTF-8");
        int depth = -1;
        SoapObject result = null;
        for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Body".equals(p.getName())) {
                depth = p.getDepth();
            } else if (depth > 0 && p.getDepth() == depth + 1) {
                result = new SoapObject(p.getNamespace(), p.getName());
            } else if (result != null && p.getDepth() == depth + 2) {
                String name = p.getName();
                // A property with child elements makes nextText throw here, whereas ksoap2 builds
                // a nested SoapObject for it.
                result.addProperty(name, "true".equals(p.getAttributeValue(XSI, "nil")) ? null : p.nextText());
            }
        }
        if (result == null) {
            throw new XmlPullParserException("no SOAP body in the reply");
        }
        bodyIn = result;
    }
}
