// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;

/**
 * Has no getters, copy constructor or augmentation methods, unlike the generated builder.
 */
public class PositionBuilder implements Builder<Position> {
    private Integer x;
    private Integer y;

    public PositionBuilder setX(Integer value) {
        this.x = value;
        return this;
    }

    public PositionBuilder setY(Integer value) {
        this.y = value;
        return this;
    }

    @Override
    public Position build() {
        Map<String, Object> values = new HashMap<>();
        values.put("x", x);
        values.put("y", y);
        return BindingProxy.of(Position.class, values);
    }
}
