/*
 * Resolves VPN peer device names from a device's IPsec configuration and rewrites the tenant's
 * firewall VPN configuration when one device is to be replaced by a pending one. getPeerDeviceName
 * reads the device-level FW_IPSECVPN template and matches the peer IP against smart link profile
 * links or IPsec connections. recalcDeviceFwvpn loads the tenant-level FW_VPN business and finds
 * the first active VPN that uses the device as a hub or device node. It appends a clone of that
 * node pointing at the pending device and writes the rebuilt VPN back through
 * BusinessConfigTemplateService. Last, it marks the VPN CALCING and submits an IpsecVpnCalcTask to
 * a managed thread pool.
 */
package com.huawei.fw.fwvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.Link;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwVpnServiceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnServiceImpl.class);

    /**
     * Always returns true and does nothing; all three arguments are ignored.
     */
    public boolean onDeviceReplace(String oldDeviceId, String newDeviceId, String oldDeviceGroupId) {
        return true;
    }

    /**
     * Returns null when any argument is null, when the template or its content is missing, when
     * neither lookup branch applies, or when a BaseException is thrown; returns an empty string
     * when a lookup runs but finds no matching entry.
     */
    public String getPeerDeviceName(String tenantId, String deviceId, String peerIp) {
        LOGGER.info("Step into getPeerDeviceName");

        String peerName = null;
        if (null == tenantId || null == deviceId || null == peerIp) {
            LOGGER.info("Step out getPeerDeviceName because input is null");
            return peerName;
        }

        try {
            ConfigTemplate tem = AbstractConfigHandler
                    .getConfig(deviceId, EConfigObjectType.DEVICE, EPolicyIdentify.FW_IPSECVPN.getValue(), tenantId);

            if (null == tem || null == tem.getConfigContent()) {
                LOGGER.error("Step out getPeerDeviceName because template is null");
                return peerName;
            }

            // The cast assumes the FW_IPSECVPN content is a FwipsecVpn; another type throws
            // ClassCastException, which the BaseException handler below does not catch.
            FwipsecVpn ipsec = (FwipsecVpn) tem.getConfigContent();
            List<IpsecConnection> ipsecConnections = null == ipsec.getIpsecVpn() ? null
                    : ipsec.getIpsecVpn().getIpsecConnection();

            // Smart link takes precedence and only its first profile is consulted; IPsec
            // connections are used only when smart link is absent, so a smart link with an empty
            // profile list falls to the else branch and yields null even if connections exist.
            if (null != ipsec.getSmartLink()
                    && !CollectionUtil.isCollectionEmpty(ipsec.getSmartLink().getSmartLinkProfile())) {
                SmartLinkProfile smartLinkProfile = ipsec.getSmartLink().getSmartLinkProfile().get(0);
                peerName = getSmartLinkDeviceName(smartLinkProfile, peerIp);
            } else if (null == ipsec.getSmartLink() && !CollectionUtil.isCollectionEmpty(ipsecConnections)) {
                peerName = getIpsecDeviceName(ipsecConnections, peerIp);
            } else {
                LOGGER.info("Step out getPeerDeviceName because ipsecConnections are empty");
                return peerName;
            }
            LOGGER.info("Step out getPeerDeviceName successfully");

        } catch (BaseException e) {
            LOGGER.error("getPeerDeviceName failed because catch exception");
            return null;
        }

        return peerName;
    }

    /**
     * Scans every link without stopping, so when several links have peerIp as remote address the
     * last one wins; a link's device id, resolved to a name, is preferred over its stored remote
     * device name.
     */
    private String getSmartLinkDeviceName(SmartLinkProfile smartLinkProfile, String peerIp)
            throws DataAccessException, ValidatorException {

        String peerName = "";
        if (smartLinkProfile == null || peerIp == null) {
            return peerName;
        }
        for (Link link : smartLinkProfile.getLink()) {
            if (StringUtil.isNotEmpty(link.getRemoteAddress()) && peerIp.equals(link.getRemoteAddress())) {
                if (null != link.getDeviceId()) {
                    peerName = CommonUtil.getDeviceNameByDeviceId(link.getDeviceId());
                } else {
                    peerName = link.getRemoteDeviceName();
                }
            }
        }
        return peerName;
    }

    /**
     * As with smart links, the last connection whose peer addresses contain peerIp wins, but here
     * the stored peer device name is preferred over a lookup by peer device id; a match with
     * neither keeps the earlier value.
     */
    private String getIpsecDeviceName(List<IpsecConnection> ipsecConnections, String peerIp)
            throws DataAccessException, ValidatorException {
        String peerName = "";
        if (CollectionUtil.isCollectionEmpty(ipsecConnections) || peerIp == null) {
            return peerName;
        }
        for (IpsecConnection ipsecConnection : ipsecConnections) {
            if (!CollectionUtil.isCollectionEmpty(ipsecConnection.getPeerAddress())
                    && ipsecConnection.getPeerAddress().contains(peerIp)) {
                if (StringUtil.isNotEmpty(ipsecConnection.getPeerDeviceName())) {
                    peerName = ipsecConnection.getPeerDeviceName();
                } else if (StringUtil.isNotEmpty(ipsecConnection.getPeerDeviceId())) {
                    peerName = CommonUtil.getDeviceNameByDeviceId(ipsecConnection.getPeerDeviceId());
                }
            }
        }
        return peerName;
    }

    /**
     * Returns false when no active VPN references deviceId, or when the template service or the
     * tenant FW_VPN template is missing; otherwise returns true once the recalculation task is
     * submitted, even if no template write was needed.
     */
    public boolean recalcDeviceFwvpn(String deviceId, String tenantId, String pendingDeviceId) throws BaseException {
        LOGGER.info("[FwVpnService]#recalcDeviceFwvpn initSourceDeviceId is{},pendingId is {}!", deviceId,
                pendingDeviceId);
        FwvpnBusiness allVpn = generateAllFwvpn(tenantId);
        Fwvpn fwvpn = getFwvpnByDeviceId(deviceId, allVpn);
        if (null == fwvpn) {
            LOGGER.info("recalcDeviceFwvpn can'tf find fwvpn config ,initDeviceId is {}!", deviceId);
            return false;
        }

        // Both lists are derived from the VPN found in allVpn and later replace the node lists of
        // the VPN with the same id in the freshly read tenant template.
        List<HubNode> newHubNodeList = generateHubNodeList(fwvpn, pendingDeviceId, deviceId);

        List<DeviceNode> newDeviceNodeList = generateDeviceNodeList(fwvpn, pendingDeviceId, deviceId);
        // The template write is skipped when both lists are null or empty, but the state update
        // and recalculation at the end still run.
        if (!CollectionUtil.isCollectionEmpty(newHubNodeList) || !CollectionUtil.isCollectionEmpty(newDeviceNodeList)) {
            BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            if (null == configTemplateService) {
                LOGGER.info("get BusinessConfigTemplateService failed!");
                return false;
            }
            CommonResult<ConfigTemplate> commonResult = configTemplateService
                    .getConfigTemplate(tenantId, "tenant", EPolicyIdentify.FW_VPN.getValue(), tenantId);
            if (null == commonResult || CollectionUtil.isCollectionEmpty(commonResult.getPostCall())) {
                LOGGER.info("no fwVpnBusiness exists.");
                return false;
            }
            // Only the first template returned is updated.
            ConfigTemplate oldFwVpnTemplate = commonResult.getPostCall().get(0);
            FwvpnBusiness fwvpnBusiness = (FwvpnBusiness) oldFwVpnTemplate.getConfigContent();
            FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder(fwvpnBusiness);
            // copyPeerDevice swaps the matching VPN inside the builder, so the rebuilt business
            // must be set back into the template before updateTemplateConfig persists it.
            copyPeerDevice(newHubNodeList, newDeviceNodeList, fwvpn, fwvpnBusinessBuilder);
            oldFwVpnTemplate.setConfigContent(fwvpnBusinessBuilder.build());
            configTemplateService.updateTemplateConfig(oldFwVpnTemplate);
        }
        // Receives the fwvpn and allVpn read at the start of this method, not the business just
        // written to the template.
        updateVpnStateAndCalaTask(fwvpn, tenantId, allVpn);
        return true;
    }

    /**
     * The VPN state is set to CALCING in the template before the task is submitted, so the state
     * is already visible when the task starts; execution is asynchronous and this method returns
     * before the calculation ends.
     */
    private void updateVpnStateAndCalaTask(Fwvpn fwvpn, String tenantId, FwvpnBusiness allVpn) throws BaseException {
        LOGGER.info("start to reCalcIpsecVpn.");
        Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
        vpnStateMap.put(fwvpn.getId(), Fwvpn.VpnState.CALCING);
        IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap, tenantId);
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "ipsecvpncalctask");
        IpsecVpnCalcTask task = new IpsecVpnCalcTask(buildConfigObject(tenantId), fwvpn, allVpn, fwvpn);
        executor.execute(task);
    }

    /**
     * Appends a copy of the first node whose deviceId matches, with its device id set to
     * pendingDeviceId, and keeps the original node; for nodes [A, B] with deviceId B and pending C
     * the result is [A, B, C'], while no match returns null so generateFwvpn leaves the device
     * nodes as they were.
     */
    private List<DeviceNode> generateDeviceNodeList(Fwvpn fwvpn, String pendingDeviceId, String deviceId) {
        boolean isNeedRecalc = false;
        DeviceNodes deviceNodes = fwvpn.getDeviceNodes();
        // a vpn matched only through its hub nodes may have no device nodes at all
        if (null == deviceNodes) {
            return null;
        }
        LOGGER.info("pre DeviceNodeList is {}", deviceNodes.getDeviceNode());
        if (!CollectionUtil.isCollectionEmpty(deviceNodes.getDeviceNode())) {
            LOGGER.info("deviceNodes is not null!");
            // The clone is added to the same list reference being iterated, which is why the loop
            // breaks right after the add instead of continuing over the grown list.
            List<DeviceNode> newDeviceNodeList = deviceNodes.getDeviceNode();
            for (DeviceNode deviceNode : deviceNodes.getDeviceNode()) {
                // deviceId must not be null, since equals is called on it.
                if (deviceId.equals(deviceNode.getDeviceId())) {
                    LOGGER.info("init source deviceId:{},limit:{},permit-networks:{},interconnect:{},deviceType:{}",
                            deviceNode.getDeviceId(), deviceNode.getLimit(), deviceNode.getPermitNetworks(),
                            deviceNode.isInterconnect(), deviceNode.getDeviceType());
                    DeviceNodeBuilder newDeviceNodeBuilder = new DeviceNodeBuilder(deviceNode);
                    newDeviceNodeBuilder.setDeviceId(pendingDeviceId);
                    newDeviceNodeList.add(newDeviceNodeBuilder.build());
                    isNeedRecalc = true;
                    break;
                }
            }
            return isNeedRecalc ? newDeviceNodeList : null;
        }
        // Reached only when the node list is null or empty, so it returns that null or empty list,
        // which callers treat as nothing to change.
        return deviceNodes.getDeviceNode();
    }

    /**
     * Returns null when the tenant has no FW_VPN template, when the first template has no content,
     * or when that content is not a FwvpnBusiness; only the first template is read.
     */
    private FwvpnBusiness generateAllFwvpn(String tenantId) throws ValidatorException {

        List<ConfigTemplate> tmpList = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(tmpList) || null == tmpList.get(0).getConfigContent()) {
            return null;
        }
        DataObject dataObject = tmpList.get(0).getConfigContent();
        if (dataObject instanceof FwvpnBusiness) {
            return (FwvpnBusiness) dataObject;
        }
        LOGGER.info("allVpn is not FwvpnBusiness!");
        return null;
    }

    /**
     * Unlike generateDeviceNodeList, this returns the hub list even when no hub matches, so any
     * VPN with hubs yields a non-empty list that triggers the template write with its hubs
     * unchanged; null is returned only when there are no hubs.
     */
    private List<HubNode> generateHubNodeList(Fwvpn fwvpn, String pendingDeviceId, String deviceId) {
        HubNodes hubNodes = fwvpn.getHubNodes();
        List<HubNode> newHubNodeList = null;
        if (null != hubNodes && !CollectionUtil.isCollectionEmpty(hubNodes.getHubNode())) {
            LOGGER.info("hubNodes is not empty!");
            newHubNodeList = hubNodes.getHubNode();
            for (HubNode hubNode : newHubNodeList) {
                if (deviceId.equals(hubNode.getDeviceId())) {
                    HubNodeBuilder newHubNodeBuilder = new HubNodeBuilder(hubNode);
                    newHubNodeBuilder.setDeviceId(pendingDeviceId);
                    // The clone takes the index after the highest hub index and a matching key, so
                    // a highest hub index of 3 yields a new hub with index 4 and key 4.
                    HubNode lastHub = hubNode;
                    for (HubNode other : newHubNodeList) {
                        if (other.getIndex() > lastHub.getIndex()) {
                            lastHub = other;
                        }
                    }
                    newHubNodeBuilder.setIndex(lastHub.getIndex() + 1);
                    newHubNodeBuilder.withKey(new HubNodeKey(lastHub.getIndex() + 1));
                    // When the pending device's name is blank, the clone keeps the name copied
                    // from the source hub.
                    String name = FwHrpUtils.getDeviceInfoByDeviceId(pendingDeviceId).getName();
                    if (!StringUtil.isTrimStrEmpty(name)) {
                        newHubNodeBuilder.setName(name);
                    }
                    newHubNodeList.add(newHubNodeBuilder.build());
                    break;
                }
            }
        }
        return newHubNodeList;
    }

    /**
     * Removes the builder's VPN with the same id and appends the rebuilt one, so the replaced VPN
     * moves to the end of the list; when no id matches, the list is set back unchanged, and an
     * empty list returns without touching the builder.
     */
    private void copyPeerDevice(List<HubNode> newHubNodeList, List<DeviceNode> newDeviceNodeList, Fwvpn fwvpn,
            FwvpnBusinessBuilder fwvpnBusinessBuilder) {
        if (CollectionUtil.isCollectionEmpty(fwvpnBusinessBuilder.getFwvpn())) {
            LOGGER.warn("fwvpnBusinessBuilder.getFwvpn() is empty");
            return;
        }
        FwvpnBuilder fwvpnBuilder = null;
        List<Fwvpn> fwvpnList = fwvpnBusinessBuilder.getFwvpn();
        LOGGER.info("vpnList size is {}", fwvpnList.size());
        // An explicit Iterator lets the matching VPN be removed during the loop, and the break
        // stops iteration right after the removal.
        for (Iterator<Fwvpn> fwvpnIterator = fwvpnList.iterator(); fwvpnIterator.hasNext();) {
            Fwvpn vpn = fwvpnIterator.next();
            if (StringUtil.equal(fwvpn.getId(), vpn.getId())) {
                LOGGER.info("fwvpn.getId().equals(vpn.getId()) vpnId is {}", fwvpn.getId());
                fwvpnBuilder = generateFwvpn(vpn, newHubNodeList, newDeviceNodeList);
                fwvpnIterator.remove();
                break;
            }
        }
        if (null != fwvpnBuilder) {
            fwvpnList.add(fwvpnBuilder.build());
            LOGGER.info("null != fwvpnBuilder vpnList size is {}", fwvpnList.size());
            fwvpnBusinessBuilder.setFwvpn(fwvpnList);
        }
        fwvpnBusinessBuilder.setFwvpn(fwvpnList);
    }

    /**
     * Only non-empty lists overwrite the copy; a null or empty list keeps the existing hub or
     * device nodes of vpn, so a null result from generateDeviceNodeList leaves device nodes
     * untouched.
     */
    private FwvpnBuilder generateFwvpn(Fwvpn vpn, List<HubNode> newHubNodeList, List<DeviceNode> newDeviceNodeList) {
        FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(vpn);
        if (!CollectionUtil.isCollectionEmpty(newHubNodeList)) {
            HubNodesBuilder hubNodesBuilder = new HubNodesBuilder(vpn.getHubNodes());
            LOGGER.info("fwvpn.getId().equals(vpn.getId()) newHubNodeList is {}", newHubNodeList);
            hubNodesBuilder.setHubNode(newHubNodeList);
            fwvpnBuilder.setHubNodes(hubNodesBuilder.build());
        }
        if (!CollectionUtil.isCollectionEmpty(newDeviceNodeList)) {
            DeviceNodesBuilder deviceNodesBuilder = new DeviceNodesBuilder(vpn.getDeviceNodes());
            LOGGER.info("fwvpn.getId().equals(vpn.getId()) newDeviceNodeList is {}", newDeviceNodeList);
            deviceNodesBuilder.setDeviceNode(newDeviceNodeList);
            fwvpnBuilder.setDeviceNodes(deviceNodesBuilder.build());
        }
        return fwvpnBuilder;
    }

    /**
     * A tenant-scoped update object for the FW_IPSECVPN policy, handed to IpsecVpnCalcTask.
     */
    private ConfigObject buildConfigObject(String tenantId) {
        ConfigObject newObject = new ConfigObject();
        newObject.setObjectType(EConfigObjectType.TENANT);
        newObject.setOperation("update");
        newObject.setPolicyIdentifier(EPolicyIdentify.FW_IPSECVPN.getValue());
        newObject.setTenantId(tenantId);
        return newObject;
    }

    /**
     * Returns the first VPN not marked Remove that has deviceId on a hub node, checked first, or
     * on a device node; returns null when allVpn is null or nothing matches, and assumes
     * getFwvpn() is non-null.
     */
    private Fwvpn getFwvpnByDeviceId(String deviceId, FwvpnBusiness allVpn) {
        if (null == allVpn) {
            return null;
        }
        List<Fwvpn> totalFwvpnList = allVpn.getFwvpn();
        List<Fwvpn> fwvpnList = totalFwvpnList.stream().filter(fl -> !OperationBase.Remove.equals(fl.getOperation()))
                .collect(Collectors.toList());
        for (Fwvpn vpn : fwvpnList) {
            LOGGER.info("[FwVpnServiceImpl] fwvpnList is not empty");
            HubNodes hubNodes = vpn.getHubNodes();
            if (isHubNodeExist(hubNodes, deviceId)) {
                return vpn;
            }
            DeviceNodes deviceNodes = vpn.getDeviceNodes();
            if (null == deviceNodes) {
                LOGGER.info("[FwVpnServiceImpl] deviceNodes is null");
                continue;
            }

            if (CollectionUtil.isCollectionEmpty(deviceNodes.getDeviceNode())) {
                LOGGER.info("[FwVpnServiceImpl] deviceNodes list is empty");
                continue;
            }
            // Every device node must carry a non-null device id, since equals is called on it.
            if (deviceNodes.getDeviceNode().stream().anyMatch(fl -> fl.getDeviceId().equals(deviceId))) {
                LOGGER.info("[FwVpnServiceImpl] deviceNodes is not null");
                return vpn;
            }
        }
        LOGGER.info("[FwVpnServiceImpl]@@@@@@!!!! return null");
        return null;
    }

    /**
     * True when any hub node's device id equals deviceId; false for null hubs or an empty hub
     * list.
     */
    private boolean isHubNodeExist(HubNodes hubNodes, String deviceId) {
        if (null != hubNodes && !CollectionUtil.isCollectionEmpty(hubNodes.getHubNode())) {
            LOGGER.info("[FwVpnServiceImpl]#getFwvpnByDeviceId hubNodes is not empty!");
            for (HubNode hubNode : hubNodes.getHubNode()) {
                if (deviceId.equals(hubNode.getDeviceId())) {
                    LOGGER.info("[FwVpnServiceImpl]#getFwvpnByDeviceId find deviceId hubNodes,the deviceId is {}",
                            deviceId);
                    return true;
                }
            }
        }
        return false;
    }
}
