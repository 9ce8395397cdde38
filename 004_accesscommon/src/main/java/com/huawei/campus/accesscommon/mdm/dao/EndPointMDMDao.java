/*
 * Looks up one endpoint MDM database row by tenant, MAC and MDM server id through a
 * Hibernate-backed DAO. The DAO is shared as a single instance created when the class loads. The
 * lookup builds three equality filters joined with " and " and passes them to the inherited find,
 * then returns the first match. It returns null for a blank key, for no matching row and for a
 * data-access failure, so a null result cannot tell these cases apart.
 */
package com.huawei.campus.accesscommon.mdm.dao;

import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmDbEntity;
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

/**
 * EndPointMDMDao 操作EndPointMDM表的工具类
 */
public final class EndPointMDMDao extends HibernateDaoImpl<EndpointMdmDbEntity, String> {

    private static final Logger log = LoggerFactory.getLogger(EndPointMDMDao.class);

    private static final EndPointMDMDao INSTANCE = new EndPointMDMDao();

    private EndPointMDMDao() {
        // The base DAO needs the entity class to know which mapped type find should query, so it
        // is set once in the private constructor.
        super.setEntityClass(EndpointMdmDbEntity.class);
    }

    public static EndPointMDMDao getInstance() {
        return INSTANCE;
    }

    /**
     * 通过租户id和MAC地址和MdmServerId来获取终端MDM信息
     *
     * @param mac macaddress
     * @param tenantId 租户id
     * @param mdmServerId mdm id
     * @return EndpointMdmDbEntity，未找到或出错时返回null
     */
    public EndpointMdmDbEntity getEndPointMDMInfoByMacAndTenantIdAndMdmId(String mac, String tenantId,
                                                                          String mdmServerId) {
        // The check trims its input first, so a key made only of spaces counts as empty and no
        // query is sent.
        if (StringUtil.isTrimStrEmpty(mac) || StringUtil.isTrimStrEmpty(tenantId) ||
                StringUtil.isTrimStrEmpty(mdmServerId)) {
            log.error("The mdm input key is empty.");
            return null;
        }
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("tenantId", tenantId, " and ", filters);
        FilterUtil.setEqFilter("mac", mac, " and ", filters);
        FilterUtil.setEqFilter("mdmServerId", mdmServerId, " and ", filters);
        try {
            List<EndpointMdmDbEntity> res = super.find(filters);
            // When several rows match, only the first one that find returns is used, and the rest
            // are ignored.
            return CollectionUtil.isCollectionEmpty(res) ? null : res.get(0);
        } catch (DataAccessException e) {
            log.error("find mdm endpoint db entity error. {}", e);
            return null;
        }
    }
}
