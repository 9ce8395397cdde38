/*
 * Turns one device's merged auth-profile configuration, compared with the copy saved in the
 * database entity, into south-bound configuration on a SecAccMgtParamBuilder, and rewrites the
 * entity to the new state. buildAocConfigAndEntity creates an AuthProfileBuilder and fills its ACL
 * v4, ACL v6 and UCL group builders with create or delete entries for critical schemes in
 * setServiceSchemeInput. It then fills the profile and portal lists in setAuthProfileInput, which
 * also replaces or clears the entity's stored profiles, so the first step must run before the
 * second. Both steps diff profile ids: ids only in the new config are created or merged, ids only
 * in the stored config are removed, and ids in both are left alone.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.AuthProfileBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.SouthConfigLists;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchAuthenTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchPortalTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrOrchAuthProfileModel  Aoc Builder
 */
public final class MgrOrchAuthProfileModelAocBuilder {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthProfileModelAocBuilder.class);

    /**
     * Operation markers passed to MgrOrchAuthenTool to choose whether it builds create or delete
     * entries.
     */
    private static final String CREATE = "create";

    private static final String DELETE = "delete";

    private MgrOrchAuthProfileModelAocBuilder() {
    }

    /**
     * configs auth profile to south and save auth profile config to db.
     *
     * @param newDeviceConfig         The configed data
     * @param existEntityInDataBase   the config data in db
     * @param secAccMgtParamBuilder   secAccMgtParamBuilder
     * @param mgrOrchExtraModel       extra info for identifying mgr orch
     * @param commonInfo              The params for deploy service
     * @throws BaseException if building the config fails.
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
                                               MgrSecuAccNetConfigEntity existEntityInDataBase,
                                               SecAccMgtParamBuilder secAccMgtParamBuilder,
                                               MgrOrchExtraModel mgrOrchExtraModel,
                                               CommonInfo commonInfo) throws BaseException {
        AuthProfileBuilder authProfileBuilder = new AuthProfileBuilder();
        MgrOrchAuthProfileModelAocBuilderUtil.initAuthenProfileBuilder(authProfileBuilder);
        // Must run before setAuthProfileInput, because it reads the entity's old profiles, which
        // that call replaces or sets to null.
        setServiceSchemeInput(authProfileBuilder, newDeviceConfig, existEntityInDataBase, commonInfo);
        setAuthProfileInput(authProfileBuilder, newDeviceConfig, existEntityInDataBase, commonInfo);
        // By this point the entity already holds the new auth-profile state written by
        // setAuthProfileInput.
        MgrOrchAuthenTool.authProfileHandler(existEntityInDataBase, authProfileBuilder, mgrOrchExtraModel, commonInfo,
                newDeviceConfig.getKey());
        MgrOrchAuthProfileModelAocBuilderUtil.excuteEscapeVlan(newDeviceConfig.getKey(), commonInfo.getGid(),
                commonInfo.getDevVlans(), authProfileBuilder);
        // Last step: copies everything gathered in authProfileBuilder into the caller's
        // secAccMgtParamBuilder.
        MgrOrchAuthProfileModelAocBuilderUtil.build4SetMgtBulder(secAccMgtParamBuilder, authProfileBuilder);
    }

    /**
     * Builds ACL and UCL group entries for critical schemes in three cases. With stored profiles
     * but an empty new list, every stored scheme is deleted. With both, added ids are created and
     * removed ids are deleted only when no new profile still uses them. With no stored profiles,
     * every new profile is created.
     */
    private static void setServiceSchemeInput(AuthProfileBuilder authProfileBuilderSet,
                                              Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
                                              MgrSecuAccNetConfigEntity existEntityInDataBase,
                                              CommonInfo commonInfo) throws BaseException {
        // Without an authProfile config the builder's ACL and UCL group builders are never set.
        if (checkParams4MgrOrch(newDeviceConfig)) {
            return;
        }
        MgrOrchAuthProfileModel newConfig = (MgrOrchAuthProfileModel) newDeviceConfig.getValue()
                .get("authProfile").getConfigs();
        MgrOrchAuthProfileEntity oldAuthProfiles = existEntityInDataBase.getAuthProfile();
        List<MgrOrchAuthenProfile> newAuthProfiles = newConfig.getAuthProfile();
        AclV4Builder aclV4Builder = new AclV4Builder();
        AclV6Builder aclV6Builder = new AclV6Builder();
        UclGroupBuilder uclGroupBuilder = new UclGroupBuilder();
        if (null != oldAuthProfiles) {
            if (CollectionUtil.isCollectionEmpty(newAuthProfiles)) {
                buildDeleteAcl(commonInfo, oldAuthProfiles, aclV4Builder, aclV6Builder, uclGroupBuilder);
            } else {
                // Added and removed id sets are filled by buildAllTypeOfAuthen; ids present in
                // both lists need no ACL work.
                Set<String> newAuthenProfileIds = new HashSet<>();
                Set<String> noNeedAuthenProfileIds = new HashSet<>();
                Set<String> oldAuthenProfiles = oldAuthProfiles.getAuthProfiles().stream()
                        .map(MgrOrchAuthenProfile::getAuthProfileId).collect(Collectors.toSet());
                buildAllTypeOfAuthen(newAuthProfiles, newAuthenProfileIds, noNeedAuthenProfileIds, oldAuthenProfiles);
                List<MgrOrchAuthenProfile> mergeAuthProfiles = buildMergeAuthProfiles(newAuthProfiles,
                        newAuthenProfileIds);
                // Only newly added profiles get CREATE entries; unchanged ones are already on the
                // device.
                buildCreateAcl(commonInfo, aclV4Builder, aclV6Builder, uclGroupBuilder, mergeAuthProfiles);
                List<MgrOrchAuthenProfile> removeAuthenProfiles = buildRemoveAuthenProfiles(oldAuthProfiles,
                        noNeedAuthenProfileIds);
                // The full new list is passed so a scheme or UCL group still used by a remaining
                // profile is not deleted.
                updateAuthProfile(commonInfo, newAuthProfiles, new AclBuilder(aclV4Builder,
                        aclV6Builder, uclGroupBuilder), removeAuthenProfiles);
            }
        } else if (!CollectionUtil.isCollectionEmpty(newAuthProfiles)) {
            buildCreateAcl(commonInfo, aclV4Builder, aclV6Builder, uclGroupBuilder, newAuthProfiles);
        }
        // Duplicates must be removed before the builders are attached, since several profiles can
        // produce the same ACL or group entry.
        buildAclBuilders(aclV4Builder, aclV6Builder, uclGroupBuilder);
        buildAuthenProfileBuider(authProfileBuilderSet, aclV4Builder, aclV6Builder, uclGroupBuilder);
    }

    /**
     * For each removed profile that has critical radius enabled and a critical scheme, deletes its
     * ACLs only if the scheme id is no longer needed by the new profiles. Its UCL group is deleted
     * only if no new profile's critical scheme refers to the same group id.
     */
    private static void updateAuthProfile(CommonInfo commonInfo, List<MgrOrchAuthenProfile> newAuthProfiles,
                                          AclBuilder aclBuilder,
                                          List<MgrOrchAuthenProfile> removeAuthenProfiles)
            throws BaseException {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : removeAuthenProfiles) {
            if (checkMgrOrchAuthenProfileEnable(mgrOrchAuthenProfile)) {
                continue;
            }
            deleteCriticalScheme(commonInfo, newAuthProfiles, aclBuilder.getAclV4Builder(), aclBuilder.getAclV6Builder(),
                    mgrOrchAuthenProfile);
            // Profiles whose critical scheme has no UCL group skip the group deletion.
            if (null != mgrOrchAuthenProfile.getCriticalScheme().getUclgroup()
                    && isNeedDeleteUclGroup(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupId(),
                    newAuthProfiles)) {
                MgrOrchAuthenTool.buildeUclGroupBuilder(aclBuilder.getUclGroupBuilder(), mgrOrchAuthenProfile, DELETE);
            }
        }
    }

    /**
     * Despite the name, true means the profile is skipped: it is null, critical radius is
     * disabled, or it has no critical scheme.
     */
    private static boolean checkMgrOrchAuthenProfileEnable(MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        return null == mgrOrchAuthenProfile || !mgrOrchAuthenProfile.isCriticalRadiusEnable()
                || null == mgrOrchAuthenProfile.getCriticalScheme();
    }

    /**
     * Keeps new profiles whose id was newly added, preserving list order.
     */
    private static List<MgrOrchAuthenProfile> buildMergeAuthProfiles(List<MgrOrchAuthenProfile> newAuthProfiles,
                                                                     Set<String> newAuthenProfileIds) {
        return newAuthProfiles.stream().filter(val -> newAuthenProfileIds.contains(val.getAuthProfileId()))
                .collect(Collectors.toList());
    }

    /**
     * Keeps stored profiles whose id no longer appears in the new config.
     */
    private static List<MgrOrchAuthenProfile> buildRemoveAuthenProfiles(MgrOrchAuthProfileEntity oldAuthProfiles,
                                                                        Set<String> noNeedAuthenProfileIds) {
        return oldAuthProfiles.getAuthProfiles().stream()
                .filter(val -> noNeedAuthenProfileIds.contains(val.getAuthProfileId())).collect(Collectors.toList());
    }

    /**
     * Fills a SouthConfigLists with profile and portal entries and updates the entity. With stored
     * profiles but an empty new list, all stored profiles and portal accesses get Remove and the
     * entity's auth profile is set to null. With both lists, updateAuthens diffs them. With no
     * stored profiles, the new profiles are built and saved to the entity.
     */
    private static void setAuthProfileInput(AuthProfileBuilder authProfileBuilderSet,
                                            Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
                                            MgrSecuAccNetConfigEntity entity,
                                            CommonInfo commonInfo) throws BaseException {
        if (checkDeviceEntry(deviceEntry)) {
            return;
        }
        MgrOrchAuthProfileModel newConfig = (MgrOrchAuthProfileModel) deviceEntry.getValue()
                .get("authProfile").getConfigs();
        MgrOrchAuthProfileEntity oldAuthProfiles = entity.getAuthProfile();
        List<MgrOrchAuthenProfile> newAuthProfiles = newConfig.getAuthProfile();
        SouthConfigLists southConfigLists = new SouthConfigLists();
        // The lists must be initialised before any util call adds to them.
        southConfigLists.init();
        if (null != oldAuthProfiles) {
            if (CollectionUtil.isCollectionEmpty(newAuthProfiles)) {
                MgrOrchAuthProfileModelAocBuilderUtil.configAuthenProfiles(southConfigLists,
                        oldAuthProfiles.getAuthProfiles(), OperationBase.Remove, commonInfo);
                MgrOrchAuthProfileModelAocBuilderUtil.configPortalAccesses(southConfigLists,
                        oldAuthProfiles.getAuthProfiles(), OperationBase.Remove);
                entity.setAuthProfile(null);
            } else {
                updateAuthens(entity, newConfig, southConfigLists, commonInfo);
            }
        } else if (!CollectionUtil.isCollectionEmpty(newAuthProfiles)) {
            MgrOrchAuthProfileModelAocBuilderUtil.buildNewAuthenProfiles(newAuthProfiles, commonInfo.isEnableDtls(),
                    southConfigLists);
            MgrOrchAuthProfileModelAocBuilderUtil.buildEntity4Authen(entity, newConfig);
        }
        // Duplicates are removed before portal access profiles are derived from the collected AAA
        // portal servers.
        southConfigLists.distinct();
        MgrOrchPortalTransUtil.buildPortalAccessProfile(southConfigLists.getAaaPortalServers(),
                southConfigLists.getPortalAccessProfiles());
        // Copies the collected south lists into the caller's AuthProfileBuilder.
        MgrOrchAuthProfileModelAocBuilderUtil.buildAuthenProfileBuilderSet(authProfileBuilderSet, southConfigLists);
    }

    /**
     * Diffs stored and new profiles by id, sends Merge for added profiles and Remove handling for
     * dropped ones, then saves the full new list with the combined link ids into the entity.
     */
    private static void updateAuthens(MgrSecuAccNetConfigEntity entity,
                                      MgrOrchAuthProfileModel newConfig, SouthConfigLists southConfigLists,
                                      CommonInfo commonInfo) {
        MgrOrchAuthProfileEntity oldAuthProfiles = entity.getAuthProfile();
        List<MgrOrchAuthenProfile> newAuthProfiles = newConfig.getAuthProfile();
        Set<String> newAuthenProfileIds = new HashSet<>();
        Set<String> noNeedAuthenProfileIds = new HashSet<>();
        Set<String> oldAuthenProfiles = oldAuthProfiles.getAuthProfiles().stream()
                .map(val -> val.getAuthProfileId())
                .collect(Collectors.toSet());
        // The util fills the added and removed id sets that select the profiles below.
        MgrOrchAuthProfileModelAocBuilderUtil.buildAllProfiles(newAuthProfiles, newAuthenProfileIds,
                noNeedAuthenProfileIds, oldAuthenProfiles, commonInfo);
        List<MgrOrchAuthenProfile> mergeAuthProfiles = newAuthProfiles.stream()
                .filter(val -> newAuthenProfileIds.contains(val.getAuthProfileId()))
                .collect(Collectors.toList());
        // Only added profiles are merged; profiles present in both lists produce no entry here.
        MgrOrchAuthProfileModelAocBuilderUtil.configAuthenProfiles(southConfigLists, mergeAuthProfiles,
                OperationBase.Merge, commonInfo);
        List<MgrOrchAuthenProfile> removeAuthenProfiles = oldAuthProfiles.getAuthProfiles().stream()
                .filter(val -> noNeedAuthenProfileIds.contains(val.getAuthProfileId()))
                .collect(Collectors.toList());
        // Removed profiles are handled together with the full new list.
        MgrOrchAuthProfileModelAocBuilderUtil.buildOldOrNewAuthenProfile(newAuthProfiles, southConfigLists,
                removeAuthenProfiles);
        MgrOrchAuthProfileModelAocBuilderUtil.configPortalAccesses(southConfigLists, mergeAuthProfiles,
                OperationBase.Merge);
        MgrOrchAuthProfileModelAocBuilderUtil.configPortalAccesses(southConfigLists, removeAuthenProfiles,
                OperationBase.Remove);
        // The saved entity gets the whole new list, not just the added profiles, so the next diff
        // starts from the complete current state.
        MgrOrchAuthProfileEntity authProfileEntity = new MgrOrchAuthProfileEntity();
        authProfileEntity.setAuthProfiles(newAuthProfiles);
        // Reads the stored link ids before the next line replaces the entity's auth profile.
        authProfileEntity.setBelong2LinkIds(MgrOrchHandlerTool.listAPluslistB(entity.getAuthProfile()
                .getBelong2LinkIds(), newConfig.getLinkId()));
        entity.setAuthProfile(authProfileEntity);
    }

    /**
     * Fills the two output sets by set difference. Old ids {a, b} and new ids {b, c} give added
     * {c} and removed {a}; b is in neither.
     */
    private static void buildAllTypeOfAuthen(List<MgrOrchAuthenProfile> newAuthProfiles,
                                             Set<String> newAuthenProfileIds,
                                             Set<String> noNeedAuthenProfileIds,
                                             Set<String> oldAuthenProfiles) {
        Set<String> newAuthenProfiles = newAuthProfiles.stream()
                .map(val -> val.getAuthProfileId())
                .collect(Collectors.toSet());
        newAuthenProfileIds.addAll(newAuthenProfiles.stream().filter(val -> !oldAuthenProfiles.contains(val))
                .collect(Collectors.toSet()));
        noNeedAuthenProfileIds.addAll(oldAuthenProfiles.stream().filter(val -> !newAuthenProfiles.contains(val))
                .collect(Collectors.toSet()));
    }

    /**
     * The three builders are attached even when no entries were added to them.
     */
    private static void buildAuthenProfileBuider(AuthProfileBuilder authProfileBuilderSet, AclV4Builder aclV4Builder,
                                                 AclV6Builder aclV6Builder,
                                                 UclGroupBuilder uclGroupBuilder) {
        authProfileBuilderSet.setAclv4AuthBuilder(aclV4Builder);
        authProfileBuilderSet.setAclv6AuthBuilder(aclV6Builder);
        authProfileBuilderSet.setUclGroupBuilder(uclGroupBuilder);
    }

    /**
     * Each list is deduplicated with distinctList and cast back to its element type, because the
     * builders take typed lists.
     */
    private static void buildAclBuilders(AclV4Builder aclV4Builder, AclV6Builder aclV6Builder,
                                         UclGroupBuilder uclGroupBuilder) {
        aclV4Builder.setConfigAclV4(MgrOrchAuthProfileModelAocBuilderUtil.distinctList(aclV4Builder.getConfigAclV4())
                .stream()
                .map(item -> (ConfigAclV4) item)
                .collect(Collectors.toList()));
        aclV6Builder.setConfigAclV6(MgrOrchAuthProfileModelAocBuilderUtil.distinctList(aclV6Builder.getConfigAclV6())
                .stream()
                .map(item -> (ConfigAclV6) item)
                .collect(Collectors.toList()));
        uclGroupBuilder.setConfigUclGroup(MgrOrchAuthProfileModelAocBuilderUtil
                .distinctList(uclGroupBuilder.getConfigUclGroup()).stream()
                .map(item -> (ConfigUclGroup) item)
                .collect(Collectors.toList()));
    }

    /**
     * Deletes the profile's v4 and v6 ACLs only when isNeedDeleteServiceScheme reports that no new
     * profile still needs its critical scheme id.
     */
    private static void deleteCriticalScheme(CommonInfo commonInfo, List<MgrOrchAuthenProfile> newAuthProfiles,
                                             AclV4Builder aclV4Builder, AclV6Builder aclV6Builder,
                                             MgrOrchAuthenProfile mgrOrchAuthenProfile) throws BaseException {
        if (MgrOrchAuthProfileModelAocBuilderUtil.isNeedDeleteServiceScheme(mgrOrchAuthenProfile.getCriticalSchemeId(),
                newAuthProfiles)) {
            MgrOrchAuthenTool.buildeACLV4Builder(aclV4Builder, mgrOrchAuthenProfile, DELETE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
            MgrOrchAuthenTool.buildeACLV6Builder(aclV6Builder, mgrOrchAuthenProfile, DELETE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
        }
    }

    /**
     * Adds v4 ACL, v6 ACL and UCL group CREATE entries for each profile that has critical radius
     * enabled and a critical scheme.
     */
    private static void buildCreateAcl(CommonInfo commonInfo, AclV4Builder aclV4Builder,
                                       AclV6Builder aclV6Builder, UclGroupBuilder uclGroupBuilder,
                                       List<MgrOrchAuthenProfile> mergeAuthProfiles) throws BaseException {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : mergeAuthProfiles) {
            if (checkMgrOrchAuthenProfileEnable(mgrOrchAuthenProfile)) {
                continue;
            }
            MgrOrchAuthenTool.buildeACLV4Builder(aclV4Builder, mgrOrchAuthenProfile, CREATE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
            MgrOrchAuthenTool.buildeACLV6Builder(aclV6Builder, mgrOrchAuthenProfile, CREATE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
            MgrOrchAuthenTool.buildeUclGroupBuilder(uclGroupBuilder, mgrOrchAuthenProfile, CREATE);
        }
    }

    /**
     * Used when the new list is empty, so every eligible stored profile's ACLs and UCL group are
     * deleted without checking for references.
     */
    private static void buildDeleteAcl(CommonInfo commonInfo, MgrOrchAuthProfileEntity oldAuthProfiles,
                                       AclV4Builder aclV4Builder, AclV6Builder aclV6Builder,
                                       UclGroupBuilder uclGroupBuilder) throws BaseException {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : oldAuthProfiles.getAuthProfiles()) {
            if (checkMgrOrchAuthenProfileEnable(mgrOrchAuthenProfile)) {
                continue;
            }
            MgrOrchAuthenTool.buildeACLV4Builder(aclV4Builder, mgrOrchAuthenProfile, DELETE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
            MgrOrchAuthenTool.buildeACLV6Builder(aclV6Builder, mgrOrchAuthenProfile, DELETE, commonInfo.getTenantId(),
                    commonInfo.getDeviceId());
            MgrOrchAuthenTool.buildeUclGroupBuilder(uclGroupBuilder, mgrOrchAuthenProfile, DELETE);
        }
    }

    /**
     * True means there is nothing to do: the map is empty, it has no "authProfile" entry, the
     * entry's config is null, or the config is of another type.
     */
    private static boolean checkParams4MgrOrch(
            Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig) {
        return CollectionUtil.isMapEmpty(newDeviceConfig.getValue())
                || null == newDeviceConfig.getValue().get("authProfile")
                || null == newDeviceConfig.getValue().get("authProfile").getConfigs()
                || !(newDeviceConfig.getValue().get("authProfile").getConfigs() instanceof
                MgrOrchAuthProfileModel);
    }

    /**
     * True only when groupId is non-null and no new profile's critical scheme has a UCL group with
     * that id; a count of 0 means no references are left. A null groupId returns false, so nothing
     * is deleted.
     */
    private static boolean isNeedDeleteUclGroup(String groupId, List<MgrOrchAuthenProfile> newAuthProfiles) {
        if (null != groupId) {
            return newAuthProfiles.stream().filter(val -> null != val.getCriticalScheme()
                    && null != val.getCriticalScheme().getUclgroup()
                    && groupId.equals(val.getCriticalScheme().getUclgroup().getGroupId())).count() <= 0L;
        }
        return false;
    }

    /**
     * Same test as checkParams4MgrOrch, but it also logs when the device has nothing to process.
     */
    private static boolean checkDeviceEntry(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue())
                || null == deviceEntry.getValue().get("authProfile")
                || null == deviceEntry.getValue().get("authProfile").getConfigs()
                || !(deviceEntry.getValue().get("authProfile")
                .getConfigs() instanceof MgrOrchAuthProfileModel)) {
            log.info("no auth profile config needs to be processed.");
            return true;
        }
        return false;
    }
}
