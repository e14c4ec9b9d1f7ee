/*
 * Stand-in for kSOAP2's PropertyInfo (kSOAP2 is served by no registry reachable here):
 * one named value of a SOAP request, as ThirdActivity fills it.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
