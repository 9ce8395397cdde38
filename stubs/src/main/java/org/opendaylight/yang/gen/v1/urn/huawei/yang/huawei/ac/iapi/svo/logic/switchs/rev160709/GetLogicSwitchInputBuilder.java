// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicSwitchInputBuilder {
    private String tenantId;
    private String logicSwitchId;
    private String appId;
    private Long pageSize;

    public GetLogicSwitchInputBuilder() {
    }

    /**
     * Copies only appId and pageSize, so tenantId and logicSwitchId stay null, unlike a generated
     * copy constructor, which copies every leaf.
     */
    public GetLogicSwitchInputBuilder(GetLogicSwitchInput base) {
        this.appId = base.getAppId();
        this.pageSize = base.getPageSize();
    }

    public String getAppId() {
        return appId;
    }

    public GetLogicSwitchInputBuilder setAppId(String value) {
        this.appId = value;
        return this;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public GetLogicSwitchInputBuilder setPageSize(Long value) {
        this.pageSize = value;
        return this;
    }

    public String getLogicSwitchId() {
        return logicSwitchId;
    }

    public GetLogicSwitchInputBuilder setLogicSwitchId(String value) {
        this.logicSwitchId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public GetLogicSwitchInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public GetLogicSwitchInput build() {
        return new GetLogicSwitchInputImpl(this);
    }

    private static final class GetLogicSwitchInputImpl implements GetLogicSwitchInput {
        private final String tenantId;
        private final String logicSwitchId;
        private final String appId;
        private final Long pageSize;

        GetLogicSwitchInputImpl(GetLogicSwitchInputBuilder builder) {
            this.tenantId = builder.getTenantId();
            this.logicSwitchId = builder.getLogicSwitchId();
            this.appId = builder.getAppId();
            this.pageSize = builder.getPageSize();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicSwitchInput.class;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public Long getPageSize() {
            return pageSize;
        }

        @Override
        public String getLogicSwitchId() {
            return logicSwitchId;
        }

        @Override
        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            // Leaves out tenantId and logicSwitchId, unlike a generated toString, which lists
            // every set field.
            return "GetLogicSwitchInput{" + "appId=" + appId + ", " + "pageSize=" + pageSize + "}";
        }
    }
}
