/*
 * Deletes the stored config results of one device under one policy, scoped to the site the device
 * belongs to.
 */
package com.huawei.common.mgrvlan;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgresult.rest.client.api.ConfigResultServiceApi;
import com.huawei.campus.cfgresult.rest.client.model.DeviceIdAndPolicyDto;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrvlanConfigResultUtil
 *
 */
public final class MgrvlanConfigResultUtil {

    private static final Logger log = LoggerFactory.getLogger(MgrvlanConfigResultUtil.class);

    private MgrvlanConfigResultUtil() {

    }

    /**
     * 删除设备在指定policy下的配置结果
     *
     * @param deviceId 设备id
     * @param policyIdentify policy
     */
    public static void deleteUselessConfigResult(String deviceId, String policyIdentify) {
        // The device's group id serves as the site id of the deletion request. FrameworkException
        // and ServiceException are only logged, so the caller gets no sign that the deletion
        // failed.
        try {
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            // Without a device record or a non-blank group id, there is no site to scope the
            // deletion, so nothing is deleted.
            if (deviceEntity == null || StringUtil.isTrimStrEmpty(deviceEntity.getDeviceGroupId())) {
                return;
            }

            DeviceIdAndPolicyDto dto = new DeviceIdAndPolicyDto();
            dto.setDeviceId(Lists.newArrayList(deviceId));
            dto.setPolicyIdentify(policyIdentify);
            dto.setSiteId(deviceEntity.getDeviceGroupId());
            // A client for the config-result service is created on each call through
            // InnerServiceFactory.
            ConfigResultServiceApi cfgResultAPI = InnerServiceFactory.getInstance().create
                (ConfigResultServiceApi.class);
            cfgResultAPI.deleteByDevIdsAndPolicy(dto);
            log.info("deleteUselessConfigResult deviceId = {} policyIdentify = {} end", deviceId, policyIdentify);
        } catch (FrameworkException | ServiceException e) {
            log.error("deleteUselessConfigResult error: ", e);
        }
    }
}
