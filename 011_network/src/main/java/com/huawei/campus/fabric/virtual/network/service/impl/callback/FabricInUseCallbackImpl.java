/*
 * Reports whether a fabric is still used by virtual networks, so the fabric manager can refuse to
 * modify it. Only the two-argument check queries anything. For service name "VN" it looks up VNs
 * of the fabric with no type filter. Any VN found, or a DataAccessException, yields an in-use
 * result with a reason.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricInUseCallbackImpl implements IFabricInUseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricInUseCallbackImpl.class);

    @Override
    public FabricInUseResult onFabricInUse(String fabricId) {
        return null;
    }

    @Override
    public FabricInUseResult onFabricInUse(String serviceName, String fabricId) {
        FabricInUseResult result = new FabricInUseResult();
        // A service name other than "VN" skips the query and returns this not-in-use result.
        result.setInUse(false);
        try {
            if ("VN".equals(serviceName)) {
                if (!CollectionUtil.isCollectionEmpty(new VNDao().queryByFabricId(fabricId, null))) {
                    LOGGER.warn("Fabric is used by virtual network, cannot be modify. fabricId = {}", fabricId);
                    result.setInUse(true);
                    // The service name is only set when VNs are found; a not-in-use or failed
                    // result leaves it unset.
                    result.setServiceName("VN");
                    result.setReason(new BusinessException("virtualnetwork.validator.fabric.related.to"
                            + ".virtual.network.0x014d0609"));
                }
            }
        } catch (DataAccessException e) {
            // A failed query counts as in use so that the fabric is not modified on uncertain
            // data.
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }
}
