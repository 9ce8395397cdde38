// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class NqasBuilder implements Builder<Nqas> {
    private String adminName;
    /**
     * Primitive fields default to 0 and false, so count, frequency, interval and start are never
     * unset, whereas a generated builder leaves an unset leaf null.
     */
    private long count;
    private Object destination;
    private Object destinationv6;
    private long frequency;
    private long interval;
    private Object nexthop;
    private Object nexthopv6;
    private OperationType operationType;
    private boolean start;
    private Object testName;
    private Object timeout;

    public NqasBuilder() {
    }

    public NqasBuilder(Nqas base) {
        this.adminName = (String) (Object) base.getAdminName();
        this.count = (long) (Object) base.getCount();
        this.destination = base.getDestination();
        this.destinationv6 = base.getDestinationv6();
        this.frequency = (long) (Object) base.getFrequency();
        this.interval = (long) (Object) base.getInterval();
        this.nexthop = base.getNexthop();
        this.nexthopv6 = base.getNexthopv6();
        this.operationType = (OperationType) (Object) base.getOperationType();
        this.start = (boolean) (Object) base.getStart();
        this.testName = base.getTestName();
        this.timeout = base.getTimeout();
    }

    public String getAdminName() {
        return adminName;
    }

    public NqasBuilder setAdminName(String value) {
        this.adminName = value;
        return this;
    }

    public long getCount() {
        return count;
    }

    public NqasBuilder setCount(long value) {
        this.count = value;
        return this;
    }

    public Object getDestination() {
        return destination;
    }

    public NqasBuilder setDestination(Object value) {
        this.destination = value;
        return this;
    }

    public Object getDestinationv6() {
        return destinationv6;
    }

    public NqasBuilder setDestinationv6(Object value) {
        this.destinationv6 = value;
        return this;
    }

    public long getFrequency() {
        return frequency;
    }

    public NqasBuilder setFrequency(long value) {
        this.frequency = value;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public NqasBuilder setInterval(long value) {
        this.interval = value;
        return this;
    }

    public Object getNexthop() {
        return nexthop;
    }

    public NqasBuilder setNexthop(Object value) {
        this.nexthop = value;
        return this;
    }

    public Object getNexthopv6() {
        return nexthopv6;
    }

    public NqasBuilder setNexthopv6(Object value) {
        this.nexthopv6 = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public NqasBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public boolean getStart() {
        return start;
    }

    public NqasBuilder setStart(boolean value) {
        this.start = value;
        return this;
    }

    public Object getTestName() {
        return testName;
    }

    public NqasBuilder setTestName(Object value) {
        this.testName = value;
        return this;
    }

    public Object getTimeout() {
        return timeout;
    }

    public NqasBuilder setTimeout(Object value) {
        this.timeout = value;
        return this;
    }

    @Override
    public Nqas build() {
        Map<String, Object> values = new HashMap<>();
        values.put("adminName", adminName);
        values.put("count", count);
        values.put("destination", destination);
        values.put("destinationv6", destinationv6);
        values.put("frequency", frequency);
        values.put("interval", interval);
        values.put("nexthop", nexthop);
        values.put("nexthopv6", nexthopv6);
        values.put("operationType", operationType);
        values.put("start", start);
        values.put("testName", testName);
        values.put("timeout", timeout);
        return BindingProxy.of(Nqas.class, values);
    }
}
