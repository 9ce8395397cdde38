// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.LinkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.link.SubIpConfigList;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chainable setters fill fields that build() copies into a private immutable LinksImpl. The copy
 * constructor reads all thirteen getters of an existing Links, so one can be changed and rebuilt.
 */
public class LinksBuilder {
    private String dstIp;
    private String dstVrfName;
    private String ifIpAddress;
    private String ifName;
    private LinkType linkType;
    private String nexthopIp;
    private OperationType operationType;
    private Long preference;
    private List<SubIpConfigList> subIpConfigList;
    private String subnetMask;
    private String trackNqaAdminName;
    private String trackNqaTestName;
    private String vrfName;

    public LinksBuilder() {
    }

    public LinksBuilder(Links base) {
        this.dstIp = base.getDstIp();
        this.dstVrfName = base.getDstVrfName();
        this.ifIpAddress = base.getIfIpAddress();
        this.ifName = base.getIfName();
        this.linkType = base.getLinkType();
        this.nexthopIp = base.getNexthopIp();
        this.operationType = base.getOperationType();
        this.preference = base.getPreference();
        this.subIpConfigList = base.getSubIpConfigList();
        this.subnetMask = base.getSubnetMask();
        this.trackNqaAdminName = base.getTrackNqaAdminName();
        this.trackNqaTestName = base.getTrackNqaTestName();
        this.vrfName = base.getVrfName();
    }

    public String getDstIp() {
        return dstIp;
    }

    public LinksBuilder setDstIp(String value) {
        this.dstIp = value;
        return this;
    }

    public String getDstVrfName() {
        return dstVrfName;
    }

    public LinksBuilder setDstVrfName(String value) {
        this.dstVrfName = value;
        return this;
    }

    public String getIfIpAddress() {
        return ifIpAddress;
    }

    public LinksBuilder setIfIpAddress(String value) {
        this.ifIpAddress = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public LinksBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public LinksBuilder setLinkType(LinkType value) {
        this.linkType = value;
        return this;
    }

    public String getNexthopIp() {
        return nexthopIp;
    }

    public LinksBuilder setNexthopIp(String value) {
        this.nexthopIp = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public LinksBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public Long getPreference() {
        return preference;
    }

    public LinksBuilder setPreference(Long value) {
        this.preference = value;
        return this;
    }

    public List<SubIpConfigList> getSubIpConfigList() {
        return subIpConfigList;
    }

    public LinksBuilder setSubIpConfigList(List<SubIpConfigList> value) {
        this.subIpConfigList = value;
        return this;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public LinksBuilder setSubnetMask(String value) {
        this.subnetMask = value;
        return this;
    }

    public String getTrackNqaAdminName() {
        return trackNqaAdminName;
    }

    public LinksBuilder setTrackNqaAdminName(String value) {
        this.trackNqaAdminName = value;
        return this;
    }

    public String getTrackNqaTestName() {
        return trackNqaTestName;
    }

    public LinksBuilder setTrackNqaTestName(String value) {
        this.trackNqaTestName = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public LinksBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public Links build() {
        return new LinksImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two Links with equal values are unequal, unlike
     * generated bindings, which compare field by field.
     */
    private static final class LinksImpl implements Links {
        private final String dstIp;
        private final String dstVrfName;
        private final String ifIpAddress;
        private final String ifName;
        private final LinkType linkType;
        private final String nexthopIp;
        private final OperationType operationType;
        private final Long preference;
        private final List<SubIpConfigList> subIpConfigList;
        private final String subnetMask;
        private final String trackNqaAdminName;
        private final String trackNqaTestName;
        private final String vrfName;

        LinksImpl(LinksBuilder builder) {
            this.dstIp = builder.getDstIp();
            this.dstVrfName = builder.getDstVrfName();
            this.ifIpAddress = builder.getIfIpAddress();
            this.ifName = builder.getIfName();
            this.linkType = builder.getLinkType();
            this.nexthopIp = builder.getNexthopIp();
            this.operationType = builder.getOperationType();
            this.preference = builder.getPreference();
            this.subIpConfigList = builder.getSubIpConfigList();
            this.subnetMask = builder.getSubnetMask();
            this.trackNqaAdminName = builder.getTrackNqaAdminName();
            this.trackNqaTestName = builder.getTrackNqaTestName();
            this.vrfName = builder.getVrfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Links.class;
        }

        @Override
        public String getDstIp() {
            return dstIp;
        }

        @Override
        public String getDstVrfName() {
            return dstVrfName;
        }

        @Override
        public String getIfIpAddress() {
            return ifIpAddress;
        }

        @Override
        public String getIfName() {
            return ifName;
        }

        @Override
        public LinkType getLinkType() {
            return linkType;
        }

        @Override
        public String getNexthopIp() {
            return nexthopIp;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public Long getPreference() {
            return preference;
        }

        @Override
        public List<SubIpConfigList> getSubIpConfigList() {
            return subIpConfigList;
        }

        @Override
        public String getSubnetMask() {
            return subnetMask;
        }

        @Override
        public String getTrackNqaAdminName() {
            return trackNqaAdminName;
        }

        @Override
        public String getTrackNqaTestName() {
            return trackNqaTestName;
        }

        @Override
        public String getVrfName() {
            return vrfName;
        }

        @Override
        public String toString() {
            return "Links{" + "dstIp=" + dstIp + ", " + "dstVrfName=" + dstVrfName + ", " + "ifIpAddress=" + ifIpAddress + ", " + "ifName=" + ifName + ", " + "linkType=" + linkType + ", " + "nexthopIp=" + nexthopIp + ", " + "operationType=" + operationType + ", " + "preference=" + preference + ", " + "subIpConfigList=" + subIpConfigList + ", " + "subnetMask=" + subnetMask + ", " + "trackNqaAdminName=" + trackNqaAdminName + ", " + "trackNqaTestName=" + trackNqaTestName + ", " + "vrfName=" + vrfName + "}";
        }
    }
}
