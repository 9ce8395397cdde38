// Stand-in for the config resource service of interface panels (the ports of each device model); kept in memory.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelAssign;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class InterfacePanelService implements IInterfacePanelServiceApi {
    private final Map<String, List<PanelInfo>> panels = new ConcurrentHashMap<>();

    private final Map<String, List<PanelAssign>> assigns = new ConcurrentHashMap<>();

    /** A panel of the category (e.g. "ar") and the device models that have it. */
    public void addPanel(PanelInfo panel, String... deviceTypes) {
        panels.computeIfAbsent(panel.getCategory(), key -> new CopyOnWriteArrayList<>()).add(panel);
        for (String deviceType : deviceTypes) {
            assigns.computeIfAbsent(panel.getCategory(), key -> new CopyOnWriteArrayList<>())
                .add(new PanelAssign(deviceType, panel.getName()));
        }
    }

    @Override
    public List<PanelAssign> getPanelAssignByCategory(String category) {
        return assigns.getOrDefault(category, new CopyOnWriteArrayList<>()).stream().collect(Collectors.toList());
    }

    @Override
    public List<PanelInfo> getInterfacePanelByCategory(String category) {
        return panels.getOrDefault(category, new CopyOnWriteArrayList<>()).stream().collect(Collectors.toList());
    }
}
