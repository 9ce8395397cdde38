// Stand-in for a generated YANG binding builder of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Lacks the augmentation methods of the generated builder, and build goes through BindingProxy
 * instead of a generated Impl class.
 */
public class DeleteTrackNqaInputBuilder implements Builder<DeleteTrackNqaInput> {
    private Uuid id;

    public DeleteTrackNqaInputBuilder() {
    }

    public DeleteTrackNqaInputBuilder(DeleteTrackNqaInput base) {
        this.id = (Uuid) (Object) base.getId();
    }

    public Uuid getId() {
        return id;
    }

    public DeleteTrackNqaInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteTrackNqaInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        return BindingProxy.of(DeleteTrackNqaInput.class, values);
    }
}
