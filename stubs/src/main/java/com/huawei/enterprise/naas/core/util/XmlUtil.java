// Stand-in for the platform's XML text/DOM helpers (namespace-aware, DTDs and external entities off).
package com.huawei.enterprise.naas.core.util;

import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XmlUtil {
    private static DocumentBuilder builder() {
        DocumentBuilderFactory factory = SecureXmlFactoryProvider.newDocumentBuilderFactory();
        factory.setNamespaceAware(true);
        try {
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Document readXmlToDocument(String xml) throws SAXException, IOException {
        return builder().parse(new InputSource(new StringReader(xml)));
    }

    public static Document newDocument() {
        return builder().newDocument();
    }

    public static Document createDocumentCopy(Document document) {
        Document copy = newDocument();
        copy.appendChild(copy.importNode(document.getDocumentElement(), true));
        return copy;
    }

    public static String toString(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
