/*
 * After an incremental configuration has been sent to a device, publishes a message telling the SA
 * custom application side whether that device has configuration. The device's group id is sent as
 * the site id. The flag comes from the cache entry stored under the completion model's message id,
 * and that entry is cleared once the message is published.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;
import com.huawei.campus.appmgr.sacustomapp.model.SaCustomAppMsgModel;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.cache.CacheUtil;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IncrementConfigSendCompletedUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IncrementConfigSendCompletedUtil.class);

    /**
     * Topic to which every message from sendDmqToConfigApp is published.
     */
    private static final String TOPIC_DEVICE_SACUSTOMAPP_CONFIG = "topic_appmgr_sacustomapp_config";

    private IncrementConfigSendCompletedUtil() {
    }

    /**
     * 发送自定义SA应用配置消息
     *
     * @param model IncrementConfigCompletedModel
     */
    public static void sendSaApplicationDmq(IncrementConfigCompletedModel model) {
        try {
            DeviceEntity deviceEntity = DeviceApiImpl.INSTANCE.getDeviceById(model.getDeviceId())
                    .getData();
            // A device that cannot be found or has no group id produces no message, and its cache
            // entry is left in place.
            if (deviceEntity == null || StringUtils.isEmpty(deviceEntity.getDeviceGroupId())) {
                return;
            }
            // The group id becomes the site id, and the value cached under the message id becomes
            // the hasConfig flag.
            sendDmqToConfigApp(deviceEntity.getDeviceGroupId(),
                    deviceEntity.getId(),
                    deviceEntity.getTenantId(),
                    CacheUtil.getData(model.getMessageId()));
            // Cleared only after sendDmqToConfigApp returns, so an early return or a thrown
            // BusinessException leaves the entry cached.
            CacheUtil.clearData(model.getMessageId());
        } catch (BusinessException e) {
            // Only BusinessException is caught; it is logged and the method returns normally.
            LOGGER.error("onIncrementConfigSendCompleted failed", e);
        }
    }

    private static void sendDmqToConfigApp(String siteId, String deviceId, String tenantId, boolean isConfig) {
        SaCustomAppMsgModel.SaCustomAppMsg.Builder builder =
                SaCustomAppMsgModel.SaCustomAppMsg.newBuilder();
        builder.setSiteId(siteId);
        builder.setDeviceId(deviceId);
        builder.setHasConfig(isConfig);
        builder.setTenantId(tenantId);
        // The built message is serialized with toByteArray and published, and the device id is
        // logged afterwards.
        DmqProducer.getInstance().sendMessage(TOPIC_DEVICE_SACUSTOMAPP_CONFIG, builder.build().toByteArray());
        LOGGER.info("sendDmqToConfigApp end : {}", deviceId);
    }
}
