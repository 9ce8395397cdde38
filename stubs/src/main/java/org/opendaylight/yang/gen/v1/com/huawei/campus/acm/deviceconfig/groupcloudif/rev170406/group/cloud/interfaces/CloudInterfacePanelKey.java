// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces;


public final class CloudInterfacePanelKey {

    private String panelName;

    public CloudInterfacePanelKey() {
    }

    public CloudInterfacePanelKey(String panelName) {
        this.panelName = panelName;
    }

    public String getPanelName() {
        return panelName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CloudInterfacePanelKey && java.util.Objects.equals(panelName, ((CloudInterfacePanelKey) other).panelName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(panelName);
    }
}
