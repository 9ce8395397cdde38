/*
 * Static helpers that copy cached access-authentication data (password policy, user group and
 * device records) into the entity types used by the policy and authentication code. Each method
 * builds a new target object and copies fields one by one, and none of them keeps state between
 * calls. The two device converters fill the same fields in the same order. Both take the vendor
 * series from a fixed constant instead of the input, and both let a non-empty stack id replace the
 * device id.
 */
package com.huawei.campus.compoent.aaa.min.convert;

import com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserPwdPolicyBean;
import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.entity.UserPwdPolicyCacheEntity;
import com.huawei.campus.networkresource.client.model.DeviceCacheInfo;
import com.huawei.campus.networkresource.client.model.DeviceCacheResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入认证核心类型转换器
 *
 */
public final class AAAConverter {

    private static final Logger log = LoggerFactory.getLogger(AAAConverter.class);

    /**
     * Private, so the class is used only through its static methods.
     */
    private AAAConverter() {

    }

    /**
     * convert2UserPwdPolicy
     *
     * @param output output
     * @return UserPwdPolicyBean
     */
    public static UserPwdPolicyBean convert2UserPwdPolicy(UserPwdPolicyCacheEntity output) {
        // A null cache entry yields null rather than an empty bean, so callers must check the
        // result.
        if (output == null) {
            return null;
        }
        UserPwdPolicyBean userPwdPolicy = new UserPwdPolicyBean();
        userPwdPolicy.setEnableAutoLock(output.isEnableAutoLock());
        userPwdPolicy.setEnableSameCharacter(output.isEnableSameCharacter());
        userPwdPolicy.setHasDigit(output.isHasDigit());
        userPwdPolicy.setHasLowLetter(output.isHasLowLetter());
        userPwdPolicy.setHasSpecialChar(output.isHasSpecialChar());
        userPwdPolicy.setHasUpperLetter(output.isHasUpperLetter());
        // The id is a fresh random UUID on every call and is not copied from the cache entry, so
        // converting the same entry twice gives two beans with different ids.
        userPwdPolicy.setId(UUIDUtil.uuid2String(UUID.randomUUID()));
        userPwdPolicy.setLockTime(output.getLockTime());
        userPwdPolicy.setMaxLength(output.getMaxLength());
        userPwdPolicy.setMinLength(output.getMinLength());
        userPwdPolicy.setPwdEqualUser(output.isPwdEqualUser());
        userPwdPolicy.setPwdHistory(output.getPwdHistory());
        userPwdPolicy.setPwdKeepDays(output.getPwdKeepDays());
        userPwdPolicy.setPwdNotifyDays(output.getPwdNotifyDays());
        userPwdPolicy.setSameCharacterNum(output.getSameCharacterNum());
        userPwdPolicy.setTenantId(output.getTenantId());
        userPwdPolicy.setTryTimeLimit(output.getTryTimeLimit());
        userPwdPolicy.setTryTimes(output.getTryTimes());
        return userPwdPolicy;
    }

    /**
     * 用户组信息转用户组实体
     *
     * @param output 用户组信息
     * @return 用户组实体
     */
    public static UserGroupInfo convert2UserGroupInfo(UserGroupCacheEntity output) {
        // Null in gives null out; otherwise only the seven listed fields are copied.
        if (output == null) {
            return null;
        }
        UserGroupInfo userGroupInfo = new UserGroupInfo();
        userGroupInfo.setBsid(output.getBsid());
        userGroupInfo.setDescription(output.getDescription());
        userGroupInfo.setFullName(output.getFullName());
        userGroupInfo.setId(output.getId());
        userGroupInfo.setName(output.getName());
        userGroupInfo.setTenantId(output.getTenantId());
        userGroupInfo.setTenantName(output.getTenantName());
        return userGroupInfo;
    }

    /**
     * 转化为设备实体
     *
     * @param output 给接入认证服务返回的设备信息
     * @return AcmDeviceEntity实体
     */
    public static AcmDeviceEntity convert2DeviceEntity(DeviceCacheResponseBean output) {
        // Expects a non-null response; only its data list is read.
        List<DeviceCacheInfo> outputList = output.getData();

        AcmDeviceEntity result = new AcmDeviceEntity();
        // With no device data the caller gets an empty entity with every field unset, not null.
        if (CollectionUtil.isCollectionEmpty(outputList)) {
            return result;
        } else {
            // Only the first device in the list is used, and any further entries are ignored.
            DeviceCacheInfo device = outputList.get(0);
            result.setApType(device.getApType());
            result.setDeviceGroupId(device.getDeviceGroupId());
            result.setTenantId(device.getTenantId());
            result.setType(device.getType());
            result.setCentralApEsn(device.getCentralApEsn());
            result.setEsn(device.getEsn());
            result.setDeviceIp(device.getDeviceIp());
            result.setMac(device.getMac());
            result.setDeviceSeries(device.getDeviceSeries());
            // The vendor series is always the HUAWEI_CLOUD constant value, whatever the device
            // data says.
            result.setDeviceVendorSeries(AcaCommonDeviceSeries.HUAWEI_CLOUD.getValue());
            result.setStatus(device.getStatus());
            result.setId(device.getId());
            result.setDeviceName(device.getName());
            // A non-empty stack id replaces the device id set above, so a stacked device is
            // identified by its stack. For example, id d1 with stack id s1 ends with id s1, while
            // an empty stack id leaves d1.
            if (!StringUtil.isStringEmpty(device.getStackId())) {
                result.setId(device.getStackId());
            }
            result.setSoftwareVersion(device.getSoftwareVersion());
            result.setModel(device.getModel());
            return result;
        }
    }

    /**
     * 转化为设备实体
     *
     * @param device 设备信息
     * @return AcmDeviceEntity实体
     */
    public static AcmDeviceEntity convert2DeviceEntity(com.huawei.campus.core.device.cache.entity.DeviceCacheInfo device) {
        // Same mapping as the response-based overload, but for a single cached device object. It
        // has no empty-list fallback, so the device must be non-null.
        AcmDeviceEntity result = new AcmDeviceEntity();
        result.setApType(device.getApType());
        result.setDeviceGroupId(device.getDeviceGroupId());
        result.setTenantId(device.getTenantId());
        result.setType(device.getType());
        result.setCentralApEsn(device.getCentralApEsn());
        result.setEsn(device.getEsn());
        result.setDeviceIp(device.getDeviceIp());
        result.setMac(device.getMac());
        result.setDeviceSeries(device.getDeviceSeries());
        result.setDeviceVendorSeries(AcaCommonDeviceSeries.HUAWEI_CLOUD.getValue());
        result.setStatus(device.getStatus());
        result.setId(device.getId());
        result.setDeviceName(device.getName());
        // As in the other overload, the stack id wins over the device id when present.
        if (!StringUtil.isStringEmpty(device.getStackId())) {
            result.setId(device.getStackId());
        }
        result.setSoftwareVersion(device.getSoftwareVersion());
        result.setModel(device.getModel());
        return result;
    }
}
