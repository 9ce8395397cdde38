// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Setters here take any Object. The generated builder's setters take each leaf's declared Java
 * type, so this stub accepts at compile time a value the real builder would reject.
 */
public class SsidDayTimingBuilder {
    private Object fEndTime;
    private Object fOnOff;
    private Object fStartTime;
    private Object fSwitchDay;

    public SsidDayTimingBuilder() {
    }

    public SsidDayTimingBuilder(SsidDayTiming base) {
        BindingProxy.copyFields(base, this);
    }

    public Object getEndTime() {
        return fEndTime;
    }

    public SsidDayTimingBuilder setEndTime(Object value) {
        this.fEndTime = value;
        return this;
    }

    public Object getOnOff() {
        return fOnOff;
    }

    public SsidDayTimingBuilder setOnOff(Object value) {
        this.fOnOff = value;
        return this;
    }

    public Object getStartTime() {
        return fStartTime;
    }

    public SsidDayTimingBuilder setStartTime(Object value) {
        this.fStartTime = value;
        return this;
    }

    public Object getSwitchDay() {
        return fSwitchDay;
    }

    public SsidDayTimingBuilder setSwitchDay(Object value) {
        this.fSwitchDay = value;
        return this;
    }

    public SsidDayTiming build() {
        Map<String, Object> values = new HashMap<>();
        values.put("endTime", fEndTime);
        values.put("onOff", fOnOff);
        values.put("startTime", fStartTime);
        values.put("switchDay", fSwitchDay);
        return BindingProxy.of(SsidDayTiming.class, values);
    }
}
