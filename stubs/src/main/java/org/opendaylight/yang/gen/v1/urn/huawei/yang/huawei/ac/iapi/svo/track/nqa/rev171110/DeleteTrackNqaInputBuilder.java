// Stand-in for a generated YANG binding builder of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteTrackNqaInputBuilder {

    public DeleteTrackNqaInputBuilder() {
    }

    public DeleteTrackNqaInputBuilder(DeleteTrackNqaInput base) {
    }

    public DeleteTrackNqaInput build() {
        return new DeleteTrackNqaInputImpl(this);
    }

    private static final class DeleteTrackNqaInputImpl implements DeleteTrackNqaInput {

        DeleteTrackNqaInputImpl(DeleteTrackNqaInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteTrackNqaInput.class;
        }

        @Override
        public String toString() {
            return "DeleteTrackNqaInput{" + "}";
        }
    }
}
