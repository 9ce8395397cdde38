// Stand-in for the PON network element store (the NE database of the PON service): keeps the elements it is given.
package com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.impl;

import com.huawei.bsp.exception.OSSException;
import com.huawei.esight.dbutil.criterion.Criterion;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.INeInfoService;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.INeUpdateService;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class NeInfoServiceImpl implements INeInfoService, INeUpdateService {
    private final Map<String, NeInfo> elements = new ConcurrentHashMap<>();

    @Override
    public List<NeInfo> query(Criterion criterion) throws OSSException {
        return elements.values().stream()
            .filter(ne -> criterion.matches(column -> "tenantid".equalsIgnoreCase(column) ? ne.getTenantId() : null))
            .map(NeInfo::copy)
            .collect(Collectors.toList());
    }

    @Override
    public void batchUpdateBase(List<NeInfo> neInfos) throws OSSException {
        neInfos.forEach(ne -> elements.put(ne.getNedn(), ne.copy()));
    }

    public void add(NeInfo ne) {
        elements.put(ne.getNedn(), ne.copy());
    }
}
