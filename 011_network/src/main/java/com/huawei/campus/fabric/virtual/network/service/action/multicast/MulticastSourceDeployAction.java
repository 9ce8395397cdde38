/*
 * Deploys multicast source settings. process builds one DeployMulticastSourceInput from the
 * VirtualMulticastServiceBo through MulticastSourceProcess, which also receives the task service
 * id, and stores it in the input field. callSubRule sends it to NetFabricIgmpSnoopingIapiService
 * only when it carries work: L2 ports to configure or ids to delete. No validation call is made
 * before building the request.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastSourceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * enable multicast source
*/
public class MulticastSourceDeployAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(MulticastSourceDeployAction.class);
    private static final long serialVersionUID = 14987997212692962L;

    /**
     * Set by process and read by callSubRule. It is null until process runs, or when
     * deployMulticastSource returns null.
     */
    private DeployMulticastSourceInput input;

    /**
     * 构造
     */
    public MulticastSourceDeployAction() {
        super("Multicast-Source-Deploy-Action");
    }

    /**
     * 处理
     * @return CommonRuleToken
     * @throws BaseException 公共异常
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastServiceBo bo = (VirtualMulticastServiceBo) getInput();
        MulticastSourceProcess service = new MulticastSourceProcess(gid, getTaskServiceId());

        input = service.deployMulticastSource(bo);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Logged before the checks, so a request that is skipped still shows up in the log.
        log.info("MulticastSourceDeployAction {}", input);
        if (null != input) {
            // The request is sent if either list is non-empty. With no L2 ports but two delete ids
            // it is still sent; with both lists empty nothing is sent and SUCCESS is still
            // returned.
            if (!CollectionUtil.isCollectionEmpty(input.getL2Port()) ||
                    !CollectionUtil.isCollectionEmpty(input.getDeleteIds())) {
                super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input, getCommonTransfrom(), 1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
