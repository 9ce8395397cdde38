// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;

public interface SAInnerApi {

    SaListDto getSaList(SaListInputParam arg0) throws ServiceException;

    AppSuperClassListDto getSaTreeByVersion(SaTreeByVersionInputParam arg0) throws ServiceException;
}
