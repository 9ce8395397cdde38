// Stand-in for a generated YANG binding builder of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateTrackNqaInputBuilder {

    public CreateTrackNqaInputBuilder() {
    }

    public CreateTrackNqaInputBuilder(CreateTrackNqaInput base) {
    }

    public CreateTrackNqaInput build() {
        return new CreateTrackNqaInputImpl(this);
    }

    private static final class CreateTrackNqaInputImpl implements CreateTrackNqaInput {

        CreateTrackNqaInputImpl(CreateTrackNqaInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateTrackNqaInput.class;
        }

        @Override
        public String toString() {
            return "CreateTrackNqaInput{" + "}";
        }
    }
}
