package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Description: network service resource hibernate dao helper. It's used for define
 * some complex db operations or query.
 *
 */
public class NetServiceResDaoHelper extends HibernateBaseDao<NetServiceResEntity> {
    private static final String DEFAULT_ORDER_BY = "name asc";

    /**
     * One order item is a field path that starts with a letter or underscore and goes on with
     * letters, digits, underscores or dots. It may be followed by asc or desc in any case.
     */
    private static final String ORDER_ITEM = "[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?";

    /**
     * The whole order value must be one or more items joined by commas. For example "name asc,
     * e.fabricId DESC" matches, while "name asc;" does not.
     */
    private static final Pattern ORDER_BY_PATTERN =
            Pattern.compile(ORDER_ITEM + "(\\s*,\\s*" + ORDER_ITEM + ")*");

    /**
     * Constructor.
     */
    public NetServiceResDaoHelper() {
    }

    /**
     * constructor.
     *
     * @param gId gId
     */
    public NetServiceResDaoHelper(String gId) {
        super(gId);
    }


    /**
     * query by fabric.
     *
     * @param fabricId fabricId
     * @return NetServiceResEntity
     * @throws DataAccessException {@link com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException}
     */
    public List<NetServiceResEntity> queryByLoadBalance(String fabricId) throws DataAccessException {
        // "is not true" selects rows whose loadBalance is false or null.
        final String hql = "from NetServiceResEntity tf where tf.fabricId = ?0 and tf.loadBalance is not true";
        final Object[] params = {fabricId};
        return super.find(hql, params);
    }

    /**
     * updateLoadBalance.
     *
     * @param ids ids
     * @throws DataAccessException {@link com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException}
     */
    public void batchUpdateLoadBalance(List<String> ids) throws DataAccessException {
        // Only rows not already true change, so false and null both become true.
        final String hql = "update NetServiceResEntity tf set tf.loadBalance = true "
                + "where tf.id in ?0 and tf.loadBalance is not true";
        final Object[] params = {ids};
        super.update(hql, params);
    }

    /**
     * check portal ip duplicated.
     *
     * @param id       id
     * @param portalId portalId
     * @return is duplicated or not.
     * @throws DataAccessException data access exception
     */
    public boolean checkIfPortalDuplicated(String id, String portalId, String fabricId) throws DataAccessException {
        // The resource's own id is excluded, so saving it again with its own portal is not
        // reported. Only resources in the same fabric are compared.
        final String hql = "from NetServiceResEntity e where e.fabricId = ?0 and e.id <> ?1 and e.portalServerId is not null";
        final List<NetServiceResEntity> entityLst = super.find(hql, new Object[]{fabricId, id});
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return false;
        }
        for (NetServiceResEntity resEntity : entityLst) {
            if (!CollectionUtil.isCollectionEmpty(resEntity.getPortalServerId()) &&
                    resEntity.getPortalServerId().contains(portalId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check radius ip duplicated.
     *
     * @param id       id
     * @param radiusId radiusId
     * @return is duplicated or not.
     * @throws DataAccessException data access exception
     */
    public boolean checkIfRadiusDuplicated(String id, String radiusId, String fabricId) throws DataAccessException {
        final String hql = "from NetServiceResEntity e where e.fabricId = ?0 and e.id <> ?1 and e.radiusServerId is not null";
        final List<NetServiceResEntity> entityLst = super.find(hql, new Object[]{fabricId, id});
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return false;
        }
        for (NetServiceResEntity resEntity : entityLst) {
            if (!CollectionUtil.isCollectionEmpty(resEntity.getRadiusServerId()) &&
                    resEntity.getRadiusServerId().contains(radiusId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * find by portal server id
     *
     * @param portalId portal id
     * @param tenantId tenant id
     * @return List of NetServiceResEntity
     * @throws DataAccessException data access exception
     */
    public List<NetServiceResEntity> queryByPortalServerId(String portalId, String tenantId) throws DataAccessException {
        final String hql = "from NetServiceResEntity e where e.tenantId = ?0 and e.portalServerId is not null";
        final List<NetServiceResEntity> entityLst = super.find(hql, new Object[]{tenantId});
        // Returns null when the tenant has no resource with a portal list, but an empty list when
        // such resources exist and none holds portalId. Callers must handle both.
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return null;
        }
        final List<NetServiceResEntity> authRes = new ArrayList<>();
        for (NetServiceResEntity resEntity : entityLst) {
            if (!CollectionUtil.isCollectionEmpty(resEntity.getPortalServerId()) &&
                    resEntity.getPortalServerId().contains(portalId)) {
                authRes.add(resEntity);
            }
        }
        return authRes;
    }

    /**
     * find by radius server id.
     *
     * @param radiusId radius server id
     * @param tenantId tenant id
     * @return network service resource
     * @throws DataAccessException data access.
     */
    public List<NetServiceResEntity> queryByRadiusServerId(String radiusId, String tenantId) throws DataAccessException {
        final String hql = "from NetServiceResEntity e where e.tenantId = ?0 and e.radiusServerId is not null";
        final List<NetServiceResEntity> entityLst = super.find(hql, new Object[]{tenantId});
        // Same rule: null when nothing has a radius list, an empty list when nothing matches.
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return null;
        }
        final List<NetServiceResEntity> authRes = new ArrayList<>();
        for (NetServiceResEntity resEntity : entityLst) {
            if (!CollectionUtil.isCollectionEmpty(resEntity.getRadiusServerId()) &&
                    resEntity.getRadiusServerId().contains(radiusId)) {
                authRes.add(resEntity);
            }
        }
        return authRes;
    }

    /**
     * find by auth server id.
     *
     * @param authServerId auth server id
     * @param fabricId     fabricId
     * @return network service resource
     * @throws DataAccessException data access.
     */
    public NetServiceResEntity queryByAuthServerId(String authServerId, String fabricId) throws DataAccessException {
        final String hql = "from NetServiceResEntity e where e.fabricId = ?0 and (e.radiusServerId is not null or "
                + "e.portalServerId is not null)";
        final List<NetServiceResEntity> entityLst = super.find(hql, new Object[]{fabricId});
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return null;
        }
        // Returns the first resource, in query order, whose radius list or else portal list holds
        // authServerId, and null when none does.
        for (NetServiceResEntity resEntity : entityLst) {
            if (!CollectionUtil.isCollectionEmpty(resEntity.getRadiusServerId()) &&
                    resEntity.getRadiusServerId().contains(authServerId)) {
                return resEntity;
            } else if (!CollectionUtil.isCollectionEmpty(resEntity.getPortalServerId()) &&
                    resEntity.getPortalServerId().contains(authServerId)) {
                return resEntity;
            }
        }
        return null;
    }

    /**
     * findByStatus.
     *
     * @param status status
     * @param filter filter
     * @return List<NetServiceResEntity>
     * @throws DataAccessException dataAccessException
     */
    public List<NetServiceResEntity> queryByStatus(List<StatusType> status, String filter)
            throws DataAccessException {

        // "1=1" lets every optional condition start with " and". A non-null filter matches either
        // id or fabricId and is bound twice. A null or empty status list adds no status condition.
        String hql = "from NetServiceResEntity tf where 1=1";

        final List<Object> params = new ArrayList<>();
        if (null != filter) {
            hql += " and (tf.id = ?" + params.size();
            params.add(filter);
            hql += " or tf.fabricId = ?" + params.size() + ")";
            params.add(filter);
        }

        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql += " and tf.status in ?" + params.size();
            params.add(status);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * findNetSvcResNamePage.
     *
     * @param queryParam the query param
     * @return a DataTableEntity object
     * @throws DataAccessException if an exception occurs
     */
    public DataTableEntity<NetServiceResEntity> batchQueryByTenantId(NetServiceResQueryDto queryParam)
            throws DataAccessException {
        List<Object> objects = new ArrayList<>();
        String hql = generateQueryHql(queryParam, objects);
        // Pages count from 1, so with limit 20 and pageNum 3 the first 40 rows are skipped.
        int offset = queryParam.getLimit() * (queryParam.getPageNum() - 1);
        String orderBy = resolveOrderBy(queryParam.getOrderValue());
        Object[] queryValues = objects.toArray(new Object[0]);
        List<NetServiceResEntity> entityLst = super.findPaged(hql, queryParam.getLimit(), offset, orderBy, queryValues);
        // The count reuses the page query's where clause and parameters, so totalRecords counts
        // the whole filtered set, not this page. The prefix works only because the query text
        // starts with "from".
        hql = "select count(*) " + hql;
        int totalRecords = super.count(hql, queryValues);
        DataTableEntity<NetServiceResEntity> dataTableEntity = new DataTableEntity<>();
        dataTableEntity.setDataList(entityLst);
        dataTableEntity.setTotalRecords(totalRecords);
        return dataTableEntity;
    }

    /**
     * Returns the trimmed order value only when all of it matches ORDER_BY_PATTERN. A blank or
     * non-matching value falls back to "name asc" and does not fail the query.
     */
    private String resolveOrderBy(String orderValue) {
        if (StringUtil.isTrimStrEmpty(orderValue)) {
            return DEFAULT_ORDER_BY;
        }
        final String trimmed = orderValue.trim();
        return ORDER_BY_PATTERN.matcher(trimmed).matches() ? trimmed : DEFAULT_ORDER_BY;
    }

    /**
     * Each placeholder index is read from objects.size() just before its value is added, so
     * indices run from ?0 with no gaps whichever filters apply. Keep every append paired with its
     * add, in this order. The tenant condition is always ?0.
     */
    private String generateQueryHql(NetServiceResQueryDto queryParam, List<Object> objects) {
        final StringBuilder hqlSb = new StringBuilder();
        hqlSb.append("from NetServiceResEntity e where e.tenantId = ?")
                .append(objects.size())
                .append(' ');
        objects.add(queryParam.getTenantId());

        if (!StringUtil.isTrimStrEmpty(queryParam.getFabricId())) {
            hqlSb.append(" and e.fabricId = ?")
                    .append(objects.size())
                    .append(' ');
            objects.add(queryParam.getFabricId());
        }

        if (!StringUtil.isTrimStrEmpty(queryParam.getQueryValue())) {
            // columns are compared in lower case, so the pattern is lowered too
            final String queryValue = "%" + queryParam.getQueryValue().toLowerCase(Locale.ROOT) + "%";
            // The same pattern is bound three times as separate parameters, e.g. ?2, ?3 and ?4
            // when a fabric filter is present. A row matches if its name, description or vrfName
            // contains the text.
            hqlSb.append(" and (lower(e.name) like ?").append(objects.size());
            objects.add(queryValue);

            hqlSb.append(" or lower(e.description) like ?").append(objects.size());
            objects.add(queryValue);

            hqlSb.append(" or lower(e.vrfName) like ?").append(objects.size()).append(')');
            objects.add(queryValue);
        }
        return hqlSb.toString();
    }

    /**
     * check specific fabric has remote access res.
     *
     * @param fabricId fabric id
     * @return true if has, false if not
     * @throws DataAccessException data access exception.
     */
    public boolean checkFabricHasRemote(String fabricId) throws DataAccessException {
        final String hql = "from NetServiceResEntity e where e.fabricId = ?0 and e.connType = 'REMOTE'";
        final List<NetServiceResEntity> res = super.find(hql, new Object[]{fabricId});
        return !CollectionUtil.isCollectionEmpty(res);
    }

    /**
     * delete remote netSvcRes by fabricId.
     *
     * @param fabricId fabric id
     * @throws DataAccessException data access exception
     */
    public void deleteRemoteNeTByFabricId(String fabricId) throws DataAccessException {
        // Only the fabric's REMOTE resources are deleted.
        final String hql = "delete from NetServiceResEntity e where e.fabricId = ?0 and e.connType = 'REMOTE'";
        super.delete(hql, new Object[]{fabricId});
    }

}
