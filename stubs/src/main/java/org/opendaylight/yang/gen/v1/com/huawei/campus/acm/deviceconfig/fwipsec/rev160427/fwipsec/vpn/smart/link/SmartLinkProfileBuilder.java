// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.LinkQualityDetection;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.Link;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class SmartLinkProfileBuilder {
    private String fName;
    private OperationBase fOperation;
    private List<Link> fLink;
    private LinkQualityDetection fLinkQualityDetection;
    private String fVsys;

    public SmartLinkProfileBuilder() {
    }

    /**
     * Copies only these five fields; a generated builder's copy constructor also carries over the
     * base object's augmentations, which this stub has no place for.
     */
    public SmartLinkProfileBuilder(SmartLinkProfile base) {
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fLink = base.getLink();
        this.fLinkQualityDetection = base.getLinkQualityDetection();
        this.fVsys = base.getVsys();
    }

    public SmartLinkProfileBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SmartLinkProfileBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SmartLinkProfileBuilder setLink(List<Link> value) {
        this.fLink = value;
        return this;
    }

    public List<Link> getLink() {
        return fLink;
    }

    public SmartLinkProfileBuilder setLinkQualityDetection(LinkQualityDetection value) {
        this.fLinkQualityDetection = value;
        return this;
    }

    public LinkQualityDetection getLinkQualityDetection() {
        return fLinkQualityDetection;
    }

    public SmartLinkProfileBuilder setVsys(String value) {
        this.fVsys = value;
        return this;
    }

    public String getVsys() {
        return fVsys;
    }

    public SmartLinkProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements SmartLinkProfile {
        private final String fName;
        private final OperationBase fOperation;
        private final List<Link> fLink;
        private final LinkQualityDetection fLinkQualityDetection;
        private final String fVsys;

        Impl(SmartLinkProfileBuilder builder) {
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fLink = builder.fLink;
            this.fLinkQualityDetection = builder.fLinkQualityDetection;
            this.fVsys = builder.fVsys;
        }

        @Override
        public Class<SmartLinkProfile> implementedInterface() {
            return SmartLinkProfile.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<Link> getLink() {
            return fLink;
        }

        @Override
        public LinkQualityDetection getLinkQualityDetection() {
            return fLinkQualityDetection;
        }

        @Override
        public String getVsys() {
            return fVsys;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl, comparing fields in order; generated
            // bindings accept any SmartLinkProfile with equal fields, whatever class implements
            // it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fOperation, fLink, fLinkQualityDetection, fVsys};
        }

        @Override
        public String toString() {
            return "SmartLinkProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
