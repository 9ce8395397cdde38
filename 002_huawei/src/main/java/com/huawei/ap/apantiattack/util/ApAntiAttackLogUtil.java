/*
 * Fills a ConfigFrameworkLogObject with a warning-level operation log for an AP anti-attack
 * change. converToAntiAttackLog first sets the service and object keys and starts the detail list
 * with the object name and id. It then appends the eight config values as strings, followed by the
 * error detail and its CN variant for the passed exception. Finally it stores the list on the log
 * object. Entries are positional, so the order of these appends fixes where each value sits in the
 * details.
 */
package com.huawei.ap.apantiattack.util;

import com.huawei.ap.apantiattack.model.ApAntiAttackConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * ApAntiAttackLogUtil log operation for ap antiattack.
 */
public final class ApAntiAttackLogUtil {
    private ApAntiAttackLogUtil() {
    }

    /**
     * Logging for ApAntiAttack Operations
     * @param logObject ConfigFrameworkLogObject
     * @param data ApAntiAttackConfig
     * @param objId objId
     * @param objName objName
     * @param exception BaseException
     */
    public static void converToAntiAttackLog(ConfigFrameworkLogObject logObject,
                                ApAntiAttackConfig data,
                                String objId, String objName, BaseException exception) {
        // The list returned here is the same one the later steps append to, so its first two
        // entries are always objName and then objId.
        List<String> detailList = setStpCreateCommonLogInfo(logObject, objId, objName);
        setLogDetails(data, detailList);
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    private static List<String> setStpCreateCommonLogInfo(ConfigFrameworkLogObject logObject,
                                                              String objId, String objName) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.apantiattack.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        List<String> detailList = new ArrayList<>();
        // The name goes before the id, the reverse of the parameter order.
        detailList.add(objName);
        detailList.add(objId);
        return detailList;
    }

    // Constructing log information
    private static void setLogDetails(ApAntiAttackConfig changeConfig,
                                      List<String> detailList) {
        // Each value becomes "true", "false" or its number, and a null becomes an empty string so
        // every config position is still filled. For example, fragment=false with fragmentBps=null
        // gives "false" and then "".
        detailList.add(Optional.ofNullable(changeConfig.getAbnormal())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getFragment())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getFragmentBps())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getIcmpFlood())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getIcmpFloodBps())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getTcpSyn())
                .map(String::valueOf).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getTcpSynBps())
                .map(String::valueOf).orElse(""));
        // The order is abnormal, fragment, fragmentBps, icmpFlood, icmpFloodBps, tcpSyn,
        // tcpSynBps, udpFlood, which differs from the field order in ApAntiAttackConfig. These
        // eight entries land at list positions 2 through 9, after name and id and before the two
        // error entries.
        detailList.add(Optional.ofNullable(changeConfig.getUdpFlood())
                .map(String::valueOf).orElse(""));
    }
}
