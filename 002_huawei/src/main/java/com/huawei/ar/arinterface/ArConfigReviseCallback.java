/*
 * Hands a device entity to an online config-revise task when its type is AR, compared without
 * regard to case, and answers "SUCCESS" in every case. That covers a null entity, a non-AR type, a
 * finished task, and a task that threw a BaseException, which is only logged. The return value
 * therefore never tells the caller whether the revise ran or failed.
 */
package com.huawei.ar.arinterface;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.deviceonlinemonitor.getdeviceinfo.ArOnlineConfigReviseTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : AR接口配置修复
 */
public class ArConfigReviseCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArConfigReviseCallback.class);

    private static final String SUCCESS = "SUCCESS";

    public String deviceConfigRevise(DeviceEntity deviceEntity) {
        if (Objects.isNull(deviceEntity)) {
            return SUCCESS;
        }
        // Each identifier goes through the log encoder before it is written, so device-supplied
        // values appear in encoded form.
        LOGGER.info("[ArConfigReviseCallback] reviseConfig deviceId is {}, esn is {}, type is {}, deviceGroupId is {}",
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getId()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getEsn()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getType()),
                CommonEncodeForLog.commonEncodeForLog(deviceEntity.getDeviceGroupId()));
        LOGGER.info("[ArConfigReviseCallback] deviceEntity.getType():{}", deviceEntity.getType());
        if (Objects.isNull(deviceEntity) || !"AR".equalsIgnoreCase(deviceEntity.getType())) {
            return SUCCESS;
        }
        try {
            // A new task is built from the entity for each call and run on the calling thread; a
            // BaseException from it is caught below rather than passed on.
            new ArOnlineConfigReviseTask(deviceEntity).runTask();
            return SUCCESS;
        } catch (BaseException e) {
            LOGGER.error("Failed to execute deviceConfigRevise.", e);
            return SUCCESS;
        }
    }
}
