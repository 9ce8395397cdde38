// Stand-in for the fabric-multicast module's callback API: what it asks the virtual-network part about its templates.
package com.huawei.campus.fabric.multicast.model.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

public interface IFabricMulticastCallback {
    void updateFabricMulticast(String multicastId, String tenantId);

    Set<String> getUsingIgmpSnoopingTemplate(Set<String> templates, String tenantId) throws BaseException;
}
