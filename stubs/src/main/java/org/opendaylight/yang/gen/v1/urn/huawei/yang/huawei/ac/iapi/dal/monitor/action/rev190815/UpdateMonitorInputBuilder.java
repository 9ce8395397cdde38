// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateMonitorInputBuilder {

    public UpdateMonitorInputBuilder() {
    }

    public UpdateMonitorInputBuilder(UpdateMonitorInput base) {
    }

    public UpdateMonitorInput build() {
        return new UpdateMonitorInputImpl(this);
    }

    private static final class UpdateMonitorInputImpl implements UpdateMonitorInput {

        UpdateMonitorInputImpl(UpdateMonitorInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateMonitorInput.class;
        }

        @Override
        public String toString() {
            return "UpdateMonitorInput{" + "}";
        }
    }
}
