// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.interfacepanel;

import java.util.List;

public class PanelInfo {
    private Object category;
    private Object id;
    private List<InterfaceInfo> interfaceInfos;
    private Object name;


    public List<InterfaceInfo> getInterfaceInfos() {
        return interfaceInfos;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public String getCategory() {
        return (String) category;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setInterfaceInfos(List<InterfaceInfo> interfaceInfos) {
        this.interfaceInfos = interfaceInfos;
    }
}
