/*
 * Loads a property XML file into a name-to-value map and, in its update form, rewrites one
 * property's value in that file. Each constructor first checks and canonicalises the path, then
 * parses the file, reading each child element of the root as one property whose "name" and "value"
 * child elements give the pair. In update mode the matching value element's text is replaced in
 * the DOM, the map takes the new value, and the whole document is written back over the same file
 * with two-space indentation. Lookups afterwards go through getValueByName, and parserCode is a
 * separate static helper that decrypts a ciphertext.
 */
package com.huawei.campus.accesscommon.cbb.util.xml;

import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.enterprise.naas.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML文件解析和更新
 *
 */
public class ParserXml {
    /**
     * 日志log
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ParserXml.class);

    /**
     * XML缩进长度
     */
    private static final String PROP_INDENT_AMOUNT = "{http://xml.apache.org/xslt}indent-amount";

    private static final String BOOLEAN_YES = "yes";

    private static final String STR_2 = "2";

    /**
     * 属性map
     */
    private Map<String, String> propertyMap = new HashMap<>();

    /**
     * 构造函数。
     *
     * @param fileName String 文件名称
     */
    public ParserXml(String fileName) {
        String filePath = buildSafeFilePath(fileName);
        // A rejected path leaves the map empty, so every getValueByName call returns null.
        if (null == filePath) {
            return;
        }
        parserXml(filePath, false, null, null);
    }


    /**
     * 构造函数。
     *
     * @param fileName String 文件名称
     * @param name String 属性名称
     * @param value String 属性值
     */
    public ParserXml(String fileName, String name, String value) {
        String filePath = buildSafeFilePath(fileName);
        if (null == filePath) {
            return;
        }
        parserXml(filePath, true, name, value);
    }

    private String buildSafeFilePath(String fileName) {
        String filePath = null;
        try {
            // The file is accepted only when FileUtil.isInSecureDir approves it; the canonical
            // path then resolves "." and ".." and symbolic links, so the later read and write use
            // the same resolved file.
            if (FileUtil.isInSecureDir(new File(fileName).toPath())) {
                filePath = new File(fileName).getCanonicalPath();
            } else {
                LOGGER.error("File path is not safe!");
                return null;
            }
        } catch (IOException e) {
            LOGGER.error("File getCanonicalPath failed!");
            return null;
        }
        return filePath;
    }


    private void write2File(String filename, Document document) {
        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            // Secure processing, plus empty access lists for external DTDs and stylesheets, keeps
            // the serialiser from fetching outside resources.
            tFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(PROP_INDENT_AMOUNT, STR_2);
            transformer.setOutputProperty(OutputKeys.INDENT, BOOLEAN_YES);
            DOMSource source = new DOMSource(document);
            // This overwrites the parsed file with the whole in-memory DOM, not only the changed
            // value.
            StreamResult result = new StreamResult(new File(filename));
            transformer.transform(source, result);
        } catch (TransformerException e) {
            LOGGER.error("write to File error{}", e);
        }
    }

    private void parserXml(String fileName, final boolean isUpdate, String key, final String value) {
        try {
            DocumentBuilderFactory dbf = SecureXmlFactoryProvider.newDocumentBuilderFactory();
            // setValidating makes the parser validate the document against the DTD it declares.
            dbf.setValidating(true);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document document = builder.parse(fileName);
            // The root element is taken directly, so a doctype, comment or processing instruction
            // before it is passed over.
            Node root = document.getDocumentElement();
            if (root != null) {
                propertyNodes(root.getChildNodes(), isUpdate, key, value);
                if (isUpdate) {
                    // The file is written only after every property has been walked, so a single
                    // save carries the change.
                    write2File(fileName, document);
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // A parse or I/O failure is only logged; the map stays empty and, in update mode, the
            // file is left unchanged.
            LOGGER.error("read XML has error");
        }
    }

    private void propertyNodes(NodeList propertyNodes, final boolean isUpdate, String key, final String value) {
        for (int i = 0; i < propertyNodes.getLength(); i++) {
            Node property = propertyNodes.item(i);
            // Comment nodes also pass this check, but they have no child elements, so buildValues
            // records nothing for them.
            if (property != null && property.getNodeType() != Node.TEXT_NODE) {
                buildValues(isUpdate, key, value, property);
            }
        }
    }

    /**
     * Pairs come from the property's direct child elements; when several "name" or "value"
     * children appear, the last of each wins, and a property lacking either one is skipped.
     */
    private void buildValues(boolean isUpdate, String key, String value, Node property) {
        NodeList nodes = property.getChildNodes();
        String name = null;
        String prop = null;
        for (int j = 0; j < nodes.getLength(); j++) {
            Node node = nodes.item(j);
            if (node != null && node.getNodeType() != Node.TEXT_NODE) {
                if ("name".equals(node.getNodeName())) {
                    name = node.getTextContent();
                }
                if ("value".equals(node.getNodeName())) {
                    prop = node.getTextContent();
                }
                // The check runs per child in document order, so a value element's text is
                // replaced only when its name element comes before it. If value comes first, the
                // map still gets the new value, because prop is overwritten once the name matches,
                // but the file text stays as it was. The name comparison ignores case.
                if (isUpdate && key.equalsIgnoreCase(name)) {
                    prop = value;
                    // 元素节点的值需通过文本内容更新
                    if ("value".equals(node.getNodeName())) {
                        node.setTextContent(value);
                    }
                }
            }
        }
        if (null != name && null != prop) {
            // A later property with the same name replaces the earlier entry.
            propertyMap.put(name, prop);
        }
    }
    /**
     * 根据键值获取属性。
     *
     * @param name String 属性名称
     * @return property 属性值
     */
    public String getValueByName(String name) {
        return propertyMap.get(name);
    }

    /**
     * 解析密文。
     *
     * @param code String 需要解析的密文
     * @return plaintext 明文
     */
    public static String parserCode(String code) {
        if (null != code) {
            try {
                // Decrypts with KeyType.SHARE and the fixed key name passed here. Null input and a
                // CipherException both return null, so callers cannot tell the two cases apart.
                String plaintext = String.valueOf(CipherManager.getInstance().decrypt(code.toCharArray(),
                    KeyType.SHARE, "common_shared"));
                return plaintext;
            } catch (CipherException e) {
                LOGGER.error("parserCode failure!");
            }
        }
        return null;
    }
}
