/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (ksoap2 is not served by any registry).
 * Only the members that WSClient calls: a named SOAP element with ordered properties.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    int getPropertyCount() {
        return values.size();
    }
}
