/*
 * Translates a border-VLAN request for LSW devices into a YANG-bound Lswbordervlan tree and keeps
 * the stored tree in step with it. convertToChangeConfig builds the change tree from the request
 * body, and reads the stored tree only to learn which interfaces hold a single active tagged VLAN.
 * convertToSaveDbConfig then folds that change into the stored tree by key, with new entries
 * replacing old ones. getConfigItemList turns a change tree into per-item state records whose ids
 * are "lswbordervlan" plus a VLAN id, a VLANIF name, or an interface name and VLAN id.
 * convertToFailedConfig uses the same id scheme to cut the stored tree down to the items reported
 * as failed, and the handler keeps no state between calls besides its constants.
 */
package com.huawei.lsw.lswbordervlan;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.net.config.state.entity.common.NetConfigStateOperation;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswbordervlan.model.BorderAddress;
import com.huawei.lsw.lswbordervlan.model.BorderVlanData;
import com.huawei.lsw.lswbordervlan.model.BroderVlanConfig;
import com.huawei.lsw.lswbordervlan.model.PhyInterface;
import com.huawei.lsw.lswbordervlan.model.VlanIfInterface;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.Lswbordervlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.LswbordervlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.HybridBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddressBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify string spells out the fully qualified name of the imported Lswbordervlan
 * binding class.
 */
@BusinessConfig(name = "lswbordervlan", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.lswbordervlan.rev181107."
        + "Lswbordervlan", objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE, neTypes = BusinessConfig.NeTypeEnum.LSW)
public class LswBordervlanHandler extends AbstractConfigHandler<BroderVlanConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswBordervlanHandler.class);

    /**
     * Prefix of every item id built by getConfigItemList; convertToFailedConfig rebuilds ids with
     * the same prefix, so both sides must keep the same scheme.
     */
    private static final String POLICY_ID = "lswbordervlan";

    /**
     * Operation value that marks an entry for deletion; the tagged-VLAN checks compare it with
     * exact, case-sensitive equals, while getOperType(String) ignores case.
     */
    private static final String REMOVE = "remove";

    /**
     * Builds the change tree in three independent parts: VLANIF interfaces with their addresses,
     * border VLANs, and physical interfaces. All three lists are always set, possibly empty, so
     * later size() calls on the built tree do not meet null. oldConfig is read only for the
     * single-VLAN interface set, and any other type is treated as no stored config.
     */
    @Override
    public DataObject convertToChangeConfig(BroderVlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig start,body = {}", body);
        Lswbordervlan oldBordervlan = null;
        if (oldConfig instanceof Lswbordervlan) {
            oldBordervlan = (Lswbordervlan) oldConfig;
        }
        List<VlanIfInterface> vlanifInterfacelist = body.getVlanifInterfacelist();
        List<VlanifInterface> vlanIfs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vlanifInterfacelist)) {
            vlanifInterfacelist.forEach(vlanIf -> {
                VlanifInterfaceBuilder vlanIfBuilder = new VlanifInterfaceBuilder();
                // parseAddress returns an empty list for a null or empty address list, so every
                // built VLANIF carries a non-null address list.
                vlanIfBuilder.setIpAddress(parseAddress(vlanIf.getAddressList()));
                vlanIfBuilder.setName(vlanIf.getName());
                // The request's operation string is copied as is; getConfigItemList later maps it
                // to a state operation code.
                vlanIfBuilder.setOperation(vlanIf.getOperation());
                vlanIfs.add(vlanIfBuilder.build());
            });
        }

        List<BorderVlanData> vlanList = body.getVlanList();
        List<BorderVlan> vlans = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vlanList)) {
            vlanList.forEach(vlan -> {
                BorderVlanBuilder vlanBuilder = new BorderVlanBuilder();
                vlanBuilder.setOperation(vlan.getOperation());
                vlanBuilder.setVlanid(vlan.getVlanId());
                vlans.add(vlanBuilder.build());
            });
        }
        // Must be computed before parsePhyinterface, which uses it to decide whether removing a
        // tagged VLAN leaves the port with none.
        Set<String> oneVlanInterface = getOneVlanInterface(oldBordervlan);
        LOGGER.info("oneVlanInterface ={},", oneVlanInterface);
        List<PhyInterface> phyinterfaceList = body.getPhyinterfaceList();
        LswbordervlanBuilder builder = new LswbordervlanBuilder();
        builder.setPhysicalInterface(parsePhyinterface(phyinterfaceList, oneVlanInterface));
        builder.setBorderVlan(vlans);
        builder.setVlanifInterface(vlanIfs);
        LOGGER.info("convertToChangeConfig end,{}", builder);
        return builder.build();
    }

    /**
     * Collects the names of stored interfaces whose tagged list holds exactly one entry not marked
     * "remove". Without stored config the set is empty, so the rule in parsePhyinterface never
     * fires. Every stored interface must carry a Hybrid; one without a tagged list is not counted.
     */
    private Set<String> getOneVlanInterface(Lswbordervlan oldVlanConfig) {
        LOGGER.info("getOneVlanInterface!");
        if (oldVlanConfig == null) {
            return new HashSet<>();
        }
        // getPhysicalInterface() must return a non-null list whenever stored config exists, or the
        // stream call throws.
        return oldVlanConfig.getPhysicalInterface().stream()
            .filter(physicalInterface -> onlyHasOneVlan(physicalInterface.getHybrid().getTaggedVlan()))
            .map(PhysicalInterface::getInterfaceName)
            .collect(Collectors.toSet());
    }

    /**
     * Counts entries whose operation is not exactly "remove": [10 merge, 20 remove] counts 1 and
     * returns true, while [10 merge, 20 merge] counts 2 and returns false. Every entry's operation
     * must be non-null for the equals call.
     */
    private boolean onlyHasOneVlan(List<TaggedVlan> vlans) {
        if (vlans == null) {
            return false;
        }
        int count = (int) vlans.stream().filter(vlan -> !vlan.getOperation().equals(REMOVE)).count();
        return count == 1;
    }

    /**
     * Returns the tree to store. That is the change itself when nothing is stored or when either
     * side is not an Lswbordervlan; otherwise it is a merge built by buildTotalVlanConfig in which
     * each change entry replaces the stored one with the same key.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("caculate all db config!,changeConfig={}, oldConfig={}", changeConfig, oldConfig);
        if (oldConfig == null) {
            return changeConfig;
        }
        if (changeConfig instanceof Lswbordervlan && oldConfig instanceof Lswbordervlan) {
            Lswbordervlan oldVlanConfig = (Lswbordervlan) oldConfig;
            Lswbordervlan newVlanConfig = (Lswbordervlan) changeConfig;
            LswbordervlanBuilder result = new LswbordervlanBuilder();
            buildTotalVlanConfig(newVlanConfig, oldVlanConfig, result);
            return result.build();
        }
        return changeConfig;
    }


    /**
     * Returns null when no failures are reported or no Lswbordervlan is stored. Otherwise it keeps
     * only the ids of failures whose operation code equals the one derived from the operation
     * string, so "delete" keeps only DELETE-coded failures. It then rebuilds a tree holding only
     * the stored entries whose recomputed ids appear in that list.
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("convertToFailedNetConfig start, oldConfig={}, failedConfigStates={}, operation={}", oldConfig,
            failedConfigStates, operation);
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        if (!(oldConfig instanceof Lswbordervlan)) {
            return null;
        }
        Lswbordervlan oldVlanConfig = (Lswbordervlan) oldConfig;
        int operType = getOperType(operation);

        List<String> failIdList = failedConfigStates.stream()
            .filter(feature -> feature.getOperation() == operType)
            .map(FeatureItemStateContent::getId).collect(Collectors.toList());
        LswbordervlanBuilder result = new LswbordervlanBuilder();
        result.setBorderVlan(getFailedVlan(oldVlanConfig, failIdList));
        result.setVlanifInterface(getFailedVlanIf(oldVlanConfig, failIdList));
        result.setPhysicalInterface(getFailedPifs(oldVlanConfig, failIdList));
        Lswbordervlan buildLswbordervlan = result.build();
        LOGGER.info("convertToFailedNetConfig end! result={}", buildLswbordervlan);
        return buildLswbordervlan;
    }

    /**
     * Hands each stored interface to setFailedPif, which appends a trimmed copy only when at least
     * one of its tagged VLANs failed; a null or empty interface list yields an empty result.
     */
    private List<PhysicalInterface> getFailedPifs(Lswbordervlan oldVlanConfig, List<String> failIdList) {
        List<PhysicalInterface> physicalInterfaces = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oldVlanConfig.getPhysicalInterface())) {
            for (PhysicalInterface pIf : oldVlanConfig.getPhysicalInterface()) {
                setFailedPif(pIf, failIdList, physicalInterfaces);
            }
        }
        LOGGER.info("convertToFailedNetConfig end! physicalInterfaces={}", physicalInterfaces);
        return physicalInterfaces;
    }

    private void setFailedPif(PhysicalInterface pIf, List<String> failIdList,
                              List<PhysicalInterface> physicalInterfaces) {
        LOGGER.info("setFailedPif!");
        List<TaggedVlan> taggedVlans = new ArrayList<>();
        // Interfaces without a tagged list are skipped, but the Hybrid itself must be present or
        // getHybrid() throws here.
        if (pIf.getHybrid().getTaggedVlan() == null) {
            return;
        }
        pIf.getHybrid().getTaggedVlan().forEach(vlan -> {
            // Checks every tagged VLAN: interface GE0/0/1 with tagged 10 and 20 gives
            // "lswbordervlanGE0/0/110" and "lswbordervlanGE0/0/120". getConfigItemList, by
            // contrast, builds an interface's id from its first tagged VLAN only.
            String id = POLICY_ID + pIf.getInterfaceName() + vlan.getVlanid();
            if (failIdList.stream().anyMatch(id::equals)) {
                taggedVlans.add(vlan);
            }
        });
        // The copy keeps the interface's key, name, link type and default VLAN fields but only the
        // failed tagged VLANs; untagged VLANs are not carried over.
        if (CollectionUtils.isNotEmpty(taggedVlans)) {
            PhysicalInterfaceBuilder physicalInterfaceBuilder = new PhysicalInterfaceBuilder();
            physicalInterfaceBuilder.setDefaultVlanOperation(pIf.getDefaultVlanOperation());
            physicalInterfaceBuilder.setDefaultVlan(pIf.getDefaultVlan());
            HybridBuilder hybridBuilder = new HybridBuilder();
            hybridBuilder.setTaggedVlan(taggedVlans);
            physicalInterfaceBuilder.setHybrid(hybridBuilder.build());
            physicalInterfaceBuilder.setPortLinkType(pIf.getPortLinkType());
            physicalInterfaceBuilder.withKey(pIf.key());
            physicalInterfaceBuilder.setInterfaceName(pIf.getInterfaceName());
            physicalInterfaces.add(physicalInterfaceBuilder.build());
        }
    }

    /**
     * Keeps the stored VLANIF interfaces whose "lswbordervlan" + name id failed, reusing each
     * entry as is; the same id is built by configVlanIfItemList.
     */
    private List<VlanifInterface> getFailedVlanIf(Lswbordervlan oldVlanConfig,
                                                  List<String> failIdList) {
        List<VlanifInterface> vlanifInterfaces = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oldVlanConfig.getVlanifInterface())) {
            oldVlanConfig.getVlanifInterface().forEach(vlanifInterface -> {
                String id = POLICY_ID + vlanifInterface.getName();
                if (failIdList.stream().anyMatch(id::equals)) {
                    vlanifInterfaces.add(vlanifInterface);
                }
            });
        }
        LOGGER.info("convertToFailedNetConfig end! vlanifInterfaces={}", vlanifInterfaces);
        return vlanifInterfaces;
    }

    /**
     * Keeps the stored border VLANs whose getItemId value, such as "lswbordervlan10" for VLAN 10,
     * is in the failed list; entries are reused unchanged.
     */
    private List<BorderVlan> getFailedVlan(Lswbordervlan oldVlanConfig,
                                           List<String> failIdList) {
        LOGGER.info("getFailedVlan!");
        List<BorderVlan> vlans = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oldVlanConfig.getBorderVlan())) {
            oldVlanConfig.getBorderVlan().forEach(vlan -> {
                String id = getItemId(POLICY_ID, vlan);
                if (failIdList.stream().anyMatch(id::equals)) {
                    vlans.add(vlan);
                }
            });
        }
        return vlans;
    }

    /**
     * Merges each of the three lists on its own into result; none of the steps reads another's
     * output, so their order does not matter.
     */
    private void buildTotalVlanConfig(Lswbordervlan newVlanConfig, Lswbordervlan oldVlanConfig,
                                      LswbordervlanBuilder result) {
        List<VlanifInterface> vlanifInterfaces = buildTotalVlanIfInterface(newVlanConfig.getVlanifInterface(),
            oldVlanConfig.getVlanifInterface());
        result.setVlanifInterface(vlanifInterfaces);

        List<BorderVlan> vlans = buildTotalVlan(newVlanConfig.getBorderVlan(), oldVlanConfig.getBorderVlan());
        result.setBorderVlan(vlans);

        List<PhysicalInterface> physicalInterfaces = buildTotalPhysicalInterface(newVlanConfig.getPhysicalInterface(),
            oldVlanConfig.getPhysicalInterface());
        result.setPhysicalInterface(physicalInterfaces);
    }

    /**
     * Merges by name: stored entries with no same-named new entry come first, then all new
     * entries, so a new entry replaces the stored one. For example, old [Vlanif10, Vlanif20] and
     * new [Vlanif20'] give [Vlanif10, Vlanif20']. When one side is empty the other list itself is
     * returned, and a new entry marked remove is stored like any other.
     */
    private List<VlanifInterface> buildTotalVlanIfInterface(List<VlanifInterface> newVlanIf,
                                                            List<VlanifInterface> oldVlanIf) {
        LOGGER.info("buildTotalVlanIfInterface newVlanIf={}, oldVlanIf={}", newVlanIf, oldVlanIf);
        if (CollectionUtils.isEmpty(newVlanIf) && CollectionUtils.isEmpty(oldVlanIf)) {
            return Lists.newArrayList();
        }
        if (CollectionUtils.isEmpty(newVlanIf)) {
            return oldVlanIf;
        }
        if (CollectionUtils.isEmpty(oldVlanIf)) {
            return newVlanIf;
        }
        List<VlanifInterface> vlanifInterfaces = new ArrayList<>();
        oldVlanIf.forEach(oldIf ->
        {
            boolean isFind = newVlanIf.stream().anyMatch(newIf -> oldIf.getName().equals(newIf.getName()));
            if (!isFind) {
                vlanifInterfaces.add(oldIf);
            }

        });
        vlanifInterfaces.addAll(newVlanIf);
        LOGGER.info("buildTotalVlanIfInterface vlanifInterfaces={}", vlanifInterfaces);
        return vlanifInterfaces;
    }

    /**
     * The same merge keyed by VLAN id: old [10, 20] and new [20 remove] give [10, 20 remove].
     */
    private List<BorderVlan> buildTotalVlan(List<BorderVlan> newVlans, List<BorderVlan> oldVlans) {
        LOGGER.info("buildTotalVlan newVlans={}, oldVlans={}", newVlans, oldVlans);
        if (CollectionUtils.isEmpty(newVlans) && CollectionUtils.isEmpty(oldVlans)) {
            return Lists.newArrayList();
        }
        if (CollectionUtils.isEmpty(newVlans)) {
            return oldVlans;
        }
        if (CollectionUtils.isEmpty(oldVlans)) {
            return newVlans;
        }
        List<BorderVlan> vlans = new ArrayList<>();
        oldVlans.forEach(oldVlan -> {
            boolean isFind = newVlans.stream().anyMatch(newVlan -> oldVlan.getVlanid().equals(newVlan.getVlanid()));
            if (!isFind) {
                vlans.add(oldVlan);
            }
        });
        vlans.addAll(newVlans);
        LOGGER.info("buildTotalVlan end! vlans={}", vlans);
        return vlans;
    }

    /**
     * Unlike the other merges, a matched interface takes the stored entry's position and is built
     * by mergeNewAndOld, which combines the tagged lists. Unmatched stored interfaces stay in
     * place, and remainNew appends new ones absent from the stored list, so old [A, B] and new
     * [B', C] give [A, merge(B', B), C].
     */
    private List<PhysicalInterface> buildTotalPhysicalInterface(List<PhysicalInterface> newPifs,
                                                                List<PhysicalInterface> oldPifs) {
        LOGGER.info("buildTotalPhysicalInterface newPifs={}, oldPifs={}", newPifs, oldPifs);
        if (CollectionUtils.isEmpty(newPifs) && CollectionUtils.isEmpty(oldPifs)) {
            return Lists.newArrayList();
        }
        if (CollectionUtils.isEmpty(newPifs)) {
            return oldPifs;
        }
        if (CollectionUtils.isEmpty(oldPifs)) {
            return newPifs;
        }
        List<PhysicalInterface> physicalInterfaces = new ArrayList<>();
        for (PhysicalInterface oldPif : oldPifs) {
            boolean isFind = false;
            for (PhysicalInterface newPif : newPifs) {
                if (oldPif.getInterfaceName().equals(newPif.getInterfaceName())) {
                    isFind = true;
                    physicalInterfaces.add(mergeNewAndOld(newPif, oldPif));
                    break;
                }
            }
            if (!isFind) {
                physicalInterfaces.add(oldPif);
            }
        }
        remainNew(newPifs, oldPifs, physicalInterfaces);
        LOGGER.info("buildTotalPhysicalInterface end! physicalInterfaces={}", physicalInterfaces);
        return physicalInterfaces;
    }

    /**
     * Appends, in request order, each new interface whose name matches no stored one; matched
     * interfaces were already added by the loop in buildTotalPhysicalInterface, so skipping them
     * avoids duplicates.
     */
    private void remainNew(List<PhysicalInterface> newPifs, List<PhysicalInterface> oldPifs,
                           List<PhysicalInterface> physicalInterfaces) {
        newPifs.forEach(newPif ->
        {
            boolean isFind = oldPifs.stream()
                .anyMatch(oldPif -> newPif.getInterfaceName().equals(oldPif.getInterfaceName()));
            if (!isFind) {
                physicalInterfaces.add(newPif);
            }

        });
    }

    /**
     * Takes the key, name, link type and default VLAN fields from the new entry, and only the
     * tagged VLAN lists from both entries; the built Hybrid holds no untagged list. Both entries
     * must carry a Hybrid.
     */
    private PhysicalInterface mergeNewAndOld(PhysicalInterface newPif, PhysicalInterface oldPif) {
        LOGGER.info("mergeNewAndOld!");
        PhysicalInterfaceBuilder physicalInterfaceBuilder = new PhysicalInterfaceBuilder();
        physicalInterfaceBuilder.setDefaultVlan(newPif.getDefaultVlan());
        physicalInterfaceBuilder.setDefaultVlanOperation(newPif.getDefaultVlanOperation());
        physicalInterfaceBuilder.setInterfaceName(newPif.getInterfaceName());
        physicalInterfaceBuilder.withKey(newPif.key());
        physicalInterfaceBuilder.setPortLinkType(newPif.getPortLinkType());
        physicalInterfaceBuilder.setHybrid(mergeTagVlan(newPif.getHybrid().getTaggedVlan(),
            oldPif.getHybrid().getTaggedVlan()));
        // isNoVlan is true for an empty list or one where every entry is "remove". For example,
        // stored [10 merge] plus new [10 remove] merges to [10 remove], so the default VLAN
        // operation is forced to remove.
        if (isNoVlan(physicalInterfaceBuilder.getHybrid().getTaggedVlan())) {
            physicalInterfaceBuilder.setDefaultVlanOperation(REMOVE);
        }
        return physicalInterfaceBuilder.build();
    }

    private boolean isNoVlan(List<TaggedVlan> vlans) {
        return vlans.stream().allMatch(vlan -> vlan.getOperation().equals(REMOVE));
    }

    /**
     * Null lists count as empty, so the result is never null. Stored VLANs with no matching id in
     * the new list come first, then all new ones: old [10, 20] and new [20 remove, 30] give [10,
     * 20 remove, 30].
     */
    private Hybrid mergeTagVlan(List<TaggedVlan> newTagVlans, List<TaggedVlan> oldTagVlans) {
        LOGGER.info("mergeTagVlan!");
        List<TaggedVlan> newVlans = newTagVlans == null ? new ArrayList<>() : newTagVlans;
        List<TaggedVlan> oldVlans = oldTagVlans == null ? new ArrayList<>() : oldTagVlans;
        List<TaggedVlan> taggedVlans = new ArrayList<>();
        oldVlans.forEach(oldTagVlan -> {
            boolean isFind = newVlans.stream()
                .anyMatch(newTagVlan -> oldTagVlan.getVlanid().equals(newTagVlan.getVlanid()));
            if (!isFind) {
                taggedVlans.add(oldTagVlan);
            }
        });
        taggedVlans.addAll(newVlans);
        HybridBuilder hybridBuilder = new HybridBuilder();
        hybridBuilder.setTaggedVlan(taggedVlans);
        return hybridBuilder.build();
    }

    /**
     * Returns null for any other type; otherwise it yields one state record per border VLAN, then
     * per VLANIF interface, then per physical interface. All three lists of the tree must be
     * non-null, which holds for trees built by convertToChangeConfig.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.debug("start LswbordervlanHandler");
        LOGGER.info("changeConfig: {}", changeConfig);
        if (!(changeConfig instanceof Lswbordervlan)) {
            return null;
        }

        Lswbordervlan config = (Lswbordervlan) changeConfig;
        List<ConfigFeatureItemStateModel> statLst = new ArrayList<>();
        configVlanItemList(config, statLst);
        configVlanIfItemList(config, statLst);
        configPhyIfItemList(config, statLst);
        LOGGER.info("getNetConfigItemList statLst={}", statLst);
        return statLst;
    }

    private void configPhyIfItemList(Lswbordervlan config,
                                     List<ConfigFeatureItemStateModel> statLst) {
        if (config.getPhysicalInterface().size() > 0) {
            for (PhysicalInterface intface : config.getPhysicalInterface()) {
                ConfigFeatureItemStateModel stat = new ConfigFeatureItemStateModel();
                // Only the first tagged VLAN's id, if there is one, goes into the item id, e.g.
                // "lswbordervlan" + "GE0/0/1" + "10".
                List<TaggedVlan> taggedVlans = intface.getHybrid().getTaggedVlan();
                String vlanId = CollectionUtils.isEmpty(taggedVlans) ? "" : taggedVlans.get(0).getVlanid();
                // The operation comes from the default VLAN operation first, so a port whose
                // default VLAN operation is remove reports DELETE even if its tagged entries
                // merge.
                stat.setOperation(getOperType(intface));
                stat.setId(POLICY_ID + intface.getInterfaceName() + vlanId);
                stat.setName(intface.getInterfaceName());
                statLst.add(stat);
            }
        }
    }

    /**
     * Picks the first of three values that StringUtil.isStringEmpty does not reject: the default
     * VLAN operation, the first tagged entry's operation, then the first untagged entry's
     * operation. If none qualifies it falls back to "merge", which maps to CREATE. With no default
     * operation and tagged [10 remove, 20 merge], the result is "remove" and so DELETE. The Hybrid
     * must be present.
     */
    private int getOperType(PhysicalInterface intface) {
        LOGGER.info("getOperType!");
        String operation = "merge";
        String defaultVPNOpt = intface.getDefaultVlanOperation();
        String taggedVlanOpt = intface.getHybrid().getTaggedVlan() != null
            && intface.getHybrid().getTaggedVlan().size() != 0
            ? intface.getHybrid().getTaggedVlan().get(0).getOperation() : "";
        String untaggedVlanOpt = intface.getHybrid().getUntaggedVlan() != null
            && intface.getHybrid().getUntaggedVlan().size() != 0
            ? intface.getHybrid().getUntaggedVlan().get(0).getOperation() : "";
        if (!StringUtil.isStringEmpty(defaultVPNOpt)) {
            operation = defaultVPNOpt;
        } else if (!StringUtil.isStringEmpty(taggedVlanOpt)) {
            operation = taggedVlanOpt;
        } else if (!StringUtil.isStringEmpty(untaggedVlanOpt)) {
            operation = untaggedVlanOpt;
        }
        return getOperType(operation);
    }

    /**
     * Matching ignores case: "remove" or "delete" give DELETE, "replace" or "update" give UPDATE,
     * and anything else, including null and "merge", gives CREATE. Being protected, a subclass can
     * change the mapping used for every item and for the failed-item filter.
     */
    protected int getOperType(String operation) {
        if (StringUtils.equalsIgnoreCase(operation, REMOVE) || StringUtils.equalsIgnoreCase(operation, "delete")) {
            return NetConfigStateOperation.DELETE.getOperation();
        }
        if (StringUtils.equalsIgnoreCase(operation, "replace") || StringUtils.equalsIgnoreCase(operation, "update")) {
            return NetConfigStateOperation.UPDATE.getOperation();
        }
        return NetConfigStateOperation.CREATE.getOperation();
    }

    /**
     * Each record's id is "lswbordervlan" plus the interface name, the same id getFailedVlanIf
     * rebuilds; a null operation yields CREATE.
     */
    private void configVlanIfItemList(Lswbordervlan config,
                                      List<ConfigFeatureItemStateModel> statLst) {
        LOGGER.info("configVlanIfItemList!");
        if (config.getVlanifInterface().size() > 0) {
            for (VlanifInterface vlanif : config.getVlanifInterface()) {
                ConfigFeatureItemStateModel stat = new ConfigFeatureItemStateModel();
                String oper = vlanif.getOperation();
                stat.setOperation(getOperType(oper));
                stat.setId(POLICY_ID + vlanif.getName());
                stat.setName(vlanif.getName());
                statLst.add(stat);
            }
        }
    }

    /**
     * Each border VLAN gives the id "lswbordervlan" + VLAN id and the display name "VlanId:" +
     * VLAN id, so VLAN 10 gives "lswbordervlan10" and "VlanId:10".
     */
    private void configVlanItemList(Lswbordervlan config, List<ConfigFeatureItemStateModel> statLst) {
        if (config.getBorderVlan().size() > 0) {
            for (int index = 0; index < config.getBorderVlan().size(); index++) {
                BorderVlan vlan = config.getBorderVlan().get(index);
                ConfigFeatureItemStateModel stat = new ConfigFeatureItemStateModel();
                String oper = vlan.getOperation();
                stat.setOperation(getOperType(oper));
                stat.setId(getItemId(POLICY_ID, vlan));
                stat.setName(getItemName(config.getBorderVlan().get(index)));
                statLst.add(stat);
            }
        }
    }

    /**
     * Shared by configVlanItemList and getFailedVlan, so reported and looked-up border VLAN ids
     * match.
     */
    private String getItemId(String policyId, BorderVlan vlan) {
        return policyId + vlan.getVlanid();
    }

    private String getItemName(BorderVlan config) {
        StringBuilder sb = new StringBuilder();
        sb.append("VlanId:").append(config.getVlanid());
        return sb.toString();
    }

    /**
     * Maps each request address to an IpAddress entry, narrowing the mask with a short cast; null
     * or empty input gives an empty list.
     */
    private List<IpAddress> parseAddress(List<BorderAddress> addresss) {
        List<IpAddress> addressList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(addresss)) {
            addresss.forEach(addr -> {
                IpAddressBuilder addressBuilder = new IpAddressBuilder();
                addressBuilder.setIp(addr.getIp());
                addressBuilder.setMask((short) addr.getMask());
                addressBuilder.setOperation(addr.getOperation());
                addressList.add(addressBuilder.build());
            });
        }
        return addressList;
    }

    /**
     * Builds one interface entry per request entry, copying its name, default VLAN fields and link
     * type, then attaching tagged and untagged lists. A null or empty request list yields an empty
     * list.
     */
    private List<PhysicalInterface> parsePhyinterface(List<PhyInterface> phyinterfaceList,
                                                      Set<String> oneVlanInterface) {
        List<PhysicalInterface> interfaces = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(phyinterfaceList)) {
            for (PhyInterface phy : phyinterfaceList) {
                PhysicalInterfaceBuilder phyBuilder = new PhysicalInterfaceBuilder();
                phyBuilder.setInterfaceName(phy.getInterfaceName());
                phyBuilder.setDefaultVlan(phy.getDefaultVlan());
                phyBuilder.setDefaultVlanOperation(phy.getDefaultVlanOper());
                phyBuilder.setPortLinkType(phy.getPortLinkType());
                HybridBuilder hybridBuilder = new HybridBuilder();
                int vlanIdCount = setTaggedVlan(phy.getTaggedVlanList(), hybridBuilder);
                LOGGER.info("vlanId Count = {}", vlanIdCount);
                // setTaggedVlan returns 0 only when remove entries outnumber the others by exactly
                // one, as with a single remove entry. If the stored port had exactly one active
                // tagged VLAN, the default VLAN operation is then forced to remove, overriding the
                // request's value.
                if (vlanIdCount == 0 && oneVlanInterface.contains(phy.getInterfaceName())) {
                    phyBuilder.setDefaultVlanOperation(REMOVE);
                }
                hybridBuilder.setUntaggedVlan(getUntaggedVlans(phy));
                phyBuilder.setHybrid(hybridBuilder.build());
                interfaces.add(phyBuilder.build());
            }
        }
        return interfaces;
    }

    /**
     * A null or empty list gives an empty list, so each built Hybrid has a non-null untagged list.
     */
    private List<UntaggedVlan> getUntaggedVlans(PhyInterface phy) {
        List<UntaggedVlan> untaggedVlans = new ArrayList<>();
        List<BorderVlanData> untaggedVlanList = phy.getUntaggedVlanList();
        if (!CollectionUtil.isCollectionEmpty(untaggedVlanList)) {
            untaggedVlanList.forEach(untag -> {
                UntaggedVlanBuilder untagVlan = new UntaggedVlanBuilder();
                untagVlan.setOperation(untag.getOperation());
                untagVlan.setVlanid(untag.getVlanId());
                untaggedVlans.add(untagVlan.build());
            });
        }
        return untaggedVlans;
    }

    /**
     * Starts the count at 1, subtracts for each "remove" entry and adds for each other one. A null
     * or empty list returns 1 and leaves the tagged list unset, [10 remove] returns 0, and [10
     * remove, 20 merge] returns 1. Each entry's operation must be non-null for the equals call.
     */
    private int setTaggedVlan(List<BorderVlanData> taggedVlanList,
                              HybridBuilder hybridBuilder) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("setTaggedVlan!");
        }
        int vlanIdCount = 1;
        if (!CollectionUtil.isCollectionEmpty(taggedVlanList)) {
            List<TaggedVlan> taggedVlans = new ArrayList<>();
            for (BorderVlanData tag : taggedVlanList) {
                TaggedVlanBuilder tagVlan = new TaggedVlanBuilder();
                tagVlan.setOperation(tag.getOperation());
                if (tag.getOperation().equals(REMOVE)) {
                    vlanIdCount--;
                } else {
                    vlanIdCount++;
                }
                tagVlan.setVlanid(tag.getVlanId());
                taggedVlans.add(tagVlan.build());
            }
            hybridBuilder.setTaggedVlan(taggedVlans);
        }
        return vlanIdCount;
    }


    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    /**
     * Names the request body class, the same type the handler is parameterized with and that
     * convertToChangeConfig and validator receive.
     */
    public Class<?> getUiConfigClass() {
        return BroderVlanConfig.class;
    }

    @Override
    public void validator(BroderVlanConfig broderVlanConfig, DataObject dataObject) throws BaseException {
        LOGGER.debug("bordervlan validator");
    }
}
