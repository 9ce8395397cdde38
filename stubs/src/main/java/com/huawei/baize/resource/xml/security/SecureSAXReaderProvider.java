// Stand-in for the platform's hardened XML reader: a dom4j SAXReader with DTDs and external entities off.
package com.huawei.baize.resource.xml.security;

import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public final class SecureSAXReaderProvider {
    private SecureSAXReaderProvider() {
    }

    public static SAXReader newSAXReader() throws SAXException {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return reader;
    }
}
