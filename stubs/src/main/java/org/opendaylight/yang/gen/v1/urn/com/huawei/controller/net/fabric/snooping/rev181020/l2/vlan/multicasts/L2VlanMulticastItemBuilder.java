// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2VlanMulticastItemBuilder {
    private String deviceId;
    private Boolean querierEnable;
    private String subnetId;
    private Integer vlanId;

    public L2VlanMulticastItemBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public L2VlanMulticastItemBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public Boolean isQuerierEnable() {
        return querierEnable;
    }

    public L2VlanMulticastItemBuilder setQuerierEnable(Boolean value) {
        this.querierEnable = value;
        return this;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public L2VlanMulticastItemBuilder setSubnetId(String value) {
        this.subnetId = value;
        return this;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public L2VlanMulticastItemBuilder setVlanId(Integer value) {
        this.vlanId = value;
        return this;
    }

    public L2VlanMulticastItem build() {
        return new L2VlanMulticastItemImpl(this);
    }

    private static final class L2VlanMulticastItemImpl implements L2VlanMulticastItem {
        private final String deviceId;
        private final Boolean querierEnable;
        private final String subnetId;
        private final Integer vlanId;

        L2VlanMulticastItemImpl(L2VlanMulticastItemBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.querierEnable = builder.isQuerierEnable();
            this.subnetId = builder.getSubnetId();
            this.vlanId = builder.getVlanId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2VlanMulticastItem.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public Boolean isQuerierEnable() {
            return querierEnable;
        }

        public String getSubnetId() {
            return subnetId;
        }

        public Integer getVlanId() {
            return vlanId;
        }

        @Override
        public String toString() {
            return "L2VlanMulticastItem{" + "deviceId=" + deviceId + ", " + "querierEnable=" + querierEnable + ", " + "subnetId=" + subnetId + ", " + "vlanId=" + vlanId + "}";
        }
    }
}
