/*
 * Computes the change set between a newly submitted and a stored uplink management configuration,
 * records which quality-track test cases that configuration references, and checks that those
 * tracks are healthy on the device. getChangeConfig drives the diff. buildChangeUplink groups
 * uplinks by port name through getMngUplinkMap and passes each new group to dealNewConfig, which
 * consumes the matching old group so that only old-only ports are left for removal.
 * buildChangeIntelligentUplink diffs member lists keyed by name. processNqaReference deletes
 * existing relation rows before saving one row per referenced track id, and
 * checkTestInstanceStatus picks the NQA or IP-link check by device type and throws on the first
 * unhealthy track.
 */
package com.huawei.common.uplinkmng;

import com.google.common.collect.Maps;
import com.huawei.ar.arnqa.ArNqaNetconfUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.uplinkmng.model.UplinkInfo;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwiplink.util.FwIplinkUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkListBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for building uplink management change config and checking track status.
 */
public final class UplinkManageUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UplinkManageUtil.class);

    /**
     * Eagerly created single instance. The private constructor keeps other code from making more,
     * and no method touches instance state, so callers can share it.
     */
    private static UplinkManageUtil uplinkManageUtilInstance = new UplinkManageUtil();

    private UplinkManageUtil() {
    }

    /**
     * get static method instance
     *
     * @return UplinkManageUtil
     */
    public static UplinkManageUtil getUplinkManageUtilInstance() {
        return uplinkManageUtilInstance;
    }

    /**
     * get change config between new and old uplink config
     *
     * @param configNew new config
     * @param configOld old config
     * @param configObject configObject
     * @return MngUplinkBusiness
     * @throws BaseException exception
     */
    public MngUplinkBusiness getChangeConfig(MngUplinkBusiness configNew, MngUplinkBusiness configOld,
            ConfigObject configObject) throws BaseException {
        // A missing or empty new uplink list yields null rather than a change set, so callers must
        // handle a null result. The intelligent selection of configNew is ignored in that case.
        if (configNew == null || CollectionUtil.isCollectionEmpty(configNew.getMngUplinkList())) {
            LOGGER.error("config data from north is null");
            return null;
        }
        // With nothing stored to compare against, configNew is returned untouched. It keeps
        // whatever operations it already carries, including those of its intelligent selection.
        if ((configOld == null) || CollectionUtil.isCollectionEmpty(configOld.getMngUplinkList())) {
            LOGGER.warn("config data from DB is null");
            return configNew;
        }
        // Starts from every field of configNew. Only the uplink list and the intelligent selection
        // are overwritten below, so all other fields pass through as submitted.
        MngUplinkBusinessBuilder uplinkBusinessBuilder = new MngUplinkBusinessBuilder(configNew);

        // uplink list config
        List<MngUplinkList> uplinkLists = new ArrayList<>();
        // Fills uplinkLists in place with Replace entries for each new port and with Remove or
        // demoted entries for old ports.
        buildChangeUplink(configNew, configOld, uplinkLists);
        uplinkBusinessBuilder.setMngUplinkList(uplinkLists);

        // intelligent
        uplinkBusinessBuilder.setIntelligentUplinkSelection(buildChangeIntelligentUplink(
                configNew.getIntelligentUplinkSelection(), configOld.getIntelligentUplinkSelection()));

        MngUplinkBusiness buildMngUplinkBusiness = uplinkBusinessBuilder.build();
        LOGGER.info("uplink change config is:{}", buildMngUplinkBusiness);
        return buildMngUplinkBusiness;
    }

    /**
     * add func : buildChangeIntelligentUplink
     * operation check: new + old = replace  new + null = merge  null + old = remove
     *
     * @param configNew new config
     * @param configOld old config
     * @return IntelligentUplinkSelection
     */
    private IntelligentUplinkSelection buildChangeIntelligentUplink(IntelligentUplinkSelection configNew,
            IntelligentUplinkSelection configOld) {
        // Neither side present means nothing to change, so null leaves the intelligent selection
        // unset in the result.
        if (configNew == null && configOld == null) {
            LOGGER.error("configNew and configOld are both null");
            return null;
        }
        IntelligentUplinkSelectionBuilder selectionBuilder = new IntelligentUplinkSelectionBuilder();
        // For an old-only selection, the returned object carries just the Remove operation and no
        // other field.
        if (configNew == null) {
            LOGGER.error("configNew is null");
            selectionBuilder.setOperation(OperationBase.Remove);
            return selectionBuilder.build();
        }

        // healthCheckDetectDomain、Sla、sessionPersistence
        selectionBuilder.setOperation(configOld == null ? OperationBase.Merge : OperationBase.Replace);
        // The operation was set just above: Merge when nothing was stored, Replace otherwise. The
        // scalar settings always come from configNew.
        selectionBuilder.setHealthCheckDetectDomain(configNew.getHealthCheckDetectDomain());
        selectionBuilder.setSla(configNew.getSla());
        selectionBuilder.setSessionPersistence(configNew.isSessionPersistence());

        // LinkInterfaceMemberList
        List<LinkInterfaceMemberList> uplinkLists = new ArrayList<>();
        selectionBuilder.setLinkInterfaceMemberList(uplinkLists);
        // Both maps are keyed by member name, so a member renamed in the new config counts as one
        // removal plus one new member.
        Map<String, LinkInterfaceMemberList> configMapNew = getMngIntelligentUplinkMap(configNew);
        Map<String, LinkInterfaceMemberList> configMapOld = getMngIntelligentUplinkMap(configOld);

        // Every new member is sent as Replace, whether or not it existed before. Because the key
        // is the name, the name copied from a matching old entry equals the new one.
        configMapNew.forEach((key, val) -> {
            LinkInterfaceMemberListBuilder mngUplinkListBuilder = new LinkInterfaceMemberListBuilder(val);
            mngUplinkListBuilder.setOperation(OperationBase.Replace);
            if (configMapOld.containsKey(key)) {
                mngUplinkListBuilder.setName(configMapOld.get(key).getName());
            }
            uplinkLists.add(mngUplinkListBuilder.build());
        });
        // Old members whose name is absent from the new map are emitted as Remove, after all new
        // members. For example, old {a, b} and new {b, c} give [b Replace, c Replace, a Remove].
        configMapOld.forEach((key, val) -> {
            LinkInterfaceMemberListBuilder uplinkListBuilder = new LinkInterfaceMemberListBuilder(val);
            if (!configMapNew.containsKey(key)) {
                uplinkListBuilder.setOperation(OperationBase.Remove);
                uplinkLists.add(uplinkListBuilder.build());
            }
        });
        return selectionBuilder.build();
    }

    private Map<String, LinkInterfaceMemberList> getMngIntelligentUplinkMap(
            IntelligentUplinkSelection uplinkSelection) {
        // LinkedHashMap keeps list order, which fixes the order of the emitted members. If a name
        // appears twice, only the last member with that name is kept.
        Map<String, LinkInterfaceMemberList> mngUplinkMap = Maps.newLinkedHashMap();
        // A null selection or a null member list gives an empty map, so the caller's loops do
        // nothing for that side.
        if (uplinkSelection == null || null == uplinkSelection.getLinkInterfaceMemberList()) {
            return mngUplinkMap;
        }
        for (LinkInterfaceMemberList mngUplink : uplinkSelection.getLinkInterfaceMemberList()) {
            mngUplinkMap.put(mngUplink.getName(), mngUplink);
        }
        return mngUplinkMap;
    }

    /**
     * Groups both uplink lists by port name and emits the new groups first. dealNewConfig removes
     * each matched port from configMapOld, so the second loop sees only ports that exist in the
     * old config alone.
     */
    private void buildChangeUplink(MngUplinkBusiness configNew, MngUplinkBusiness configOld,
            List<MngUplinkList> uplinkLists) {
        LOGGER.debug("buildChangeUplink start");
        Map<String, List<MngUplinkList>> configMapNew = getMngUplinkMap(configNew.getMngUplinkList());
        Map<String, List<MngUplinkList>> configMapOld = getMngUplinkMap(configOld.getMngUplinkList());

        configMapNew.forEach((key, val) -> {
            dealNewConfig(uplinkLists, configMapOld, key, val);
        });
        configMapOld.forEach((key, val) -> {
            for (MngUplinkList mngUplink : val) {
                // Entries already marked Remove in the stored config are skipped, so no second
                // removal is sent for them.
                if (OperationBase.Remove.equals(mngUplink.getOperation())) {
                    continue;
                }
                MngUplinkListBuilder uplinkListBuilder = new MngUplinkListBuilder(mngUplink);
                // auto-created uplinks are kept but no longer master
                if (!MngUplinkList.CreateType.AUTOCREATE.equals(uplinkListBuilder.getCreateType())) {
                    // Any create type other than AUTOCREATE, including null, leads to removal of
                    // the old uplink.
                    uplinkListBuilder.setOperation(OperationBase.Remove);
                } else {
                    uplinkListBuilder.setOperation(OperationBase.Replace);
                    uplinkListBuilder.setIsMaster(false);
                }
                uplinkLists.add(uplinkListBuilder.build());
            }
        });
    }

    /**
     * Only the first new entry of a port group is used, and it is always sent as Replace. Any
     * further entries with the same port name are dropped.
     */
    private void dealNewConfig(List<MngUplinkList> uplinkLists, Map<String, List<MngUplinkList>> configMapOld,
            String key, List<MngUplinkList> val) {
        LOGGER.debug("dealNewConfig start");
        MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder(val.get(0));
        mngUplinkListBuilder.setOperation(OperationBase.Replace);
        List<MngUplinkList> oldMngUplinks = configMapOld.get(key);
        if (oldMngUplinks != null) {
            for (MngUplinkList oldMngUplink : oldMngUplinks) {
                if (OperationBase.Remove.equals(oldMngUplink.getOperation())) {
                    // nqa logically deleted
                    continue;
                }

                // keep the old uplink id
                mngUplinkListBuilder.setMngUplinkId(oldMngUplink.getMngUplinkId());

                if (StringUtil.equal(oldMngUplink.getNextHop(), mngUplinkListBuilder.getNextHop())) {
                    continue;
                } else {
                    // Remove old cfg next hop
                    MngUplinkListBuilder oldbulider = new MngUplinkListBuilder(oldMngUplink);
                    oldbulider.setOperation(OperationBase.Remove);
                    uplinkLists.add(oldbulider.build());
                }
            }
            // Consuming the key here keeps buildChangeUplink's second loop from removing or
            // demoting a port that is still configured. This also applies to old groups that held
            // only Remove entries.
            configMapOld.remove(key);
        }
        // The new entry is appended after any next-hop removals for the same port.
        uplinkLists.add(mngUplinkListBuilder.build());
    }

    private Map<String, List<MngUplinkList>> getMngUplinkMap(List<MngUplinkList> mngUplinkLists) {
        // Null yields an immutable empty map. It is only read afterwards, because dealNewConfig
        // removes a key only when a lookup found a group.
        if (null == mngUplinkLists) {
            LOGGER.warn("mngUplinkLists is null");
            return Collections.emptyMap();
        }
        Map<String, List<MngUplinkList>> mngUplinkMap = Maps.newLinkedHashMap();
        for (MngUplinkList mngUplink : mngUplinkLists) {
            // Groups entries by port name in first-seen order. Entries sharing a port stay in list
            // order, which is why get(0) in dealNewConfig is the first one listed.
            List<MngUplinkList> mngUplinkList = mngUplinkMap.getOrDefault(mngUplink.getMngUplinkPortName(),
                    new ArrayList<MngUplinkList>());
            mngUplinkList.add(mngUplink);
            mngUplinkMap.put(mngUplink.getMngUplinkPortName(), mngUplinkList);
        }
        return mngUplinkMap;
    }

    /**
     * get nqa references
     *
     * @param objectId object id
     * @param configObjectType config object type
     * @param totalConfig total config
     * @param oldConfig old config
     * @param configObject config object
     * @throws BaseException exception
     */
    public void processNqaReference(String objectId, EConfigObjectType configObjectType, DataObject totalConfig,
                                    DataObject oldConfig, ConfigObject configObject) throws BaseException {
        // Existing relations for this object are deleted before the type check. A config that is
        // not an MngUplinkBusiness therefore ends with no NQA relations saved.
        deleteNqaReference(objectId, "nqa_testcase", EPolicyIdentify.UPLINK_MNG.getName());
        if (!(totalConfig instanceof MngUplinkBusiness)) {
            return;
        }
        MngUplinkBusiness total = (MngUplinkBusiness) totalConfig;
        Set<String> nqaReferenced = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(total.getMngUplinkList())) {
            total.getMngUplinkList().forEach(val -> {
                    // Removed uplinks and empty track ids are excluded. The set drops duplicate
                    // ids, so two uplinks on the same track yield one relation.
                    if (!OperationBase.Remove.equals(val.getOperation())
                            && !StringUtil.isStringEmpty(val.getQualityTrackId())) {
                        nqaReferenced.add(val.getQualityTrackId());
                    }
            });
        }
        LOGGER.info("referenced nqa:{}", nqaReferenced);
        // The delete above is keyed by the objectId argument, while the new rows take their object
        // and policy ids from configObject.
        List<ProfileRelEntity> creates = buildProfileRels(nqaReferenced, configObject, "nqa_testcase");
        // An empty set gives an empty list, and the save call is skipped.
        if (!CollectionUtil.isCollectionEmpty(creates)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(creates);
        }
    }

    private void deleteNqaReference(String objectId, String profileType, String policyIdentify) throws BaseException {
        List<Filter> delFilters = new ArrayList<>();
        // The four equality filters are joined with "and". objectId fills both the object and the
        // policy column, matching buildProfileRels, which writes the config object id into both.
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("profileType", profileType, " and ", delFilters);
        FilterUtil.setEqFilter("policyId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("policyIdentify", policyIdentify, " and ", delFilters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
    }

    private List<ProfileRelEntity> buildProfileRels(Set<String> profileIds, ConfigObject configObject,
                                                    String profileType) {
        List<ProfileRelEntity> relEntitys = new ArrayList<>();
        for (String profileId : profileIds) {
            ProfileRelEntity entity = new ProfileRelEntity();
            // Each row gets a fresh random UUID, so nothing here deduplicates rows. Duplicates are
            // avoided only by the caller's set and the earlier delete.
            entity.setId(UUID.randomUUID().toString());
            entity.setObjectId(configObject.getObjectId());
            entity.setObjectType(configObject.getObjectType().getValue());
            entity.setPolicyId(configObject.getObjectId());
            entity.setProfileId(profileId);
            entity.setProfileType(profileType);
            entity.setPolicyIdentify(EPolicyIdentify.UPLINK_MNG.getName());
            entity.setTenantId(configObject.getTenantId());
            relEntitys.add(entity);
        }
        return relEntitys;
    }

    /**
     * check nqa or iplink status, if status error, throw exception
     *
     * @param objectId objectId
     * @param config uplinkManageConfig
     * @throws ValidatorException validatorException
     * @throws BusinessException businessException
     */
    public void checkTestInstanceStatus(String objectId, UplinkManageConfig config)
            throws ValidatorException, BusinessException {
        // Device type is compared case-insensitively: AR uses NQA results and FW uses IP-link
        // state. Any other type, null included, is only logged, and the method returns without
        // throwing, so the check passes.
        if (("AR").equalsIgnoreCase(config.getDeviceType())) {
            checkNqaStatus(objectId, config);
        } else if (("FW").equalsIgnoreCase(config.getDeviceType())) {
            checkIplinkStatus(objectId, config);
        } else {
            LOGGER.error("Not Support Device Type:{}", config.getDeviceType());
        }
    }

    private void checkNqaStatus(String objectId, UplinkManageConfig config)
            throws BusinessException, ValidatorException {
        // Uplinks without a quality track id are skipped, and an empty uplink list passes the
        // check.
        for (UplinkInfo uplinkInfo : config.getUplinkList()) {
            if (!(StringUtil.isStringEmpty(uplinkInfo.getQualityTrackID()))) {
                Map<String, String> nqaMap = new HashMap<>();
                // Makes one device query per tracked uplink, with a single-entry map from test
                // name to admin name.
                nqaMap.put(uplinkInfo.getQualityTrackName(), uplinkInfo.getQualityTrackAdminName());
                Map<String, String> nqaResultMap =
                        ArNqaNetconfUtil.getInstance().getNqaResults(objectId, nqaMap);
                // A missing result counts the same as a failed one, and both throw at the first
                // bad uplink. Only SUCCESS, in any case, passes.
                if (!CollectionUtil.isMapEmpty(nqaResultMap)
                        && nqaResultMap.containsKey(uplinkInfo.getQualityTrackName())) {
                    String nqaResult = nqaResultMap.get(uplinkInfo.getQualityTrackName());
                    if (!"SUCCESS".equalsIgnoreCase(nqaResult)) {
                        LOGGER.error("[checkNqaStatus] device is not on line ,can not manage uplink.");
                        throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30107",
                                new String[] {uplinkInfo.getQualityTrackName()});
                    }
                } else {
                    LOGGER.error("[checkNqaStatus] device is not on line ,can not manage uplink!");
                    throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30107",
                            new String[] {uplinkInfo.getQualityTrackName()});
                }
            }
        }
    }

    private void checkIplinkStatus(String objectId, UplinkManageConfig config)
            throws BusinessException, ValidatorException {
        for (UplinkInfo uplinkInfo : config.getUplinkList()) {
            if (!(StringUtil.isStringEmpty(uplinkInfo.getQualityTrackID()))) {
                // The IP-link state map for the whole device is fetched again for every tracked
                // uplink and looked up by track name.
                Map<String, String> resultMap = FwIplinkUtil.getIpLinkState(objectId);
                if (!CollectionUtil.isMapEmpty(resultMap)
                        && resultMap.containsKey(uplinkInfo.getQualityTrackName())) {
                    String nqaResult = resultMap.get(uplinkInfo.getQualityTrackName());
                    // Only UP, in any case, passes. Any other value, or a missing name, throws the
                    // same ValidatorException as the NQA check.
                    if (!"UP".equalsIgnoreCase(nqaResult)) {
                        LOGGER.error("[checkIplinkStatus] device is not on line ,can not manage uplink.");
                        throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30107",
                                new String[] {uplinkInfo.getQualityTrackName()});
                    }
                } else {
                    LOGGER.error("[checkIplinkStatus] device is not on line ,can not manage uplink!");
                    throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30107",
                            new String[] {uplinkInfo.getQualityTrackName()});
                }
            }
        }
    }
}
