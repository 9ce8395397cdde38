// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.site;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;

public class ISiteManagerApi {
    private static final ISiteManagerApi INSTANCE = new ISiteManagerApi();



    public static ISiteManagerApi getInstance() {
        return INSTANCE;
    }

    public ServiceCommResult<SiteDto> getSiteById(String arg0) throws BusinessException {
        return null;
    }

    /**
     * Sites of the ids; the site manager here keeps no site details, so none is found.
     */
    public ServiceCommResult<List<SiteDto>> getSiteInfoListByIds(List<String> arg0) throws BusinessException {
        return new ServiceCommResult<>(new java.util.ArrayList<>());
    }

    public <R> R getSiteInfoById(String arg0) {
        return null;
    }

    /** The sites of the tenant: those its registered devices are in. */
    public ServiceCommResult<List<String>> getSiteIdsByTenantid(String arg0) throws BusinessException {
        return new ServiceCommResult<>(com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance()
            .devicesOfTenant(arg0).stream().map(device -> device.getDeviceGroupId()).filter(java.util.Objects::nonNull)
            .distinct().collect(java.util.stream.Collectors.toList()));
    }
}
