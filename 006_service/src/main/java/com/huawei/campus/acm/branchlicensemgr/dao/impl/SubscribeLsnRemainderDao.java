/*
 * Singleton access to remainder rows through LsnDb: load them all, or save one. It is reached by
 * getInstance rather than by Spring injection.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRemainderEntity;

import java.util.List;

public class SubscribeLsnRemainderDao {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final SubscribeLsnRemainderDao INSTANCE = new SubscribeLsnRemainderDao();

    public List<SubscribeLsnRemainderEntity> getAll() {
        return LsnDb.list(SubscribeLsnRemainderEntity.class, "from SubscribeLsnRemainderEntity");
    }
    public static SubscribeLsnRemainderDao getInstance() {
        return INSTANCE;
    }
    public void update(SubscribeLsnRemainderEntity arg0) {
        // Saves the single entity given; no lookup of an existing row is made first.
        LsnDb.save(arg0);
    }
}
