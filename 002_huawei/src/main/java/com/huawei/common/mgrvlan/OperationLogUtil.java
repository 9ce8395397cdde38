/*
 * Builds the operation-log record for a management-VLAN update. log sets fixed keys, the level and
 * the log id, and sets the result from whether an exception was passed. It then fills the detail
 * list either from a MgrvlanConfig or with padding. Both paths start with the site name from
 * toNameForGroup, which asks ISiteManagerApi for the site, then add the site type and a
 * device-list text, so every position lines up. On each path OperationLogHelper.setErrorDetail
 * gets the exception and the list last. The class keeps no mutable state and cannot be
 * instantiated.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.mgrvlan.constants.MgrvlanConstants;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OperationLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtil.class);
    private static final String SPACE = "";
    private static final int PARAMS_LENGTH = 16;
    /**
     * Padding count for the fallback path: 3 leading entries plus 11 padded slots give 14
     * positions. That matches the 14 that generateNormalDetailParams fills before the error
     * detail, so the detail list has the same layout on both paths.
     */
    private static final int PARAMS_LENGTH_EMPTY_BODY = 11;

    private OperationLogUtil() {
    }

    public static ConfigFrameworkLogObject log(Object northboundObject, String siteId, BaseException exception) {
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("opertion_mgrvlan_object");
        // The level is WARNING whether the update succeeded or failed; only the result below
        // depends on the exception.
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setLogId("01:73:10:72");
        logObject.setOperationKey("device_config_operation_key_mgrvlan_update");
        // A non-null exception marks the record FAILURE, and null marks it SUCCESSFUL.
        if (null != exception) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }

        // Any other object, null included, takes the else branch, which logs the site name, the
        // site type and an empty device list, then pads the remaining fields.
        if (northboundObject instanceof MgrvlanConfig) {
            MgrvlanConfig northBody = (MgrvlanConfig) northboundObject;
            List<String> paramList = generateNormalDetailParams(northBody, siteId, exception);
            logObject.setOperationDetails(paramList);
        } else {
            List<String> paramList = new ArrayList<>();
            paramList.add(toNameForGroup(siteId));
            paramList.add(MgrvlanConstants.SITE_TYPE);
            paramList.add("[]");
            String[] paramsArray = new String[PARAMS_LENGTH_EMPTY_BODY];
            Arrays.fill(paramsArray, SPACE);
            Collections.addAll(paramList, paramsArray);
            OperationLogHelper.setErrorDetail(exception, paramList);
            logObject.setOperationDetails(paramList);
        }

        return logObject;
    }

    /**
     * Fills 14 positions in fixed order: site name, site type, device list, then the eleven config
     * values from pnpStartVlan to slaveDns. The fallback path pads to the same count, so adding or
     * moving a value here breaks that alignment.
     */
    private static List<String> generateNormalDetailParams(MgrvlanConfig northConfig, String siteId, BaseException exception) {
        List<String> params = new ArrayList<>(PARAMS_LENGTH);
        params.add(OperationLogUtil.toNameForGroup(siteId));
        params.add(MgrvlanConstants.SITE_TYPE);
        // Devices render as name:type through List.toString, so devices sw1/LSW and ap1/AP give
        // "[sw1:LSW, ap1:AP]". A null list gives "[]", and so does an empty one.
        params.add(null == northConfig.getDeviceInfoList() ? "[]" : northConfig.getDeviceInfoList().stream().map(dev -> dev.getDeviceName() + ":" + dev.getDeviceType()).collect(Collectors.toList()).toString());
        params.add(OperationLogHelper.getParamStr(northConfig.getPnpStartVlan()));
        params.add(OperationLogHelper.getParamStr(northConfig.getSendWirelessVlanId()));
        params.add(OperationLogHelper.getParamStr(northConfig.getMgrVlanId()));
        params.add(OperationLogHelper.getParamStr(northConfig.getIsAutoAddUpPort()));
        params.add(OperationLogHelper.getParamStr(northConfig.getPvidEnableUpPort()));
        params.add(OperationLogHelper.getParamStr(northConfig.getGetIpAddressMode()));
        params.add(OperationLogHelper.getParamStr(northConfig.getIpAddress()));
        params.add(OperationLogHelper.getParamStr(northConfig.getMask()));
        params.add(OperationLogHelper.getParamStr(northConfig.getGatewayAddress()));
        params.add(OperationLogHelper.getParamStr(northConfig.getMasterDns()));
        params.add(OperationLogHelper.getParamStr(northConfig.getSlaveDns()));
        // Called only after every fixed position is filled, with the same exception that decided
        // the log result.
        OperationLogHelper.setErrorDetail(exception, params);
        return params;
    }

    /**
     * Resolves a site id to its name. A null result, null data, a null name or a BusinessException
     * each return SPACE, so an unknown site does not stop the record from being built. Exceptions
     * other than BusinessException are not caught.
     */
    private static String toNameForGroup(String objectId) {
        try {
            ISiteManagerApi enApi = ISiteManagerApi.getInstance();
            ServiceCommResult<SiteDto> sresult = enApi.getSiteById(objectId);
            if (null == sresult || null == sresult.getData()) {
                return SPACE;
            } else {
                final String name = sresult.getData().getName();
                if (null == name) {
                    return SPACE;
                }
                return name;
            }
        } catch (BusinessException e) {
            LOGGER.error("toNameForGroup occurs BusinessException");
        }
        return SPACE;
    }
}
