package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由地址池
 */
public class IpPrefixDao extends HibernateBaseDao<VNIpPrefixEntity> {
    public IpPrefixDao() {
    }

    public IpPrefixDao(String gtId) {
        super(gtId);
    }

    /**
     * 批量保存数据
     *
     * @param entitys <List<VNIpPrefixEntity>> data list
     * @throws DataAccessException database error
     */
    public void save(List<VNIpPrefixEntity> entitys) throws DataAccessException {
        // A null or empty list skips the insert entirely.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 批量删除
     *
     * @param entitys <List<VNIpPrefixEntity>> data list
     * @throws DataAccessException database error
     */
    public void delete(List<VNIpPrefixEntity> entitys) throws DataAccessException {
        // A null or empty list skips the delete entirely.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.delete(entitys);
        }
    }

    /**
     * 根据consumer 及 producers 删除子网路由
     *
     * @param consumer service id
     * @param producers 提供者  service id
     * @throws DataAccessException database error
     */
    public void deleteByConsumer(String consumer, List<String> producers) throws DataAccessException {
        // The trailing space keeps the optional "and" clause apart from the first condition.
        String hql = "delete from VNIpPrefixEntity tf where tf.consumer = ?0 ";

        List<Object> params = new ArrayList<>();
        params.add(consumer);
        // With null or empty producers the producer filter is dropped, and every prefix of this
        // consumer is deleted.
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql += "and tf.producer in ?1";
            params.add(producers);
        }
        super.delete(hql, params.toArray());
    }

    /**
     * 根据consumers 及 producers 删除子网路由
     *
     * @param consumers 消费者  service id
     * @param producers 提供者  service id
     * @throws DataAccessException database error
     */
    public void deleteByConsumers(List<String> consumers, List<String> producers) throws DataAccessException {
        // The trailing space keeps the optional "and" clause apart from the first condition.
        String hql = "delete from VNIpPrefixEntity tf where tf.consumer in ?0 ";

        List<Object> params = new ArrayList<>();
        params.add(consumers);
        // With null or empty producers, all prefixes of the listed consumers are deleted, not just
        // some.
        if (!CollectionUtil.isCollectionEmpty(producers)) {
            hql += "and tf.producer in ?1";
            params.add(producers);
        }
        super.delete(hql, params.toArray());
    }

    /**
     * 根据producer 删除子网路由
     *
     * @param producer 提供者  service id
     * @throws DataAccessException database error
     */
    public void deleteByProducer(String producer) throws DataAccessException {
        String hql = "delete from VNIpPrefixEntity tf where tf.producer = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(producer);
        super.delete(hql, params.toArray());
    }

    /**
     * 根据 consumer 查询子网路由
     *
     * @param consumer service id
     * @return data
     * @throws DataAccessException database error
     */
    public List<VNIpPrefixEntity> queryConsumerIpPrefix(String consumer) throws DataAccessException {
        String hql = "from VNIpPrefixEntity tf where tf.consumer = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(consumer);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据 producer 查询子网路由
     *
     * @param producer service id
     * @return data
     * @throws DataAccessException database error
     */
    public List<VNIpPrefixEntity> queryProducerIpPrefix(String producer) throws DataAccessException {
        String hql = "from VNIpPrefixEntity tf where tf.producer = ?0 ";
        List<Object> params = new ArrayList<>();
        params.add(producer);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据 consumer & producers 查询子网路由
     *
     * @param consumer service id
     * @param producers 提供者  service id
     * @return data
     * @throws DataAccessException database error
     */
    public List<VNIpPrefixEntity> queryConsumerIpPrefixByProducer(String consumer, List<String> producers)
            throws DataAccessException {
        // Producers are always bound here. This query has no fallback for an empty list, unlike
        // the delete methods.
        String hql = "from VNIpPrefixEntity tf where tf.consumer = ?0 and tf.producer in ?1 ";
        List<Object> params = new ArrayList<>();
        params.add(consumer);
        params.add(producers);
        return super.find(hql, params.toArray());
    }
}
