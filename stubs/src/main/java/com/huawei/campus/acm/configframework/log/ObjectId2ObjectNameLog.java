// Stand-in for the config framework host's op-log converter: "objectId;objectType" to the object's name, by its
// type: a device's, a site's (the site manager's sites) or a site template's (SitetemplateClient's, of the tenant of
// the request being run); the id when none is held.
package com.huawei.campus.acm.configframework.log;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.sitetemplate.client.api.SitetemplateClient;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class ObjectId2ObjectNameLog {
    public Object toName(Object input) {
        if (input == null) {
            return null;
        }
        String[] idType = String.valueOf(input).split(";", -1);
        String id = idType[0];
        EConfigObjectType type = EConfigObjectType.paserFromString(idType.length > 1 ? idType[1] : null);
        String name = null;
        try {
            if (type == EConfigObjectType.DEVICE) {
                DeviceEntity device = IDeviceApi.getInstance().getDeviceById(id).getData();
                name = device == null ? null : device.getName();
            } else if (type == EConfigObjectType.DEVICE_GROUP) {
                SiteDto site = ISiteMgrApi.getInstance().getSiteById(id);
                name = site == null ? null : site.getName();
            } else if (type == EConfigObjectType.SITETEMPLATE) {
                ConfigObject running = ConfigHandlerFactory.running();
                Object template = running == null ? null : InnerServiceFactory.getInstance()
                    .create(SitetemplateClient.class).getSiteTempByTempId(running.getTenantId(), id);
                name = template instanceof SiteTemp ? ((SiteTemp) template).getName() : null;
            }
        } catch (BusinessException | FrameworkException e) {
            return id;
        }
        return name == null ? id : name;
    }
}
