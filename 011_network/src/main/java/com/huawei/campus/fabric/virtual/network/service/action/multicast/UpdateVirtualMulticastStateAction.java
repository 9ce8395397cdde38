/*
 * Creates the state of a virtual multicast service only when some devices are affected. process
 * asks VirtualMulticastProcess for the ids of affected NEs, using gid and the models of the
 * VirtualMulticastServiceBo. It calls createServiceState only if that list is non-empty.
 * callSubRule sends nothing, so all the work is in process.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.VirtualMulticastProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 多播服务状态更新Action，有受影响设备时创建多播服务状态。
*/
public class UpdateVirtualMulticastStateAction extends CommonAsynAction {
    private static final long serialVersionUID = 149879978271692962L;

    /**
     * UpdateVirtualMulticastStateAction 构造方法
     */
    public UpdateVirtualMulticastStateAction() {
        super("UpdateVirtualMulticastStateAction");
    }

    /**
     * 处理
     * @return CommonRuleToken
     * @throws BaseException 公共异常
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastServiceBo bo = (VirtualMulticastServiceBo) getInput();
        VirtualMulticastProcess service = new VirtualMulticastProcess(gid, getTaskServiceId());

        // gid is passed both to the constructor and to getEffectNeIds.
        List<String> effectNeIds = service.getEffectNeIds(gid, bo.getModels());
        // With no affected NE ids no state is created, yet the step still returns SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(effectNeIds)) {
            service.createServiceState(bo);
        }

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
