/*
 * Runs FwOnlineConfigReviseTask for a device whose type is FW, compared in upper case under the
 * English locale, and reports the result as a status string. It returns SUCCESS for null input,
 * for non-FW devices and when the task completes. It returns a failure message when the task
 * throws BaseException.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descri: FW Interface Config Revise Callback
 *
 */
public class FwConfigReviseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwConfigReviseCallback.class);

    private static final String SUCCESS = "SUCCESS";

    private static final String FAIL = "Device config revise fail";

    public String deviceConfigRevise(DeviceEntity deviceEntity) {
        if (Objects.isNull(deviceEntity)) {
            return SUCCESS;
        }
        LOGGER.info("[FWConfigReviseCallback] reviseConfig deviceId is {}, esn is {}, type is {}, deviceGroupId is {}",
                deviceEntity.getId(), deviceEntity.getEsn(), deviceEntity.getType(), deviceEntity.getDeviceGroupId());
        if (Objects.isNull(deviceEntity) || !StringUtil.equal("FW", deviceEntity.getType().toUpperCase(Locale.ENGLISH))) {
            return SUCCESS;
        }
        try {
            new FwOnlineConfigReviseTask(deviceEntity).runTask();
        } catch (BaseException baseException) {
            LOGGER.error("Failed to execute deviceConfigRevise.", baseException);
            // Only BaseException is caught, and the caller gets the FAIL text instead of the
            // exception.
            return FAIL;
        }
        return SUCCESS;
    }
}
