/*
 * Fills a caller-supplied operation log object for an SNMP configuration update and returns that
 * same object. The main method stamps fixed log identity fields, then appends positional detail
 * strings. The two private helpers add user and trap-host entries, each in English and Chinese. A
 * final helper appends the error details. Whatever the input, the list gains the same number of
 * entries, so each detail keeps a fixed position.
 */
package com.huawei.common.snmp.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.snmp.model.SnmpConfig;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the operation log object for SNMP configuration changes.
 *
 */
public final class ConvertToSegmentLogObjectUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectUtil.class);

    private ConvertToSegmentLogObjectUtil() {

    }

    /**
     * snmp logObject
     *
     * @param configFrameworkLogObject configFrameworkLogObject
     * @param northboundObject         northboundObject
     * @param exception                exception
     * @return the filled log object
     */
    public static ConfigFrameworkLogObject convertToSegmentLogObject(
            ConfigFrameworkLogObject configFrameworkLogObject, Object northboundObject, BaseException exception) {
        LOGGER.debug("Snmp write operation log start.");
        // The log id, object key and operation key are constants, so every SNMP write produces a
        // log of the same identity at NOTICE level.
        configFrameworkLogObject.setLogId("01:73:10:31");
        configFrameworkLogObject.setOperationObjectKey("log.operation.configframework.snmp.object");
        configFrameworkLogObject.setOperationKey("log.operation.configframework.snmp.operation.update");
        configFrameworkLogObject.setLevel(WriteOperationLogInput.Level.NOTICE);
        // Details are appended to whatever list this getter returns, so it must not be null.
        List<String> operationDetails = configFrameworkLogObject.getOperationDetails();
        LOGGER.debug("Snmp write operation log data start.");
        SnmpConfig snmpConfig = null;
        // Null or any non-SnmpConfig object leaves snmpConfig null and falls through to the
        // all-blank branch.
        if (northboundObject instanceof SnmpConfig) {
            snmpConfig = (SnmpConfig) northboundObject;
        }
        // Boolean.TRUE.equals treats a null enable flag the same as false, so only an explicit
        // true records the settings.
        if (snmpConfig != null && Boolean.TRUE.equals(snmpConfig.getSnmpEnable())) {
            operationDetails.add(snmpConfig.getSnmpEnable().toString());
            operationDetails.add(snmpConfig.getProtocolVersion());
            dealSnmpUserInfo(snmpConfig, operationDetails);
            // A null or empty ACL list is logged as an empty string rather than "[]".
            operationDetails.add(CollectionUtil.isCollectionEmpty(snmpConfig.getAclIps()) ? "" :
                    snmpConfig.getAclIps().toString());
            dealSnmpAlarmServerInfo(snmpConfig, operationDetails);
            operationDetails.add(snmpConfig.getUpdownTrapEnable() == null ? "" :
                    snmpConfig.getUpdownTrapEnable().toString());
        } else {
            // Nine blanks match the nine slots the enabled branch fills: flag, version, English
            // users, Chinese users, ACL, trap flag, English hosts, Chinese hosts and up/down trap.
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
        }
        // Appended in both branches, so the list always grows by eleven entries.
        setSnmpExceptionLogInfo(configFrameworkLogObject, exception);
        return configFrameworkLogObject;
    }

    /**
     * Always appends exactly three entries: the trap flag, then English and Chinese host lists, or
     * blanks where absent.
     */
    private static void dealSnmpAlarmServerInfo(SnmpConfig snmpConfig, List<String> operationDetails) {
        if (snmpConfig.getTrapEnable() == null) {
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
        } else {
            operationDetails.add(snmpConfig.getTrapEnable().toString());
            if (snmpConfig.getTrapEnable() == false || CollectionUtil.isCollectionEmpty(snmpConfig.getTargetHosts())) {
                operationDetails.add("");
                operationDetails.add("");
            } else {
                List<String> targetHostsEn = snmpConfig.getTargetHosts().stream()
                        .map(snmp -> "{User name=" + snmp.getHostName() + ", IP=" + snmp.getHostIp() + "}")
                        .collect(Collectors.toList());
                List<String> targetHostsCn = snmpConfig.getTargetHosts().stream()
                        .map(snmp -> "{用户名=" + snmp.getHostName() + ", IP=" + snmp.getHostIp() + "}")
                        .collect(Collectors.toList());
                operationDetails.add(targetHostsEn.toString());
                operationDetails.add(targetHostsCn.toString());
            }
        }
    }

    /**
     * Always appends exactly two entries, English then Chinese, as blanks when the user list is
     * null or empty.
     */
    private static void dealSnmpUserInfo(SnmpConfig snmpConfig, List<String> operationDetails) {
        if (!CollectionUtil.isCollectionEmpty(snmpConfig.getUserInfos())) {
            List<String> userListEn = snmpConfig.getUserInfos().stream().map(info -> "{User name="
                    + info.getSnmpUserName() + ", Encryption Algorithm=" + info.getSnmpPrivateProtocol()
                    + ", Authentication Algorithm=" + info.getSnmpAuthProtocol()
                    + "}").collect(Collectors.toList());
            List<String> userListCn = snmpConfig.getUserInfos().stream()
                    .map(info -> "{用户名=" + info.getSnmpUserName() + "，加密算法=" + info.getSnmpPrivateProtocol() + "，认证算法=" + info
                            .getSnmpAuthProtocol() + "}")
                    .collect(Collectors.toList());
            operationDetails.add(userListEn.toString());
            operationDetails.add(userListCn.toString());
        } else {
            operationDetails.add("");
            operationDetails.add("");
        }
    }

    private static void setSnmpExceptionLogInfo(ConfigFrameworkLogObject configFrameworkLogObject, BaseException
            exception) {
        List<String> operationDetails = configFrameworkLogObject.getOperationDetails();
        // The English error detail goes before the Chinese one, filling the last two slots.
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
    }
}
