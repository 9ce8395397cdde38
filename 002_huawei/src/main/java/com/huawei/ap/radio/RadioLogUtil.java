/*
 * Fills a configuration-framework log object with a fixed log id and message keys, plus a detail
 * list built from the devices in a DeviceToInitConfig and an optional exception. The detail list
 * always gets four entries in this order: English device text, Chinese device text, English error
 * text and Chinese error text. Empty strings stand in for whatever is missing. Device names and
 * ESNs are fetched through IDeviceApi using the config's id list.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.model.DeviceToInitConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ap无线日志工具类
 *
 */
public final class RadioLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioLogUtil.class);
    private static final String EMPTY_STR = "";
    private static final String RESTORE_AUTO_LOG_ID = "01:73:10:71";
    private static final String RESTORE_AUTO_OPERATION_OBJECT_KEY = "log.operation.configframework.apradio.object";
    private static final String RESTORE_AUTO_OPERATION = "log.operation.configframework.apradio.restore.default.update";
    /**
     * Message key formatted once per device with the arguments name, id and ESN, in both the US
     * and China locales.
     */
    private static final String DEVICE_INFO = "log.operation.configframework.apradio.restore.default.addition-info";
    private static final String LEFT_SQUARE_BRACKET = "[";
    private static final String RIGHT_SQUARE_BRACKET = "]";
    private static final String COMMA = ",";

    private RadioLogUtil() {
    }

    /**
     * Overwrites the log id, object key and operation key on logObject and replaces its details
     * with the four-entry list; a null e yields empty error entries.
     */
    public static void convertToRadioLog(DeviceToInitConfig deviceToInitConfig,
        ConfigFrameworkLogObject logObject, BaseException e) {
        logObject.setLogId(RESTORE_AUTO_LOG_ID);
        logObject.setOperationObjectKey(RESTORE_AUTO_OPERATION_OBJECT_KEY);
        logObject.setOperationKey(RESTORE_AUTO_OPERATION);

        List<String> operationDetail = getOperationDetail(deviceToInitConfig, e);

        logObject.setOperationDetails(operationDetail);
    }

    private static List<String> getOperationDetail(DeviceToInitConfig deviceToInitConfig, BaseException e) {
        List<String> operationDetail = new ArrayList<>();

        // With no ids there is no device lookup; the two empty strings keep the error text at
        // positions 2 and 3.
        if (CollectionUtil.isCollectionEmpty(deviceToInitConfig.getDeviceIdList())) {
            operationDetail.add(EMPTY_STR);
            operationDetail.add(EMPTY_STR);
        } else {
            // This is null if the lookup fails or finds nothing, and setDeviceInfo then adds the
            // two empty entries itself.
            List<DeviceEntity> deviceInfoList = getDeviceInfoList(deviceToInitConfig);
            setDeviceInfo(operationDetail, deviceInfoList);
        }

        setExceptionLog(e, operationDetail);
        return operationDetail;
    }

    private static void setDeviceInfo(List<String> operationDetail, List<DeviceEntity> deviceInfoList) {
        if (CollectionUtil.isCollectionEmpty(deviceInfoList)) {
            operationDetail.add(EMPTY_STR);
            operationDetail.add(EMPTY_STR);
            return;
        }

        // Each device appends "msg," to both builders, so two devices give "[m1,m2," before the
        // last comma is cut and "]" is added.
        StringBuilder strEnBuilder = new StringBuilder(LEFT_SQUARE_BRACKET);
        StringBuilder strCnBuilder = new StringBuilder(LEFT_SQUARE_BRACKET);

        for (DeviceEntity deviceEntity : deviceInfoList) {
            // A null name or ESN becomes an empty string; the id is passed as returned.
            String deviceName = Optional.ofNullable(deviceEntity.getName()).orElse(EMPTY_STR);
            String deviceId = deviceEntity.getId();
            String deviceEsn = Optional.ofNullable(deviceEntity.getEsn()).orElse(EMPTY_STR);

            String[] strArr = {deviceName, deviceId, deviceEsn};
            String messageEn = MessageUtil.getMessage(DEVICE_INFO, strArr, Locale.US);
            String messageCn = MessageUtil.getMessage(DEVICE_INFO, strArr, Locale.CHINA);
            strEnBuilder.append(messageEn).append(COMMA);
            strCnBuilder.append(messageCn).append(COMMA);
        }

        // The list is non-empty here, so a trailing comma exists to remove: one device turns
        // "[m1," into "[m1]".
        strEnBuilder.deleteCharAt(strEnBuilder.length() - 1);
        strCnBuilder.deleteCharAt(strCnBuilder.length() - 1);
        strEnBuilder.append(RIGHT_SQUARE_BRACKET);
        strCnBuilder.append(RIGHT_SQUARE_BRACKET);

        operationDetail.add(strEnBuilder.toString());
        operationDetail.add(strCnBuilder.toString());
    }

    /**
     * Returns null rather than an empty list on a null result, on empty data or on a logged
     * BusinessException, so callers test the result with isCollectionEmpty.
     */
    private static List<DeviceEntity> getDeviceInfoList(DeviceToInitConfig deviceToInitConfig) {
        try {
            ServiceCommResult<List<DeviceEntity>> result =
                IDeviceApi.getInstance().getDeviceByIds(deviceToInitConfig.getDeviceIdList());
            if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
                return null;
            }
            return result.getData();
        } catch (BusinessException e) {
            LOGGER.error("getDeviceInfoList error:", e);
            return null;
        }
    }

    /**
     * Appends English then Chinese error detail, or two empty strings when e is null, so the
     * positions stay fixed.
     */
    private static void setExceptionLog(BaseException e, List<String> operationDetailList) {
        if (e != null) {
            operationDetailList.add(OprationLogUtil.getErrorDetail(e));
            operationDetailList.add(OprationLogUtil.getErrorCNDetail(e));
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(EMPTY_STR);
        }
    }
}
