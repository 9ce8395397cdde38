package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;

import java.util.List;

public class SubscribeLsnResourceDao {
    public static SubscribeLsnResourceDao getInstance() {
        return null;
    }
    public List<SubscribeLicenseResourceEntity> queryExpireResources(long arg0) {
        return null;
    }
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantId(String arg0) {
        return null;
    }
    public long querySumRemainByTenantIds(List<String> arg0) {
        return 0L;
    }
    public void updateLsn(List<SubscribeLicenseResourceEntity> arg0) {
        
    }
}
