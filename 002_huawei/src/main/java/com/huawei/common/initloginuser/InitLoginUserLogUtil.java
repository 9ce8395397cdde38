/*
 * Fills an operation-log object for create, update and password-reset requests on a login user. It
 * appends audit fields to the caller's operationDetails list in a fixed order: name, id, then
 * level in two languages, service types and ruEnable, then the English and Chinese error details.
 * A reset (modifyType "pwd") skips the level, type and ruEnable fields. The HTTP method then picks
 * the log id and operation key: POST maps to create, PUT maps to update or reset, and any other
 * method leaves logObject unset.
 */
package com.huawei.common.initloginuser;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.initloginuser.model.InitLoginUserConfig;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * initloginuser log util.
 *
 */
public class InitLoginUserLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitLoginUserLogUtil.class);

    private static final InitLoginUserLogUtil INSTANCE = new InitLoginUserLogUtil();

    private static final String METHOD_CREATE = "POST";

    private static final String METHOD_UPDATE = "PUT";

    private static final String OPERATION_CREATE = "device.config.operation.key.initloginuser.create";

    private static final String OPERATION_UPDATE = "device.config.operation.key.initloginuser.update";

    private static final String OPERATION_RESET = "device.config.operation.key.initloginuser.reset";

    private static final String RESET_PWD = "pwd";

    private static final String CREATE_LOGID = "01:73:10:43";

    private static final String UPDATE_LOGID = "01:73:10:44";

    private static final String RESET_LOGID = "01:73:10:b7";

    /**
     * get instance.
     *
     * @return InitLoginUserLogUtil
     */
    public static InitLoginUserLogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * set configFrameworkLogObject attribute.
     *
     * @param logObject logObject
     * @param request request
     * @param operationDetails operationDetails
     * @param northboundObject northboundObject
     * @param exception exception
     */
    public void convertToInitLoginLog(ConfigFrameworkLogObject logObject, HttpServletRequest request,
        List<String> operationDetails, Object northboundObject, BaseException exception) {
        boolean resetPwd = false;
        if (northboundObject instanceof InitLoginUserConfig) {
            InitLoginUserConfig user = (InitLoginUserConfig)northboundObject;

            // Reset is only recognised by the exact lowercase value "pwd"; any other modifyType,
            // including null, is logged as an ordinary create or update.
            resetPwd = RESET_PWD.equals(user.getModifyType());

            // audit name
            operationDetails.add(null == user.getName() ? "" : user.getName());

            // audit id
            operationDetails.add(null == user.getId() ? "" : user.getId());

            // level&type&ruEnable if create or update.
            if (!resetPwd) {
                // level
                convertLevel(operationDetails, user.getLevel());

                // type
                convertServiceType(operationDetails, user.getType());

                // ruEnable
                operationDetails.add(null == user.getRuEnable() ? "false" : user.getRuEnable().toString());
            }
        } else {
            // Six blanks stand in for name, id, the two level labels, types and ruEnable, so the
            // error details always occupy the same positions.
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
            operationDetails.add("");
        }
        // Error details are appended even when the method turns out to be unsupported, because the
        // list is mutated before the switch.
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
        String requestMethod = request.getMethod();

        switch (requestMethod) {
            case METHOD_CREATE:
                setConfigFrameworkLogObject(logObject, CREATE_LOGID, OPERATION_CREATE,
                        WriteOperationLogInput.Level.INFORMATION);
                break;
            case METHOD_UPDATE:
                // A PUT that resets the password gets its own log id and operation key; otherwise
                // it is logged as an update.
                String logId = resetPwd ? RESET_LOGID : UPDATE_LOGID;
                String operationKey = resetPwd ? OPERATION_RESET : OPERATION_UPDATE;
                setConfigFrameworkLogObject(logObject, logId, operationKey,
                        WriteOperationLogInput.Level.INFORMATION);
                break;
            default:
                // Unsupported methods return before the details and object key are set, but the
                // caller's list has already been extended.
                return;
        }

        logObject.setOperationDetails(operationDetails);
        logObject.setOperationObjectKey("log.operation.configframework.initloginuser.object.new");
        LOGGER.info("convertToInitLoginLog end");
    }

    /**
     * Always adds two entries, an English and a Chinese label: "15" maps to Administrator and "1"
     * to Monitor, a blank level gives two empty strings, and any other value is repeated twice as
     * given.
     */
    private void convertLevel(List<String> operationDetails, String level) {
        // level
        if (StringUtil.isTrimStrEmpty(level)) {
            operationDetails.add("");
            operationDetails.add("");
        } else {
            if ("15".equals(level)) {
                operationDetails.add("Administrator");
                operationDetails.add("管理用户");
            } else if ("1".equals(level)) {
                operationDetails.add("Monitor");
                operationDetails.add("监控用户");
            } else {
                operationDetails.add(level);
                operationDetails.add(level);
            }
        }
    }

    /**
     * Adds exactly one entry built with List.toString after "http" is shown as "http(s)". Example:
     * [http, ssh] becomes "[http(s), ssh]". An empty or null list gives "".
     */
    private void convertServiceType(List<String> operationDetails, List<String> types) {
        // types
        if (CollectionUtil.isCollectionEmpty(types)) {
            operationDetails.add("");
        } else {
            List<String> typeList = new ArrayList<String>();
            for (String type : types) {
                if ("http".equals(type)) {
                    typeList.add("http(s)");
                } else {
                    typeList.add(type);
                }

            }

            // change to string.
            operationDetails.add(typeList.toString());
        }

    }

    /**
     * Set ConfigFrameworkLogObject attribute.
     *
     * @param configFrameworkLogObject ConfigFrameworkLogObject
     * @param logId String
     * @param operationKey String
     * @param level Level
     */
    private void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject, String logId,
        String operationKey, WriteOperationLogInput.Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);
    }

}
