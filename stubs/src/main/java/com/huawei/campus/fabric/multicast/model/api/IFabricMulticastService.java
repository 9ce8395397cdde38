// Stand-in for the fabric-multicast module's service API: the IGMP snooping templates of a tenant.
package com.huawei.campus.fabric.multicast.model.api;

import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Set;

public interface IFabricMulticastService {
    FabricMulticastDto queryIgmpSnooping(String id, String tenantId) throws BaseException;

    List<FabricMulticastDto> queryIgmpSnooping(Set<String> ids, String tenantId) throws BaseException;

    void addMulticastCallback(IFabricMulticastCallback callback);
}
