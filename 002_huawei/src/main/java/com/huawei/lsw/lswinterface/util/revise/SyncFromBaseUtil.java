/*
 * Sends a NETCONF RPC built from a message template to a device and parses the reply into a DOM
 * document, then offers helpers to judge the reply and to pull one named element out of it.
 * getConfigDocument yields null on any handled failure, and isRpcReplySuccess treats null as
 * failure, so callers check the reply with it before calling getRpcReplyDataNode. That helper
 * copies the first element with the requested tag into a fresh rpc-reply/config document and
 * returns the config node, so the copied element is reached as its first child.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.util.StackPortUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Lsw修订工具类
 */
public final class SyncFromBaseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncFromBaseUtil.class);

    private SyncFromBaseUtil() {
    }

    /**
     * 获取设备配置文档
     *
     * @param msg   rpc消息模板
     * @param devId 设备ID
     * @return Document
     */
    public static Document getConfigDocument(String msg, String devId) {
        LOGGER.debug("[SyncFromDeviceUtil] getConfigDocument");
        // 下发rpc消息
        StackPortUtil stackPortUtil = new StackPortUtil();
        // A fresh message id is generated on each call; it is the only argument given to
        // String.format, so the template's format specifier is filled with it.
        String messageId = stackPortUtil.generateMessageId();
        try {
            String linkId = stackPortUtil.getDeviceLogicSessionId(devId);
            // Without a logical session id the RPC has no session to go to, so the method gives up
            // with null.
            if (StringUtil.isStringEmpty(linkId)) {
                LOGGER.error("[SyncFromDeviceUtil] get link id fail.");
                return null;
            }
            NetconfAdapterMgr netConfAdapterService = InnerServiceFactory.getInstance()
                    .create(NetconfAdapterMgr.class);
            Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH, msg, messageId));
            Rpc rpcRequest = new Rpc();
            rpcRequest.setLogicSessionId(linkId);
            rpcRequest.setMessage(XmlUtil.toString(config));
            // The timeout set on the request is 30 * 1000 = 30000.
            rpcRequest.setTimeout(30 * 1000);
            String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
            return XmlUtil.readXmlToDocument(resultDocStr);
        } catch (SAXException | IOException e) {
            LOGGER.error("Get config from device failed");
        } catch (FrameworkException e) {
            LOGGER.error("catch an framework exception:", e);
        } catch (ServiceException e) {
            LOGGER.error("catch service exception:", e);
        }
        return null;
    }

    /**
     * 判断rpc响应信息是否成功
     *
     * @param rpcReply rpc响应信息文档
     * @return boolean
     */
    public static boolean isRpcReplySuccess(Document rpcReply) {
        if (rpcReply == null) {
            return false;
        }
        String rpcReplyStr = XmlUtil.toString(rpcReply);
        // Success is a plain text search: any occurrence of "rpc-error" in the serialized reply,
        // whether in a tag or in text, counts as failure.
        return !rpcReplyStr.contains("rpc-error");
    }

    /**
     * 获取rpc-reply.data节点
     *
     * @param dom       Document
     * @param replyInfo 节点label
     * @return data节点
     */
    public static Node getRpcReplyDataNode(Document dom, String replyInfo) {
        // 拆包返回的rpc-reply
        // 先生成 data节点的rpc-reply
        Document replyDoc = XmlUtil.newDocument();
        // Message id "1" and namespace "2" are passed; because the namespace is non-null, the
        // NETCONF base namespace default in createRpcReplyRootNode is not used from here.
        Element root = createRpcReplyRootNode("1", "2", replyDoc);
        Node data = replyDoc.createElement("config");
        root.appendChild(data);
        // 获取设备返回的目标节点
        Node replyInfoNode = getNodeByTagName(dom, replyInfo);

        // 把返回的节点添加到创建的查询节点下
        if (Objects.nonNull(replyInfoNode)) {
            // importNode with deep set to true copies the whole subtree into replyDoc; a node
            // owned by another DOM document cannot be appended directly.
            Node editNode = replyDoc.importNode(replyInfoNode, true);
            data.appendChild(editNode);
        }
        // 重新获取一遍
        return getNodeByTagName(replyDoc, "config");
    }

    /**
     * 修改类RPC创建Document对象
     *
     * @param messageId    消息ID
     * @param namespaceURI 命名空间
     * @param dom          节点
     * @return Element元素
     */
    private static Element createRpcReplyRootNode(String messageId, String namespaceURI, Document dom) {
        String namespace = Objects.isNull(namespaceURI) ? "urn:ietf:params:xml:ns:netconf:base:1.0" : namespaceURI;
        Element root = dom.createElementNS(namespace, "rpc-reply");
        root.setAttribute("message-id", messageId);
        dom.appendChild(root);
        return root;
    }

    /**
     * 根据节点名称获取对应节点对象
     *
     * @param dom     Document
     * @param tagName 节点名称
     * @return Node
     */
    private static Node getNodeByTagName(Document dom, String tagName) {
        if (Objects.isNull(dom)) {
            return null;
        }
        NodeList nodeList = dom.getElementsByTagName(tagName);
        int length = nodeList.getLength();
        // Only the first match in document order is returned; for example, two interfaces elements
        // yield the first one, and no match yields null.
        return length == 0 ? null : nodeList.item(0);
    }
}
