/*
 * Reads an uplink Eth-Trunk's settings back from a device into an LswInterfaceConfig.
 * findEthTrunkConfigFromDevice fetches the reply through SyncFromBaseUtil, extracts the interfaces
 * element and scans its entries until it finds one whose first child equals the wanted interface
 * name. That entry's following siblings are dispatched by name to handlers for description,
 * enabled state, VLAN and security, each writing into lswIfConfig. SAVI and uplink member queries
 * are passed straight on to SyncFromDeviceExtUtil.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.enterprise.naas.core.util.XmlUtil;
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
 * Lsw修订工具类
 */
public final class SyncFromDeviceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncFromDeviceUtil.class);

    private SyncFromDeviceUtil() {
    }

    /**
     * 获取设备端接口配置
     *
     * @param msg              rpc消息模板
     * @param lswIfConfig      lswIfConfig
     * @param upInterfaceName  upInterfaceName
     * @param lswCfgReviseInfo lswCfgReviseInfo
     */
    public static void findEthTrunkConfigFromDevice(
            String msg,
            LswInterfaceConfig lswIfConfig,
            String upInterfaceName,
            LswConfigReviseInfo lswCfgReviseInfo) {

        Document configDocument = SyncFromBaseUtil.getConfigDocument(msg, lswCfgReviseInfo.getDeviceId());
        // The whole reply is logged at info level before the success check.
        LOGGER.info("findEthTrunkConfigFromDevice configDocument {}", XmlUtil.toString(configDocument));
        if (SyncFromBaseUtil.isRpcReplySuccess(configDocument)) {
            dealWithDocument(lswIfConfig, upInterfaceName, configDocument);
        }
    }

    private static void dealWithDocument(LswInterfaceConfig lswIfConfig, String upInterfaceName, Document configDocument) {
        Node configNode = SyncFromBaseUtil.getRpcReplyDataNode(configDocument, "interfaces");
        if (Objects.nonNull(configNode) && Objects.nonNull(configNode.getFirstChild())) {
            // 获取设备返回的接口列表
            NodeList interfaceListNode = configNode.getFirstChild().getChildNodes();
            for (int i = 0; i < interfaceListNode.getLength(); i++) {
                Node tempInterfaceNode = interfaceListNode.item(i);
                // A true result means the wanted interface was found and handled, which ends the
                // scan; false moves on to the next entry.
                if (dealWithTempInterfaceNode(lswIfConfig, upInterfaceName, tempInterfaceNode)) {
                    return;
                }
            }
        }
    }

    private static boolean dealWithTempInterfaceNode(LswInterfaceConfig lswIfConfig, String upInterfaceName, Node tempInterfaceNode) {
        if (isUpEthTrunkIf(tempInterfaceNode, upInterfaceName)) {
            Node tempIfConfNode = tempInterfaceNode.getFirstChild();
            // The cursor steps to the next sibling before reading, so the first child, which holds
            // the interface name, is never treated as a setting.
            while (Objects.nonNull(tempIfConfNode)) {
                tempIfConfNode = tempIfConfNode.getNextSibling();
                if(tempIfConfNode == null) {
                    // Running out of siblings ends the walk and still reports the interface as
                    // found.
                    return true;
                }
                String tempNodeName;
                // Names are trimmed and lower-cased, so matching ignores case and surrounding
                // spaces; names other than the four below are skipped.
                tempNodeName = tempIfConfNode.getNodeName().trim().toLowerCase(Locale.ENGLISH);
                if (StringUtil.equal("description", tempNodeName)) {
                    lswIfConfig.setDescription(tempIfConfNode.getTextContent());
                    LOGGER.info("findEthTrunkConfigFromDevice getDescription is {}", lswIfConfig.getDescription());
                    continue;
                } else if (StringUtil.equal("enabled", tempNodeName)) {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text, including "1", stores false.
                    lswIfConfig.setAdministrativeStatus(Boolean.valueOf(tempIfConfNode.getTextContent()));
                    LOGGER.info("findEthTrunkConfigFromDevice getAdministrativeStatus is {}", lswIfConfig.getAdministrativeStatus());
                    continue;
                } else if (StringUtil.equal("vlan", tempNodeName)) {
                    setVlanConfig(tempIfConfNode, lswIfConfig);
                    continue;
                } else if (StringUtil.equal("security", tempNodeName)) {
                    setSecurityConfig(tempIfConfNode, lswIfConfig);
                }
            }
            return true;
        }
        return false;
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
        // Delegates unchanged to SyncFromDeviceExtUtil, which returns silently when the reply
        // reports an error.
        SyncFromDeviceExtUtil.findSaviConfigFromDevice(msg, lswIfConfig, upInterfaceName, lswCfgReviseInfo);
    }

    /**
     * 获取设备端上行接口成员信息
     *
     * @param msg              rpc消息模板
     * @param upIfConfig       upIfConfig
     * @param lswCfgReviseInfo lswCfgReviseInfo
     */
    public static void findUpifConfigFromDevice(String msg, LswUpinterfaceConfig upIfConfig, LswConfigReviseInfo lswCfgReviseInfo) {
        // Delegates unchanged; the delegate sets the device id first and flags lswCfgReviseInfo
        // when the reply is not a success.
        SyncFromDeviceExtUtil.findUpifConfigFromDevice(msg, upIfConfig, lswCfgReviseInfo);
    }

    /**
     * 修订配置安全配置
     *
     * @param securityConfigNode 网络配置节点
     * @param lswIfConfig        接口配置对象
     */
    private static void setSecurityConfig(Node securityConfigNode, LswInterfaceConfig lswIfConfig) {
        if (Objects.nonNull(securityConfigNode) && Objects.nonNull(securityConfigNode.getFirstChild())) {
            // Only the first child of security is read, and its text becomes the isolation flag;
            // later children are ignored.
            lswIfConfig.setInterfaceIsolation(Boolean.valueOf(securityConfigNode.getFirstChild().getTextContent()));
            LOGGER.info("findEthTrunkConfigFromDevice getInterfaceIsolation is {}", lswIfConfig.getInterfaceIsolation());
        }
    }

    /**
     * 判断是否为对应接口的配置
     *
     * @return boolean
     */
    private static boolean isUpEthTrunkIf(Node interfaceNode, String upInterfaceName) {
        // Same match as in SyncFromDeviceExtUtil: the first child node's text must equal
        // upInterfaceName.
        return Objects.nonNull(interfaceNode)
                && Objects.nonNull(interfaceNode.getFirstChild())
                && StringUtil.equal(upInterfaceName, interfaceNode.getFirstChild().getTextContent());
    }


    /**
     * 修订配置Vlan配置
     *
     * @param vlanConfigNode vlan配置节点
     * @param lswIfConfig   接口配置对象
     */
    private static void setVlanConfig(Node vlanConfigNode, LswInterfaceConfig lswIfConfig) {
        LOGGER.debug("[SyncFromDeviceUtil] setVlanConfig");
        if (Objects.nonNull(vlanConfigNode) && Objects.nonNull(vlanConfigNode.getChildNodes())) {
            for (int i = 0; i < vlanConfigNode.getChildNodes().getLength(); i++) {
                Node tempVlanNode = vlanConfigNode.getChildNodes().item(i);
                String tempVlanNodeName = tempVlanNode.getNodeName().trim().toLowerCase(Locale.ENGLISH);
                if (StringUtil.equal("port-link-type", tempVlanNodeName)) {
                    lswIfConfig.setLinkType(tempVlanNode.getTextContent());
                } else if (StringUtil.equal("default-vlan", tempVlanNodeName)) {
                    // Integer.parseInt throws NumberFormatException for non-numeric text such as
                    // an empty default-vlan, and that exception leaves this method.
                    lswIfConfig.setVlanId(Integer.parseInt(tempVlanNode.getTextContent()));
                } else if (StringUtil.equal("trunk", tempVlanNodeName)) {
                    List<String> trunkVlans = getTrunkVlans(tempVlanNode);
                    // Entries are joined with commas, so "10" and "20-30" become "10,20-30"; a
                    // trunk with no trunk-vlan children stores an empty string.
                    lswIfConfig.setAllowThroughVlan(String.join(",", trunkVlans));
                }
                // This log runs once per child of vlan and shows the values gathered so far.
                LOGGER.info("findEthTrunkConfigFromDevice getLinkType is {}, getVlanId is {}, getAllowThroughVlan is {}",
                        lswIfConfig.getLinkType(), lswIfConfig.getVlanId(), lswIfConfig.getAllowThroughVlan());
            }
        }
    }

    private static List<String> getTrunkVlans(Node tempVlanNode) {
        List<String> trunkVlans = new ArrayList<>();
        for (int i = 0; i < tempVlanNode.getChildNodes().getLength(); i++) {
            Node trunkVlanNode = tempVlanNode.getChildNodes().item(i);
            // Names here are trimmed but not lower-cased, so only the exact spelling trunk-vlan is
            // collected.
            String trunkVlan = trunkVlanNode.getNodeName().trim();
            LOGGER.info("findEthTrunkConfigFromDevice trunk-vlan {}", trunkVlan);
            if (StringUtil.equal("trunk-vlan", trunkVlan)) {
                LOGGER.info("findEthTrunkConfigFromDevice trunk-vlan {}", trunkVlanNode.getTextContent());
                // 1..4094 视为全部VLAN
                if ("1..4094".equals(trunkVlanNode.getTextContent())) {
                    // Text equal to exactly "1..4094" is stored as "all", and other ranges keep
                    // their text, so "1..4094" plus "5" yields "all,5".
                    trunkVlans.add("all");
                } else {
                    trunkVlans.add(trunkVlanNode.getTextContent());
                }

            }
        }
        return trunkVlans;
    }
}
