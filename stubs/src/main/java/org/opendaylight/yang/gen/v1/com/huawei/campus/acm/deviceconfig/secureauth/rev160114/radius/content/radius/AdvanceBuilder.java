// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class AdvanceBuilder {
    private Object fAuthRequestRetransmit;
    private String fCalledStationIdContent;
    private Boolean fCalledStationIdEnable;
    private String fConnector;
    private String fDelimiter;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeList> fDisableAttributeList;
    private Boolean fDisableRadiusAttribute;
    private Boolean fEnableRadiusAttrConfig;
    private Boolean fIncludeSsidEnable;
    private String fLetter;
    private Boolean fMacFormat;
    private String fMode;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList> fRadiusAttrConfigList;
    private Object fServerDetectFunction;

    public AdvanceBuilder() {
    }

    public AdvanceBuilder(Advance base) {
        BindingProxy.copyFields(base, this);
    }

    /**
     * This returns Object, where the generated builder returns AuthRequestRetransmit, so callers
     * of this stub must cast the value themselves.
     */
    public Object getAuthRequestRetransmit() {
        return fAuthRequestRetransmit;
    }

    /**
     * This setter takes any Object, whereas the generated AdvanceBuilder takes the
     * AuthRequestRetransmit type here, so in this stub the compiler does not catch a value of the
     * wrong type.
     */
    public AdvanceBuilder setAuthRequestRetransmit(Object value) {
        this.fAuthRequestRetransmit = value;
        return this;
    }

    public String getCalledStationIdContent() {
        return fCalledStationIdContent;
    }

    public AdvanceBuilder setCalledStationIdContent(String value) {
        this.fCalledStationIdContent = value;
        return this;
    }

    public Boolean isCalledStationIdEnable() {
        return fCalledStationIdEnable;
    }

    public AdvanceBuilder setCalledStationIdEnable(Boolean value) {
        this.fCalledStationIdEnable = value;
        return this;
    }

    public String getConnector() {
        return fConnector;
    }

    public AdvanceBuilder setConnector(String value) {
        this.fConnector = value;
        return this;
    }

    public String getDelimiter() {
        return fDelimiter;
    }

    public AdvanceBuilder setDelimiter(String value) {
        this.fDelimiter = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeList> getDisableAttributeList() {
        return fDisableAttributeList;
    }

    public AdvanceBuilder setDisableAttributeList(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeList> value) {
        this.fDisableAttributeList = value;
        return this;
    }

    public Boolean isDisableRadiusAttribute() {
        return fDisableRadiusAttribute;
    }

    public AdvanceBuilder setDisableRadiusAttribute(Boolean value) {
        this.fDisableRadiusAttribute = value;
        return this;
    }

    public Boolean isEnableRadiusAttrConfig() {
        return fEnableRadiusAttrConfig;
    }

    public AdvanceBuilder setEnableRadiusAttrConfig(Boolean value) {
        this.fEnableRadiusAttrConfig = value;
        return this;
    }

    public Boolean isIncludeSsidEnable() {
        return fIncludeSsidEnable;
    }

    public AdvanceBuilder setIncludeSsidEnable(Boolean value) {
        this.fIncludeSsidEnable = value;
        return this;
    }

    public String getLetter() {
        return fLetter;
    }

    public AdvanceBuilder setLetter(String value) {
        this.fLetter = value;
        return this;
    }

    public Boolean isMacFormat() {
        return fMacFormat;
    }

    public AdvanceBuilder setMacFormat(Boolean value) {
        this.fMacFormat = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public AdvanceBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList> getRadiusAttrConfigList() {
        return fRadiusAttrConfigList;
    }

    public AdvanceBuilder setRadiusAttrConfigList(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList> value) {
        this.fRadiusAttrConfigList = value;
        return this;
    }

    public Object getServerDetectFunction() {
        return fServerDetectFunction;
    }

    public AdvanceBuilder setServerDetectFunction(Object value) {
        this.fServerDetectFunction = value;
        return this;
    }

    public Advance build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authRequestRetransmit", fAuthRequestRetransmit);
        values.put("calledStationIdContent", fCalledStationIdContent);
        values.put("calledStationIdEnable", fCalledStationIdEnable);
        values.put("connector", fConnector);
        values.put("delimiter", fDelimiter);
        values.put("disableAttributeList", fDisableAttributeList);
        values.put("disableRadiusAttribute", fDisableRadiusAttribute);
        values.put("enableRadiusAttrConfig", fEnableRadiusAttrConfig);
        values.put("includeSsidEnable", fIncludeSsidEnable);
        values.put("letter", fLetter);
        values.put("macFormat", fMacFormat);
        values.put("mode", fMode);
        values.put("radiusAttrConfigList", fRadiusAttrConfigList);
        values.put("serverDetectFunction", fServerDetectFunction);
        return BindingProxy.of(Advance.class, values);
    }
}
