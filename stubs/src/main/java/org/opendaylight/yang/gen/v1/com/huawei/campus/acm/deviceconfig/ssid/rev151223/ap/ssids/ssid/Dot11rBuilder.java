// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class Dot11rBuilder {
    private Boolean fEnable;
    private Boolean fOverDs;
    private String fPrivate;
    private Integer fReassociateTimeoutTime;

    public Dot11rBuilder() {
    }

    public Dot11rBuilder(Dot11r base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public Dot11rBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isOverDs() {
        return fOverDs;
    }

    public Dot11rBuilder setOverDs(Boolean value) {
        this.fOverDs = value;
        return this;
    }

    public String getPrivate() {
        return fPrivate;
    }

    public Dot11rBuilder setPrivate(String value) {
        this.fPrivate = value;
        return this;
    }

    public Integer getReassociateTimeoutTime() {
        return fReassociateTimeoutTime;
    }

    public Dot11rBuilder setReassociateTimeoutTime(Integer value) {
        this.fReassociateTimeoutTime = value;
        return this;
    }

    /**
     * Returns a BindingProxy over a map of the four fields, not the generated immutable
     * implementation class.
     */
    public Dot11r build() {
        Map<String, Object> values = new HashMap<>();
        values.put("enable", fEnable);
        values.put("overDs", fOverDs);
        values.put("private", fPrivate);
        values.put("reassociateTimeoutTime", fReassociateTimeoutTime);
        return BindingProxy.of(Dot11r.class, values);
    }
}
