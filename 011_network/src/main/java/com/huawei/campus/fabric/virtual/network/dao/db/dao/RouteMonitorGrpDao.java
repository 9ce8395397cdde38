/*
 * Stores and reads route monitor groups, each holding an array of NQA ids, through HQL handed to
 * the HibernateBaseDao superclass. Besides lookups by id, tenant and device, it pages the groups
 * of a device with an optional case-insensitive name search, and counts them with the same filter.
 * Two methods work on the NQA arrays in memory after loading a device's groups. One gathers the
 * distinct NQA ids referenced by groups outside a given set. The other maps requested NQA ids to
 * the groups that reference them, using hashSameNqa, filterMonitorGrpByNqa and filterNqa for the
 * matching.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class RouteMonitorGrpDao extends HibernateBaseDao<RouteMonitorGrpEntity> {

    /**
     * Fixed sort order used by queryByCustomParams.
     */
    private static final String NAME = "name asc";


    public RouteMonitorGrpDao() {
    }

    /**
     * 构造函数
     *
     * @param gid gid
     */
    public RouteMonitorGrpDao(final String gid) {
        super(gid);
    }

    /**
     * 插入对象
     *
     * @param routeMonitorGrpEntity routeMonitorGrpEntity
     * @throws DataAccessException DataAccessException
     */
    public void save(final RouteMonitorGrpEntity routeMonitorGrpEntity) throws DataAccessException {
        // The entity goes straight to insert, with no null check.
        super.insert(routeMonitorGrpEntity);
    }

    /**
     * 删除对象
     *
     * @param ids ids
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(final List<String> ids) throws DataAccessException {
        String hql = "delete from RouteMonitorGrpEntity ni where ni.id in ?0";
        super.delete(hql, new Object[]{ids,});
    }

    /**
     * 查询路由组
     *
     * @param tenantId tenantId
     * @param id id
     * @return routeMonitorGrpEntity
     * @throws DataAccessException DataAccessException
     */
    public RouteMonitorGrpEntity queryById(final String tenantId, final String id) throws DataAccessException {
        // Parameters are bound in id, tenantId order, the reverse of the method's argument order.
        String hql = "from RouteMonitorGrpEntity ni where ni.id = ?0 and ni.tenantId = ?1";
        List<Object> params = new ArrayList<>();
        params.add(id);
        params.add(tenantId);

        return (RouteMonitorGrpEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 查询路由组
     *
     * @param tenantId tenantId
     * @param ids ids
     * @return List < RouteMonitorGrpEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<RouteMonitorGrpEntity> queryByIds(final String tenantId, final List<String> ids)
            throws DataAccessException {
        // Both the id list and tenantId are always bound; unlike the three-argument overload,
        // there is no early return for an empty list and no optional tenant clause.
        String hql = "from RouteMonitorGrpEntity ni where ni.id in ?0 and ni.tenantId = ?1";
        List<Object> params = new ArrayList<>();

        params.add(ids);
        params.add(tenantId);
        return super.find(hql, params.toArray());
    }

    /**
     * 查询路由组列表
     *
     * @param ids ids
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @return List < RouteMonitorGrpEntity >
     * @throws DataAccessException 数据库异常
     */
    public List<RouteMonitorGrpEntity> queryByIds(final List<String> ids,
                                                  final String tenantId,
                                                  final String fabricId) throws DataAccessException {
        // An empty or null id list returns an empty list without running a query.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return Collections.emptyList();
        }

        String hql = "from RouteMonitorGrpEntity ni where ni.id in ?0";
        List<Object> params = new ArrayList<>();
        params.add(ids);
        if (null != tenantId) {
            hql += " and ni.tenantId = ?1";
            params.add(tenantId);
        }
        if (null != fabricId) {
            // The index follows the parameter count, giving ?2 after a tenant clause and ?1
            // without one.
            hql += " and ni.fabricId = ?" + params.size();
            params.add(fabricId);
        }
        return super.find(hql, params.toArray());
    }


    /**
     * 条件查询
     *
     * @param deviceId deviceId
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @param keyWord keyWord
     * @return List < RouteMonitorGrpEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<RouteMonitorGrpEntity> queryByCustomParams(final String deviceId,
                                                           final Integer pageIndex,
                                                           final Integer pageSize,
                                                           final String keyWord) throws DataAccessException {
        String hql = "from RouteMonitorGrpEntity ni where ni.deviceId = ?0";

        List<Object> params = new ArrayList<>();
        params.add(deviceId);
        // A null or empty keyword leaves only the device filter.
        if (null != keyWord && StringUtil.isNotEmpty(keyWord)) {
            hql = hql + " and lower(ni.name) like ?1 ESCAPE '\\'";
            // The keyword is lowered with the English locale to match lower(name), and wrapped in
            // % for a substring search.
            params.add("%" + keyWord.toLowerCase(Locale.ENGLISH) + "%");
        }
        // Pages are numbered from 1, so pageSize 20 and pageIndex 3 give offset 40.
        int offset = pageSize * (pageIndex - 1);

        return super.findPaged(hql, pageSize, offset, NAME, params.toArray());
    }

    /**
     * 查询剩余的Nqa列表
     *
     * @param ids ids
     * @param deviceId deviceId
     * @return List < String >
     * @throws DataAccessException DataAccessException
     */
    public List<String> queryNqasByExceptRouteGrpIds(final List<String> ids, final String deviceId)
            throws DataAccessException {
        // Loads every group of the device whose id is not in ids.
        String hql = "from RouteMonitorGrpEntity ni where ni.id not in ?0 and ni.deviceId = ?1";
        List<RouteMonitorGrpEntity> routeMonitorGrpEntities = super.find(hql, new Object[]{ids, deviceId});

        if (CollectionUtil.isCollectionEmpty(routeMonitorGrpEntities)) {
            return Collections.emptyList();
        }
        List<String> nqas = new ArrayList<>();

        // Flattens each group's NQA array into one list, which may hold repeats across groups.
        routeMonitorGrpEntities.forEach(route -> nqas.addAll(Arrays.asList(route.getNqaList())));

        // distinct keeps first-seen order, so groups holding [a, b] and [b, c] yield [a, b, c].
        return nqas.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 查询路由组list
     *
     * @param ids ids
     * @param deviceId deviceId
     * @return Map < String, List < RouteMonitorGrpEntity > >
     * @throws DataAccessException DataAccessException
     */
    public Map<String, List<RouteMonitorGrpEntity>> queryRouteMonitorGrpByNqaIds(final List<String> ids,
                                                                                 final String deviceId)
            throws DataAccessException {
        // An empty or null ids list returns an empty map before any query.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return Collections.emptyMap();
        }
        String sql = "from RouteMonitorGrpEntity ni where ni.deviceId = ?0";
        List<RouteMonitorGrpEntity> routeMonitorGrpEntities = super.find(sql, new Object[]{deviceId});
        if (CollectionUtil.isCollectionEmpty(routeMonitorGrpEntities)) {
            return Collections.emptyMap();
        }

        // Keeps only the groups that reference at least one requested NQA id.
        List<RouteMonitorGrpEntity> includNqas = routeMonitorGrpEntities.stream().filter(va -> hashSameNqa(
                va.getNqaList(), ids)).collect(Collectors.toList());
        return filterMonitorGrpByNqa(includNqas, ids);
    }

    /**
     * Builds a map from each requested NQA id to the groups listing it. For ids [n1, n2], with
     * groups G1 [n1, n3] and G2 [n2, n1], the result maps n1 to [G1, G2] and n2 to [G2]; n3 gets
     * no key because it was not requested. Requested ids that no group references are absent from
     * the map.
     */
    private Map<String, List<RouteMonitorGrpEntity>> filterMonitorGrpByNqa(final List<RouteMonitorGrpEntity> includNqas,
                                                                           final List<String> ids) {
        if (CollectionUtil.isCollectionEmpty(includNqas)) {
            return Collections.emptyMap();
        }

        Map<String, List<RouteMonitorGrpEntity>> nqaMapRouteMoGrp = new HashMap<>();
        for (RouteMonitorGrpEntity routeMonitorGrpEntity : includNqas) {
            for (String nqa : routeMonitorGrpEntity.getNqaList()) {
                filterNqa(ids, nqa, nqaMapRouteMoGrp, routeMonitorGrpEntity);
            }
        }

        return nqaMapRouteMoGrp;
    }

    private void filterNqa(final List<String> ids,
                           final String nqa,
                           final Map<String,
                                   List<RouteMonitorGrpEntity>> nqaMapRouteMoGrp,
                           final RouteMonitorGrpEntity routeMonitorGrpEntity) {
        // NQA ids outside the requested list are skipped. The first hit for an id creates its
        // list, and later hits append to it in the order the groups are visited.
        if (ids.contains(nqa)) {
            if (nqaMapRouteMoGrp.containsKey(nqa)) {
                nqaMapRouteMoGrp.get(nqa).add(routeMonitorGrpEntity);
            } else {
                List<RouteMonitorGrpEntity> routeMonitorGrps = new ArrayList<>();
                routeMonitorGrps.add(routeMonitorGrpEntity);
                nqaMapRouteMoGrp.put(nqa, routeMonitorGrps);
            }
        }
    }


    /**
     * 条件查询数量
     *
     * @param deviceId deviceId
     * @param keyWord keyWord
     * @return int
     * @throws DataAccessException DataAccessException
     */
    public int queryCountByCustomParams(final String deviceId, final String keyWord) throws DataAccessException {
        // Applies the same device and keyword filter as queryByCustomParams without paging, so the
        // count matches the total across its pages.
        String hql = "select count(id) from RouteMonitorGrpEntity ni where ni.deviceId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(deviceId);
        if (null != keyWord && StringUtil.isNotEmpty(keyWord)) {
            hql = hql + " and lower(ni.name) like ?1 ESCAPE '\\'";
            params.add("%" + keyWord.toLowerCase(Locale.ENGLISH) + "%");
        }
        return super.count(hql, params.toArray());
    }

    /**
     * 通过设备id和名字查询
     *
     * @param deviceId deviceId
     * @param name name
     * @return RouteMonitorGrpEntity
     * @throws DataAccessException DataAccessException
     */
    public RouteMonitorGrpEntity queryByDeviceIdAndName(final String deviceId, final String name)
            throws DataAccessException {
        String hql = "from RouteMonitorGrpEntity ni where ni.deviceId = ?0 and ni.name = ?1";
        return (RouteMonitorGrpEntity) super.findOne(hql, new Object[]{deviceId, name});
    }

    /**
     * Returns true on the first NQA id found in ids and false when none is found, including for an
     * empty array; each check scans ids linearly.
     */
    private boolean hashSameNqa(final String[] nqaList, final List<String> ids) {
        for (String nqa : nqaList) {
            if (ids.contains(nqa)) {
                return true;
            }
        }

        return false;
    }
}
