// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub has no augmentation map or augmentation methods, so
 * augmentations on a base are not copied.
 */
public class TimingCutoffBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> fSsidDayTiming;
    private String fTemplateId;
    private Object fTemplateName;

    public TimingCutoffBuilder() {
    }

    public TimingCutoffBuilder(TimingCutoff base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> getSsidDayTiming() {
        return fSsidDayTiming;
    }

    public TimingCutoffBuilder setSsidDayTiming(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> value) {
        this.fSsidDayTiming = value;
        return this;
    }

    public String getTemplateId() {
        return fTemplateId;
    }

    public TimingCutoffBuilder setTemplateId(String value) {
        this.fTemplateId = value;
        return this;
    }

    public Object getTemplateName() {
        return fTemplateName;
    }

    public TimingCutoffBuilder setTemplateName(Object value) {
        this.fTemplateName = value;
        return this;
    }

    public TimingCutoff build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ssidDayTiming", fSsidDayTiming);
        values.put("templateId", fTemplateId);
        values.put("templateName", fTemplateName);
        // The generated build() returns its own implementation class, whereas this stub delegates
        // to BindingProxy.of.
        return BindingProxy.of(TimingCutoff.class, values);
    }
}
