// Stand-in for the parameter-config service's client interface (answered by ParamterconfigApiStandIn).
package com.huawei.campus.paramterconfig.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;

public interface ParamterconfigApi {
    ParamterConfigApiOutput getParamterConfigApi(String tenantId, String serviceType, String paramterKey,
        Boolean fetchFromRam) throws ServiceException;
}
