// Stand-in for a generated YANG binding builder of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2MulticastListBuilder {
    private Long bdid;
    private Boolean dropUnknown;
    private Boolean isDelete;
    private Integer maxResponseTime;
    private Boolean promptLeave;
    private Boolean querierEnable;
    private Integer queryInterval;
    private Boolean reportSuppress;
    private Integer reportSuppressTime;
    private Integer robustCount;
    private Integer routeAgingTime;
    private Boolean routerAlter;
    private Boolean sendQuery;
    private Boolean suppressDynamicJoin;
    private Integer version;
    private Integer vlanId;

    public L2MulticastListBuilder() {
    }

    public L2MulticastListBuilder(L2MulticastList base) {
        this.bdid = base.getBdid();
        this.dropUnknown = base.isDropUnknown();
        this.isDelete = base.isIsDelete();
        this.maxResponseTime = base.getMaxResponseTime();
        this.promptLeave = base.isPromptLeave();
        this.querierEnable = base.isQuerierEnable();
        this.queryInterval = base.getQueryInterval();
        this.reportSuppress = base.isReportSuppress();
        this.reportSuppressTime = base.getReportSuppressTime();
        this.robustCount = base.getRobustCount();
        this.routeAgingTime = base.getRouteAgingTime();
        this.routerAlter = base.isRouterAlter();
        this.sendQuery = base.isSendQuery();
        this.suppressDynamicJoin = base.isSuppressDynamicJoin();
        this.version = base.getVersion();
        this.vlanId = base.getVlanId();
    }

    public Long getBdid() {
        return bdid;
    }

    public L2MulticastListBuilder setBdid(Long value) {
        this.bdid = value;
        return this;
    }

    public Boolean isDropUnknown() {
        return dropUnknown;
    }

    public L2MulticastListBuilder setDropUnknown(Boolean value) {
        this.dropUnknown = value;
        return this;
    }

    public Boolean isIsDelete() {
        return isDelete;
    }

    public L2MulticastListBuilder setIsDelete(Boolean value) {
        this.isDelete = value;
        return this;
    }

    public Integer getMaxResponseTime() {
        return maxResponseTime;
    }

    public L2MulticastListBuilder setMaxResponseTime(Integer value) {
        this.maxResponseTime = value;
        return this;
    }

    public Boolean isPromptLeave() {
        return promptLeave;
    }

    public L2MulticastListBuilder setPromptLeave(Boolean value) {
        this.promptLeave = value;
        return this;
    }

    public Boolean isQuerierEnable() {
        return querierEnable;
    }

    public L2MulticastListBuilder setQuerierEnable(Boolean value) {
        this.querierEnable = value;
        return this;
    }

    public Integer getQueryInterval() {
        return queryInterval;
    }

    public L2MulticastListBuilder setQueryInterval(Integer value) {
        this.queryInterval = value;
        return this;
    }

    public Boolean isReportSuppress() {
        return reportSuppress;
    }

    public L2MulticastListBuilder setReportSuppress(Boolean value) {
        this.reportSuppress = value;
        return this;
    }

    public Integer getReportSuppressTime() {
        return reportSuppressTime;
    }

    public L2MulticastListBuilder setReportSuppressTime(Integer value) {
        this.reportSuppressTime = value;
        return this;
    }

    public Integer getRobustCount() {
        return robustCount;
    }

    public L2MulticastListBuilder setRobustCount(Integer value) {
        this.robustCount = value;
        return this;
    }

    public Integer getRouteAgingTime() {
        return routeAgingTime;
    }

    public L2MulticastListBuilder setRouteAgingTime(Integer value) {
        this.routeAgingTime = value;
        return this;
    }

    public Boolean isRouterAlter() {
        return routerAlter;
    }

    public L2MulticastListBuilder setRouterAlter(Boolean value) {
        this.routerAlter = value;
        return this;
    }

    public Boolean isSendQuery() {
        return sendQuery;
    }

    public L2MulticastListBuilder setSendQuery(Boolean value) {
        this.sendQuery = value;
        return this;
    }

    public Boolean isSuppressDynamicJoin() {
        return suppressDynamicJoin;
    }

    public L2MulticastListBuilder setSuppressDynamicJoin(Boolean value) {
        this.suppressDynamicJoin = value;
        return this;
    }

    public Integer getVersion() {
        return version;
    }

    public L2MulticastListBuilder setVersion(Integer value) {
        this.version = value;
        return this;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public L2MulticastListBuilder setVlanId(Integer value) {
        this.vlanId = value;
        return this;
    }

    public L2MulticastList build() {
        return new L2MulticastListImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class L2MulticastListImpl implements L2MulticastList {
        private final Long bdid;
        private final Boolean dropUnknown;
        private final Boolean isDelete;
        private final Integer maxResponseTime;
        private final Boolean promptLeave;
        private final Boolean querierEnable;
        private final Integer queryInterval;
        private final Boolean reportSuppress;
        private final Integer reportSuppressTime;
        private final Integer robustCount;
        private final Integer routeAgingTime;
        private final Boolean routerAlter;
        private final Boolean sendQuery;
        private final Boolean suppressDynamicJoin;
        private final Integer version;
        private final Integer vlanId;

        L2MulticastListImpl(L2MulticastListBuilder builder) {
            this.bdid = builder.getBdid();
            this.dropUnknown = builder.isDropUnknown();
            this.isDelete = builder.isIsDelete();
            this.maxResponseTime = builder.getMaxResponseTime();
            this.promptLeave = builder.isPromptLeave();
            this.querierEnable = builder.isQuerierEnable();
            this.queryInterval = builder.getQueryInterval();
            this.reportSuppress = builder.isReportSuppress();
            this.reportSuppressTime = builder.getReportSuppressTime();
            this.robustCount = builder.getRobustCount();
            this.routeAgingTime = builder.getRouteAgingTime();
            this.routerAlter = builder.isRouterAlter();
            this.sendQuery = builder.isSendQuery();
            this.suppressDynamicJoin = builder.isSuppressDynamicJoin();
            this.version = builder.getVersion();
            this.vlanId = builder.getVlanId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2MulticastList.class;
        }

        @Override
        public Long getBdid() {
            return bdid;
        }

        @Override
        public Boolean isDropUnknown() {
            return dropUnknown;
        }

        @Override
        public Boolean isIsDelete() {
            return isDelete;
        }

        @Override
        public Integer getMaxResponseTime() {
            return maxResponseTime;
        }

        @Override
        public Boolean isPromptLeave() {
            return promptLeave;
        }

        @Override
        public Boolean isQuerierEnable() {
            return querierEnable;
        }

        @Override
        public Integer getQueryInterval() {
            return queryInterval;
        }

        @Override
        public Boolean isReportSuppress() {
            return reportSuppress;
        }

        @Override
        public Integer getReportSuppressTime() {
            return reportSuppressTime;
        }

        @Override
        public Integer getRobustCount() {
            return robustCount;
        }

        @Override
        public Integer getRouteAgingTime() {
            return routeAgingTime;
        }

        @Override
        public Boolean isRouterAlter() {
            return routerAlter;
        }

        @Override
        public Boolean isSendQuery() {
            return sendQuery;
        }

        @Override
        public Boolean isSuppressDynamicJoin() {
            return suppressDynamicJoin;
        }

        @Override
        public Integer getVersion() {
            return version;
        }

        @Override
        public Integer getVlanId() {
            return vlanId;
        }

        @Override
        public String toString() {
            return "L2MulticastList{" + "bdid=" + bdid + ", " + "dropUnknown=" + dropUnknown + ", " + "isDelete=" + isDelete + ", " + "maxResponseTime=" + maxResponseTime + ", " + "promptLeave=" + promptLeave + ", " + "querierEnable=" + querierEnable + ", " + "queryInterval=" + queryInterval + ", " + "reportSuppress=" + reportSuppress + ", " + "reportSuppressTime=" + reportSuppressTime + ", " + "robustCount=" + robustCount + ", " + "routeAgingTime=" + routeAgingTime + ", " + "routerAlter=" + routerAlter + ", " + "sendQuery=" + sendQuery + ", " + "suppressDynamicJoin=" + suppressDynamicJoin + ", " + "version=" + version + ", " + "vlanId=" + vlanId + "}";
        }
    }
}
