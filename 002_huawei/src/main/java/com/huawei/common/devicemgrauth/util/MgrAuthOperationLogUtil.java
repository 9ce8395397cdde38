/*
 * Builds the operation log entry for applying a site's device management authentication settings.
 * The fixed log keys and level are set first, then the result comes from whether an exception was
 * passed. The detail parameters are then built from the northbound DTO, resolving the chosen
 * TACACS or RADIUS profile id to its display name through MgrAuthUtil. The caller's log object is
 * changed in place and also returned.
 */
package com.huawei.common.devicemgrauth.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.devicemgrauth.constants.MgrAuthConstants;
import com.huawei.common.devicemgrauth.model.MgrAuthDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MgrAuth Operation Util
 */
public final class MgrAuthOperationLogUtil {
    /**
     * Filler for every slot whose value is missing, so no detail parameter is ever null.
     */
    private static final String SPACE = "";
    /**
     * Only eight slots are filled below, so the last three keep the SPACE filler.
     */
    private static final int PARAMS_LENGTH = 11;

    private MgrAuthOperationLogUtil() {
    }

    /**
     * Log For Site Tacacs Config Apply
     *
     * @param logObject log object
     * @param northConfig northbound config object
     * @param name name
     * @param configObject cfg config object
     * @param exception exception
     * @return ConfigFrameworkLogObject log object
     */
    public static ConfigFrameworkLogObject logUpdateDevicemgrauth(ConfigFrameworkLogObject logObject,
            MgrAuthDto northConfig, String name, ConfigObject configObject, BaseException exception) {
        logObject.setOperationObjectKey("device_config_operation_devicemgrauth_application_object");
        logObject.setLevel(WriteOperationLogInput.Level.NOTICE);
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setLogId("01:73:10:68");
        logObject.setOperationKey("device_config_operation_devicemgrauth_application_config");
        // A non-null exception alone marks the entry as a failure. Its content is only passed on
        // as error detail.
        if (null != exception) {
            // fail status
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            // success status
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        List<String> paramList = generateNormalDetailParams(northConfig, name, configObject);
        // The exception goes to the helper together with the list before the list is attached, so
        // anything the helper adds to the list reaches the log.
        OperationLogHelper.setErrorDetail(exception, paramList);
        logObject.setOperationDetails(paramList);
        return logObject;
    }

    private static List<String> generateNormalDetailParams(MgrAuthDto northConfig, String name,
            ConfigObject configObject) {
        // Order is fixed: site name, "site", auth type, profile name, then authentication,
        // authorization, accounting, protocol and cmd. For example, "S1", tacacs, a profile named
        // "T1", authentication true and the rest null give S1, site, tacacs, T1, true, then
        // filler.
        String[] params = new String[PARAMS_LENGTH];
        Arrays.fill(params, SPACE);
        int index = 0;

        // site name
        params[index++] = name;

        // config level
        params[index++] = "site";

        // Select authentication mode
        params[index++] = northConfig.getAuthType();

        // Select tacacs configuration file
        String tempName = SPACE;
        // Any other auth type, such as default, leaves the profile name as filler. A failed or
        // empty lookup gives filler too, because both getters return null in those cases.
        if (MgrAuthConstants.TACACS.equals(northConfig.getAuthType())) {
            TacacsServerProfileEntity tacacs = MgrAuthUtil.getTacacsInfo(configObject.getTenantId(),
                    northConfig.getProfileId());
            tempName = tacacs == null ? SPACE : tacacs.getName();
        } else if (MgrAuthConstants.RADIUS.equals(northConfig.getAuthType())) {
            RadiusServerProfileEntity radius = MgrAuthUtil.getRadiusInfo(configObject.getTenantId(),
                    northConfig.getProfileId());
            tempName = radius == null ? SPACE : radius.getName();
        }

        params[index++] = tempName;

        // authentication
        params[index++] = getParamStr(northConfig.getAuthenticationEnable());

        // authorization
        params[index++] = getParamStr(northConfig.getAuthorizationEnable());

        // accounting
        params[index++] = getParamStr(northConfig.getAccountingEnable());

        // authentication mode
        params[index++] = getParamStr(northConfig.getAuthProtocol());

        // cmd
        params[index++] = getParamStr(northConfig.getCmdEnable());

        // The result is a growable ArrayList rather than the fixed-size view from Arrays.asList.
        List<String> paramList = new ArrayList<>();
        Collections.addAll(paramList, params);
        return paramList;
    }

    /**
     * Null becomes the filler. A Boolean prints as "true" or "false".
     */
    private static String getParamStr(Object obj) {
        return obj == null ? SPACE : obj.toString();
    }
}
