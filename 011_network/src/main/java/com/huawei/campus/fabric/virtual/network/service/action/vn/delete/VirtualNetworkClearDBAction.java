/*
 * Deletes, in one synchronous step, the stored records of one virtual network: first its export
 * routes by VN id, then the IP prefixes whose consumer is that VN id. Each DAO is built with the
 * workflow gid when it is set, and with its default constructor otherwise.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.IpPrefixDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

public class VirtualNetworkClearDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * 清理VN数据库的ActionID
     */
    private static final String STEP_NAME = "step-clear-vndb-acc-srv";

    public VirtualNetworkClearDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNEntity vNEntity = (VNEntity) getInput();
        ExportRouteDao exportRouteDao = null != gid ? new ExportRouteDao(gid) : new ExportRouteDao();
        // Wraps the single VN id in a list of one, because the DAO deletes by a list of ids.
        exportRouteDao.deleteByVnIds(Arrays.asList(vNEntity.getId()));
        IpPrefixDao ipPrefixDao = null != gid ? new IpPrefixDao(gid) : new IpPrefixDao();
        ipPrefixDao.deleteByConsumers(Arrays.asList(vNEntity.getId()), null);
        return CommonRuleToken.SUCCESS;
    }

}
