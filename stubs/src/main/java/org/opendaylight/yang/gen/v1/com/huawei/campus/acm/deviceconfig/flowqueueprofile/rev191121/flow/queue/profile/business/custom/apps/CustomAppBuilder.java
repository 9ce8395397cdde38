// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.custom.app.AppRule;

/**
 * build() copies the app name, AppRule list reference, id and operation into an immutable Impl
 * that equals only another Impl, whereas generated OpenDaylight bindings accept any object with
 * the same implemented interface.
 */
public class CustomAppBuilder {
    private String fAppName;
    private List<AppRule> fAppRule;
    private String fId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public CustomAppBuilder() {
    }

    public CustomAppBuilder(CustomApp base) {
        this.fAppName = base.getAppName();
        this.fAppRule = base.getAppRule();
        this.fId = base.getId();
        this.fOperation = base.getOperation();
    }

    public CustomAppBuilder setAppName(String value) {
        this.fAppName = value;
        return this;
    }

    public String getAppName() {
        return fAppName;
    }

    public CustomAppBuilder setAppRule(List<AppRule> value) {
        this.fAppRule = value;
        return this;
    }

    public List<AppRule> getAppRule() {
        return fAppRule;
    }

    public CustomAppBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public CustomAppBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public CustomApp build() {
        return new Impl(this);
    }

    private static final class Impl implements CustomApp {
        private final String fAppName;
        private final List<AppRule> fAppRule;
        private final String fId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(CustomAppBuilder builder) {
            this.fAppName = builder.fAppName;
            this.fAppRule = builder.fAppRule;
            this.fId = builder.fId;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<CustomApp> implementedInterface() {
            return CustomApp.class;
        }

        @Override
        public String getAppName() {
            return fAppName;
        }

        @Override
        public List<AppRule> getAppRule() {
            return fAppRule;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAppName, fAppRule, fId, fOperation};
        }

        @Override
        public String toString() {
            // Prints the values without field names, while generated bindings label each one.
            return "CustomApp" + java.util.Arrays.deepToString(values());
        }
    }
}
