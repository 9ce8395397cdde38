/*
 * updateStates loads the stored access devices whose ids are the map keys. It sets on each one the
 * given status, its own reason from the map and the current time in milliseconds, then saves them
 * all in one update call.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 深合安全更新流程-处理设备状态相关流程
 *
 */
public enum SecuAccUpdateStateProcess {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(SecuAccUpdateStateProcess.class);

    /**
     * updateStates
     *
     * @param devMapReason 设备id与设备失败原因的map
     * @param status 设备的最终状态
     * @throws DataAccessException 数据访问失败
     */
    public void updateStates(Map<String, String> devMapReason, String status)
        throws DataAccessException {
        log.info("devMapReason is {}", devMapReason);
        // A null or empty map returns before any database access.
        if (CollectionUtil.isMapEmpty(devMapReason)) {
            return;
        }
        AccessDevDao accessDevDao = new AccessDevDao();
        // Ids with no stored record are skipped, and a key whose value is null writes a null
        // reason.
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao()
            .queryByIds(devMapReason.keySet());
        for (AccessDevEntity accessDevEntity : accessDevEntityList) {
            accessDevEntity.setDeployStatus(status);
            accessDevEntity.setReason(devMapReason.get(accessDevEntity.getAccessDevId()));
            accessDevEntity.setConfigTime(new Date().getTime());
        }
        accessDevDao.update(accessDevEntityList);
    }
}
