/*
 * Looks up a single mobile endpoint row for a tenant by an identifier that may be either its imsi
 * or its imei. One shared instance is created eagerly and bound to MobileEndpointDbEntity. The
 * query is assembled from equality filters passed to the inherited Hibernate find.
 */
package com.huawei.campus.accesscommon.mobile.dao;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointDbEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MobileEndpointDao extends HibernateDaoImpl<MobileEndpointDbEntity, String> {
    private static final Logger LOG = LoggerFactory.getLogger(MobileEndpointDao.class);
    private static final MobileEndpointDao INSTANCE = new MobileEndpointDao();

    private MobileEndpointDao() {
        super.setEntityClass(MobileEndpointDbEntity.class);
    }

    public static MobileEndpointDao getInstance() {
        return INSTANCE;
    }

    public MobileEndpointDbEntity getMobileEndpointDbEntity(String tenantId, String key) {
        // Blank or whitespace-only arguments are rejected before any query is built.
        if (StringUtil.isTrimStrEmpty(tenantId) || StringUtil.isTrimStrEmpty(key)) {
            LOG.error("The tenantId or key is empty.");
            return null;
        }
        // tenantId = ? and (imsi = ? or imei = ?)
        List<Filter> filters = new ArrayList<>();
        // The connector strings are joined into the where clause in order. The opening parenthesis
        // on the imsi filter and the closing one on the imei filter must stay paired so the or
        // binds inside the tenant condition.
        FilterUtil.setEqFilter("tenantId", tenantId, " and ", filters);
        FilterUtil.setEqFilter("imsi", key, " and ( ", filters);
        FilterUtil.setEqFilter("imei", key, " or ", " ) ", filters);
        try {
            List<MobileEndpointDbEntity> mobileEndpointDbEntities = super.find(filters);
            if (CollectionUtil.isCollectionEmpty(mobileEndpointDbEntities)) {
                LOG.error("The collection of dbEntity is empty.");
                return null;
            }
            // When several rows match, for instance one by imsi and another by imei, only the
            // first in the order find returns is used.
            return mobileEndpointDbEntities.get(0);
        } catch (DataAccessException e) {
            LOG.error("find mobile endpoint db entity error.", e);
            return null;
        }
    }
}
