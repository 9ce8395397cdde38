/*
 * Persists and queries NQA records through HQL with positional parameters, all handed to the
 * HibernateBaseDao superclass. Most lookups build the HQL string and a parameter list side by
 * side, appending each clause together with its value so that every ?n index matches that value's
 * position in the array. The paged list query and its count share generateQueryHql, so both apply
 * the same filters and parameters. Two checks, a per-device name lookup and a per-device count
 * against a fixed cap, let callers test a record before saving it.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * nqa数据库接口
 */
public class NqaDao extends HibernateBaseDao<NqaEntity> {
    /**
     * Per-device cap used by checkIfNumExceedDevice; a device already holding this many records
     * counts as full.
     */
    private static final int MAX_DEVICE_NQAS = 32;

    /**
     * Fallback sort for batchQueryNqas when the caller's order text is missing or fails
     * ORDER_PATTERN.
     */
    private static final String DEFAULT_ORDER = "name asc";

    /**
     * Accepts only a comma-separated list of field paths, each starting with a letter or
     * underscore and continuing with letters, digits, underscores or dots, and each optionally
     * followed by asc or desc in any case. For example "name desc, destIp" matches, while text
     * containing parentheses, quotes or semicolons does not.
     */
    private static final Pattern ORDER_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?"
                    + "(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*$");

    /**
     * 构造函数
     */
    public NqaDao() {
    }

    /**
     * 构造函数
     *
     * @param gtId gtId
     */
    public NqaDao(final String gtId) {
        super(gtId);
    }

    /**
     * 存储
     *
     * @param entity entity
     * @throws DataAccessException DataAccessException
     */
    public void save(final NqaEntity entity) throws DataAccessException {
        // A null entity is ignored rather than passed to insert.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * 删除
     *
     * @param id id
     * @throws DataAccessException DataAccessException
     */
    public void deleteById(final String id) throws DataAccessException {
        // A null or empty id returns without issuing a delete.
        if (StringUtil.isStringEmpty(id)) {
            return;
        }
        String hql = "delete from NqaEntity ni where ni.id = ?0";
        super.delete(hql, new Object[]{id});
    }

    /**
     * 更新
     *
     * @param entity entity
     * @throws DataAccessException DataAccessException
     */
    @Override
    public void update(final NqaEntity entity) throws DataAccessException {
        // Same null guard as save.
        if (null != entity) {
            super.update(entity);
        }
    }

    /**
     * 查询
     *
     * @param id id
     * @param tenantId 租户id
     * @return NqaEntity
     * @throws DataAccessException DataAccessException
     */
    public NqaEntity queryById(final String id, final String tenantId) throws DataAccessException {
        String hql = "from NqaEntity ni where ni.id = ?0";
        List<Object> params = new ArrayList<>();
        params.add(id);
        // With a null tenantId the tenant clause is left out, and the record is matched by id
        // alone.
        if (null != tenantId) {
            hql = hql + " and ni.tenantId = ?1";
            params.add(tenantId);
        }
        return (NqaEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 查询
     *
     * @param ids ids
     * @param tenantId 租户id
     * @return List < NqaEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<NqaEntity> queryByIds(final List<String> ids,
                                      final String tenantId) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return Collections.emptyList();
        }
        // The whole id list is bound as one parameter to the in clause; an empty or null list
        // returns early above instead of running the query.
        String hql = "from NqaEntity ni where ni.id in ?0";
        List<Object> params = new ArrayList<>();
        params.add(ids);
        if (null != tenantId) {
            hql = hql + " and ni.tenantId = ?1";
            params.add(tenantId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 查询
     *
     * @param ids ids
     * @param tenantId 租户id
     * @param fabricId fabricId
     * @return List < NqaEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<NqaEntity> queryByIds(final List<String> ids,
                                      final String tenantId,
                                      final String fabricId) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return Collections.emptyList();
        }
        String hql = "from NqaEntity ni where ni.id in ?0";
        List<Object> params = new ArrayList<>();
        params.add(ids);
        if (null != tenantId) {
            hql = hql + " and ni.tenantId = ?1";
            params.add(tenantId);
        }
        if (null != fabricId) {
            // The index is the current parameter count, so fabricId binds to ?2 when tenantId was
            // added and to ?1 when it was not.
            hql = hql + " and ni.fabricId = ?" + params.size();
            params.add(fabricId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * 通过设备id查询nqa
     *
     * @param deviceId deviceId
     * @return List < NqaEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<NqaEntity> queryByDeviceId(final String deviceId) throws DataAccessException {
        String hql = "from NqaEntity ni where ni.deviceId = ?0";
        return super.find(hql, new Object[]{deviceId});
    }

    /**
     * 通过设备id，目的地址，下一跳地址查询nqa
     *
     * @param id id
     * @param deviceId deviceId
     * @param destIp destIp
     * @param nextHop nextHop
     * @return NqaEntity
     * @throws DataAccessException DataAccessException
     */
    public NqaEntity queryByDestIpAndNextHop(final String id, final String deviceId, final String destIp,
                                             final String nextHop) throws DataAccessException {
        // The id <> ?3 term leaves out the record with the given id. Passing an existing record's
        // id therefore checks only the other records on the device for the same destination and
        // next hop.
        String hql = "from NqaEntity ni where ni.deviceId = ?0 and ni.destIp = ?1 and ni.nextHop = ?2 and ni.id <> ?3";
        return (NqaEntity) super.findOne(hql, new Object[]{deviceId, destIp, nextHop, id});
    }

    /**
     * 查询nqas
     *
     * @param param param
     * @return List < NqaEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<NqaEntity> batchQueryNqas(final NqaQueryDto param) throws DataAccessException {
        List<Object> objs = new ArrayList<Object>();
        String hql = generateQueryHql(param, objs);
        // Caller order text is used only if it matches ORDER_PATTERN; otherwise, including when it
        // is null, DEFAULT_ORDER applies.
        String orderValue = null != param.getOrderValue() && ORDER_PATTERN.matcher(param.getOrderValue()).matches()
                ? param.getOrderValue() : DEFAULT_ORDER;
        // A limit of zero or below is passed on as -1.
        int limit = param.getLimit() > 0 ? param.getLimit() : -1;
        // Offset is limit times (pageNum - 1). For limit 10 and pageNum 3 it is 20, while pageNum
        // 0 gives -10, so -1 is passed instead.
        int offset = param.getLimit() * (param.getPageNum() - 1) >= 0 ? param.getLimit()
                * (param.getPageNum() - 1) : -1;

        return super.findPaged(hql, limit, offset, orderValue, objs.toArray());
    }

    /**
     * 查询数量
     *
     * @param param param
     * @return int
     * @throws DataAccessException DataAccessException
     */
    public int queryTotalRecords(final NqaQueryDto param) throws DataAccessException {
        List<Object> objs = new ArrayList<Object>();
        String hql = "select count(*) ";
        // Putting the count select in front of the same generated clause keeps the total
        // consistent with what batchQueryNqas filters.
        hql = hql + generateQueryHql(param, objs);
        return super.count(hql, objs.toArray());
    }

    /**
     * Builds the shared from and where clause and fills objs in step with it. The tenant filter
     * always takes ?0, and every later clause takes its index from objs.size() before its value is
     * added.
     */
    private String generateQueryHql(final NqaQueryDto param, final List<Object> objs) {
        String hql = "from NqaEntity ni where ni.tenantId = ?0 ";
        objs.add(param.getTenantId());

        // A null, blank or whitespace-only query value adds no search clause.
        if (!StringUtil.isTrimStrEmpty(param.getQueryValue())) {
            String word = param.getQueryValue();
            // The lowered search word is matched as a substring against five columns; the ESCAPE
            // clause makes backslash the escape character for these like patterns.
            hql = hql + "and (lower(ni.name) like ?1 ESCAPE '\\' or " + "lower(ni.destIp) like ?2 ESCAPE '\\' or "
                    + "lower(ni.nextHop) like ?3 ESCAPE '\\' or " + "lower(ni.dstIpV6) like ?4 ESCAPE '\\' or "
                    + "lower(ni.nextHopIpV6) like ?5 ESCAPE '\\')";
            // Five identical patterns are added, one for each placeholder ?1 to ?5, so any later
            // filter starts at ?6.
            objs.add("%" + StringUtil.toLowerCase(word) + "%");
            objs.add("%" + StringUtil.toLowerCase(word) + "%");
            objs.add("%" + StringUtil.toLowerCase(word) + "%");
            objs.add("%" + StringUtil.toLowerCase(word) + "%");
            objs.add("%" + StringUtil.toLowerCase(word) + "%");
        }
        // Example: with a search word and a fabricId, the fabric clause becomes "ni.fabricId =
        // ?6"; without the word it is "?1".
        if (!StringUtil.isTrimStrEmpty(param.getFabricId())) {
            hql = hql + " and ni.fabricId = ?";
            hql = hql + objs.size();
            objs.add(param.getFabricId());
        }
        if (!StringUtil.isTrimStrEmpty(param.getDeviceId())) {
            hql = hql + " and ni.deviceId = ?";
            hql = hql + objs.size();
            objs.add(param.getDeviceId());
        }
        // Only the exact strings IPV4 and IPV6 add the type filter, so IPType.valueOf receives one
        // of those two names. Any other value, such as a lowercase one, skips the filter.
        if ("IPV4".equals(param.getNqaIptype()) || "IPV6".equals(param.getNqaIptype())) {
            hql = hql + " and ni.ipType = ?";
            hql = hql + objs.size();
            objs.add(IPType.valueOf(param.getNqaIptype()));
        }

        return hql;
    }

    /**
     * 判断名字是否重复
     *
     * @param name name
     * @param deviceId deviceId
     * @return boolean
     * @throws DataAccessException DataAccessException
     */
    public boolean checkIfNameDuplicated(final String name, final String deviceId) throws DataAccessException {
        String hql = "from NqaEntity ni where ni.name = ?0 and ni.deviceId = ?1";
        // Any existing record with this name on the same device counts as a duplicate.
        return super.findOne(hql, new Object[]{name, deviceId}) != null;
    }

    /**
     * 判断是否超出设备能够支持的nqa数量
     *
     * @param deviceId deviceId
     * @return boolean
     * @throws DataAccessException DataAccessException
     */
    public boolean checkIfNumExceedDevice(final String deviceId) throws DataAccessException {
        String hql = "select count(*) from NqaEntity ni where ni.deviceId = ?0";
        // True once the device already holds MAX_DEVICE_NQAS or more records; for example, 31
        // gives false and 32 gives true.
        return super.count(hql, new Object[]{deviceId}) >= MAX_DEVICE_NQAS;
    }
}
