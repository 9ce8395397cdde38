// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub has no augmentation map or addAugmentation and
 * getAugmentation methods, so augmentations on a base are dropped.
 */
public class CircuitIdBuilder {
    private String fConnectorPattern;
    private String fContentType;
    private String fFormat;
    private String fUserDefinedText;

    public CircuitIdBuilder() {
    }

    public CircuitIdBuilder(CircuitId base) {
        BindingProxy.copyFields(base, this);
    }

    public String getConnectorPattern() {
        return fConnectorPattern;
    }

    public CircuitIdBuilder setConnectorPattern(String value) {
        this.fConnectorPattern = value;
        return this;
    }

    public String getContentType() {
        return fContentType;
    }

    public CircuitIdBuilder setContentType(String value) {
        this.fContentType = value;
        return this;
    }

    public String getFormat() {
        return fFormat;
    }

    public CircuitIdBuilder setFormat(String value) {
        this.fFormat = value;
        return this;
    }

    public String getUserDefinedText() {
        return fUserDefinedText;
    }

    public CircuitIdBuilder setUserDefinedText(String value) {
        this.fUserDefinedText = value;
        return this;
    }

    public CircuitId build() {
        Map<String, Object> values = new HashMap<>();
        values.put("connectorPattern", fConnectorPattern);
        values.put("contentType", fContentType);
        values.put("format", fFormat);
        values.put("userDefinedText", fUserDefinedText);
        return BindingProxy.of(CircuitId.class, values);
    }
}
