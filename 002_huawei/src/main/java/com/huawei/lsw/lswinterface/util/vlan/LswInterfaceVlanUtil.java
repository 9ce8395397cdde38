/*
 * Works out which global VLAN (gvlan) entries a switch needs when a set of interfaces is deployed.
 * It compares the VLANs that new interface configs refer to with those that old configs refer to.
 * caculateVlan splits the old interfaces into those being redeployed and all others, leaving out
 * members of old interfaces that are no longer deployed. The add and delete sets it builds become
 * Merge and Remove entries. pickVlan and addVoiceVlanId pull VLANs from one interface and feed
 * every collector; convertSegmentVlanToStr is a separate formatting helper.
 */
package com.huawei.lsw.lswinterface.util.vlan;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsw interface vlan util class
 */
public final class LswInterfaceVlanUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceVlanUtil.class);

    /**
     * Holds only static methods, so instances are never created.
     */
    private LswInterfaceVlanUtil() {
    }

    /**
     * calculation vlan lsw interface business to be delpoyed
     *
     * @param oldConfig  old config
     * @param newConfig  new config
     * @param deviceId   device id
     * @param mgrvlanCfg mgrvlan cfg
     * @return list of vlan
     */
    public static List<LswGvlanBusiness> caculateVlan(LswInterfacesBusiness oldConfig, List<LswInterface> newConfig,
            String deviceId, MgrvlanBusiness mgrvlanCfg) {
        LOGGER.info("[LswInterfaceVlanUtil] caculateVlan start,old:{},new{}.", oldConfig, newConfig);

        // Gets every VLAN used by the new interfaces, plus the management VLAN once per interface.
        // It stays empty when newConfig is null or empty.
        Set<String> newVlanSet = new HashSet<>();
        collectNewConfigVlan(newConfig, deviceId, newVlanSet, mgrvlanCfg);

        //Deployed interface list
        List<String> toDeployIfs = Optional.ofNullable(newConfig)
                .orElseGet(ArrayList::new)
                .stream()
                .map(LswInterface::getInterfaceName)
                .collect(Collectors.toList());
        // If the interface is the old ETHTrunk member port deleted from the current business and does not need to
        // deliver VLAN.
        Set<String> oldEthTrunkMember =
                oldConfig == null ? new HashSet<>() : Optional.ofNullable(oldConfig.getLswInterface())
                        .orElseGet(ArrayList::new)
                        .stream()
                        .map(LswInterface::getInterfaceMembers)
                        .filter(Objects::nonNull)
                        .flatMap(Collection::stream)
                        .filter(oldMember -> !toDeployIfs.contains(oldMember))
                        .collect(Collectors.toSet());
        LOGGER.info("calcuateVlan toDeployIfs:{}, oldEthTrunkMember:{}", toDeployIfs, oldEthTrunkMember);

        // Collect the VLAN ID queue of the interface to be deployed before the business deployment.
        Set<String> deployIfsOldVlans = collectdeployIfsVlans(oldConfig, deviceId, toDeployIfs, mgrvlanCfg,
                oldEthTrunkMember);

        //Collect the VLAN ID sequence of other interfaces (except the interface to be deployed)
        //before the service is delivered.
        Set<String> otherIfsOldVlans = collectOtherIfsVlans(oldConfig, deviceId, toDeployIfs, mgrvlanCfg,
                oldEthTrunkMember);

        // Generate the gvlan added queue and deleted queue.
        Set<String> addVlans = new HashSet<>(newVlanSet);
        // Adds are the new VLANs joined with those still used by untouched old interfaces, so a
        // shared VLAN is merged again and never removed. Example: new {10,1}, other {20,1},
        // deployed-old {10,30,1} gives add {1,10,20} and delete {30}.
        addVlans.addAll(otherIfsOldVlans);

        Set<String> deleteVlans = new HashSet<>();
        // Only VLANs that the redeployed interfaces used before and that nothing still needs are
        // deleted. Skipping every id in addVlans keeps the add and delete sets disjoint.
        for (String id : deployIfsOldVlans) {
            //'all'unconditional delivery, If in the added sequence(new VLAN+otherIfsOldVlans),
            //it does not need to be deleted
            if ("all".equals(id) || addVlans.contains(id)) {
                continue;
            }
            deleteVlans.add(id);
        }

        // Old gvlan entries already marked Remove go into the delete set again, unless some
        // interface now needs that VLAN.
        if (oldConfig != null && !CollectionUtil.isCollectionEmpty(oldConfig.getLswGvlanBusiness())) {
            for (LswGvlanBusiness gvlan : oldConfig.getLswGvlanBusiness()) {
                if (OperationBase.Remove.equals(gvlan.getOperation()) && !addVlans.contains(gvlan.getVlan())) {
                    deleteVlans.add(gvlan.getVlan());
                }
            }
        }

        LOGGER.info(
                "To depoly gvlan of vlans:{}, deployIfsOldVlans: {} otherIfsOldVlans:{}, addVlans:{}, deleteVlans:{}.",
                newVlanSet, deployIfsOldVlans, otherIfsOldVlans, addVlans, deleteVlans);

        // generate to deploy gvlan list.
        List<LswGvlanBusiness> toDeployGvlanList = new ArrayList<>();
        generateToDeployGvlanList(addVlans, deleteVlans, toDeployGvlanList);

        LOGGER.info("To deppoly gvlan toDeployGvlanList:{}.", toDeployGvlanList);
        return toDeployGvlanList;
    }

    /**
     * Appends all Merge entries before any Remove entries. Order within each group follows HashSet
     * iteration and is not fixed. An "all" add is dropped here because the gvlan list carries only
     * concrete VLANs.
     */
    private static void generateToDeployGvlanList(Set<String> addVlans, Set<String> deleteVlans,
            List<LswGvlanBusiness> toDeployGvlanList) {
        if (!CollectionUtil.isCollectionEmpty(addVlans)) {
            for (String addVlan : addVlans) {
                //add vlan "all", ignore it
                if ("all".equals(addVlan)) {
                    continue;
                }
                LswGvlanBusinessBuilder lswGvlanBusinessBuilder = new LswGvlanBusinessBuilder();
                lswGvlanBusinessBuilder.setOperation(OperationBase.Merge);
                lswGvlanBusinessBuilder.setVlan(addVlan);
                toDeployGvlanList.add(lswGvlanBusinessBuilder.build());
            }
        }

        if (!CollectionUtil.isCollectionEmpty(deleteVlans)) {
            for (String deleteVlan : deleteVlans) {
                LswGvlanBusinessBuilder lswGvlanBusinessBuilder = new LswGvlanBusinessBuilder();
                lswGvlanBusinessBuilder.setOperation(OperationBase.Remove);
                lswGvlanBusinessBuilder.setVlan(deleteVlan);
                toDeployGvlanList.add(lswGvlanBusinessBuilder.build());
            }
        }
    }

    /**
     * Collects the old VLANs of interfaces that are deployed again. Old entries with a Remove
     * operation are skipped because their VLANs were already being given up. The result is empty
     * when no interfaces are deployed or there is no old interface list.
     */
    private static Set<String> collectdeployIfsVlans(LswInterfacesBusiness oldConfig, String deviceId,
            List<String> toDeployIfs, MgrvlanBusiness mgrvlanCfg, Set<String> oldEthTrunkMember) {
        Set<String> deployIfsOldVlans = new HashSet<>();
        if (CollectionUtil.isCollectionEmpty(toDeployIfs)) {
            return deployIfsOldVlans;
        }
        if (oldConfig == null || oldConfig.getLswInterface() == null) {
            return deployIfsOldVlans;
        }
        // Each kept interface adds its link-type VLANs, the management VLAN and, if enabled, its
        // voice VLAN.
        for (LswInterface intface : oldConfig.getLswInterface()) {
            if (OperationBase.Remove.equals(intface.getOperation())
                    || !toDeployIfs.contains(intface.getInterfaceName())
                    || oldEthTrunkMember.contains(intface.getInterfaceName())) {
                continue;
            }
            pickVlan(deployIfsOldVlans, intface, deviceId, mgrvlanCfg);
            addVoiceVlanId(deployIfsOldVlans, intface);
        }
        return deployIfsOldVlans;
    }

    /**
     * Mirrors collectdeployIfsVlans for the opposite group: old, non-removed interfaces not in
     * toDeployIfs and not in oldEthTrunkMember. Their VLANs must survive the deployment.
     */
    private static Set<String> collectOtherIfsVlans(LswInterfacesBusiness oldConfig, String deviceId,
            List<String> toDeployIfs, MgrvlanBusiness mgrvlanCfg, Set<String> oldEthTrunkMember) {
        LOGGER.debug("[LswInterfaceVlanUtil] collectOldConfigVlan");
        Set<String> otherIfsOldVlans = new HashSet<>();
        if (CollectionUtil.isCollectionEmpty(toDeployIfs)) {
            return otherIfsOldVlans;
        }
        if (oldConfig == null || oldConfig.getLswInterface() == null) {
            return otherIfsOldVlans;
        }
        for (LswInterface intface : oldConfig.getLswInterface()) {

            // All three conditions must hold. An interface that is redeployed, marked Remove, or
            // listed as a dropped member adds nothing here.
            if (!toDeployIfs.contains(intface.getInterfaceName())
                    && !OperationBase.Remove.equals(intface.getOperation())
                    && !oldEthTrunkMember.contains(intface.getInterfaceName())) {
                pickVlan(otherIfsOldVlans, intface, deviceId, mgrvlanCfg);
                addVoiceVlanId(otherIfsOldVlans, intface);
            }
        }
        return otherIfsOldVlans;
    }

    /**
     * Fills the caller's set in place. Every new interface counts whatever its operation, so even
     * one being removed adds its VLANs to the add side.
     */
    private static void collectNewConfigVlan(List<LswInterface> newConfig, String deviceId,
            Set<String> deployVlans, MgrvlanBusiness mgrvlanCfg) {
        LOGGER.debug("[LswInterfaceVlanUtil] collectNewConfigVlan");
        if (CollectionUtil.isCollectionEmpty(newConfig)) {
            return;
        }
        for (LswInterface intface : newConfig) {
            pickVlan(deployVlans, intface, deviceId, mgrvlanCfg);
            addVoiceVlanId(deployVlans, intface);
        }
    }

    /**
     * get vlan from LswInterface
     *
     * @param vlanSet        vlan sequence to pick
     * @param swIfBusiness   lsw interface business
     * @param intfDeviceId   interface device id
     * @param mgrvlanCfg mgrvlan cfg
     */
    public static void pickVlan(Set<String> vlanSet, LswInterface swIfBusiness, String intfDeviceId,
            MgrvlanBusiness mgrvlanCfg) {
        // An access port must carry a VLAN ID, because calling toString on a null ID throws. A
        // link type other than access, trunk or hybrid adds only the management VLAN below.
        if (StringUtil.equal(swIfBusiness.getLinkType(), "access")) {
            vlanSet.add(swIfBusiness.getVlanId().toString());
        } else if (StringUtil.equal(swIfBusiness.getLinkType(), "trunk")) {
            // The Trunk port can have an empty VLAN ID
            if (null != swIfBusiness.getVlanId()) {
                vlanSet.add(swIfBusiness.getVlanId().toString());
            }
            // Trunk ports add their allowed VLAN list as expanded by
            // VlanCommonUtil.convertToVlanStrList. This list can hold "all", which caculateVlan
            // and generateToDeployGvlanList treat specially.
            vlanSet.addAll(VlanCommonUtil.convertToVlanStrList(swIfBusiness.getAllowThroughVlan()));
        } else if (StringUtil.equal(swIfBusiness.getLinkType(), "hybrid")) {
            if (null != swIfBusiness.getVlanId()) {
                vlanSet.add(swIfBusiness.getVlanId().toString());
            }
            // Hybrid ports add both tagged and untagged lists. The optional PVID is handled the
            // same way as for trunk ports.
            vlanSet.addAll(VlanCommonUtil.convertToVlanStrList(swIfBusiness.getHybridTaggedVlan()));
            vlanSet.addAll(VlanCommonUtil.convertToVlanStrList(swIfBusiness.getHybridUntaggedVlan()));
        }
        // The management VLAN is always added, even for an unknown link type. It falls back to 1
        // when there is no mgrvlan config or its ID is null, so a null mgrvlanCfg yields "1".
        Integer mngVlanId = mgrvlanCfg == null ? null : mgrvlanCfg.getManagementVlanId();
        if (null == mngVlanId) {
            mngVlanId = 1;
        }
        vlanSet.add(mngVlanId.toString());
        LOGGER.debug("[LswInterfaceVlanUtil] intfDeviceId is {}, vlanSet is {}", intfDeviceId, vlanSet);
    }

    private static void addVoiceVlanId(Set<String> vlanSet, LswInterface swIfBusiness) {
        LOGGER.debug("[LswInterfaceVlanUtil] addVoiceVlanId");
        // The voice VLAN counts only when the enable flag compares equal to TRUE and an ID is
        // present. A set ID with the flag off or null is ignored.
        if (ConfigPackgeUtil.comparedBoolean(swIfBusiness.isVoiceVlanEnable(), Boolean.TRUE)
                && swIfBusiness.getVoiceVlanId() != null) {
            vlanSet.add(swIfBusiness.getVoiceVlanId().toString());
        }
    }

    /**
     * convert segment vlan list to string
     *
     * @param segmentVlanList segment vlan list
     * @param vlanId          vlan id, only logged
     * @return vlan string
     */
    public static String convertSegmentVlanToStr(List<int[]> segmentVlanList, Integer vlanId) {
        LOGGER.debug("[LswInterfaceVlanUtil] convertSegmentVlanToStr vlanId:{}.", vlanId);
        // A null or empty segment list gives an empty string, not null.
        if (CollectionUtil.isCollectionEmpty(segmentVlanList)) {
            return "";
        }
        // The segments are first expanded into a list of single VLAN integers, which
        // VlanCommonUtil then turns back into a display string.
        List<Integer> segmentVlanListInt = VlanCommonUtil.getVlanList(segmentVlanList);
        return VlanCommonUtil.getVlanString(segmentVlanListInt).toString();
    }
}
