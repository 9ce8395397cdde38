// Stand-in for a generated YANG binding typedef (bridge domain number) of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import java.io.Serializable;

public class Bd implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer value;

    public Bd(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
