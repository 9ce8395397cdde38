// Stand-in for the config resource service of switch interfaces per board speed mode; the rows are kept in memory.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.dynamicdevice.DynamicInterfaceConfigDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class IDynamicInterfaceConfigService {
    private final List<DynamicInterfaceConfigDto> configs = new CopyOnWriteArrayList<>();

    public void addDynamicInterfaceConfig(DynamicInterfaceConfigDto config) {
        configs.add(config);
    }

    public List<DynamicInterfaceConfigDto> getAllDynamicInterfaceConfig() throws BaseException {
        return new ArrayList<>(configs);
    }
}
