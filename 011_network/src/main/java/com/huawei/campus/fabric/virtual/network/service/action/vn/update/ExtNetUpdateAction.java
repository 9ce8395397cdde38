/*
 * Asynchronous workflow step that updates the external networks of the virtual network being
 * deployed. process skips L2 and L3_VLAN networks; otherwise it hands two lists, for create and
 * delete inputs, to ExtDCNProcess.extNetUpdate along with the gid and task service id. callSubRule
 * then iterates those same lists and sends every delete request before any create request to the
 * external network service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtNetUpdateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtNetUpdateAction.class);

    /**
     * This list and the delete list are passed by reference to extNetUpdate and later iterated by
     * callSubRule. They start empty, so when process returns early callSubRule sends nothing.
     */
    private final List<CreateExternalNetworkInput> addings = new ArrayList<>();

    private final List<DeleteExternalNetworkInput> deletings = new ArrayList<>();

    public ExtNetUpdateAction() {
        super(ExtNetUpdateAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();

        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();

        // 控制l2network不入库边界信息
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType()) || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The fields are passed as the list objects themselves, so whatever extNetUpdate adds to
        // them is exactly what callSubRule sends.
        ExtDCNProcess.INSTANCE.extNetUpdate(vn, this.addings, this.deletings, this.getGid(), this.getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("CreateExternalNetworkInput callSubRule begin:{},{}", deletings, addings);
        Transform<CommonRuleToken> commonTransfrom = this.getCommonTransfrom();
        // Every delete RPC is issued before any create RPC, and each one uses a 1800000 ms
        // (30-minute) timeout.
        for (DeleteExternalNetworkInput deleteExternalNetworkInput : this.deletings) {
            super.rpcRequest(HuaweiAcIapiSvoExternalNetworkService.class, deleteExternalNetworkInput, commonTransfrom,
                1800000L);
        }
        for (CreateExternalNetworkInput createExternalNetworkInput : this.addings) {
            super.rpcRequest(HuaweiAcIapiSvoExternalNetworkService.class, createExternalNetworkInput, commonTransfrom,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
