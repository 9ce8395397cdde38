/*
 * Asks a device over NETCONF how xDSL interfaces map to logic interfaces, then uses the answer to
 * set logic names on interface state entries. getVdslMapInfo renames each requested Atm or
 * Ethernet interface to its xDSL form and builds one request listing them. It parses the
 * interface-mapping reply into VdslMapInfo objects and maps each original name to its first logic
 * interface, falling back to the original name. reviseIntInfoFromDeviceMap then copies those names
 * onto a map of InterfaceStateInfo, such as the one GetFwDeviceIntStateUtil returns.
 */
package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

import com.google.common.collect.ImmutableSet;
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
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * GetVdslMapUtil
 */
public final class GetVdslMapUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetVdslMapUtil.class);

    // 需要从设备获取VDSL映射表的产品型号
    private static final Set<String> VDSL_DEVICES =
        ImmutableSet.of("AR657W", "AR617VW", "AR617VW-LTE4", "AR617VW-LTE4EA");

    /**
     * Static helpers only; the constructor is private so no instance is made.
     */
    private GetVdslMapUtil() {
    }

    /**
     * 获取VDSL设备
     *
     * @return 返回设备
     */
    public static Set<String> getVdslDevices() {
        // The returned set is immutable, so callers that try to add or remove models get an
        // UnsupportedOperationException.
        return VDSL_DEVICES;
    }

    /**
     * vdslMapInfo
     *
     * @param vdslNameList
     * @param logicLinkId
     * @return Map<String, String>
     */
    public static Map<String, String> getVdslMapInfo(Set<String> vdslNameList, String logicLinkId)
        throws BusinessException {
        LOGGER.info("begin to get device interface info from online device, logicLinkId:{}", logicLinkId);
        // Once the reply parses, every requested name gets exactly one entry. On a parse or IO
        // failure the map is still empty when returned, and a BusinessException from the call is
        // passed on.
        Map<String, String> ifMap = new HashMap<>();
        try {
            final String docStr = NetconfAdapterMgrUtil.netconfRpc(createGetVdslMapDoc(vdslNameList), logicLinkId);
            if (StringUtil.isStringEmpty(docStr)) {
                LOGGER.error("get interface info xml doc have something wrong");
                return ifMap;
            }
            Document outputDoc = XmlUtil.readXmlToDocument(docStr);
            final List<VdslMapInfo> vdslMapInfos = convertDocToVdslMapInfos(outputDoc);
            LOGGER.info("get from device,vdslMapInfos:{}", vdslMapInfos);
            for (String vdslName : vdslNameList) {
                // Null for names that start with neither Atm nor Ethernet; such names match no
                // mapping and map to themselves.
                String xdslName = convertToVdsl(vdslName);

                // 若是映射表中不存在, 则取之前的
                List<VdslMapInfo> vdslMaps = Optional.ofNullable(vdslMapInfos).orElseGet(ArrayList::new);
                Optional<VdslMapInfo> vdslMap =
                    vdslMaps.stream().filter(vdslMapInfo -> vdslMapInfo.getName().equals(xdslName)).findFirst();
                // Example: Atm2/1/0 becomes xDSL2/1/0. If the reply maps xDSL2/1/0 to logic
                // interfaces L1 and L2, the result is L1, while a missing mapping or an empty
                // logic list yields Atm2/1/0.
                String logicName = vdslMap.isPresent()
                    && !CollectionUtil.isCollectionEmpty(vdslMap.get().getLogicName())
                    ? vdslMap.get().getLogicName().get(0) : vdslName;
                ifMap.put(vdslName, logicName);
            }
            return ifMap;
        } catch (SAXException | IOException e) {
            LOGGER.error("occurs Exception.");
            return ifMap;
        }
    }

    /**
     * 将通过netconf拿到的vdsl信息拿到设备接口信息中
     *
     * @param vdslMaps vdsl映射表map
     * @param intInfoFromDeviceMap 接口信息
     */
    public static void reviseIntInfoFromDeviceMap(Map<String, String> vdslMaps,
        Map<String, InterfaceStateInfo> intInfoFromDeviceMap) {
        // Only entries whose key is also in vdslMaps are changed, and only their logicName; the
        // map's keys are untouched, so updating values while iterating its entry set is allowed.
        for (Map.Entry<String, InterfaceStateInfo> entry : intInfoFromDeviceMap.entrySet()) {
            String intName = entry.getKey();
            if (!vdslMaps.containsKey(intName)) {
                continue;
            }
            String logicName = vdslMaps.get(intName);
            intInfoFromDeviceMap.get(intName).setLogicName(logicName);
        }
    }

    /**
     * Names that convertToVdsl rejects are left out of the request, and each remaining name
     * becomes one interface-mapping element between the fixed prefix and suffix. An empty set
     * gives a request with no interface-mapping elements. A fresh message-id is set on the root,
     * and a parse failure yields null.
     */
    private static Document createGetVdslMapDoc(Set<String> vdslNameList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String vdslName : vdslNameList) {
            vdslName = convertToVdsl(vdslName);
            if (vdslName == null) {
                continue;
            }
            stringBuilder.append("<interface-mapping><name>").append(vdslName).append("</name></interface-mapping>");
        }
        String document = GetDeviceIntStateConstants.GET_VDSL_MAP_NETCONF_PREFIX + stringBuilder.toString()
            + GetDeviceIntStateConstants.GET_VDSL_MAP_NETCONF_SUFFIX;
        try {
            final Document getInterfaceDocument = XmlUtil.readXmlToDocument(document);
            final Element rpcRoot = getInterfaceDocument.getDocumentElement();
            rpcRoot.setAttribute("message-id", "DEVICECONFIG_" + UUIDUtil.generateUuid());
            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException | IOException e) {
            LOGGER.error("occurs Exception.");
            return null;
        }
    }

    /**
     * 接口名称转换为netconf判断xdsl的名称 1. Atm2/1/0 --> xDSL2/1/0
     *
     * @param vdslName 接口名称
     * @return 判断xdsl的名称
     */
    private static String convertToVdsl(String vdslName) {
        // String.replace substitutes every occurrence, not only the leading one; for example,
        // Ethernet0/3/0 becomes xDSL0/3/0.
        String res = null;
        if (vdslName.startsWith("Atm")) {
            res = vdslName.replace("Atm", "xDSL");
        } else if (vdslName.startsWith("Ethernet")) {
            res = vdslName.replace("Ethernet", "xDSL");
        } else {
            LOGGER.error("interface is not vdsl.");
            return null;
        }
        return res;
    }

    /**
     * Returns null when the reply has no root or no data element; only the first data element is
     * parsed.
     */
    private static List<VdslMapInfo> convertDocToVdslMapInfos(Document outputDoc) {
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
        List<VdslMapInfo> vdslMapInfos = new ArrayList<>();
        parseInterfacesMapping(vdslMapInfos, dataElement[0]);
        return vdslMapInfos;
    }

    /**
     * Mappings from all interfaces-mapping containers are collected into one list, and containers
     * without interface-mapping children are skipped.
     */
    private static void parseInterfacesMapping(final List<VdslMapInfo> vdslMapInfos, final Element element) {
        Element[] intsMapElements = XmlOper.getElementsByName(element, "interfaces-mapping");
        if (intsMapElements == null || intsMapElements.length == 0) {
            LOGGER.warn("Rpc reply doc has no interfaces-mapping element.");
            return;
        }

        for (final Element intMapElement : intsMapElements) {
            Element[] intMapElements = XmlOper.getElementsByName(intMapElement, "interface-mapping");
            if (intMapElements == null || intMapElements.length == 0) {
                LOGGER.warn("Rpc reply doc has no interface-mapping element.");
                continue;
            }
            parseInterfaceMapping(intMapElements, vdslMapInfos);
        }
    }

    /**
     * An entry is added for each mapping even without logic-interfaces, in which case its logic
     * name list stays unset.
     */
    private static void parseInterfaceMapping(Element[] intMapElements, List<VdslMapInfo> vdslMapInfos) {
        for (final Element intMapElement : intMapElements) {
            VdslMapInfo vdslMapInfo = new VdslMapInfo();
            vdslMapInfo.setName(XmlOper.getElementValueByPath(intMapElement, "name", "/"));
            Element[] logicIfsElements = XmlOper.getElementsByName(intMapElement, "logic-interfaces");
            if (!CollectionUtil.isArrayEmpty(logicIfsElements)) {
                List<String> logicIfs = parseLogicInterfacesNode(logicIfsElements);
                vdslMapInfo.setLogicName(logicIfs);
            }
            vdslMapInfos.add(vdslMapInfo);
        }
    }

    /**
     * Names from every logic-interfaces container are flattened in document order; getVdslMapInfo
     * uses only the first.
     */
    private static List<String> parseLogicInterfacesNode(Element[] logicIfsElements) {
        List<String> logicIfs = new ArrayList<>();
        for (final Element logicIfsElement : logicIfsElements) {
            Element[] logicIfElements = XmlOper.getElementsByName(logicIfsElement, "logic-interface");
            for (final Element logicIfElement : logicIfElements) {
                String logicIf = XmlOper.getElementValueByPath(logicIfElement, "name", "/");
                logicIfs.add(logicIf);
            }
        }
        return logicIfs;
    }
}
