package com.huawei.campus.baseservice.license.application.cloudmgr;

import com.huawei.campus.baseservice.license.application.cloudmgr.vo.CloudResourceVO;

import java.util.List;

public class CloudLicenseService {
    public List<CloudResourceVO> queryUsingByTenantId(String arg0) {
        return null;
    }
}
