// Stand-in for the resource-template service's client: a tenant's pool templates (none are set here).
package com.huawei.campus.fabric.spi.netresource;

import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplates;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public final class NetResourceConfigSpi {
    private NetResourceConfigSpi() {
    }

    public static NetResourceTemplates queryResPoolTemplates(String tenantId, int resType) throws BaseException {
        return new NetResourceTemplates();
    }
}
