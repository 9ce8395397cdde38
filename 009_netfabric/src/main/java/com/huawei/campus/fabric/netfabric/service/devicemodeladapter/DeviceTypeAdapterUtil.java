/*
 * Checks security-access requests against the device compatibility table in DeviceModelAdapter,
 * which must already be loaded. For a profile update, it finds the devices that cannot take an
 * IPv6 escape ACL and removes them from both the device-info list and the device-id list of the
 * builder. It then records each removed device in the caller's reason map with the escape-ACL
 * error code and builds the input. For a deployment link, it checks IPv6 free rules first and the
 * IPv6 escape ACL second, and returns the first error code hit, or null.
 */
package com.huawei.campus.fabric.netfabric.service.devicemodeladapter;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public final class DeviceTypeAdapterUtil {

    private static final Logger log =  LoggerFactory.getLogger(DeviceTypeAdapterUtil.class);

    private DeviceTypeAdapterUtil() {
    }

    /**
     * build更新认证配置入参前对入参中产品类型不支持的部分进行处理
     *
     * @param mgrOrchUpdateProfileServerInputBuilder 校验入参
     * @param devMapReason                           处理结果
     */
    public static MgrOrchUpdateProfileServerInput checkDeviceTypeAndRecordDeviceState(
            MgrOrchUpdateProfileServerInputBuilder mgrOrchUpdateProfileServerInputBuilder,
            Map<String, String> devMapReason) throws BaseException {
        // The caller's builder is changed in place and devMapReason gains entries, so both act as
        // outputs. Example: device infos d1, d2 and d3 where only d2 fails leave the infos and ids
        // holding d1 and d3, and the reason map gets d2 mapped to the escape-ACL code.
        log.info("mgrOrchUpdateProfileServerInputBuilder is {}", mgrOrchUpdateProfileServerInputBuilder);
        // With no device infos, nothing is checked or filtered, not even the id list.
        if (CollectionUtil.isCollectionEmpty(mgrOrchUpdateProfileServerInputBuilder.getUpdateDeviceInfos())) {
            return mgrOrchUpdateProfileServerInputBuilder.build();
        }

        //找到不支持逃生acl的设备
        Set<String> unsuptDevIds = new HashSet<>();
        // This must run before the filtering, because both lists are filtered by the set it fills.
        buildUnsptDevs(mgrOrchUpdateProfileServerInputBuilder, unsuptDevIds);
        List<UpdateDeviceInfos> updateDeviceInfos = new ArrayList<>();
        //deviceInfos中移除不支持逃生ACL的设备
        for (UpdateDeviceInfos updateDeviceInfo : mgrOrchUpdateProfileServerInputBuilder.getUpdateDeviceInfos()) {
            if (!unsuptDevIds.contains(updateDeviceInfo.getDeviceId())) {
                updateDeviceInfos.add(updateDeviceInfo);
            }
        }
        mgrOrchUpdateProfileServerInputBuilder.setUpdateDeviceInfos(updateDeviceInfos);
        //同时修改deviceIds中的参数
        List<String> deviceIds = new ArrayList<>();
        // Filtering the id list by the same set keeps it in step with the device infos.
        for (String updateDeviceId : mgrOrchUpdateProfileServerInputBuilder.getUpdateDeviceIds()) {
            if (!unsuptDevIds.contains(updateDeviceId)) {
                deviceIds.add(updateDeviceId);
            }
        }
        for (String unsuptDevId : unsuptDevIds) {
            // An id already in the map has its earlier reason replaced.
            devMapReason.put(unsuptDevId, DeviceTypeConstants.ESCAPEACL_IPV6_ERRORCODE);
        }
        log.info("devMapReason are dd{}", devMapReason);
        mgrOrchUpdateProfileServerInputBuilder.setUpdateDeviceIds(deviceIds);
        return mgrOrchUpdateProfileServerInputBuilder.build();
    }

    /**
     * Checks every device for IPv6 escape-ACL support when the profile's service scheme has an
     * IPv6 ACL parameter, or when any critical profile has one. If both hold, the per-device
     * checks run twice, and the set absorbs the duplicates. The early return stops after the first
     * critical profile that needs the check.
     */
    private static void buildUnsptDevs(MgrOrchUpdateProfileServerInputBuilder mgrOrchUpdateProfileServerInputBuilder,
                                       Set<String> unsuptDevIds) throws BaseException {
        if (null != mgrOrchUpdateProfileServerInputBuilder.getAuthenProfileForUpdateInfo()
                && null != mgrOrchUpdateProfileServerInputBuilder.getAuthenProfileForUpdateInfo().getServiceSchemeParam()
                && null != mgrOrchUpdateProfileServerInputBuilder.getAuthenProfileForUpdateInfo().getServiceSchemeParam().getAclIpv6Param()
                && !CollectionUtil.isCollectionEmpty(mgrOrchUpdateProfileServerInputBuilder.getUpdateDeviceInfos())) {
            build4UnsptDevs(mgrOrchUpdateProfileServerInputBuilder, unsuptDevIds);
        }

        if (!CollectionUtil.isCollectionEmpty(mgrOrchUpdateProfileServerInputBuilder.getCriticalProfileInfo())) {
            for (CriticalProfileInfo criticalProfileInfo : mgrOrchUpdateProfileServerInputBuilder.getCriticalProfileInfo()) {
                if (null != criticalProfileInfo.getAclIpv6Param()) {
                    build4UnsptDevs(mgrOrchUpdateProfileServerInputBuilder, unsuptDevIds);
                    return;
                }
            }
        }
    }


    /**
     * 校验部署入参中设备类型不支持但是配置了免规则或者逃生ACL的设备
     *
     * @param link 部署的入参
     * @return 如果该设备不支持逃生ACL或者免规则，就返回不支持相关的错误信息，否则返回null
     */
    public static String checkIfDeviceTypeValid(MgrorchSecuAccLinks link) throws BaseException {
        // The link's mgrorch link id is what gets looked up as the device id. Free rules are
        // checked first, so a device that fails both checks reports the free-rule code. A lookup
        // that returns no device makes DeviceModelAdapter throw BusinessException.
        if (ifCheckFreerule(link) && !DeviceModelAdapter.INSTANCE
                .isDeviceTypeValid(DeviceTypeConstants.FREERULE_IPV6, Collections.singletonList(link.getMgrorchLinkId()))) {
            return DeviceTypeConstants.FREERULE_IPV6_ERRORCODE;
        }
        if (ifCheckEscape(link) && !DeviceModelAdapter.INSTANCE
                .isDeviceTypeValid(DeviceTypeConstants.ESCAPEACL_IPV6, Collections.singletonList(link.getMgrorchLinkId()))) {
            return DeviceTypeConstants.ESCAPEACL_IPV6_ERRORCODE;
        }
        return null;
    }

    private static boolean ifCheckFreerule(MgrorchSecuAccLinks link) throws BaseException {
        if (null != link.getMgrorchGlobalParam() && !CollectionUtil.isCollectionEmpty(link.getMgrorchGlobalParam().getFreeRuleTemplate())) {
            for (FreeRuleTemplate freeRuleTemplate : link.getMgrorchGlobalParam().getFreeRuleTemplate()) {
                // The null check avoids an unboxing NullPointerException on the Boolean flag, so
                // an unset flag counts as false.
                if (null != freeRuleTemplate.isIpv6Flag() && freeRuleTemplate.isIpv6Flag()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean ifCheckEscape(MgrorchSecuAccLinks link) throws BaseException {
        if (null != link.getMgrorchGlobalParam() && !CollectionUtil.isCollectionEmpty(link.getMgrorchGlobalParam().getAuthenProfiles())) {
            for (AuthenProfiles authenProfiles : link.getMgrorchGlobalParam().getAuthenProfiles()) {
                // A single authen profile with an IPv6 ACL parameter in its service scheme is
                // enough to require the escape-ACL check.
                if (null != authenProfiles.getServiceSchemeParam() && null != authenProfiles.getServiceSchemeParam().getAclIpv6Param()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void build4UnsptDevs(
            MgrOrchUpdateProfileServerInputBuilder mgrorchUpdateProfileServerInput, Set<String> unsuptDevIds) throws BaseException {
        // Each device is checked through its own single-id list, so there is one device-service
        // query per device.
        for (UpdateDeviceInfos updateDeviceInfo : mgrorchUpdateProfileServerInput.getUpdateDeviceInfos()) {
            if (!DeviceModelAdapter.INSTANCE.isDeviceTypeValid(DeviceTypeConstants.ESCAPEACL_IPV6,
                    Arrays.asList(updateDeviceInfo.getDeviceId()))) {
                unsuptDevIds.add(updateDeviceInfo.getDeviceId());
            }
        }
    }
}
