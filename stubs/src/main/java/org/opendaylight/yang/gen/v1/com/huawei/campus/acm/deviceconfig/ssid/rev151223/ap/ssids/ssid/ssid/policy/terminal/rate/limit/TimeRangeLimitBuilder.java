// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class TimeRangeLimitBuilder {
    private Boolean fDownEnable;
    private Long fDownLimit;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> fSsidDayTiming;
    private String fTimeTemplateId;
    private String fTimeTemplateName;
    private Boolean fUpEnable;
    private Long fUpLimit;

    public TimeRangeLimitBuilder() {
    }

    public TimeRangeLimitBuilder(TimeRangeLimit base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public TimeRangeLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public TimeRangeLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public TimeRangeLimitBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> getSsidDayTiming() {
        return fSsidDayTiming;
    }

    public TimeRangeLimitBuilder setSsidDayTiming(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> value) {
        this.fSsidDayTiming = value;
        return this;
    }

    public String getTimeTemplateId() {
        return fTimeTemplateId;
    }

    public TimeRangeLimitBuilder setTimeTemplateId(String value) {
        this.fTimeTemplateId = value;
        return this;
    }

    public String getTimeTemplateName() {
        return fTimeTemplateName;
    }

    public TimeRangeLimitBuilder setTimeTemplateName(String value) {
        this.fTimeTemplateName = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public TimeRangeLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public TimeRangeLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public TimeRangeLimit build() {
        Map<String, Object> values = new HashMap<>();
        values.put("downEnable", fDownEnable);
        values.put("downLimit", fDownLimit);
        values.put("operation", fOperation);
        values.put("ssidDayTiming", fSsidDayTiming);
        values.put("timeTemplateId", fTimeTemplateId);
        values.put("timeTemplateName", fTimeTemplateName);
        values.put("upEnable", fUpEnable);
        values.put("upLimit", fUpLimit);
        return BindingProxy.of(TimeRangeLimit.class, values);
    }
}
