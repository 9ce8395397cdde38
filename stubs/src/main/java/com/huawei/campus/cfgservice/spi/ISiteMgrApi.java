// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi;

import com.huawei.campus.cfgservice.spi.site.model.GetSitesByIdsInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class ISiteMgrApi {
    private static final ISiteMgrApi INSTANCE = new ISiteMgrApi();



    public static ISiteMgrApi getInstance() {
        return INSTANCE;
    }

    public <R> R getSites(GetSitesByIdsInput arg0) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }

    public <R> R getSitesByTenantId(String arg0) {
        return null;
    }

    public com.huawei.campus.cfgservice.spi.site.model.SiteDto getSiteById(String arg0) throws BusinessException {
        return null;
    }
}
