/*
 * Clears VLAN state before a device is reset to factory settings: it first deletes the device's
 * VLAN configuration, then removes the profile relations that tie the device's switch-interface
 * voice VLAN to LLDP. If the first step throws a BaseException, the second is skipped, and the
 * caller receives true on both paths.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 恢复出厂配置前需要执行的清理操作
 * 1. 删除设备的VLAN配置
 * 2. 删除设备接口上语音VLAN关联LLDP的模板关系
 * */
public class DeviceResetFactoryVlanCallbackImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceResetFactoryVlanCallbackImpl.class);

    public boolean onDeleteOfflineConfig(String deviceId) {
        LOGGER.info("[DeviceResetFactoryVlanCallbackImpl] enter DeviceResetFactoryVlanCallbackImpl on device {}.",
            CommonEncodeForLog.commonEncodeForLog(deviceId));
        try {
            ConfigVlanAndProfileRel.deleteDeviceVlanConfig(deviceId, null);
            List<Filter> delFilters = new ArrayList<>();
            // The three equality filters are joined with " and ", so only relations matching the
            // device id, the voice_vlan_relate_lldp profile type and the LSW interface policy
            // identity are deleted.
            FilterUtil.setEqFilter("objectId", deviceId, " and ", delFilters);
            FilterUtil.setEqFilter("profileType", "voice_vlan_relate_lldp", " and ", delFilters);
            FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.LSW_INTERFACE.getName(), " and ", delFilters);
            IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
        } catch (BaseException e) {
            LOGGER.error("[DeviceResetFactoryVlanCallbackImpl]here DataAccessException happen:", e);
            return true;
        }
        return true;
    }
}
