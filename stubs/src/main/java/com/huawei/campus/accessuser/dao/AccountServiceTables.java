package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.campus.accessuser.entity.OnlineUserEntity;
import com.huawei.campus.accessuser.entity.PpskEntity;
import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.entity.UserPwdHistoryEntity;
import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the account service's tables that the parts read and join: maps them when the program starts
 */
@Component
public class AccountServiceTables {
    @PostConstruct
    public void register() {
        HWHibernateUtil.addAnnotatedClass(UserEntity.class, UserGroupEntity.class, OnlineUserEntity.class, MacEntity.class,
            PpskEntity.class, UserPwdHistoryEntity.class, PolicyEntity.class);
    }
}
