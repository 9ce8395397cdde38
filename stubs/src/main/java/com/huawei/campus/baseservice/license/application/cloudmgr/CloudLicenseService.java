// Stand-in for the licence service's cloud licences: it grants nothing, so a tenant uses no cloud resource of it.
package com.huawei.campus.baseservice.license.application.cloudmgr;

import com.huawei.campus.baseservice.license.application.cloudmgr.vo.CloudResourceVO;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CloudLicenseService {
    public List<CloudResourceVO> queryUsingByTenantId(String tenantId) throws DataAccessException {
        return new ArrayList<>();
    }
}
