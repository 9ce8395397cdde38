// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DaiParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.IpsgParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.MdnsSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.StaticUserBind;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.VlanReauthParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations and has no way to add them, so a
 * built VlanExtends carries only these eight fields.
 */
public class VlanExtendsBuilder {
    private DaiParam daiParam;
    private DhcpSnoopingParam dhcpSnoopingParam;
    private IpsgParam ipsgParam;
    private MdnsSnoopingParam mdnsSnoopingParam;
    private NdSnoopingParam ndSnoopingParam;
    private List<StaticUserBind> staticUserBind;
    private String vlan;
    private VlanReauthParam vlanReauthParam;

    public VlanExtendsBuilder() {
    }

    /**
     * Copies only the eight fields; the generated copy constructor also carries over any
     * augmentations of the base.
     */
    public VlanExtendsBuilder(VlanExtends base) {
        this.daiParam = base.getDaiParam();
        this.dhcpSnoopingParam = base.getDhcpSnoopingParam();
        this.ipsgParam = base.getIpsgParam();
        this.mdnsSnoopingParam = base.getMdnsSnoopingParam();
        this.ndSnoopingParam = base.getNdSnoopingParam();
        this.staticUserBind = base.getStaticUserBind();
        this.vlan = base.getVlan();
        this.vlanReauthParam = base.getVlanReauthParam();
    }

    public DaiParam getDaiParam() {
        return daiParam;
    }

    public VlanExtendsBuilder setDaiParam(DaiParam value) {
        this.daiParam = value;
        return this;
    }

    public DhcpSnoopingParam getDhcpSnoopingParam() {
        return dhcpSnoopingParam;
    }

    public VlanExtendsBuilder setDhcpSnoopingParam(DhcpSnoopingParam value) {
        this.dhcpSnoopingParam = value;
        return this;
    }

    public IpsgParam getIpsgParam() {
        return ipsgParam;
    }

    public VlanExtendsBuilder setIpsgParam(IpsgParam value) {
        this.ipsgParam = value;
        return this;
    }

    public MdnsSnoopingParam getMdnsSnoopingParam() {
        return mdnsSnoopingParam;
    }

    public VlanExtendsBuilder setMdnsSnoopingParam(MdnsSnoopingParam value) {
        this.mdnsSnoopingParam = value;
        return this;
    }

    public NdSnoopingParam getNdSnoopingParam() {
        return ndSnoopingParam;
    }

    public VlanExtendsBuilder setNdSnoopingParam(NdSnoopingParam value) {
        this.ndSnoopingParam = value;
        return this;
    }

    public List<StaticUserBind> getStaticUserBind() {
        return staticUserBind;
    }

    public VlanExtendsBuilder setStaticUserBind(List<StaticUserBind> value) {
        this.staticUserBind = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public VlanExtendsBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public VlanReauthParam getVlanReauthParam() {
        return vlanReauthParam;
    }

    public VlanExtendsBuilder setVlanReauthParam(VlanReauthParam value) {
        this.vlanReauthParam = value;
        return this;
    }

    public VlanExtends build() {
        return new VlanExtendsImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two instances with the same fields still compare
     * unequal, unlike generated binding classes, which compare by value.
     */
    private static final class VlanExtendsImpl implements VlanExtends {
        private final DaiParam daiParam;
        private final DhcpSnoopingParam dhcpSnoopingParam;
        private final IpsgParam ipsgParam;
        private final MdnsSnoopingParam mdnsSnoopingParam;
        private final NdSnoopingParam ndSnoopingParam;
        private final List<StaticUserBind> staticUserBind;
        private final String vlan;
        private final VlanReauthParam vlanReauthParam;

        VlanExtendsImpl(VlanExtendsBuilder builder) {
            this.daiParam = builder.getDaiParam();
            this.dhcpSnoopingParam = builder.getDhcpSnoopingParam();
            this.ipsgParam = builder.getIpsgParam();
            this.mdnsSnoopingParam = builder.getMdnsSnoopingParam();
            this.ndSnoopingParam = builder.getNdSnoopingParam();
            this.staticUserBind = builder.getStaticUserBind();
            this.vlan = builder.getVlan();
            this.vlanReauthParam = builder.getVlanReauthParam();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanExtends.class;
        }

        @Override
        public DaiParam getDaiParam() {
            return daiParam;
        }

        @Override
        public DhcpSnoopingParam getDhcpSnoopingParam() {
            return dhcpSnoopingParam;
        }

        @Override
        public IpsgParam getIpsgParam() {
            return ipsgParam;
        }

        @Override
        public MdnsSnoopingParam getMdnsSnoopingParam() {
            return mdnsSnoopingParam;
        }

        @Override
        public NdSnoopingParam getNdSnoopingParam() {
            return ndSnoopingParam;
        }

        @Override
        public List<StaticUserBind> getStaticUserBind() {
            return staticUserBind;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        @Override
        public VlanReauthParam getVlanReauthParam() {
            return vlanReauthParam;
        }

        /**
         * Writes every field, printing "null" for unset ones, whereas the generated toString
         * leaves out fields that are null.
         */
        @Override
        public String toString() {
            return "VlanExtends{" + "daiParam=" + daiParam + ", " + "dhcpSnoopingParam=" + dhcpSnoopingParam + ", " + "ipsgParam=" + ipsgParam + ", " + "mdnsSnoopingParam=" + mdnsSnoopingParam + ", " + "ndSnoopingParam=" + ndSnoopingParam + ", " + "staticUserBind=" + staticUserBind + ", " + "vlan=" + vlan + ", " + "vlanReauthParam=" + vlanReauthParam + "}";
        }
    }
}
