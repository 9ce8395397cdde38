package com.huawei.campus.baseservice.license.domain.resource;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;

import java.util.List;

public class ILicenseCloudResService {
    public List<CloudLicenseNumEntity> findUsingByTenantId(String arg0) {
        return null;
    }
}
