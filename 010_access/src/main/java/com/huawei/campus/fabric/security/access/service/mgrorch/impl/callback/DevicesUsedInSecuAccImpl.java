/*
 * Answers the fabric manager's question of whether a device may be deleted, from the security
 * access side. Under an advisory lock keyed by the tenant, it first checks the device's own access
 * record. The device is reported in use if that record has a deploy status. If the record exists
 * but is undeployed, buildResult checks the device's edge record: the device is in use if it
 * serves deployed peer access devices or, as a control point, holds a management VLAN. A device
 * with no access record is reported free, and any data access failure is reported as in use.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceUsedResult;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.SecuAccAdvisoryLockType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeleteDevice Callback Interface ,implement methods.
 *
 */
public class DevicesUsedInSecuAccImpl implements IFabricDeviceInUseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(DevicesUsedInSecuAccImpl.class);

    @Override
    public FabricDeviceUsedResult onFabricDeviceInUse(String gid, String deviceId, String tenantId) {
        AccessDevDao accessDevDao = new AccessDevDao(gid);
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        FabricDeviceUsedResult result = new FabricDeviceUsedResult();
        // Default answer is not in use; only the branches below switch it to true.
        result.setInUse(false);

        try {
            // The lock type is SECUACC_MGR and the key is tenantId.hashCode(), so this check
            // serializes with other work that takes the same lock for the same tenant.
            edgeDevDao.getAdvisoryLock(SecuAccAdvisoryLockType.SECUACC_MGR.getValue(), tenantId.hashCode());
            AccessDevEntity accessDevEntity = accessDevDao.queryById(deviceId);
            if (null != accessDevEntity) {
                // Any non-blank deploy status counts as deployed, whatever its value. A null or
                // blank status means the record exists but was never deployed.
                if (!StringUtil.isTrimStrEmpty(accessDevEntity.getDeployStatus())) {
                    LOGGER.warn("Device is used by security access, cannot be deleted. deviceId = {}", deviceId);
                    result.setInUse(true);
                    result.setReason(new BusinessException(
                            "security.access.validator.extended.access.have.been.deploied.0x014c000b"));
                    return result;
                } else {
                    // edgeDevEntity may be null here, and buildResult treats a null the same as a
                    // non-control-point device.
                    EdgeDevEntity edgeDevEntity = edgeDevDao.queryById(deviceId);
                    buildResult(result, deviceId, accessDevDao, edgeDevEntity);
                }
            }

        } catch (DataAccessException e) {
            // The check fails closed: a query error blocks deletion and passes the exception on as
            // the reason.
            result.setInUse(true);
            result.setReason(e);
        }

        return result;
    }

    /**
     * Sets the in-use state for an existing but undeployed access device from its edge role. If
     * there is no edge record, or the device is not a control point, the device is blocked when
     * any access device naming it as peer has a non-blank deploy status; the scan stops at the
     * first such device. A control point is blocked only when it has a non-blank management VLAN.
     * In every other case the result is left as not in use.
     */
    private void buildResult(FabricDeviceUsedResult result, String deviceId, AccessDevDao accessDevDao,
        EdgeDevEntity edgeDevEntity) throws DataAccessException {
        //如果不作为控制点一定没有关联用户域
        if (null == edgeDevEntity || !edgeDevEntity.isControlPoint()) {
            List<AccessDevEntity> accessDevEntityList = accessDevDao.queryByPeerDevId(deviceId);
            // No peer access devices means nothing deployed depends on this device.
            if (CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
                return;
            }
            for (AccessDevEntity accessDevEntityLoop : accessDevEntityList) {
                if (!StringUtil.isTrimStrEmpty(accessDevEntityLoop.getDeployStatus())) {
                    LOGGER.warn("Device is used by security access, cannot be deleted. deviceId = {}",
                            accessDevEntityLoop.getAccessDevId());
                    result.setInUse(true);
                    result.setReason(new BusinessException(
                            "security.access.validator.extended.access.have.been.deploied.0x014c000b"));
                    return;
                }
            }
        } else if (!StringUtil.isTrimStrEmpty(edgeDevEntity.getMgrVlan())) {
            LOGGER.warn("Device is used by security access, cannot be deleted. deviceId = {}", deviceId);
            result.setInUse(true);
            result.setReason(new BusinessException(
                    "security.access.validator.extended.access.have.been.deploied.0x014c000b"));
        }
    }
}
