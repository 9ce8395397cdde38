/*
 * Finds one RADIUS certificate row by tenant id and certificate type through the Hibernate base
 * DAO, reached through an instance created when the class loads.
 */
package com.huawei.campus.accesscommon.paramterconfig.dao;

import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

public class RadiusCertConfigDao extends HibernateDaoImpl<RadiusCertEntity, String> {
    private static final String COLUMN_TENANT_ID = "tenantId";

    private static final String COLUMN_CERT_TYPE = "certType";

    private static final RadiusCertConfigDao INSTANCE = new RadiusCertConfigDao();

    /**
     * Sets the entity class so the inherited find queries RadiusCertEntity rows.
     */
    public RadiusCertConfigDao() {
        super.setEntityClass(RadiusCertEntity.class);
    }

    public static RadiusCertConfigDao getInstance() {
        return INSTANCE;
    }

    /**
     * Both equality filters apply together. If several rows match, the first one in the order find
     * returns wins. No match, or a null or empty list, gives null.
     */
    public RadiusCertEntity getConfigByTenantIdAndCertType(String tenantId,
        String certType) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(COLUMN_TENANT_ID, tenantId));
        filters.add(new EqFilter(COLUMN_CERT_TYPE, certType));
        List<RadiusCertEntity> entities = find(filters);
        return CollectionUtil.isCollectionEmpty(entities) ? null : entities.get(0);
    }
}
