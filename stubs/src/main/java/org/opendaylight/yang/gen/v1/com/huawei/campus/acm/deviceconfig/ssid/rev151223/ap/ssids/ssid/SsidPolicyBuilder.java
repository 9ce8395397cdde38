// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub holds no augmentation map and offers no addAugmentation,
 * getAugmentation or removeAugmentation, so the copy constructor cannot carry augmentations from
 * the base object.
 */
public class SsidPolicyBuilder {
    private Boolean fDeleteIpv6;
    private Boolean fDeleteIpv6Deny;
    private Boolean fEnableIpv6;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fIpsecAclOperation;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> fIpsecAcls;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy fPolicy;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit fSsidRateLimit;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit fTerminalDynamicRateLimit;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit fTerminalRateLimit;
    private Boolean fTrafficStatistics;

    public SsidPolicyBuilder() {
    }

    public SsidPolicyBuilder(SsidPolicy base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isDeleteIpv6() {
        return fDeleteIpv6;
    }

    public SsidPolicyBuilder setDeleteIpv6(Boolean value) {
        this.fDeleteIpv6 = value;
        return this;
    }

    public Boolean isDeleteIpv6Deny() {
        return fDeleteIpv6Deny;
    }

    public SsidPolicyBuilder setDeleteIpv6Deny(Boolean value) {
        this.fDeleteIpv6Deny = value;
        return this;
    }

    public Boolean isEnableIpv6() {
        return fEnableIpv6;
    }

    public SsidPolicyBuilder setEnableIpv6(Boolean value) {
        this.fEnableIpv6 = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getIpsecAclOperation() {
        return fIpsecAclOperation;
    }

    public SsidPolicyBuilder setIpsecAclOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fIpsecAclOperation = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> getIpsecAcls() {
        return fIpsecAcls;
    }

    public SsidPolicyBuilder setIpsecAcls(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> value) {
        this.fIpsecAcls = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy() {
        return fPolicy;
    }

    public SsidPolicyBuilder setPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy value) {
        this.fPolicy = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit getSsidRateLimit() {
        return fSsidRateLimit;
    }

    public SsidPolicyBuilder setSsidRateLimit(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit value) {
        this.fSsidRateLimit = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit getTerminalDynamicRateLimit() {
        return fTerminalDynamicRateLimit;
    }

    public SsidPolicyBuilder setTerminalDynamicRateLimit(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit value) {
        this.fTerminalDynamicRateLimit = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit getTerminalRateLimit() {
        return fTerminalRateLimit;
    }

    public SsidPolicyBuilder setTerminalRateLimit(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit value) {
        this.fTerminalRateLimit = value;
        return this;
    }

    public Boolean isTrafficStatistics() {
        return fTrafficStatistics;
    }

    public SsidPolicyBuilder setTrafficStatistics(Boolean value) {
        this.fTrafficStatistics = value;
        return this;
    }

    /**
     * The generated build() returns a new instance of its own immutable implementation class built
     * from these fields, while this stub puts each field, nulls included, into a map keyed by the
     * leaf name and hands it to BindingProxy.of.
     */
    public SsidPolicy build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deleteIpv6", fDeleteIpv6);
        values.put("deleteIpv6Deny", fDeleteIpv6Deny);
        values.put("enableIpv6", fEnableIpv6);
        values.put("ipsecAclOperation", fIpsecAclOperation);
        values.put("ipsecAcls", fIpsecAcls);
        values.put("policy", fPolicy);
        values.put("ssidRateLimit", fSsidRateLimit);
        values.put("terminalDynamicRateLimit", fTerminalDynamicRateLimit);
        values.put("terminalRateLimit", fTerminalRateLimit);
        values.put("trafficStatistics", fTrafficStatistics);
        return BindingProxy.of(SsidPolicy.class, values);
    }
}
