/*
 * Refreshes the BD information stored on an external gateway's access devices, and changes only
 * the local database, with no device RPC. The devices are read by gateway id, filled in by
 * ExtConnInterfaceProcess for the gateway's fabric, and then written back by deleting every row
 * for the gateway and saving the list again. All of the work is done in process.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 更新接入设备BD信息
 *
 */
public class ExtUpdateBdService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-update-Bd-srv";

    public ExtUpdateBdService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final ExternalGatewayDto input = (ExternalGatewayDto) getInput();

        //非VBDIF接入，或独占模式下未关联VN时，不更新BD信息
        if (!InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
            || (!VrfType.SHARED.equals(input.getVrfType()) && input.getVirtualNetWork() == null)) {
            return CommonRuleToken.SUCCESS;
        }

        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // fillBdInfo returns nothing and the same list is saved afterwards, so the BD data must
        // end up on these entity objects for the save to store it.
        List<ExternalGatewayDeviceEntity> extDeviceList = deviceDao.queryByGatewayId(input.getId());

        ExtConnInterfaceProcess.INSTANCE
            .fillBdInfo(gid, input.getFabric().getFabricId(), extDeviceList);

        // The delete has to come first; saving first would let the delete remove the rows just
        // written. Together the two calls replace the gateway's device rows with the filled list.
        deviceDao.deleteByGatewayId(input.getId());

        deviceDao.saveDeviceList(extDeviceList);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
