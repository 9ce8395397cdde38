/*
 * Static helpers that add ServiceScheme entries to the list shared with ServiceSchemeHandler.
 * handleMacReauthData adds a Remove or Merge scheme, named after the auth profile, when the
 * requested MAC re-auth flag turns off or on. mergeOrDeleteServiceSchemes first asks HandlerUtil
 * whether the updated auth profile needs replacing. It then compares the stored and requested
 * critical scheme ids and adds a Merge for the new scheme, a Remove for the old one, or both. The
 * Remove is added only when HandlerUtil counts exactly one use of the old id.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalScheme;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeUclGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UclGroup;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务方案工具类
 */
public final class ServiceSchemeHelperUtil {
    private static final Logger log = LoggerFactory.getLogger(ServiceSchemeHelperUtil.class);

    private ServiceSchemeHelperUtil() {
    }

    /**
     * 处理macRe认证的修改
     *
     * @param profileServerInput profileServerInput
     * @param dbExistEntity      dbExistEntity
     * @param serviceSchemes     serviceSchemes
     */
    public static void handleMacReauthData(MgrorchUpdateProfileServerInput profileServerInput,
                                           MgrOrchAuthProfileEntity dbExistEntity,
                                           List<ServiceScheme> serviceSchemes) {
        // With no update info or no stored profiles there is nothing to compare, so no scheme is
        // added.
        if (null == profileServerInput.getAuthenProfileForUpdateInfo()
                || CollectionUtil.isCollectionEmpty(dbExistEntity.getAuthProfiles())) {
            return;
        }

        for (MgrOrchAuthenProfile authProfile : dbExistEntity.getAuthProfiles()) {
            // The stored profile id is dereferenced, so stored profiles must carry a non-null id.
            // The loop does not break, so every stored profile with the requested id is checked.
            if (!authProfile.getAuthProfileId()
                    .equals(profileServerInput.getAuthenProfileForUpdateInfo().getAuthProfileId())) {
                continue;
            }

            // A missing requested flag counts as off. Example: stored true and requested null (or
            // false) adds a Remove.
            if (authProfile.isMacReauth()
                    && (null == profileServerInput.getAuthenProfileForUpdateInfo().isMacReauth()
                    || !profileServerInput.getAuthenProfileForUpdateInfo().isMacReauth())) {
                buildAuthfailServiceScheme(authProfile.getAuthProfileName(),
                        serviceSchemes, OperationBase.Remove);
            }

            // Switching on needs an explicit true. Stored false and requested null adds nothing.
            if (!authProfile.isMacReauth() && null != profileServerInput.getAuthenProfileForUpdateInfo()
                    .isMacReauth() && profileServerInput.getAuthenProfileForUpdateInfo().isMacReauth()) {
                buildAuthfailServiceScheme(authProfile.getAuthProfileName(),
                        serviceSchemes, OperationBase.Merge);
            }
        }
    }

    /**
     * The built scheme carries only a name and an operation; ACL, VLAN and UCL group stay unset.
     */
    private static void buildAuthfailServiceScheme(String authenProfileName,
                                                   List<ServiceScheme> serviceSchemes, OperationBase operation) {
        ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
        serviceSchemeBuilder.setName(authenProfileName);
        serviceSchemeBuilder.setOperation(operation);
        serviceSchemes.add(serviceSchemeBuilder.build());
    }

    /**
     * 处理认证协议栈Critical关键业务流程需要更新的场景
     *
     * @param profileServerInput profileServerInput
     * @param dbExistEntity      dbExistEntity
     * @param serviceSchemes     serviceSchemes
     * @param deviceAclNum       deviceAclNum
     */
    public static void mergeOrDeleteServiceSchemes(MgrorchUpdateProfileServerInput profileServerInput,
                                                   MgrOrchAuthProfileEntity dbExistEntity,
                                                   List<ServiceScheme> serviceSchemes,
                                                   DeviceAclNum deviceAclNum) {
        if (null == profileServerInput.getAuthenProfileForUpdateInfo()) {
            return;
        }

        // HandlerUtil decides whether this profile change needs a replace at all; when it does
        // not, the critical scheme is left untouched.
        if (!HandlerUtil.authenNeedToReplace(dbExistEntity, profileServerInput.getAuthenProfileForUpdateInfo())) {
            return;
        }
        // 查该命入参中的关键业务id在本方案中共有多少个
        Map<String, Long> criticalIdsMapNum = HandlerUtil.getUsedNum4Critical(profileServerInput, dbExistEntity);
        log.info("portalIdsMapNum are {}", criticalIdsMapNum);

        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        buildServiceSchemes(dbExistEntity, serviceSchemes, criticalIdsMapNum,
                authenProfileForUpdateInfo, deviceAclNum);
    }

    /**
     * isAccess is derived here in the same way as in ServiceSchemeHandler: true when no stored
     * profile has a RADIUS server.
     */
    private static void buildServiceSchemes(MgrOrchAuthProfileEntity dbExistEntity,
                                            List<ServiceScheme> serviceSchemes,
                                            Map<String, Long> criticalIdsMapNum,
                                            AuthenProfileForUpdateInfo authenProfileForUpdateInfo,
                                            DeviceAclNum deviceAclNum) {
        boolean isAccess = Optional.ofNullable(dbExistEntity.getAuthProfiles()).orElseGet(ArrayList::new)
                .stream().noneMatch(authenInfo -> null != authenInfo.getRadiusServer());
        // Only the first stored profile whose id matches the request is handled, because of the
        // break at the end of the loop body.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
            if (!authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())) {
                continue;
            }

            // There are three cases. Ids both set and different gives a Merge for the new scheme
            // and a possible Remove for the old one. Only the new id set gives a Merge. Only the
            // old id set gives a possible Remove. Both empty or equal adds nothing. Example:
            // stored "c1" and requested "c2" merges c2 and removes c1 when c1 is used once.
            if (StringUtil.isNotEmpty(authenProfileForUpdateInfo.getCriticalSchemeId())
                    && StringUtil.isNotEmpty(mgrOrchAuthenProfile.getCriticalSchemeId())
                    && !mgrOrchAuthenProfile.getCriticalSchemeId()
                    .equals(authenProfileForUpdateInfo.getCriticalSchemeId())) {
                mergeNewServiceScheme(authenProfileForUpdateInfo.getServiceSchemeParam(),
                        serviceSchemes, deviceAclNum, isAccess);
                deleteOldServiceScheme(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum,
                        serviceSchemes, isAccess);
            } else if (StringUtil.isNotEmpty(authenProfileForUpdateInfo.getCriticalSchemeId())
                    && StringUtil.isStringEmpty(mgrOrchAuthenProfile.getCriticalSchemeId())) {
                mergeNewServiceScheme(authenProfileForUpdateInfo.getServiceSchemeParam(),
                        serviceSchemes, deviceAclNum, isAccess);
            } else if (StringUtil.isStringEmpty(authenProfileForUpdateInfo.getCriticalSchemeId())
                    && StringUtil.isNotEmpty(mgrOrchAuthenProfile.getCriticalSchemeId())) {
                deleteOldServiceScheme(mgrOrchAuthenProfile.getCriticalScheme(), criticalIdsMapNum,
                        serviceSchemes, isAccess);
            }

            break;
        }
    }

    /**
     * Builds a Merge scheme from the requested scheme parameters. The ACL ids in the request take
     * priority; the device's ACL numbers are the fallback, and both stay null when deviceAclNum is
     * null.
     */
    private static void mergeNewServiceScheme(ServiceSchemeParam serviceSchemeParam,
                                              List<ServiceScheme> serviceSchemes,
                                              DeviceAclNum deviceAclNum, boolean isAccess) {
        String aclv4 = null;
        String aclv6 = null;
        if (null != deviceAclNum) {
            aclv4 = deviceAclNum.getAclV4Id();
            aclv6 = deviceAclNum.getAclV6Id();
        }
        ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
        serviceSchemeBuilder.setOperation(OperationBase.Merge);
        // The device ACL id is used only when the request has no ACL parameter or that parameter
        // has no id.
        if (null != serviceSchemeParam.getAclParam() && null != serviceSchemeParam.getAclParam().getAclId()) {
            serviceSchemeBuilder.setAcl(serviceSchemeParam.getAclParam().getAclId());
        } else {
            serviceSchemeBuilder.setAcl(aclv4);
        }

        if (null != serviceSchemeParam.getAclIpv6Param() && null != serviceSchemeParam.getAclIpv6Param().getAclId()) {
            serviceSchemeBuilder.setAclv6(serviceSchemeParam.getAclIpv6Param().getAclId());
        } else {
            serviceSchemeBuilder.setAclv6(aclv6);
        }

        serviceSchemeBuilder.setName(serviceSchemeParam.getServiceSchemeName());
        if (!isAccess) {
            serviceSchemeBuilder.setUclGroup(Optional.ofNullable(serviceSchemeParam.getUclGroupParam())
                    .map(UclGroup::getName).orElse(null));
        }

        // Unlike the Remove path, the requested VLAN is copied as is, with no mapping of 0 to
        // null.
        serviceSchemeBuilder.setVlan(serviceSchemeParam.getVlan());

        serviceSchemes.add(serviceSchemeBuilder.build());
    }

    private static void deleteOldServiceScheme(MgrOrchCriticalScheme criticalScheme,
                                               Map<String, Long> criticalIdsMapNum,
                                               List<ServiceScheme> serviceSchemes, boolean isAccess) {
        // The old scheme is removed only when the usage count for its id is exactly 1, meaning
        // this profile is its only user. A count of 2 or more keeps it on the device.
        if (criticalIdsMapNum.get(criticalScheme.getCriticalSchemeId()) == 1) {
            ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
            serviceSchemeBuilder.setOperation(OperationBase.Remove);

            serviceSchemeBuilder.setAcl(Optional.ofNullable(criticalScheme.getAcl())
                    .map(MgrOrchCriticalSchemeACLEntity::getAclId).orElse(null));

            serviceSchemeBuilder.setAclv6(Optional.ofNullable(criticalScheme.getAclv6())
                    .map(MgrOrchCriticalSchemeACLEntity::getAclId).orElse(null));

            serviceSchemeBuilder.setName(criticalScheme.getCriticalSchemeName());
            if (!isAccess) {
                serviceSchemeBuilder.setUclGroup(Optional.ofNullable(criticalScheme.getUclgroup())
                        .map(MgrOrchCriticalSchemeUclGroupEntity::getGroupName).orElse(null));
            }
            // A stored VLAN of 0 is sent as null, so the Remove carries no VLAN.
            serviceSchemeBuilder.setVlan(0 == criticalScheme.getVlan() ? null : criticalScheme.getVlan());

            serviceSchemes.add(serviceSchemeBuilder.build());
        }
    }
}
