// Stand-in for the site manager's client: the sites of a tenant (none are known here).
package com.huawei.campus.fabric.spi.devicegroup;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

public final class DeviceGroupSpi {
    private DeviceGroupSpi() {
    }

    public static List<String> getSiteIdListByTenantId(String tenantId) throws BaseException {
        return new ArrayList<>();
    }
}
