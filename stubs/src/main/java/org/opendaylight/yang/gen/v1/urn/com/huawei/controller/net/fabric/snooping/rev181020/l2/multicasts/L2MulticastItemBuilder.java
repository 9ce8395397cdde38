// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2MulticastItemBuilder implements Builder<L2MulticastItem> {
    private Integer bdId;
    private String deviceId;
    private Boolean dropUnknown;
    private Boolean enable;
    private String id;
    private Integer maxResponseTime;
    private Boolean promptLeave;
    private List<String> querierDevice;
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

    /**
     * Only the empty constructor is stubbed; a generated builder also has a copy constructor
     * taking an L2MulticastItem, which fills all of its fields at once.
     */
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

    public String getId() {
        return id;
    }

    public L2MulticastItemBuilder setId(String value) {
        this.id = value;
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

    public List<String> getQuerierDevice() {
        return querierDevice;
    }

    public L2MulticastItemBuilder setQuerierDevice(List<String> value) {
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

    @Override
    public L2MulticastItem build() {
        Map<String, Object> values = new HashMap<>();
        values.put("bdId", bdId);
        values.put("deviceId", deviceId);
        values.put("dropUnknown", dropUnknown);
        values.put("enable", enable);
        values.put("id", id);
        values.put("maxResponseTime", maxResponseTime);
        values.put("promptLeave", promptLeave);
        values.put("querierDevice", querierDevice);
        values.put("queryInterval", queryInterval);
        values.put("reportSuppress", reportSuppress);
        values.put("reportSuppressTime", reportSuppressTime);
        values.put("robustCount", robustCount);
        values.put("routeAgingTime", routeAgingTime);
        values.put("routerAlter", routerAlter);
        values.put("sendQuery", sendQuery);
        values.put("subnetId", subnetId);
        values.put("suppressDynamicJoin", suppressDynamicJoin);
        values.put("version", version);
        values.put("vlanId", vlanId);
        return BindingProxy.of(L2MulticastItem.class, values);
    }
}
