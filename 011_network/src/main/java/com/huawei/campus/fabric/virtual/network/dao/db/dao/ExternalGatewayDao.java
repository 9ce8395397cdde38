/*
 * Reads and writes ExternalGatewayEntity rows through the inherited HQL helpers, each method
 * building an HQL string and a matching positional-parameter array. Optional tenant, fabric and
 * keyword conditions are appended only when given, and where a condition's position can vary its
 * placeholder index is taken from the number of parameters already added, keeping text and array
 * in step. queryByTenantId returns one sorted page of a tenant's gateways and queryTotal counts
 * them under tenant, keyword and fabric filters. Other queries cover ids, names, shared VRFs,
 * fabrics and a device's gateways on the shared public VRF.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <访问数据库 ExternalGatewayEntity表 的接口>
 */
public class ExternalGatewayDao extends HibernateBaseDao<ExternalGatewayEntity> {
    /**
     * Accepts one or more comma-separated field names, each a letter or underscore followed by
     * letters, digits, underscores or dots and optionally by asc or desc in any case. "name desc,
     * fabricId asc" matches; "name desc limit 1" and an empty string do not.
     */
    private static final Pattern ORDER_CLAUSE_PATTERN = Pattern.compile(
        "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*$");

    public ExternalGatewayDao() {
    }

    private static boolean isOrderClause(String orderValue) {
        return ORDER_CLAUSE_PATTERN.matcher(orderValue).matches();
    }

    public ExternalGatewayDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存外部网关
     *
     * @param entity 外部网关实体
     * @throws DataAccessException 数据库异常
     */
    public void save(ExternalGatewayEntity entity) throws DataAccessException {
        // A null entity is skipped and nothing is inserted.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * 按id删除外部网关
     *
     * @param id 外部网关id
     * @throws DataAccessException 数据库异常
     */
    public void deleteById(String id) throws DataAccessException {
        String hql = "delete from ExternalGatewayEntity tf where tf.id = ?0 ";
        Object[] params = {id};
        super.delete(hql, params);
    }

    /**
     * 按id查询外部网关
     *
     * @param id       外部网关id
     * @param tenantId 租户id
     * @return ExternalGatewayEntity
     * @throws DataAccessException 数据库异常
     */
    public ExternalGatewayEntity queryById(String id, String tenantId) throws DataAccessException {
        // A null tenantId drops the tenant condition, so the gateway is found in any tenant.
        String hql = "from ExternalGatewayEntity tf where tf.id = ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(id);
        if (null != tenantId) {
            hql = hql + " and tf.tenantId = ?1";
            params.add(tenantId);
        }
        return super.findOne(hql, params.toArray());
    }

    /**
     * 查询所有的网关清单
     *
     * @param ids      外部网关IDs
     * @param tenantId 租户id
     * @return 网关清单
     * @throws DataAccessException 数据库异常
     */
    public List<ExternalGatewayEntity> queryByIds(Collection<String> ids, String tenantId) throws DataAccessException {
        // 查询的ids不能为空
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // Returns null rather than an empty list when ids is empty; callers must check for
            // null.
            return null;
        }
        String hql = "from ExternalGatewayEntity tf where tf.id in ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(ids);
        if (null != tenantId) {
            hql = hql + " and tf.tenantId = ?1";
            params.add(tenantId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 查询所有的网关清单
     *
     * @param ids      外部网关IDs
     * @param tenantId 租户id
     * @param fabricId fabric id
     * @return 网关清单
     * @throws DataAccessException 数据库异常
     */
    public List<ExternalGatewayEntity> queryByFabricTenantId(
        Collection<String> ids, String tenantId, String fabricId) throws DataAccessException {
        // 查询的ids不能为空
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return null;
        }
        String hql = "from ExternalGatewayEntity tf where tf.id in ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(ids);
        if (null != tenantId) {
            hql = hql + " and tf.tenantId = ?1";
            params.add(tenantId);
        }
        if (null != fabricId) {
            // The fabric placeholder index equals the number of parameters already added: ?2 after
            // a tenant, ?1 without one.
            hql = hql + " and tf.fabricId = ?" + params.size();
            params.add(fabricId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 查询租户下是否有同名外部网关
     *
     * @param name     外部网关名称
     * @param tenantId 租户id
     * @return 外部网关
     * @throws DataAccessException 数据库异常
     */
    public ExternalGatewayEntity queryByName(String name, String tenantId) throws DataAccessException {
        String hql = "from ExternalGatewayEntity tf where tf.name = ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(name);
        if (null != tenantId) {
            hql = hql + " and tf.tenantId = ?1";
            params.add(tenantId);
        }
        return super.findOne(hql, params.toArray());
    }

    /**
     * 按VRF名称查询共享VRF的外部网关
     *
     * @param vrfName VRF名字
     * @return 外部网关
     * @throws DataAccessException 数据库异常
     */
    public ExternalGatewayEntity queryByVrfName(String vrfName) throws DataAccessException {
        // Only gateways whose VRF type is SHARED match; a gateway of another VRF type with the
        // same name is not returned.
        VrfType vrfType = VrfType.SHARED;
        String hql = "from ExternalGatewayEntity tf where tf.vrfName = ?0 and tf.vrfType = ?1";
        List<Object> params = new ArrayList<Object>();
        params.add(vrfName);
        params.add(vrfType);
        return super.findOne(hql, params.toArray());
    }

    /**
     * 查询配置了公共VRF的外部网关
     *
     * @param deviceId 边缘节点id
     * @return 外部网关数量
     * @throws DataAccessException 数据库异常
     */
    public int countPublicVrfGateway(String deviceId) throws DataAccessException {
        VrfType vrfType = VrfType.SHARED;
        String publicVrf = "_public_";
        List<Object> params = new ArrayList<Object>();
        params.add(vrfType);
        params.add(publicVrf);
        params.add(deviceId);
        // Counts SHARED gateways whose VRF name is the literal "_public_" and whose id appears as
        // gatewayId in an ExternalGatewayDeviceEntity row for this device.
        String hql = "select count(*) from ExternalGatewayEntity t1 where t1.vrfType = ?0"
            + " and t1.vrfName = ?1"
            + " and t1.id in (select t2.gatewayId from ExternalGatewayDeviceEntity t2 where t2.deviceId = ?2)";
        return super.count(hql, params.toArray());
    }

    /**
     * 按租户id查询信息
     *
     * @param param 查询实体
     * @return List
     * @throws DataAccessException 数据库异常
     */
    public List<ExternalGatewayEntity> queryByTenantId(ExternalGatewayQueryDto param) throws DataAccessException {
        String hql = "from ExternalGatewayEntity tf where tf.tenantId = ?0 ";
        List<Object> params = new ArrayList<Object>();
        // param must not be null, since its getters are called without a check.
        params.add(param.getTenantId());
        if (!StringUtil.isTrimStrEmpty(param.getQueryValue())) {
            String word = param.getQueryValue();
            // The keyword is lowercased, wrapped in % and bound three times, once per column, with
            // backslash declared as the LIKE escape character; "Gw" becomes "%gw%" and matches any
            // name, description or service IP containing "gw" in any case.
            hql = hql + "and (lower(tf.name) like ?1  ESCAPE '\\' "
                + "or lower(tf.description) like ?2  ESCAPE '\\' "
                + "or lower(tf.serviceIp) like ?3  ESCAPE '\\')";
            params.add("%" + StringUtil.toLowerCase(word) + "%");
            params.add("%" + StringUtil.toLowerCase(word) + "%");
            params.add("%" + StringUtil.toLowerCase(word) + "%");
        }
        if (!StringUtil.isTrimStrEmpty(param.getFabricId())) {
            // The index follows params.size(): ?4 after a keyword, ?1 without one.
            hql = hql + " and tf.fabricId = ?";
            hql = hql + params.size();
            params.add(param.getFabricId());
        }
        // A limit of zero or less becomes -1. The offset is the raw limit times (pageNum - 1), or
        // -1 when that is negative: limit 10 with pageNum 3 gives 20, pageNum 0 gives -10 and so
        // -1, and limit 0 gives 0.
        int limit = param.getLimit() > 0 ? param.getLimit() : -1;
        int offset = param.getLimit() * (param.getPageNum() - 1) >= 0 ? param.getLimit() * (param.getPageNum() - 1) : -1;
        // An order value that is null or fails isOrderClause is replaced by "name asc".
        String orderValue = null != param.getOrderValue() && isOrderClause(param.getOrderValue())
            ? param.getOrderValue() : "name asc";
        return super.findPaged(hql, limit, offset, orderValue, params.toArray());
    }

    /**
     * 查询所有外部网关
     *
     * @return 外部网关列表
     * @throws DataAccessException 数据访问异常
     */
    public List<ExternalGatewayEntity> queryAll() throws DataAccessException {
        // No filter and no parameters, so every gateway of every tenant and fabric is returned.
        String hql = "from ExternalGatewayEntity";
        Object[] params = new Object[] {};
        return super.find(hql, params);
    }

    /**
     * 按租户id查询外部网关总数
     *
     * @param tenantId 租户id
     * @param fabricId fabric id
     * @param keyWord  关键字
     * @return 总数
     * @throws DataAccessException 数据库异常
     */
    public int queryTotal(String tenantId, String fabricId, String keyWord) throws DataAccessException {
        String hql = "select count(*) from ExternalGatewayEntity tf where tf.tenantId = ?0 ";
        List<Object> params = new ArrayList<Object>();
        params.add(tenantId);
        if (!StringUtil.isTrimStrEmpty(keyWord)) {
            // Uses the same tenant, keyword and fabric filters as queryByTenantId. The keyword comes
            // escaped from the caller, as there.
            hql = hql + "and (lower(tf.name) like ?1 or lower(tf.description) like ?2 or lower(tf.serviceIp) like ?3)";
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
        }
        if (!StringUtil.isTrimStrEmpty(fabricId)) {
            // The fabric index follows params.size(): ?4 with a keyword, ?1 without.
            hql = hql + " and tf.fabricId = ?";
            hql = hql + params.size();
            params.add(fabricId);
        }
        return super.count(hql, params.toArray());
    }

    /**
     * 更新独占vrf的外部网关连接接口模型为三层
     *
     * @param gatewayIds 外部网关Id
     */
    public void updateConnIntTypeByIds(List<String> gatewayIds) throws DataAccessException {
        // Sets connIfModel to TRUE only for the listed gateways whose vrfType is EXCLUSIVE; listed
        // gateways of other VRF types are left unchanged.
        super.update("update ExternalGatewayEntity "
            + "set connIfModel = ?0 where id in ?1 and vrfType =?2",
            new Object[] {Boolean.TRUE, gatewayIds, VrfType.EXCLUSIVE});
    }

    /**
     * 通过fabricId获取外部网关列表
     *
     * @param fabricId fabric id
     * @return List
     * @throws DataAccessException DB异常
     */
    public List<ExternalGatewayEntity> queryByFabricId(String fabricId) throws DataAccessException {
        // Returns every gateway in the fabric, with no tenant condition.
        String hql = "from ExternalGatewayEntity tf where tf.fabricId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        return super.find(hql, params.toArray());
    }
}
