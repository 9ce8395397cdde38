// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PositionBuilder implements Builder<Position> {
    private int x;
    private int y;

    public PositionBuilder() {
    }

    /**
     * Empty in this stub, so x and y stay 0; Java binds a switch Position to this more specific
     * overload, not the copying one below, while the generated builder copies both.
     */
    public PositionBuilder(Position base) {
    }

    public PositionBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position arg) {
        this.x = (int) (Object) arg.getX();
        this.y = (int) (Object) arg.getY();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position) {
            this.x = (int) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position) arg).getX();
            this.y = (int) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position) arg).getY();
        }
    }

    public int getX() {
        return x;
    }

    public PositionBuilder setX(int value) {
        this.x = value;
        return this;
    }

    public int getY() {
        return y;
    }

    public PositionBuilder setY(int value) {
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
