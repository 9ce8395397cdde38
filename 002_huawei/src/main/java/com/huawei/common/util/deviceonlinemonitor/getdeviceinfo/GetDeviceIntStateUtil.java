/*
 * Queries an online device over NETCONF and returns its interfaces keyed by interface name.
 * getDeviceInterfaceInfo builds the request from the constant template, sends it on the given
 * logic link and parses the reply text into a DOM document. Conversion then runs in two passes
 * over the first data element. The interfaces-state pass creates one InterfaceStateInfo per
 * interface, holding its name, IPv4 address, prefix length, extend type and gateway. The
 * device-state pass then updates those same objects in place with a logic name, a controller flag
 * and a correlated interface's address, so it must run second.
 */
package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

import com.huawei.common.util.NetconfAdapterMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * GetDeviceIntStateUtil 获取设备接口信息
 */
public final class GetDeviceIntStateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetDeviceIntStateUtil.class);

    private GetDeviceIntStateUtil() {
    }

    /**
     * 获取设备接口信息
     *
     * @param logicLinkId 逻辑链路ID
     * @return map<接口名称, 接口实体>
     * @throws BusinessException 异常
     */
    public static Map<String, InterfaceStateInfo> getDeviceInterfaceInfo(String logicLinkId) throws BusinessException {
        LOGGER.info("begin to get device interface info from online device, logicLinkId:{}", logicLinkId);
        // Returned empty when the reply is empty or fails to parse, whereas a reply that parses
        // but yields no interfaces throws instead.
        Map<String, InterfaceStateInfo> portMap = new HashMap<>();
        try {
            // 向设备下发查询报文
            String docStr = NetconfAdapterMgrUtil.netconfRpc(createGetInterfaceInfoDoc(), logicLinkId);
            if (StringUtil.isStringEmpty(docStr)) {
                LOGGER.error("get interface info xml doc have something wrong");
                return portMap;
            }
            Document outputDoc = XmlUtil.readXmlToDocument(docStr);
            List<InterfaceStateInfo> interfaceStateInfos = convertDocToDeviceInterfaceModle(outputDoc);
            LOGGER.info("get from device,InterfaceStateInfo:{}", interfaceStateInfos);
            // convertDocToDeviceInterfaceModle returns null when the root or the data element is
            // missing, and an empty list when data holds no interfaces-state entries; both cases
            // end in the BusinessException.
            if (CollectionUtil.isCollectionEmpty(interfaceStateInfos)) {
                LOGGER.error("intStateInfos is null");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // When two entries share a name, the later one replaces the earlier one in the map.
            for (InterfaceStateInfo intStateInfo : interfaceStateInfos) {
                portMap.put(intStateInfo.getName(), intStateInfo);
            }
            return portMap;
        } catch (SAXException | IOException e) {
            // Only parsing and conversion can throw these checked exceptions, and both finish
            // before the loop fills portMap, so the map returned here is always empty.
            LOGGER.error("occurs Exception.");
            return portMap;
        }
    }

    /**
     * Parses the fixed template, gives the rpc root a unique message-id and returns a copy of the
     * document. If the template fails to parse, the error is logged and null is returned.
     */
    private static Document createGetInterfaceInfoDoc() {
        try {
            Document getInterfaceDocument =
                XmlUtil.readXmlToDocument(GetDeviceIntStateConstants.GET_INTERFACE_INFO_NETCONF);
            Element rpcRoot = getInterfaceDocument.getDocumentElement();
            // Replaces the fixed id in the template, so each request carries MESSAGE_ID_PREFIX
            // followed by a new UUID.
            rpcRoot.setAttribute("message-id", GetDeviceIntStateConstants.MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException | IOException e) {
            LOGGER.error("occurs Exception.");
            return null;
        }
    }

    private static List<InterfaceStateInfo> convertDocToDeviceInterfaceModle(Document outputDoc) {
        LOGGER.info("device response xml {}", XmlUtil.toString(outputDoc));
        Element rpcReplyElement = outputDoc.getDocumentElement();

        if (rpcReplyElement == null) {
            LOGGER.warn("rpcReplyElement is null.");
            return null;
        }

        // Only the first data element is converted, and any later ones are ignored.
        Element[] dataElement = XmlOper.getElementsByName(rpcReplyElement, GetDeviceIntStateConstants.DOC_NODE_DATA);
        if (CollectionUtil.isArrayEmpty(dataElement)) {
            LOGGER.warn("Rpc reply doc has no data element.");
            return null;
        }
        List<InterfaceStateInfo> interfaceStateInfos = new ArrayList<>();
        // The order matters because the device-state pass groups this list by name. If the order
        // were reversed, it would find no interfaces to update.
        converIntStateEleToDeviceInterfaceModle(interfaceStateInfos, dataElement[0]);
        converDeviceStateEleToDeviceInterfaceModle(interfaceStateInfos, dataElement[0]);
        return interfaceStateInfos;
    }

    /**
     * Converts every interface under each interfaces-state element and appends the results to the
     * shared list. If there are no interfaces-state elements, the list is left unchanged.
     */
    private static void converIntStateEleToDeviceInterfaceModle(List<InterfaceStateInfo> interfaceStateInfos,
        Element element) {
        Element[] intStateElement = XmlOper.getElementsByName(element,
            GetDeviceIntStateConstants.DOC_NODE_INTERFACE_STATE);
        if (intStateElement == null || intStateElement.length == 0) {
            LOGGER.warn("Rpc reply doc has no data element.");
            return;
        }

        for (Element stElement : intStateElement) {
            Element[] intElements = XmlOper.getElementsByName(stElement, GetDeviceIntStateConstants.DOC_NODE_INTERFACE);
            if (intElements == null || intElements.length == 0) {
                LOGGER.warn("Rpc reply doc has no device-state element.");
                continue;
            }
            convertArIntInfoToDeviceModle(intElements, interfaceStateInfos);
        }
    }

    /**
     * Creates one entry per interface element, even when the interface has no ipv4 node, so
     * interfaces without an address still appear by name. Only the first ipv4 child is read.
     */
    private static void convertArIntInfoToDeviceModle(Element[] intElements,
        List<InterfaceStateInfo> interfaceStateInfos) {
        for (Element intElement : intElements) {
            InterfaceStateInfo interfaceStateInfo = new InterfaceStateInfo();
            interfaceStateInfo.setName(XmlOper.getElementValueByPath(intElement,
                GetDeviceIntStateConstants.DOC_NODE_INTERFACE_NAME, GetDeviceIntStateConstants.DOC_SPLIT_STR));
            Element[] ipv4Elements = XmlOper.getElementsByName(intElement,
                GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4);
            if (!CollectionUtil.isArrayEmpty(ipv4Elements)) {
                parseIpv4Node(interfaceStateInfo, ipv4Elements[0]);
                // The extend type and the gateway are read from the same first ipv4 node as the
                // address.
                interfaceStateInfo.setIpv4IpAddressExtendType(
                    XmlOper.getElementValueByPath(ipv4Elements[0],
                        GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_EXTENS_TYPE,
                        GetDeviceIntStateConstants.DOC_SPLIT_STR));
                Element[] gatewaysElements = XmlOper.getElementsByName(ipv4Elements[0],
                    GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_GATEWAYS);
                refreshGatewayIp(interfaceStateInfo, gatewaysElements);
            }
            interfaceStateInfos.add(interfaceStateInfo);
        }
    }

    /**
     * Reads the IP and prefix length from the first address element only, so any further addresses
     * on the interface are not recorded.
     */
    private static void parseIpv4Node(InterfaceStateInfo interfaceStateInfo, Element ipv4Element) {
        Element[] addressElements = XmlOper.getElementsByName(ipv4Element,
            GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_ADDRESS);
        if (!CollectionUtil.isArrayEmpty(addressElements)) {
            interfaceStateInfo.setIpv4Ip(XmlOper.getElementValueByPath(addressElements[0],
                GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_IP,
                GetDeviceIntStateConstants.DOC_SPLIT_STR));
            String ipv4Prefix = XmlOper.getElementValueByPath(addressElements[0],
                GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_PREFIX,
                GetDeviceIntStateConstants.DOC_SPLIT_STR);
            // A missing prefix leaves the length unset. A value such as "24" becomes 24. Text that
            // is not numeric makes Integer.parseInt throw NumberFormatException, which the
            // SAXException/IOException catch in getDeviceInterfaceInfo does not handle.
            if (null != ipv4Prefix) {
                interfaceStateInfo.setIpv4PrefixLength(Integer.parseInt(ipv4Prefix));
            }
        }
    }

    private static void refreshGatewayIp(InterfaceStateInfo interfaceStateInfo, Element[] gatewaysElements) {
        if (CollectionUtil.isArrayEmpty(gatewaysElements)) {
            return;
        }
        Element[] gatewayList = XmlOper.getElementsByName(gatewaysElements[0],
            GetDeviceIntStateConstants.DOC_NODE_INTERFACE_IPV4_GATEWAY);
        if (CollectionUtil.isArrayEmpty(gatewayList)) {
            return;
        }
        String gateWayIp = XmlOper.getElementValue(gatewayList[0]);
        if (StringUtil.isStringEmpty(gateWayIp) || gateWayIp.startsWith("0.0.0.0")) {
            return;
        }
        interfaceStateInfo.setGatewayIp(gateWayIp);
    }

    /**
     * Applies the upstream-interface data from every device-state element to entries already built
     * from interfaces-state. If there is no device-state element, the list is returned unchanged.
     */
    private static void converDeviceStateEleToDeviceInterfaceModle(List<InterfaceStateInfo> interfaceStateInfos,
        Element element) {
        Element[] devStateElement = XmlOper.getElementsByName(element,
            GetDeviceIntStateConstants.DOC_NODE_DEVICE_STATE);
        if (CollectionUtil.isArrayEmpty(devStateElement)) {
            LOGGER.warn("Rpc reply doc has no device state element.");
            return;
        }
        // Grouping puts references to the same objects into the map, so updates made through the
        // map change the list entries. Collectors.groupingBy throws NullPointerException if any
        // interface has a null name.
        Map<String, List<InterfaceStateInfo>> interfaceStateInfosMap =
            interfaceStateInfos.stream().collect(Collectors.groupingBy(InterfaceStateInfo::getName));
        // 获取设备状态接口信息
        for (Element devElement : devStateElement) {
            Element[] upstreamElements = XmlOper.getElementsByName(devElement,
                GetDeviceIntStateConstants.DOC_NODE_UPSTREAM_INTRFACES);
            if (CollectionUtil.isArrayEmpty(upstreamElements)) {
                LOGGER.warn("Rpc reply doc has no upstream-interfaces element.");
                continue;
            }
            Element[] intElements = XmlOper.getElementsByName(upstreamElements[0],
                GetDeviceIntStateConstants.DOC_NODE_UPSTREAM_INTRFACE);
            if (CollectionUtil.isArrayEmpty(intElements)) {
                LOGGER.warn("Rpc reply doc has no upstream-interface element.");
                continue;
            }
            genInterfaceStateInfosMap(interfaceStateInfosMap, intElements);
        }
        // The logged list already shows the updates, because the map and the list hold the same
        // objects.
        LOGGER.info("get device state info : {}", interfaceStateInfos);
    }

    /**
     * Only the first entry of each name group is updated. Upstream interfaces whose names did not
     * appear in interfaces-state are skipped.
     */
    private static void genInterfaceStateInfosMap(Map<String, List<InterfaceStateInfo>> interfaceStateInfosMap,
        Element[] intElements) {
        // 使用设备状态信息更新接口状态信息
        for (Element intElement : intElements) {
            String ifName = XmlOper.getElementValueByPath(intElement,
                GetDeviceIntStateConstants.DOC_NODE_INTERFACE_NAME, GetDeviceIntStateConstants.DOC_SPLIT_STR);
            String statusStr = XmlOper.getElementValueByPath(intElement, GetDeviceIntStateConstants.DOC_NODE_STATUS,
                GetDeviceIntStateConstants.DOC_SPLIT_STR);
            String corInterface =
                XmlOper.getElementValueByPath(intElement, GetDeviceIntStateConstants.DOC_NODE_CORRELATE_INTERFACE,
                    GetDeviceIntStateConstants.DOC_SPLIT_STR);
            LOGGER.info("ifName:{},statusStr:{},corInterface{}", ifName, statusStr, corInterface);
            if (interfaceStateInfosMap.containsKey(ifName)) {
                // By default the logic name is the interface's own name. It is replaced below only
                // when a known correlated interface is given.
                interfaceStateInfosMap.get(ifName).get(0).setLogicName(ifName);
                // The controller flag is set only when the status is exactly "controller". Any
                // other status leaves the flag at its current value.
                if (GetDeviceIntStateConstants.STRING_CONS_CONTROLLER.equals(statusStr)) {
                    interfaceStateInfosMap.get(ifName).get(0).setConnectToAc(true);
                }
                // A correlated interface that is not in interfaces-state is ignored. For "A"
                // correlated to "B", A takes B's IPv4 address and its logic name becomes "B".
                if (!StringUtil.isStringEmpty(corInterface) && interfaceStateInfosMap.containsKey(corInterface)) {
                    String ipv4Ip = interfaceStateInfosMap.get(corInterface).get(0).getIpv4Ip();
                    interfaceStateInfosMap.get(ifName).get(0).setIpv4Ip(ipv4Ip);
                    interfaceStateInfosMap.get(ifName).get(0).setLogicName(corInterface);
                    InterfaceStateInfo stateInfo = interfaceStateInfosMap.get(corInterface).get(0);
                    // 把关联接口的IP带给当前接口
                    interfaceStateInfosMap.get(ifName).get(0).setIpv4Ip(stateInfo.getIpv4Ip());
                }
            }
        }
    }
}
