/*
 * Refreshes BDIF data for external gateway devices. process reads an array of
 * ExternalGatewayDeviceEntity stored in the workflow context map for this gid and task service
 * under the tag from UpdateIssueProcessor, and passes it with the VN's fabric id to
 * ExtConnInterfaceProcess. No request is sent from callSubRule.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * Description:刷新外部网关设备的BDIF数据
 * </pre>
 *
 */
public class VNCreateBdService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-vn-create-Bd-srv";

    /**
     * 构造函数
     */
    public VNCreateBdService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The array comes from the shared task context under the tag from UpdateIssueProcessor,
        // not from this action's input.
        ExternalGatewayDeviceEntity[] extBdifArray = (ExternalGatewayDeviceEntity[])GtMapUtil
                .getCtxMap(getGid(), getTaskServiceId())
                .get(UpdateIssueProcessor.getNeedQueryBdTag());
        // An empty array means no gateway devices to refresh, so the step ends with SUCCESS.
        if (CollectionUtil.isArrayEmpty(extBdifArray)) {
            return CommonRuleToken.SUCCESS;
        }
        // Arrays.asList gives a fixed-size list view over the array for the refresh call.
        List<ExternalGatewayDeviceEntity> extBdifList = Arrays.asList(extBdifArray);
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        ExtConnInterfaceProcess.INSTANCE.refreshData4BdifExt(gid, vn.getFabricId(), extBdifList);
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
