/*
 * Removes the external networks bound to a virtual network as an asynchronous step. process()
 * filters out VNs that have no external network work and asks LogicSwitchProcess for a list of
 * delete inputs. callSubRule() sends one RPC per list entry to the external network service. The
 * inputs field carries the list between the two calls, so process() must run first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn中删除外部网络
 *
 */
public class ExtNetDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-del-ext-net-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(ExtNetDeleteServiceAction.class);
    /**
     * Stays null when process() skips the VN, and callSubRule() treats null the same as an empty
     * list.
     */
    private List<DeleteExternalNetworkInput> inputs;

    public ExtNetDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //外部网络删除
        VNEntity input = (VNEntity) getInput();
        // A null input, any L2 network, or an L3_VLAN network ends the step with success, and no
        // inputs are built.
        if (null == input || NetworkTypeUtil.isL2Network(input.getNetworkType())
            || NetworkType.L3_VLAN.equals(input.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        inputs = LogicSwitchProcess.INSTANCE.deleteExtNetwork(input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Delete external network, input = {}", inputs);
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        // A null or empty list sends nothing. Otherwise each entry becomes a separate RPC, and all
        // of them share one transform, so the three inputs in a three-entry list give three
        // requests.
        if (!CollectionUtil.isCollectionEmpty(inputs)) {
            for (DeleteExternalNetworkInput input : inputs) {
                super.rpcRequest(HuaweiAcIapiSvoExternalNetworkService.class, input, commonTransfrom,
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
