package com.huawei.campus.acm.timeflowpolicy.dao;

import com.huawei.campus.acm.timeflowpolicy.dao.entity.TimeFlowEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of time and flow policies, on its table
 */
@Repository
public class TimeFlowDaoApiImpl extends HibernateDaoImpl<TimeFlowEntity, String> {
    public TimeFlowDaoApiImpl() {
        setEntityClass(TimeFlowEntity.class);
    }
}
