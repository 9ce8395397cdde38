// Stand-in for the site manager's site API that the device-config handlers call: it answers from the sites that
// ISiteMgrApi keeps (those the site manager told of on its queue topic).
package com.huawei.campus.cfgservice.spi.site;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;

public class ISiteManagerApi {
    private static final ISiteManagerApi INSTANCE = new ISiteManagerApi();



    public static ISiteManagerApi getInstance() {
        return INSTANCE;
    }

    /** The site, as the result's data; no data when the site manager told of none with this id. */
    public ServiceCommResult<SiteDto> getSiteById(String siteId) throws BusinessException {
        return new ServiceCommResult<>(ISiteMgrApi.getInstance().getSiteById(siteId));
    }

    /** The sites of the ids that the site manager told of. */
    public ServiceCommResult<List<SiteDto>> getSiteInfoListByIds(List<String> siteIds) throws BusinessException {
        return new ServiceCommResult<>(ISiteMgrApi.getInstance().sitesOf(siteIds));
    }

    /** The site's details, or null when the site manager told of none with this id. */
    @SuppressWarnings("unchecked")
    public <R> R getSiteInfoById(String siteId) throws BusinessException {
        SiteDto site = ISiteMgrApi.getInstance().getSiteById(siteId);
        return site == null ? null : (R) new ServiceCommResult<>(site);
    }

    /** The sites of the tenant: those its registered devices are in. */
    public ServiceCommResult<List<String>> getSiteIdsByTenantid(String tenantId) throws BusinessException {
        return new ServiceCommResult<>(com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance()
            .devicesOfTenant(tenantId).stream().map(device -> device.getDeviceGroupId()).filter(java.util.Objects::nonNull)
            .distinct().collect(java.util.stream.Collectors.toList()));
    }
}
