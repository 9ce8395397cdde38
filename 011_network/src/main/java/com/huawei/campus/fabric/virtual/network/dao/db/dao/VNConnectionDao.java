/*
 * Reads and writes VNConnectionEntity rows through the inherited Hibernate helpers, building HQL
 * with numbered placeholders (?0, ?1, …) whose values are collected in the same order. Single-row
 * lookups go through findOne and lists go through find. queryByBorderId filters by fabric in the
 * database and then by border device in memory. queryByParam builds a tenant-scoped, optionally
 * filtered query, counts the matches, writes that total back into the param object, then fetches
 * one page with a pattern-checked order clause.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * VNConnection表 Dao
 */
public class VNConnectionDao extends HibernateBaseDao<VNConnectionEntity> {
    /**
     * Offsets the second placeholder index in queryByParamHelper, where two values are appended
     * after reading params.size() only once.
     */
    private static final int NUM_1 = 1;

    /**
     * Accepts only comma-separated property paths, each optionally followed by asc or desc in any
     * case. For example, "name desc, opTime" matches, while text with semicolons, quotes or
     * parentheses does not, so such text never reaches findPaged as an order clause.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
        "\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*");

    public VNConnectionDao() {
    }

    public VNConnectionDao(String gtId) {
        super(gtId);
    }

    /**
     * getInstance
     *
     * @param gtId gtId
     * @return VNConnectionDao
     */
    public static VNConnectionDao getInstance(String gtId) {
        // A null gtId selects the no-argument constructor; any other value is handed to the
        // superclass constructor.
        return null == gtId ? new VNConnectionDao() : new VNConnectionDao(gtId);
    }

    /**
     * 保存VNConnection. <br>
     *
     * @param entity VNConnection实体
     * @throws DataAccessException 异常
     */
    public void save(VNConnectionEntity entity) throws DataAccessException {
        // A null entity is skipped without error.
        if (null != entity) {
            insert(entity);
        }
    }

    /**
     * 保存VNConnection. <br>
     *
     * @param entity VNConnection实体
     * @throws DataAccessException 异常
     */
    public void save(List<VNConnectionEntity> entity) throws DataAccessException {
        // A null list is skipped without error; an empty list is still passed to insert.
        if (null != entity) {
            insert(entity);
        }
    }

    /**
     * 更新VNConnection. <br>
     *
     * @param entity VNConnection实体
     * @throws DataAccessException 异常
     */
    @Override
    public void update(VNConnectionEntity entity) throws DataAccessException {
        if (null != entity) {
            super.update(entity);
        }
    }

    /**
     * 删除VNConnection. <br>
     *
     * @param id VNConnection id
     * @throws DataAccessException 异常
     */
    public void deleteById(String id) throws DataAccessException {
        // 构造HQL语句
        String hql = "delete from VNConnectionEntity tf where tf.id = ?0 ";
        // The single value binds to ?0.
        Object[] params = {id};
        delete(hql, params);
    }

    /**
     * 根据Id查询VNConnection信息
     *
     * @param id VNConnection Id
     * @return VNConnection信息
     * @throws DataAccessException 异常
     */
    public VNConnectionEntity queryById(String id) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.id = ?0";

        List<Object> params = new ArrayList<>();
        params.add(id);

        // The id binds ?0, and the single result of findOne is cast to the entity type.
        return (VNConnectionEntity) findOne(hql, params.toArray());
    }

    /**
     * 根据名称和租户Id查询虚拟网络的VNConnection信息
     *
     * @param name 虚拟网络名称
     * @param tenantId 虚拟网络所属租户的Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public VNConnectionEntity queryByName(String name, String tenantId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.name = ?0 and tf.tenantId = ?1";

        List<Object> params = new ArrayList<>();
        params.add(name);
        params.add(tenantId);

        // The list order matters: name binds ?0 and tenantId binds ?1.
        return (VNConnectionEntity) findOne(hql, params.toArray());
    }

    /**
     * 根据租户Id查询虚拟网络的VNConnection信息
     *
     * @param tenantId 虚拟网络所属租户的Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryByTenantId(String tenantId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.tenantId = ?0";
        Object[] params = {tenantId};
        return find(hql, params);
    }

    /**
     * 根据虚拟网络Id查询连接信息，localVnId或peerVnId都能查询
     *
     * @param vnId 虚拟网络Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryByVnId(String vnId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.localVnId = ?0 or tf.peerVnId = ?1";

        List<Object> params = new ArrayList<>();
        // The same id is added twice because the query uses two separate placeholders, ?0 for the
        // local side and ?1 for the peer side.
        params.add(vnId);
        params.add(vnId);

        return find(hql, params.toArray());
    }

    /**
     * 根据虚拟网络Id查询连接信息，localVnId匹配
     *
     * @param vnId 虚拟网络Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryByLocalVnId(String vnId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.localVnId = ?0";

        List<Object> params = new ArrayList<>();
        params.add(vnId);

        return find(hql, params.toArray());
    }

    /**
     * 根据虚拟网络Id查询连接信息，peerVnId匹配
     *
     * @param vnId 虚拟网络Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryByPeerVnId(String vnId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNConnectionEntity tf where tf.peerVnId = ?0";

        List<Object> params = new ArrayList<>();
        params.add(vnId);

        return find(hql, params.toArray());
    }

    /**
     * 根据边界节点deviceId和fabricId查询连接信息
     *
     * @param deviceId 边界节点deviceId
     * @param fabricId fabricId
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryByBorderId(String deviceId, String fabricId) throws DataAccessException {
        // 拼接HQL 查询
        List<Object> params = new ArrayList<>();
        // Only fabricId is matched in HQL; the border device is matched afterwards in memory
        // against the entity's border arrays.
        params.add(fabricId);
        String hql = "from VNConnectionEntity tf where tf.fabricId = ?0";

        List<VNConnectionEntity> vnConnectionEntities = find(hql, params.toArray());
        // An empty result is returned as it is, without running the border filter.
        if (CollectionUtil.isCollectionEmpty(vnConnectionEntities)) {
            return vnConnectionEntities;
        }
        return getVnConnectionEntities(deviceId, vnConnectionEntities);
    }

    /**
     * Keeps each connection where deviceId equals, ignoring case, any entry of localBorder or
     * peerBorder. For example, localBorder ["DEV-A"] with deviceId "dev-a" keeps the connection.
     * The input order of the kept entries is preserved.
     */
    private List<VNConnectionEntity> getVnConnectionEntities(String deviceId,
        List<VNConnectionEntity> vnConnectionEntities) {
        List<VNConnectionEntity> vnConnections = new ArrayList<>();
        for (VNConnectionEntity vnConnectionEntity : vnConnectionEntities) {
            // A connection with no border on either side cannot match, so it is skipped before the
            // loops.
            if (CollectionUtil.isArrayEmpty(vnConnectionEntity.getLocalBorder())
                && CollectionUtil.isArrayEmpty(vnConnectionEntity.getPeerBorder())) {
                continue;
            }
            // The loops do not stop at the first hit; a later entry only sets the flag to true
            // again, so the outcome is the same.
            boolean matched = false;
            for (String border : vnConnectionEntity.getLocalBorder()) {
                if (border.equalsIgnoreCase(deviceId)) {
                    matched = true;
                }
            }
            for (String border : vnConnectionEntity.getPeerBorder()) {
                if (border.equalsIgnoreCase(deviceId)) {
                    matched = true;
                }
            }
            if (matched) {
                vnConnections.add(vnConnectionEntity);
            }
        }
        return vnConnections;
    }

    /**
     * 根据源和目的虚拟网络Id查询连接信息，两个方向都能匹配
     *
     * @param srcVnId src虚拟网络Id
     * @param dstVnId dst虚拟网络Id
     * @return 虚拟网络的VNConnection信息
     * @throws DataAccessException 异常
     */
    public VNConnectionEntity queryByBothVnId(String srcVnId, String dstVnId) throws DataAccessException {
        // 拼接HQL 查询
        List<Object> params = new ArrayList<>();
        // Values fill ?0..?3 as (src, dst) for the forward pair and (dst, src) for the reversed
        // pair. A connection stored as local A and peer B is therefore found whether the call is
        // (A, B) or (B, A).
        params.add(srcVnId);
        params.add(dstVnId);
        params.add(dstVnId);
        params.add(srcVnId);

        String hql = "from VNConnectionEntity tf where (tf.localVnId = ?0 and tf.peerVnId = ?1) "
            + "or (tf.localVnId = ?2 and tf.peerVnId = ?3)";

        return (VNConnectionEntity) findOne(hql, params.toArray());
    }

    /**
     * 根据查询参数，查询连接信息
     *
     * @param param query param
     * @param tenantId tenantId
     * @param vnIds VN resourceIds
     * @return 连接信息
     * @throws DataAccessException 数据库操作异常
     */
    public List<VNConnectionEntity> queryByParam(QueryVNConnectionParam param, String tenantId, List<String> vnIds)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        // 构造HQL语句
        hql.append("from VNConnectionEntity tf where tf.tenantId = ?0");

        // tenantId always occupies index 0, so every optional clause added by the helper starts at
        // ?1.
        List<Object> params = new ArrayList<>();
        params.add(tenantId);
        // 拼装HQL
        queryByParamHelper(param, hql, params, vnIds);
        // 计算起始位置
        int offset = param.getLimit() * (param.getPageNum() - 1);
        // 查询
        String orderValue = param.getOrderValue();
        // A blank order value, or one that fails ORDER_BY_PATTERN, falls back to "name asc". The
        // offset above is limit × (pageNum − 1); for example, limit 20 and page 3 skip 40 rows.
        String orderBy = StringUtil.isTrimStrEmpty(orderValue) || !ORDER_BY_PATTERN.matcher(orderValue).matches()
            ? "name asc"
            : orderValue;
        // The count uses the same where clause and parameter array as the page query, so the total
        // covers every matching row, not just the page. It is stored in param before the page is
        // fetched.
        int count = count("select count(*) " + hql.toString(), params.toArray());
        param.setTotalRecords(count);
        return findPaged(hql.toString(), param.getLimit(), offset, orderBy, params.toArray());
    }

    /**
     * Each clause reads params.size() as its placeholder number just before adding its value,
     * which keeps the number equal to the value's list position. With tenantId at 0, a query value
     * gets ?1 and a fabricId then gets ?2.
     */
    private void queryByParamHelper(QueryVNConnectionParam param, StringBuilder hql, List<Object> params,
        List<String> vnIds) {
        if (StringUtil.isNotEmpty(param.getQueryValue())) {
            // The ESCAPE clause declares backslash as the escape character for the pattern built
            // below.
            hql.append(" and lower(tf.name) like ?").append(params.size()).append(" ESCAPE '\\' ");
            // The query value is passed through transSpecialChar, lowercased and wrapped in % so
            // that it matches anywhere in the lowercased name.
            String fuzzyName =
                '%' + StringUtil.toLowerCase(CommonStringUtil.transSpecialChar(param.getQueryValue())) + '%';
            params.add(fuzzyName);
        }

        if (StringUtil.isNotEmpty(param.getFabricId())) {
            hql.append(" and tf.fabricId = ?").append(params.size());
            params.add(param.getFabricId());
        }

        // A null or empty vnIds list, or one that contains "All Resources", adds no VN
        // restriction.
        if (CollectionUtil.isCollectionEmpty(vnIds) || vnIds.contains("All Resources")) {
            return;
        }
        // Both ends of a connection must be in vnIds. If tenant, query value and fabric are all
        // present, the indices are ?3 and ?4, and the same list is then added for both.
        hql.append(" and (tf.localVnId in ?").append(params.size()).append(' ').append(" and tf.peerVnId in ?")
            .append(params.size() + NUM_1).append(')');
        params.add(vnIds);
        params.add(vnIds);
    }

    /**
     * 根据VN id 查询默认为permit权限的VNConnection记录
     *
     * @param vnId 虚拟网络的ID
     * @return List<VNConnectionEntity>
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryAllCnnt(String vnId) throws DataAccessException {
        // Returns only connections whose defaultAction is 'permit' and that have vnId on either
        // side; vnId is bound twice for ?0 and ?1.
        String hql = "from VNConnectionEntity tf where tf.defaultAction = 'permit' and (tf.localVnId = ?0 or "
            + "tf.peerVnId = ?1)";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        params.add(vnId);
        return find(hql, params.toArray(new Object[0]));
    }

    /**
     * 根据VN id 查询默认为deny权限的VNConnection记录
     *
     * @param vnId 虚拟网络的ID
     * @return List<VNConnectionEntity>
     * @throws DataAccessException 异常
     */
    public List<VNConnectionEntity> queryPartialCnnt(String vnId) throws DataAccessException {
        // This query mirrors queryAllCnnt but selects defaultAction 'deny'.
        String hql = "from VNConnectionEntity tf where tf.defaultAction = 'deny' and (tf.localVnId = ?0 or "
            + "tf.peerVnId = ?1)";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        params.add(vnId);
        return find(hql, params.toArray(new Object[0]));
    }
}
