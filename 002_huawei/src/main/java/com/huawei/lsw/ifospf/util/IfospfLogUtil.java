/*
 * Fills an operation-log object for the create or update of one interface OSPF entry.
 * converToIfOspfLog picks the log id and operation key from the HTTP method and sets the service
 * and object keys. It then builds an ordered detail list: device name, ESN, device id, nine entry
 * fields and two error texts, fourteen strings in all.
 */
package com.huawei.lsw.ifospf.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * ifospf log util
 */
public final class IfospfLogUtil {
    private static final String CREATE_IF_OSPF_LOG_ID = "01:73:10:78";

    private static final String UPDATE_IF_OSPF_LOG_ID = "01:73:10:79";

    private static final String EMPTY_STR = "";

    private IfospfLogUtil() {
    }

    /**
     * convert business obeject to ConfigFrameworkLogObject for LswIfOspf
     *
     * @param logObject log object
     * @param data      log data
     * @param objId     object Id
     * @param objName   object name
     * @param exception The reason for the failure
     */
    public static void converToIfOspfLog(ConfigFrameworkLogObject logObject, LswIfOspfConfig data,
        String objId, String objName, BaseException exception) {
        setOprationKey(logObject);
        List<String> detailList = setIfospfCommonLogInfo(logObject, objId, objName, exception);
        // The detail list is positional, so each value's index follows from the order of these
        // calls; missing entry fields become empty strings instead of being dropped, which keeps
        // the later positions fixed.
        setLogDetails(data, detailList);
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    private static void setOprationKey(ConfigFrameworkLogObject logObject) {
        // Only POST counts as a create; every other method is logged as an update.
        if ("POST".equals(logObject.getRequest().getMethod())) {
            logObject.setLogId(CREATE_IF_OSPF_LOG_ID);
            logObject.setOperationKey("log.operation.configframework.lswifospf.create");
        } else {
            logObject.setLogId(UPDATE_IF_OSPF_LOG_ID);
            logObject.setOperationKey("log.operation.configframework.lswifospf.update");
        }
    }

    private static List<String> setIfospfCommonLogInfo(ConfigFrameworkLogObject logObject,
        String objId, String objName, BaseException exception) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.lswifospf.object");
        List<String> detailList = new ArrayList<>();
        // For the no-all-site-permission error, name and ESN are blanked and the ESN lookup by
        // device id is skipped, while the device id itself is still logged.
        if (isNoRightException(exception)) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        } else {
            detailList.add(objName);
            detailList.add(CommonDeviceUtil.getEsnByDeviceId(objId));
        }
        detailList.add(objId);
        return detailList;
    }

    private static boolean isNoRightException(BaseException exception) {
        return exception != null && "publicinfocode.no.all.site.permission.0x00c8005b".equals(
            exception.getErrorCode());
    }

    private static void setLogDetails(LswIfOspfConfig changeConfig, List<String> detailList) {
        detailList.add(Optional.ofNullable(changeConfig.getInterfaceName()).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getProcessId()).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getAreaId()).orElse(EMPTY_STR));
        // Non-string fields are converted with String.valueOf only when present, so a null cost,
        // hello timer, auth flag or key id logs as an empty string, not as "null".
        detailList.add(Optional.ofNullable(changeConfig.getCostValue()).map(String::valueOf).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getNetworkType()).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getTimerHello()).map(String::valueOf).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getAuthEnable()).map(String::valueOf).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getAuthMode()).orElse(EMPTY_STR));
        detailList.add(Optional.ofNullable(changeConfig.getKeyId()).map(String::valueOf).orElse(EMPTY_STR));
    }
}
