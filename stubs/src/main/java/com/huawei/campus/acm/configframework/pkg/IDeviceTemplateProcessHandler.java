// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

public interface IDeviceTemplateProcessHandler {
    void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId, String deviceTemplateId,
        List<String> deviceIds) throws BusinessException;

    void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException;
}
