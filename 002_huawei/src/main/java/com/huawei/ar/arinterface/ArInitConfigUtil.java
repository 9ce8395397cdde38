/*
 * Reads a device's interface names and types over NETCONF, and rewrites interface configuration
 * before it is sent to a device. getInitInterfaceConfigFromDevice builds a subtree get RPC with a
 * random message id and sends it through sendRpc. It rejects a missing reply or one holding
 * rpc-error, drops interfaces whose name starts with "Wlan-Bss", and wraps the remaining
 * interfaces element in a new config document. addNsInType parses an XML configuration string and
 * prefixes interface type values with the namespace prefix declared on the type element, declaring
 * iana-if-type when none exists. All members are static and share only the logger.
 */
package com.huawei.ar.arinterface;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * AR接口初始配置工具类
 */
public final class ArInitConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArInitConfigUtil.class);

    /**
     * Timeout in milliseconds given to each RPC: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private static final int OUT_TIME = 5 * 60 * 1000;

    private ArInitConfigUtil(){}

    /**
     * 从设备上下载到的interface配置
     *
     * @return 设备上下载到的interface配置
     * @throws BusinessException 获取配置失败
     */
    public static Document getInitInterfaceConfigFromDevice(String deviceId,
        String logicSessionId) throws BusinessException {
        // The filter asks only for each interface's name and type; %s receives the generated
        // message id.
        String getInterfaceConfig =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                + "<interfaces xmlns=\"urn:ietf:params:xml:ns:yang:ietf-interfaces\">"
                + "<interface><name/><type/></interface></interfaces></filter></get></rpc>";
        String message = String.format(Locale.ENGLISH, getInterfaceConfig, generateMessageId());
        Document rpcResult = sendRpc(deviceId, logicSessionId, message);
        if (rpcResult == null) {
            throw new BusinessException("Failed to get interface from device " + deviceId
                + ", null result");
        }
        // One rpc-error element anywhere in the reply is enough to fail, and the whole reply is
        // logged before the exception is thrown.
        if (getNodeByTagName(rpcResult, "rpc-error") != null) {
            LOGGER.error("Failed to get interface from device {}, rpc-error: {}", deviceId,
                XmlUtil.toString(rpcResult));
            throw new BusinessException("Failed to get interface from device " + deviceId
                + ", there is rpc-error");
        }
        // The first interfaces element in document order is the one filtered and copied.
        Node interfaces = getNodeByTagName(rpcResult, "interfaces");
        if (interfaces == null) {
            throw new BusinessException("There is no interfaces element in message");
        }
        Document saveDom = XmlUtil.newDocument();
        NodeList intfs = interfaces.getChildNodes();
        // 删除 Wlan-Bss
        for (int i = intfs.getLength() - 1; i >= 0; i--) {
            // The outer loop runs from the last child back to the first, so removing an interface
            // from the live NodeList does not shift the children still to be visited. Whitespace
            // text nodes have no children and are left in place.
            Node interfaceNode = intfs.item(i);
            NodeList children = interfaceNode.getChildNodes();
            for (int j = children.getLength() - 1; j >= 0; j--) {
                Node child = children.item(j);
                // An interface whose name text starts with "Wlan-Bss", e.g. "Wlan-Bss1", is
                // detached from the reply's interfaces element before the copy below.
                if ("name".equals(child.getNodeName())
                    && null != child.getTextContent() && child.getTextContent().startsWith("Wlan-Bss")) {
                    interfaces.removeChild(interfaceNode);
                }
            }
        }
        Element configElement = saveDom.createElement("config");
        saveDom.appendChild(configElement);
        // importNode with deep=true copies the filtered subtree into saveDom, because a node
        // cannot be appended to a different document directly; the result has the form
        // <config><interfaces>…</interfaces></config>.
        configElement.appendChild(saveDom.importNode(interfaces, true));
        LOGGER.info("getInitInterfaceConfigFromDevice 1:{}",XmlUtil.toString(saveDom));
        return saveDom;
    }

    private static String generateMessageId() {
        UUID uuid = UUID.randomUUID();
        // Gives the 32 hex characters of a random UUID without its four hyphens, used as the
        // NETCONF message-id.
        return uuid.toString().replaceAll("-", "");
    }

    private static Document sendRpc(String deviceId, String logicSessionId, String message)
        throws BusinessException {
        try {
            LOGGER.info("Begin to send NETCONF message to device {}, logiclink {}, message {}",
                deviceId, logicSessionId, message);
            // The adapter is looked up on every call. FrameworkException, ServiceException and XML
            // parse failures are each turned into a BusinessException with a different message.
            NetconfAdapterMgr netconf = InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
            Rpc rpc = new Rpc();
            // The RPC is routed by logical session id alone; deviceId is used here only in the log
            // line.
            rpc.setLogicSessionId(logicSessionId);
            rpc.setMessage(message);
            rpc.setTimeout(OUT_TIME);
            String result = netconf.netconfRpc(rpc);
            LOGGER.info("Received message {}", result);
            return XmlUtil.readXmlToDocument(result);
        } catch (FrameworkException e) {
            throw new BusinessException("Failed to send rpc, the netconf service is unavailable", e);
        } catch (ServiceException e) {
            throw new BusinessException("Failed to send rpc", e);
        } catch (SAXException | IOException e) {
            throw new BusinessException("Failed to send rpc, failed to analyse the response xml");
        }
    }

    /**
     * Returns null for a null document or when no element has the tag, otherwise the first match
     * in document order.
     */
    private static Node getNodeByTagName(Document dom, String tagName) {
        if (null == dom) {
            return null;
        }
        NodeList nodeList = dom.getElementsByTagName(tagName);
        int length = nodeList.getLength();
        if (length == 0) {
            return null;
        }
        return nodeList.item(0);
    }

    /**
     * 下发给设备前，给type节点加前缀
     *
     * @param message xml格式的接口配置
     * @return 返回修改后的xml格式的接口配置
     * @throws BusinessException message不合法
     */
    public static String addNsInType(String message) throws BusinessException {
        try {
            Document dom = XmlUtil.readXmlToDocument(message);
            // getElementsByTagName searches the whole document, so interface elements at any depth
            // are handled.
            NodeList interfaceNodes = dom.getElementsByTagName("interface");
            for (int interfaceIndex = 0; interfaceIndex < interfaceNodes.getLength(); interfaceIndex++) {
                Node interfaceNode = interfaceNodes.item(interfaceIndex);
                NodeList children = interfaceNode.getChildNodes();
                addNsInTypeNode(dom, children);
            }
            LOGGER.info("addNsInType:{}",XmlUtil.toString(dom));
            return XmlUtil.toString(dom);
        } catch (SAXException | IOException e) {
            // Text that does not parse as XML is reported as a BusinessException.
            throw new BusinessException("Invalid message ");
        }
    }

    /**
     * 处理type节点
     */
    private static void addNsInTypeNode(Document dom, NodeList children) {
        // Handles each type child of one interface. With no namespace attribute, it declares
        // xmlns:iana-if-type and prefixes the value, so "ethernetCsmacd" becomes
        // "iana-if-type:ethernetCsmacd". With a prefixed declaration xmlns:p, the value gets "p:".
        // A default xmlns declaration returns at once, so the later children of that interface are
        // not processed.
        for (int childIndex = 0; childIndex < children.getLength(); childIndex++) {
            Node child = children.item(childIndex);
            if (!"type".equals(child.getNodeName())) {
                continue;
            }
            String xmlnsName = getXmlnsName(child.getAttributes());
            // 如果没有，则创建
            if (xmlnsName == null) {
               Node xmlnsAttribute = dom.createAttribute("xmlns:iana-if-type");
               xmlnsAttribute.setNodeValue("urn:ietf:params:xml:ns:yang:iana-if-type");
               child.getAttributes().setNamedItem(xmlnsAttribute);
               addNsNameIfNotExists(child, "iana-if-type");
            } else {
                if (xmlnsName.length() == 0) {
                    return;
                }
                addNsNameIfNotExists(child, xmlnsName);
            }
        }
    }

    /**
     * Returns "" for a default xmlns attribute, the text after "xmlns:" for a prefixed one, and
     * null when neither exists; the first such attribute in the map's order decides.
     */
    private static String getXmlnsName(NamedNodeMap attributes) {
        for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
            Node attribute = attributes.item(attributeIndex);
            String attributeName = attribute.getNodeName();
            if (StringUtil.isStringEmpty(attributeName)) {
                continue;
            }
            if ("xmlns".equals(attributeName)) {
                return "";
            } else if(attributeName.startsWith("xmlns:")) {
                return attributeName.replace("xmlns:", "");
            }
        }
        // 没找到
        return null;
    }

    /**
     * Blank or whitespace-only text is left alone, and a value that already starts with "name:" is
     * not prefixed again, so a second run over the same node changes nothing.
     */
    private static void addNsNameIfNotExists(Node node, String name) {
        String content = node.getTextContent();
        if (StringUtil.isTrimStrEmpty(content)) {
            return;
        }
        if (content.startsWith(name + ":")) {
            return;
        }
        content = name + ":" +content;
        node.setTextContent(content);
    }
}
