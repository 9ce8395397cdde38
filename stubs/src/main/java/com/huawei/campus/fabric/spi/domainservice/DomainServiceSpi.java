// Stand-in for the tenant (domain) service's client: the tenants (none are known here).
package com.huawei.campus.fabric.spi.domainservice;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

public final class DomainServiceSpi {
    private DomainServiceSpi() {
    }

    public static List<String> queryAllTenantIds() throws BaseException {
        return new ArrayList<>();
    }
}
