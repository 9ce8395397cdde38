// Stand-in for the PON service's ONU manager (its ONU database): keeps the ONUs it is given.
package com.huawei.u2020.ponmgmtservice.business.gpon.onu.service;

import com.huawei.bsp.exception.OSSException;
import com.huawei.u2020.ponmgmtservice.business.gpon.model.QueryOnuCondition;
import com.huawei.u2020.ponmgmtservice.service.onu.model.ONUDeviceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class OnuMgr {
    private final List<ONUDeviceInfo> onus = new CopyOnWriteArrayList<>();

    public List<ONUDeviceInfo> getOnus(QueryOnuCondition condition) throws OSSException {
        return onus.stream().filter(onu -> condition.getTenantId() == null
            || condition.getTenantId().equals(onu.getTenantId())).collect(Collectors.toList());
    }

    public void add(ONUDeviceInfo onu) {
        onus.add(onu);
    }
}
