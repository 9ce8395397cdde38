// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid._interface;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub keeps no augmentation map and has no augmentation
 * methods, so augmentations on a base are not copied.
 */
public class SsidContentBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fSsidId;
    private String fSsidName;
    private Object fSsidWid;

    public SsidContentBuilder() {
    }

    public SsidContentBuilder(SsidContent base) {
        BindingProxy.copyFields(base, this);
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public SsidContentBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public String getSsidId() {
        return fSsidId;
    }

    public SsidContentBuilder setSsidId(String value) {
        this.fSsidId = value;
        return this;
    }

    public String getSsidName() {
        return fSsidName;
    }

    public SsidContentBuilder setSsidName(String value) {
        this.fSsidName = value;
        return this;
    }

    public Object getSsidWid() {
        return fSsidWid;
    }

    public SsidContentBuilder setSsidWid(Object value) {
        this.fSsidWid = value;
        return this;
    }

    public SsidContent build() {
        Map<String, Object> values = new HashMap<>();
        values.put("operation", fOperation);
        values.put("ssidId", fSsidId);
        values.put("ssidName", fSsidName);
        values.put("ssidWid", fSsidWid);
        // The generated build() returns its own immutable implementation class; this stub hands a
        // name-to-value map to BindingProxy.of instead.
        return BindingProxy.of(SsidContent.class, values);
    }
}
