/*
 * Builds the AAA service-scheme list for one device during an auth-profile update, stores it in
 * paramBuilder, then passes control on through profileHandlerChain. handleProfile fills one local
 * list in a fixed order: changed critical profiles, renamed UCL security groups, MAC
 * re-authentication toggles, and critical-scheme switches on the updated auth profile (the last
 * two via ServiceSchemeHelperUtil). dealAaaConfig then appends any schemes already on paramBuilder
 * and writes the combined list back. The isAccess flag is true when no stored auth profile has a
 * RADIUS server, and it decides whether UCL group names are set on the built schemes.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalScheme;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UclGroup;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UpdateDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNumBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新协议栈中AAA下发内容的处理链
 */
public class ServiceSchemeHandler implements IProfileHandler {
    private static final Logger log = LoggerFactory.getLogger(ServiceSchemeHandler.class);

    /**
     * 更新认证协议栈业务流程处理
     *
     * @param profileServerInput 南向接口入参
     * @param dbNetConfigEntity  已存在的secuaccess设备配置
     * @param paramBuilder       secuaccess配置项
     * @param profileHandlerChain            责任链
     * @param deviceId           设备id
     * @throws BaseException 自定义异常
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                              MgrSecuAccNetConfigEntity dbNetConfigEntity,
                              SecAccMgtParamBuilder paramBuilder,
                              ProfileHandlerChain profileHandlerChain, String deviceId)
            throws BaseException {
        // The stored auth-profile entity is dereferenced without a null check, so
        // dbNetConfigEntity must already carry one.
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        // Every step below appends to this one list, so entries keep the order of the steps;
        // schemes already on paramBuilder are added last by dealAaaConfig.
        List<ServiceScheme> serviceSchemes = new ArrayList<>();

        // Device infos without ACL numbers are filtered out because Collectors.toMap throws
        // NullPointerException on a null value. Of two infos with the same device id the last is
        // kept. Only the entry for this call's deviceId is read later.
        Map<String, DeviceAclNum> devMapAcls = profileServerInput.getUpdateDeviceInfos().stream()
                .filter(val -> null != val.getDeviceAclNum())
                .collect(Collectors.toMap(UpdateDeviceInfo::getDeviceId, UpdateDeviceInfo::getDeviceAclNum,
                    (oldValue, newValue) -> newValue));


        // 是否Access
        boolean isAccess = Optional.ofNullable(dbExistEntity.getAuthProfiles()).orElseGet(ArrayList::new).stream()
                .noneMatch(authenInfo -> null != authenInfo.getRadiusServer());

        // 出现关键业务流程信息的修改，修改下发内容
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getCriticalProfileInfo())
                && !CollectionUtil.isCollectionEmpty(dbExistEntity.getAuthProfiles())) {
            // Critical profiles are keyed by service scheme id; toMap has no merge function here,
            // so two input profiles with the same id throw IllegalStateException.
            Map<String, CriticalProfileInfo> criticalProfileInfoMap =
                    profileServerInput.getCriticalProfileInfo().stream()
                            .collect(Collectors
                                    .toMap(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security
                                            .access.model.rev180226.ServiceScheme::getServiceSchemeId,
                                            Function.identity()));

            // 提取数据库中的需要更新的认证协议栈
            for (MgrOrchAuthenProfile authProfile : dbExistEntity.getAuthProfiles()) {
                // Only the first stored profile whose critical scheme id is among the changed ones
                // produces a scheme, because the loop breaks right after it. Example: stored
                // profiles reference c1 and c2, and the input changes both; only the first match
                // in list order is rebuilt.
                if (null != authProfile.getCriticalSchemeId()
                        && criticalProfileInfoMap.containsKey(authProfile.getCriticalSchemeId())) {
                    // If the input has no ACL numbers for this device, an empty DeviceAclNum is
                    // passed instead of null, so buildServiceScheme can read its ACL ids without
                    // checking for null.
                    buildServiceScheme(Optional.ofNullable(devMapAcls.get(deviceId))
                                    .orElseGet(() -> new DeviceAclNumBuilder().build()),
                            criticalProfileInfoMap.get(authProfile.getCriticalSchemeId()), serviceSchemes, isAccess);
                    break;
                }
            }
        }

        // 出现UCL安全组信息的修改，修改下发内容
        configUclChanged(profileServerInput, dbExistEntity, serviceSchemes, isAccess);

        // 处理macre auth
        ServiceSchemeHelperUtil.handleMacReauthData(profileServerInput, dbExistEntity, serviceSchemes);

        // 处理认证协议栈Critical关键业务流程需要更新的场景
        ServiceSchemeHelperUtil.mergeOrDeleteServiceSchemes(profileServerInput, dbExistEntity, serviceSchemes,
                devMapAcls.get(deviceId));
        // This has to run after all four collection steps, because it writes the finished list
        // into paramBuilder's AAA config.
        dealAaaConfig(paramBuilder, serviceSchemes);

        // The chain is called last, after paramBuilder's AAA config has been replaced, and
        // receives the same inputs this handler got.
        profileHandlerChain
                .handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain, deviceId);
    }

    /**
     * Combines the newly built schemes with those already in paramBuilder's AAA config: the old
     * entries are appended to the caller's list, and a builder copied from the existing config
     * keeps its other fields. Example: new list [A] and existing config [B] gives [A, B]. With no
     * existing config, a fresh config holding only the new list is set.
     */
    private void dealAaaConfig(SecAccMgtParamBuilder paramBuilder, List<ServiceScheme> serviceSchemes) {
        AcAaaConfigBuilder acAaaConfigBuilder = new AcAaaConfigBuilder();
        if (null != paramBuilder.getAcAaaConfig()) {
            acAaaConfigBuilder = new AcAaaConfigBuilder(paramBuilder.getAcAaaConfig());
            if (!CollectionUtil.isCollectionEmpty(paramBuilder.getAcAaaConfig().getServiceScheme())) {
                serviceSchemes.addAll(paramBuilder.getAcAaaConfig().getServiceScheme());
            }
        }
        acAaaConfigBuilder.setServiceScheme(serviceSchemes);
        paramBuilder.setAcAaaConfig(acAaaConfigBuilder.build());
    }

    /**
     * Runs only when the input has security-group info and there are stored auth profiles. Groups
     * are keyed by String.valueOf(groupId), and duplicate group ids make toMap throw. At most one
     * scheme is built: the method returns at the first stored profile whose critical scheme's UCL
     * group was renamed.
     */
    private void configUclChanged(MgrorchUpdateProfileServerInput profileServerInput,
                                  MgrOrchAuthProfileEntity dbExistEntity, List<ServiceScheme> serviceSchemes,
                                  boolean isAccess) {
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getSecurityGroupInfo())
                && !CollectionUtil.isCollectionEmpty(dbExistEntity.getAuthProfiles())) {
            Map<String, SecurityGroupInfo> securityGroupInfoMap = profileServerInput.getSecurityGroupInfo().stream()
                    .collect(Collectors.toMap(val -> String.valueOf(val.getGroupId()), Function.identity()));

            // 做关键流程的配置
            for (MgrOrchAuthenProfile authProfile : dbExistEntity.getAuthProfiles()) {
                MgrOrchCriticalScheme mgrOrchCriticalScheme = authProfile.getCriticalScheme();
                if (need2UpdateServiceScheme(securityGroupInfoMap, mgrOrchCriticalScheme)) {
                    build4SecurityGroupUpdate(serviceSchemes, securityGroupInfoMap, mgrOrchCriticalScheme, isAccess);
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds a stored critical scheme as a Replace operation. Its ACL ids and name come from the
     * stored scheme, and the UCL group takes the new name from the input.
     */
    private void build4SecurityGroupUpdate(List<ServiceScheme> serviceSchemes,
                                           Map<String, SecurityGroupInfo> securityGroupInfoMap,
                                           MgrOrchCriticalScheme mgrOrchCriticalScheme, boolean isAccess) {
        ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
        serviceSchemeBuilder.setOperation(OperationBase.Replace);
        serviceSchemeBuilder.setAclv6(Optional.ofNullable(mgrOrchCriticalScheme.getAclv6())
                .map(MgrOrchCriticalSchemeACLEntity::getAclId).orElse(null));
        serviceSchemeBuilder
                .setAcl(Optional.ofNullable(mgrOrchCriticalScheme.getAcl())
                        .map(MgrOrchCriticalSchemeACLEntity::getAclId).orElse(null));
        serviceSchemeBuilder.setName(mgrOrchCriticalScheme.getCriticalSchemeName());
        if (!isAccess) {
            // The lookup finds a value because need2UpdateServiceScheme already confirmed the key,
            // and toMap never stores null values.
            serviceSchemeBuilder.setUclGroup(securityGroupInfoMap.get(mgrOrchCriticalScheme
                    .getUclgroup().getGroupId()).getName());
        }

        // A stored VLAN of 0 is sent as null, so the VLAN is left unset instead of being set to 0.
        serviceSchemeBuilder.setVlan(0 == mgrOrchCriticalScheme.getVlan() ? null
                : mgrOrchCriticalScheme.getVlan());

        serviceSchemes.add(serviceSchemeBuilder.build());
    }

    /**
     * True only when the critical scheme and its UCL group exist, the input has that group id, and
     * the input name differs from the stored group name. Example: stored group "7" named "staff"
     * with input group 7 named "staff2" gives true; the same name gives false.
     */
    private boolean need2UpdateServiceScheme(Map<String, SecurityGroupInfo> securityGroupInfoMap,
                                             MgrOrchCriticalScheme mgrOrchCriticalScheme) {
        return null != mgrOrchCriticalScheme && null != mgrOrchCriticalScheme.getUclgroup()
                && securityGroupInfoMap.containsKey(mgrOrchCriticalScheme.getUclgroup().getGroupId()) && !securityGroupInfoMap.get(mgrOrchCriticalScheme.getUclgroup().getGroupId()).getName().equals(mgrOrchCriticalScheme
                .getUclgroup().getGroupName());
    }

    /**
     * Builds a Replace scheme for a changed critical profile. The ACL ids come from the device's
     * ACL numbers, the name and VLAN come from the input profile, and the UCL group name is set
     * only when isAccess is false.
     */
    private void buildServiceScheme(DeviceAclNum devMapAcls, CriticalProfileInfo criticalProfileInfo,
                                    List<ServiceScheme> serviceSchemes, boolean isAccess) {
        ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
        serviceSchemeBuilder.setOperation(OperationBase.Replace);

        serviceSchemeBuilder.setAcl(Optional.ofNullable(devMapAcls.getAclV4Id()).orElse(null));
        serviceSchemeBuilder.setAclv6(Optional.ofNullable(devMapAcls.getAclV6Id()).orElse(null));
        serviceSchemeBuilder.setName(criticalProfileInfo.getServiceSchemeName());
        serviceSchemeBuilder.setVlan(Optional.ofNullable(criticalProfileInfo.getVlan()).orElse(null));
        if (!isAccess) {
            serviceSchemeBuilder.setUclGroup(Optional.ofNullable(criticalProfileInfo.getUclGroupParam())
                    .map(UclGroup::getName).orElse(null));
        }
        serviceSchemes.add(serviceSchemeBuilder.build());
    }
}
