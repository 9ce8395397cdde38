package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VlanPoolEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VlanPoolDao数据库层访问
 *
 */
public class VlanPoolDao extends HibernateBaseDao<VlanPoolEntity> {

    private static final Logger log = LoggerFactory.getLogger(VlanPoolDao.class);

    public VlanPoolDao() {
    }

    public VlanPoolDao(String gid) {
        super(gid);
    }

    /**
     * deleteByIds 根据ID批量删除
     * @param ids
     * @throws DataAccessException
     */
    public void deleteByIds(Collection<String> ids) throws DataAccessException {
        final String hql = "delete from VlanPoolEntity where id in ?0";
        final Object[] param = {ids};
        super.delete(hql, param);
    }

    /**
     * deleteByFabricId 根据fabricId批量删除
     * @param fabricId
     * @throws DataAccessException
     */
    public void deleteByFabricId(String fabricId) throws DataAccessException {
        // Removes every pool of the fabric, regardless of tenant.
        final String hql = "delete from VlanPoolEntity where fabricId = ?0";
        final Object[] param = {fabricId};
        super.delete(hql, param);
    }

    /**
     * queryById 根据ID查询实体对象
     * @param id
     * @param tenantId
     * @return 查询结果
     * @throws DataAccessException
     */
    public VlanPoolEntity queryById(String id, String tenantId) throws DataAccessException {
        // id and tenantId must both match, and the findOne result is cast to VlanPoolEntity.
        final String hql = "from VlanPoolEntity where id = ?0 and tenantId = ?1";
        final Object[] param = {id, tenantId};
        return (VlanPoolEntity) super.findOne(hql, param);
    }

    /**
     * queryByIds 根据ID批量查询实体对象
     * @param ids 分配VLAN池ID集合
     * @param tenantId 租户ID
     * @return 查询结果
     * @throws DataAccessException 异常抛出
     */
    public List<VlanPoolEntity> queryByIds(List<String> ids, String tenantId) throws DataAccessException {
        final String hql = "from VlanPoolEntity where id in ?0 and tenantId = ?1";
        final Object[] param = {ids, tenantId};
        return super.find(hql, param);
    }

    /**
     * queryByVnId 根据vnId查询实体对象
     * @param vnId
     * @return 查询结果
     * @throws DataAccessException
     */
    public List<VlanPoolEntity> queryByVnId(String vnId) throws DataAccessException {
        final String hql = "from VlanPoolEntity where vnId = ?0";
        final Object[] param = {vnId};
        return super.find(hql, param);
    }

    /**
     * queryByNames 根据Name集合批量查询实体对象
     * @param names 分配VLAN池Name集合
     * @param tenantId 租户ID
     * @param fabricId 分布式域ID
     * @return 查询结果
     * @throws DataAccessException 异常抛出
     */
    public List<VlanPoolEntity> queryByNames(Collection<String> names, String tenantId, String fabricId) throws DataAccessException {
        String hql = "from VlanPoolEntity where name in ?0 and tenantId = ?1";
        List<Object> paramsList = new ArrayList<>();
        paramsList.add(names);
        paramsList.add(tenantId);
        // fabricId is optional. When it is empty the query covers all fabrics of the tenant;
        // otherwise it binds ?2, after names and tenantId.
        if (StringUtil.isNotEmpty(fabricId)) {
            paramsList.add(fabricId);
            hql += " and fabricId = ?2";
        }

        return super.find(hql, paramsList.toArray());
    }

    /**
     * 查询 VlanPool 列表
     * @param tenantId 租户ID
     * @param queryDto Vlan分配请求对象
     * @param haveRightIds 拥有操作分配权限的虚拟网络ID
     * @return 查询结果
     * @throws DataAccessException 异常抛出
     */
    public List<VlanPoolEntity> queryVlanPoolList(String tenantId, BatchQueryDto queryDto, List<String> haveRightIds)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> paramList = new LinkedList<>();
        buildQueryParam(hql, paramList, tenantId, queryDto, haveRightIds);
        // The sort column is always name, and the sort string only chooses the direction by its
        // first character. "+..." gives "name asc", "-..." gives "name desc", and anything else
        // leaves "name" with no direction.
        String sortParam = "name";
        if (StringUtil.isNotEmpty(queryDto.getSort())) {
            if (queryDto.getSort().startsWith("+")) {
                sortParam += " asc";
            } else if (queryDto.getSort().startsWith("-")) {
                sortParam += " desc";
            }
        }
        // The offset is (pageIndex - 1) * pageNum. For example, pageIndex 3 with pageNum 20 skips
        // 40 rows and returns up to 20.
        return super.findPaged(hql.toString(), queryDto.getPageNum(),
            ((queryDto.getPageIndex() - 1) * queryDto.getPageNum()), sortParam, paramList.toArray());
    }

    /**
     * 查询 VlanPool 总个数
     * @param tenantId 租户ID
     * @param queryDto Vlan分配请求对象
     * @param haveRightIds 拥有操作分配权限的虚拟网络ID
     * @return 查询结果
     * @throws DataAccessException 异常抛出
     */
    public int countVlanPools(String tenantId, BatchQueryDto queryDto, List<String> haveRightIds)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> paramList = new LinkedList<>();
        // Uses the same buildQueryParam as queryVlanPoolList, so the count and the page apply
        // identical filters.
        buildQueryParam(hql, paramList, tenantId, queryDto, haveRightIds);
        // Prefixing "select count(*) " works because the built query starts with "from".
        return super.count("select count(*) " + hql.toString(), paramList.toArray());
    }

    /**
     * 查询语句及参数拼装
     * @param hql 查询语句
     * @param paramList 参数集合
     * @param tenantId 租户ID
     * @param queryDto Vlan分配请求对象
     * @param haveRightIds 拥有操作分配权限的虚拟网络ID
     */
    private void buildQueryParam(StringBuilder hql, List<Object> paramList, String tenantId, BatchQueryDto queryDto,
        List<String> haveRightIds) {

        // fabricId and tenantId always take ?0 and ?1. Later conditions number their placeholder
        // from paramList.size() before adding their value, so each index matches its position in
        // the list.
        hql.append("from VlanPoolEntity where fabricId = ?0 and tenantId = ?1");
        paramList.add(queryDto.getFabricId());
        paramList.add(tenantId);

        if (StringUtil.isNotEmpty(queryDto.getKeyword())) {
            // This placeholder is always ?2. Matching ignores case because both name and keyword
            // are lowercased. The keyword first goes through transSpecialChar, backslash is
            // declared as the escape character, and the surrounding % signs let the keyword match
            // anywhere in the name.
            hql.append(" and lower(name) like ?").append(paramList.size()).append(" ESCAPE '\\'");
            String fuzzyName = '%'
                + StringUtil.toLowerCase(CommonStringUtil.transSpecialChar(queryDto.getKeyword())) + '%';
            paramList.add(fuzzyName);
        }

        // 若不是管理员,根据子网权限及虚拟网络ID进行过滤
        filterVnIds(queryDto, haveRightIds, hql, paramList);
    }

    /**
     * 若不是管理员,根据子网权限及虚拟网络ID进行过滤
     * @param queryDto Vlan分配请求对象
     * @param haveRightIds 拥有操作分配权限的虚拟网络ID
     * @param hql 查询语句
     * @param paramList 参数集合
     */
    private void filterVnIds(BatchQueryDto queryDto, List<String> haveRightIds, StringBuilder hql, List<Object> paramList) {
        List<String> result = new ArrayList<>();
        // An empty rights list limits results to pools with no vnId. A list containing "All
        // Resources" adds no vnId condition at all.
        if (CollectionUtil.isCollectionEmpty(haveRightIds)) {
            hql.append(" and vnId is null");
        } else if (!haveRightIds.contains("All Resources")) {
            if (StringUtil.isNotEmpty(queryDto.getVnId())) {
                // retainAll narrows haveRightIds in place, so the caller's list is changed as
                // well. If the requested vnId is not among the rights, the list ends up empty.
                haveRightIds.retainAll(Collections.singletonList(queryDto.getVnId()));
                result.addAll(haveRightIds);
            } else {
                result.addAll(haveRightIds);
            }
            // Pools with a null vnId are always included alongside the permitted VN ids. The
            // placeholder is ?2 without a keyword condition and ?3 with one.
            hql.append(" and (vnId is null or vnId in ?").append(paramList.size()).append(") ");
            paramList.add(result);
        }
    }

    /**
     * updateVNInfoByNames 根据Names集合批量更新vnId
     * @param names 分配VLAN池Name集合
     * @param tenantId 租户ID
     * @param vnId 虚拟网络ID
     * @throws DataAccessException 异常抛出
     */
    public void updateVNInfoByNames(Collection<String> names, String tenantId, String vnId) throws DataAccessException {
        // Assigns vnId to every pool of the tenant whose name is in names. The array follows the
        // placeholder order, so vnId comes first.
        final String hql = "update VlanPoolEntity set vnId = ?0 where name in ?1 and tenantId = ?2";
        final Object[] param = {vnId, names, tenantId};
        super.update(hql, param);
    }

    /**
     * countSizeByFabric 根据FabricId查询实体个数
     * @param fabricId 分布式域ID
     * @return int
     * @throws DataAccessException 异常抛出
     */
    public int countSizeByFabric(String fabricId) throws DataAccessException {
        // Counts pools of the fabric across all tenants.
        String hql = "select count(*) from VlanPoolEntity v1 where v1.fabricId = ?0";
        final Object[] param = {fabricId};
        return super.count(hql, param);
    }

    /***
     * countSizeByTenant 根据Tenant查询实体个数
     *
     * @param tenantId 租户ID
     * @return int
     * @throws DataAccessException 异常抛出
     */
    public int countSizeByTenant(String tenantId) throws DataAccessException {
        String hql = "select count(*) from VlanPoolEntity v1 where v1.tenantId = ?0";
        final Object[] param = {tenantId};
        return super.count(hql, param);
    }
}
