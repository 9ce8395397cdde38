/*
 * Assembles the southbound security-access configuration for one device from authentication
 * profile records. Each record is expanded into per-kind lists held in a SouthConfigLists, in one
 * of three ways: all merged, with a caller-chosen operation, or as removals that skip servers,
 * domains and schemes the new profiles still reference. The lists are then moved into an
 * AuthProfileBuilder, whose builders initAuthenProfileBuilder creates, and finally built into a
 * SecAccMgtParamBuilder for delivery. buildAllProfiles decides which profile ids are added or
 * dropped, and excuteEscapeVlan handles the critical VLANs of removed authentication profiles. The
 * class holds no state apart from its logger.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.AuthProfileBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.SouthConfigLists;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchAuthenToolUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchPortalTransUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchRadiusTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp.PortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaDomainBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfileBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入数据下发工具类.
 */
public final class MgrOrchAuthProfileModelAocBuilderUtil {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthProfileModelAocBuilderUtil.class);

    /**
     * Only static helpers are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private MgrOrchAuthProfileModelAocBuilderUtil() {

    }

    /**
     * 兜底deny vlan删除.
     *
     * @param deviceId 设备id
     * @param gid task gid
     * @param devVlans 设备vlanid
     * @param authProfileBuilder 删除模板构建器
     * @throws BaseException bisexception
     */
    public static void excuteEscapeVlan(String deviceId, String gid, Map<String, Set<Short>> devVlans,
        final AuthProfileBuilder authProfileBuilder) throws BaseException {
        // With no builder, or no authentication-profile builder inside it, there is nothing to
        // scan and the method ends without touching devVlans.
        if (null == authProfileBuilder || null == authProfileBuilder.getAcAuthenticationProfileBuilder()) {
            return;
        }

        AcAuthenticationProfileBuilder acAuthenticationProfileBuilder =
            authProfileBuilder.getAcAuthenticationProfileBuilder();
        if (null == acAuthenticationProfileBuilder) {
            return;
        }

        // An empty or missing profile list also ends the method, so the helpers below only run
        // when there are profiles to inspect.
        List<AuthenticationProfiles> authenticationProfiles =
            acAuthenticationProfileBuilder.getAuthenticationProfiles();
        if (CollectionUtil.isCollectionEmpty(authenticationProfiles)) {
            return;
        }

        // These sets gather, from profiles marked Remove that carry a RADIUS critical VLAN, the
        // VLAN ids and the profile names. Because they are sets, two removed profiles sharing VLAN
        // 100 give one VLAN entry, 100, but two names.
        Set<Short> deleteEscapeVlans = new HashSet<>();
        Set<String> deleteAuthens = new HashSet<>();
        authenticationProfiles.forEach(val -> {
            if (OperationBase.Remove.equals(val.getOperation()) && null != val.getRadiusCriticalVlan()) {
                // shortValue narrows the critical VLAN to a short so it can be compared with the
                // Set<Short> values of devVlans.
                deleteEscapeVlans.add(val.getRadiusCriticalVlan().shortValue());
                deleteAuthens.add(val.getName());
            }
        });

        // The helper receives the device VLAN map together with both sets. The emptiness check
        // that follows reads the VLAN set only after this call, so whatever the helper leaves in
        // that set decides whether the profile list is updated.
        MgrOrchAuthProfileModelAocBuilderHelper.handleDeleteEscapVlans(deviceId, gid, devVlans, deleteEscapeVlans,
            deleteAuthens);
        // With no VLANs left to handle, the authentication profiles stay exactly as built.
        if (CollectionUtil.isCollectionEmpty(deleteEscapeVlans)) {
            return;
        }

        // The authentication-profile builder is rewritten from its own profile list using the
        // remaining VLAN set.
        MgrOrchAuthProfileModelAocBuilderHelper.updateACAuthenticationProfile(acAuthenticationProfileBuilder,
            authenticationProfiles, deleteEscapeVlans);
    }

    /**
     * 将认证产品构建器中的配置设置到南向下发构建器.
     *
     * @param secAccMgtParamBuilder 下发给南向的构建器
     * @param authProfileBuilder 认证产品构建器
     */
    public static void build4SetMgtBulder(SecAccMgtParamBuilder secAccMgtParamBuilder,
        AuthProfileBuilder authProfileBuilder) {
        // A null authProfileBuilder leaves secAccMgtParamBuilder untouched. Otherwise every field
        // below is assigned, and a field gets null wherever the matching builder is absent,
        // overwriting any earlier value of that field.
        if (null != authProfileBuilder) {
            // Sets the AAA config, AAA domain, AAA portal server, authentication profile and
            // portal access template fields.
            buildPartOfMgtBuidler(secAccMgtParamBuilder, authProfileBuilder);
            secAccMgtParamBuilder.setAcRadiusAuthorizationServer(
                null == authProfileBuilder.getAcRadiusAuthorizationServerBuilder() ? null
                    : authProfileBuilder.getAcRadiusAuthorizationServerBuilder().build());
            secAccMgtParamBuilder
                .setAcRadiusServerTemplate(null == authProfileBuilder.getAcRadiusServerTemplateBuilder() ? null
                    : authProfileBuilder.getAcRadiusServerTemplateBuilder().build());
            // MAC access profiles are held as a plain list rather than a builder, so the list is
            // passed on without a build step.
            secAccMgtParamBuilder.setMacAccessProfiles(authProfileBuilder.getMacAccessProfilesList());
            // initAuthenProfileBuilder does not create the ACL, UCL group or VLAN builders, so
            // these fields stay null unless those builders were set on authProfileBuilder
            // separately.
            secAccMgtParamBuilder.setAclV4(null == authProfileBuilder.getAclv4AuthBuilder() ? null
                : authProfileBuilder.getAclv4AuthBuilder().build());
            secAccMgtParamBuilder.setAclV6(null == authProfileBuilder.getAclv6AuthBuilder() ? null
                : authProfileBuilder.getAclv6AuthBuilder().build());
            secAccMgtParamBuilder.setUclGroup(null == authProfileBuilder.getUclGroupBuilder() ? null
                : authProfileBuilder.getUclGroupBuilder().build());
            secAccMgtParamBuilder.setServiceSchemeVlan(null == authProfileBuilder.getVlanBuilder() ? null
                : authProfileBuilder.getVlanBuilder().build());
        }
    }

    /**
     * This was split out of build4SetMgtBulder and expects a non-null authProfileBuilder, which
     * its only caller checks first.
     */
    private static void buildPartOfMgtBuidler(SecAccMgtParamBuilder secAccMgtParamBuilder,
        AuthProfileBuilder authProfileBuilder) {
        secAccMgtParamBuilder.setAcAaaConfig(null == authProfileBuilder.getAcAaaConfigBuilder() ? null
            : authProfileBuilder.getAcAaaConfigBuilder().build());
        secAccMgtParamBuilder.setAcAaaDomain(null == authProfileBuilder.getAcAaaDomainBuilder() ? null
            : authProfileBuilder.getAcAaaDomainBuilder().build());
        secAccMgtParamBuilder.setAcAaaPortalServer(null == authProfileBuilder.getAcAaaPortalServerBuilder() ? null
            : authProfileBuilder.getAcAaaPortalServerBuilder().build());
        secAccMgtParamBuilder.setAcAuthenticationProfile(
            null == authProfileBuilder.getAcAuthenticationProfileBuilder() ? null
                : authProfileBuilder.getAcAuthenticationProfileBuilder().build());
        secAccMgtParamBuilder.setAcPortalAccessProfileTemp(null == authProfileBuilder.getAccessProfileTempBuilder()
            ? null
            : authProfileBuilder.getAccessProfileTempBuilder().build());
    }

    /**
     * 初始化认证产品构建器.
     *
     * @param authProfileBuilder 认证产品构建器
     */
    public static void initAuthenProfileBuilder(AuthProfileBuilder authProfileBuilder) {
        // Creates an empty builder for every kind of config that buildAuthenProfileBuilderSet
        // writes into, plus an empty MAC profile list. This must run before that method, which
        // calls methods on these builders without null checks. Any builders already present are
        // replaced.
        authProfileBuilder.setAcAaaConfigBuilder(new AcAaaConfigBuilder());
        authProfileBuilder.setAcAaaDomainBuilder(new AcAaaDomainBuilder());
        authProfileBuilder.setAcAaaPortalServerBuilder(new AcAaaPortalServerBuilder());
        authProfileBuilder.setAcAuthenticationProfileBuilder(new AcAuthenticationProfileBuilder());
        authProfileBuilder.setAccessProfileTempBuilder(new AcPortalAccessProfileTempBuilder());
        authProfileBuilder.setAcRadiusAuthorizationServerBuilder(new AcRadiusAuthorizationServerBuilder());
        authProfileBuilder.setAcRadiusServerTemplateBuilder(new AcRadiusServerTemplateBuilder());
        authProfileBuilder.setMacAccessProfilesList(new ArrayList<>());
    }

    /**
     * 构建
     * 比对旧的/新的/保持不变的.
     *
     * @param newAuthProfiles 新的认证列表
     * @param newAuthenProfileIds 输出 新的控制列表
     * @param noNeedAuthenProfileIds 输出 需要删除的认证配置
     * @param oldAuthenProfiles 旧的认证列表
     * @param commonInfo 公共信息
     */
    public static void buildAllProfiles(List<MgrOrchAuthenProfile> newAuthProfiles, Set<String> newAuthenProfileIds,
        Set<String> noNeedAuthenProfileIds, Set<String> oldAuthenProfiles, CommonInfo commonInfo) {
        // Ids of the new profiles, with duplicates collapsed. An id is treated as added when it is
        // missing from oldAuthenProfiles, and every new id is treated as added when commonInfo
        // reports a DTLS change. Old ids missing from the new set become unneeded. Example: old
        // {a,b}, new {b,c} and no DTLS change give added {c} and unneeded {a}; with a DTLS change,
        // added becomes {b,c}. Results are added to the caller's sets, not swapped in.
        Set<String> newAuthenProfiles =
            newAuthProfiles.stream().map(MgrOrchAuthenProfile::getAuthProfileId).collect(Collectors.toSet());
        // 新增的认证配置
        newAuthenProfileIds.addAll(newAuthenProfiles.stream()
            .filter(profile -> commonInfo.isDtlsChanged() || !oldAuthenProfiles.contains(profile))
            .collect(Collectors.toSet()));

        // 不再需要的认证配置
        noNeedAuthenProfileIds.addAll(oldAuthenProfiles.stream()
            .filter(profile -> !newAuthenProfiles.contains(profile))
            .collect(Collectors.toSet()));
        // Logs the old ids, the new profile ids and the ids that are no longer needed.
        log.info("oldAuthenProfiles is {},newAuthenProfileIds is {},noNeedAuthenProfileIds is {}", oldAuthenProfiles,
            newAuthenProfiles, noNeedAuthenProfileIds);
    }

    /**
     * 判断是否删除业务方案.
     *
     * @param criticalSchemeId 兜底id
     * @param newAuthProfiles 新的认证列表
     * @return boolean
     */
    public static boolean isNeedDeleteServiceScheme(String criticalSchemeId,
        List<MgrOrchAuthenProfile> newAuthProfiles) {
        // A null scheme id never asks for deletion. Otherwise the result is true only when no
        // non-null new profile has an equal critical scheme id. For "s1" and new ids "s1","s2" the
        // result is false; for only "s2", or an empty list, it is true.
        if (null != criticalSchemeId) {
            return newAuthProfiles.stream()
                .filter(val -> null != val && null != val.getCriticalSchemeId()
                    && val.getCriticalSchemeId().equals(criticalSchemeId))
                .collect(Collectors.toList())
                .size() <= 0;
        }
        return false;
    }

    /**
     * 去重.
     *
     * @param arrayList 列表
     * @return list
     */
    public static List<?> distinctList(List<?> arrayList) {
        // A null input gives an immutable empty list, not null.
        if (null == arrayList) {
            return Collections.emptyList();
        }
        // distinct compares with equals and keeps the first occurrence of each element in its
        // original order, returning a new list.
        return arrayList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * portal配置.
     *
     * @param southConfigLists 南向对象
     * @param authProfiles 认证列表
     * @param operation 操作类型
     */
    public static void configPortalAccesses(SouthConfigLists southConfigLists, List<MgrOrchAuthenProfile> authProfiles,
        OperationBase operation) {
        // Adds one portal access profile for each profile that has portal access data, tagged with
        // the given operation, to the shared portal access list, which must already exist. Nothing
        // is deduplicated here, so two profiles naming the same portal access add two entries.
        for (MgrOrchAuthenProfile authProfile : authProfiles) {
            if (authProfile.getPortalAccess() == null) {
                continue;
            }
            PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
            portalAccessProfilesBuilder.setName(authProfile.getPortalAccess().getName());
            portalAccessProfilesBuilder.setOperation(operation);
            // The nested server entry carries both the primary and the backup portal server names
            // taken from the profile's portal access.
            PortalServerBuilder portalServerBuilder = new PortalServerBuilder();
            portalServerBuilder.setPortalServer(authProfile.getPortalAccess().getPortalName());
            portalServerBuilder.setBakPortalServer(authProfile.getPortalAccess().getBackupPortalName());
            portalAccessProfilesBuilder.setPortalServer(portalServerBuilder.build());
            southConfigLists.getPortalAccessProfiles().add(portalAccessProfilesBuilder.build());
        }
    }

    /**
     * 将清单构建到认证产品的构建器中.
     *
     * @param authProfileBuilderSet 认证对象
     * @param southConfigLists 南向对象
     */
    public static void buildAuthenProfileBuilderSet(AuthProfileBuilder authProfileBuilderSet,
        SouthConfigLists southConfigLists) {
        // Copies each SouthConfigLists list onto its matching builder inside
        // authProfileBuilderSet. It relies on the builders that initAuthenProfileBuilder creates,
        // since no getter result here is checked for null.
        authProfileBuilderSet.getAcAaaConfigBuilder().setAccountingScheme(southConfigLists.getAccountingSchemes());
        authProfileBuilderSet.getAcAaaConfigBuilder()
            .setAuthenticationScheme(southConfigLists.getAuthenticationSchemes());
        authProfileBuilderSet.getAcAaaConfigBuilder().setServiceScheme(southConfigLists.getServiceSchemes());
        authProfileBuilderSet.getAcAaaPortalServerBuilder().setAaaPortalServers(southConfigLists.getAaaPortalServers());
        authProfileBuilderSet.getAcAaaDomainBuilder().setAaaDomains(southConfigLists.getAaaDomains());
        authProfileBuilderSet.getAcAuthenticationProfileBuilder()
            .setAuthenticationProfiles(southConfigLists.getAuthenticationProfiles());
        authProfileBuilderSet.getAccessProfileTempBuilder()
            .setPortalAccessProfiles(southConfigLists.getPortalAccessProfiles());
        authProfileBuilderSet.getAcRadiusAuthorizationServerBuilder()
            .setRadiusAuthorizationServers(southConfigLists.getRadiusAuthorizationServers());
        authProfileBuilderSet.getAcRadiusServerTemplateBuilder()
            .setRadiusServerTemplates(southConfigLists.getRadiusServerTemplates());
        // The MAC profile list from southConfigLists replaces the empty list set up at init.
        authProfileBuilderSet.setMacAccessProfilesList(southConfigLists.getMacAccessProfiles());
    }

    /**
     * 构建落库认证控制数据.
     *
     * @param entity 安全接入控制配置对象
     * @param newConfig 新的配置对象
     */
    public static void buildEntity4Authen(MgrSecuAccNetConfigEntity entity, MgrOrchAuthProfileModel newConfig) {
        // Wraps the new profile list and its link id in a fresh entity and attaches it to the
        // config entity, replacing any auth profile entity it held before.
        MgrOrchAuthProfileEntity authProfileEntity = new MgrOrchAuthProfileEntity();
        authProfileEntity.setAuthProfiles(newConfig.getAuthProfile());
        authProfileEntity.setBelong2LinkIds(newConfig.getLinkId());
        entity.setAuthProfile(authProfileEntity);
    }

    /**
     * ac 认证策略配置
     *
     * @param southConfigLists 南向对象
     * @param authProfiles 新的认证配置清单
     * @param operation 操作类型
     * @param commonInfo 公共信息
     */
    public static void configAuthenProfiles(SouthConfigLists southConfigLists, List<MgrOrchAuthenProfile> authProfiles,
        OperationBase operation, CommonInfo commonInfo) {
        // For each profile, entries carrying the caller's operation are appended to the per-kind
        // lists: primary and backup portal servers (DTLS flag from commonInfo), RADIUS templates
        // with accounting and authentication schemes, service scheme, AAA domain, authentication
        // profile, authorization servers and MAC access profiles. Unlike buildNewAuthenProfiles,
        // no portal access profiles are added here.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : authProfiles) {
            MgrOrchPortalTransUtil.buildPortalServer(southConfigLists.getAaaPortalServers(), mgrOrchAuthenProfile,
                commonInfo.isEnableDtls(), operation);
            MgrOrchPortalTransUtil.buildBackupPortalServer(southConfigLists.getAaaPortalServers(),
                mgrOrchAuthenProfile, commonInfo.isEnableDtls(), operation);
            // A single call fills three lists at once: the RADIUS server templates, the accounting
            // schemes and the authentication schemes.
            MgrOrchRadiusTransUtil.buildRadiusServer(southConfigLists.getRadiusServerTemplates(),
                southConfigLists.getAccountingSchemes(), southConfigLists.getAuthenticationSchemes(),
                mgrOrchAuthenProfile, operation);
            MgrOrchAuthenToolUtil.buildServiceScheme(southConfigLists.getServiceSchemes(), mgrOrchAuthenProfile,
                operation);
            MgrOrchRadiusTransUtil.buildAaaConfig(southConfigLists.getAaaDomains(), mgrOrchAuthenProfile, operation);
            MgrOrchAuthenToolUtil.buildAuthProfile(southConfigLists.getAuthenticationProfiles(), mgrOrchAuthenProfile,
                operation);
            MgrOrchAuthenToolUtil.buildAuthorServers(southConfigLists.getRadiusAuthorizationServers(),
                mgrOrchAuthenProfile, operation);
            MgrOrchAuthenToolUtil.buildMacAccessProfiles(southConfigLists.getMacAccessProfiles(), mgrOrchAuthenProfile,
                operation);
        }
    }

    /**
     * 构建新认证配置.
     *
     * @param newAuthProfiles 新的认证配置清单
     * @param enableDtls 是否启用dtls
     * @param southConfigLists 南向对象
     */
    public static void buildNewAuthenProfiles(List<MgrOrchAuthenProfile> newAuthProfiles, boolean enableDtls,
        SouthConfigLists southConfigLists) {
        // Makes the same per-kind calls as configAuthenProfiles, but with Merge fixed as the
        // operation and the DTLS flag passed in directly rather than read from commonInfo.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : newAuthProfiles) {
            MgrOrchPortalTransUtil.buildPortalServer(southConfigLists.getAaaPortalServers(), mgrOrchAuthenProfile,
                enableDtls, OperationBase.Merge);
            MgrOrchPortalTransUtil.buildBackupPortalServer(southConfigLists.getAaaPortalServers(),
                mgrOrchAuthenProfile, enableDtls, OperationBase.Merge);
            MgrOrchRadiusTransUtil.buildRadiusServer(southConfigLists.getRadiusServerTemplates(),
                southConfigLists.getAccountingSchemes(), southConfigLists.getAuthenticationSchemes(),
                mgrOrchAuthenProfile, OperationBase.Merge);
            MgrOrchAuthenToolUtil.buildServiceScheme(southConfigLists.getServiceSchemes(), mgrOrchAuthenProfile,
                OperationBase.Merge);
            MgrOrchAuthenToolUtil.buildAuthProfile(southConfigLists.getAuthenticationProfiles(), mgrOrchAuthenProfile,
                OperationBase.Merge);
            MgrOrchAuthenToolUtil.buildAuthorServers(southConfigLists.getRadiusAuthorizationServers(),
                mgrOrchAuthenProfile, OperationBase.Merge);
            MgrOrchRadiusTransUtil.buildAaaConfig(southConfigLists.getAaaDomains(), mgrOrchAuthenProfile,
                OperationBase.Merge);
            MgrOrchAuthenToolUtil.buildMacAccessProfiles(southConfigLists.getMacAccessProfiles(), mgrOrchAuthenProfile,
                OperationBase.Merge);
        }
        // Portal access profiles are appended once, after the loop, for the whole list and also
        // with Merge.
        configPortalAccesses(southConfigLists, newAuthProfiles, OperationBase.Merge);
    }

    /**
     * 构建需要删除的配置清单
     * 此处要加上判断条件如果新的数据也依赖，不处理即可
     *
     * @param newAuthProfiles 新的认证配置清单
     * @param southConfigLists 南向对象
     * @param removeAuthenProfiles 需要删除的认证配置清单
     */
    public static void buildOldOrNewAuthenProfile(List<MgrOrchAuthenProfile> newAuthProfiles,
        SouthConfigLists southConfigLists, List<MgrOrchAuthenProfile> removeAuthenProfiles) {
        // For each removed profile, each shared resource (portal server, backup portal server,
        // RADIUS server, domain, service scheme, authorization servers) gets a Remove entry only
        // when the helper check reports that no new profile still needs it. This way a server kept
        // by a new profile survives. Entries owned by the profile itself are removed
        // unconditionally.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : removeAuthenProfiles) {
            if (MgrOrchAuthProfileModelAocBuilderHelper.isNeedDeletePortal(mgrOrchAuthenProfile.getPortalServer(),
                newAuthProfiles)) {
                // Removal entries are always built with DTLS disabled, whatever the current DTLS
                // setting is.
                MgrOrchPortalTransUtil.buildPortalServer(southConfigLists.getAaaPortalServers(), mgrOrchAuthenProfile,
                    false, OperationBase.Remove);
            }
            if (MgrOrchAuthProfileModelAocBuilderHelper.isNeedDeletePortal(mgrOrchAuthenProfile.getBackUpPortalServer(),
                newAuthProfiles)) {
                MgrOrchPortalTransUtil.buildBackupPortalServer(southConfigLists.getAaaPortalServers(),
                    mgrOrchAuthenProfile, false, OperationBase.Remove);
            }
            // A RADIUS removal also adds Remove entries to the accounting and authentication
            // scheme lists, through the same three-list call used when merging.
            if (MgrOrchAuthProfileModelAocBuilderHelper.isNeedDeleteRadius(mgrOrchAuthenProfile.getRadiusServer(),
                newAuthProfiles)) {
                MgrOrchRadiusTransUtil.buildRadiusServer(southConfigLists.getRadiusServerTemplates(),
                    southConfigLists.getAccountingSchemes(), southConfigLists.getAuthenticationSchemes(),
                    mgrOrchAuthenProfile, OperationBase.Remove);
            }
            if (MgrOrchAuthProfileModelAocBuilderHelper.isNeedDeleteDomamin(mgrOrchAuthenProfile.getDomain(),
                newAuthProfiles)) {
                MgrOrchRadiusTransUtil.buildAaaConfig(southConfigLists.getAaaDomains(), mgrOrchAuthenProfile,
                    OperationBase.Remove);
            }
            // This reuses isNeedDeleteServiceScheme, so a removed profile without a critical
            // scheme id never removes a service scheme.
            if (isNeedDeleteServiceScheme(mgrOrchAuthenProfile.getCriticalSchemeId(), newAuthProfiles)) {
                MgrOrchAuthenToolUtil.buildServiceScheme(southConfigLists.getServiceSchemes(), mgrOrchAuthenProfile,
                    OperationBase.Remove);
            }
            // The authentication profile and the MAC access profiles belong to the removed profile
            // alone, so they are removed without any check.
            MgrOrchAuthenToolUtil.buildAuthProfile(southConfigLists.getAuthenticationProfiles(), mgrOrchAuthenProfile,
                OperationBase.Remove);
            MgrOrchAuthenToolUtil.buildMacAccessProfiles(southConfigLists.getMacAccessProfiles(), mgrOrchAuthenProfile,
                OperationBase.Remove);
            // Authorization servers are filtered one by one. build4DeleteAuthor takes the removed
            // profile's servers and the new profiles, and Remove entries are added only when its
            // result is non-empty.
            if (!CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getAuthorServers())) {
                List<MgrOrchAuthorServer> deleteAuthorServer =
                    MgrOrchAuthProfileModelAocBuilderHelper.build4DeleteAuthor(mgrOrchAuthenProfile.getAuthorServers(),
                        newAuthProfiles);
                if (!CollectionUtil.isCollectionEmpty(deleteAuthorServer)) {
                    MgrOrchAuthProfileModelAocBuilderHelper.buildAuthorServers(
                        southConfigLists.getRadiusAuthorizationServers(), deleteAuthorServer, OperationBase.Remove);
                }
            }
        }
    }
}
