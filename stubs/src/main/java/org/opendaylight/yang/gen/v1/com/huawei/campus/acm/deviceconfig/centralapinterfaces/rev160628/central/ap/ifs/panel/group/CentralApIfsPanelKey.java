// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group;


public final class CentralApIfsPanelKey {

    private String panelName;

    public CentralApIfsPanelKey() {
    }

    public CentralApIfsPanelKey(String panelName) {
        this.panelName = panelName;
    }

    public String getPanelName() {
        return panelName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CentralApIfsPanelKey && java.util.Objects.equals(panelName, ((CentralApIfsPanelKey) other).panelName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(panelName);
    }
}
