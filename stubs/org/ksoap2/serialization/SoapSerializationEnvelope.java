/*
 * Stand-in for kSOAP2's SoapSerializationEnvelope (kSOAP2 is served by no registry reachable
 * here): writes its SoapObject as a SOAP 1.1 envelope and reads the call's result back from
 * the answer, throwing on a SOAP fault.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public Object bodyOut;
    public boolean dotNet;
    public String encodingStyle;
    Object bodyIn;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    /** The request as a SOAP 1.1 envelope, the call's element in its own namespace. */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(request.name).append(" xmlns=\"")
                .append(escape(request.namespace)).append("\">");
        for (PropertyInfo p : request.properties) {
            xml.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
                    .append("</").append(p.name).append('>');
        }
        return xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the answer: the text of the first child of the response element, or throws its fault. */
    public void parseResponse(byte[] answer) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer))
                    .getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Not a SOAP answer", e);
        }
        Element response = firstElement(body);
        if (response == null) {
            throw new IOException("Empty SOAP body");
        }
        if ("Fault".equals(response.getLocalName())) {
            throw new IOException("SOAP fault: " + response.getTextContent().trim());
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null : result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
