package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.OnlineUserEntity;
import com.huawei.campus.accessuser.entity.UserEntity;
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
        HWHibernateUtil.addAnnotatedClass(UserEntity.class, UserGroupEntity.class, OnlineUserEntity.class);
    }
}
