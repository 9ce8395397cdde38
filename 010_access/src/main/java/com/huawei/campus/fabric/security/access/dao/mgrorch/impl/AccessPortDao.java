/*
 * Persists and queries access port records through the inherited Hibernate base DAO, mostly keyed
 * by device ID, port ID, port name and peer access type. Write methods check for null or empty
 * input and skip the database call in that case. Most collection-based reads return a fresh empty
 * list instead of querying. Filtered reads build HQL step by step and take each positional
 * parameter index from the current size of the parameter list, so the indexes stay contiguous
 * whichever optional filters are present. UI-style reads wrap their rows in a DataTableEntity that
 * also carries a total record count.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入端口信息数据库持久化操作
 *
 */
@SuppressWarnings("PMD.TooManyMethods")
public class AccessPortDao extends HibernateBaseDao<AccessPortEntity> {
    /**
     * Shared by all instances; used for info logs when an input is empty and for tracing built
     * queries.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessPortDao.class);

    /**
     * 构造方法
     */
    public AccessPortDao() {
        // 构造函数
    }

    /**
     * 构造函数
     *
     * @param gtId gtId
     */
    public AccessPortDao(String gtId) {
        // gtId is passed unchanged to the HibernateBaseDao constructor; the no-argument
        // constructor relies on the base class default instead.
        super(gtId);
    }

    /**
     * 保存单个接入端口
     *
     * @param entity 待保存接入端口
     * @throws DataAccessException 数据库操作异常
     */
    public void save(AccessPortEntity entity) throws DataAccessException {
        // A null entity is ignored: nothing is inserted and no error reaches the caller.
        if (null != entity) {
            insert(entity);
        }
    }

    /**
     * 保存多个接入端口
     *
     * @param entityList 待保存接入端口列表
     * @throws DataAccessException 数据库操作异常
     */
    public void save(List<AccessPortEntity> entityList) throws DataAccessException {
        // Returning early keeps a null or empty list away from the batch insert; only an info log
        // records the skip.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("entityList is empty or null");
            return;
        }
        super.insert(entityList);
    }

    /**
     * 修改多个接入端口
     *
     * @param entityList 待修改接入端口列表
     * @throws DataAccessException 数据库操作异常
     */
    public void update(List<AccessPortEntity> entityList) throws DataAccessException {
        // Same empty check as the batch save; nothing is written for null or empty input.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("entityList is empty or null");
            return;
        }
        super.update(entityList);
    }

    /**
     * 重置接入端口靠站配置
     *
     * @param deviceIds 设备ids
     * @throws DataAccessException 数据库操作异常
     */
    public void resetAccessPortConfig(Collection<String> deviceIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOGGER.info("deviceIds is empty or null");
            return;
        }
        // One bulk HQL update writes the fixed peer type, profile and upward-port values shown to
        // every port of the listed devices, without loading the entities first.
        String hql = "update AccessPortEntity set peerAccType = 3,accPortProfileId = null,upwardPort = false,"
                + "accPortProfile = 'noProfile' where deviceId in ?0";
        // The whole collection is bound as the single ?0 parameter, so the in-clause expands to
        // all device IDs.
        Object[] params = {deviceIds};
        super.update(hql, params);
    }

    /**
     * 根据设备id查询接入信息列表
     *
     * @param deviceId 设备id
     * @return 接入端口列表
     * @throws DataAccessException 数据库操作异常
     */
    public List<AccessPortEntity> queryByDeviceId(String deviceId) throws DataAccessException {
        // Equality match on one device; unlike the collection variants, nothing is checked before
        // the query runs.
        String hql = "from AccessPortEntity tf where tf.deviceId = ?0";
        Object[] params = {deviceId};
        return super.find(hql, params);
    }

    /**
     * 根据设备Id列表查询接入信息
     *
     * @param deviceIds 设备ID列表
     * @return 接入端口列表
     * @throws DataAccessException 数据库操作异常
     */
    public List<AccessPortEntity> queryByDeviceIds(Collection<String> deviceIds) throws DataAccessException {
        // Null or empty input returns a new mutable list without a database round trip, so an
        // empty in-clause never reaches the HQL.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }
        String hql = "from AccessPortEntity tf where tf.deviceId in ?0";
        Object[] params = {deviceIds};
        return super.find(hql, params);
    }

    /**
     * 根据设备Id列表，查询终端侧接入端口
     *
     * @param deviceIds 设备Ids
     * @return 接入端口列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessPortEntity> queryClientPortsByDeviceIds(Collection<String> deviceIds)
            throws DataAccessException {
        // Same empty shortcut as queryByDeviceIds, but without logging.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return Lists.newArrayList();
        }
        // Only client-facing ports that already carry an access port profile ID are returned;
        // CLIENT ports without a profile ID are excluded.
        String hql = "from AccessPortEntity tf where tf.deviceId in ?0  and peerAccType = ?1 "
                + "and accPortProfileId is not null";
        Object[] params = {deviceIds, PeerAccTypeEnum.CLIENT};
        return super.find(hql, params);
    }

    /**
     * 根据 peerType 和 设备id 查询接入端口
     *
     * @param deviceId 设备id
     * @param type 接入类型
     * @return 接入端口
     * @throws DataAccessException DataAccessException
     */
    public List<AccessPortEntity> queryByPeerTypeAndDeviceId(String deviceId, PeerAccTypeEnum type)
            throws DataAccessException {
        // Both deviceId and type are bound directly; neither is checked for null first.
        String hql = "from AccessPortEntity tf where tf.deviceId = ?0 and tf.peerAccType = ?1";
        Object[] params = {deviceId, type};
        return super.find(hql, params);
    }

    /**
     * 根据端口Id查询端口
     *
     * @param portIds 端口id
     * @return 端口列表
     * @throws DataAccessException 数据库操作异常
     */
    public List<AccessPortEntity> queryByPortIds(Collection<String> portIds) throws DataAccessException {
        // Empty input short-circuits to a new list, so the in-clause is never empty.
        if (CollectionUtil.isCollectionEmpty(portIds)) {
            return Lists.newArrayList();
        }
        String hql = "from AccessPortEntity tf where tf.accPortId in ?0";
        Object[] params = {portIds};
        return super.find(hql, params);
    }

    /**
     * 根据设备id和端口名称查询端口
     *
     * @param deviceId 设备id
     * @param portName 端口名称
     * @return 端口
     * @throws DataAccessException 数据库操作异常
     */
    public AccessPortEntity queryByDeviceIdAndPortName(String deviceId, String portName) throws DataAccessException {
        // Device ID plus port name is treated as identifying one port; the single object from
        // findOne is cast to the entity type.
        String hql = "from AccessPortEntity tf where tf.deviceId = ?0 and tf.accPortName = ?1";
        Object[] params = {deviceId, portName};
        return (AccessPortEntity) super.findOne(hql, params);
    }

    /**
     * 根据设备id列表和接入类型，统计端口数量
     * @param devIds 设备id
     * @param type 端口类型
     * @return 端口数量
     * @throws DataAccessException 数据库操作异常
     */
    public int countBasedPeerTypeAndDevIds(List<String> devIds, PeerAccTypeEnum type) throws DataAccessException {
        // The count is the size of the fetched entity list rather than the result of an HQL count
        // query.
        String hql = "from AccessPortEntity tf where tf.deviceId in ?0 and tf.peerAccType = ?1";
        List<AccessPortEntity> accPortList = super.find(hql, new Object[]{devIds, type});
        return accPortList.size();
    }

    /**
     * 根据模糊关键字，设备id查询接入端口
     *
     * @param deviceId deviceId
     * @param keyWord 关键字
     * @return 接入端口列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessPortEntity> queryByDeviceIdAndKeyWord(String deviceId, String keyWord)
            throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Starting with "where 1=1" lets every optional filter be appended the same way, with a
        // leading "and".
        hql.append("from " + AccessPortEntity.class.getName() + " where 1=1 ");

        // 增加设备ID条件
        if (null != deviceId) {
            // The placeholder index is read from params.size() before the value is added, so a
            // present deviceId always becomes ?0.
            hql.append(" and deviceId = ?").append(params.size()).append(' ');
            params.add(deviceId);
        }

        // 增加关键字，支持模糊匹配
        String key = CommonStringUtil.transSpecialChar(keyWord);
        // A null, empty or blank key adds no name filter, so only the device condition applies, if
        // there is one.
        if (!StringUtil.isTrimStrEmpty(key)) {
            // Example: with deviceId set and a transformed key of GE, the clause is
            // lower(accPortName) like ?1, bound to %ge%. Without deviceId the same clause uses ?0.
            // Both sides are lower-cased, so the match ignores case.
            hql.append(" and (lower(accPortName) like ?").append(params.size()).append(") ");
            params.add('%' + StringUtil.toLowerCase(key) + '%');
        }

        // 组装并执行查询
        return super.find(hql.toString(), params.toArray());
    }

    /**
     * 查询接入端口
     *
     * @param inputCondition 查询参数
     * @return 接入端口信息
     * @throws DataAccessException 数据库操作异常
     */
    public DataTableEntity<AccessPortEntity> queryAccessPorts(QueryDevModel inputCondition) throws DataAccessException {
        // 变量赋值
        String deviceId = inputCondition.getDeviceId();

        // 组装查询语句
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("from " + AccessPortEntity.class.getName() + " where 1=1 ");
        // 增加设备ID条件
        if (null != deviceId) {
            // Same indexing as queryByDeviceIdAndKeyWord: a present deviceId takes ?0 and the
            // keyword takes the next free index.
            hql.append(" and deviceId = ?").append(params.size()).append(' ');
            params.add(deviceId);
        }

        // 增加关键字，支持模糊匹配
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (!StringUtil.isTrimStrEmpty(keyWord)) {
            hql.append(" and (lower(accPortName) like ?").append(params.size()).append(") ");
            params.add('%' + StringUtil.toLowerCase(keyWord) + '%');
        }
        // The full HQL and its bound values are logged at info level on every call.
        LOGGER.info("device query hql is:{},params:{}", hql.toString(), params.toString());

        // 组装并执行查询
        List<AccessPortEntity> result = null;
        // pageIndex counts from 1. Page 3 with a limit of 20 gives an offset of (3 - 1) * 20 = 40,
        // so rows 41 to 60 in accPortName order are requested.
        Integer pageIndex = inputCondition.getPageIndex();
        Integer pageLimit = inputCondition.getPageLimit();
        int totalRecords = 0;
        // Paging happens only when both values are positive; null, zero or negative values fall
        // back to fetching every match. In the paged branch the total comes from a separate count
        // query, built by prefixing "select count(deviceId)" to the same HQL and parameters. That
        // total covers all matches, not just the page.
        if (null != pageLimit && pageLimit > 0 && null != pageIndex && pageIndex > 0) {
            // 分页查找
            result = super.findPaged(hql.toString(), pageLimit, (pageIndex - 1) * pageLimit, "accPortName",
                    params.toArray());

            // 获取该查询条件下的总记录数
            totalRecords = super.count("select count(deviceId) " + hql.toString(), params.toArray());
        } else {
            // Ordering is appended only in this branch. The paged branch passes accPortName to
            // findPaged instead, which keeps order by out of the count query built from the same
            // HQL.
            hql.append(" order by accPortName");

            // 该查询条件下数据
            result = super.find(hql.toString(), params.toArray());
            // Without paging, every match is already in memory, so the list size is the total.
            totalRecords = result.size();
        }
        // The wrapper gets both the data list and the total, whichever branch ran.
        DataTableEntity<AccessPortEntity> dataTableEntity = new DataTableEntity<>();
        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);
        LOGGER.info("device query: result size - {}, total size - {}", result.size(), totalRecords);
        return dataTableEntity;
    }

    /**
     * 查询终端侧接入端口
     *
     * @param inputCondition 查询参数
     * @return 接入端口列表
     * @throws DataAccessException 数据库异常
     */
    public DataTableEntity<AccessPortEntity> queryClientPorts(QueryDevModel inputCondition)
            throws DataAccessException {
        // 变量赋值
        String deviceId = inputCondition.getDeviceId();

        // 组装查询语句
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // The CLIENT peer-type filter always applies. The fixed ?0 for deviceId is valid because
        // params is still empty here. The peer type and keyword indexes come from params.size().
        hql.append("from " + AccessPortEntity.class.getName() + " where 1 = 1 ");
        // 增加设备ID条件，终端侧接入端口
        if (null != deviceId) {
            hql.append(" and deviceId = ?0 ");
            params.add(deviceId);
        }
        // The CLIENT filter takes ?1 when deviceId was added and ?0 otherwise.
        hql.append(" and peerAccType = ?").append(params.size()).append(' ');
        params.add(PeerAccTypeEnum.CLIENT);

        // 增加关键字，支持模糊匹配
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (!StringUtil.isTrimStrEmpty(keyWord)) {
            hql.append(" and (lower(accPortName) like ?").append(params.size()).append(") ");
            params.add('%' + StringUtil.toLowerCase(keyWord) + '%');
        }
        // Logged at debug level here, unlike the info-level trace in queryAccessPorts.
        LOGGER.debug("device query hql is:{},params:{}", hql.toString(), params.toString());

        // 组装并执行查询
        List<AccessPortEntity> result = null;
        int totalRecords = 0;
        // No paging is applied: the page fields of the input are ignored and every match comes
        // back sorted by port name.
        hql.append(" order by accPortName");
        // 该查询条件下数据
        result = super.find(hql.toString(), params.toArray());
        // The total comes from running the identical query a second time and counting its rows. It
        // equals the size of result unless the data changes between the two calls.
        totalRecords = super.find(hql.toString(), params.toArray()).size();

        DataTableEntity<AccessPortEntity> dataTableEntity = new DataTableEntity<>();
        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);
        LOGGER.info("device client ports query: result size - {}, total size - {}", result.size(), totalRecords);
        return dataTableEntity;
    }

    /**
     * 查询构造设备拓扑时用到的端口列表，只包含终端侧和备、汇聚侧接入端口
     *
     * @param deviceId 设备ids
     * @return 设备集合
     * @throws DataAccessException 数据库异常
     */
    public List<AccessPortEntity> queryClientPorts(List<String> deviceId) throws DataAccessException {
        // Returns ports of the listed devices whose peer type is anything other than NO_ACCESS,
        // plus ports flagged as upward even when their type is NO_ACCESS.
        String hql = "from AccessPortEntity where deviceId in ?0 and (peerAccType <> ?1 or upwardPort is true)";
        Object[] params = {deviceId, PeerAccTypeEnum.NO_ACCESS};
        return super.find(hql, params);
    }

    /**
     * 根据Ids删除接入信息
     *
     * @param ids ids
     * @throws DataAccessException  数据库操作异常
     */
    public void deleteByDevIds(List<String> ids) throws DataAccessException {
        // Null or empty ID lists skip the bulk delete, with an info log.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return;
        }
        // One HQL bulk delete removes every port of the given devices; the entities are not loaded
        // first.
        String hql = "delete from AccessPortEntity tf where tf.deviceId in ?0";
        Object[] params = {ids};
        super.delete(hql, params);
    }

    /**
     * 根据设备 和 该设备的端口名称查询设备端口
     *
     * @param dev2PortMap 查询集合，key：设备id, value：端口名称
     * @return 接入端口
     * @throws BaseException 数据库等异常
     */
    public List<AccessPortEntity> queryByDesignatedDevAndLswPort(Map<String, List<String>> dev2PortMap)
            throws BaseException {
        // A null or empty map falls through to the empty list at the end without a query.
        if(!CollectionUtil.isMapEmpty(dev2PortMap)) {
            // The query matches any listed device against any listed port name, so it can return
            // device-port pairs that were never asked for. The stream filter below narrows the
            // rows to exact pairs.
            String hql = "from AccessPortEntity where deviceId in ?0 and accPortName in ?1 ";
            List<AccessPortEntity> accPortLst =
                    super.find(hql, new Object[]{dev2PortMap.keySet(),
                dev2PortMap.values().stream().flatMap(el -> el.stream()).collect(Collectors.toSet())});
            if (!CollectionUtil.isCollectionEmpty(accPortLst)) {
                // Example: for {A: [p1], B: [p2]}, the query may return A/p1, A/p2, B/p1 and B/p2.
                // Only A/p1 and B/p2 remain, because each row's port name must appear in its own
                // device's list.
                return accPortLst.stream().filter(
                        el -> dev2PortMap.containsKey(el.getDeviceId()) && dev2PortMap.get(el.getDeviceId())
                                .contains(el.getAccPortName())).collect(Collectors.toList());
            }
        }
        // Reached when the map is empty or the query found nothing.
        return new ArrayList<>();
    }

    /**
     * 查询接入端口
     *
     * @param deviceIds 设备ids
     * @return 接入端口列表
     * @throws DataAccessException 数据库异常
     */
    public List<AccessPortEntity> queryAuthIdsByDeviceIds(Collection<String> deviceIds) throws DataAccessException {
        // Selects only ports that carry an access port profile ID, whatever their peer type.
        String hql = "from AccessPortEntity tf where tf.deviceId in ?0 and tf.accPortProfileId is not null";
        Object[] params = {deviceIds};
        return super.find(hql, params);
    }

    /**
     * 查询终端侧接入端口数量
     *
     * @param fabricId fabricId
     * @return 接入端口数量
     * @throws DataAccessException 数据库异常
     */
    public int queryClientPortsNum4Fabric(String fabricId) throws DataAccessException {
        // A null or empty fabric ID returns 0 without querying.
        if (StringUtil.isStringEmpty(fabricId)) {
            LOGGER.info("ids is empty or null");
            return 0;
        }
        // The subquery resolves the fabric's device IDs from FabricDeviceEntity. The count
        // therefore covers client ports that have a profile, across all devices of that fabric.
        String hql = "select count(*) from AccessPortEntity tf where tf.deviceId in " +
                "(select sl.id from FabricDeviceEntity sl where sl.fabricId = ?0) and peerAccType = ?1 "
                + "and accPortProfileId is not null";
        Object[] params = {fabricId, PeerAccTypeEnum.CLIENT};
        return super.count(hql, params);
    }
}
