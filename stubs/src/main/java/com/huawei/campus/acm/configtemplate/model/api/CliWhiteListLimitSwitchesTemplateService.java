// Stand-in for the config framework host's store of the per-tenant CLI whitelist switch ("ON"/"OFF").
package com.huawei.campus.acm.configtemplate.model.api;

import com.huawei.campus.acm.configtemplate.model.CliWhiteList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class CliWhiteListLimitSwitchesTemplateService {
    private final Map<String, String> switches = new ConcurrentHashMap<>();

    public void setCliWhiteListLimitSwitch(String tenantId, String content) {
        switches.put(tenantId, content);
    }

    public List<CliWhiteList> getCliWhiteListLimitSwitches(Collection<String> tenantIds) {
        List<CliWhiteList> found = new ArrayList<>();
        for (String tenantId : tenantIds) {
            if (switches.containsKey(tenantId)) {
                found.add(new CliWhiteList(tenantId, switches.get(tenantId)));
            }
        }
        return found;
    }
}
