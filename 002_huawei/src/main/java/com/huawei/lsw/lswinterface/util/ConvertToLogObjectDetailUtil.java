/*
 * Flattens an LswInterfaceInfoConfig request into a fixed-order list of strings for an operation
 * log. The public generateOperationDetail appends five header values, then calls eight private
 * part methods in sequence, each appending to the same shared list. generateLacp fills the LACP
 * slice, and the shaping and congestion helpers turn nested lists into bracketed text built from
 * message templates, once per locale. Most values pass through valueOf so a null becomes an empty
 * string. Branches that have no data still append placeholders, so a full run always yields 75
 * entries in the same positions.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswinterface.model.CongestionMgrDetail;
import com.huawei.lsw.lswinterface.model.EthTrunkLacpConfig;
import com.huawei.lsw.lswinterface.model.InterfaceShapingItem;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.QueueShapingItem;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generate operation log detail information.
 */
public final class ConvertToLogObjectDetailUtil {
    /**
     * Used only for debug trace lines marking entry into the generator and several of its parts.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToLogObjectDetailUtil.class);

    /**
     * Message key for the whole traffic shaping summary; addTrafficShaping fills it with the queue
     * text, outbound text and inbound text, in that order.
     */
    private static final String TRAFFIC_SHAPING_MESSAGE = "lsw.interface.traffic.shaping.message";

    /**
     * Message key for one interface-direction shaping entry, filled with cir then cbs by
     * convertInterfaceShaping.
     */
    private static final String INTERFACE_SHAPING_MESSAGE = "lsw.interface.shaping.message";

    /**
     * Message key for one queue shaping entry, filled with id, cir, pir, cbs and pbs by
     * convertQueueShaping.
     */
    private static final String QUEUE_SHAPING_MESSAGE = "lsw.interface.queue.shaping.message";

    /**
     * Message key for one congestion management queue, filled with id, schedule mode and weight by
     * addCongestionMgr.
     */
    private static final String CONGESTION_MGR_MESSAGE = "lsw.interface.congestion.mgr.message";

    /**
     * Private so the class, which holds only static helpers, cannot be instantiated.
     */
    private ConvertToLogObjectDetailUtil() {
    }

    /**
     * generate operation detail list.
     *
     * @param interfaceDeviceId    interfaceDeviceId
     * @param deviceName           deviceName
     * @param deviceEsn            deviceEsn
     * @param objectType           objectType
     * @param lswInterfaceInfoConfig request parameter.
     * @return operation detail list.
     */
    public static List<String> generateOperationDetail(String interfaceDeviceId, String deviceName, String deviceEsn,
        String objectType, LswInterfaceInfoConfig lswInterfaceInfoConfig) {
        // The list is positional: each call below appends a fixed number of entries, so reordering
        // the calls or adding a field in any part shifts the index of every later value. A
        // complete run gives 5 header entries plus 13, 8, 8, 7, 10, 14, 5 and 5 from parts 1 to 8,
        // for 75 in total.
        LOGGER.debug("generateOperationDetail");
        List<String> operationDetail = new ArrayList<>();
        // interfaceDeviceId and objectType are added as given, so a null stays null here, unlike
        // the valueOf-wrapped neighbours.
        operationDetail.add(interfaceDeviceId);
        operationDetail.add(valueOf(deviceName));
        operationDetail.add(valueOf(deviceEsn));
        operationDetail.add(objectType);
        // Requires getInterfaceInfo() to be non-null; every part method likewise dereferences
        // getLswInterfaceConfig() without a check, so a request missing either object fails with a
        // NullPointerException.
        operationDetail.add(lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName());
        generateOperationDetailPart1(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart2(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart3(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart4(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart5(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart6(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart7(lswInterfaceInfoConfig, operationDetail);
        generateOperationDetailPart8(lswInterfaceInfoConfig, operationDetail);
        return operationDetail;
    }

    /**
     * Appends exactly 13 entries, from the description through ND snooping, each converted by
     * valueOf.
     */
    private static void generateOperationDetailPart1(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart1");
        // 第1块
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDescription()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getAdministrativeStatus()));

        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLinkType()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getAllowThroughVlan()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getTaggedVlan()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getUntaggedVlan()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getAutoNegotiationEnable()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getInterfaceRate()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDuplexMode()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDhcpSnooping()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDhcpSnoopingTrusted()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getNdSnooping()));
    }

    /**
     * Appends exactly 8 entries, ending with the voice VLAN enable flag read through its is-style
     * getter.
     */
    private static void generateOperationDetailPart2(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart2");
        // 第2块
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getNdSnoopingTrusted()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControl()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStpEdgedPort()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getInterfaceIsolation()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getPoe()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getTimeTemplateId()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getPnpStartSwitchEnable()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().isVoiceVlanEnable()));
    }

    /**
     * Appends exactly 8 entries covering voice VLAN, STP, LLDP, CDP and the DAI and IPSG checks.
     */
    private static void generateOperationDetailPart3(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart3");
        // 第3块
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getVoiceVlanId()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getVoiceVlanModeDesc()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getManualUpStream()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStp()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLldpStatus()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getComplianceCdpStatus()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDaiCheck()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getIpsgCheck()));
    }

    /**
     * Appends exactly 7 entries: three loopback detection values, then four storm control values.
     */
    private static void generateOperationDetailPart4(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart4");
        // 第4块
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLoopbackDetectEnabled()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLoopbackDetectVlans()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLoopbackDetectAction()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControlModel()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControlMaxRate()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControlMinRate()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControlInterval()));
    }

    /**
     * Appends exactly 10 entries; the domain ID comes last, so it sits after the MAD detection
     * flag.
     */
    private static void generateOperationDetailPart5(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart5");
        // 第5块
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getIpSubnetVlanEnable()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getEnableRelay()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLinkUpDownTrapEnable()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getArpSnoopingEnable()));
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getMdnsSnoopingEnable()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getTrust()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getInboundTrafficPolicy()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getOutboundTrafficPolicy()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getEnableMadDetection()));
        // 第5块增加域ID
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDomainId()));
    }

    /**
     * Appends exactly 14 entries: three values, the 8 LACP slots from generateLacp, then three
     * more. The LACP values therefore land between the LACP priority and the optical port LLDP
     * flag.
     */
    private static void generateOperationDetailPart6(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LOGGER.debug("generateOperationDetailPart6");
        // 第6块
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getPoweronLegacyLevel()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getPoweronDelayTime()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getLacpPriorityValue()));
        generateLacp(lswInterfaceInfoConfig.getLswInterfaceConfig().getEthTrunkLacpConfig(),
            operationDetail);
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getOpticalPortLldpEnable()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getElectricalPortName()));
        operationDetail.add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getCollectDynamicMac()));
    }

    /**
     * Always appends exactly 8 entries, so the positions of later fields do not depend on whether
     * LACP settings are present.
     */
    private static void generateLacp(EthTrunkLacpConfig ethTrunkLacpConfig,
        List<String> operationDetail) {
        if (null == ethTrunkLacpConfig) {
            // Eight empty strings keep the slot count equal to the populated branch below when no
            // LACP configuration exists.
            operationDetail.addAll(Arrays.asList("", "", "", "", "", "", "", ""));
            return;
        }
        // lacp配置信息
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLacpMode()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLacpForceForward()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLeastActivenum()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getMaxActivenum()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLacpPreempt()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getPreemptDelayTime()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLacpTimeoutType()));
        operationDetail.add(valueOf(ethTrunkLacpConfig.getLacpTimeoutNum()));
    }

    /**
     * Always appends 5 entries: the DNS snooping and Eth PnP values, the port security flag, and
     * two port security details or two blanks.
     */
    private static void generateOperationDetailPart7(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        // 第7块
        operationDetail
            .add(valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getDnsSnoopingEnable()));
        operationDetail.add(
            valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig().getEthPnpStartSwitchEnable()));
        LOGGER.debug("generateOperationDetailPart7: about port security.");
        // A null port security flag is treated as false, so the entry is "false" rather than
        // empty, and the unboxing in the if below cannot fail.
        Boolean isPortSecurity = Optional.ofNullable(
            lswInterfaceInfoConfig.getLswInterfaceConfig().getPortSecurityEnable()).orElse(Boolean.FALSE);
        operationDetail.add(isPortSecurity.toString());
        if (isPortSecurity) {
            // When port security is on, a missing getPortSecurityMaxinum() is logged as "1" and a
            // missing sticky flag as "false", so these two slots are never empty in this branch.
            operationDetail.add(Optional.ofNullable(
                lswInterfaceInfoConfig.getLswInterfaceConfig().getPortSecurityMaxinum()).map(Object::toString)
                .orElse(Integer.toString(1)));
            operationDetail.add(Optional.ofNullable(
                lswInterfaceInfoConfig.getLswInterfaceConfig().getStickyEnable()).map(Object::toString)
                .orElse(Boolean.FALSE.toString()));
        } else {
            // Two blanks stand in for the maximum and sticky values so the entry count matches the
            // enabled branch.
            operationDetail.add("");
            operationDetail.add("");
        }
    }

    /**
     * Always appends 5 entries: traffic shaping in Chinese then US English, congestion management
     * in the same two locales, then the work mode. A disabled or null feature writes "false" into
     * both locale slots.
     */
    private static void generateOperationDetailPart8(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        List<String> operationDetail) {
        LswInterfaceConfig requestDto = lswInterfaceInfoConfig.getLswInterfaceConfig();
    
        // The null check must come first, because getTrafficShaping() returns a Boolean that is
        // unboxed in the second condition.
        if (requestDto.getTrafficShaping() != null && requestDto.getTrafficShaping()) {
            addTrafficShaping(operationDetail, requestDto, Locale.CHINA);
            addTrafficShaping(operationDetail, requestDto, Locale.US);
        } else {
            operationDetail.add(Boolean.FALSE.toString());
            operationDetail.add(Boolean.FALSE.toString());
        }
    
        // Same null-before-unboxing rule as the traffic shaping check; the detail list is only
        // read when the flag is true.
        if (requestDto.getCongestionMgr() != null && requestDto.getCongestionMgr()) {
            addCongestionMgr(operationDetail, requestDto.getCongestionMgrDetails(), Locale.CHINA);
            addCongestionMgr(operationDetail, requestDto.getCongestionMgrDetails(), Locale.US);
        } else {
            operationDetail.add(Boolean.FALSE.toString());
            operationDetail.add(Boolean.FALSE.toString());
        }
    
        operationDetail.add(valueOf(requestDto.getWorkMode()));
    }
    
    /**
     * Builds one braced summary for a single locale. For example, with two queues and only an
     * outbound item, the message receives "[{q1},{q2}]", "{out}" and "" as its three arguments,
     * and the entry becomes "{message}".
     */
    private static void addTrafficShaping(List<String> operationDetail, LswInterfaceConfig requestDto, Locale locale) {
        String queueShaping = convertQueueShaping(requestDto.getQueueShaping(), locale);
        String outbound = "";
        String inbound = "";
        // With no interface shaping items, both direction strings stay empty rather than "[]",
        // unlike the queue text.
        if (!CollectionUtil.isCollectionEmpty(requestDto.getInterfaceShaping())) {
            Map<String, InterfaceShapingItem> itemMap = new HashMap<>();
            for (InterfaceShapingItem item : requestDto.getInterfaceShaping()) {
                // Items are keyed by direction, so if two items share a direction the later one in
                // the list replaces the earlier.
                itemMap.put(item.getDirection(), item);
            }
            outbound = convertInterfaceShaping(itemMap, "outbound", locale);
            inbound = convertInterfaceShaping(itemMap, "inbound", locale);
        }
        String message = MessageUtil
                .getMessage(TRAFFIC_SHAPING_MESSAGE, new String[] {queueShaping, outbound, inbound}, locale);
        operationDetail.add("{" + message + "}");
    }

    /**
     * Produces "[]" when CollectionUtil reports the list empty. Otherwise each queue becomes
     * "{message}," and the trailing comma is cut, e.g. two queues give "[{m1},{m2}]". A null
     * element in the list would throw when its getters are called.
     */
    private static void addCongestionMgr(List<String> detailParams, List<CongestionMgrDetail> list, Locale locale) {
        if (!CollectionUtil.isCollectionEmpty(list)) {
            StringBuilder messageAll = new StringBuilder();
            for (CongestionMgrDetail queue : list) {
                String id = valueOf(queue.getId());
                String mode = valueOf(queue.getScheduleMode());
                String weight = valueOf(queue.getWeight());
                String message =
                    MessageUtil.getMessage(CONGESTION_MGR_MESSAGE, new String[] {id, mode, weight}, locale);
                // Each entry ends with a comma so subString can remove exactly one trailing
                // character after the loop.
                messageAll.append("{").append(message).append("},");
            }
            detailParams.add("[" + subString(messageAll.toString()) + "]");
        } else {
            detailParams.add("[]");
        }
    }

    /**
     * Same bracket-and-comma scheme as addCongestionMgr, but it returns the text for
     * addTrafficShaping to embed instead of appending it to the list.
     */
    private static String convertQueueShaping(List<QueueShapingItem> queueShaping, Locale locale) {
        if (!CollectionUtil.isCollectionEmpty(queueShaping)) {
            StringBuilder messageAll = new StringBuilder();
            for (QueueShapingItem queue : queueShaping) {
                String id = valueOf(queue.getId());
                String cir = valueOf(queue.getCir());
                String pir = valueOf(queue.getPir());
                String cbs = valueOf(queue.getCbs());
                String pbs = valueOf(queue.getPbs());

                String message =
                    MessageUtil
                        .getMessage(QUEUE_SHAPING_MESSAGE, new String[] {id, cir, pir, cbs, pbs}, locale);
                messageAll.append("{").append(message).append("},");
            }
            return "[" + subString(messageAll.toString()) + "]";
        } else {
            return "[]";
        }
    }

    /**
     * Drops the last character. Both callers pass text built from at least one "{...}," piece, so
     * this removes the trailing comma; an empty string is returned unchanged.
     */
    private static String subString(String message) {
        if (StringUtil.isNotEmpty(message)) {
            return message.substring(0, message.length() - 1);
        }
        return message;
    }

    /**
     * Looks up the item for the requested direction and formats its cir and cbs into a braced
     * message; a direction with no item yields an empty string.
     */
    private static String convertInterfaceShaping(Map<String, InterfaceShapingItem> itemMap, String direction,
        Locale locale) {
        InterfaceShapingItem outboundItem = itemMap.get(direction);
        if (outboundItem != null) {
            String cir = valueOf(outboundItem.getCir());
            String cbs = valueOf(outboundItem.getCbs());
            String message = MessageUtil.getMessage(INTERFACE_SHAPING_MESSAGE, new String[] {cir, cbs}, locale);
            return "{" + message + "}";
        } else {
            return "";
        }
    }

    /**
     * valueOf
     *
     * @param object input parameter.
     * @return string parameter.
     */
    public static String valueOf(Object object) {
        // Maps null to an empty string so absent fields appear blank instead of as the text
        // "null"; any other object uses its toString form via String.valueOf.
        return object == null ? "" : String.valueOf(object);
    }
}
