/*
 * Tells the fabric manager whether a fabric change must be refused because extended access depends
 * on it. For the ExtendedAccess service name, it collects the access devices in the fabric. It
 * reports the fabric in use when any of their ports has an AP peer type. Other service names get a
 * not-in-use answer. A data access error is reported as in use, with the exception as the reason.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FabricInUseCallbackForExtendedAccess
 *
 */
public class FabricInUseCallbackForExtendedAccessImpl implements IFabricInUseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricInUseCallbackForExtendedAccessImpl.class);

    @Override
    public FabricInUseResult onFabricInUse(String fabricId) {
        return null;
    }

    @Override
    public FabricInUseResult onFabricInUse(String serviceName, String fabricId) {
        FabricInUseResult result = new FabricInUseResult();
        result.setInUse(false);
        try {
            // The literal is the receiver, so a null serviceName simply fails the match instead of
            // throwing.
            if ("ExtendedAccess".equals(serviceName)) {
                LOGGER.warn("Fabric is used by extend access, cannot be modify. fabricId = {}", fabricId);
                AccessDevDao dao = new AccessDevDao();
                List<String> devIds =
                    dao.queryByFabricId(fabricId).stream().map(AccessDevEntity::getAccessDevId).collect(Collectors
                        .toList());
                // Ports are counted only when the fabric has access devices, so a fabric without
                // them is never blocked.
                if (!CollectionUtil.isCollectionEmpty(devIds) &&
                    new AccessPortDao().countBasedPeerTypeAndDevIds(devIds, PeerAccTypeEnum.AP) > 0) {
                    result.setInUse(true);
                    // The service name is filled in only when blocking, so the caller can see
                    // which service objected.
                    result.setServiceName("ExtendedAccess");
                    result.setReason(new ValidatorException(
                        "security.access.validator.exit.peer.type.ap.not.modify.wac.device.type.0x014c0017"));
                }
            }
        } catch (DataAccessException e) {
            // The check fails closed: a query error reports the fabric in use, with the exception
            // as the reason.
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }
}
