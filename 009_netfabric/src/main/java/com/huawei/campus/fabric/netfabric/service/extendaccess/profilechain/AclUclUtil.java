/*
 * Static helpers that turn service-scheme and critical-profile data into switch security
 * configuration builders for IPv4 and IPv6 ACLs and for UCL groups. The ACL helpers copy each rule
 * into list entries on a builder, and mergeNewAcl wraps them in Merge entries keyed by the
 * device's ACL ids. The UCL helpers collect ConfigUclGroup entries marked Merge or Remove into a
 * caller-supplied list. handlerUcl compares the stored group with the incoming one, removes the
 * old group only when need2DeleteUclGrp finds no other scheme still using it, and puts the result
 * on the SecAccMgtParamBuilder. The two boolean helpers decide whether an update touches critical
 * profiles or authentication settings.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeUclGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.config.acl.v4.IpV4List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.config.acl.v4.IpV4ListBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.config.acl.v6.IpV6List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.config.acl.v6.IpV6ListBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * Holds no state; the private constructor prevents instances, so every member is used statically.
 */
public final class AclUclUtil {
    private AclUclUtil() {

    }

    /**
     * 判断该ucl-group能否删除
     *
     * @param groupId
     * @param serviceSchemeId
     * @param authProfiles
     * @return
     */
    public static boolean need2DeleteUclGrp(String groupId,
                                            String serviceSchemeId,
                                            List<MgrOrchAuthenProfile> authProfiles) {
        // True when no other profile's critical scheme points at groupId. Profiles whose critical
        // scheme id equals serviceSchemeId are skipped, so the scheme being changed does not block
        // its own old group. Example: groupId "5", scheme "A", profiles A→5 and B→5: B matches,
        // the count is 1, and the result is false. An empty list gives true. groupId and
        // serviceSchemeId must be non-null once a profile with a UCL group is reached.
        return authProfiles.stream()
                .filter(val -> null != val.getCriticalScheme()
                        && null != val.getCriticalScheme().getUclgroup()
                        && !serviceSchemeId.equals(val.getCriticalScheme().getCriticalSchemeId())
                        && groupId.equals(val.getCriticalScheme().getUclgroup().getGroupId())
                ).count() == 0;
    }

    /**
     * 构建下发ACL的rule
     *
     * @param aclIpv6Param
     * @param configAclV6Builder
     */
    public static void buildRules4v6(AclIpv6Param aclIpv6Param, ConfigAclV6Builder configAclV6Builder) {
        // A missing parameter or empty rule list returns early and leaves the builder's IPv6 list
        // unset, not set to an empty list.
        if (null == aclIpv6Param || CollectionUtil.isCollectionEmpty(aclIpv6Param.getRule())) {
            return;
        }
        List<IpV6List> ipV6Lists = new ArrayList<>();
        // Each rule becomes one entry, in input order. Only the description, destination IP,
        // destination port and protocol are carried over.
        for (Rule rule : aclIpv6Param.getRule()) {
            IpV6ListBuilder ipV6ListBuilder = new IpV6ListBuilder();
            ipV6ListBuilder.setDescription(rule.getDescription());
            ipV6ListBuilder.setDstip(rule.getDstIp());
            ipV6ListBuilder.setDstport(rule.getDstPort());
            ipV6ListBuilder.setProtocol(rule.getProtocol());
            ipV6Lists.add(ipV6ListBuilder.build());
        }
        // Replaces whatever IPv6 list the builder already held.
        configAclV6Builder.setIpV6List(ipV6Lists);
    }

    /**
     * 构建下发ACL的rule
     * 针对sec节点
     *
     * @param aclParam
     * @param configAclV4Builder
     */
    public static void buildRules(AclParam aclParam, ConfigAclV4Builder configAclV4Builder) {
        // Same early return as the IPv6 variant: with no rules, the builder's IPv4 list stays
        // unset.
        if (null == aclParam || CollectionUtil.isCollectionEmpty(aclParam.getRule())) {
            return;
        }
        List<IpV4List> ipV4Lists = new ArrayList<>();
        // One IPv4 entry per rule, in order, copying the same four fields as the IPv6 path.
        for (Rule rule : aclParam.getRule()) {
            IpV4ListBuilder ipV4ListBuilder = new IpV4ListBuilder();
            ipV4ListBuilder.setDescription(rule.getDescription());
            ipV4ListBuilder.setDstip(rule.getDstIp());
            ipV4ListBuilder.setDstport(rule.getDstPort());
            ipV4ListBuilder.setProtocol(rule.getProtocol());
            ipV4Lists.add(ipV4ListBuilder.build());
        }
        // Overwrites any IPv4 list set on the builder earlier.
        configAclV4Builder.setIpV4List(ipV4Lists);
    }

    /**
     * 判断更新模板是否需要下发sec mgt param-关键策略
     *
     * @param profileServerInput
     * @param dbExistEntity
     * @return
     */
    public static boolean isCriticalUpdate(MgrorchUpdateProfileServerInput profileServerInput,
                                           MgrOrchAuthProfileEntity dbExistEntity) {
        // True only when the request carries critical profile info and the stored entity already
        // has authentication profiles; if either collection is empty, no critical-scheme
        // parameters are built.
        return !CollectionUtil.isCollectionEmpty(profileServerInput.getCriticalProfileInfo())
                && !CollectionUtil.isCollectionEmpty(dbExistEntity.getAuthProfiles());
    }

    /**
     * 需要下发新的ucl-group
     *
     * @param criticalProfileInfo
     * @param configUclGroups
     */
    public static void createNewUclGrp(CriticalProfileInfo criticalProfileInfo,
                                       List<ConfigUclGroup> configUclGroups) {
        // Expects criticalProfileInfo.getUclGroupParam() to be non-null; handlerUcl calls this
        // only in branches where it is. The entry is appended to the caller's list with a Merge
        // operation.
        ConfigUclGroupBuilder configUclGroupBuilder = new ConfigUclGroupBuilder();
        configUclGroupBuilder.setOperation(OperationBase.Merge);
        configUclGroupBuilder.setUclGroupId(criticalProfileInfo.getUclGroupParam().getGroupId());
        configUclGroupBuilder.setUclGroupName(criticalProfileInfo.getUclGroupParam().getName());
        configUclGroups.add(configUclGroupBuilder.build());
    }

    /**
     * 需要删除老的ucl-group
     *
     * @param uclgroup
     * @param criticalProfileInfo
     * @param authProfiles
     * @param configUclGroups
     */
    public static void deleteOldUclGrp(MgrOrchCriticalSchemeUclGroupEntity uclgroup,
                                       CriticalProfileInfo criticalProfileInfo,
                                       List<MgrOrchAuthenProfile> authProfiles,
                                       List<ConfigUclGroup> configUclGroups) {
        // 先判断能否删除
        if (need2DeleteUclGrp(uclgroup.getGroupId(), criticalProfileInfo.getServiceSchemeId(), authProfiles)) {
            // Reached only when need2DeleteUclGrp reports that no other scheme uses this group;
            // otherwise nothing is added and the group stays on the device.
            ConfigUclGroupBuilder configUclGroupBuilder = new ConfigUclGroupBuilder();
            configUclGroupBuilder.setOperation(OperationBase.Remove);
            // The stored id is a String and is parsed here, so a non-numeric value throws
            // NumberFormatException.
            configUclGroupBuilder.setUclGroupId(Integer.valueOf(uclgroup.getGroupId()));
            configUclGroupBuilder.setUclGroupName(uclgroup.getGroupName());
            configUclGroups.add(configUclGroupBuilder.build());
        }
    }

    /**
     * 构建ACL
     * 按照更新后的数据进行构建
     *
     * @param serviceSchemeParam
     * @param configAclV4s
     * @param configAclV6s
     */
    public static void mergeNewAcl(ServiceSchemeParam serviceSchemeParam,
                                   List<ConfigAclV4> configAclV4s,
                                   List<ConfigAclV6> configAclV6s,
                                   DeviceAclNum devMapAcls) {
        // IPv4 and IPv6 are handled independently, and each present parameter adds one Merge entry
        // to its list. An entry is still added when the rule list is empty; it then has only an
        // ACL id and no rule list.
        if (null != serviceSchemeParam.getAclParam()) {
            ConfigAclV4Builder configAclV4Builder = new ConfigAclV4Builder();
            configAclV4Builder.setOperation(OperationBase.Merge);
            // The ACL ids come from the device mapping rather than the scheme, so devMapAcls must
            // be non-null whenever either ACL parameter is present.
            configAclV4Builder.setAclId(devMapAcls.getAclV4Id());
            buildRules(serviceSchemeParam.getAclParam(), configAclV4Builder);
            configAclV4s.add(configAclV4Builder.build());
        }
        if (null != serviceSchemeParam.getAclIpv6Param()) {
            ConfigAclV6Builder configAclV6Builder = new ConfigAclV6Builder();
            configAclV6Builder.setOperation(OperationBase.Merge);
            configAclV6Builder.setAclId(devMapAcls.getAclV6Id());
            buildRules4v6(serviceSchemeParam.getAclIpv6Param(), configAclV6Builder);
            configAclV6s.add(configAclV6Builder.build());
        }
    }

    /**
     * 构建增量下对应的ucl-group
     *
     * @param serviceSchemeParam
     * @param configUclGroups
     * @param isAccess
     */
    public static void mergeNewUcl(ServiceSchemeParam serviceSchemeParam,
                                   List<ConfigUclGroup> configUclGroups, boolean isAccess) {
        // Access nodes get no UCL group entry, and neither does a scheme without a UCL group
        // parameter; in both cases the list is left unchanged.
        if (!isAccess && null != serviceSchemeParam.getUclGroupParam()) {
            ConfigUclGroupBuilder configUclGroupBuilder = new ConfigUclGroupBuilder();
            configUclGroupBuilder.setOperation(OperationBase.Merge);
            configUclGroupBuilder.setUclGroupId(serviceSchemeParam.getUclGroupParam().getGroupId());
            configUclGroupBuilder.setUclGroupName(serviceSchemeParam.getUclGroupParam().getName());
            configUclGroups.add(configUclGroupBuilder.build());
        }
    }

    /**
     * 接入配置更新
     *
     * @param profileServerInput
     * @param dbExistEntity
     * @return
     */
    public static boolean isAuthenProfileUpdate(MgrorchUpdateProfileServerInput profileServerInput,
                                                MgrOrchAuthProfileEntity dbExistEntity) {
        // The double negation reads as: true only when update info is present and
        // HandlerUtil.authenNeedToReplace reports that the stored profile must be replaced.
        return !(null == profileServerInput.getAuthenProfileForUpdateInfo()
                || !HandlerUtil.authenNeedToReplace(dbExistEntity,
                profileServerInput.getAuthenProfileForUpdateInfo()));
    }

    /**
     * 处理ucl-group
     *
     * @param uclgroup
     * @param criticalProfileInfo
     * @param authProfiles
     * @param paramBuilder
     * @param isAccess
     */
    public static void handlerUcl(MgrOrchCriticalSchemeUclGroupEntity uclgroup,
                                  CriticalProfileInfo criticalProfileInfo,
                                  List<MgrOrchAuthenProfile> authProfiles,
                                  SecAccMgtParamBuilder paramBuilder,
                                  boolean isAccess) {
        // On access nodes the method returns before touching paramBuilder, so its UclGroup keeps
        // any earlier value.
        if (isAccess) {
            return;
        }
        List<ConfigUclGroup> configUclGroups = new ArrayList<>();
        // case.1 判断是否需要删除老的ucl
        if (null != uclgroup && null != criticalProfileInfo.getUclGroupParam()) {
            // The stored String id is compared with the new numeric id turned into a String.
            // Stored "10" with new 10 counts as unchanged, and nothing is queued. Stored "10" with
            // new 12 queues Remove 10 (when nothing else uses it) and then Merge 12, in that order
            // in the list.
            if (!uclgroup.getGroupId().equals(String.valueOf(criticalProfileInfo.getUclGroupParam().getGroupId()))) {
                // 删除老的
                deleteOldUclGrp(uclgroup, criticalProfileInfo, authProfiles, configUclGroups);
                // 下发新的
                createNewUclGrp(criticalProfileInfo, configUclGroups);
            }
        } else if (null != uclgroup && null == criticalProfileInfo.getUclGroupParam()) {
            // The new profile drops its UCL group, so only removal of the old one is considered,
            // subject to the same usage check.
            deleteOldUclGrp(uclgroup, criticalProfileInfo, authProfiles, configUclGroups);
        } else if (null == uclgroup && null != criticalProfileInfo.getUclGroupParam()) {
            // No group is stored yet, so only the new group is merged. If both sides are null, no
            // branch runs.
            createNewUclGrp(criticalProfileInfo, configUclGroups);
        }

        // A UclGroup is always set here, even with an empty list (unchanged or absent groups), so
        // any earlier UclGroup on paramBuilder is replaced.
        UclGroupBuilder uclGroupBuilder = new UclGroupBuilder();
        uclGroupBuilder.setConfigUclGroup(configUclGroups);
        paramBuilder.setUclGroup(uclGroupBuilder.build());
    }
}
