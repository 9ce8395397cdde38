/*
 * Queries one online device over NETCONF for its interface state and turns the reply into
 * InterfaceStateInfo objects keyed by interface name. The request is a fixed template stamped with
 * a fresh message-id. The first data element of the reply is then read in two passes. The
 * interfaces-state pass builds one entry per interface with its IPv4 address, forwarding flag,
 * address type and gateway, and the device-state pass then adjusts those entries for upstream
 * interfaces. The second pass only updates entries the first pass created, so the order of the
 * passes matters, and the two public entry points differ only in how they report failure.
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
import java.util.Collections;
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
 * get firewall device interface info
 */
public final class GetFwDeviceIntStateUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(GetFwDeviceIntStateUtil.class);

    // ip:ipv4
    private static final String IP_IPV4 = "ip:ipv4";

    // ip:forwarding
    private static final String IP_FORWARDING = "ip:forwarding";

    // ip:address
    private static final String IP_ADDRESS = "ip:address";

    // ip:ip
    private static final String IP_IP = "ip:ip";

    // hw-ip:gateways
    private static final String HW_IP_GATEWAYS = "hw-ip:gateways";

    // hw-ip:gateway
    private static final String HW_IP_GATEWAY = "hw-ip:gateway";

    // hw-ip:ip-address-extend-type
    private static final String HW_IP_EXTEND_TYPE = "hw-ip:ip-address-extend-type";

    /**
     * Only static methods are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private GetFwDeviceIntStateUtil() {

    }

    /**
     * deviceInterfaceInfo
     *
     * @param logicLinkId
     * @return Map<String, InterfaceStateInfo>
     */
    public static Map<String, InterfaceStateInfo> getDeviceInterfaceInfo(String logicLinkId) {
        LOGGER.info("begin to get device interface info from online device, logicLinkId:{}", logicLinkId);
        // Any SAX, IO or business failure, including one raised by the NETCONF call, is logged and
        // turned into an empty immutable map, so callers cannot tell a failed query from a device
        // with no interfaces.
        try {
            return getInterfaceStateInfoMap(logicLinkId);
        } catch (SAXException | IOException | BusinessException e) {
            LOGGER.error("something error.");
            return Collections.emptyMap();
        }
    }

    /**
     * deviceInterfaceInfo
     *
     * @param logicLinkId
     * @return Map<String, InterfaceStateInfo>
     */
    public static Map<String, InterfaceStateInfo> getDeviceInterfaceInfoWithException(String logicLinkId) throws BusinessException {
        LOGGER.info("begin to get device interface info from online device, logicLinkId:{}", logicLinkId);
        // BusinessException from the call passes through unchanged, while parse and IO failures
        // are rethrown as a new BusinessException that does not carry the original cause.
        try {
            return getInterfaceStateInfoMap(logicLinkId);
        } catch (SAXException | IOException e) {
            LOGGER.error("something error. ");
            throw new BusinessException("get interface failed.");
        }
    }

    private static Map<String, InterfaceStateInfo> getInterfaceStateInfoMap(String logicLinkId)
        throws BusinessException, SAXException, IOException {
        // Stays empty when the device returns nothing or the parsed reply yields no interfaces.
        Map<String, InterfaceStateInfo> portMap = new HashMap<>();
        // A new request document, with its own message-id, is built for each call.
        String docStr = NetconfAdapterMgrUtil.netconfRpc(createGetInterfaceInfoDoc(), logicLinkId, true);
        if (StringUtil.isStringEmpty(docStr)) {
            LOGGER.error("get interface info xml doc have something wrong");
            return portMap;
        }
        Document outputDoc = XmlUtil.readXmlToDocument(docStr);
        List<InterfaceStateInfo> interfaceStateInfos = convertDocToDeviceInterfaceModle(outputDoc);
        LOGGER.info("get from device,InterfaceStateInfo:{}", interfaceStateInfos);
        if (CollectionUtil.isCollectionEmpty(interfaceStateInfos)) {
            LOGGER.error("intStateInfos is null");
        } else {
            // Keyed by interface name; if two entries share a name, the later one in the list wins
            // because put replaces the earlier value.
            interfaceStateInfos.forEach(info -> {
                InterfaceStateInfo info1 = portMap.put(info.getName(), info);
            });
        }
        return portMap;
    }

    /**
     * Parses the request template and stamps the root with a message-id of DEVICECONFIG_ plus a
     * new UUID, so each RPC can be matched to its reply, then returns a copy of the result; a
     * parse failure is logged and null is returned instead.
     */
    private static Document createGetInterfaceInfoDoc() {
        try {
            final Document getInterfaceDocument =
                XmlUtil.readXmlToDocument(GetDeviceIntStateConstants.GET_INTERFACE_INFO_NETCONF);
            final Element rpcRoot = getInterfaceDocument.getDocumentElement();
            rpcRoot.setAttribute("message-id", "DEVICECONFIG_" + UUIDUtil.generateUuid());
            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException | IOException e) {
            LOGGER.error("something error");
            return null;
        }
    }

    /**
     * Returns null when the reply has no root or no data element, otherwise a list that may be
     * empty.
     */
    private static List<InterfaceStateInfo> convertDocToDeviceInterfaceModle(final Document outputDoc) {
        LOGGER.info("device response xml {}", XmlUtil.toString(outputDoc));
        Element rpcReplyElement = outputDoc.getDocumentElement();
        if (rpcReplyElement == null) {
            LOGGER.warn("rpcReplyElement is null.");
            return null;
        }
        final Element[] dataElement = XmlOper.getElementsByName(rpcReplyElement, "data");
        if (CollectionUtil.isArrayEmpty(dataElement)) {
            LOGGER.warn("Rpc reply doc has no data element.");
            return null;
        }
        List<InterfaceStateInfo> interfaceStateInfos = new ArrayList<>();
        // Only the first data element is read, and interfaces-state must be processed before
        // device-state because the latter looks up the entries the former adds.
        converIntStateEleToDeviceInterfaceModle(interfaceStateInfos, dataElement[0]);
        converDeviceStateEleToDeviceInterfaceModle(interfaceStateInfos, dataElement[0]);
        return interfaceStateInfos;
    }

    /**
     * Every interfaces-state container is scanned, and interface entries from all of them go into
     * the same list; a container without interface children is skipped without stopping the
     * others.
     */
    private static void converIntStateEleToDeviceInterfaceModle(final List<InterfaceStateInfo> interfaceStateInfos,
        final Element element) {
        Element[] intStateElement = XmlOper.getElementsByName(element, "interfaces-state");
        if (CollectionUtil.isArrayEmpty(intStateElement)) {
            LOGGER.warn("Rpc reply doc has no data element.");
            return;
        }
        for (final Element stElement : intStateElement) {
            Element[] intElements = XmlOper.getElementsByName(stElement, "interface");
            if (CollectionUtil.isArrayEmpty(intElements)) {
                LOGGER.warn("Rpc reply doc has no device-state element.");
                continue;
            }
            convertFwIntInfoToDeviceModle(intElements, interfaceStateInfos);
        }
    }

    private static void convertFwIntInfoToDeviceModle(final Element[] intElements,
        final List<InterfaceStateInfo> interfaceStateInfos) {
        // One entry is added per interface element even when it carries no IPv4 data, leaving
        // those fields unset. Prefixed element names such as ip:ipv4 are tried first, and only if
        // no ip:ipv4 child exists does convertIpv4 retry with unprefixed names. At each level only
        // the first match is used, for example the first address's ip and the first gateway under
        // gateways.
        for (final Element intElement : intElements) {
            InterfaceStateInfo interfaceStateInfo = new InterfaceStateInfo();
            interfaceStateInfo.setName(XmlOper.getElementValueByPath(intElement, "name", "/"));
            Element[] ipv4Elements = XmlOper.getElementsByName(intElement, IP_IPV4);
            if (!CollectionUtil.isArrayEmpty(ipv4Elements)) {
                Element[] addressElements = XmlOper.getElementsByName(ipv4Elements[0], IP_ADDRESS);
                if (!CollectionUtil.isArrayEmpty(addressElements)) {
                    interfaceStateInfo.setIpv4Ip(XmlOper.getElementValueByPath(addressElements[0], IP_IP, "/"));
                }
                Element[] ipForwardingElement = XmlOper.getElementsByName(ipv4Elements[0], IP_FORWARDING);
                if (!CollectionUtil.isArrayEmpty(ipForwardingElement)) {
                    setForwarding(interfaceStateInfo, ipForwardingElement);
                }
                Element[] ipAddressExtendElement = XmlOper.getElementsByName(ipv4Elements[0], HW_IP_EXTEND_TYPE);
                if (!CollectionUtil.isArrayEmpty(ipAddressExtendElement)) {
                    interfaceStateInfo.setIpv4IpAddressExtendType(XmlOper.getElementValue(ipAddressExtendElement[0]));
                }
                Element[] gatewaysElement = XmlOper.getElementsByName(ipv4Elements[0], HW_IP_GATEWAYS);
                if (!CollectionUtil.isArrayEmpty(gatewaysElement)) {
                    interfaceStateInfo.setGatewayIp(XmlOper.getElementValueByPath(gatewaysElement[0], HW_IP_GATEWAY, "/"));
                }
            } else {
                convertIpv4(interfaceStateInfo, intElement);
            }
            interfaceStateInfos.add(interfaceStateInfo);
        }
    }

    /**
     * Unprefixed mirror of the ip:ipv4 branch above, used when the reply's elements carry no
     * prefix; with no ipv4 child the entry keeps only its name.
     */
    private static void convertIpv4(final InterfaceStateInfo interfaceStateInfo, final Element intElement) {
        Element[] ipv4Elements = XmlOper.getElementsByName(intElement, "ipv4");
        if (!CollectionUtil.isArrayEmpty(ipv4Elements)) {
            Element[] addressElements = XmlOper.getElementsByName(ipv4Elements[0], "address");
            if (!CollectionUtil.isArrayEmpty(addressElements)) {
                interfaceStateInfo.setIpv4Ip(XmlOper.getElementValueByPath(addressElements[0], "ip", "/"));
            }
            Element[] ipForwardingElement = XmlOper.getElementsByName(ipv4Elements[0], "forwarding");
            if (!CollectionUtil.isArrayEmpty(ipForwardingElement)) {
                setForwarding(interfaceStateInfo, ipForwardingElement);
            }
            Element[] ipAddressExtendElement = XmlOper.getElementsByName(ipv4Elements[0], "ip-address-extend-type");
            if (!CollectionUtil.isArrayEmpty(ipAddressExtendElement)) {
                interfaceStateInfo.setIpv4IpAddressExtendType(XmlOper.getElementValue(ipAddressExtendElement[0]));
            }
            Element[] gatewaysElement = XmlOper.getElementsByName(ipv4Elements[0], "gateways");
            if (!CollectionUtil.isArrayEmpty(gatewaysElement)) {
                interfaceStateInfo.setGatewayIp(XmlOper.getElementValueByPath(gatewaysElement[0], "gateway", "/"));
            }
        }
    }

    /**
     * Boolean.valueOf accepts true in any letter case after trimming, so " TRUE " sets forwarding
     * to true, while any other text such as "yes" sets it to false. An empty value leaves the
     * field as it was, false by default, and callers pass only non-empty arrays.
     */
    private static void setForwarding(final InterfaceStateInfo interfaceStateInfo,
        final Element[] ipForwardingElement) {
        String ipForwardingElementValue = XmlOper.getElementValue(ipForwardingElement[0]);
        if (!StringUtil.isStringEmpty(ipForwardingElementValue)) {
            interfaceStateInfo.setForwarding(Boolean.valueOf(ipForwardingElementValue.trim()));
        }
    }

    /**
     * A missing device-state, upstream-interfaces or upstream-interface element ends the pass with
     * no changes; only the first device-state and the first upstream-interfaces are read.
     */
    private static void converDeviceStateEleToDeviceInterfaceModle(final List<InterfaceStateInfo> interfaceStateInfos,
        final Element element) {
        Element[] devStateElement = XmlOper.getElementsByName(element, "device-state");
        if (CollectionUtil.isArrayEmpty(devStateElement)) {
            return;
        }
        Element[] upstreamElements = XmlOper.getElementsByName(devStateElement[0], "upstream-interfaces");
        if (CollectionUtil.isArrayEmpty(upstreamElements)) {
            return;
        }
        Element[] intElements = XmlOper.getElementsByName(upstreamElements[0], "upstream-interface");
        if (CollectionUtil.isArrayEmpty(intElements)) {
            return;
        }

        for (final Element intElement : intElements) {
            // Status and correlate-interface default to empty strings when absent, so neither rule
            // below fires for them.
            String ifName = XmlOper.getElementValueByPath(intElement, "name", "/");
            Element[] statusStrE = XmlOper.getElementsByName(intElement, "status");
            String statusStr = "";
            if (!CollectionUtil.isArrayEmpty(statusStrE)) {
                statusStr = XmlOper.getElementValue(statusStrE[0]);
            }

            Element[] corInterfaceE = XmlOper.getElementsByName(intElement, "correlate-interface");
            String corInterface = "";
            if (!CollectionUtil.isArrayEmpty(corInterfaceE)) {
                corInterface = XmlOper.getElementValueByPath(intElement, "correlate-interface", "/");
            }
            // The name index is rebuilt for each upstream interface, and groupingBy rejects a null
            // key, so every entry from the first pass needs a name; only the first entry per name
            // is updated.
            Map<String, List<InterfaceStateInfo>> interfaceStateInfosMap =
                interfaceStateInfos.stream().collect(Collectors.groupingBy(InterfaceStateInfo::getName));
            if (interfaceStateInfosMap.containsKey(ifName)) {
                interfaceStateInfosMap.get(ifName).get(0).setLogicName(ifName);
                if ("controller".equals(statusStr)) {
                    interfaceStateInfosMap.get(ifName).get(0).setConnectToAc(true);
                }
                if (!StringUtil.isStringEmpty(corInterface) && interfaceStateInfosMap.containsKey(corInterface)) {
                    String ipv4Ip = interfaceStateInfosMap.get(corInterface).get(0).getIpv4Ip();
                    interfaceStateInfosMap.get(ifName).get(0).setIpv4Ip(ipv4Ip);
                    interfaceStateInfosMap.get(ifName).get(0).setLogicName(corInterface);
                    InterfaceStateInfo stateInfo = interfaceStateInfosMap.get(corInterface).get(0);
                    interfaceStateInfosMap.get(ifName).get(0).setIpv4Ip(stateInfo.getIpv4Ip());
                }
            }
        }
    }
}
