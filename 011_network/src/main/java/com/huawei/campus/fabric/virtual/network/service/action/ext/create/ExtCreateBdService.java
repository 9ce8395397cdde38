/*
 * Saves the logical-interface devices that the task context holds for an external gateway. For
 * VBDIF access with a shared VRF it first fills in bridge-domain data for the gateway's fabric,
 * and then it saves the list.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtCreateBdService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-create-bd-srv";

    public ExtCreateBdService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        // A missing or empty array becomes an empty list, so the save below still runs.
        ExternalGatewayDeviceEntity[] extDeviceArray =
                (ExternalGatewayDeviceEntity[]) GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                        .get("create_logic_interface");
        // Arrays.asList returns a fixed-size list backed by the array, so its entries can be
        // changed in place but the list cannot grow or shrink.
        List<ExternalGatewayDeviceEntity> extDeviceList =
                CollectionUtil.isArrayEmpty(extDeviceArray) ? new ArrayList<>() : Arrays.asList(extDeviceArray);
        // Bridge-domain data is filled in only when both conditions hold; every other case is
        // saved as read.
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
                && VrfType.SHARED.equals(input.getVrfType())) {
            ExtConnInterfaceProcess.INSTANCE.fillBdInfo(gid, input.getFabric().getFabricId(), extDeviceList);
        }

        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // Saving comes after filling, so the stored rows include any bridge-domain data.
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
