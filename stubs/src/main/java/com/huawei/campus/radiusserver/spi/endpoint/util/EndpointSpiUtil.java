// Stand-in for the endpoint service: answers from the endpoints and settings put into ServiceData.
package com.huawei.campus.radiusserver.spi.endpoint.util;

import com.huawei.campus.account.serviceCommApi.endpoint.mgr.client.model.AddEndpointDto;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointGroupEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointMgrConfigEntity;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class EndpointSpiUtil {
    private EndpointSpiUtil() {
    }

    public static EndpointEntity getEndpoint(String tenantId, String mac) {
        return ServiceData.answer(ServiceData.key("endpoint", tenantId, mac));
    }

    /** Records the endpoint and makes it known to getEndpoint. */
    public static void addEndpoints(AddEndpointDto dto) {
        ServiceData.record("endpoint.add", dto);
        EndpointEntity endpoint = new EndpointEntity();
        endpoint.setMac(dto.getMac());
        endpoint.setTenantId(dto.getTenantId());
        endpoint.setRegistered(Boolean.TRUE.equals(dto.getIsRegister()));
        ServiceData.put(ServiceData.key("endpoint", dto.getTenantId(), dto.getMac()), endpoint);
    }

    public static EndpointMgrConfigEntity getEndpointConfigInfo(String tenantId) {
        return ServiceData.answer(ServiceData.key("endpoint.config", tenantId));
    }

    public static boolean isIdentifyEnable(String tenantId) {
        EndpointMgrConfigEntity config = getEndpointConfigInfo(tenantId);
        return config != null && config.isIdentifyEnable();
    }

    public static List<EndpointGroupEntity> searchEndpointGroup(List<String> groupIds) {
        List<EndpointGroupEntity> groups = new ArrayList<>();
        for (String id : groupIds) {
            EndpointGroupEntity group = ServiceData.answer(ServiceData.key("endpoint.group", id));
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** Records that the endpoint was moved to approval pending in the group. */
    public static void transfer2ApprovalPending(EndpointEntity endpoint, String groupId) {
        ServiceData.record("endpoint.approvalPending", endpoint);
    }
}
