/*
 * Turns one profile-change message into the update input sent to access devices.
 * buildUpdateAllProfile first converts every changed template into its model. It then resolves the
 * affected device ids from the one changed profile, refreshes the related caches, and builds
 * per-device entries with a service id, VPN profile data and ACL numbers. Finally it hands the
 * builder to a device-type adapter. The builder, the device id set and the device-to-profile map
 * are created in buildUpdateAllProfile and passed by reference to the helpers, which fill them in
 * place. The profile models and tenant id must be set first, because the cache and device steps
 * read them back from the builder.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.netfabric.service.devicemodeladapter.DeviceTypeAdapterUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ProfilesChangeModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchServiceUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.BuildNetFabricModelForPortalServer;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.BuildNetFabricModelForRadiusServer;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchModelBuilderUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.ProfileRelUtil;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.campus.profile.client.model.AuthorServerDto;
import com.huawei.campus.profile.common.dmq.AuthenticationProfileMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.BackupPortalServerParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfosBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNumBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a singleton; it keeps no per-call instance state, so each call to
 * buildUpdateAllProfile works only on the builder, set and maps it creates itself.
 */
public enum SecuAccDmqProcess {
    /**
     * 单例
     * */
    INSTANCE;
    private static final Logger LOG = LoggerFactory.getLogger(SecuAccDmqProcess.class);
    /**
     * Relation-type keys passed to ProfileRelUtil to look up the devices bound to a profile of
     * that kind; each branch of refreshDevMapProfile uses the key that matches the profile it
     * handles.
     */
    private static final String AUTHEN_PROFILE = "Authen_Profile";
    private static final String RADIUS_SERVER = "Radius_Server";
    private static final String ESCAPACE = "escape";
    private static final String PORTAL_SERVER = "Portal_Server";
    private static final String SECURITY_GROUP = "security_group";
    private static final GlobalFreeRuleDao GLOBAL_FREE_RULE_DAO = new GlobalFreeRuleDao();

    /**
     * 根据模板变更构造模板数据、关联设备列表及设备信息，生成下发的更新输入
     * @param portalModifyModel 模板变更模型
     * @return 经过设备能力适配后的更新输入
     * @throws BaseException 异常
     */
    public MgrOrchUpdateProfileServerInput buildUpdateAllProfile(ProfilesChangeModel portalModifyModel)
        throws BaseException {
        // Accumulates every part of the update; helpers set fields on it, and later steps read
        // them back from it, such as the tenant id and the authentication profile model.
        MgrOrchUpdateProfileServerInputBuilder mrOrchUpdateProfileServerInput =
            new MgrOrchUpdateProfileServerInputBuilder();
        //构造所有模板数据
        buildProfileInfo(portalModifyModel, mrOrchUpdateProfileServerInput);
        //收集所有设备列表，保证设备不重复
        Set<String> deviceIds = new HashSet<>();
        // Maps each affected device id to the RADIUS or portal profile ids whose server data
        // getProfileVpn later builds for that device; it stays empty unless the change is to an
        // authentication, portal or RADIUS profile.
        Map<String, List<String>> devMapProfileId = new HashMap<>();
        //内置radius
        Map<String, List<String>> radiusIdMapDevIds = new HashMap<>();
        //内置portal
        Map<String, List<String>> portalIdMapDevIds = new HashMap<>();
        //构造devicelist
        refreshDevMapProfile(portalModifyModel, deviceIds, devMapProfileId, radiusIdMapDevIds, portalIdMapDevIds);
        //处理认证模板变更缓存
        if (null != mrOrchUpdateProfileServerInput.getAuthenProfileForUpdateInfo()) {
            // Runs only when an authentication profile model was built, that is when the message
            // carried one, and it needs deviceIds already filled by refreshDevMapProfile. If the
            // profile query returned a null first entry, the model is empty and the profile id
            // passed here is null.
            MgrOrchServiceUtil.updateAuthenProfileChangedCache(deviceIds, mrOrchUpdateProfileServerInput
                .getAuthenProfileForUpdateInfo().getAuthProfileId(), mrOrchUpdateProfileServerInput.getTenantId());
        }

        // Only RADIUS templates whose type tag is true and portal templates with the built-in
        // server enabled put entries into these maps, so the cache update is skipped for every
        // other kind of change.
        if (!CollectionUtil.isMapEmpty(radiusIdMapDevIds) || !CollectionUtil.isMapEmpty(portalIdMapDevIds)) {
            MgrOrchServiceUtil.updateRadiusOrPortalCache(radiusIdMapDevIds, portalIdMapDevIds,
                mrOrchUpdateProfileServerInput.getTenantId());
        }
        // The list is copied from a HashSet, so it holds no duplicate ids and its order is
        // unspecified.
        mrOrchUpdateProfileServerInput.setUpdateDeviceIds(deviceIds.stream().collect(Collectors.toList()));
        //为接口设置设备及fabricId
        build4FabricIdAndDevId(deviceIds, mrOrchUpdateProfileServerInput, devMapProfileId, portalModifyModel,
            mrOrchUpdateProfileServerInput.getAuthenProfileForUpdateInfo());
        //处理全局免认证模板
        SecuAccDmqGlobalFreeRuleEntityProcess.updateGlobalFreeRuleEntityAndEdgeDevRelation(portalModifyModel
            .getGlobalFreeRuleProfileInfo());
        //按设备类型进行能力适配，并记录设备状态原因
        Map<String, String> devMapReason = new HashMap<>();
        // The same map object is handed to the adapter below, so any reason it records per device
        // is visible through the model without copying it back.
        portalModifyModel.setDevMapReason(devMapReason);
        // The adapter's result, not the builder, is what gets returned; the success list on the
        // next line is still read from the builder's device id list.
        MgrOrchUpdateProfileServerInput mgrOrchUpdateProfileServerInput = DeviceTypeAdapterUtil
            .checkDeviceTypeAndRecordDeviceState(mrOrchUpdateProfileServerInput, devMapReason);

        // 处理成功设备
        portalModifyModel.setSucessDevs(mrOrchUpdateProfileServerInput.getUpdateDeviceIds());
        return mgrOrchUpdateProfileServerInput;
    }

    /**
     * Fills every template part of the builder from the message; each converter receives its
     * template whether or not the message set it, and of these only buildAuthenServer is shown
     * turning a missing template into null.
     */
    private void buildProfileInfo(ProfilesChangeModel portalModifyModel,
        MgrOrchUpdateProfileServerInputBuilder mrOrchUpdateProfileServerInput) throws BaseException {
        //构造portal模板
        mrOrchUpdateProfileServerInput.setPortalServerTemplateInfo(BuildNetFabricModelForPortalServer
            .buildPortalServer(portalModifyModel.getPortalTemplate()));
        //构造radius模板
        mrOrchUpdateProfileServerInput.setRadiusServerInfo(BuildNetFabricModelForRadiusServer
            .buildRadiusServer(portalModifyModel.getRadiusTemplate()));
        //构造认证模板
        mrOrchUpdateProfileServerInput.setAuthenProfileForUpdateInfo(buildAuthenServer(portalModifyModel
            .getAuthenProfile()));
        //构造逃生策略
        mrOrchUpdateProfileServerInput.setCriticalProfileInfo(SecuAccDmqProcessUtil.buildCriticalProfileInfo(
            portalModifyModel.getEscapeProfileInfo()));
        //构造安全组
        mrOrchUpdateProfileServerInput.setSecurityGroupInfo(SecuAccDmqProcessUtil.buildSecurityGrpInfo(
            portalModifyModel.getSecurityGroupProfileInfo()));
        // 构造acl模板变更信息
        mrOrchUpdateProfileServerInput.setAclTemplateInfo(SecuAccDmqAclTemplateDataProcess.buildAclTemplateInfo(
                portalModifyModel.getAclProfileInfo()));
        // Must run before buildUpdateAllProfile reads the tenant id back from the builder for the
        // cache updates and the global free-rule ACL handling.
        build4TenantId(mrOrchUpdateProfileServerInput, portalModifyModel);

        // 构造免认证模板信息
        mrOrchUpdateProfileServerInput.setGlobalFreeRuleTemplateInfo(
                SecuAccDmqGlobalFreeRuleDataProcess.buildGlobalFreeRuleTemplateInfo(
                portalModifyModel.getGlobalFreeRuleProfileInfo())
        );
    }

    /**
     * 认证模板构造函数
     * @param authenProfileInfo 认证模板dmq模型
     * @return 认证模板变更模型
     * @throws BaseException 异常
     */
    private AuthenProfileForUpdateInfo buildAuthenServer(AuthenticationProfileMsg.AuthenticationProfileInfo
        authenProfileInfo) throws BaseException {
        // A message without an authentication profile leaves that field unset, which makes
        // buildUpdateAllProfile skip the authentication cache update and makes
        // buildAcl4AuthenUpdate skip every device.
        if (null == authenProfileInfo) {
            return null;
        }

        // 查询当前的认证模板数据
        AuthenticationProfileResponse authenticationProfileResponse =
            AuthenServiceSpi.queryAuthProfileByIds(Arrays.asList(authenProfileInfo.getId()));
        // Queries by the single id from the message and uses only the first returned entry.
        AuthenticationProfileDto authenProfile = authenticationProfileResponse.getData().get(0);
        AuthenProfileForUpdateInfoBuilder authenProfileForUpdateInfoBuilder = new AuthenProfileForUpdateInfoBuilder();
        // A null entry yields an empty model rather than null, so the caller still treats the
        // authentication profile as changed.
        if (null == authenProfile) {
            return authenProfileForUpdateInfoBuilder.build();
        }
        authenProfileForUpdateInfoBuilder.setAuthorServers(buildAuthor(authenProfile.getAuthorServers()));
        authenProfileForUpdateInfoBuilder.setAuthProfileId(authenProfile.getId());
        authenProfileForUpdateInfoBuilder.setAuthProfileName(authenProfile.getName());
        authenProfileForUpdateInfoBuilder.setDomain(authenProfile.getDomain());
        authenProfileForUpdateInfoBuilder.setDot1xEnable(authenProfile.getDot1xEnable());
        authenProfileForUpdateInfoBuilder.setMacEnable(authenProfile.getMacAuthenEnable());
        authenProfileForUpdateInfoBuilder.setPortalEnable(authenProfile.getPortalEnable());
        authenProfileForUpdateInfoBuilder.setVoiceAuthEnable(authenProfile.getVoiceAuthEnable());
        authenProfileForUpdateInfoBuilder.setMacBypassAuth(authenProfile.getMacBypassAuth());
        authenProfileForUpdateInfoBuilder.setRedirectUrlEnable(authenProfile.getRedirectUrlEnable());
        authenProfileForUpdateInfoBuilder.setMacProtocol(authenProfile.getMacProtocol());

        // Portal server parameters are resolved from the stored portal profile only when portal
        // authentication is enabled; otherwise both the primary and backup portal fields stay
        // unset.
        if (authenProfileForUpdateInfoBuilder.isPortalEnable()) {
            authenProfileForUpdateInfoBuilder.setPortalServerParam(MgrOrchModelBuilderUtil.change2PortalServer(
                authenProfile.getTenantId(), null, null, authenProfile.getPortalProfileId()));
            // 配置了备用PortalServer信息，配置备用PortalServer信息
            if (!StringUtil.isStringEmpty(authenProfile.getBackupPortalProfileId())) {
                // The backup portal is resolved the same way as the primary one and then copied
                // into the backup parameter type through that builder's copy constructor.
                PortalServer portalServer = MgrOrchModelBuilderUtil.change2PortalServer(authenProfile.getTenantId(),
                        null, null, authenProfile.getBackupPortalProfileId());
                authenProfileForUpdateInfoBuilder.setBackupPortalServerParam(new BackupPortalServerParamBuilder(
                        portalServer).build());
            }
        }

        authenProfileForUpdateInfoBuilder.setEnableIpv6(authenProfile.getEnableIpv6());
        authenProfileForUpdateInfoBuilder.setAuthModel(authenProfile.getAuthModel());

        authenProfileForUpdateInfoBuilder.setCriticalRadiusEnable(authenProfile.getCriticalRadiusEnable());
        // The RADIUS server parameter is always resolved, whether or not the portal or critical
        // settings apply.
        authenProfileForUpdateInfoBuilder.setRadiusServerParam(MgrOrchModelBuilderUtil.change2RadiusServer(
            authenProfile.getTenantId(), null, null, authenProfile.getRadiusProfileId()));

        // 配置逃生信息
        buildCriticalInfo(authenProfile, authenProfileForUpdateInfoBuilder);

        authenProfileForUpdateInfoBuilder.setMacReauth(authenProfile.getMacReauth());
        authenProfileForUpdateInfoBuilder.setMacReauthTime(authenProfile.getMacReauthTime());
        return authenProfileForUpdateInfoBuilder.build();
    }

    /**
     * Copies escape settings only when critical RADIUS is explicitly true; a null or false flag
     * leaves every critical field unset, including the service scheme that buildAcl4AuthenUpdate
     * checks later.
     */
    private void buildCriticalInfo(AuthenticationProfileDto authenProfile,
        AuthenProfileForUpdateInfoBuilder authenProfileForUpdateInfoBuilder) throws BaseException {
        if (null != authenProfile.getCriticalRadiusEnable() && authenProfile.getCriticalRadiusEnable()) {
            authenProfileForUpdateInfoBuilder.setCriticalModel(authenProfile.getCriticalModel());
            authenProfileForUpdateInfoBuilder.setCriticalRadiusRetry(authenProfile.getCriticalRadiusRetry());
            // A user VLAN of null or 0 is sent as null, so 0 is never pushed to devices; for
            // example 0 becomes null while 100 stays 100.
            authenProfileForUpdateInfoBuilder.setCriticalRadiusUserVlan(null == authenProfile
                .getCriticalRadiusUserVlan() || 0 == authenProfile.getCriticalRadiusUserVlan() ? null : authenProfile
                .getCriticalRadiusUserVlan());

            // The service scheme is resolved only when a scheme id is set; without it no escape
            // ACL numbers are allocated for the devices.
            if (StringUtil.isNotEmpty(authenProfile.getCriticalSchemeId())) {
                authenProfileForUpdateInfoBuilder.setCriticalSchemeId(authenProfile.getCriticalSchemeId());
                authenProfileForUpdateInfoBuilder.setServiceSchemeParam(MgrOrchModelBuilderUtil.change2ServiceScheme(
                    authenProfile.getTenantId(), authenProfile.getCriticalSchemeId(), null));
            }
        }
    }

    /**
     * Resolves the affected devices from exactly one changed profile, chosen in the order
     * authentication, portal, RADIUS, escape, security group, ACL, global free rule; any later
     * profile in the message is ignored here. This order differs from build4TenantId, so when both
     * an escape and an authentication profile are present the devices come from the authentication
     * profile and the tenant from the escape profile. Only the first three branches fill
     * devMapProfileId.
     */
    private void refreshDevMapProfile(ProfilesChangeModel portalModifyModel, Set<String> deviceIds, Map<String, List<
        String>> devMapProfileId, Map<String, List<String>> radius, Map<String, List<String>> portal)
        throws BaseException {
        if (portalModifyModel.getAuthenProfile() != null) {
            refreshAuthenProfileDevMap(portalModifyModel, deviceIds, devMapProfileId);
        } else if (portalModifyModel.getPortalTemplate() != null) {
            refreshPortalProfileDevMap(portalModifyModel, deviceIds, devMapProfileId,portal);
        } else if (portalModifyModel.getRadiusTemplate() != null) {
            refreshRadiusProfileDevMap(portalModifyModel, deviceIds, devMapProfileId,radius);
        } else if (portalModifyModel.getEscapeProfileInfo() != null) {
            // Escape, security group, ACL and free-rule changes only add device ids; they leave
            // devMapProfileId and both built-in cache maps empty.
            deviceIds.addAll(ProfileRelUtil.getDeviceIdsForProfileViaProfileRel(ESCAPACE, portalModifyModel
                .getEscapeProfileInfo().getId()));
        } else if (portalModifyModel.getSecurityGroupProfileInfo() != null) {
            deviceIds.addAll(ProfileRelUtil.getDeviceIdsForProfileViaProfileRel(SECURITY_GROUP, portalModifyModel
                .getSecurityGroupProfileInfo().getId()));
        } else if (portalModifyModel.getAclProfileInfo() != null) {
            deviceIds.addAll(SecuAccDmqProcessUtil.getAclTemplateUsedDevices(portalModifyModel.getAclProfileInfo()
                    .getAclType(), portalModifyModel.getAclProfileInfo().getId()));
        } else if (portalModifyModel.getGlobalFreeRuleProfileInfo() != null) {
            Set<String> devices =
                    SecuAccDmqGlobalFreeRuleDataProcess.getConfigDevices(portalModifyModel
                            .getGlobalFreeRuleProfileInfo());
            // A null device set from the global free-rule lookup is treated as empty.
            deviceIds.addAll(devices == null ? Collections.emptyList() : devices);
        }
        LOG.info("deviceIds are {} and map is {} ", deviceIds, devMapProfileId);
    }

    /**
     * Records all devices bound to the RADIUS template as needing that template's server data; the
     * same device list also goes into the built-in RADIUS cache map when the template's type tag
     * is true.
     */
    private void refreshRadiusProfileDevMap(ProfilesChangeModel portalModifyModel, Set<String> deviceIds, Map<String,
        List<String>> devMapProfileId,Map<String, List<String>> radius) throws BaseException {
        List<String> deviceIdsForRadius = ProfileRelUtil.getDeviceIdsForProfileViaProfileRel(RADIUS_SERVER,
            portalModifyModel.getRadiusTemplate().getId());
        deviceIds.addAll(deviceIdsForRadius);
        if(portalModifyModel.getRadiusTemplate().getRadiusServerTypeTag()){
            radius.put(portalModifyModel.getRadiusTemplate().getId(),deviceIdsForRadius);
        }
        // One list instance is shared as the value for every device, so changing it through any
        // key changes it for all of them.
        List<String> radiusOrPortal = new ArrayList<>();
        radiusOrPortal.add(portalModifyModel.getRadiusTemplate().getId());
        // deviceIds holds only this profile's devices, because refreshDevMapProfile runs a single
        // branch on a fresh set.
        for (String deviceId : deviceIds) {
            devMapProfileId.put(deviceId, radiusOrPortal);
        }
    }

    /**
     * Works like the RADIUS case but for a portal template; the device list goes into the built-in
     * portal cache map when the template's built-in server is enabled.
     */
    private void refreshPortalProfileDevMap(ProfilesChangeModel portalModifyModel, Set<String> deviceIds, Map<String,
        List<String>> devMapProfileId,Map<String, List<String>> portal) throws BaseException {
        List<String> deviceIdsForPortal = ProfileRelUtil.getDeviceIdsForProfileViaProfileRel(PORTAL_SERVER,
            portalModifyModel.getPortalTemplate().getId());
        deviceIds.addAll(deviceIdsForPortal);
        if(portalModifyModel.getPortalTemplate().getBuiltInServerEnable()){
            portal.put(portalModifyModel.getPortalTemplate().getId(),deviceIdsForPortal);
        }
        List<String> radiusOrPortal = new ArrayList<>();
        radiusOrPortal.add(portalModifyModel.getPortalTemplate().getId());
        for (String deviceId : deviceIds) {
            devMapProfileId.put(deviceId, radiusOrPortal);
        }
    }

    /**
     * Each device bound to the authentication profile gets the profile's RADIUS id followed by its
     * portal id. For example, RADIUS "r1" and portal "p1" give ["r1", "p1"], and no portal id
     * gives ["r1"]. The RADIUS id is added even when it is null.
     */
    private void refreshAuthenProfileDevMap(ProfilesChangeModel portalModifyModel, Set<String> deviceIds, Map<String,
        List<String>> devMapProfileId) throws BaseException {
        deviceIds.addAll(ProfileRelUtil.getDeviceIdsForProfileViaProfileRel(AUTHEN_PROFILE, portalModifyModel
            .getAuthenProfile().getId()));
        List<String> radiusOrPortal = new ArrayList<>();
        radiusOrPortal.add(portalModifyModel.getAuthenProfile().getRadiusProfileId());
        if (null != portalModifyModel.getAuthenProfile().getPortalProfileId()) {
            radiusOrPortal.add(portalModifyModel.getAuthenProfile().getPortalProfileId());
        }
        for (String deviceId : deviceIds) {
            devMapProfileId.put(deviceId, radiusOrPortal);
        }
    }

    /**
     * Builds one device entry for each stored access device that has both an edge device id and a
     * fabric id. Other devices are left out of the entry list but stay in the update device id
     * list. When the lookup returns no records, the entry list is not set at all.
     */
    private void build4FabricIdAndDevId(Set<String> deviceIds, MgrOrchUpdateProfileServerInputBuilder
        mrOrchUpdateProfileServerInput, Map<String, List<String>> devMapProfile, ProfilesChangeModel
        portalModifyModel, AuthenProfileForUpdateInfo authenProfileForUpdateInfo) throws BaseException {
        AccessDevDao accessDevDao = new AccessDevDao();
        List<AccessDevEntity> accessDevEntities = accessDevDao.queryByIds(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            List<UpdateDeviceInfos> updateDevInfos = new ArrayList<UpdateDeviceInfos>();
            for (AccessDevEntity accessDevEntity : accessDevEntities) {
                if (null != accessDevEntity.getEdgeDevId() && null != accessDevEntity.getFabricId()) {
                    UpdateDeviceInfosBuilder updateDeviceInfosBuilder = new UpdateDeviceInfosBuilder();
                    updateDeviceInfosBuilder.setDeviceId(accessDevEntity.getAccessDevId());
                    // The service id is the edge device id and the fabric id joined with no
                    // separator, e.g. "edge1" and "fab1" give "edge1fab1".
                    updateDeviceInfosBuilder.setServiceId(
                        accessDevEntity.getEdgeDevId() + accessDevEntity.getFabricId());
                    updateDeviceInfosBuilder.setFabricId(accessDevEntity.getFabricId());
                    // Looks devMapProfile up by access device id, so the VPN data follows the
                    // profile ids that refreshDevMapProfile recorded.
                    updateDeviceInfosBuilder.setProfileVpn(getProfileVpn(accessDevEntity.getFabricId(),
                        accessDevEntity.getAccessDevId(), devMapProfile));

                    // The escape and authentication steps run in this order on the same builder;
                    // if both set the device ACL numbers, the later call's value is the one kept.
                    buildAcl4EscapProfile(portalModifyModel, accessDevEntity, updateDeviceInfosBuilder);
                    buildAcl4AuthenUpdate(portalModifyModel, authenProfileForUpdateInfo, accessDevEntity,
                        updateDeviceInfosBuilder);
                    // The tenant id read here is the one build4TenantId set while the templates
                    // were built.
                    SecuAccDmqGlobalFreeRuleProcess.INSTANCE.handleGlobalFreeRuleAclResource(accessDevEntity,
                            portalModifyModel, updateDeviceInfosBuilder,
                            mrOrchUpdateProfileServerInput.getTenantId());
                    updateDevInfos.add(updateDeviceInfosBuilder.build());
                }
            }
            mrOrchUpdateProfileServerInput.setUpdateDeviceInfos(updateDevInfos);
        }
    }

    /**
     * Applies only when the message carries an escape profile. A V4 or V6 ACL number is allocated
     * per device only when the profile has rules of that IP version, and the escape profile id
     * serves as the service scheme id. With both rule lists empty, the entry still carries the
     * scheme id but no ACL numbers.
     */
    private void buildAcl4EscapProfile(ProfilesChangeModel portalModifyModel, AccessDevEntity accessDevEntity,
        UpdateDeviceInfosBuilder updateDeviceInfosBuilder) throws BaseException {
        if (null != portalModifyModel.getEscapeProfileInfo()) {
            DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
            if (!CollectionUtil.isCollectionEmpty(portalModifyModel.getEscapeProfileInfo()
                .getIpv4RuleContentEntityList())) {
                deviceAclNumBuilder.setAclV4Id(MgrOrchModelBuilderUtil.getACLNumResource(portalModifyModel
                        .getEscapeProfileInfo().getTenantId(), accessDevEntity.getAccessDevId(), portalModifyModel
                    .getEscapeProfileInfo().getId(), "V4"));
            }
            if (!CollectionUtil.isCollectionEmpty(portalModifyModel.getEscapeProfileInfo()
                .getIpv6RuleContentEntityList())) {
                deviceAclNumBuilder.setAclV6Id(MgrOrchModelBuilderUtil.getACLNumResource(portalModifyModel
                        .getEscapeProfileInfo().getTenantId(), accessDevEntity.getAccessDevId(), portalModifyModel
                    .getEscapeProfileInfo().getId(), "V6"));
            }
            deviceAclNumBuilder.setServiceSchemeId(portalModifyModel.getEscapeProfileInfo().getId());
            updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
        }
    }

    private void buildAcl4AuthenUpdate(ProfilesChangeModel portalModifyModel, AuthenProfileForUpdateInfo
        authenProfileForUpdateInfo, AccessDevEntity accessDevEntity, UpdateDeviceInfosBuilder
        updateDeviceInfosBuilder) throws BaseException {
        // Applies only when buildAuthenServer resolved a critical service scheme, which needs
        // critical RADIUS enabled and a scheme id set.
        if (null != authenProfileForUpdateInfo && null != authenProfileForUpdateInfo.getServiceSchemeParam()) {
            // 配置逃生策略ACL信息
            DeviceAclNumBuilder deviceAclNumBuilder = new DeviceAclNumBuilder();
            if (null != authenProfileForUpdateInfo.getServiceSchemeParam().getAclParam()) {
                // The ACL number is allocated for the message's critical service scheme id, while
                // the scheme id set below comes from the resolved service scheme parameter.
                deviceAclNumBuilder.setAclV4Id(MgrOrchModelBuilderUtil.getACLNumResource(
                    portalModifyModel.getAuthenProfile().getTenantId(), accessDevEntity.getAccessDevId(),
                    portalModifyModel.getAuthenProfile().getCriticalserviceschemeId(), "V4"));
            }
            if (null != authenProfileForUpdateInfo.getServiceSchemeParam().getAclIpv6Param()) {
                deviceAclNumBuilder.setAclV6Id(MgrOrchModelBuilderUtil.getACLNumResource(
                    portalModifyModel.getAuthenProfile().getTenantId(), accessDevEntity.getAccessDevId(),
                    portalModifyModel.getAuthenProfile().getCriticalserviceschemeId(), "V6"));
            }
            deviceAclNumBuilder.setServiceSchemeId(authenProfileForUpdateInfo.getServiceSchemeParam()
                .getServiceSchemeId());
            updateDeviceInfosBuilder.setDeviceAclNum(deviceAclNumBuilder.build());
        }
    }

    /**
     * Converts each authorization server, wrapping its key in the Password type; an empty input
     * list gives an empty result list.
     */
    private List<AuthorServers> buildAuthor(List<AuthorServerDto> radiusAuthor) {
        List<AuthorServers> authors = new ArrayList<AuthorServers>();
        for (AuthorServerDto authorItem : radiusAuthor) {
            AuthorServersBuilder author = new AuthorServersBuilder();
            author.setAuthorIp(authorItem.getAuthorIP());
            author.setAuthorKey(new Password(authorItem.getAuthorKey()));
            author.setAuthorMode(authorItem.getAuthorMode());
            authors.add(author.build());
        }
        return authors;
    }

    private List<ProfileVpn> getProfileVpn(String fabricId, String accessDevId, Map<String,
        List<String>> devMapProfile) throws BaseException {
        // An empty map, as for escape, security group, ACL or free-rule changes, gives an empty
        // list. A device missing from a non-empty map gives an empty mutable list. Otherwise
        // buildServerInfo adds the VPN entries for the profile ids mapped to that device.
        if (CollectionUtil.isMapEmpty(devMapProfile)) {
            return Collections.emptyList();
        }
        List<ProfileVpn> profileVpns = new ArrayList<ProfileVpn>();
        if (devMapProfile.containsKey(accessDevId)) {
            List<String> profileIds = devMapProfile.get(accessDevId);
            BuildNetFabricModelForRadiusServer.buildServerInfo(fabricId, accessDevId, profileIds, profileVpns);
        }
        LOG.info("profileVpns are {}", profileVpns);
        return profileVpns;
    }

    /**
     * Takes the tenant id from the first present profile in the order escape, RADIUS, portal,
     * authentication, security group, global free rule, and stops at the first match. No branch
     * reads the ACL profile, so an ACL-only change leaves the tenant id unset.
     */
    private void build4TenantId(MgrOrchUpdateProfileServerInputBuilder mrOrchUpdateProfileServerInput,
        ProfilesChangeModel portalModifyModel) {
        if (null != portalModifyModel.getEscapeProfileInfo()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getEscapeProfileInfo().getTenantId());
            return;
        }

        if (null != portalModifyModel.getRadiusTemplate()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getRadiusTemplate().getTenantId());
            return;
        }

        if (null != portalModifyModel.getPortalTemplate()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getPortalTemplate().getTenantId());
            return;
        }

        if (null != portalModifyModel.getAuthenProfile()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getAuthenProfile().getTenantId());
            return;
        }

        if (null != portalModifyModel.getSecurityGroupProfileInfo()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getSecurityGroupProfileInfo().getTenantId());
            return;
        }

        if (null != portalModifyModel.getGlobalFreeRuleProfileInfo()) {
            mrOrchUpdateProfileServerInput.setTenantId(portalModifyModel.getGlobalFreeRuleProfileInfo().getTenantId());
        }
    }
}
