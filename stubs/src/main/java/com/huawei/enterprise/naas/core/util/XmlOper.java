// Stand-in for the platform's DOM lookups by element name (local name, any namespace).
package com.huawei.enterprise.naas.core.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

public class XmlOper {
    /** Every descendant element with the name. */
    public static Element[] getElementsByName(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            NodeList nodes = parent.getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                if (name.equals(localName(nodes.item(i)))) {
                    result.add((Element) nodes.item(i));
                }
            }
        }
        return result.toArray(new Element[0]);
    }

    /** The elements reached from the parent through child elements named by each step of the path. */
    public static Element[] getElementByPath(Element parent, String path, String separator) {
        List<Element> current = new ArrayList<>();
        if (parent != null) {
            current.add(parent);
        }
        for (String step : path.split(java.util.regex.Pattern.quote(separator))) {
            if (step.isEmpty()) {
                continue;
            }
            List<Element> next = new ArrayList<>();
            for (Element element : current) {
                for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element && step.equals(localName(child))) {
                        next.add((Element) child);
                    }
                }
            }
            current = next;
        }
        return current.toArray(new Element[0]);
    }

    /** The trimmed text of the first element on the path, or null. */
    public static String getElementValueByPath(Element parent, String path, String separator) {
        Element[] found = getElementByPath(parent, path, separator);
        return found.length == 0 ? null : getElementValue(found[0]);
    }

    public static String getElementValue(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
