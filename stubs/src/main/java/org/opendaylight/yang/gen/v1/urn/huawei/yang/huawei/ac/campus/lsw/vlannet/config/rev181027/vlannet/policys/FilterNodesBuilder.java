// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * build() hands a map keyed by property name to BindingProxy.of instead of filling a dedicated
 * implementation class as the generated builder does; indexNumber enters that map boxed as a Long.
 */
public class FilterNodesBuilder implements Builder<FilterNodes> {
    private long indexNumber;
    private String ipAddress;
    private Short maskLength;

    public FilterNodesBuilder() {
    }

    public FilterNodesBuilder(FilterNodes base) {
        this.indexNumber = (long) (Object) base.getIndexNumber();
        this.ipAddress = (String) (Object) base.getIpAddress();
        this.maskLength = (Short) (Object) base.getMaskLength();
    }

    public long getIndexNumber() {
        return indexNumber;
    }

    public FilterNodesBuilder setIndexNumber(long value) {
        this.indexNumber = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public FilterNodesBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public Short getMaskLength() {
        return maskLength;
    }

    public FilterNodesBuilder setMaskLength(Short value) {
        this.maskLength = value;
        return this;
    }

    @Override
    public FilterNodes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("indexNumber", indexNumber);
        values.put("ipAddress", ipAddress);
        values.put("maskLength", maskLength);
        return BindingProxy.of(FilterNodes.class, values);
    }
}
