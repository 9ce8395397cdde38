/*
 * Guards deletion of firewall networks. validateDeleteNetWork reads the tenant's FW_VPN template
 * and, for each VPN not marked Remove, gathers the permit networks of its hub nodes (hub cloud
 * case only) and of its device nodes. It records by name every VPN that references the id of a
 * network being deleted, then handleVpnError throws one ValidatorException naming them all. Two
 * other checks reject deletion when a network's VLAN matches a device's PnP VLAN read from mgrvlan
 * templates: one for all FW devices of a site, one for a single device in the multi-branch case.
 * Every method is static and no state is kept between calls.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwNetWorkVpnUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkVpnUtil.class);

    /**
     * Private constructor so the static-only utility is never instantiated.
     */
    private FwNetWorkVpnUtil() {
    }

    /**
     * 校验是否可以删除安全域
     * <p>
     * 如果删除的安全域本身关联了vpn或者安全域下的设备下关联了vpn 则不允许删除
     *
     * @param deleteNetworkList deleteNetworkList
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     */
    public static void validateDeleteNetWork(List<Fwnetwork> deleteNetworkList, String tenantId)
        throws ValidatorException {
        LOGGER.debug("validateDeleteNetWork start.");
        // An empty or null delete list has nothing to block, so validation passes without looking
        // anything up.
        if (CollectionUtil.isCollectionEmpty(deleteNetworkList)) {
            return;
        }

        // Without a tenant id no template can be read, so the check passes silently.
        if (StringUtil.isStringEmpty(tenantId)) {
            return;
        }

        // The tenant id serves both as tenant and as object id, because the VPN template belongs
        // to the tenant object.
        List<ConfigTemplate> tem = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), tenantId);

        // Only the first template is read; if there is none, or its content is null, no VPN exists
        // to block the deletion.
        if (CollectionUtil.isCollectionEmpty(tem) || null == tem.get(0).getConfigContent()) {
            return;
        }

        List<Fwvpn> allVpnLst = null;

        FwvpnBusiness allVpnBusiness = (FwvpnBusiness) tem.get(0).getConfigContent();

        List<Network> netWorkList = null;

        // Keyed by VPN name, so each offending VPN appears once in the error message however many
        // deleted networks it references.
        Map<String, Fwvpn> errorVpnMap = new HashMap<>();

        if (!CollectionUtil.isCollectionEmpty(allVpnBusiness.getFwvpn())) {
            allVpnLst = allVpnBusiness.getFwvpn();
            for (Fwvpn vpn : allVpnLst) {
                // VPNs already marked Remove are skipped, so their references never block a
                // deletion.
                if (OperationBase.Remove.equals(vpn.getOperation())) {
                    continue;
                }

                netWorkList = gatherVpnNetWorkList(vpn);

                convertErrorVpnMap(netWorkList, deleteNetworkList, errorVpnMap, vpn);
            }
        }

        // Throws only when at least one VPN was recorded; otherwise the method returns normally.
        handleVpnError(errorVpnMap);
    }

    /**
     * 校验删除本地接入的安全域的pnp vlan情况
     *
     * @param deviceGroupId 站点id
     * @param deleteNetworkList 待删除安全域
     * @param tenantId 租户id
     * @throws BaseException 基本异常父类
     */
    public static void validateDeleteNetWork4PnpVlanOfLocalAccess(String deviceGroupId,
        List<Fwnetwork> deleteNetworkList, String tenantId) throws BaseException {
        // Only devices of type "FW" under the site are checked.
        List<String> devIds = CommonUtil.getDeviceIdList(deviceGroupId,
            EConfigObjectType.DEVICE_GROUP, tenantId, "FW");
        LOGGER.info("LocalAccess devIds is {}", devIds);

        Map<String, ConfigTemplate> tem = CommonUtil.getTemplates(devIds, tenantId, MgrvlanBusiness.class.getName());
        // With no mgrvlan template for any device there is no PnP VLAN to collide with.
        if (CollectionUtil.isMapEmpty(tem)) {
            LOGGER.info("no mgr vlan for devIds:{}", devIds);
            return;
        }
        // The PnP VLANs of all site devices are pooled, so a network is rejected if its VLAN
        // matches any device's PnP VLAN, whichever device it is on.
        Set<Integer> pnpVlans = new HashSet<>();
        for (Map.Entry<String, ConfigTemplate> templateEntry : tem.entrySet()) {
//            提取业务对象
            MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) templateEntry.getValue().getConfigContent();
//            设备对应的pnp vlan
            pnpVlans.add(mgrvlanBusiness.getPnpVlanId());
        }
        LOGGER.info("devId2PnpVlan is {}", pnpVlans);
        // Fails on the first match: with device PnP VLANs {10, 20}, deleting a network on VLAN 20
        // throws, while VLAN 30 passes. Unlike the multi-branch check, source "open config" earns
        // no exemption here.
        for (Fwnetwork fwnetwork : deleteNetworkList) {
//            安全域的vlan与pnp vlan相同。
            if (pnpVlans.contains(fwnetwork.getVlanId())  ) {
                throw new ValidatorException("core.validator.net.work.delete.error.pnpvlan.0x00f30063");
            }
        }

    }

    /**
     * 校验删除多分支场景下设备的安全域的pnp vlan情况
     *
     * @param deviceId 设备id
     * @param deleteNetworkList 待删除安全域
     * @param tenantId 租户id
     * @throws ValidatorException ValidatorException
     */
    public static void validateDeleteNetWork4PnpVlanOfMultiBranch(String deviceId,
        List<Fwnetwork> deleteNetworkList, String tenantId) throws ValidatorException {
        // The single device is wrapped in a list because getTemplates takes a list of ids.
        List<String> devIds = Collections.singletonList(deviceId);
        LOGGER.info("MultiBranch devIds is {}", devIds);

//        获取所有的mgrvlan内容
        Map<String, ConfigTemplate> tem = CommonUtil.getTemplates(devIds, tenantId, MgrvlanBusiness.class.getName());
//        如果没有，直接返回
        if (CollectionUtil.isMapEmpty(tem)) {
            LOGGER.info("no mgr vlan for devIds:{}", devIds);
            return;
        }

//        格式化mgrvlan
        Map<String, Integer> devId2PnpVlan = new HashMap<>();
        for (Map.Entry<String, ConfigTemplate> templateEntry : tem.entrySet()) {
//            提取业务对象
            MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) templateEntry.getValue().getConfigContent();
//            设备对应的pnp vlan
            devId2PnpVlan.put(templateEntry.getKey(), mgrvlanBusiness.getPnpVlanId());
        }

        LOGGER.info("devId2PnpVlan is {}", devId2PnpVlan);

        // With {D1 -> 10}, a network on D1 with VLAN 10 throws unless its source is "open config".
        // A network on D2, which has no entry, passes, because get returns null and equals(null)
        // is false.
        for (Fwnetwork fwnetwork : deleteNetworkList) {
//            安全域的vlan与设备的pnp vlan相同 且来源不是open config 。
            if (fwnetwork.getVlanId().equals(devId2PnpVlan.get(fwnetwork.getDeviceId()))
                && ! "open config".equals(fwnetwork.getSource())) {
                throw new ValidatorException("core.validator.net.work.delete.error.pnpvlan.0x00f30063");
            }

        }

    }

    /**
     * 转换错误vpn
     *
     * @param netWorkList 虚拟网络
     * @param deleteNetworkList 待删除的安全域
     * @param errorVpnMap 错误的虚拟网络map
     * @param vpn 待处理的vpn
     */
    private static void convertErrorVpnMap(List<Network> netWorkList,
        List<Fwnetwork> deleteNetworkList, Map<String, Fwvpn> errorVpnMap, Fwvpn vpn) {
        LOGGER.debug("convertErrorVpnMap start.");
        // A VPN with no permit networks cannot reference a deleted network.
        if (CollectionUtil.isCollectionEmpty(netWorkList)) {
            return;
        }

        // Nested scan compares every VPN network id with every deleted network id, so the cost is
        // the product of the two list sizes.
        for (Network vpnNetWork : netWorkList) {
            for (Fwnetwork fwnetwork : deleteNetworkList) {
                // The null check keeps the first entry stored under a VPN name, so the map holds
                // one entry per name.
                if (StringUtil.equal(vpnNetWork.getId(), fwnetwork.getId())
                    && null == errorVpnMap.get(vpn.getName())) {
                    errorVpnMap.put(vpn.getName(), vpn);
                }
            }
        }
    }

    /**
     * 处理vpn错误
     *
     * @param errorVpnMap 错误虚拟网络
     * @throws ValidatorException ValidatorException
     */
    private static void handleVpnError(Map<String, Fwvpn> errorVpnMap) throws ValidatorException {
        LOGGER.debug("handleVpnError start.");
        if (!CollectionUtil.isMapEmpty(errorVpnMap)) {
            // Collects the names as "a,b," and then drops the trailing comma, giving "a,b" as the
            // single message argument. Their order follows HashMap iteration and is not fixed.
            StringBuilder errorVpnSb = new StringBuilder("");
            for (Map.Entry<String, Fwvpn> entry : errorVpnMap.entrySet()) {
                errorVpnSb.append(entry.getKey());
                errorVpnSb.append(",");
            }

            // The map is non-empty here, so the builder holds at least one comma and deleteCharAt
            // cannot fail.
            throw new ValidatorException("core.validator.net.work.delete.error.0x00f30063", new String[] {errorVpnSb
                .deleteCharAt(errorVpnSb.length() - 1).toString()});
        }
    }

    /**
     * 获取vpnNetWork列表
     *
     * @param vpn vpn
     * @return List
     */
    private static List<Network> gatherVpnNetWorkList(Fwvpn vpn) {
        // Combines hub node networks, in the hub cloud case only, with the networks of every
        // device node. Duplicates are kept, and an empty list is returned when there are none.
        LOGGER.debug("gatherVpnNetWorkList start.");
        List<Network> fwNetWorkList = new ArrayList<>();

        if (isHubNodeCloudDevice(vpn)) {
            handleHubNode(vpn, fwNetWorkList);
        }

        // Device nodes are read whatever the topology, so a device permit network always counts as
        // a reference.
        if (null != vpn.getDeviceNodes() && !CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
            for (DeviceNode deviceNode : vpn.getDeviceNodes().getDeviceNode()) {
                if (null != deviceNode.getPermitNetworks()) {
                    if (!CollectionUtil.isCollectionEmpty(deviceNode.getPermitNetworks().getNetwork())) {
                        fwNetWorkList.addAll(deviceNode.getPermitNetworks().getNetwork());
                    }
                }
            }
        }

        return fwNetWorkList;
    }

    /**
     * 获取HubNetWork列表
     *
     * @param vpn vpn
     * @return List
     */
    public static List<Network> gatherHubNetWorkList(Fwvpn vpn) {
        LOGGER.debug("gatherHubNetWorkList start.");
        List<Network> hubNetWorkList = new ArrayList<>();
        // Unlike gatherVpnNetWorkList, hub networks are returned only when intelligent routing is
        // also enabled; otherwise the result is an empty list, never null.
        if (isHubNodeCloudDevice(vpn) && vpn.isEnableIntelligentRouting()) {
            handleHubNode(vpn, hubNetWorkList);
            return hubNetWorkList;
        }
        return hubNetWorkList;
    }

    /**
     * Appends hub permit networks into the caller's list instead of returning a new one; both
     * gather methods share it.
     */
    private static void handleHubNode(Fwvpn vpn, List<Network> fwNetWorkList) {
        LOGGER.debug("handleHubNode start.");
        List<HubNode> hubNodeList = vpn.getHubNodes().getHubNode();
        // No hub nodes leaves the caller's list unchanged.
        if (CollectionUtil.isCollectionEmpty(hubNodeList)) {
            return;
        }

        for (HubNode hubNode : hubNodeList) {
            // Hub nodes without permit networks, or with an empty network list, add nothing.
            if (null != hubNode.getPermitNetworks()) {
                if (!CollectionUtil.isCollectionEmpty(hubNode.getPermitNetworks().getNetwork())) {
                    fwNetWorkList.addAll(hubNode.getPermitNetworks().getNetwork());
                }
            }
        }
    }

    /**
     * 是否是Hub云场景设备
     *
     * @param vpn vpn
     * @return boolean
     */
    public static boolean isHubNodeCloudDevice(Fwvpn vpn) {
        // True only when both the VPN topology type and the hub type equal 1.
        return (1 == vpn.getTopoType().intValue() && 1 == vpn.getHubNodes().getHubType().intValue());
    }
}
