package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRemainderEntity;

import java.util.List;

public class SubscribeLsnRemainderDao {
    public List<SubscribeLsnRemainderEntity> getAll() {
        return null;
    }
    public static SubscribeLsnRemainderDao getInstance() {
        return null;
    }
    public void update(SubscribeLsnRemainderEntity arg0) {
        
    }
}
