// Stand-in for the access-config service's quota policies: the policies put into ServiceData ("timeflowpolicy#<tenantId>"), filtered here.
package com.huawei.campus.accesscfg.radiusserver.spi.util;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowPolicyBean;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowPolicyResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.campusctl.stubs.ServiceData;

public final class TimeFlowPolicyInternalUtil {
    private TimeFlowPolicyInternalUtil() {
    }

    public static TimeFlowPolicyResponse getTimeFlowPolicyByTenantId(String tenantId) {
        return select(tenantId, bean -> true);
    }

    /** The policies whose device groups hold the group (the tenant of a group is put in as "timeflowpolicy.group#<id>"). */
    public static TimeFlowPolicyResponse getTimeFlowPolicyByDeviceGroupId(String deviceGroupId) {
        String tenantId = ServiceData.answer(ServiceData.key("timeflowpolicy.group", deviceGroupId));
        return select(tenantId, bean -> bean.getDeviceGroups() != null && bean.getDeviceGroups().contains(deviceGroupId));
    }

    public static TimeFlowPolicyResponse getTimeFlowPolicyByDeviceGroupIdAndPolicyId(String deviceGroupId,
        String policyId) {
        String tenantId = ServiceData.answer(ServiceData.key("timeflowpolicy.group", deviceGroupId));
        return select(tenantId, bean -> policyId != null && policyId.equals(bean.getId()));
    }

    private static TimeFlowPolicyResponse select(String tenantId, Predicate<TimeFlowPolicyBean> filter) {
        TimeFlowPolicyResponse response = new TimeFlowPolicyResponse();
        response.setErrcode("0");
        response.setTenantId(tenantId);
        List<TimeFlowPolicyBean> all = tenantId == null ? null
            : ServiceData.answer(ServiceData.key("timeflowpolicy", tenantId));
        List<TimeFlowPolicyBean> found = new ArrayList<>();
        if (all != null) {
            all.stream().filter(filter).forEach(found::add);
        }
        response.setTimeFlowPolicyList(found);
        return response;
    }
}
