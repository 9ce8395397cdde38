/*
 * Queries the state of NQA ping tests on a device over NETCONF and reduces the reply to one word
 * per test. getNqaResults builds a subtree get filter from the test and admin names and gives it a
 * fresh message-id. It sends the request through NetconfAdapterMgrUtil and parses every result
 * element of the reply into a map from test name to outcome. An empty request, a null reply or a
 * caught exception ends in null rather than an exception.
 */
package com.huawei.ar.arnqa;

import com.huawei.common.util.NetconfAdapterMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * NQA网管适配器工具类
 * 
 */
public final class ArNqaNetconfUtil {

    private static final String TRUE = "true";

    private static final String MESSAGEID = "message-id";

    private static final Logger LOGGER = LoggerFactory.getLogger(ArNqaNetconfUtil.class);

    private static ArNqaNetconfUtil instance = new ArNqaNetconfUtil();

    private ArNqaNetconfUtil() {
    }

    public static ArNqaNetconfUtil getInstance() {
        return instance;
    }

    /**
     * 获取回巡结果
     * 
     * @param deviceId 设备ID
     * @param nqaNames nqa名
     * @return 回巡结果集
     */
    public Map<String, String> getNqaResults(String deviceId, Map<String, String> nqaNames) {
        // Keys are test names and values are admin names, as buildXmlForTestName writes them; an
        // empty map returns null without contacting the device.
        if (CollectionUtil.isMapEmpty(nqaNames)) {
            LOGGER.info("no need to find.");
            return null;
        }
        LOGGER.info("nqaNames are {}", nqaNames);

        try {
            String resultDocStr = NetconfAdapterMgrUtil.netconfRpc(deviceId, createArNqaNamesDoc(nqaNames));
            LOGGER.info("rpc result is {}", resultDocStr);
            // A null reply is passed back as null; this differs from a reply with no result
            // elements, which gives an empty map.
            if (null == resultDocStr) {
                return null;
            }
            return buildNqaTestResult(resultDocStr);
        } catch (SAXException | IOException | BusinessException e) {
            LOGGER.info("Netconf failed.Exception");
            return null;
        }
    }

    private Map<String, String> buildNqaTestResult(String rpcResult) throws SAXException, IOException {
        Document rpcResultDocument = XmlUtil.readXmlToDocument(rpcResult);
        // getElementsByTagName searches all descendants, so every result element in the reply is
        // visited, however deeply it is nested.
        NodeList nodeList = rpcResultDocument.getElementsByTagName("result");
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element node = (Element) nodeList.item(i);
            // Each leaf stays null when its element is missing or empty, because item(0) or
            // getFirstChild then returns null.
            String nqaName = null;
            if (null != node.getElementsByTagName("test-name").item(0)
                && null != node.getElementsByTagName("test-name").item(0).getFirstChild()) {
                nqaName = node.getElementsByTagName("test-name").item(0).getFirstChild().getNodeValue();
            }

            String complete = null;
            if (null != node.getElementsByTagName("complete").item(0)
                && null != node.getElementsByTagName("complete").item(0).getFirstChild()) {
                complete = node.getElementsByTagName("complete").item(0).getFirstChild().getNodeValue();
            }

            String realResult = null;
            if (null != node.getElementsByTagName("information").item(0)) {
                realResult = getRealResult(node.getElementsByTagName("information").item(0).getTextContent());
            }

            // A test counts as finished only when complete reads exactly true; otherwise the
            // outcome is notcomplete. For example, complete=true with information containing
            // success gives success, and complete=false gives notcomplete. A missing test-name
            // gives a null key, and a repeated test name keeps the last outcome.
            result.put(nqaName, TRUE.equals(complete) ? realResult : ArNqaConstants.NOTCOMPLETE);

        }
        LOGGER.info("result is {}", result);
        return result;
    }

    // 根据信息内容判断结果为success或failed
    private String getRealResult(String group) {
        // success is tested before failed, so text holding both words gives success, and text
        // holding neither gives null. The check is case-sensitive.
        if (group.contains(ArNqaConstants.SUCCESS)) {
            return ArNqaConstants.SUCCESS;
        } else if (group.contains(ArNqaConstants.FAILED)) {
            return ArNqaConstants.FAILED;
        }
        return null;
    }

    /**
     * 创建回巡的文档
     * 
     * @param testNames NQA名称
     * @return Document
     * @throws SAXException sax异常
     * @throws IOException IO异常
     */
    private Document createArNqaNamesDoc(Map<String, String> testNames) throws SAXException, IOException {

        Document getInterfaceDocument = XmlUtil.readXmlToDocument(buildXmlForTestName(testNames));
        Element rpcRoot = getInterfaceDocument.getDocumentElement();
        // Replaces the fixed message-id of the template with a DEVICECONFIG_ prefix and a new
        // UUID, so each request carries its own id.
        rpcRoot.setAttribute(MESSAGEID, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        return XmlUtil.createDocumentCopy(getInterfaceDocument);
    }

    private String buildXmlForTestName(Map<String, String> testNames) {
        StringBuilder rpcPackage = new StringBuilder();
        // The filter holds one result element per test, with admin-name and test-name as selection
        // values and type fixed to ping.
        String head = "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"123123123123\">" +
            "    <get>        <filter type=\"subtree\">" +
            "            <nqa-cases-result xmlns=\"urn:huawei:params:xml:ns:yang:huawei-nqa\">";

        StringBuilder body = new StringBuilder();

        // Each map entry becomes one result element, with the key in test-name and the value in
        // admin-name, both escaped. For example, {t1=admin_nqa} gives admin-name admin_nqa and
        // test-name t1.
        for (Map.Entry<String, String> entry : testNames.entrySet()) {
            String resultHead = "                <result>";
            String adminName = "                    <admin-name>" + escapeXml(entry.getValue()) + "</admin-name>";
            String testName = "                    <test-name>" + escapeXml(entry.getKey()) + "</test-name>";
            String type = "                    <type>ping</type>";
            String resultEnd = "                </result>";
            body.append(resultHead);
            body.append(adminName);
            body.append(testName);
            body.append(type);
            body.append(resultEnd);
        }
        String end = "            </nqa-cases-result>" +
            "        </filter>" +
            "    </get>" +
            "</rpc>";
        rpcPackage.append(head).append(body).append(end);
        return rpcPackage.toString();

    }

    // 转义XML特殊字符，防止名称改变报文结构
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first, or the ampersands of the entities added after it
        // would be escaped again. For example, a<b becomes a&lt;b, not a&amp;lt;b.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
