/*
 * Applies full-sync results to external groups. saveOrUpdateExternalGroup converts sync log
 * entries into entities and upserts them. delExternalGroup takes the entities that
 * ScSyncServiceUtil marks for removal under the LDAP external group type and deletes them. Then,
 * for each tenant, it sends one deletion notice listing the group paths and refreshes the external
 * group cache for each LDAP server involved.
 */
package com.huawei.campus.iaereconciliation.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.iae.model.ScLogModel;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.dao.impl.ExternalGroupDao;
import com.huawei.campus.ldap.service.impl.util.ExternalGroupUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ScSyncExternalGroupUtil
 */
public final class ScSyncExternalGroupUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScSyncExternalGroupUtil.class);

    /**
     * 构造方法
     */
    private ScSyncExternalGroupUtil() {

    }

    /**
     * 全量同步保存或更新外部组
     *
     * @param scLogs 日志
     * @throws DataAccessException 异常
     */
    public static void saveOrUpdateExternalGroup(List<ScLogModel> scLogs) throws DataAccessException {
        // Null or empty input does nothing.
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update external group, size: {}", scLogs.size());
            List<ExternalGroupEntity> entities = ScSyncServiceUtil.convertContent2Entity(scLogs,
                ExternalGroupEntity.class);
            ExternalGroupDao externalGroupDao = SpringBeanFactory.getBean(ExternalGroupDao.class);
            externalGroupDao.saveOrUpdate(entities);
        }
    }

    /**
     * delExternalGroup
     *
     * @throws DataAccessException 异常
     */
    public static void delExternalGroup() throws DataAccessException {
        List<ExternalGroupEntity> entities = ScSyncServiceUtil.getEntitiesToDel(
            "IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete external group, size: {}", entities.size());
            ExternalGroupDao externalGroupDao = SpringBeanFactory.getBean(ExternalGroupDao.class);
            externalGroupDao.deleteAll(entities);
            // Grouping by tenant means each tenant gets one notice covering all of its deleted
            // groups.
            Map<String, List<ExternalGroupEntity>> exGrpTenantMap = entities.stream()
                .collect(Collectors.groupingBy(ExternalGroupEntity::getTenantId));
            exGrpTenantMap.forEach((key, value) -> {
                handleExternalGroupCacheAndRel(externalGroupDao, key, value);
            });
        }
    }

    /**
     * The key is the tenant id and the value is that tenant's deleted groups; the notice is sent
     * before the caches are refreshed.
     */
    private static void handleExternalGroupCacheAndRel(ExternalGroupDao externalGroupDao, String key,
        List<ExternalGroupEntity> value) {
        List<String> groupPath = value.stream().map(ExternalGroupEntity::getPathName)
            .collect(Collectors.toList());
        // 发送外部组被删除通知消息
        SendDmqUtil.sendLdapMgrDmq("ExternalGroupDelete", null, groupPath, key);

        // 按ldap服务器更新外部组缓存
        Set<String> ldapServerIds = value.stream().map(ExternalGroupEntity::getLdapServerId)
            .collect(Collectors.toSet());
        // The set removes duplicate server ids, so each server's cache is refreshed once per
        // tenant. A DataAccessException is logged and does not stop the refresh of the remaining
        // servers.
        ldapServerIds.forEach(id -> {
            try {
                ExternalGroupUtil.updateExternalGroupCacheAndDmq(key, id, externalGroupDao);
            } catch (DataAccessException exception) {
                LOGGER.info("full sync delete external group update ldap cache catch exception", exception);
            }
        });
    }
}
