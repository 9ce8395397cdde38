/*
 * Lazily loads configuration/license/n1Series.xml under the working directory and caches two
 * values from it. These are the value attribute of the first N1Series element and a key-to-value
 * map of all res elements, both read under the first support element of the first resource
 * element. Either getter parses the whole file when its own cache is null, and one parse fills
 * both. Parse failures are logged, not thrown, so a getter can return null and will try parsing
 * again on its next call.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class N1SeriesXmlParse {
    private static final Logger LOGEER = LoggerFactory.getLogger(N1SeriesXmlParse.class);

    private static String n1Series;
    /**
     * Assigned only after the map is fully built, so a non-null value seen through the volatile
     * read is complete.
     */
    private static volatile Map<String, String> supportMap;

    private N1SeriesXmlParse() {}

    static String getN1Series() {
        if (null != n1Series) {
            return n1Series;
        }
        init();
        return n1Series;
    }

    static Map<String, String> getSupportMap() {
        if (null != supportMap) {
            return supportMap;
        }
        init();
        return supportMap;
    }

    private static void init() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(true);
            // The parser rejects DOCTYPE declarations and disables external entities, external DTD
            // loading and XInclude, so the file is read as plain XML.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            final String xmlFilePath = System.getProperty("user.dir")
                    + File.separator + "configuration"
                    + File.separator + "license"
                    + File.separator + "n1Series.xml";
            Document doc = db.parse(xmlFilePath);
            NodeList resourceNodes = doc.getElementsByTagName("resource");
            // Each level takes only the first matching element; the file must contain resource,
            // support and N1Series, since item(0) returns null when the element is absent.
            Element resourceElement = (Element) resourceNodes.item(0);
            NodeList supportNodes = resourceElement.getElementsByTagName("support");
            Element supportElement = (Element) supportNodes.item(0);
            NodeList n1Nodes = supportElement.getElementsByTagName("N1Series");
            Element resElement = (Element) n1Nodes.item(0);
            // n1Series is set before the res loop, so a failure after this point leaves n1Series
            // cached but supportMap null, and only getSupportMap retries.
            n1Series = resElement.getAttribute("value");
            NodeList supportRes = supportElement.getElementsByTagName("res");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < supportRes.getLength(); i++) {
                resElement = (Element) supportRes.item(i);
                // A repeated key keeps the later res value; a missing attribute is read as an
                // empty string by getAttribute.
                map.put(resElement.getAttribute("key"), resElement.getAttribute("value"));
            }
            supportMap = map;
        } catch (ParserConfigurationException e) {
            LOGEER.error("[N1SeriesXmlParse] ParserConfigurationException, {}", e);
        } catch (IOException e) {
            LOGEER.error("[N1SeriesXmlParse] IOException, {}", e.getMessage());
        } catch (SAXException e) {
            LOGEER.error("[N1SeriesXmlParse] SAXException, {}", e);
        }
        // Covers both a failed parse and a partial one.
        if (null == n1Series || null == supportMap) {
            LOGEER.error("Parsing n1Series.xml failed!");
        }
    }
}
