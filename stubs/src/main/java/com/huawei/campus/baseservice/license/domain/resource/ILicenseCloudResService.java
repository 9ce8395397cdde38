// Stand-in for the licence service's cloud resources in use by a tenant: it grants nothing, so a tenant uses none.
package com.huawei.campus.baseservice.license.domain.resource;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ILicenseCloudResService {
    public <T> List<T> findUsingByTenantId(String tenantId) throws DataAccessException {
        return new ArrayList<>();
    }
}
