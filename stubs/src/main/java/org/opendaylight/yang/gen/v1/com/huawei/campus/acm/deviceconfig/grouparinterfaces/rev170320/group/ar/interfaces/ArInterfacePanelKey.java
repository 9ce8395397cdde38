// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces;

public final class ArInterfacePanelKey {
    private final String panelName;

    public ArInterfacePanelKey(String panelName) {
        this.panelName = panelName;
    }

    public String getPanelName() {
        return panelName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArInterfacePanelKey && java.util.Objects.equals(panelName, ((ArInterfacePanelKey) other).panelName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(panelName);
    }
}
