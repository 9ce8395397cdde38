/*
 * Updates the stored external IP prefixes through IRoutePolicyService for the task's
 * DeviceIpFilterParam input. It hands the resulting route policy managers to
 * ExtRoutePolicyAocAction by storing them as an array in the task context under
 * "nefabric-routepolicy".
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.service.routepolicy.api.IRoutePolicyService;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.DeviceIpFilterParam;

/**
 * 用户修改外部子网DB动作
 *
 */
public class ExtRoutePolicyDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "update-ext-ip-prefix";

    public ExtRoutePolicyDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Precondition: the task input must be a DeviceIpFilterParam, otherwise this cast throws a
        // ClassCastException.
        DeviceIpFilterParam input = (DeviceIpFilterParam) getInput();
        IRoutePolicyService service = SpringBeanFactory.getBean(IRoutePolicyService.class);
        List<VnRoutePolicyManger> vnRoutePolicyMangers = service.updateExtIpPrefix(gid, input);
        // Nothing is stored for an empty result, so ExtRoutePolicyAocAction finds no managers from
        // this step and skips all of its RPCs.
        if (!CollectionUtil.isCollectionEmpty(vnRoutePolicyMangers)) {
            // Stored as an array because ExtRoutePolicyAocAction casts the value to
            // VnRoutePolicyManger[]; storing the list itself would make that cast fail.
            GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("nefabric-routepolicy",
                vnRoutePolicyMangers.toArray(new VnRoutePolicyManger[0]));
        }
        return CommonRuleToken.SUCCESS;
    }
}
