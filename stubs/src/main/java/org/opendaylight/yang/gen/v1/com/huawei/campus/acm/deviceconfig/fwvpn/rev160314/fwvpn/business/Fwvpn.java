// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business;

public enum Fwvpn {
    ;

    public String getId() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getTenantId() {
        return null;
    }

    public <R> R getTopoType() {
        return null;
    }

    public boolean isEnableIntelligentRouting() {
        return false;
    }

    public boolean getVpnState() {
        return false;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return null;
    }

    public boolean isEnableRouteInject() {
        return false;
    }

    public Object getSecurityTemplate() {
        return null;
    }

    public <R> R getDeviceNodes() {
        return null;
    }

    public <R> R getThirdDeviceNodes() {
        return null;
    }

    public <R> R getHubNodes() {
        return null;
    }

    public <R> R getIntelligentRoutingParams() {
        return null;
    }

    public <R> R getIdType() {
        return null;
    }

    public <R> R getValidateMode() {
        return null;
    }

    public String getValue() {
        return null;
    }
}
