// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2MulticastItemBuilder {
    private Integer bdId;
    private String deviceId;
    private Boolean dropUnknown;
    private Boolean enable;
    private Integer maxResponseTime;
    private Boolean promptLeave;
    private String querierDevice;
    private Integer queryInterval;
    private Boolean reportSuppress;
    private Integer reportSuppressTime;
    private Integer robustCount;
    private Integer routeAgingTime;
    private Boolean routerAlter;
    private Boolean sendQuery;
    private String subnetId;
    private Boolean suppressDynamicJoin;
    private String version;
    private Integer vlanId;

    public L2MulticastItemBuilder() {
    }

    public Integer getBdId() {
        return bdId;
    }

    public L2MulticastItemBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public L2MulticastItemBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public Boolean isDropUnknown() {
        return dropUnknown;
    }

    public L2MulticastItemBuilder setDropUnknown(Boolean value) {
        this.dropUnknown = value;
        return this;
    }

    public Boolean isEnable() {
        return enable;
    }

    public L2MulticastItemBuilder setEnable(Boolean value) {
        this.enable = value;
        return this;
    }

    public Integer getMaxResponseTime() {
        return maxResponseTime;
    }

    public L2MulticastItemBuilder setMaxResponseTime(Integer value) {
        this.maxResponseTime = value;
        return this;
    }

    public Boolean isPromptLeave() {
        return promptLeave;
    }

    public L2MulticastItemBuilder setPromptLeave(Boolean value) {
        this.promptLeave = value;
        return this;
    }

    public String getQuerierDevice() {
        return querierDevice;
    }

    public L2MulticastItemBuilder setQuerierDevice(String value) {
        this.querierDevice = value;
        return this;
    }

    public Integer getQueryInterval() {
        return queryInterval;
    }

    public L2MulticastItemBuilder setQueryInterval(Integer value) {
        this.queryInterval = value;
        return this;
    }

    public Boolean isReportSuppress() {
        return reportSuppress;
    }

    public L2MulticastItemBuilder setReportSuppress(Boolean value) {
        this.reportSuppress = value;
        return this;
    }

    public Integer getReportSuppressTime() {
        return reportSuppressTime;
    }

    public L2MulticastItemBuilder setReportSuppressTime(Integer value) {
        this.reportSuppressTime = value;
        return this;
    }

    public Integer getRobustCount() {
        return robustCount;
    }

    public L2MulticastItemBuilder setRobustCount(Integer value) {
        this.robustCount = value;
        return this;
    }

    public Integer getRouteAgingTime() {
        return routeAgingTime;
    }

    public L2MulticastItemBuilder setRouteAgingTime(Integer value) {
        this.routeAgingTime = value;
        return this;
    }

    public Boolean isRouterAlter() {
        return routerAlter;
    }

    public L2MulticastItemBuilder setRouterAlter(Boolean value) {
        this.routerAlter = value;
        return this;
    }

    public Boolean isSendQuery() {
        return sendQuery;
    }

    public L2MulticastItemBuilder setSendQuery(Boolean value) {
        this.sendQuery = value;
        return this;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public L2MulticastItemBuilder setSubnetId(String value) {
        this.subnetId = value;
        return this;
    }

    public Boolean isSuppressDynamicJoin() {
        return suppressDynamicJoin;
    }

    public L2MulticastItemBuilder setSuppressDynamicJoin(Boolean value) {
        this.suppressDynamicJoin = value;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public L2MulticastItemBuilder setVersion(String value) {
        this.version = value;
        return this;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public L2MulticastItemBuilder setVlanId(Integer value) {
        this.vlanId = value;
        return this;
    }

    public L2MulticastItem build() {
        return new L2MulticastItemImpl(this);
    }

    private static final class L2MulticastItemImpl implements L2MulticastItem {
        private final Integer bdId;
        private final String deviceId;
        private final Boolean dropUnknown;
        private final Boolean enable;
        private final Integer maxResponseTime;
        private final Boolean promptLeave;
        private final String querierDevice;
        private final Integer queryInterval;
        private final Boolean reportSuppress;
        private final Integer reportSuppressTime;
        private final Integer robustCount;
        private final Integer routeAgingTime;
        private final Boolean routerAlter;
        private final Boolean sendQuery;
        private final String subnetId;
        private final Boolean suppressDynamicJoin;
        private final String version;
        private final Integer vlanId;

        L2MulticastItemImpl(L2MulticastItemBuilder builder) {
            this.bdId = builder.getBdId();
            this.deviceId = builder.getDeviceId();
            this.dropUnknown = builder.isDropUnknown();
            this.enable = builder.isEnable();
            this.maxResponseTime = builder.getMaxResponseTime();
            this.promptLeave = builder.isPromptLeave();
            this.querierDevice = builder.getQuerierDevice();
            this.queryInterval = builder.getQueryInterval();
            this.reportSuppress = builder.isReportSuppress();
            this.reportSuppressTime = builder.getReportSuppressTime();
            this.robustCount = builder.getRobustCount();
            this.routeAgingTime = builder.getRouteAgingTime();
            this.routerAlter = builder.isRouterAlter();
            this.sendQuery = builder.isSendQuery();
            this.subnetId = builder.getSubnetId();
            this.suppressDynamicJoin = builder.isSuppressDynamicJoin();
            this.version = builder.getVersion();
            this.vlanId = builder.getVlanId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2MulticastItem.class;
        }

        public Integer getBdId() {
            return bdId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public Boolean isDropUnknown() {
            return dropUnknown;
        }

        public Boolean isEnable() {
            return enable;
        }

        public Integer getMaxResponseTime() {
            return maxResponseTime;
        }

        public Boolean isPromptLeave() {
            return promptLeave;
        }

        public String getQuerierDevice() {
            return querierDevice;
        }

        public Integer getQueryInterval() {
            return queryInterval;
        }

        public Boolean isReportSuppress() {
            return reportSuppress;
        }

        public Integer getReportSuppressTime() {
            return reportSuppressTime;
        }

        public Integer getRobustCount() {
            return robustCount;
        }

        public Integer getRouteAgingTime() {
            return routeAgingTime;
        }

        public Boolean isRouterAlter() {
            return routerAlter;
        }

        public Boolean isSendQuery() {
            return sendQuery;
        }

        public String getSubnetId() {
            return subnetId;
        }

        public Boolean isSuppressDynamicJoin() {
            return suppressDynamicJoin;
        }

        public String getVersion() {
            return version;
        }

        public Integer getVlanId() {
            return vlanId;
        }

        @Override
        public String toString() {
            return "L2MulticastItem{" + "bdId=" + bdId + ", " + "deviceId=" + deviceId + ", " + "dropUnknown=" + dropUnknown + ", " + "enable=" + enable + ", " + "maxResponseTime=" + maxResponseTime + ", " + "promptLeave=" + promptLeave + ", " + "querierDevice=" + querierDevice + ", " + "queryInterval=" + queryInterval + ", " + "reportSuppress=" + reportSuppress + ", " + "reportSuppressTime=" + reportSuppressTime + ", " + "robustCount=" + robustCount + ", " + "routeAgingTime=" + routeAgingTime + ", " + "routerAlter=" + routerAlter + ", " + "sendQuery=" + sendQuery + ", " + "subnetId=" + subnetId + ", " + "suppressDynamicJoin=" + suppressDynamicJoin + ", " + "version=" + version + ", " + "vlanId=" + vlanId + "}";
        }
    }
}
