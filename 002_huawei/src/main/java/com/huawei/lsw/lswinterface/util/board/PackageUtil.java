/*
 * Asks a device over NETCONF for its board state and reports the port-config-mode of each board,
 * keyed by serial number (esn). getBoardStatusFromDevice resolves the device's logic session id
 * and builds a get request with a fresh message-id. It sends the request through NetconfAdapterMgr
 * and parses the reply along data, boards-state and board. Failures are logged, not thrown: the
 * caller gets an empty map when no reply arrives or parsing fails, and null when the reply lacks
 * the expected nodes.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 包 util
 *
 */

public final class PackageUtil {
    private static final Logger log = LoggerFactory.getLogger(PackageUtil.class);

    /**
     * netconf请求超时时间 毫秒
     */
    private static final int TIMEOUT = 120 * 1000; // ms

    /**
     * 获取单板信息NETCONF
     */
    private static final String GET_BOARD_INFO_NETCONF =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"0\"><get> <filter type=\"subtree\"> "
                    + "<boards-state xmlns=\"urn:huawei:params:xml:ns:yang:huawei-board\"></boards-state></filter></get></rpc>";

    /**
     * The template carries message-id "0"; getBoardInfoDoc overwrites that attribute on each
     * request using this name and the prefix below.
     */
    private static final String MESSAGEID = "message-id";

    private static final String MESSAGE_ID_PREFIX = "devicemgr_";

    /**
     * data节点名称(netconf)
     */
    private static final String NODE_DATA = "data";

    /**
     * board-state节点名称(netconf)
     */
    private static final String NODE_BOARDS_STATE = "boards-state";

    /**
     * board节点名称(netconf)
     */
    private static final String NODE_BOARD = "board";

    /**
     * 角色节点名称
     */
    private static final String ROLE = "role";

    /**
     * 设备角色值集合
     */
    private static final Set<String> DEVICE_ROLES = new HashSet<String>(Arrays.asList("master", "slave", "standby"));

    private static final String NODE_ESN = "esn";

    /**
     * xml路径分隔符
     */
    private static final String DOC_SPLIT_STR = "/";

    /**
     * Child of each board element whose text becomes the map value.
     */
    private static final String DEVICE_PORT_CONFIG_MODE = "port-config-mode";

    private PackageUtil() {
    }

    /**
     * 通过单板信息netconf接口查询单板当前支持的端口配置速率模式
     *
     * @param devId 查询的设备的设备id
     * @return 返回模式
     */
    public static Map<String, String> getBoardStatusFromDevice(String devId) {
        // Returned on the empty-reply and parse-failure paths; missing nodes instead yield null
        // from convertDocToBoardInfoDto.
        Map<String, String> boardInfoMap = new HashMap<>();

        try {
            // A null session id makes netconfRpc return null without sending anything, which leads
            // to the empty-reply branch below.
            String docStr = netconfRpc(getDeviceLogicSessionId(devId), getBoardInfoDoc());
            log.info("fast debug for boardQuery, devId:{} query board info is {}", devId, docStr);
            if (StringUtil.isStringEmpty(docStr)) {
                log.error("get board info xml doc have something wrong");
                return boardInfoMap;
            }
            Document outputDoc = XmlUtil.readXmlToDocument(docStr);
            return convertDocToBoardInfoDto(outputDoc);
        } catch (SAXException e) {
            log.error("something DocumentException", e);
        } catch (IOException e) {
            log.error("something Exception", e);
        }
        return boardInfoMap;
    }

    /**
     * 转换dto
     *
     * @param outputDoc outputDoc
     * @return boardInfoMap
     */
    private static Map<String, String> convertDocToBoardInfoDto(Document outputDoc) {
        // Walks only the first data element and the first boards-state element, then every board
        // beneath it.
        Element rpcReplyElement = outputDoc.getDocumentElement();

        // 查询所有的data节点信息
        Element[] dataElement = XmlOper.getElementByPath(rpcReplyElement, NODE_DATA, DOC_SPLIT_STR);
        if (CollectionUtil.isArrayEmpty(dataElement)) {
            log.error("board document has no data element");
            // Returns null rather than an empty map, so callers must handle both.
            return null;
        }

        // 查询所有的board-state节点信息
        Element[] boardStateElement = XmlOper.getElementByPath(dataElement[0], NODE_BOARDS_STATE, DOC_SPLIT_STR);
        if (CollectionUtil.isArrayEmpty(boardStateElement)) {
            log.error("board document has no boards-state element");
            return null;
        }

        // 查询单板信息board，解析信息
        Element[] boardElement = XmlOper.getElementByPath(boardStateElement[0], NODE_BOARD, DOC_SPLIT_STR);
        if (CollectionUtil.isArrayEmpty(boardElement)) {
            log.error("board document has no board element");
            return null;
        }

        Map<String, String> boardInfoMap = new HashMap<>();
        for (Element element : boardElement) {
            String role = XmlOper.getElementValueByPath(element, ROLE, DOC_SPLIT_STR);
            // Boards whose role is not master, slave or standby, including boards with no role,
            // are skipped.
            if (DEVICE_ROLES.contains(role)) {
                String esn = XmlOper.getElementValueByPath(element, NODE_ESN, DOC_SPLIT_STR);
                String portConfigMode =
                        XmlOper.getElementValueByPath(element, DEVICE_PORT_CONFIG_MODE, DOC_SPLIT_STR);
                // If two boards report the same esn, the later one in document order wins.
                boardInfoMap.put(esn, portConfigMode);
            }
        }

        log.info("query device by board status, port config mode map is {}", boardInfoMap);
        return boardInfoMap;
    }

    /**
     * get device logic session id
     *
     * @param deviceId device id
     * @return session id
     */
    private static String getDeviceLogicSessionId(String deviceId) {
        log.debug("getDeviceLogicSessionId start");
        // Null when no device has this id, which stops the request in netconfRpc.
        return LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(deviceId)
                .map(DeviceEntity::getLogicLinkId)
                .orElse(null);
    }

    /**
     * get board information document
     *
     * @return document
     */
    private static Document getBoardInfoDoc() {
        try {
            Document getInterfaceDocument = XmlUtil.readXmlToDocument(GET_BOARD_INFO_NETCONF);

            Element rpcRoot = getInterfaceDocument.getDocumentElement();
            // A new UUID per request keeps message-ids distinct across calls.
            rpcRoot.setAttribute(MESSAGEID, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());

            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException e) {
            log.error("something SAXException", e);
        } catch (IOException e) {
            log.error("something IOException", e);
        }
        return null;
    }

    /**
     * 执行netconf并返回对应的结果
     *
     * @param logicLinkId logicLinkId
     * @param document    netconf document
     * @return 查询结果
     */
    private static String netconfRpc(String logicLinkId, Document document) {
        log.info("netconf logicLinkId:{},document:{}", logicLinkId, XmlUtil.toString(document));
        // Checked after logging, so the outgoing request is still recorded even when it is not
        // sent.
        if (StringUtil.isStringEmpty(logicLinkId)) {
            log.info("deviceId or document is null");
            return null;
        }
        try {
            NetconfAdapterMgr netconfAdapterMgr = InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
            if (null == netconfAdapterMgr) {
                log.error("Get netconfAdapterService failed...");
                return null;
            }
            Rpc rpcRequest = new Rpc();
            rpcRequest.setLogicSessionId(logicLinkId);
            rpcRequest.setMessage(XmlUtil.toString(document));
            // Each request waits at most 120 * 1000 = 120000 ms, two minutes.
            rpcRequest.setTimeout(TIMEOUT);
            String resultDocStr = netconfAdapterMgr.netconfRpc(rpcRequest);
            // Line breaks are removed before the reply is parsed.
            return resultDocStr.replace("\n", "").replace("\r", "");
        } catch (ServiceException | FrameworkException e) {
            log.error("netconfRpc get exception.", e);
        }
        return null;
    }

}
