/*
 * Creates the external networks for a virtual network's external gateways. process skips missing,
 * layer-2 and L3_VLAN networks. Otherwise it asks ExtDCNProcess for a list of external-network
 * creation requests built from the network and its gateways. callSubRule sends every request in
 * that list to the external-network service through rpcRequest, one call per element, all sharing
 * the same transform.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;

/**
 * 下发外部网关资源创建
 */
public class ExtNetCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-ext-net-srv";
    /**
     * Filled by process and iterated by callSubRule; it stays null when process returns early.
     */
    private List<CreateExternalNetworkInput> inputs;

    /**
     * 构造函数
     */
    public ExtNetCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        // The same skip rule is used by the external link and connection-interface steps, so all
        // three act on the same set of networks.
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())
                || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        inputs = ExtDCNProcess.INSTANCE.createExtNetwork(vn, input.getExtGws());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        // A null or empty list counts as no work; the step still returns SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(inputs)) {
            // One RPC per request, in list order; for example, two gateways' requests in the list
            // lead to two calls.
            for (CreateExternalNetworkInput input : inputs) {
                super.rpcRequest(HuaweiAcIapiSvoExternalNetworkService.class, input,
                        commonTransfrom, 1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
