/*
 * Reacts to an uplink-port change notification for one firewall by deciding whether that device's
 * IPsec VPN configuration must be rebuilt. runTask loads the device's FW_IPSECVPN template and the
 * tenant's FW_VPN template and finds the matching Fwvpn. getChangeType then labels the device hub,
 * mesh or spoke from its IPsec config, and keeps that label only if the uplink interface or IP no
 * longer matches. Hub and mesh changes are handed to IpsecVpnService.updateIpsecVpn. Spoke changes
 * are handled here: the stored FwipsecVpn is copied with the new uplink written into NAT rules,
 * smart-link links and IPsec local information, saved for the device and its mirror-group peer,
 * then deployed.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.common.commonvpn.task.getport.AbstractGetPortInfoTask;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.fw.fwvpn.util.FwVpnConfigStateUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.VsysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.RuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.Link;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.LinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备上行口发生变化时，处理优化Ipsec业务。
 *
 */
public class UplinkChangeTask extends AbstractGetPortInfoTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(UplinkChangeTask.class);

    /**
     * These labels serve as both device types and change types: getDeviceType returns one of the
     * four, getChangeType passes it through only when an uplink change is found, and
     * uplinkChangeWork switches on the result.
     */
    private static final String CHANGE_TYPE_HUB = "hub";

    private static final String CHANGE_TYPE_SPOKE = "spoke";

    private static final String CHANGE_TYPE_MESH = "mesh";

    // 无变化
    private static final String CHANGE_TYPE_NO_CHANGE = "nochange";

    /**
     * Supplies the device id, tenant id and uplink port list read by every check and update below;
     * it is set once in the constructor.
     */
    private final UplinkPortChangeMsgDmq.UplinkPortChangeMsg notification;

    public UplinkChangeTask(UplinkPortChangeMsgDmq.UplinkPortChangeMsg notification) {
        super(notification.getDeviceId());
        this.notification = notification;
    }

    /**
     * Each missing piece ends the task with an info log and no change: no device IPsec template or
     * empty content, a Remove operation, no tenant VPN template, or no matching Fwvpn. Only the
     * first template returned by each lookup is used.
     */
    @Override
    public void runTask() throws BaseException {
        List<ConfigTemplate> ipsecTemps = CommonUtil.getTemplate(notification.getDeviceId(),
                EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.FW_IPSECVPN.getValue(), notification.getTenantId());
        if (CollectionUtil.isCollectionEmpty(ipsecTemps)
                || null == ipsecTemps.get(0).getConfigContent()) {
            LOGGER.info("ipsecTemps is empty, deviceId:{}.", notification.getDeviceId());
            return;
        }
        // The first template's content is cast straight to FwipsecVpn, so a FW_IPSECVPN device
        // template is expected to hold one.
        FwipsecVpn ipsecVpn = (FwipsecVpn)ipsecTemps.get(0).getConfigContent();

        // 若为仅删操作，则忽略
        if (OperationBase.Remove.equals(ipsecVpn.getOperation())) {
            LOGGER.info("ipsecVpn is Remove, deviceId:{}.", notification.getDeviceId());
            return;
        }
        LOGGER.info("UplinkChangeTask notification:{},FwipsecVpn:{}.", notification,
            CommonEncodeForLog.commonEncodeForLog(ipsecVpn));

        // The tenant-level lookup passes the tenant id both as the object id and as the tenant.
        List<ConfigTemplate> vpnTemps = CommonUtil.getTemplate(notification.getTenantId(),
                EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(), notification.getTenantId());
        if (CollectionUtil.isCollectionEmpty(vpnTemps)
                || null == vpnTemps.get(0).getConfigContent()) {
            LOGGER.info("vpnTemps is empty, tenantId:{}.", notification.getTenantId());
            return;
        }
        FwvpnBusiness fwvpnBusiness = (FwvpnBusiness)vpnTemps.get(0).getConfigContent();

        Fwvpn fwvpn;
        // Without a VPN id in the IPsec config, the Fwvpn is looked up by treating this device's
        // id as a hub id; otherwise the stored VPN id selects it.
        if (null == ipsecVpn.getVpnId()) {
            fwvpn = FwVpnUtil.getFwvpnByHubId(fwvpnBusiness, notification.getDeviceId());
        } else {
            fwvpn = FwVpnUtil.getFwvpnById(fwvpnBusiness, ipsecVpn.getVpnId());
        }

        if (null == fwvpn) {
            LOGGER.info("Find no fwvpn for deviceId:{}.", notification.getDeviceId());
            return;
        }
        uplinkChangeWork(ipsecVpn, fwvpnBusiness, fwvpn);
    }

    private void uplinkChangeWork(FwipsecVpn ipsecVpn, FwvpnBusiness fwvpnBusiness, Fwvpn fwvpn)
            throws BaseException {
        // A nochange result falls to the default branch, so nothing is saved or deployed.
        switch (getChangeType(ipsecVpn, fwvpn)) {
            case CHANGE_TYPE_HUB:
            case CHANGE_TYPE_MESH:
                // Hub或mesh场景，调用已实现的更新VPN函数。
                IpsecVpnService.INSTANCE.updateIpsecVpn(fwvpn, fwvpnBusiness, fwvpn, notification.getTenantId());
                break;
            case CHANGE_TYPE_SPOKE:
                // Spoke场景
                updateSpokeNode(ipsecVpn, fwvpn);
                break;
            default:
                break;
        }
    }

    /**
     * The device type is worked out first because uplinkChange needs it to choose hub or device
     * nodes and to decide whether IPs are compared. Example: a spoke whose interface name is
     * unchanged yields nochange, because spokes never compare IPs.
     */
    private String getChangeType(FwipsecVpn ipsecVpn, Fwvpn fwvpn)  throws BaseException {
        String changeType = CHANGE_TYPE_NO_CHANGE;
        String deviceType = getDeviceType(ipsecVpn);
        if (uplinkChange(ipsecVpn, fwvpn, deviceType)) {
            changeType = deviceType;
        }
        LOGGER.info("getChangeType : {}.", changeType);
        return changeType;
    }

    /**
     * Only the first IpsecConnection is inspected. A config with no IpsecVpn or no connections is
     * labelled nochange, and that label stays nochange whatever uplinkChange later returns.
     */
    private String getDeviceType(FwipsecVpn ipsecVpn) {
        String deviceType = CHANGE_TYPE_NO_CHANGE;
        if (null == ipsecVpn.getIpsecVpn() || CollectionUtil
                .isCollectionEmpty(ipsecVpn.getIpsecVpn().getIpsecConnection())) {
            LOGGER.info("getDeviceType, deviceType:{}.", deviceType);
            return deviceType;
        }

        if ("p2mp-protection".equals(ipsecVpn.getIpsecVpn().getIpsecConnection().get(0).getSecnario())) {
            deviceType = CHANGE_TYPE_HUB;
        } else if (null == ipsecVpn.isCloudmgrHubOffline()) {
            deviceType = CHANGE_TYPE_MESH;
        } else {
            deviceType = CHANGE_TYPE_SPOKE;
        }
        LOGGER.info("getDeviceType, deviceType:{}.", deviceType);
        return deviceType;
    }

    // 判定上行口或ip是否变更
    private boolean uplinkChange(FwipsecVpn ipsecVpn, Fwvpn fwvpn, String deviceType)  throws BaseException {
        boolean uplinkChange = false;
        UplinkPortChangeMsgDmq.UplinkPortList uplinkPort = null;
        // The first port whose getIsConnectAc flag is true is taken as the uplink; later flagged
        // ports are ignored. updateSpokeNode repeats the same selection.
        for (UplinkPortChangeMsgDmq.UplinkPortList portChange : notification.getUplinkPortListList()) {
            if (portChange.getIsConnectAc()) {
                uplinkPort = portChange;
                break;
            }
        }
        if (null == uplinkPort) {
            LOGGER.info("get uplinkport empty.");
            return uplinkChange;
        }
        // A change is only considered when the VPN uses the device's default uplink rather than
        // explicit ports. The interface name is tested first, and the IP is checked only when the
        // interface is unchanged.
        if (defaultUpIf4Vpn(fwvpn, deviceType)) {
            if (uplinkIfChange(ipsecVpn, uplinkPort)) {
                uplinkChange = true;
            } else if (uplinkIpChange(ipsecVpn, uplinkPort, deviceType)) {
                uplinkChange = true;
            }
        }
        LOGGER.info("uplinkChange : {}.", uplinkChange);
        return uplinkChange;
    }

    /**
     * Hub devices are checked against hub nodes; spoke, mesh and nochange are checked against
     * device nodes. A null or empty node list yields false.
     */
    private boolean defaultUpIf4Vpn(Fwvpn fwvpn, String deviceType) {
        boolean defaultUpIf4Vpn = false;
        if (CHANGE_TYPE_HUB.equals(deviceType)) {
            if (null != fwvpn.getHubNodes()
                    && !CollectionUtil.isCollectionEmpty(fwvpn.getHubNodes().getHubNode())) {
                defaultUpIf4Vpn = isDefaultUpIf4Hub(fwvpn);
            }
        } else {
            if (null != fwvpn.getDeviceNodes()
                    && !CollectionUtil.isCollectionEmpty(fwvpn.getDeviceNodes().getDeviceNode())) {
                defaultUpIf4Vpn = isDefaultUpIf4SpokeOrMesh(fwvpn);
            }
        }
        LOGGER.info("defaultUpIf4Vpn : {}.", defaultUpIf4Vpn);
        return defaultUpIf4Vpn;
    }

    /**
     * Only nodes whose device id equals the notified device are tested. With intelligent routing
     * on (non-null and true), such a node must pass isDefaultOutPort; otherwise it must have no
     * device ports. The first passing node returns true.
     */
    private boolean isDefaultUpIf4SpokeOrMesh(Fwvpn fwvpn) {
        List<DeviceNode> deviceNodeList = fwvpn.getDeviceNodes().getDeviceNode();
        if (null != fwvpn.isEnableIntelligentRouting() && fwvpn.isEnableIntelligentRouting()) {
            for (DeviceNode deviceNode : deviceNodeList) {
                if (notification.getDeviceId().equals(deviceNode.getDeviceId())
                        && isDefaultOutPort(deviceNode)) {
                    return true;
                }
            }
        } else {
            for (DeviceNode deviceNode : deviceNodeList) {
                if (notification.getDeviceId().equals(deviceNode.getDeviceId())
                        && CollectionUtil.isCollectionEmpty(deviceNode.getDevicePorts())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A hub counts as using the default uplink when its own hub node lists no device ports.
     */
    private boolean isDefaultUpIf4Hub(Fwvpn fwvpn) {
        List<HubNode> hubNodeList = fwvpn.getHubNodes().getHubNode();
        for (HubNode hubNode : hubNodeList) {
            if (notification.getDeviceId().equals(hubNode.getDeviceId())
                    && CollectionUtil.isCollectionEmpty(hubNode.getDevicePorts())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the out-port list holds exactly one entry named defaultoutport (case ignored), or
     * when there are no out-ports and no device ports. Example: two out-ports give false even if
     * one is named defaultoutport; no out-ports but one device port also give false.
     */
    private boolean isDefaultOutPort(DeviceNode deviceNode) {
        if (!CollectionUtil.isCollectionEmpty(deviceNode.getOutPort())) {
            if (1 == deviceNode.getOutPort().size() && "defaultoutport"
                    .equalsIgnoreCase(deviceNode.getOutPort().get(0).getName())) {
                return true;
            }
        }
        else if (CollectionUtil.isCollectionEmpty(deviceNode.getDevicePorts())) {
            return true;
        }
        return false;
    }

    /**
     * The old interface is read from the first link of the first smart-link profile when
     * smart-link profiles exist, otherwise from the first connection's local information. If that
     * first profile has no links, oldUpif stays null and local information is not consulted.
     */
    private boolean uplinkIfChange(FwipsecVpn ipsecVpn, UplinkPortChangeMsgDmq.UplinkPortList uplinkPort) {
        String oldUpif= null;
        if (null != ipsecVpn.getIpsecVpn()
                && !CollectionUtil.isCollectionEmpty(ipsecVpn.getIpsecVpn().getIpsecConnection())) {
            if (null != ipsecVpn.getSmartLink()
                    && !CollectionUtil.isCollectionEmpty(ipsecVpn.getSmartLink().getSmartLinkProfile())) {
                SmartLinkProfile link = ipsecVpn.getSmartLink().getSmartLinkProfile().get(0);
                if (!CollectionUtil.isCollectionEmpty(link.getLink())) {
                    oldUpif = link.getLink().get(0).getInterface();
                }
            } else if (null != ipsecVpn.getIpsecVpn().getIpsecConnection().get(0).getLocalInformation()) {
                oldUpif = ipsecVpn.getIpsecVpn().getIpsecConnection().get(0)
                        .getLocalInformation().getInterfaceName();
            }
        }

        // For PPPoE access (enum constant ppoe) the logical name is used, otherwise the physical
        // ifName; updateRuleList, updateLinks and updateIpsecVpn use the same choice.
        String newUpif = UplinkPortChangeMsgDmq.UplinkPortList.AccessType.ppoe.equals(uplinkPort.getAccessType()) ?
                uplinkPort.getLogicName() : uplinkPort.getIfName();
        // A null new name reports no change. A null old name with a non-null new name counts as a
        // change.
        if (null == newUpif) {
            LOGGER.error("newUpif is null");
            return false;
        }
        LOGGER.info("uplinkIfChange , oldUpif:{}, newUpif:{}.",
            oldUpif, newUpif);
        return !Objects.equals(newUpif, oldUpif);
    }

    /**
     * A null uplink IP reports no change, and only mesh or hub devices compare IPs, so a spoke
     * always returns false here.
     */
    private boolean uplinkIpChange(FwipsecVpn ipsecVpn, UplinkPortChangeMsgDmq.UplinkPortList uplinkPort, String
            deviceType)  throws BaseException {
        if (null == uplinkPort.getIp()) {
            LOGGER.error("uplinkPort getip null");
            return false;
        }
        boolean uplinkIpChange = false;
        if (CHANGE_TYPE_MESH.equals(deviceType) || CHANGE_TYPE_HUB.equals(deviceType)) {
            uplinkIpChange = !Objects.equals(uplinkPort.getIp(), getLocalIp(ipsecVpn));
        }
        LOGGER.info("uplinkIpChange : {}.", uplinkIpChange);
        return uplinkIpChange;
    }

    /**
     * Finds this device's address as recorded by a peer. It loads the FW_IPSECVPN template of the
     * first id in getLocalDeviceId, then takes the first peer address of the peer connection whose
     * peer device id is this device.
     */
    private String getLocalIp(FwipsecVpn ipsecVpn)  throws BaseException {
        String localIp = null;
        if (CollectionUtil.isCollectionEmpty(ipsecVpn.getLocalDeviceId())) {
            // A null result from any of these early returns makes any non-null uplink IP count as
            // changed.
            return localIp;
        }

        List<ConfigTemplate> ipsecTemps = CommonUtil.getTemplate(ipsecVpn.getLocalDeviceId().get(0),
                EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.FW_IPSECVPN.getValue(), notification.getTenantId());
        if (CollectionUtil.isCollectionEmpty(ipsecTemps)
                || null == ipsecTemps.get(0).getConfigContent()) {
            return localIp;
        }

        FwipsecVpn peerIpsecVpn = (FwipsecVpn)ipsecTemps.get(0).getConfigContent();
        // 若为仅删操作，则忽略
        if (OperationBase.Remove.equals(peerIpsecVpn.getOperation())) {
            return localIp;
        }

        if (!CollectionUtil.isCollectionEmpty(peerIpsecVpn.getIpsecVpn().getIpsecConnection())) {
            // The loop does not stop at a match, so when several connections point at this device
            // the last one decides; a match with no peer addresses resets the value to null.
            for (IpsecConnection connection : peerIpsecVpn.getIpsecVpn().getIpsecConnection()) {
                if (notification.getDeviceId().equals(connection.getPeerDeviceId())) {
                    localIp = CollectionUtil.isCollectionEmpty(connection.getPeerAddress()) ? null :
                            connection.getPeerAddress().get(0);
                }
            }
        }
        LOGGER.info("getLocalIp devId:{}, oldip:{}.", notification.getDeviceId(), localIp);
        return localIp;
    }

    /**
     * Saves the rebuilt config for this device first, then for its mirror-group peer, and deploys
     * last.
     */
    private void updateSpokeNode(FwipsecVpn ipsecVpn,Fwvpn fwvpn) throws BaseException {
        LOGGER.info("update Spoke Node.");
        UplinkPortChangeMsgDmq.UplinkPortList uplinkPort = null;
        for (UplinkPortChangeMsgDmq.UplinkPortList portChange : notification.getUplinkPortListList()) {
            if (portChange.getIsConnectAc()) {
                uplinkPort = portChange;
                break;
            }
        }
        if (null == uplinkPort) {
            LOGGER.info("get uplinkport empty.");
            return;
        }

        FwipsecVpn newIpsec = updateUplink(ipsecVpn, uplinkPort, fwvpn);
        LOGGER.info("update Spoke Node. newIpsec:{}", CommonEncodeForLog.commonEncodeForLog(newIpsec));
        // The map holds only this device, because batchUpdateTemplate and deployConfig take maps
        // keyed by device id.
        Map<String, DataObject> deviceIdIpsecVpnMap = new HashMap<>();
        deviceIdIpsecVpnMap.put(notification.getDeviceId(), newIpsec);
        CommonUtil.batchUpdateTemplate(deviceIdIpsecVpnMap, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_IPSECVPN.getValue(), notification.getTenantId());
        Map<String, DataObject> deviceIdIpsecVpnMapPeers = new HashMap<>();
        // A peer receives the same FwipsecVpn object as this device. When there is no peer, the
        // empty map is still passed to batchUpdateTemplate.
        for (Map.Entry<String, DataObject> entry : deviceIdIpsecVpnMap.entrySet()) {
            if (FwHrpUtils.isFwInMirrorGroup(entry.getKey())) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(entry.getKey());
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    deviceIdIpsecVpnMapPeers.put(deviceIdPeer, entry.getValue());
                    LOGGER.info("FW HA add in {}.", deviceIdPeer);
                }

            }
        }
        CommonUtil.batchUpdateTemplate(deviceIdIpsecVpnMapPeers, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_IPSECVPN.getValue(), notification.getTenantId());
        // Only this device's map is deployed; the peer map is used only for the template update.
        FwVpnConfigStateUtil.INSTANCE.deployConfig(fwvpn, deviceIdIpsecVpnMap);
    }

    private FwipsecVpn updateUplink(FwipsecVpn ipsecVpn,
            UplinkPortChangeMsgDmq.UplinkPortList uplinkPort, Fwvpn fwvpn) {
        // The copy builder keeps every field of the stored config. Each of the three sections
        // below is then replaced by a rebuilt version, or by null when the original lacks that
        // section.
        FwipsecVpnBuilder newIpsecBuilder = new FwipsecVpnBuilder(ipsecVpn);

        // NatPolicy
        newIpsecBuilder.setNatPolicy(updateNatPolicy(ipsecVpn, uplinkPort));

        // SmartLink
        newIpsecBuilder.setSmartLink(updateSmartLink(ipsecVpn, uplinkPort, fwvpn));

        // IpsecVpn
        newIpsecBuilder.setIpsecVpn(updateIpsecVpn(ipsecVpn, uplinkPort));

        return newIpsecBuilder.build();
    }

    /**
     * Every vsys is rebuilt with its rules rewritten by updateRuleList. A null or empty vsys list
     * becomes an empty list.
     */
    private NatPolicy updateNatPolicy(FwipsecVpn ipsecVpn,
            UplinkPortChangeMsgDmq.UplinkPortList uplinkPort) {
        if (null == ipsecVpn.getNatPolicy()) {
            return null;
        }

        NatPolicyBuilder natPolicyBuilder = new NatPolicyBuilder(ipsecVpn.getNatPolicy());

        List<Vsys> vsysList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipsecVpn.getNatPolicy().getVsys())) {
            for (Vsys vsys : ipsecVpn.getNatPolicy().getVsys()) {
                VsysBuilder vsysBuilder = new VsysBuilder(vsys);
                List<Rule> ruleList = new ArrayList<>();
                updateRuleList(vsys, ruleList, uplinkPort);
                vsysBuilder.setRule(ruleList);
                vsysList.add(vsysBuilder.build());
            }
        }

        natPolicyBuilder.setVsys(vsysList);
        return natPolicyBuilder.build();
    }

    /**
     * Fills the caller's ruleList in the original order. Example: a rule with egress interfaces
     * [a, b] leaves with [newIf] only. Rules without egress interfaces are copied unchanged.
     */
    private void updateRuleList(Vsys vsys, List<Rule> ruleList, UplinkPortChangeMsgDmq.UplinkPortList uplinkPort) {
        LOGGER.debug("updateRuleList start");
        if (!CollectionUtil.isCollectionEmpty(vsys.getRule())) {
            for (Rule rule : vsys.getRule()) {
                RuleBuilder ruleBuilder = new RuleBuilder(rule);

                if (!CollectionUtil.isCollectionEmpty(rule.getEgressInterfaces())) {
                    ruleBuilder.setEgressInterfaces(Arrays.asList(
                            UplinkPortChangeMsgDmq.UplinkPortList.AccessType.ppoe.equals(uplinkPort.getAccessType()) ?
                                    uplinkPort.getLogicName() : uplinkPort.getIfName()));
                }

                ruleList.add(ruleBuilder.build());
            }
        }
    }

    /**
     * Each profile gets its links rebuilt by updateLinks. The Fwvpn hub nodes are passed along so
     * that a profile without links can be filled from them, or null when the Fwvpn has no hub
     * nodes.
     */
    private SmartLink updateSmartLink(FwipsecVpn ipsecVpn, UplinkPortChangeMsgDmq.UplinkPortList uplinkPort,
            Fwvpn fwvpn) {
        if (null == ipsecVpn.getSmartLink()) {
            return null;
        }

        SmartLinkBuilder smartLinkBuilder = new SmartLinkBuilder(ipsecVpn.getSmartLink());

        List<SmartLinkProfile> profileList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipsecVpn.getSmartLink().getSmartLinkProfile())) {
            for (SmartLinkProfile smartLinkProfile : ipsecVpn.getSmartLink().getSmartLinkProfile()) {
                SmartLinkProfileBuilder smartLinkProfileBuilder = new SmartLinkProfileBuilder(smartLinkProfile);
                List<Link> links = new ArrayList<>();
                updateLinks(links, smartLinkProfile, uplinkPort, fwvpn.getHubNodes() == null ? null :
                        fwvpn.getHubNodes().getHubNode());
                smartLinkProfileBuilder.setLink(links);
                profileList.add(smartLinkProfileBuilder.build());
            }
        }

        smartLinkBuilder.setSmartLinkProfile(profileList);
        return smartLinkBuilder.build();
    }

    /**
     * Existing links keep their other fields, take the new interface name, and take the uplink IP
     * as local address only when they already had a non-empty one.
     */
    private void updateLinks(List<Link> links,
            SmartLinkProfile smartLinkProfile, UplinkPortChangeMsgDmq.UplinkPortList uplinkPort, List<HubNode> hubnodes) {
        String ifName = UplinkPortChangeMsgDmq.UplinkPortList.AccessType.ppoe.equals(uplinkPort.getAccessType()) ?
                uplinkPort.getLogicName() : uplinkPort.getIfName();

        if (!CollectionUtil.isCollectionEmpty(smartLinkProfile.getLink())) {
            for (Link link : smartLinkProfile.getLink()) {
                LinkBuilder linkBuilder = new LinkBuilder(link);
                linkBuilder.setInterface(ifName);
                if (StringUtil.isNotEmpty(link.getLocalAddress())) {
                    linkBuilder.setLocalAddress(uplinkPort.getIp());
                }
                links.add(linkBuilder.build());
            }
        } else {
            LOGGER.info("getLink empty.");
            // When a profile has no links, one link is generated per hub node with no local
            // address. With no hub nodes the profile ends up with an empty link list.
            if (null == hubnodes) {
                return;
            }
            for (HubNode hubnode : hubnodes) {
                // The hub index is widened to long so it matches the Long id parameter.
                LinkBuilder linkBuilder = generateLinkBuilder((long) hubnode.getIndex(), ifName, hubnode);
                links.add(linkBuilder.build());
            }
        }
    }

    /**
     * Returns the builder unbuilt; the caller calls build() before adding the link.
     */
    private LinkBuilder generateLinkBuilder(Long id, String ifName, HubNode hubNode) {
        LinkBuilder linkBuilder = new LinkBuilder();
        linkBuilder.setId(id);
        linkBuilder.setInterface(ifName);
        linkBuilder.setRemoteAddress(hubNode.getIp());
        linkBuilder.setRemoteDeviceName(hubNode.getName());
        return linkBuilder;
    }

    /**
     * Each connection is copied, and only those with local information get the new interface name.
     * Local addresses are not touched here, and a null or empty connection list becomes an empty
     * list.
     */
    private IpsecVpn updateIpsecVpn(FwipsecVpn ipsecVpn,
            UplinkPortChangeMsgDmq.UplinkPortList uplinkPort) {
        if (null == ipsecVpn.getIpsecVpn()) {
            return null;
        }

        IpsecVpnBuilder ipsecVpnBuilder = new IpsecVpnBuilder(ipsecVpn.getIpsecVpn());
        List<IpsecConnection> ipsecConnections = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipsecVpn.getIpsecVpn().getIpsecConnection())) {
            for (IpsecConnection ipsecConnection : ipsecVpn.getIpsecVpn().getIpsecConnection()) {
                IpsecConnectionBuilder ipsecConnectionBuilder = new IpsecConnectionBuilder(
                  ipsecConnection);
                if (null != ipsecConnection.getLocalInformation()) {
                    LocalInformationBuilder localInformationBuilder = new LocalInformationBuilder(
                      ipsecConnection.getLocalInformation());
                    localInformationBuilder.setInterfaceName(
                      UplinkPortChangeMsgDmq.UplinkPortList.AccessType.ppoe.equals(uplinkPort.getAccessType()) ?
                      uplinkPort.getLogicName() : uplinkPort.getIfName());
                    ipsecConnectionBuilder.setLocalInformation(localInformationBuilder.build());
                }

                ipsecConnections.add(ipsecConnectionBuilder.build());
            }
        }

        ipsecVpnBuilder.setIpsecConnection(ipsecConnections);
        return ipsecVpnBuilder.build();
    }
}
