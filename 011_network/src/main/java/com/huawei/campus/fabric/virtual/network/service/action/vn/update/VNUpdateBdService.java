/*
 * Refreshes stored data for external gateway devices of the BDIF type during a VN update. The
 * device list is not taken from the action input but from the shared task context map, keyed by
 * gid and task service id under the tag UpdateIssueProcessor provides, so an earlier step has to
 * store it there; when the array found is empty by isArrayEmpty the step does nothing. Only the
 * fabric id comes from the input VN, and callSubRule sends no RPC.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;

/**
 * 刷新BDIF类型外部网关设备的数据
 */
public class VNUpdateBdService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-vn-create-Bd-srv";

    public VNUpdateBdService() {
        super(STEP_NAME);
    }

    protected CommonRuleToken process() throws BaseException {
        // The stored value must be an ExternalGatewayDeviceEntity array; any other type fails this
        // cast.
        ExternalGatewayDeviceEntity[] extBdifArray =
            (ExternalGatewayDeviceEntity[])GtMapUtil.getCtxMap(getGid(), getTaskServiceId()).get(
                UpdateIssueProcessor.getNeedQueryBdTag());

        if (CollectionUtil.isArrayEmpty(extBdifArray)) {
            return CommonRuleToken.SUCCESS;
        }

        // Arrays.asList wraps the array as a fixed-size list view rather than copying it.
        List<ExternalGatewayDeviceEntity> extBdifList = Arrays.asList(extBdifArray);
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        ExtConnInterfaceProcess.INSTANCE.refreshData4BdifExt(gid, deployVn.getFabric().getFabricId(), extBdifList);
        return CommonRuleToken.SUCCESS;
    }

    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
