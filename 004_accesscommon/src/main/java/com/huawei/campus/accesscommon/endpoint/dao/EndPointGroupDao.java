/*
 * Queries endpoint group records through a singleton Hibernate DAO bound to EndPointGroupEntity.
 * One lookup runs the named query EndPointGroupEntity.getGroupByIdAndType to find a single group
 * by endpoint id and group type. The other two fetch groups in bulk with an IN filter, one on the
 * id property and one on the groupShortId property.
 */
package com.huawei.campus.accesscommon.endpoint.dao;

import com.huawei.campus.accesscommon.endpoint.entity.EndPointGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class EndPointGroupDao extends HibernateDaoImpl<EndPointGroupEntity, String> {

    private static final EndPointGroupDao INSTANCE = new EndPointGroupDao();

    private static final String ENDPOINT_ID = "endpointId";

    private static final String GROUP_TYPE = "groupType";

    /**
     * The private constructor binds the inherited DAO to EndPointGroupEntity; callers obtain the
     * single instance through getInstance.
     */
    private EndPointGroupDao() {
        super.setEntityClass(EndPointGroupEntity.class);
    }

    /**
     * 获取EndPointGroupDao实例
     *
     * @return EndPointGroupDao
     */
    public static EndPointGroupDao getInstance() {
        return INSTANCE;
    }

    /**
     * 根据指纹ID, 分组类型获取分组
     *
     * @param endPointId String
     * @param groupType  String
     * @return EndPointGroupEntity
     * @throws DataAccessException DataAccessException
     */
    public EndPointGroupEntity getEndpointGroupByEndpointIdAndGroupType(String endPointId, String groupType)
        throws DataAccessException {

        // The map keys endpointId and groupType are the parameter names handed to the named query.
        Map<String, Object> params = new HashMap<>();
        params.put(ENDPOINT_ID, endPointId);
        params.put(GROUP_TYPE, groupType);
        // A null query result is replaced by an empty list, and each row is cast to
        // EndPointGroupEntity, so a row of any other type would throw ClassCastException.
        List<EndPointGroupEntity> result = Optional.ofNullable(
            findByNamedQuery("EndPointGroupEntity.getGroupByIdAndType", params)).orElseGet(Collections::emptyList)
            .stream().map(entity -> ((EndPointGroupEntity) entity)).collect(Collectors.toList());
        // Returns the first matching group, or null when the query finds nothing.
        return CollectionUtil.isCollectionEmpty(result) ? null : result.get(0);
    }

    /**
     * 根据组的groupShortId批量查询
     *
     * @param shortIds List<String>
     * @return List<EndPointGroupEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<EndPointGroupEntity> queryGroupByShortId(List<String> shortIds) throws DataAccessException {
        // Returns every group whose groupShortId appears in the list; a short id with no matching
        // group simply has no entry in the result.
        return super.find(Collections.singletonList(new InFilter("groupShortId", shortIds)));
    }

    /**
     * 根据组的id批量查询
     *
     * @param ids List<String>
     * @return List<EndPointGroupEntity>
     * @throws DataAccessException DataAccessException
     */
    public List<EndPointGroupEntity> queryGroupByIds(List<String> ids) throws DataAccessException {
        // Same bulk lookup as above, but matched against the primary id property instead.
        return super.find(Collections.singletonList(new InFilter("id", ids)));
    }
}
