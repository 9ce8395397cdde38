/*
 * Applies a VN IP-prefix update request through IRoutePolicyService and hands the resulting
 * changes to the later deploy step. process casts the step input to VnIpFilterParam and calls
 * updateIpPrefix. When the returned manager has at least one non-empty IPv4 or IPv6 per-device
 * operation map, it stores the manager in the GT map under this task's route-policy key, where
 * VnDeployRoutePolicyAocAction reads it.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.service.routepolicy.api.IRoutePolicyService;
import com.huawei.campus.fabric.netfabric.service.routepolicy.common.IRoutePolicyConstants;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterParam;

/**
 * 多VN动态更新IP前缀时候添加数据库记录
 *
 */
public class VnDeployRoutePolicyDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "update-vn-ip-prefix";

    /**
     * constructor
     */
    public VnDeployRoutePolicyDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VnIpFilterParam input = (VnIpFilterParam) getInput();
        IRoutePolicyService service = SpringBeanFactory.getBean(IRoutePolicyService.class);
        VnRoutePolicyManger vnRoutePolicyManger = service.updateIpPrefix(gid, input);
        // A null result or two empty maps store nothing, which turns the AOC step into a no-op;
        // the step returns SUCCESS in every case that does not throw.
        if (null != vnRoutePolicyManger
            && (!CollectionUtil.isMapEmpty(vnRoutePolicyManger.getDevicePrefixIpv4OperType())
            || !CollectionUtil.isMapEmpty(vnRoutePolicyManger.getDevicePrefixIpv6OperType()))) {
            GtMapUtil.putValue(gid, getTaskServiceId(), IRoutePolicyConstants.GT_MAP_KEY_ROUTE_POLICY,
                vnRoutePolicyManger);
        }
        return CommonRuleToken.SUCCESS;
    }
}
