/*
 * Answers two questions about network service resources for other modules. The first is which
 * virtual networks a resource is bound to within a fabric, returned as VirtualNetWork models built
 * from stored VN entities. The second is which ports of a device those resources use, read through
 * a helper that can be scoped to a gid.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDaoHelper;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResCallback;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetServiceResCallbackImpl implements INetServiceResCallback, IDevicePortCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResCallbackImpl.class);

    @Override
    public List<VirtualNetWork> bindedVnList(String resId, String fabricId) {
        LOGGER.info("Check res is binded by vn, resId : {}.", resId);
        // An empty resId returns null, not an empty list, so callers must check for null.
        if (StringUtil.isStringEmpty(resId)) {
            return null;
        }
        try {
            VNDao vnDao = new VNDao();
            List<VNEntity> vns = vnDao.queryByNetServiceResId(resId, fabricId);
            if (CollectionUtil.isCollectionEmpty(vns)) {
                // Null also means that no VN references the resource, so null is the only "not
                // bound" signal.
                return null;
            }
            return vns.stream()
                .map(val -> VirtualNetworkUtil.changeEntity2VN(val, null, null)).collect(Collectors.toList());
        } catch (DataAccessException e) {
            LOGGER.error("Query vn by resId failed, resId : {}.", resId, e);
            // The method declares no checked exception, so a database failure is rethrown as an
            // unchecked IllegalStateException that keeps the cause.
            throw new IllegalStateException("Query vn by resId failed, resId : " + resId, e);
        }
    }

    @Override
    public Set<String> queryUsedDevicePorts(String gid, String deviceId) throws BaseException {
        // A blank gid uses the default helper; otherwise the helper is scoped to that gid.
        NetServiceResDeviceDaoHelper netSvcResDao = StringUtil.isTrimStrEmpty(gid)
                ? new NetServiceResDeviceDaoHelper() : new NetServiceResDeviceDaoHelper(gid);
        // The port set comes entirely from the helper, and this method adds no filtering.
        return netSvcResDao.collectUsingPort(deviceId);
    }
}
