// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.UrlFilter;

public class PolicyBuilder {
    private List<Acl> fAcl;
    private String fAclId;
    private String fAclIdIpv6;
    private ArrayList fAclIpv6;
    private String fAclName;
    private String fAclNameIpv6;
    private Integer fAclNumber;
    private Integer fAclNumberIpv6;
    private List<AppPolicy> fAppPolicy;
    private String fDelAclId;
    private String fDelAclIdIpv6;
    private String fDelAclName;
    private String fDelAclNameIpv6;
    private Integer fDelAclNumber;
    private Integer fDelAclNumberIpv6;
    private String fDelIpsecAclId;
    private String fDelIpsecAclName;
    private Integer fDelIpsecAclNumber;
    private String fIpsecAclId;
    private String fIpsecAclName;
    private Integer fIpsecAclNumber;
    private List<IpsecAcls> fIpsecAcls;
    private Integer fTcpAdjustMss;
    private UrlFilter fUrlFilter;

    public PolicyBuilder() {
    }

    public PolicyBuilder(Policy base) {
        this.fAcl = base.getAcl();
        this.fAclId = base.getAclId();
        this.fAclIdIpv6 = base.getAclIdIpv6();
        this.fAclIpv6 = base.getAclIpv6();
        this.fAclName = base.getAclName();
        this.fAclNameIpv6 = base.getAclNameIpv6();
        this.fAclNumber = base.getAclNumber();
        this.fAclNumberIpv6 = base.getAclNumberIpv6();
        this.fAppPolicy = base.getAppPolicy();
        this.fDelAclId = base.getDelAclId();
        this.fDelAclIdIpv6 = base.getDelAclIdIpv6();
        this.fDelAclName = base.getDelAclName();
        this.fDelAclNameIpv6 = base.getDelAclNameIpv6();
        this.fDelAclNumber = base.getDelAclNumber();
        this.fDelAclNumberIpv6 = base.getDelAclNumberIpv6();
        this.fDelIpsecAclId = base.getDelIpsecAclId();
        this.fDelIpsecAclName = base.getDelIpsecAclName();
        this.fDelIpsecAclNumber = base.getDelIpsecAclNumber();
        this.fIpsecAclId = base.getIpsecAclId();
        this.fIpsecAclName = base.getIpsecAclName();
        this.fIpsecAclNumber = base.getIpsecAclNumber();
        this.fIpsecAcls = base.getIpsecAcls();
        this.fTcpAdjustMss = base.getTcpAdjustMss();
        this.fUrlFilter = base.getUrlFilter();
    }

    public PolicyBuilder setAcl(List<Acl> value) {
        this.fAcl = value;
        return this;
    }

    public List<Acl> getAcl() {
        return fAcl;
    }

    public PolicyBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public PolicyBuilder setAclIdIpv6(String value) {
        this.fAclIdIpv6 = value;
        return this;
    }

    public String getAclIdIpv6() {
        return fAclIdIpv6;
    }

    public PolicyBuilder setAclIpv6(ArrayList value) {
        this.fAclIpv6 = value;
        return this;
    }

    public ArrayList getAclIpv6() {
        return fAclIpv6;
    }

    public PolicyBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public PolicyBuilder setAclNameIpv6(String value) {
        this.fAclNameIpv6 = value;
        return this;
    }

    public String getAclNameIpv6() {
        return fAclNameIpv6;
    }

    public PolicyBuilder setAclNumber(Integer value) {
        this.fAclNumber = value;
        return this;
    }

    public Integer getAclNumber() {
        return fAclNumber;
    }

    public PolicyBuilder setAclNumberIpv6(Integer value) {
        this.fAclNumberIpv6 = value;
        return this;
    }

    public Integer getAclNumberIpv6() {
        return fAclNumberIpv6;
    }

    public PolicyBuilder setAppPolicy(List<AppPolicy> value) {
        this.fAppPolicy = value;
        return this;
    }

    public List<AppPolicy> getAppPolicy() {
        return fAppPolicy;
    }

    public PolicyBuilder setDelAclId(String value) {
        this.fDelAclId = value;
        return this;
    }

    public String getDelAclId() {
        return fDelAclId;
    }

    public PolicyBuilder setDelAclIdIpv6(String value) {
        this.fDelAclIdIpv6 = value;
        return this;
    }

    public String getDelAclIdIpv6() {
        return fDelAclIdIpv6;
    }

    public PolicyBuilder setDelAclName(String value) {
        this.fDelAclName = value;
        return this;
    }

    public String getDelAclName() {
        return fDelAclName;
    }

    public PolicyBuilder setDelAclNameIpv6(String value) {
        this.fDelAclNameIpv6 = value;
        return this;
    }

    public String getDelAclNameIpv6() {
        return fDelAclNameIpv6;
    }

    public PolicyBuilder setDelAclNumber(Integer value) {
        this.fDelAclNumber = value;
        return this;
    }

    public Integer getDelAclNumber() {
        return fDelAclNumber;
    }

    public PolicyBuilder setDelAclNumberIpv6(Integer value) {
        this.fDelAclNumberIpv6 = value;
        return this;
    }

    public Integer getDelAclNumberIpv6() {
        return fDelAclNumberIpv6;
    }

    public PolicyBuilder setDelIpsecAclId(String value) {
        this.fDelIpsecAclId = value;
        return this;
    }

    public String getDelIpsecAclId() {
        return fDelIpsecAclId;
    }

    public PolicyBuilder setDelIpsecAclName(String value) {
        this.fDelIpsecAclName = value;
        return this;
    }

    public String getDelIpsecAclName() {
        return fDelIpsecAclName;
    }

    public PolicyBuilder setDelIpsecAclNumber(Integer value) {
        this.fDelIpsecAclNumber = value;
        return this;
    }

    public Integer getDelIpsecAclNumber() {
        return fDelIpsecAclNumber;
    }

    public PolicyBuilder setIpsecAclId(String value) {
        this.fIpsecAclId = value;
        return this;
    }

    public String getIpsecAclId() {
        return fIpsecAclId;
    }

    public PolicyBuilder setIpsecAclName(String value) {
        this.fIpsecAclName = value;
        return this;
    }

    public String getIpsecAclName() {
        return fIpsecAclName;
    }

    public PolicyBuilder setIpsecAclNumber(Integer value) {
        this.fIpsecAclNumber = value;
        return this;
    }

    public Integer getIpsecAclNumber() {
        return fIpsecAclNumber;
    }

    public PolicyBuilder setIpsecAcls(List<IpsecAcls> value) {
        this.fIpsecAcls = value;
        return this;
    }

    public List<IpsecAcls> getIpsecAcls() {
        return fIpsecAcls;
    }

    public PolicyBuilder setTcpAdjustMss(Integer value) {
        this.fTcpAdjustMss = value;
        return this;
    }

    public Integer getTcpAdjustMss() {
        return fTcpAdjustMss;
    }

    public PolicyBuilder setUrlFilter(UrlFilter value) {
        this.fUrlFilter = value;
        return this;
    }

    public UrlFilter getUrlFilter() {
        return fUrlFilter;
    }

    public Policy build() {
        return new Impl(this);
    }

    private static final class Impl implements Policy {
        private final List<Acl> fAcl;
        private final String fAclId;
        private final String fAclIdIpv6;
        private final ArrayList fAclIpv6;
        private final String fAclName;
        private final String fAclNameIpv6;
        private final Integer fAclNumber;
        private final Integer fAclNumberIpv6;
        private final List<AppPolicy> fAppPolicy;
        private final String fDelAclId;
        private final String fDelAclIdIpv6;
        private final String fDelAclName;
        private final String fDelAclNameIpv6;
        private final Integer fDelAclNumber;
        private final Integer fDelAclNumberIpv6;
        private final String fDelIpsecAclId;
        private final String fDelIpsecAclName;
        private final Integer fDelIpsecAclNumber;
        private final String fIpsecAclId;
        private final String fIpsecAclName;
        private final Integer fIpsecAclNumber;
        private final List<IpsecAcls> fIpsecAcls;
        private final Integer fTcpAdjustMss;
        private final UrlFilter fUrlFilter;

        Impl(PolicyBuilder builder) {
            this.fAcl = builder.fAcl;
            this.fAclId = builder.fAclId;
            this.fAclIdIpv6 = builder.fAclIdIpv6;
            this.fAclIpv6 = builder.fAclIpv6;
            this.fAclName = builder.fAclName;
            this.fAclNameIpv6 = builder.fAclNameIpv6;
            this.fAclNumber = builder.fAclNumber;
            this.fAclNumberIpv6 = builder.fAclNumberIpv6;
            this.fAppPolicy = builder.fAppPolicy;
            this.fDelAclId = builder.fDelAclId;
            this.fDelAclIdIpv6 = builder.fDelAclIdIpv6;
            this.fDelAclName = builder.fDelAclName;
            this.fDelAclNameIpv6 = builder.fDelAclNameIpv6;
            this.fDelAclNumber = builder.fDelAclNumber;
            this.fDelAclNumberIpv6 = builder.fDelAclNumberIpv6;
            this.fDelIpsecAclId = builder.fDelIpsecAclId;
            this.fDelIpsecAclName = builder.fDelIpsecAclName;
            this.fDelIpsecAclNumber = builder.fDelIpsecAclNumber;
            this.fIpsecAclId = builder.fIpsecAclId;
            this.fIpsecAclName = builder.fIpsecAclName;
            this.fIpsecAclNumber = builder.fIpsecAclNumber;
            this.fIpsecAcls = builder.fIpsecAcls;
            this.fTcpAdjustMss = builder.fTcpAdjustMss;
            this.fUrlFilter = builder.fUrlFilter;
        }

        @Override
        public Class<Policy> implementedInterface() {
            return Policy.class;
        }

        @Override
        public List<Acl> getAcl() {
            return fAcl;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public String getAclIdIpv6() {
            return fAclIdIpv6;
        }

        @Override
        public ArrayList getAclIpv6() {
            return fAclIpv6;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public String getAclNameIpv6() {
            return fAclNameIpv6;
        }

        @Override
        public Integer getAclNumber() {
            return fAclNumber;
        }

        @Override
        public Integer getAclNumberIpv6() {
            return fAclNumberIpv6;
        }

        @Override
        public List<AppPolicy> getAppPolicy() {
            return fAppPolicy;
        }

        @Override
        public String getDelAclId() {
            return fDelAclId;
        }

        @Override
        public String getDelAclIdIpv6() {
            return fDelAclIdIpv6;
        }

        @Override
        public String getDelAclName() {
            return fDelAclName;
        }

        @Override
        public String getDelAclNameIpv6() {
            return fDelAclNameIpv6;
        }

        @Override
        public Integer getDelAclNumber() {
            return fDelAclNumber;
        }

        @Override
        public Integer getDelAclNumberIpv6() {
            return fDelAclNumberIpv6;
        }

        @Override
        public String getDelIpsecAclId() {
            return fDelIpsecAclId;
        }

        @Override
        public String getDelIpsecAclName() {
            return fDelIpsecAclName;
        }

        @Override
        public Integer getDelIpsecAclNumber() {
            return fDelIpsecAclNumber;
        }

        @Override
        public String getIpsecAclId() {
            return fIpsecAclId;
        }

        @Override
        public String getIpsecAclName() {
            return fIpsecAclName;
        }

        @Override
        public Integer getIpsecAclNumber() {
            return fIpsecAclNumber;
        }

        @Override
        public List<IpsecAcls> getIpsecAcls() {
            return fIpsecAcls;
        }

        @Override
        public Integer getTcpAdjustMss() {
            return fTcpAdjustMss;
        }

        @Override
        public UrlFilter getUrlFilter() {
            return fUrlFilter;
        }

        /**
         * Equality here requires the other object to be this stub's own Impl, with all 24 values
         * equal in order. Lists are compared element by element through their own equals. The
         * generated binding class accepts any object that implements Policy and compares through
         * the getters, so a hand-made Policy implementation with identical content compares
         * unequal in this stub.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAcl, fAclId, fAclIdIpv6, fAclIpv6, fAclName, fAclNameIpv6, fAclNumber, fAclNumberIpv6, fAppPolicy, fDelAclId, fDelAclIdIpv6, fDelAclName, fDelAclNameIpv6, fDelAclNumber, fDelAclNumberIpv6, fDelIpsecAclId, fDelIpsecAclName, fDelIpsecAclNumber, fIpsecAclId, fIpsecAclName, fIpsecAclNumber, fIpsecAcls, fTcpAdjustMss, fUrlFilter};
        }

        /**
         * Output is "Policy" followed by the 24 values in field order, nulls included. Tests that
         * match on text from the generated binding's field-labelled toString will not match this
         * form.
         */
        @Override
        public String toString() {
            return "Policy" + java.util.Arrays.deepToString(values());
        }
    }
}
