/*
 * Works out a device's effective firewall NAT setting from stored config templates, and withdraws
 * one IPsec VPN from the devices that carry it. For NAT, the device-level template is stripped of
 * entries marked Remove, and its enable flag is then taken from the device group's template. For
 * VPN removal, each device's stored FwipsecVpn is either marked Remove as a whole or rebuilt as
 * Replace with that VPN's connection cut out. The rebuild also drops the IKE proposals, IPsec
 * proposals, smart-link profiles, ACLs and NAT rules that no remaining connection still uses. The
 * rebuilt objects go to FwVpnConfigStateUtil for deployment and are then written back as updated
 * templates; the removal helpers share one FwipsecVpnBuilder and edit the lists its getters return
 * in place.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessListsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParam;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton; callers reach the methods through INSTANCE.
 */
public enum IpsecVpnCfgUtil {
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnCfgUtil.class);

    /**
     * getFWNatPolicyRules
     * 获取组和设备的配置
     *
     * @param deviceId deviceId
     * @param tenantId 租户id
     * @return easyIpNatPolicy
     */
    public FwnatBusiness getFWNatPolicyRules(String deviceId, String tenantId) {
        // Returns null for AR devices, on any BaseException, and when neither the device nor the
        // group template gives a usable NAT config; otherwise the group's natEnable flag overrides
        // the device's own. Example: a group template with natEnable true and a device template
        // holding two DeviceNat entries, one marked Remove, give the device config with one entry
        // and natEnable true. With the group template missing or marked Remove, the same device
        // config comes back with natEnable false.
        try {
            LOGGER.info("tenantId:{}, deviceId:{}.", tenantId, deviceId);
            // The device is looked up to read its type and its device group id.
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            DeviceEntity outputresult = result.getData();
            // The type is compared exactly, so "AR" is the only type skipped here.
            if ("AR".equals(outputresult.getType())) {
                LOGGER.info("AR no need to set natpolicy.");
                return null;
            }
            FwnatBusiness oldNat = getFwnatBusiness(deviceId, tenantId);
            FwnatBusinessBuilder outDevNat = getFwnatBusinessBuilder(oldNat);

            List<ConfigTemplate> groupConfigTemplates = CommonUtil.getTemplate(outputresult.getDeviceGroupId(),
                    EConfigObjectType.DEVICE_GROUP.getValue(), EPolicyIdentify.FW_NAT.getValue(), tenantId);
            FwnatBusiness oldGroupNat = generateFwNatBusiness(groupConfigTemplates);
            LOGGER.info("get FW oldGroupNat:{}.", oldGroupNat);
            // A group template marked Remove is treated as absent, which turns NAT off on a device
            // that still has entries of its own.
            if (null != oldGroupNat && !OperationBase.Remove.equals(oldGroupNat.getOperation())) {
                if (null == outDevNat) {
                    // With no usable device entries, the group's object is returned unchanged; the
                    // check above has already shown it is not marked Remove.
                    return oldGroupNat;
                }
                outDevNat.setNatEnable(oldGroupNat.isNatEnable());
            } else if (null != outDevNat) {
                outDevNat.setNatEnable(false);
            } else {
                LOGGER.warn("outDevNat is null.");
            }

            // The warn branch is reached only when both sources are empty, so null is returned in
            // that case.
            return (null == outDevNat) ? null : outDevNat.build();
        } catch (BaseException e) {
            LOGGER.error("fw vpn easyIpNatPolicy error. easyIpNatPolicy:", e);
            return null;
        }
    }

    /**
     * Only the first template is read and any later ones are ignored. Null comes back for an empty
     * list, or when the content is not a FwnatBusiness.
     */
    private FwnatBusiness generateFwNatBusiness(List<ConfigTemplate> groupConfigTemplates) {
        if (CollectionUtil.isCollectionEmpty(groupConfigTemplates)) {
            return null;
        }
        DataObject dataObject = groupConfigTemplates.get(0).getConfigContent();
        if (!(dataObject instanceof FwnatBusiness)) {
            return null;
        }
        return (FwnatBusiness) dataObject;
    }

    /**
     * getFwnatBusinessBuilder
     * 获取设备配置，滤除删除配置后重构
     *
     * @param oldNat natbusiness
     * @return builder
     */
    private FwnatBusinessBuilder getFwnatBusinessBuilder(FwnatBusiness oldNat) {
        // Null means there is nothing to keep: no device template, a template marked Remove, no
        // DeviceNat list, or every entry marked Remove. Otherwise the builder copies all other
        // fields of oldNat and swaps in the filtered list.
        FwnatBusinessBuilder outDevNat = null;
        if (null != oldNat && !OperationBase.Remove.equals(oldNat.getOperation())) {
            List<DeviceNat> deviceNats = oldNat.getDeviceNat();
            if (!CollectionUtil.isCollectionEmpty(deviceNats)) {
                List<DeviceNat> newDeviceNats = filtRemoveNat(deviceNats);
                if (!CollectionUtil.isCollectionEmpty(newDeviceNats)) {
                    outDevNat = new FwnatBusinessBuilder(oldNat);
                    outDevNat.setDeviceNat(newDeviceNats);
                }
            }
        }
        return outDevNat;
    }

    /**
     * Same lookup as the group one in getFWNatPolicyRules, but keyed by the device id and the
     * DEVICE object type. A ValidatorException from the template lookup propagates to the caller.
     */
    private FwnatBusiness getFwnatBusiness(String deviceId, String tenantId) throws ValidatorException {
        List<ConfigTemplate> configTemplates = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_NAT.getValue(), tenantId);
        FwnatBusiness oldNat = generateFwNatBusiness(configTemplates);
        LOGGER.info("get FW Nat:{}.", oldNat);
        return oldNat;
    }

    /**
     * Drops only entries whose operation is Remove and keeps the rest in their original order,
     * including entries with a null operation. The result is a new list and the input is left
     * untouched.
     */
    private List<DeviceNat> filtRemoveNat(List<DeviceNat> deviceNats) {
        List<DeviceNat> newDeviceNats = new ArrayList<>(deviceNats.size());
        for (DeviceNat devNat : deviceNats) {
            if (!OperationBase.Remove.equals(devNat.getOperation())) {
                newDeviceNats.add(devNat);
            }
        }
        return newDeviceNats;
    }

    /**
     * removeVpnToDevices
     *
     * @param deleteNewFwVpn fwvpn
     * @param vpnIds         vpnIds
     */
    public void removeVpnToDevices(Fwvpn deleteNewFwVpn, List<String> vpnIds) throws BaseException {
        // A null VPN is logged and ignored rather than thrown.
        if (null == deleteNewFwVpn) {
            LOGGER.error("No vpn configuration need to delete.");
            return;
        }

        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            // A missing Spring bean is reported as a ValidatorException carrying this message key.
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        // An empty or null vpnIds falls back to every device the VPN spans, as computed by
        // getAllVpnDevId; a non-empty vpnIds is used as given.
        List<String> removeIds = CollectionUtil.isCollectionEmpty(vpnIds) ? getAllVpnDevId(deleteNewFwVpn) : vpnIds;
        if (CollectionUtil.isCollectionEmpty(removeIds)) {
            LOGGER.error("removeIds is empty ,No vpn configuration need to delete.");
            return;
        }
        // Fetches the FW_IPSECVPN templates of the chosen devices; when none exist, nothing is
        // deployed or saved.
        List<ConfigTemplate> oldTempLst = service.getTemplates(removeIds, EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(oldTempLst)) {
            LOGGER.error("ConfigTemplate is empty ,No vpn configuration need to delete.");
            return;
        }
        // Keyed by template object id, each entry holds the new FwipsecVpn to deploy for that
        // object.
        Map<String, DataObject> deployVpnMap = new HashMap<>();

        List<ConfigTemplate> cfgTems = new ArrayList<>();
        generateCfgTemplates(oldTempLst, cfgTems, deleteNewFwVpn, deployVpnMap);
        // Deployment runs before the templates are saved, so the stored templates are updated only
        // after deployConfig returns without throwing.
        FwVpnConfigStateUtil.INSTANCE.deployConfig(deleteNewFwVpn, deployVpnMap);
        service.updataConfigTemplates(cfgTems);
    }

    /**
     * Fills cfgTems and deployVpnMap as output parameters, which stay in step with one entry per
     * changed template. A template is skipped and left unsaved when its content is not a
     * FwipsecVpn, when it is already marked Remove, or when its connection cannot be found.
     */
    private void generateCfgTemplates(List<ConfigTemplate> oldTempLst, List<ConfigTemplate> cfgTems,
            Fwvpn deleteNewFwVpn, Map<String, DataObject> deployVpnMap) {
        for (ConfigTemplate oldTemp : oldTempLst) {
            DataObject dataObject = oldTemp.getConfigContent();
            if (!(dataObject instanceof FwipsecVpn)) {
                continue;
            }
            FwipsecVpn oldIpsecVpn = (FwipsecVpn) dataObject;
            if (OperationBase.Remove.equals(oldIpsecVpn.getOperation())) {
                LOGGER.info("removeVpnToDevices, oldIpsecVpn {} opreration is remove",
                        oldIpsecVpn.getVpnId());
                continue;
            }
            FwipsecVpnBuilder builder = calcDeleteVpn(oldIpsecVpn, deleteNewFwVpn);
            if (null == builder) {
                LOGGER.error("delete vpn {} error", oldIpsecVpn.getVpnId());
                continue;
            }
            FwipsecVpn buildFwipsecVpn = builder.build();
            LOGGER.info("calcDeleteVpn result is {}, vpnId = {}", buildFwipsecVpn, oldIpsecVpn.getVpnId());
            // The template object returned by the service is changed in place and then saved by
            // the caller.
            oldTemp.setConfigContent(buildFwipsecVpn);
            // A second build gives the deploy map its own object, separate from the one stored in
            // the template.
            deployVpnMap.put(oldTemp.getObjectId(), builder.build());
            cfgTems.add(oldTemp);
        }
    }

    /**
     * Removes the whole object when no other VPN's connection remains on the device. Otherwise
     * only the matching connection and the resources it alone used are taken out, and the result
     * is sent as Replace. Null means the connection could not be found, and the caller skips this
     * device.
     */
    private FwipsecVpnBuilder calcDeleteVpn(FwipsecVpn oldIpsecVpn, Fwvpn deleteNewFwVpn) {
        LOGGER.info("removeIpsecVpnConnection start, oldIpsecVpn = {}", oldIpsecVpn);
        LOGGER.info("deleteNewFwVpn = {}", deleteNewFwVpn);
        if (hasNoMoreConnection(oldIpsecVpn, deleteNewFwVpn, deleteNewFwVpn.getId())) {
            FwipsecVpnBuilder builder = new FwipsecVpnBuilder(oldIpsecVpn);
            builder.setOperation(OperationBase.Remove);
            return builder;
        }
        String vpnConnectionName = findVpnConnectionNameByVpnId(oldIpsecVpn, deleteNewFwVpn.getId());
        if (null == vpnConnectionName) {
            LOGGER.error("findVpnConnectionNameByVpnId result is empty, vpnId = {}", deleteNewFwVpn.getId());
            return null;
        }
        FwipsecVpnBuilder removedVpnBuilder = removedIpsecVpnByName(oldIpsecVpn, vpnConnectionName);
        if (null != removedVpnBuilder) {
            // Repeats the Replace that removedIpsecVpnByName has already set on a non-null result.
            removedVpnBuilder.setOperation(OperationBase.Replace);
        }
        LOGGER.info("removeIpsecVpnConnection end.");
        return removedVpnBuilder;
    }

    /**
     * Topology type 2 always removes the whole object, whatever connections exist. Otherwise the
     * result is true only when the config has no IpsecVpn, no connections, or every connection
     * carries delVpnId. A connection with a null VPN id counts as belonging to another VPN and so
     * keeps the object. Example: ids [v1, v1] with delVpnId v1 give true, while [v1, null] give
     * false.
     */
    private boolean hasNoMoreConnection(FwipsecVpn oldIpsecVpn, Fwvpn deleteNewFwVpn, String delVpnId) {
        if (null != deleteNewFwVpn && 2 == deleteNewFwVpn.getTopoType().intValue()) {
            return true;
        }
        IpsecVpn ipsecVpn = oldIpsecVpn.getIpsecVpn();
        if (null == ipsecVpn) {
            return true;
        }
        List<IpsecConnection> connections = ipsecVpn.getIpsecConnection();
        if (!CollectionUtil.isCollectionEmpty(connections)) {
            for (IpsecConnection connection : connections) {
                if (!delVpnId.equals(connection.getVpnId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Scans in list order and returns the first hit. A connection matches by its own VPN id, or,
     * when its own id is empty, when the enclosing config's VPN id equals newVpnId. Null comes
     * back for a null config, a missing IpsecVpn, no connections, a null newVpnId, or no match.
     */
    private String findVpnConnectionNameByVpnId(FwipsecVpn oldConfig, String newVpnId) {
        if (null == oldConfig || null == oldConfig.getIpsecVpn()
                || CollectionUtil.isCollectionEmpty(oldConfig.getIpsecVpn().getIpsecConnection())
                || null == newVpnId) {
            return null;
        }
        List<IpsecConnection> connections = oldConfig.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : connections) {
            if (newVpnId.equals(connection.getVpnId())) {
                return connection.getName();
            }
            if (StringUtil.isStringEmpty(connection.getVpnId())
                    && newVpnId.equals(oldConfig.getVpnId())) {
                return connection.getName();
            }
        }

        return null;
    }

    /**
     * getAllVpnDevId
     *
     * @param vpn fwvpn
     * @return List<String> Id
     */
    public List<String> getAllVpnDevId(Fwvpn vpn) {
        // Collects the ids of the VPN's device nodes. For topology type 1 it also adds the hub
        // nodes' device ids, but only when there is no hub nodes object or the hub type is 1.
        // Duplicates are not removed. Example: device nodes [d1, d2], topology 1, hub type 1 and
        // hubs [h1] give [d1, d2, h1], while hub type 2 gives [d1, d2].
        List<String> deviceIds = new ArrayList<>();
        if (null != vpn.getDeviceNodes() && !CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
            deviceIds.addAll(vpn.getDeviceNodes().getDeviceNode().stream().map(dev -> dev.getDeviceId())
                    .collect(Collectors.toList()));
        }
        if (1 == vpn.getTopoType().intValue() && (null == vpn.getHubNodes()
                || 1 == vpn.getHubNodes().getHubType().intValue())) {
            // With topology 1 and no hub nodes, only the device node ids are returned.
            if (null == vpn.getHubNodes() || CollectionUtil.isCollectionEmpty(vpn.getHubNodes().getHubNode())) {
                LOGGER.warn("getAllVpnDevId hub cloud device is empty, deviceIds {}.", deviceIds);
                return deviceIds;
            }
            deviceIds.addAll(
                    vpn.getHubNodes().getHubNode().stream().map(dev -> dev.getDeviceId()).collect(Collectors.toList()));
        }
        LOGGER.info("getAllVpnDevId devIds:{}.", deviceIds);
        return deviceIds;
    }

    /**
     * removedIpsecVpnByName
     *
     * @param oldIpsecVpn    ipsec
     * @param connectionName String
     * @return builder
     */
    public FwipsecVpnBuilder removedIpsecVpnByName(FwipsecVpn oldIpsecVpn, String connectionName) {
        // Returns null if no connection has this name. Otherwise it returns a Replace builder with
        // that connection, and every resource it alone used, taken out. The connection is removed
        // first, so each later step checks only the connections that remain.
        FwipsecVpnBuilder vpnBuilder = new FwipsecVpnBuilder(oldIpsecVpn);
        IpsecConnectionBuilder removedConnectionBuilder = removeIpsecVpnConnection(vpnBuilder, connectionName);
        if (null == removedConnectionBuilder) {
            LOGGER.error("removedIpsecVpnByName {} IpsecConnection error", oldIpsecVpn.getVpnId());
            return null;
        }
        vpnBuilder.setOperation(OperationBase.Replace);
        removeSmartLink(vpnBuilder, removedConnectionBuilder);
        if (null != vpnBuilder.getSmartLink()) {
            // Wraps the current smart link, whose profile list removeSmartLink may have edited, in
            // a newly built SmartLink and sets it back on the builder.
            SmartLinkBuilder smartLinkBuilder = new SmartLinkBuilder(vpnBuilder.getSmartLink());
            vpnBuilder.setSmartLink(smartLinkBuilder.build());
        }

        removeAccessList(vpnBuilder, removedConnectionBuilder);

        removeNatPolicy(vpnBuilder, removedConnectionBuilder);
        if (null != vpnBuilder.getNatPolicy()) {
            // The NAT policy is resent as Replace, so the device takes the trimmed rule list as
            // the full set.
            NatPolicyBuilder natPolicyBuilder = new NatPolicyBuilder(vpnBuilder.getNatPolicy());
            natPolicyBuilder.setOperation(OperationBase.Replace);
            vpnBuilder.setNatPolicy(natPolicyBuilder.build());
        }

        return vpnBuilder;
    }

    /**
     * Edits the builder's connection list in place. It returns a builder copied from the removed
     * connection, which the later cleanup steps read for its proposals, smart link, ACL and VPN
     * id, or null when no connection has that name.
     */
    private IpsecConnectionBuilder removeIpsecVpnConnection(FwipsecVpnBuilder vpnBuilder, String connectionName) {
        LOGGER.info("removeIpsecVpnConnection start.");
        IpsecConnectionBuilder removedConnectionBuilder = null;
        List<IpsecConnection> connections = vpnBuilder.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : connections) {
            if (connectionName.equals(connection.getName())) {
                removedConnectionBuilder = new IpsecConnectionBuilder(connection);
                // Breaking right after the removal stops the for-each loop from advancing its
                // iterator over a changed list, which for the usual list types throws
                // ConcurrentModificationException. Only the first connection with the name is
                // removed.
                connections.remove(connection);
                break;
            }
        }
        if (null == removedConnectionBuilder) {
            LOGGER.error("does not find IpsecConnection by vpn connectionName {}", connectionName);
            return null;
        }

        removeConnectionIkeProposal(vpnBuilder, removedConnectionBuilder);

        removeConnectionIpsecProposal(vpnBuilder, removedConnectionBuilder);

        LOGGER.info("removeIpsecVpnConnection end, Connection = {}", removedConnectionBuilder.build());
        return removedConnectionBuilder;
    }

    /**
     * The IKE proposal id comes from the removed connection's IkeParam, and no id means there is
     * nothing to clean up. A proposal still referenced by any remaining connection is kept.
     */
    private void removeConnectionIkeProposal(FwipsecVpnBuilder vpnBuilder, IpsecConnectionBuilder removedBuilder) {
        IkeParam ikeParam = removedBuilder.getIkeParam();
        Integer removedIkeProposalId = (null == ikeParam) ? null : ikeParam.getIkeProposal();
        if (null == removedIkeProposalId) {
            return;
        }

        boolean isIkeProposalUsed = false;
        List<IpsecConnection> tempConnections = vpnBuilder.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : tempConnections) {
            IkeParam sourceIkeParam = connection.getIkeParam();
            Integer sourceIkeProposalId = (null == sourceIkeParam) ? null : sourceIkeParam.getIkeProposal();
            if (removedIkeProposalId.equals(sourceIkeProposalId)) {
                isIkeProposalUsed = true;
                break;
            }
        }
        if (isIkeProposalUsed) {
            LOGGER.info("Connection IkeProposalId\uff1a {} is used by other vpn.", removedIkeProposalId);
            return;
        }
        calcIkePropose(vpnBuilder, removedIkeProposalId);
    }

    /**
     * Walks from the end so that removing entry i does not shift the entries still to be visited.
     * Every proposal with the id is removed, not just the first, and the list is edited in place.
     */
    private void calcIkePropose(FwipsecVpnBuilder vpnBuilder, Integer removedIkeProposalId) {
        List<IkeProposal> ikeProposalList = vpnBuilder.getIpsecVpn().getIkeProposal();
        if (CollectionUtil.isCollectionEmpty(ikeProposalList)) {
            return;
        }
        int size = ikeProposalList.size();
        for (int i = size - 1; i >= 0; i--) {
            IkeProposal ikeProposal = ikeProposalList.get(i);
            if (removedIkeProposalId.equals(ikeProposal.getId())) {
                ikeProposalList.remove(i);
            }
        }
    }

    /**
     * Only the first proposal name of the removed connection is considered. The proposal is kept
     * if any remaining connection lists that name. Otherwise every IpsecProposal with that name is
     * dropped from the builder's list, walking backwards so removals do not shift unvisited
     * indexes.
     */
    private void removeConnectionIpsecProposal(
            FwipsecVpnBuilder vpnBuilder, IpsecConnectionBuilder removedConnectionBuilder) {
        List<String> ipsecProposalList = removedConnectionBuilder.getIpsecProposal();
        if (CollectionUtil.isCollectionEmpty(ipsecProposalList)) {
            return;
        }
        String removedIpsecProposalName = ipsecProposalList.get(0);
        if (StringUtil.isStringEmpty(removedIpsecProposalName)) {
            return;
        }

        boolean isIpsecProposalUsed = false;
        List<IpsecConnection> tempConnections = vpnBuilder.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : tempConnections) {
            List<String> sourceIpsecProposalList = connection.getIpsecProposal();
            if (CollectionUtil.isCollectionEmpty(sourceIpsecProposalList)) {
                continue;
            }
            if (sourceIpsecProposalList.contains(removedIpsecProposalName)) {
                isIpsecProposalUsed = true;
                break;
            }
        }
        if (isIpsecProposalUsed) {
            LOGGER.info("Connection IpsecProposal\uff1a {} is used by other vpn.", removedIpsecProposalName);
            return;
        }
        List<IpsecProposal> proposalList = vpnBuilder.getIpsecVpn().getIpsecProposal();
        if (CollectionUtil.isCollectionEmpty(proposalList)) {
            return;
        }
        int size = proposalList.size();
        for (int i = size - 1; i >= 0; i--) {
            IpsecProposal ipsecProposal = proposalList.get(i);
            if (removedIpsecProposalName.equals(ipsecProposal.getName())) {
                proposalList.remove(i);
            }
        }
    }

    /**
     * Unlike unused IKE and IPsec proposals, an unused smart-link profile is not deleted from the
     * list. Each matching profile is replaced by a copy marked Remove, so the change reaches the
     * device as a removal. Nothing changes if the removed connection had no profile, the builder
     * has no profiles, or another connection still uses it.
     */
    private void removeSmartLink(FwipsecVpnBuilder vpnBuilder, IpsecConnectionBuilder removedConnectionBuilder) {
        LOGGER.info("removeSmartLink start.");
        String removedSmartLinkProfile = removedConnectionBuilder.getSmartLinkProfile();
        if (StringUtil.isStringEmpty(removedSmartLinkProfile)) {
            return;
        }
        SmartLink smartLink = vpnBuilder.getSmartLink();
        if (null == smartLink || CollectionUtil.isCollectionEmpty(smartLink.getSmartLinkProfile())) {
            return;
        }
        boolean isSmartLinkProfileUsed = false;
        List<IpsecConnection> connections = vpnBuilder.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : connections) {
            if (removedSmartLinkProfile.equals(connection.getSmartLinkProfile())) {
                isSmartLinkProfileUsed = true;
                break;
            }
        }
        if (isSmartLinkProfileUsed) {
            LOGGER.info("SmartLinkProfile {} is used by other vpn", removedSmartLinkProfile);
            return;
        }
        List<SmartLinkProfile> smartLinkProfileList = smartLink.getSmartLinkProfile();
        int size = smartLinkProfileList.size();
        for (int i = size - 1; i >= 0; i--) {
            SmartLinkProfile smartLinkProfile = smartLinkProfileList.get(i);
            if (removedSmartLinkProfile.equals(smartLinkProfile.getName())) {
                SmartLinkProfileBuilder smartLinkProfileBuilder = new SmartLinkProfileBuilder(smartLinkProfile);
                smartLinkProfileBuilder.setOperation(OperationBase.Remove);
                smartLinkProfileList.set(i, smartLinkProfileBuilder.build());
            }
        }
        LOGGER.info("removeSmartLink end, smartLink = {}", smartLinkProfileList);
    }

    /**
     * Follows the same pattern as removeSmartLink for ACLs: if no remaining connection names the
     * removed connection's ACL, every access list with that name is replaced in place by a copy
     * marked Remove. It returns early when there are no access lists, when the removed connection
     * has no ACL, or when the ACL is still in use.
     */
    private void removeAccessList(FwipsecVpnBuilder vpnBuilder, IpsecConnectionBuilder removedConnectionBuilder) {
        LOGGER.info("removeAccessList start.");
        AccessLists accessLists = vpnBuilder.getAccessLists();
        if (null == accessLists || CollectionUtil.isCollectionEmpty(accessLists.getAccessList())) {
            return;
        }
        String removedAcl = removedConnectionBuilder.getAcl();
        if (StringUtil.isStringEmpty(removedAcl)) {
            return;
        }
        boolean isAclUsed = false;
        List<IpsecConnection> connections = vpnBuilder.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : connections) {
            if (removedAcl.equals(connection.getAcl())) {
                isAclUsed = true;
                break;
            }
        }
        if (isAclUsed) {
            LOGGER.info("acl {} is used by other vpn", removedAcl);
            return;
        }
        List<AccessList> accessListList = accessLists.getAccessList();
        int size = accessListList.size();
        for (int i = size - 1; i >= 0; i--) {
            AccessList accessList = accessListList.get(i);
            if (removedAcl.equals(accessList.getAccessControlListName())) {
                AccessListBuilder accessListBuilder = new AccessListBuilder(accessList);
                accessListBuilder.setOperation(OperationBase.Remove);
                accessListList.set(i, accessListBuilder.build());
            }
        }
        AccessListsBuilder builder = new AccessListsBuilder(accessLists);
        builder.setOperation(null);
        LOGGER.info("removeAccessList end, AccessList = {}", builder.build());
    }

    /**
     * Only the first Vsys of the NAT policy is inspected. The rule names to drop come from the
     * removed connection's VPN id through FwVpnUtil.getRuleName with the "zone" and "net"
     * prefixes. Matching rules are deleted outright rather than marked Remove.
     */
    private void removeNatPolicy(FwipsecVpnBuilder vpnBuilder, IpsecConnectionBuilder removedConnectionBuilder) {
        LOGGER.info("removeNatPolicy start.");
        NatPolicy natPolicy = vpnBuilder.getNatPolicy();
        if (null == natPolicy || CollectionUtil.isCollectionEmpty(natPolicy.getVsys())) {
            return;
        }
        Vsys currentVsys = natPolicy.getVsys().get(0);
        if (null == currentVsys || CollectionUtil.isCollectionEmpty(currentVsys.getRule())) {
            return;
        }

        String removedVpnId = removedConnectionBuilder.getVpnId();
        // Without a VPN id, the connection name with every hyphen removed is used as the id; for
        // example, a name "a-b-c" yields "abc".
        if (null == removedVpnId) {
            removedVpnId = removedConnectionBuilder.getName().replaceAll("-", "");
        }
        String zoneName = FwVpnUtil.getRuleName("zone", removedVpnId);
        String netName = FwVpnUtil.getRuleName("net", removedVpnId);
        LOGGER.info("removeNatPolicy zonecName = {}, netName = {}.", zoneName, netName);
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec
                .vpn.nat.policy.vsys.Rule> rules = currentVsys.getRule();
        int size = rules.size();
        // Walks backwards so that removing a rule does not shift the indexes still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec
                    .vpn.nat.policy.vsys.Rule rule = rules.get(i);
            if (zoneName.equals(rule.getName())) {
                rules.remove(i);
            }
        }
        // The size is read again because the first pass may have shortened the list.
        size = rules.size();
        for (int i = size - 1; i >= 0; i--) {
            Rule rule = rules.get(i);
            if (netName.equals(rule.getName())) {
                rules.remove(i);
            }
        }
        LOGGER.info("removeNatPolicy end, natPolicy = {}", natPolicy);
    }
}
