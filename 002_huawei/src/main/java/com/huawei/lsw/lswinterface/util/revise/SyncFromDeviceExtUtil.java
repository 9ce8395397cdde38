/*
 * Fills uplink and SAVI settings of interface model objects from NETCONF replies fetched through
 * SyncFromBaseUtil. Each public method sends the RPC template for the revise info's device, checks
 * the reply, extracts one named element and walks its children by element name, trimmed and
 * lower-cased, writing matching values into the passed model. The uplink path descends pnp-state,
 * uplinks, uplink and the uplink's fields through a chain of private helpers. The SAVI path scans
 * interface entries and stops at the first one whose first child holds the wanted interface name.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.lsw.lswinterface.model.LswConfigReviseInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswUpinterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lsw修订扩展工具类
 */
public final class SyncFromDeviceExtUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncFromDeviceExtUtil.class);

    private SyncFromDeviceExtUtil() {
    }


    /**
     * 获取设备端上行接口成员信息
     *
     * @param msg               rpc消息模板
     * @param upIfConfig        upIfConfig
     * @param lswCfgReviseInfo  lswCfgReviseInfo
     */
    public static void findUpifConfigFromDevice(String msg, LswUpinterfaceConfig upIfConfig, LswConfigReviseInfo lswCfgReviseInfo) {
        LOGGER.debug("[SyncFromDeviceUtil] findUpifConfigFromDevice");
        // The device id is recorded before the query, so it is set even when the query fails.
        upIfConfig.setInterfaceDeviceId(lswCfgReviseInfo.getDeviceId());
        Document configDocument = SyncFromBaseUtil.getConfigDocument(msg, lswCfgReviseInfo.getDeviceId());
        if (SyncFromBaseUtil.isRpcReplySuccess(configDocument)) {
            // 拆包返回的rpc-reply
            Node configNode = SyncFromBaseUtil.getRpcReplyDataNode(configDocument, "pnp-state");
            // A successful reply without a pnp-state element leaves upIfConfig unchanged and does
            // not mark the query as failed.
            if (Objects.nonNull(configNode) && Objects.nonNull(configNode.getFirstChild()) && Objects.nonNull(configNode.getFirstChild().getChildNodes())) {
                forPnpStateNode(upIfConfig, configNode);
            }
        } else {
            // Only this branch sets the failed flag; a null document from getConfigDocument also
            // lands here.
            lswCfgReviseInfo.setQueryDeviceInfoFailed(true);
        }
    }

    private static void forPnpStateNode(LswUpinterfaceConfig upIfConfig, Node configNode) {
        // The first child of the returned config node is the imported pnp-state element, and its
        // children are scanned.
        Node pnpStateNode = configNode.getFirstChild();
        for (int i = 0; i < pnpStateNode.getChildNodes().getLength(); i++) {
            Node tempNode = pnpStateNode.getChildNodes().item(i);
            if (Objects.nonNull(tempNode)) {
                doForNonNull(tempNode, upIfConfig);
            } else {
                LOGGER.error("tempnode is null");
            }
        }
    }

    private static void doForNonNull(Node tempNode, LswUpinterfaceConfig upIfConfig) {
        LOGGER.debug("[SyncFromDeviceUtil] doForNonNull");
        // Children other than uplinks are ignored; names are trimmed and lower-cased first, so "
        // Uplinks" also counts.
        if (!StringUtil.equal("uplinks", tempNode.getNodeName().trim().toLowerCase(Locale.ENGLISH))) {
            return;
        }
        if (Objects.nonNull(tempNode.getChildNodes())) {
            for (int j = 0; j < tempNode.getChildNodes().getLength(); j++) {
                Node uplinkNode = tempNode.getChildNodes().item(j);
                if (StringUtil.equal("uplink", uplinkNode.getNodeName().trim().toLowerCase(Locale.ENGLISH))) {
                    setPnpStateConfig(uplinkNode, upIfConfig);
                }
            }
        } else {
            LOGGER.error("tempnode has no childNodes");
        }
    }

    private static void setPnpStateConfig(Node uplinkNode, LswUpinterfaceConfig upIfConfig) {
        LOGGER.debug("[SyncFromDeviceUtil] setPnpStateConfig");
        if (Objects.nonNull(uplinkNode) && Objects.nonNull(uplinkNode.getChildNodes())) {
            // The member list is created per uplink element, so with several uplinks each one
            // writes its fields into the same upIfConfig and the last uplink carrying a field
            // wins.
            List<String> memberIfs = new ArrayList<>();
            for (int i = 0; i < uplinkNode.getChildNodes().getLength(); i++) {
                forTplinkNode(uplinkNode, upIfConfig, memberIfs, i);
            }
        }
    }

    private static void forTplinkNode(Node uplinkNode, LswUpinterfaceConfig upIfConfig, List<String> memberIfs, int i) {
        Node tempNode = uplinkNode.getChildNodes().item(i);
        String tempNodeName = tempNode.getNodeName().trim().toLowerCase(Locale.ENGLISH);
        if (StringUtil.equal("name", tempNodeName)) {
            upIfConfig.setInterfaceName(tempNode.getTextContent());
        } else if (StringUtil.equal("lag-negotiation", tempNodeName)) {
            upIfConfig.setLagNegotiation(Boolean.parseBoolean(tempNode.getTextContent()));
        } else if (StringUtil.equal("assign-interface", tempNodeName)) {
            if (Objects.nonNull(tempNode.getChildNodes())) {
                for (int key = 0; key < tempNode.getChildNodes().getLength(); key++) {
                    Node tempMemberIfNode = tempNode.getChildNodes().item(key);
                    // Every child node of assign-interface adds its text content, with no check of
                    // the child's name, and the same list is stored again after each
                    // assign-interface element.
                    memberIfs.add(tempMemberIfNode.getTextContent());
                }
            }
            upIfConfig.setInterfaceMemberList(memberIfs);
        } else if (StringUtil.equal("lacp-negotiation", tempNodeName)) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so "true" gives
            // lacp, while "false", "1" or empty text give manual.
            if (Boolean.parseBoolean(tempNode.getTextContent())) {
                upIfConfig.setInterfaceWokmode("lacp");
            } else {
                upIfConfig.setInterfaceWokmode("manual");
            }
        }
    }

    /**
     * 获取设备端接口SAVI配置
     *
     * @param msg              rpc消息模板
     * @param lswIfConfig      lswIfConfig
     * @param upInterfaceName  upInterfaceName
     * @param lswCfgReviseInfo lswCfgReviseInfo
     */
    public static void findSaviConfigFromDevice(String msg, LswInterfaceConfig lswIfConfig, String upInterfaceName,
                                                LswConfigReviseInfo lswCfgReviseInfo) {
        LOGGER.debug("[SyncFromDeviceUtil] findSaviConfigFromDevice");
        Document configDocument = SyncFromBaseUtil.getConfigDocument(msg, lswCfgReviseInfo.getDeviceId());
        // Unlike the uplink query, a failed SAVI query returns without touching lswCfgReviseInfo.
        if (!SyncFromBaseUtil.isRpcReplySuccess(configDocument)) {
            return;
        }
        Node configNode = SyncFromBaseUtil.getRpcReplyDataNode(configDocument, "savi");
        if (Objects.nonNull(configNode) && Objects.nonNull(configNode.getFirstChild())
                && Objects.nonNull(configNode.getFirstChild().getFirstChild())
                && Objects.nonNull(configNode.getFirstChild().getFirstChild().getFirstChild())) {
            // The interface entries are the children of the element three first-child steps below
            // config, counting the imported savi element as the first step.
            NodeList interfaceListNode = configNode.getFirstChild().getFirstChild().getFirstChild().getChildNodes();
            for (int i = 0; i < interfaceListNode.getLength(); i++) {
                Node tempIfNode = interfaceListNode.item(i);
                // The first matching entry is applied and ends the search; later entries with the
                // same name are not read.
                if (isUpEthTrunkIf(tempIfNode, upInterfaceName)) {
                    inUpEthTrunkIf(lswIfConfig, tempIfNode);
                    LOGGER.info("findSaviConfigFromDevice snooping-enable is{}, snooping-trust-enable is {}", lswIfConfig.getDhcpSnooping(), lswIfConfig.getDhcpSnoopingTrusted());
                    return;
                }
            }
        }
    }

    private static void inUpEthTrunkIf(LswInterfaceConfig lswIfConfig, Node tempIfNode) {
        // Index 1 skips the first child, which isUpEthTrunkIf already used as the interface name.
        for (int key = 1; key < tempIfNode.getChildNodes().getLength(); key++) {
            Node tempNode = tempIfNode.getChildNodes().item(key);
            String tempNodeName = tempNode.getNodeName().trim().toLowerCase(Locale.ENGLISH);
            if (StringUtil.equal("snooping-enable", tempNodeName)) {
                lswIfConfig.setDhcpSnooping(Boolean.parseBoolean(tempNode.getTextContent()));
            } else if (StringUtil.equal("snooping-trust-enable", tempNodeName)) {
                lswIfConfig.setDhcpSnoopingTrusted(Boolean.parseBoolean(tempNode.getTextContent()));
            }
        }
    }

    /**
     * 判断是否为对应接口的配置
     *
     * @param interfaceNode   interfaceNode
     * @param upInterfaceName upInterfaceName
     * @return boolean
     */
    private static boolean isUpEthTrunkIf(Node interfaceNode, String upInterfaceName) {
        // Matching relies on the name being the very first child node, with text equal to
        // upInterfaceName exactly as given.
        return Objects.nonNull(interfaceNode)
                && Objects.nonNull(interfaceNode.getFirstChild())
                && StringUtil.equal(upInterfaceName, interfaceNode.getFirstChild().getTextContent());
    }
}
