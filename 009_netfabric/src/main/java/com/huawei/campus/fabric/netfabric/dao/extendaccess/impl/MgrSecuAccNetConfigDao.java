package com.huawei.campus.fabric.netfabric.dao.extendaccess.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authenticate tables about the DAO class， to do DDL and DML operations encapsulated
 */
public class MgrSecuAccNetConfigDao extends HibernateBaseDao<MgrSecuAccNetConfigEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrSecuAccNetConfigDao.class);

    /**
     * The shared instance is built with the no-argument constructor. A DAO bound to a particular
     * gtId has to be created with the String constructor instead.
     */
    private static final MgrSecuAccNetConfigDao INSTANCE = new MgrSecuAccNetConfigDao();

    public MgrSecuAccNetConfigDao() {
    }

    public MgrSecuAccNetConfigDao(String gtId) {
        super(gtId);
    }

    /**
     * Class object
     *
     * @return Class objects
     */
    public static MgrSecuAccNetConfigDao getInstance() {
        return INSTANCE;
    }

    /*
     * @Description  insert operation
     * @param entity entity
     **/
    public void save(MgrSecuAccNetConfigEntity entity) throws DataAccessException {
        // A null entity is ignored without a log entry, and nothing is inserted.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /*
     * @Description batch add data to the database operation
     * @param entityList list
     * @return void
     **/
    public void save(List<MgrSecuAccNetConfigEntity> entityList) throws DataAccessException {
        // A null or empty list returns before the base insert, so no database call is made.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("entityList is empty or null");
            return;
        }

        super.insert(entityList);
    }

    /*
     * @Description Delete operation
     * @param id designated object id
     * @return void
     **/
    public void deleteById(String id) throws DataAccessException {
        // The id is compared with deviceId, so every row carrying that device id is removed.
        final String hql = "delete from MgrSecuAccNetConfigEntity tf where tf.deviceId = ?0";
        final Object[] params = {id};
        super.delete(hql, params);
    }

    /**
     *
     * @Description batch delete
     * @param ids ids
     * @return void
     **/
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // This guard means an empty or null list never reaches the "in ?0" clause below.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return;
        }

        // The whole list is bound as the single positional parameter ?0.
        final String hql = "delete from MgrSecuAccNetConfigEntity tf where tf.deviceId in ?0";
        final Object[] params = {ids};
        super.delete(hql, params);
    }

    /*
     * @Description  modify
     * @param entityList entity list
     * @return void
     **/
    public void update(List<MgrSecuAccNetConfigEntity> entityList) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("entity list is empty or null");
            return;
        }
        super.update(entityList);
    }

    /*
     * @Description Query --id
     * @param id designated object id
     * @return T data table object
     **/
    public MgrSecuAccNetConfigEntity queryById(String id) throws DataAccessException {
        // The lookup key is deviceId, the same column the delete methods match on.
        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.deviceId = ?0";
        final Object[] params = {id};
        return (MgrSecuAccNetConfigEntity) super.findOne(hql, params);
    }

    /**
     * @Description Query authProfiles by deviceId list
     * @param ids ids
     * @return List [A specified device corresponds to a set of authProfile]
     */
    public List<MgrSecuAccNetConfigEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        // A new, mutable empty list is returned instead of null, so callers can iterate without a
        // null check.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }

        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.deviceId in ?0";
        final Object[] params = {ids};
        return super.find(hql, params);
    }

    /**
     * @Description Query authProfiles by deviceId list
     * @param ids ids
     * @return List [A specified device corresponds to a set of authProfile]
     */
    public List<MgrSecuAccNetConfigEntity> queryAuthProfileByDeviceIds(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }

        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.deviceId in ?0";
        final Object[] params = {ids};
        return super.find(hql, params);
    }

    /*
     * @Description Query all data that has an authProfile
     * @return List Table object
     **/
    public List<MgrSecuAccNetConfigEntity> queryAllWithAuthProfiles() throws DataAccessException {
        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.authProfile is not null";
        // The parameter array is empty because this query has no placeholders.
        final Object[] params = {};
        return super.find(hql, params);
    }

    /**
     * @Description Query all data that has a global free rule ACL template
     * @return List Table object
     */
    public List<MgrSecuAccNetConfigEntity> queryAllWithGlobalFreeRule() throws DataAccessException {
        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.globalFreeruleAclTemplate is not null";
        final Object[] params = {};
        return super.find(hql, params);
    }

    /**
     * Obtain all authprofiles VLANs
     *
     * @param deviceIds Device Id List
     * @return Return the vlan collection of all device authprofile
     */
    public Map<String, Set<String>> queryAllEscapeVlans(Collection<String> deviceIds) throws DataAccessException {
        // Devices with no row, a null authProfile, or an empty authProfiles list get no key in
        // this map. A device whose profiles all have VLAN 0 gets an empty set.
        Map<String, Set<String>> devVlans = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return devVlans;
        }

        final String hql = "from MgrSecuAccNetConfigEntity tf where tf.deviceId in ?0";
        final Object[] params = {deviceIds};
        List<MgrSecuAccNetConfigEntity> mgrSecuAccNetConfigEntities = super.find(hql, params);

        // No configuration found for the devices
        if (CollectionUtil.isCollectionEmpty(mgrSecuAccNetConfigEntities)) {
            return devVlans;
        }

        // Packaging result

        mgrSecuAccNetConfigEntities.stream().filter(val -> null != val.getAuthProfile()
                && !CollectionUtil.isCollectionEmpty(val.getAuthProfile().getAuthProfiles()))
                .forEach(entity -> {
                    Set<String> vlans = new HashSet<>();
                    // A critical RADIUS user VLAN of 0 counts as unset and is skipped. Other
                    // values are kept as decimal strings, for example 100 becomes "100", and
                    // repeats collapse in the set.
                    entity.getAuthProfile().getAuthProfiles().stream()
                            .filter(mu -> 0 != mu.getCriticalRadiusUserVlan())
                            .forEach(authen ->
                                    vlans.add(String.valueOf(authen.getCriticalRadiusUserVlan()))
                            );

                    // If a deviceId appears in more than one row, the set from the row processed
                    // last replaces the earlier one rather than merging with it.
                    devVlans.put(entity.getDeviceId(), vlans);
                });

        return devVlans;
    }
}
