// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessParamBuilder implements Builder<AccessParam> {
    private java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints> accessPoints;
    private String id;
    private String upPortName;

    public AccessParamBuilder() {
    }

    /**
     * In this stub base is ignored and every field stays null, unlike the generated builder, which
     * copies base's values. Java picks this overload for any link AccessParam, so cast to the
     * rev180226 AccessParam to copy its values.
     */
    public AccessParamBuilder(AccessParam base) {
    }

    public AccessParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam arg) {
        this.accessPoints = (java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints>) (Object) arg.getAccessPoints();
        this.id = (String) (Object) arg.getId();
        this.upPortName = (String) (Object) arg.getUpPortName();
    }

    /**
     * A non-matching argument is ignored here, while the generated builder throws
     * IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam) {
            this.accessPoints = (java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam) arg).getAccessPoints();
            this.id = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam) arg).getId();
            this.upPortName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam) arg).getUpPortName();
        }
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints> getAccessPoints() {
        return accessPoints;
    }

    public AccessParamBuilder setAccessPoints(java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints> value) {
        this.accessPoints = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public AccessParamBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getUpPortName() {
        return upPortName;
    }

    public AccessParamBuilder setUpPortName(String value) {
        this.upPortName = value;
        return this;
    }

    @Override
    public AccessParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessPoints", accessPoints);
        values.put("id", id);
        values.put("upPortName", upPortName);
        return BindingProxy.of(AccessParam.class, values);
    }
}
