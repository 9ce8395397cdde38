package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.fabric.common.util.gt.GTBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNBatchQueryEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 虚拟网络 Dao.
 */
public class VNDao extends GTBaseDao<VNEntity> {
    /**
     * The order clause is concatenated into the query text, so only comma-separated field names
     * with an optional asc or desc are accepted. Anything else is replaced by opTime.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
        "\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*");

    public VNDao() {
    }

    public VNDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存VN. <br>
     *
     * @param entity VN实体
     * @throws DataAccessException 异常
     */
    public void save(VNEntity entity) throws DataAccessException {
        if (null != entity) {
            insert(entity);
        }
    }

    /**
     * 根据虚拟网络Id查询虚拟网络信息
     *
     * @param id 虚拟网络Id
     * @param tenantId 虚拟网络所属租户的Id
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public VNEntity queryById(String id, String tenantId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNEntity tf where tf.id = ?0";

        List<Object> params = new ArrayList<>();
        params.add(id);
        // A null tenantId drops the tenant check, so the id matches in any tenant.
        if (null != tenantId) {
            hql = hql + " and tf.tenantId = ?1";
            params.add(tenantId);
        }
        return (VNEntity) findOne(hql, params.toArray());
    }


    /**
     * 根据虚拟网络Ids查询虚拟网络信息
     *
     * @param vnIds 虚拟网络IDs
     * @param tenantId 虚拟网络所属租户的Id
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByVNIds(Set<String> vnIds, String tenantId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNEntity tf where tf.tenantId = ?0 and tf.id in ?1";
        Object[] param = {tenantId, vnIds};
        return find(hql, param);
    }

    /**
     * 根据名称查询虚拟网络信息
     *
     * @param name 虚拟网络名称
     * @param fabricId 虚拟网络所在FabricId
     * @param type VN的类型
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public VNEntity queryByName(String name, String fabricId, VNType type) throws DataAccessException {
        String hql = "from VNEntity tf where tf.name = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(name);
        // Indexes come from params.size(). type takes ?1, and fabricId takes ?2, or ?1 when type
        // is null.
        if (null != type) {
            hql = hql + " and tf.type = ?";
            hql = hql + params.size();
            params.add(type);
        }
        if (null != fabricId) {
            hql = hql + " and tf.fabricId = ?";
            hql = hql + params.size();
            params.add(fabricId);
        }
        return (VNEntity) findOne(hql, params.toArray());
    }

    /**
     * 根据虚拟网络VrfName查询虚拟网络信息
     *
     * @param vrfName 虚拟网络VrfName
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public VNEntity queryByVrfName(String vrfName) throws DataAccessException {
        String hql = "from VNEntity tf where tf.vrfName = ?0";

        List<Object> params = new ArrayList<>();
        params.add(vrfName);
        return (VNEntity) findOne(hql, params.toArray());
    }

    /**
     * 根据状态查询虚拟网络信息
     *
     * @param status 虚拟网络状态
     * @param filter id 或fabricId
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByStatus(List<StatusType> status, String filter) throws DataAccessException {
        // "1=1" lets every optional clause start with " and". With a null filter and an empty
        // status list, every VN is returned.
        String hql = "from VNEntity tf where 1=1";
        List<Object> params = new ArrayList<>();
        if (null != filter) {
            // The filter value is bound twice and matches either the VN id or its fabricId.
            hql = hql + " and (tf.id = ?" + params.size();
            params.add(filter);
            hql = hql + " or tf.fabricId = ?" + params.size() + ")";
            params.add(filter);
        }
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql = hql + " and tf.status in ?" + params.size();
            params.add(status);
        }
        return find(hql, params.toArray());
    }

    /**
     * 根据fabricId查询虚拟网络信息
     *
     * @param fabricId fabricId
     * @param type 虚拟网络类型
     * @return List<VNEntity> 虚拟网络列表
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByFabricId(String fabricId, VNType type) throws DataAccessException {
        String hql = "from VNEntity tf where tf.fabricId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        if (null != type) {
            hql = hql + " and tf.type = ?1";
            params.add(type);
        }
        // Results are ordered by opTime.
        hql = hql + " order by tf.opTime";
        return find(hql, params.toArray());
    }

    /**
     * 根据fabricId、租户Id和网络类型查询虚拟网络信息.<br>
     *
     * @param fabricId fabricId
     * @param tenantId 虚拟网络所属租户的Id
     * @param type 虚拟网络类型
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByFabricIdAndTenantId(String fabricId, String tenantId, VNType type)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder("from VNEntity tf where tf.fabricId = ?0");

        List<Object> params = new ArrayList<>();
        params.add(fabricId);

        // An empty tenantId means no tenant restriction; type is numbered after it either way.
        if (StringUtil.isNotEmpty(tenantId)) {
            hql.append(" and tf.tenantId = ?").append(params.size());
            params.add(tenantId);
        }
        if (null != type) {
            hql.append(" and tf.type = ?").append(params.size());
            params.add(type);
        }
        hql.append(" order by tf.opTime");

        return find(hql.toString(), params.toArray());
    }


    /**
     * 根据查询参数查询虚拟网络数据.<br>
     *
     * @param condition 查询条件，结果也写回其中
     * @throws DataAccessException 异常
     */
    public void queryByBatchQuerys(VNBatchQueryEntity condition) throws DataAccessException {
        if (condition == null) {
            return;
        }

        // 页码为空时初始化为1
        if (null == condition.getPageIndex()) {
            condition.setPageIndex(1);
        }

        // 初始化每页的数量为0
        if (null == condition.getPageSize()) {
            condition.setPageSize(0);
        }
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // hql查询
        hql.append("from VNEntity tf where 1 = 1");
        VNDaoHelper.initWhereParams(condition, hql, params);

        // When fillDefaultVN is true, one slot on the first page is kept for a default VN, so the
        // queried rows shift by one.
        int fillDefaultVN = Boolean.TRUE.equals(condition.getFillDefaultVN()) ? 1 : 0;
        // 计算原始查询的起始位置，在fillDefaultVN的情况下分页偏移量需要变化，把默认vn站掉以后的偏移量
        int offset = condition.getPageSize() * (condition.getPageIndex() - 1);
        int pageSize;

        // 首页返回，去掉默认vn的size，第2页开始，如果有默认vn，需要插入到首页的最前面
        if (condition.getPageIndex() == 1) {
            pageSize = condition.getPageSize() - fillDefaultVN;
        } else {
            pageSize = condition.getPageSize();
        }

        // 第2页以后的偏移量
        if (condition.getPageIndex() > 1) {
            offset = offset - fillDefaultVN;
        }
        String order = condition.getOrder();
        // A blank order, or one rejected by ORDER_BY_PATTERN, sorts by opTime.
        String orderBy = StringUtil.isTrimStrEmpty(order) || !ORDER_BY_PATTERN.matcher(order).matches()
            ? "opTime"
            : order;
        List<VNEntity> entities = findPaged(hql.toString(), pageSize, offset, orderBy, params.toArray());
        // 查询
        int totalRecords = super.count("select count(*) " + hql.toString(), params.toArray());
        // Results go back into condition, and the method returns nothing.
        condition.setVnList(entities);
        condition.setTotalRecords(totalRecords);
    }

    /**
     * 根据DHCP组id查询虚拟网络信息
     *
     * @param dhcpGroupId DHCP组id
     * @return List<VNEntity> 虚拟网络列表
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByDhcpGroupId(String dhcpGroupId) throws DataAccessException {
        String hql = "from VNEntity tf where tf.dhcpgroupId = ?0";
        Object[] params = {dhcpGroupId};
        return find(hql, params);
    }

    /**
     * 查询某个租户下指定网络数. <br>
     *
     * @param tenantId 虚拟网络所属租户的Id
     * @return int 查询的数量
     * @throws DataAccessException 异常
     */
    public int countVNNumber(String tenantId) throws DataAccessException {
        String hql = "select count(*) from VNEntity v1 where v1.tenantId = ?0";
        Object[] params = {tenantId};
        return count(hql, params);
    }

    /**
     * 统计所有VN数量. <br>
     *
     * @return int 查询的数量
     * @throws DataAccessException 异常
     */
    public int countAllVNNumber() throws DataAccessException {
        String hql = "select count(*) from VNEntity";
        return count(hql, new Object[0]);
    }

    /**
     * 统计创建过VN的租户数量. <br>
     *
     * @return int 查询的数量
     * @throws DataAccessException 异常
     */
    public int countCreateVNTenantNum() throws DataAccessException {
        String hql = "select count(distinct tenantId) from VNEntity";
        return count(hql, new Object[0]);
    }

    /**
     * 查询某个云服务已运用的VN.
     *
     * @param netServiceResId 云服务ID
     * @param fabricId 物理分区id
     * @return List<VNEntity> vn实体
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByNetServiceResId(String netServiceResId, String fabricId)
        throws DataAccessException {
        String hql = "from VNEntity tf where tf.fabricId = ?0 and tf.netSerResIds is not null";
        Object[] params = {fabricId};
        List<VNEntity> vnEntities = find(hql, params);
        // Returns null, not an empty list, when the fabric has no VN with service ids. Callers
        // must check for null.
        if (CollectionUtil.isCollectionEmpty(vnEntities)) {
            return null;
        }
        // 使用Stream API过滤数据
        return vnEntities.stream()
            .filter(vnEntity -> vnEntity.getNetSerResIds().contains(netServiceResId))
            .collect(Collectors.toList());
    }

    /**
     * 根据租户ID查询虚拟网络信息
     *
     * @param tenantId 虚拟网络所属租户的Id
     * @return 虚拟网络信息
     * @throws DataAccessException 异常
     */

    public List<VNEntity> queryByTenantId(String tenantId) throws DataAccessException {
        // 拼接HQL 查询
        String hql = "from VNEntity tf where tf.tenantId = ?0";
        Object[] params = {tenantId};
        return find(hql, params);
    }


    /**
     * 删除VN. <br>
     *
     * @param id 虚拟网络id
     * @throws DataAccessException 异常
     */
    public void deleteById(String id) throws DataAccessException {
        // 构造HQL语句
        String hql = "delete from VNEntity tf where tf.id = ?0 ";
        Object[] params = {id};
        delete(hql, params);
    }

    /**
     * 删除VN. <br>
     *
     * @param ids 虚拟网络id集合
     * @throws DataAccessException 异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // 构造HQL语句
        String hql = "delete from VNEntity tf where 1 = 1 and tf.id in ?0";
        Object[] params = {ids};
        delete(hql, params);
    }

    /**
     * 更新VN状态.
     *
     * @param id 虚拟网络ID
     * @param status VN的状态
     * @throws DataAccessException 异常
     */
    public void updateStatus(String id, StatusType status) throws DataAccessException {
        // 构造HQL语句
        String hql = "update VNEntity tf set tf.status = ?0 where tf.id = ?1";
        Object[] params = {status, id};
        update(hql, params);
    }

    /**
     * 更新VN状态.
     *
     * @param ids 虚拟网络ID集合
     * @param status VN的状态
     * @throws DataAccessException 异常
     */
    public void batchUpdateStatus(List<String> ids, StatusType status) throws DataAccessException {
        // 构造HQL语句
        String hql = "update VNEntity tf set tf.status = ?0 where tf.id in ?1";
        Object[] params = {status, ids};
        update(hql, params);
    }

    /**
     * 根据Id集合批量查询VN信息
     *
     * @param ids VN ID集合
     * @return List<VNEntity> 虚拟网络列表
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        String hql = "from VNEntity e where e.id in ?0";
        return find(hql, new Object[] {ids});
    }

    /**
     * 查询fabric下负载均衡未处理VN.<br>
     *
     * @param fabricId fabricId
     * @return List<VNEntity> 均衡未处理VN信息
     * @throws DataAccessException 异常
     */
    public List<VNEntity> queryByLoadBalance(String fabricId) throws DataAccessException {
        String hql = "from VNEntity tf where tf.fabricId = ?0 and tf.loadBalance = false";
        Object[] params = {fabricId};
        return find(hql, params);
    }

    /**
     * 根据id批量更新VN负载均衡状态.
     *
     * @param ids VN id
     * @throws DataAccessException 异常
     */
    public void batchUpdateLoadBalance(List<String> ids) throws DataAccessException {
        // Only rows still false are changed, so repeating the call leaves already handled VNs
        // untouched.
        String hql = "update VNEntity tf set tf.loadBalance = true where tf.id in ?0 and tf.loadBalance = false";
        Object[] params = {ids};
        update(hql, params);
    }


    /**
     * 判断VRF名称是否已被虚拟网络、外部网关或网络服务资源使用
     *
     * @param vrfName VRF名称
     * @return 是否已存在
     * @throws DataAccessException 异常
     */
    public boolean checkIfVrfNameExist(String vrfName) throws DataAccessException {
        // A null or blank name returns false without querying.
        if (StringUtil.isTrimStrEmpty(vrfName)) {
            return false;
        }
        // Native SQL over three tables: a VRF name counts as used if it appears in any of them.
        // Only zero versus non-zero matters, so duplicates from UNION ALL do no harm.
        String hql = "select count(*) from (select vrf_Name from T_CAMPUS_UVF_VIRTUALNETWORK UNION ALL "
                + "select vrf_Name from T_CAMPUS_UVF_EXTERNALGATEWAY UNION ALL "
                + "select vrf_Name from T_CAMPUS_UVF_NETSERVICERES) where vrf_Name = ?0 ";
        Object[] params = {vrfName};
        Object result = executeSql(hql, params);
        if (null != result) {
            // The count is read as a BigInteger; a null result is treated as not existing.
            return 0 != ((BigInteger) result).intValue();
        }
        return false;
    }

    /**
     * queryByFabricIdTenantIdAndVnIds
     *
     * @param fabricId fabricId
     * @param tenantId tenantId
     * @param vnIds vnIds
     * @return List<String>
     * @throws DataAccessException DataAccessException
     */
    public List<String> queryByFabricIdTenantIdAndVnIds(String fabricId, String tenantId, List<String> vnIds)
        throws DataAccessException {
        String hql = "select e.id from VNEntity e where e.fabricId = ?0 and e.tenantId = ?1";
        Object[] params = null;
        // Null or empty vnIds means no id restriction, so every VN id in the fabric and tenant is
        // returned.
        if (!CollectionUtil.isCollectionEmpty(vnIds)) {
            params = new Object[]{fabricId, tenantId, vnIds};
            hql = hql + " and e.id in ?2";
        } else {
            params = new Object[]{fabricId, tenantId};
        }
        List<String> validVnIds = new ArrayList<>();
        // The query selects only e.id, so each row is cast to String.
        List<?> sqlResult = find(hql, params);
        sqlResult.forEach(entity -> {
            String record = (String) entity;
            validVnIds.add(record);
        });
        return validVnIds;
    }
}
