/*
 * Turns a profile-server update into ACL v4, ACL v6 and UCL group settings for one device and
 * writes them into the shared SecAccMgtParamBuilder, then passes control to the next handler in
 * the chain. handleProfile checks two kinds of update in turn. The first is a change to a critical
 * scheme's content, handled per ACL family by handlerAclV4 and handlerAclV6 and for UCL by
 * AclUclUtil. The second is an authentication profile switching critical schemes, handled by
 * buildAclUcl4AuthenUpdate with deleteOldAcl and deleteOldUcl. Both paths read the device's
 * preallocated ACL numbers from getDevMapAcls, and each ACL removal also releases its resource
 * through AclResourceSpi, keyed by tenant, scheme id, device and "v4" or "v6".
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalScheme;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchAuthenTool;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UpdateDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * Has no fields, so each call works only from its arguments and from the builder it is given.
 */
public class AclUclHandler implements IProfileHandler {
    /**
     * Always ends by calling profileHandlerChain.handleProfile, even when neither update kind
     * applies, so later handlers in the chain still run.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                              MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder, ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        // access only when no authentication profile references a RADIUS server
        boolean isAccess = Optional.ofNullable(dbExistEntity.getAuthProfiles()).orElseGet(ArrayList::new).stream()
                .noneMatch(authenInfo -> null != authenInfo.getRadiusServer());
        // At most one database profile is processed here because of the break below: the first
        // authentication profile whose critical scheme id is among the incoming critical profile
        // infos.
        if (AclUclUtil.isCriticalUpdate(profileServerInput, dbExistEntity)) {
            Map<String, DeviceAclNum> devMapAcls;
            // Built by getDevMapAcls, which skips entries with a null device id or null ACL
            // numbers.
            devMapAcls = getDevMapAcls(profileServerInput);
            Map<String, CriticalProfileInfo> criticalProfileInfoMap;
            // Keyed by service scheme id; two incoming infos with the same id make
            // Collectors.toMap throw IllegalStateException.
            criticalProfileInfoMap = profileServerInput.getCriticalProfileInfo().stream()
                    .collect(Collectors.toMap(ServiceScheme::getServiceSchemeId, Function.identity()));
            // Carries tenant and device for the ACL resource releases in handlerAclV4 and
            // handlerAclV6.
            CommonInfoUtil commonInfoUtil = new CommonInfoUtil(profileServerInput.getTenantId(), deviceId);
            for (MgrOrchAuthenProfile authProfile : dbExistEntity.getAuthProfiles()) {
                if (null != authProfile.getCriticalSchemeId() &&
                    criticalProfileInfoMap.keySet().contains(authProfile.getCriticalSchemeId())) {
                    // The chosen CriticalProfileInfo is the map entry under this profile's
                    // critical scheme id, so its service scheme id equals that id. Releases in the
                    // handlers therefore use the same key that deleteOldAcl uses.
                    handlerAclV4(authProfile.getCriticalScheme().getAcl(),
                        criticalProfileInfoMap.get(authProfile.getCriticalSchemeId()),
                        devMapAcls.get(deviceId), commonInfoUtil, paramBuilder);
                    handlerAclV6(authProfile.getCriticalScheme().getAclv6(),
                        criticalProfileInfoMap.get(authProfile.getCriticalSchemeId()),
                        devMapAcls.get(deviceId), commonInfoUtil, paramBuilder);
                    AclUclUtil.handlerUcl(authProfile.getCriticalScheme().getUclgroup(),
                        criticalProfileInfoMap.get(authProfile.getCriticalSchemeId()),
                        dbExistEntity.getAuthProfiles(), paramBuilder, isAccess);
                    break;
                }
            }
        }
        // Runs after the critical path on the same builder. buildAclUcl4AuthenUpdate sets AclV4,
        // AclV6 and UclGroup whenever it finds the matching profile, so when both conditions hold,
        // its ACL values are the ones left in the builder.
        if (AclUclUtil.isAuthenProfileUpdate(profileServerInput, dbExistEntity)) {
            buildAclUcl4AuthenUpdate(profileServerInput, dbExistEntity, paramBuilder, deviceId, isAccess);
        }
        profileHandlerChain
            .handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain, deviceId);
    }

    /**
     * Computes the ACL and UCL changes needed when the updated authentication profile gains, loses
     * or changes its critical scheme, and writes them into the builder.
     */
    private void buildAclUcl4AuthenUpdate(MgrorchUpdateProfileServerInput profileServerInput,
                                          MgrOrchAuthProfileEntity dbExistEntity, SecAccMgtParamBuilder paramBuilder, String deviceId, boolean isAccess) throws BaseException {
        // Per critical scheme id, how many profiles use it. deleteOldAcl and deleteOldUcl remove
        // the old scheme's resources only when the count is 1.
        Map<String, Long> criticalIdsMapNum = HandlerUtil.getUsedNum4Critical(profileServerInput, dbExistEntity);
        Map<String, DeviceAclNum> devMapAcls = getDevMapAcls(profileServerInput);
        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        // Only the stored profile whose id matches the update is handled. If none matches, the
        // builder is left unchanged.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
            if (authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())) {
                // The merge helpers append the new scheme's entries first and the delete helpers
                // append removals after them, so one list can hold both adds and removes.
                List<ConfigAclV4> configAclV4s = new ArrayList<>();
                List<ConfigAclV6> configAclV6s = new ArrayList<>();
                List<ConfigUclGroup> configUclGroups = new ArrayList<>();
                // There are four cases, comparing the new scheme id from the update with the old
                // one from the database. Two different non-null ids add the new scheme and remove
                // the old one. Only a new id adds. Only an old id removes. Equal ids, or both
                // null, leave the lists empty.
                if (null != authenProfileForUpdateInfo.getCriticalSchemeId() &&
                    null != mgrOrchAuthenProfile.getCriticalSchemeId() &&
                    !mgrOrchAuthenProfile.getCriticalSchemeId().equals(authenProfileForUpdateInfo.getCriticalSchemeId())) {
                    AclUclUtil.mergeNewAcl(authenProfileForUpdateInfo.getServiceSchemeParam(), configAclV4s,
                        configAclV6s, devMapAcls.get(deviceId));
                    AclUclUtil.mergeNewUcl(authenProfileForUpdateInfo.getServiceSchemeParam(), configUclGroups,
                        isAccess);
                    deleteOldAcl(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum, configAclV4s,
                        configAclV6s,
                        new CommonInfoUtil(profileServerInput.getTenantId(), deviceId));
                    deleteOldUcl(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum, configUclGroups,
                        dbExistEntity.getAuthProfiles(), isAccess);

                } else if (null != authenProfileForUpdateInfo.getCriticalSchemeId() &&
                    null == mgrOrchAuthenProfile.getCriticalSchemeId()) {
                    // A scheme is attached where none existed, so there is nothing to delete.
                    AclUclUtil.mergeNewAcl(authenProfileForUpdateInfo.getServiceSchemeParam(), configAclV4s,
                        configAclV6s, devMapAcls.get(deviceId));
                    AclUclUtil.mergeNewUcl(authenProfileForUpdateInfo.getServiceSchemeParam(), configUclGroups,
                        isAccess);
                } else if (null == authenProfileForUpdateInfo.getCriticalSchemeId() &&
                    null != mgrOrchAuthenProfile.getCriticalSchemeId()) {
                    // The scheme is detached, so only removals are produced, subject to the usage
                    // count.
                    deleteOldAcl(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum, configAclV4s, configAclV6s,
                        new CommonInfoUtil(profileServerInput.getTenantId(), deviceId));
                    deleteOldUcl(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum, configUclGroups,
                        dbExistEntity.getAuthProfiles(), isAccess);
                }
                // These containers are set even when the lists are empty, so an unchanged scheme
                // still writes empty ACL and UCL containers into the builder.
                AclV4Builder aclV4Builder = new AclV4Builder();
                aclV4Builder.setConfigAclV4(configAclV4s);
                AclV6Builder aclV6Builder = new AclV6Builder();
                aclV6Builder.setConfigAclV6(configAclV6s);
                UclGroupBuilder uclGroupBuilder = new UclGroupBuilder();
                uclGroupBuilder.setConfigUclGroup(configUclGroups);
                paramBuilder.setAclV4(aclV4Builder.build());
                paramBuilder.setAclV6(aclV6Builder.build());
                paramBuilder.setUclGroup(uclGroupBuilder.build());
                break;
            }
        }
    }

    /**
     * Returns an empty map when there are no device infos, so get(deviceId) then yields null. A
     * repeated device id keeps its last entry.
     */
    private Map<String, DeviceAclNum> getDevMapAcls(MgrorchUpdateProfileServerInput profileServerInput) {
        Map<String, DeviceAclNum> devMapAcls = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getUpdateDeviceInfos())) {
            for (UpdateDeviceInfos updateDeviceInfo : profileServerInput.getUpdateDeviceInfos()) {
                if (null != updateDeviceInfo.getDeviceId() && null != updateDeviceInfo.getDeviceAclNum()) {
                    devMapAcls.put(updateDeviceInfo.getDeviceId(), updateDeviceInfo.getDeviceAclNum());
                }
            }
        }
        return devMapAcls;
    }

    /**
     * Picks one IPv6 ACL operation from whether the scheme already has an ACL and whether the
     * update carries IPv6 rules. The result is written into the builder even when no case applies
     * and the list is empty.
     */
    private void handlerAclV6(MgrOrchCriticalSchemeACLEntity aclv6, CriticalProfileInfo criticalProfileInfo,
                              DeviceAclNum deviceAclNum, CommonInfoUtil commonInfoUtil, SecAccMgtParamBuilder paramBuilder) throws BaseException {
        List<ConfigAclV6> configAclV6s = new ArrayList<>();
        if (null != aclv6 && null != criticalProfileInfo.getAclIpv6Param()) {
            ConfigAclV6Builder configAclV6Builder = new ConfigAclV6Builder();
            // An ACL exists and new rules arrive, so the same ACL id is kept and its rules are
            // replaced.
            configAclV6Builder.setOperation(OperationBase.Replace);
            configAclV6Builder.setAclId(aclv6.getAclId());
            AclUclUtil.buildRules4v6(criticalProfileInfo.getAclIpv6Param(), configAclV6Builder);
            configAclV6s.add(configAclV6Builder.build());
        } else if (null != aclv6 && null == criticalProfileInfo.getAclIpv6Param()) {
            ConfigAclV6Builder configAclV6Builder = new ConfigAclV6Builder();
            // The rules were dropped from the scheme, so the device ACL is removed and its
            // allocated resource released under the scheme id with "v6".
            configAclV6Builder.setOperation(OperationBase.Remove);
            configAclV6Builder.setAclId(aclv6.getAclId());
            configAclV6s.add(configAclV6Builder.build());
            AclResourceSpi.releaseAcl(MgrOrchAuthenTool
                .buildAllocteParam(commonInfoUtil.getTenantId(), criticalProfileInfo.getServiceSchemeId(),
                    commonInfoUtil.getDeviceId(), "v6"));
        } else if (null == aclv6 && null != criticalProfileInfo.getAclIpv6Param()) {
            // No ACL exists yet, so the number comes from the device's preallocated DeviceAclNum.
            // This needs an entry for deviceId in devMapAcls.
            ConfigAclV6Builder configAclV6Builder = new ConfigAclV6Builder();
            configAclV6Builder.setOperation(OperationBase.Merge);
            configAclV6Builder.setAclId(deviceAclNum.getAclV6Id());
            AclUclUtil.buildRules4v6(criticalProfileInfo.getAclIpv6Param(), configAclV6Builder);
            configAclV6s.add(configAclV6Builder.build());
        }
        AclV6Builder aclV6Builder = new AclV6Builder();
        aclV6Builder.setConfigAclV6(configAclV6s);
        paramBuilder.setAclV6(aclV6Builder.build());
    }

    /**
     * The IPv4 counterpart of handlerAclV6, with the same three cases: keep and replace, remove
     * and release under "v4", or merge into the device's preallocated v4 number.
     */
    private void handlerAclV4(MgrOrchCriticalSchemeACLEntity acl, CriticalProfileInfo criticalProfileInfo,
                              DeviceAclNum deviceAclNum, CommonInfoUtil commonInfoUtil, SecAccMgtParamBuilder paramBuilder)
        throws BaseException {
        List<ConfigAclV4> configAclV4s = new ArrayList<>();
        // For example, an existing ACL plus a non-null AclParam gives a single Replace entry with
        // the stored ACL id and rules from AclUclUtil.buildRules.
        if (null != acl && null != criticalProfileInfo.getAclParam()) {
            ConfigAclV4Builder configAclV4Builder = new ConfigAclV4Builder();
            configAclV4Builder.setOperation(OperationBase.Replace);
            configAclV4Builder.setAclId(acl.getAclId());
            AclUclUtil.buildRules(criticalProfileInfo.getAclParam(), configAclV4Builder);
            configAclV4s.add(configAclV4Builder.build());
        } else if (null != acl && null == criticalProfileInfo.getAclParam()) {
            ConfigAclV4Builder configAclV4Builder = new ConfigAclV4Builder();
            configAclV4Builder.setOperation(OperationBase.Remove);
            configAclV4Builder.setAclId(acl.getAclId());
            configAclV4s.add(configAclV4Builder.build());
            AclResourceSpi.releaseAcl(MgrOrchAuthenTool
                .buildAllocteParam(commonInfoUtil.getTenantId(), criticalProfileInfo.getServiceSchemeId(),
                    commonInfoUtil.getDeviceId(), "v4"));
        } else if (null == acl && null != criticalProfileInfo.getAclParam()) {
            ConfigAclV4Builder configAclV4Builder = new ConfigAclV4Builder();
            configAclV4Builder.setOperation(OperationBase.Merge);
            // This needs the device to have an entry in devMapAcls, since the ACL number is read
            // from its DeviceAclNum.
            configAclV4Builder.setAclId(deviceAclNum.getAclV4Id());
            AclUclUtil.buildRules(criticalProfileInfo.getAclParam(), configAclV4Builder);
            configAclV4s.add(configAclV4Builder.build());
        }
        // This overwrites any AclV4 already in the builder with this list, which may be empty.
        AclV4Builder aclV4Builder = new AclV4Builder();
        aclV4Builder.setConfigAclV4(configAclV4s);
        paramBuilder.setAclV4(aclV4Builder.build());
    }

    /**
     * Appends a Remove entry for the old scheme's UCL group to the caller's list when that group
     * is no longer needed.
     */
    private void deleteOldUcl(MgrOrchCriticalScheme criticalScheme, Map<String, Long> criticalIdsMapNum,
                              List<ConfigUclGroup> configUclGroups, List<MgrOrchAuthenProfile> authProfiles, boolean isAccess) {
        // In access mode, when no profile references a RADIUS server, no UCL removal is produced.
        // This matches the isAccess flag given to mergeNewUcl.
        if (isAccess) {
            return;
        }
        // All three checks must pass: the scheme is used by exactly one profile, it has a UCL
        // group, and need2DeleteUclGrp agrees. For example, a count of 2 keeps the group. The
        // count map must contain this scheme id, because the Long is unboxed for the comparison.
        if (criticalIdsMapNum.get(criticalScheme.getCriticalSchemeId()) == 1 &&
            null != criticalScheme.getUclgroup() &&
            AclUclUtil.need2DeleteUclGrp(
                criticalScheme.getUclgroup().getGroupId(),
                criticalScheme.getCriticalSchemeId(),
                authProfiles)) {
            ConfigUclGroupBuilder configUclGroupBuilder = new ConfigUclGroupBuilder();
            configUclGroupBuilder.setOperation(OperationBase.Remove);
            // The stored group id is parsed as an integer; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            configUclGroupBuilder.setUclGroupId(Integer.valueOf(criticalScheme.getUclgroup().getGroupId()));
            configUclGroupBuilder.setUclGroupName(criticalScheme.getUclgroup().getGroupName());
            configUclGroups.add(configUclGroupBuilder.build());
        }
    }

    /**
     * Appends Remove entries for the old scheme's ACLs to the caller's lists, which the caller
     * then sets on the builder. Like deleteOldUcl, it needs the scheme id present in the count
     * map.
     */
    private void deleteOldAcl(MgrOrchCriticalScheme criticalScheme, Map<String, Long> criticalIdsMapNum,
                              List<ConfigAclV4> configAclV4s, List<ConfigAclV6> configAclV6s,
                              CommonInfoUtil commonInfoUtil) throws BaseException {
        // only remove and release the ACLs when this critical scheme is used exactly once
        if (criticalIdsMapNum.get(criticalScheme.getCriticalSchemeId()) == 1) {
            // Each ACL family is checked on its own, so a scheme with only an IPv4 ACL produces
            // one Remove entry and one release.
            if (null != criticalScheme.getAcl()) {
                ConfigAclV4Builder configAclV4Builder = new ConfigAclV4Builder();
                configAclV4Builder.setOperation(OperationBase.Remove);
                configAclV4Builder.setAclId(criticalScheme.getAcl().getAclId());
                configAclV4s.add(configAclV4Builder.build());
                // Released under the critical scheme id, the same key that handlerAclV4 uses
                // through the matching service scheme id.
                AclResourceSpi.releaseAcl(MgrOrchAuthenTool
                    .buildAllocteParam(commonInfoUtil.getTenantId(), criticalScheme.getCriticalSchemeId(),
                        commonInfoUtil.getDeviceId(), "v4"));
            }
            // The same as the IPv4 branch above, with the resource released under "v6".
            if (null != criticalScheme.getAclv6()) {
                ConfigAclV6Builder configAclV6Builder = new ConfigAclV6Builder();
                configAclV6Builder.setOperation(OperationBase.Remove);
                configAclV6Builder.setAclId(criticalScheme.getAclv6().getAclId());
                configAclV6s.add(configAclV6Builder.build());
                AclResourceSpi.releaseAcl(MgrOrchAuthenTool
                    .buildAllocteParam(commonInfoUtil.getTenantId(), criticalScheme.getCriticalSchemeId(),
                        commonInfoUtil.getDeviceId(), "v6"));
            }
        }
    }
}
