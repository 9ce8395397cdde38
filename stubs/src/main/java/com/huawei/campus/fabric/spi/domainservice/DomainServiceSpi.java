// Stand-in for the tenant (domain) service's client: the tenants that the tenant service holds (TenantServiceUtil).
package com.huawei.campus.fabric.spi.domainservice;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

public final class DomainServiceSpi {
    private DomainServiceSpi() {
    }

    /** The ids of all tenants (none when the tenant service holds none). */
    public static List<String> queryAllTenantIds() throws BaseException {
        List<String> ids = new ArrayList<>();
        try {
            for (TenantEntity tenant : TenantServiceUtil.queryAllNormalTenant()) {
                ids.add(tenant.getTenantId());
            }
        } catch (FrameworkException | ServiceException e) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
        return ids;
    }
}
