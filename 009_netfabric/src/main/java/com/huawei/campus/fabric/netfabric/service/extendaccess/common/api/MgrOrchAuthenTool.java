/*
 * Builds device configuration models that remove the authentication setup of a secure-access
 * network config from one device. authProfileHandler is the entry point. When
 * MgrOrchHandlerTool.listAContainsListB accepts the new config's link IDs against the auth
 * profile's owning link IDs, it walks every auth profile and fills one shared MgrOrchAuthModelSet
 * with Remove entries: portal, RADIUS, AAA domain and service scheme, authentication and
 * authorization, critical-scheme ACL/UCL, and MAC access profile entries. It then de-duplicates
 * them and copies them into the AuthProfileBuilder. Otherwise it only detaches those link IDs from
 * the profile. The three ACL/UCL builder methods follow one pattern: copy the builder's current
 * entries, append a Remove or Merge entry, then write the list back, so repeated calls accumulate.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.AuthProfileBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchExtraModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchPortalTransUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchRadiusTransUtil;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseNumResourceParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证相关的工具
 *
 */
public final class MgrOrchAuthenTool {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthenTool.class);

    /**
     * Operation selectors for the builder methods, compared with equals. Any other value,
     * including null, adds nothing, and the builder's list is rewritten with its existing
     * contents.
     */
    private static final String CREATE = "create";
    private static final String DELETE = "delete";

    /**
     * Static helpers only, so no instance is ever created.
     */
    private MgrOrchAuthenTool() {

    }

    /**
     * 认证相关处理
     *
     * @param entity 配置基础数据
     * @param authProfileBuilder AuthProfileBuilder
     * @param newConfig 新的关联数据
     * @param commonInfo 公共数据
     * @param deviceId 设备id
     * @throws BaseException BaseException
     */
    public static void authProfileHandler(MgrSecuAccNetConfigEntity entity, AuthProfileBuilder authProfileBuilder,
        MgrOrchExtraModel newConfig, CommonInfo commonInfo, String deviceId) throws BaseException {
        // Quietly does nothing when there is no new config or no auth profile. entity itself is
        // dereferenced, so it must not be null.
        if (newConfig == null || entity.getAuthProfile() == null) {
            return;
        }

        // Only this branch produces device configuration. The else branch just edits the entity's
        // link bookkeeping.
        if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(),
            entity.getAuthProfile().getBelong2LinkIds())) {
            // A fresh model set per call collects entries from all profiles, so each list ends up
            // with the contributions of every profile in iteration order.
            MgrOrchAuthModelSet mgrOrchAuthModelSet = new MgrOrchAuthModelSet();

            // Backup portal access profiles gather here across the loop and are completed after it
            // from the de-duplicated portal servers.
            List<PortalAccessProfiles> portalAccessProfiles = new ArrayList<>();

            // The profile list is iterated directly, so it must not be null. Every helper below
            // appends to the shared lists instead of replacing them.
            for (MgrOrchAuthenProfile mgrOrchAuthenProfile : entity.getAuthProfile().getAuthProfiles()) {
                // 构建Portal
                MgrOrchPortalTransUtil.buildPortal(mgrOrchAuthModelSet.getAaaPortalServers(), mgrOrchAuthenProfile,
                    commonInfo.isEnableDtls());

                // 构建Radius
                MgrOrchRadiusTransUtil.buildRadiusServer(mgrOrchAuthModelSet.getRadiusServerTemplates(),
                    mgrOrchAuthModelSet.getAccountingSchemes(), mgrOrchAuthModelSet.getAuthenticationSchemes(),
                    mgrOrchAuthenProfile, OperationBase.Remove);

                // 构建待删除的AAA域和业务方案
                MgrOrchAuthenToolUtil.buildDeleteAaaScheme(mgrOrchAuthModelSet.getAaaDomains(),
                    mgrOrchAuthModelSet.getServiceSchemes(), mgrOrchAuthenProfile);

                // 构建认证授权
                MgrOrchAuthenToolUtil.buildAuthAuthor(mgrOrchAuthModelSet.getAuthenticationProfiles(),
                    mgrOrchAuthModelSet.getRadiusAuthorizationServers(), mgrOrchAuthenProfile);

                // 构建ACL
                if (null != mgrOrchAuthenProfile.getCriticalScheme()) {
                    // The ACL and UCL builders dereference getCriticalScheme() without a check,
                    // which is why they run only inside this null test. With DELETE, each profile
                    // adds a removal entry and also releases its ACL number resources.
                    buildeACLV4Builder(mgrOrchAuthModelSet.getAclV4Builder(), mgrOrchAuthenProfile, DELETE,
                        commonInfo.getTenantId(), deviceId);
                    buildeACLV6Builder(mgrOrchAuthModelSet.getAclV6Builder(), mgrOrchAuthenProfile, DELETE,
                        commonInfo.getTenantId(), deviceId);
                    buildeUclGroupBuilder(mgrOrchAuthModelSet.getUclGroupBuilder(), mgrOrchAuthenProfile, DELETE);
                }

                // 构建PortalAccessProfiles
                MgrOrchPortalTransUtil.buildPortalAccessProfile4Backup(mgrOrchAuthenProfile, portalAccessProfiles);

                // 构建MacAccessProfilesList
                MgrOrchAuthenToolUtil.buildMacAccessProfiles(authProfileBuilder.getMacAccessProfilesList(),
                    mgrOrchAuthenProfile, OperationBase.Remove);
            }

            // Several profiles can yield equal entries, so equal elements (by equals) are kept
            // once, in first-seen order. Only these three lists are de-duplicated; RADIUS
            // templates, schemes and domains are passed on as collected.
            mgrOrchAuthModelSet.setAaaPortalServers(mgrOrchAuthModelSet.getAaaPortalServers()
                .stream()
                .distinct()
                .collect(Collectors.toList()));
            mgrOrchAuthModelSet.setAuthenticationProfiles(mgrOrchAuthModelSet.getAuthenticationProfiles()
                .stream()
                .distinct()
                .collect(Collectors.toList()));
            mgrOrchAuthModelSet.setRadiusAuthorizationServers(mgrOrchAuthModelSet.getRadiusAuthorizationServers()
                .stream()
                .distinct()
                .collect(Collectors.toList()));

            // 构建ACL和UCL组
            MgrOrchAuthenToolUtil.buildAclBuilder(mgrOrchAuthModelSet.getAclV4Builder(),
                mgrOrchAuthModelSet.getAclV6Builder(), mgrOrchAuthModelSet.getUclGroupBuilder());

            // 构建PortalAccessProfiles
            MgrOrchPortalTransUtil.buildPortalAccessProfile(mgrOrchAuthModelSet.getAaaPortalServers()
                , portalAccessProfiles);

            // Runs after de-duplication and after the ACL and portal steps, so the
            // AuthProfileBuilder receives the final lists.
            MgrOrchAuthenToolUtil.buildAuthenProfileBuilder(authProfileBuilder, mgrOrchAuthModelSet,
                portalAccessProfiles);

            // Runs last, after every value needed from entity.getAuthProfile() has already been
            // read into the model set.
            MgrOrchAuthenToolUtil.setNull4AuthAdnSourceIP(entity);
        } else {
            // Mutates the entity in place: each of the new config's link IDs is dropped from the
            // profile's owning links, and no removal entries are built for this device.
            entity.getAuthProfile().getBelong2LinkIds().removeAll(newConfig.getLinkId());
        }
    }

    /**
     * UCL地址
     *
     * @param uclGroupBuilder
     * @param mgrOrchAuthenProfile
     * @param operation
     */
    public static void buildeUclGroupBuilder(UclGroupBuilder uclGroupBuilder,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, String operation) {
        // Starts from the builder's current groups so entries from earlier calls, such as other
        // profiles, survive the final set. For example, [g1] plus a DELETE of group 5 gives [g1,
        // remove 5].
        List<ConfigUclGroup> configUclGroups = new ArrayList<>();
        if (uclGroupBuilder.getConfigUclGroup() != null) {
            configUclGroups.addAll(uclGroupBuilder.getConfigUclGroup());
        }
        // 置空原来的UCL组
        if (DELETE.equals(operation)) {
            // Returning here skips the write-back, leaving the builder untouched. The caller has
            // already ensured getCriticalScheme() is not null.
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getUclgroup()) {
                return;
            }
            ConfigUclGroupBuilder deleteUclGroupBuilder = new ConfigUclGroupBuilder();
            deleteUclGroupBuilder.setUclGroupId(Integer.valueOf(mgrOrchAuthenProfile.getCriticalScheme()
                .getUclgroup()
                .getGroupId()));
            // A removal entry carries only the group ID; name, type and IPs are not needed to
            // delete it.
            deleteUclGroupBuilder.setOperation(OperationBase.Remove);
            configUclGroups.add(deleteUclGroupBuilder.build());
        }

        // 构建新的UCL组
        if (CREATE.equals(operation)) {
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getUclgroup()) {
                return;
            }
            // A create entry carries ID, name, type and IPs and uses Merge, so existing device
            // data is merged rather than replaced.
            ConfigUclGroupBuilder createUclGroup = new ConfigUclGroupBuilder();
            List<String> createIpList = new ArrayList<>();
            createUclGroup.setUclGroupId(Integer.valueOf(mgrOrchAuthenProfile.getCriticalScheme()
                .getUclgroup()
                .getGroupId()));
            createUclGroup.setUclGroupName(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupName());
            createUclGroup.setUclGroupType(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupType());
            createUclGroup.setOperation(OperationBase.Merge);
            // A null or empty IP collection still yields a group entry, just with an empty IP
            // list.
            if (!CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getIps())) {
                for (String ip : mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getIps()) {
                    createIpList.add(ip);
                }
            }
            createUclGroup.setIpList(createIpList);
            configUclGroups.add(createUclGroup.build());
        }
        // Replaces the builder's list with the accumulated copy. This is the only place the
        // builder is changed.
        uclGroupBuilder.setConfigUclGroup(configUclGroups);
    }

    /**
     * AclV6Builder
     *
     * @param aclV6Builder
     * @param mgrOrchAuthenProfile
     * @param operation
     * @param tenantId
     * @param deviceId
     * @throws BaseException
     */
    public static void buildeACLV6Builder(AclV6Builder aclV6Builder, MgrOrchAuthenProfile mgrOrchAuthenProfile,
        String operation, String tenantId, String deviceId) throws BaseException {
        // Despite its name, this list holds prior entries plus either the removal or the create
        // entry.
        List<ConfigAclV6> deleteAclV6List = new ArrayList<>();
        if (aclV6Builder.getConfigAclV6() != null) {
            deleteAclV6List.addAll(aclV6Builder.getConfigAclV6());
        }
        // 置空原来的acl组
        if (DELETE.equals(operation)) {
            // No IPv6 ACL on the critical scheme means nothing to remove or release, and the
            // builder is left unchanged.
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getAclv6()) {
                return;
            }
            ConfigAclV6Builder deleteAclV6 = new ConfigAclV6Builder();
            deleteAclV6.setAclId(mgrOrchAuthenProfile.getCriticalScheme().getAclv6().getAclId());
            deleteAclV6.setOperation(OperationBase.Remove);
            // The release happens after the entry is queued. If releaseAcl throws BaseException,
            // the method exits before setConfigAclV6, so the builder does not get the removal
            // entry either.
            deleteAclV6List.add(deleteAclV6.build());
            // 释放ACL6
            AclResourceSpi.releaseAcl(
                buildAllocteParam(tenantId, mgrOrchAuthenProfile.getCriticalSchemeId(), deviceId, "v6"));
        }

        // 构建新的acl组
        if (CREATE.equals(operation)) {
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getAclv6()) {
                return;
            }
            ConfigAclV6Builder createAclV6 = new ConfigAclV6Builder();
            List<IpV6List> createIpList = new ArrayList<>();
            createAclV6.setAclId(mgrOrchAuthenProfile.getCriticalScheme().getAclv6().getAclId());
            createAclV6.setOperation(OperationBase.Merge);
            // Each rule becomes one IpV6List entry copying description, destination IP,
            // destination port and protocol. Two rules give two entries. getAclRuleList() must not
            // be null.
            for (MgrOrchCriticalSchemeACLRuleEntity ruleEntity : mgrOrchAuthenProfile.getCriticalScheme()
                .getAclv6()
                .getAclRuleList()) {
                IpV6ListBuilder ipDto = new IpV6ListBuilder();
                ipDto.setDescription(ruleEntity.getDescription());
                ipDto.setDstip(ruleEntity.getDstIp());
                ipDto.setDstport(ruleEntity.getDstPort());
                ipDto.setProtocol(ruleEntity.getProtocol());
                createIpList.add(ipDto.build());
            }
            createAclV6.setIpV6List(createIpList);
            deleteAclV6List.add(createAclV6.build());
        }
        // The builder is written back only on this path. Early returns leave it as it was.
        aclV6Builder.setConfigAclV6(deleteAclV6List);
    }

    /**
     * 构建释放Acl参数
     *
     * @param tenantId       租户id
     * @param criticalSchemeId 逃生方案id
     * @param deviceId       设备id
     * @param type       v4或v6
     * @return 返回释放Acl参数
     */
    public static ReleaseNumResourceParam buildAllocteParam(String tenantId, String criticalSchemeId, String deviceId,
        String type) {
        // The release is keyed by device, tenant and critical scheme ID. Service name and source
        // type are fixed for every call.
        ReleaseNumResourceParam allocteParam = new ReleaseNumResourceParam();
        allocteParam.setNeId(deviceId);
        // "v4" maps to ADVAN_ACL and "v6" to ADVAN_ACL_V6. Any other type leaves the type unset.
        if ("v4".equals(type)) {
            allocteParam.setType(ReleaseNumResourceParam.TypeEnum.ADVAN_ACL);
        } else if ("v6".equals(type)) {
            allocteParam.setType(ReleaseNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        }
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(criticalSchemeId);
        allocteParam.setServiceName("fabricservice");
        allocteParam.setSourceType("serviceschemeacl");
        return allocteParam;
    }

    /**
     * AclV4Builder
     * @param aclV4Builder
     * @param mgrOrchAuthenProfile
     * @param operation
     * @param tenantId
     * @param deviceId
     * @throws BaseException
     */
    public static void buildeACLV4Builder(AclV4Builder aclV4Builder, MgrOrchAuthenProfile mgrOrchAuthenProfile,
        String operation, String tenantId, String deviceId) throws BaseException {
        // Same accumulate-then-write-back pattern as the IPv6 variant, but this one reads getAcl()
        // rather than getAclv6().
        List<ConfigAclV4> aclV4List = new ArrayList<>();
        if (aclV4Builder.getConfigAclV4() != null) {
            aclV4List.addAll(aclV4Builder.getConfigAclV4());
        }
        if (DELETE.equals(operation)) {
            // Nothing to remove or release without an IPv4 ACL; returning skips the write-back.
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getAcl()) {
                return;
            }
            ConfigAclV4Builder deleteAclV4 = new ConfigAclV4Builder();
            deleteAclV4.setAclId(mgrOrchAuthenProfile.getCriticalScheme().getAcl().getAclId());
            deleteAclV4.setOperation(OperationBase.Remove);
            aclV4List.add(deleteAclV4.build());
            // 释放ACL
            AclResourceSpi.releaseAcl(
                buildAllocteParam(tenantId, mgrOrchAuthenProfile.getCriticalSchemeId(), deviceId, "v4"));
        }

        if (CREATE.equals(operation)) {
            if (null == mgrOrchAuthenProfile.getCriticalScheme().getAcl()) {
                return;
            }
            ConfigAclV4Builder createAclV4 = new ConfigAclV4Builder();
            List<IpV4List> createIpList = new ArrayList<>();
            createAclV4.setAclId(mgrOrchAuthenProfile.getCriticalScheme().getAcl().getAclId());
            createAclV4.setOperation(OperationBase.Merge);
            // One IpV4List per rule with the same four fields as the IPv6 case. The rule list must
            // not be null.
            for (MgrOrchCriticalSchemeACLRuleEntity ruleEntity : mgrOrchAuthenProfile.getCriticalScheme()
                .getAcl()
                .getAclRuleList()) {
                IpV4ListBuilder ipDto = new IpV4ListBuilder();
                ipDto.setDescription(ruleEntity.getDescription());
                ipDto.setDstip(ruleEntity.getDstIp());
                ipDto.setDstport(ruleEntity.getDstPort());
                ipDto.setProtocol(ruleEntity.getProtocol());
                createIpList.add(ipDto.build());
            }
            createAclV4.setIpV4List(createIpList);
            aclV4List.add(createAclV4.build());
        }
        // Final write-back covering prior entries plus whatever this call appended.
        aclV4Builder.setConfigAclV4(aclV4List);
    }
}
