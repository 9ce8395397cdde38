/*
 * Binds a generic Hibernate DAO, keyed by String IDs, to link change message entities.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkChangeMsgEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

public class FabricLinkChgMsgDaoWithHWT extends HibernateDaoImpl<FabricLinkChangeMsgEntity, String> {
    public FabricLinkChgMsgDaoWithHWT() {
        super.setEntityClass(FabricLinkChangeMsgEntity.class);
    }
}
