/*
 * Queries a device over NETCONF for its interface group speed state and turns the reply into
 * SlotState objects. getIfGroupSpeedState builds a get request from a fixed subtree filter with a
 * fresh message ID, sends it on the given link with a timeout of 3000, parses the reply text into
 * a DOM document, and walks data, device-state and group-speed-state down to each slot and its
 * groups. Every failure path, from an empty reply to a business or parse exception, returns an
 * empty list rather than null. The class holds no mutable state and is reached through the single
 * instance from getInstance.
 */
package com.huawei.lsw.ifgroupspeed.util;

import com.huawei.common.util.NetconfAdapterMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroup;
import com.huawei.lsw.ifgroupspeed.model.state.SlotState;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 设备接口组速率状态查询工具
 *
 */
public final class IfGroupSpeedStateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IfGroupSpeedStateUtil.class);

    private static final IfGroupSpeedStateUtil INSTANCE = new IfGroupSpeedStateUtil();

    private static final int TIMEOUT = 3000;

    /**
     * The filter asks only for the group-speed-state subtree under device-state; the message-id
     * written here is replaced on every call before sending.
     */
    private static final String IF_GROUP_SPEED_STATE_NETCONF = "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" "
        + "message-id=\"123123123123\"><get><filter type=\"subtree\"><device-state xmlns=\"urn:huawei:params:xml:ns:"
        + "yang:huawei-device\"><group-speed-state/></device-state></filter></get></rpc>";
    /**
     * Put before a generated UUID to form each request's message ID; the UUID alone is also
     * logged, so a request can be matched to its log line.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG-";

    private static final String ATTR_MESSAGEID = "message-id";
    private static final String DOC_NODE_DATA = "data";
    private static final String DOC_NODE_DEVICE_STATE = "device-state";
    private static final String DOC_NODE_GROUP_SPEED_STATE = "group-speed-state";
    private static final String DOC_NODE_SLOT = "slot";
    private static final String DOC_NODE_SLOT_INDEX = "slot-index";
    private static final String DOC_NODE_SUPPORTED = "supported";

    private static final String DOC_NODE_GROUP = "group";
    private static final String DOC_NODE_GROUP_INDEX = "group-index";
    private static final String DOC_NODE_BASE_SPEED = "base-speed";
    private static final String DOC_NODE_CONFIG_SPEED = "config-speed";
    private static final String DOC_NODE_CURRENT_SPEED = "current-speed";
    private static final String DOC_NODE_NEXT_SPEED = "next-speed";
    /**
     * Path separator for getElementValueByPath; each path used here is a single child name.
     */
    private static final String DOC_SPLIT_STR = "/";

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private IfGroupSpeedStateUtil() {}

    /**
     * @return IfGroupSpeedStateUtil实例
     */
    public static IfGroupSpeedStateUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 获取设备接口组速率配置状态信息
     *
     * @param linkId 链接ID
     * @return slot状态列表
     */
    public List<SlotState> getIfGroupSpeedState(String linkId) {
        try {
            String outStr = NetconfAdapterMgrUtil.netconfRpc(createGetInterfaceInfoDoc(), linkId, TIMEOUT);
            // An empty reply is not parsed at all and gives an empty list.
            if (StringUtil.isStringEmpty(outStr)) {
                LOGGER.error("get interface info xml doc have something wrong");
                return new ArrayList<>();
            }
            Document outputDoc = XmlUtil.readXmlToDocument(outStr);
            return convertDocToSlotStates(outputDoc);
        } catch (BusinessException | SAXException | IOException e) {
            // Callers cannot tell this failure apart from a device that reports no slots, since
            // both give an empty list.
            LOGGER.error("getIfGroupSpeedState failed");
            return new ArrayList<>();
        }
    }

    /**
     * Parses the constant again on each call, so the attribute change below is made on a new
     * document each time; returns null if that parse fails.
     */
    private Document createGetInterfaceInfoDoc() {
        try {
            Document getInterfaceDocument = XmlUtil.readXmlToDocument(IF_GROUP_SPEED_STATE_NETCONF);
            Element rpcRoot = getInterfaceDocument.getDocumentElement();
            String msgId = UUIDUtil.generateUuid();
            // Example: a generated UUID "abc" gives the message-id "DEVICECONFIG-abc", replacing
            // the fixed one from the constant.
            rpcRoot.setAttribute(ATTR_MESSAGEID, (MESSAGE_ID_PREFIX + msgId));
            LOGGER.info("getRpc msgid={}", msgId);
            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException | IOException e) {
            LOGGER.error("something error");
            return null;
        }
    }

    private static List<SlotState> convertDocToSlotStates(Document outputDoc) {
        // Logs the full reply text at info level before any parsing.
        LOGGER.info("device response xml {}", XmlUtil.toString(outputDoc));
        Element rpcReplyElement = outputDoc.getDocumentElement();
        if (rpcReplyElement == null) {
            LOGGER.warn("rpcReplyElement is null.");
            return new ArrayList<>();
        }
        // Only the first data element is read; a reply without one gives an empty list.
        Element[] dataElement = XmlOper.getElementsByName(rpcReplyElement, DOC_NODE_DATA);
        if (CollectionUtil.isArrayEmpty(dataElement)) {
            LOGGER.warn("Rpc reply doc has no data element.");
            return new ArrayList<>();
        }
        // 解析data节点
        List<SlotState> slotStates = new ArrayList<>();
        // The helper fills the list in place and may leave it empty.
        converDeviceStateEleToSlotStates(slotStates, dataElement[0]);

        return slotStates;
    }

    /**
     * 解析device-state节点中的组速率状态信息
     *
     * @param slotStates 设备速率状态
     * @param element    xml节点
     */
    private static void converDeviceStateEleToSlotStates(List<SlotState> slotStates, Element element) {
        // Each level takes only its first matching element and returns with the list unchanged
        // when that level is absent, so a reply without group-speed-state gives an empty list.
        Element[] devStateElement = XmlOper.getElementsByName(element, DOC_NODE_DEVICE_STATE);
        if (CollectionUtil.isArrayEmpty(devStateElement)) {
            return;
        }
        Element[] groupSpeedElements = XmlOper.getElementsByName(devStateElement[0], DOC_NODE_GROUP_SPEED_STATE);
        if (CollectionUtil.isArrayEmpty(groupSpeedElements)) {
            return;
        }
        Element[] slotElements = XmlOper.getElementsByName(groupSpeedElements[0], DOC_NODE_SLOT);
        if (CollectionUtil.isArrayEmpty(slotElements)) {
            return;
        }
        for (Element slotElement : slotElements) {
            SlotState slotState = new SlotState();
            // The slot is added before its fields are read, so it is kept even when it has no
            // index, no supported flag or no groups.
            slotStates.add(slotState);
            String slotIndex = XmlOper.getElementValueByPath(slotElement, DOC_NODE_SLOT_INDEX, DOC_SPLIT_STR);
            String supported = XmlOper.getElementValueByPath(slotElement, DOC_NODE_SUPPORTED, DOC_SPLIT_STR);
            slotState.setSlotIndex(slotIndex);
            // A missing supported value stays null instead of false; Boolean.valueOf gives true
            // only for "true" in any case, so a value such as "yes" gives false.
            slotState.setSupported(null != supported ? Boolean.valueOf(supported) : null);
            Element[] groupElements = XmlOper.getElementsByName(slotElement, DOC_NODE_GROUP);
            if (CollectionUtil.isArrayEmpty(groupElements)) {
                // setSpeedGroups is never called for a slot without group children.
                continue;
            }
            List<SpeedGroup> groups = new ArrayList<>(groupElements.length);
            // The list is attached before it is filled, so each group added below appears on this
            // slot.
            slotState.setSpeedGroups(groups);
            for (Element groupElement : groupElements) {
                String groupIndex = XmlOper.getElementValueByPath(groupElement, DOC_NODE_GROUP_INDEX, DOC_SPLIT_STR);
                String baseSpeed = XmlOper.getElementValueByPath(groupElement, DOC_NODE_BASE_SPEED, DOC_SPLIT_STR);
                String configSpeed = XmlOper.getElementValueByPath(groupElement, DOC_NODE_CONFIG_SPEED, DOC_SPLIT_STR);
                String curSpeed = XmlOper.getElementValueByPath(groupElement, DOC_NODE_CURRENT_SPEED, DOC_SPLIT_STR);
                // All speeds are kept as the raw reply text, with no parsing or unit conversion.
                String nextSpeed = XmlOper.getElementValueByPath(groupElement, DOC_NODE_NEXT_SPEED, DOC_SPLIT_STR);
                SpeedGroup speedGroup = new SpeedGroup();
                speedGroup.setGroupIndex(groupIndex);
                speedGroup.setBaseSpeed(baseSpeed);
                speedGroup.setConfigSpeed(configSpeed);
                speedGroup.setCurrentSpeed(curSpeed);
                speedGroup.setNextSpeed(nextSpeed);
                groups.add(speedGroup);
            }
        }
    }
}
