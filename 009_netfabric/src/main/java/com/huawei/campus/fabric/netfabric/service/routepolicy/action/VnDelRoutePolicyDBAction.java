/*
 * Deletes a tenant subnet's IP prefixes through IRoutePolicyService for the task's
 * VnIpFilterDeleteParam input. It puts the resulting manager in the task context under
 * "nefabric-routepolicy" for VnDelRoutePolicyAocAction, but only when the manager carries device
 * prefix operations.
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

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterDeleteParam;

/**
 * 租户删除子网DB动作
 *
 */
public class VnDelRoutePolicyDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "delete-vn-ip-prefix";

    public VnDelRoutePolicyDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Precondition: the task input must be a VnIpFilterDeleteParam; any other type fails this
        // cast with a ClassCastException.
        VnIpFilterDeleteParam input = (VnIpFilterDeleteParam) getInput();
        IRoutePolicyService service = SpringBeanFactory.getBean(IRoutePolicyService.class);
        VnRoutePolicyManger vnRoutePolicyManger = service.deleteIpPrefix(gid, input);
        // Stored only when the manager is non-null and at least one of its IPv4 or IPv6 operation
        // maps is non-empty. For example, an empty IPv4 map with IPv6 {sw1: [...]} is stored,
        // while two empty maps store nothing and the AOC step sends no RPCs. SUCCESS is returned
        // in both cases.
        if (null != vnRoutePolicyManger && (!CollectionUtil.isMapEmpty(vnRoutePolicyManger.
            getDevicePrefixIpv4OperType()) || !CollectionUtil.isMapEmpty(vnRoutePolicyManger.
            getDevicePrefixIpv6OperType()))) {
            GtMapUtil.putValue(gid, getTaskServiceId(), "nefabric-routepolicy", vnRoutePolicyManger);

        }
        return CommonRuleToken.SUCCESS;
    }
}
