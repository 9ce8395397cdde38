// Stand-in for the device manager's site component (a host service): answers the sites the site manager's
// stand-in (ISiteMgrApi) keeps.
package com.huawei.campus.networkresource.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.networkresource.client.model.DeviceGroupResponse;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DeviceComponentSite {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DeviceComponentSite.class.getName()), this);
    }

    /** The site with its name, tenant and types (comma-separated); no site entity when there is none. */
    public DeviceGroupResponse getSiteById(String siteId) throws ServiceException {
        SiteDto site;
        try {
            site = ISiteMgrApi.getInstance().getSiteById(siteId);
        } catch (BusinessException e) {
            throw new ServiceException(e.getMessage());
        }
        DeviceGroupResponse response = new DeviceGroupResponse();
        if (site != null) {
            DeviceGroupResponse.DeviceGroupEntity entity = new DeviceGroupResponse.DeviceGroupEntity();
            entity.setName(site.getName());
            entity.setTenantId(site.getTenantId());
            entity.setDeviceGroupTypes(String.join(",", site.getTypeList()));
            response.setDeviceGroupEntity(entity);
        }
        return response;
    }
}
