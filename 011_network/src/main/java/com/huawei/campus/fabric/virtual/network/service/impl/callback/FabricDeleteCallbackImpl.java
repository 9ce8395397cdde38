/*
 * Cleans up this module's data when a fabric is deleted: remote network-service resources first,
 * then the fabric's VLAN pool entries. Both use gid-scoped DAOs when a gid is given and default
 * ones otherwise. A data access error is logged, not rethrown, so the caller's fabric deletion
 * goes on regardless.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeleteCallback;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDaoHelper;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VlanPoolDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 园区网删除
 */
public class FabricDeleteCallbackImpl implements IFabricDeleteCallback {
    private static final Logger log = LoggerFactory.getLogger(FabricDeleteCallbackImpl.class);

    /**
     * 删除园区网
     *
     * @param gid gid
     * @param fabricId 园区网TemplateId
     */
    @Override
    public void onFabricDelete(String gid, String fabricId) {
        log.info("onFabricDelete is gid {}, fabricId {}", gid, fabricId);
        VlanPoolDao poolDao = StringUtil.isStringEmpty(gid) ? new VlanPoolDao() : new VlanPoolDao(gid);
        NetServiceResDaoHelper netServiceResDaoHelper = StringUtil.isStringEmpty(gid)
                ? new NetServiceResDaoHelper() : new NetServiceResDaoHelper(gid);
        try {
            // Both deletes share one try block. If removing the network-service resources fails,
            // the VLAN pool entries are not deleted.
            netServiceResDaoHelper.deleteRemoteNeTByFabricId(fabricId);
            poolDao.deleteByFabricId(fabricId);
        } catch (DataAccessException e) {
            log.error("deleteByFabricId occur error, gid {}, fabricId {}", gid, fabricId, e);
        }
    }
}
