/*
 * Sends the end-port creation request for a layer-3 virtual network. process skips missing
 * networks and every type other than L3_NETWORK. Otherwise it reads the collection stored under
 * gid, the task service id and the key "virtual_network_end_port_to_deploy", and keeps its first
 * element. callSubRule logs that element and, when it is non-null, sends it to the end-ports
 * service through rpcRequest.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709.CreateEndPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709.HuaweiAcIapiSvoEndPortsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发端口资源创建
 */
public class EndPortCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-end-port-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(EndPortCreateServiceAction.class);
    /**
     * First stored end-port request; it stays null when the lookup is null or empty or the network
     * was skipped.
     */
    private CreateEndPortInput createEndPortInput;

    /**
     * 构造函数
     */
    public EndPortCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        // 如果不是L3网络，则不需要执行
        if (null == vn || !NetworkType.L3_NETWORK.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        Collection<CreateEndPortInput> collection
                = GtMapUtil.getValue(gid, getTaskServiceId(),
                "virtual_network_end_port_to_deploy");
        // Guards against both a null collection and an empty one before taking the first element;
        // later elements are ignored.
        if (null != collection && collection.iterator().hasNext()) {
            createEndPortInput = collection.iterator().next();
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Logged whether or not a request was found, so a null here means nothing was sent.
        LOGGER.info("Deploy end port, input = {}", createEndPortInput);
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        if (null != createEndPortInput) {
            super.rpcRequest(HuaweiAcIapiSvoEndPortsService.class, createEndPortInput,
                commonTransfrom, 1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
