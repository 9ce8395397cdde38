/*
 * Shared helpers for the VLAN validator and template code in this package. getVlanServiceInstance
 * fetches the VlanConfigDao bean, so callers never receive a null DAO. Two linear lookups find a
 * tenant/device group's VLAN record, either by VLAN number or by the record's primary key.
 * buildConfigVlanInfoEntity copies a record into a fresh entity that callers adjust and pass to
 * the DAO's update.
 */
package com.huawei.common.commonutil.vlanandprofilerel;

import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDao;
import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vlanandprofilerel公共使用方法类
 * from vlan and profile related common validator
 */
public final class VlanAndProfileCommonUtil {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanAndProfileCommonUtil.class);
    /**
     * Private constructor blocks instantiation; every member is static.
     */
    private VlanAndProfileCommonUtil() {
    }

    /**
     * 获取VlanConfigDao服务实例
     *
     * @return VlanConfigDao服务实例
     * @throws ValidatorException 获取VlanConfigDao服务失败
     */
    public static VlanConfigDao getVlanServiceInstance() throws ValidatorException {
        VlanConfigDao vlanConfigDao = SpringBeanFactory.getBean(VlanConfigDao.class);
        // A null bean is turned into a logged ValidatorException, so callers can use the returned
        // DAO without a null check.
        if (Objects.isNull(vlanConfigDao)) {
            LOGGER.error("Get service vlanConfigService failed.");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return vlanConfigDao;
    }

    /**
     * 依据待updatevlan从当前vlan中查找对应旧配置
     *
     * @param vlanId    updatevlanID
     * @param oldEntity 旧数据
     * @return 对应旧vlan数据
     */
    public static ConfigVlanInfoEntity findOldVlanEntity(Integer vlanId, List<ConfigVlanInfoEntity> oldEntity) {
        // A null or empty list gives null, the same result as no match, so callers need only one
        // null check.
        if (CollectionUtil.isCollectionEmpty(oldEntity)) {
            return null;
        }

        for (ConfigVlanInfoEntity entity : oldEntity) {
            // Returns the first record whose VLAN number matches; later records with the same
            // number are never reached.
            if (vlanId == entity.getVlanId()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 依据待updatevlan从当前vlan中查找对应旧配置
     *
     * @param vlanId    updatevlanID
     * @param oldEntity 旧数据
     * @return 对应旧vlan 主键 数据
     */
    public static ConfigVlanInfoEntity findOldVlanEntityById(String vlanId, List<ConfigVlanInfoEntity> oldEntity) {
        if (CollectionUtil.isCollectionEmpty(oldEntity)) {
            return null;
        }
        for (ConfigVlanInfoEntity entity : oldEntity) {
            // Here vlanId holds the record's primary key (entity.getId()), not a VLAN number. It
            // must be non-null whenever the list is non-empty, because equals is called on it.
            if (vlanId.equals(entity.getId())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 通过旧的数据信息到刚的数据
     *
     * @param oldVlanEntity 旧的数据
     * @return 创建的新数据
     */
    public static ConfigVlanInfoEntity buildConfigVlanInfoEntity(ConfigVlanInfoEntity oldVlanEntity) {
        // The auto-create flag is not copied, so it stays unset; callers set it to true or false
        // themselves before calling update.
        ConfigVlanInfoEntity updateEntity = new ConfigVlanInfoEntity();
        updateEntity.setDescription(oldVlanEntity.getDescription());
        updateEntity.setDevGroupId(oldVlanEntity.getDevGroupId());
        updateEntity.setId(oldVlanEntity.getId());
        updateEntity.setTenantId(oldVlanEntity.getTenantId());
        updateEntity.setVlanId(oldVlanEntity.getVlanId());
        updateEntity.setVlanName(oldVlanEntity.getVlanName());
        updateEntity.setManualCreate(oldVlanEntity.getManualCreate());
        return updateEntity;
    }
}
