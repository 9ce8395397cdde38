// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Advance;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RealtimeAccount;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Daa;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAuthServer;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAccountServer;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;


/**
 * Collects RADIUS template values through chained setters, each returning the builder itself, and
 * build() copies the current values into a private immutable Impl. Setter calls made after build()
 * do not change objects already built, but the two server lists are passed by reference rather
 * than copied. The constructor that takes a Radius reads every getter of an existing object, so
 * that object can be changed and rebuilt.
 */
public class RadiusBuilder {
    private Password fSecurityKey;
    private String fRadiusTemplateId;
    private String fRadiusTemplateName;
    private Integer fAuthenFail;
    private Boolean fHacaEnable;
    private Boolean fRadiusServerTypeTag;
    private Daa fDaa;
    private RealtimeAccount fRealtimeAccount;
    private Advance fAdvance;
    private Boolean fStatisticsEnable;
    private List<RadiusAccountServer> fRadiusAccountServer;
    private List<RadiusAuthServer> fRadiusAuthServer;

    public RadiusBuilder() {
    }

    public RadiusBuilder(Radius base) {
        this.fSecurityKey = base.getSecurityKey();
        this.fRadiusTemplateId = base.getRadiusTemplateId();
        this.fRadiusTemplateName = base.getRadiusTemplateName();
        this.fAuthenFail = base.getAuthenFail();
        this.fHacaEnable = base.isHacaEnable();
        this.fRadiusServerTypeTag = base.isRadiusServerTypeTag();
        this.fDaa = base.getDaa();
        this.fRealtimeAccount = base.getRealtimeAccount();
        this.fAdvance = base.getAdvance();
        this.fStatisticsEnable = base.isStatisticsEnable();
        this.fRadiusAccountServer = base.getRadiusAccountServer();
        this.fRadiusAuthServer = base.getRadiusAuthServer();
    }

    public RadiusBuilder setSecurityKey(Password value) {
        this.fSecurityKey = value;
        return this;
    }

    public Password getSecurityKey() {
        return fSecurityKey;
    }

    public RadiusBuilder setRadiusTemplateId(String value) {
        this.fRadiusTemplateId = value;
        return this;
    }

    public String getRadiusTemplateId() {
        return fRadiusTemplateId;
    }

    public RadiusBuilder setRadiusTemplateName(String value) {
        this.fRadiusTemplateName = value;
        return this;
    }

    public String getRadiusTemplateName() {
        return fRadiusTemplateName;
    }

    public RadiusBuilder setAuthenFail(Integer value) {
        this.fAuthenFail = value;
        return this;
    }

    public Integer getAuthenFail() {
        return fAuthenFail;
    }

    public RadiusBuilder setHacaEnable(Boolean value) {
        this.fHacaEnable = value;
        return this;
    }

    public Boolean isHacaEnable() {
        return fHacaEnable;
    }

    public RadiusBuilder setRadiusServerTypeTag(Boolean value) {
        this.fRadiusServerTypeTag = value;
        return this;
    }

    public Boolean isRadiusServerTypeTag() {
        return fRadiusServerTypeTag;
    }

    public RadiusBuilder setDaa(Daa value) {
        this.fDaa = value;
        return this;
    }

    public Daa getDaa() {
        return fDaa;
    }

    public RadiusBuilder setRealtimeAccount(RealtimeAccount value) {
        this.fRealtimeAccount = value;
        return this;
    }

    public RealtimeAccount getRealtimeAccount() {
        return fRealtimeAccount;
    }

    public RadiusBuilder setAdvance(Advance value) {
        this.fAdvance = value;
        return this;
    }

    public Advance getAdvance() {
        return fAdvance;
    }

    public RadiusBuilder setStatisticsEnable(Boolean value) {
        this.fStatisticsEnable = value;
        return this;
    }

    public Boolean isStatisticsEnable() {
        return fStatisticsEnable;
    }

    public RadiusBuilder setRadiusAccountServer(List<RadiusAccountServer> value) {
        this.fRadiusAccountServer = value;
        return this;
    }

    public List<RadiusAccountServer> getRadiusAccountServer() {
        return fRadiusAccountServer;
    }

    public RadiusBuilder setRadiusAuthServer(List<RadiusAuthServer> value) {
        this.fRadiusAuthServer = value;
        return this;
    }

    public List<RadiusAuthServer> getRadiusAuthServer() {
        return fRadiusAuthServer;
    }

    public Radius build() {
        return new Impl(this);
    }

    private static final class Impl implements Radius {
        private final Password fSecurityKey;
        private final String fRadiusTemplateId;
        private final String fRadiusTemplateName;
        private final Integer fAuthenFail;
        private final Boolean fHacaEnable;
        private final Boolean fRadiusServerTypeTag;
        private final Daa fDaa;
        private final RealtimeAccount fRealtimeAccount;
        private final Advance fAdvance;
        private final Boolean fStatisticsEnable;
        private final List<RadiusAccountServer> fRadiusAccountServer;
        private final List<RadiusAuthServer> fRadiusAuthServer;

        Impl(RadiusBuilder builder) {
            this.fSecurityKey = builder.fSecurityKey;
            this.fRadiusTemplateId = builder.fRadiusTemplateId;
            this.fRadiusTemplateName = builder.fRadiusTemplateName;
            this.fAuthenFail = builder.fAuthenFail;
            this.fHacaEnable = builder.fHacaEnable;
            this.fRadiusServerTypeTag = builder.fRadiusServerTypeTag;
            this.fDaa = builder.fDaa;
            this.fRealtimeAccount = builder.fRealtimeAccount;
            this.fAdvance = builder.fAdvance;
            this.fStatisticsEnable = builder.fStatisticsEnable;
            this.fRadiusAccountServer = builder.fRadiusAccountServer;
            this.fRadiusAuthServer = builder.fRadiusAuthServer;
        }

        @Override
        public Class<Radius> implementedInterface() {
            return Radius.class;
        }

        @Override
        public Password getSecurityKey() {
            return fSecurityKey;
        }

        @Override
        public String getRadiusTemplateId() {
            return fRadiusTemplateId;
        }

        @Override
        public String getRadiusTemplateName() {
            return fRadiusTemplateName;
        }

        @Override
        public Integer getAuthenFail() {
            return fAuthenFail;
        }

        @Override
        public Boolean isHacaEnable() {
            return fHacaEnable;
        }

        @Override
        public Boolean isRadiusServerTypeTag() {
            return fRadiusServerTypeTag;
        }

        @Override
        public Daa getDaa() {
            return fDaa;
        }

        @Override
        public RealtimeAccount getRealtimeAccount() {
            return fRealtimeAccount;
        }

        @Override
        public Advance getAdvance() {
            return fAdvance;
        }

        @Override
        public Boolean isStatisticsEnable() {
            return fStatisticsEnable;
        }

        @Override
        public List<RadiusAccountServer> getRadiusAccountServer() {
            return fRadiusAccountServer;
        }

        @Override
        public List<RadiusAuthServer> getRadiusAuthServer() {
            return fRadiusAuthServer;
        }

        /**
         * The generated binding compares any DataObject whose implementedInterface() is Radius,
         * field by field. This stub is equal only to another instance made by this builder, so a
         * different Radius implementation with the same values compares unequal.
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
            return new Object[] {fSecurityKey, fRadiusTemplateId, fRadiusTemplateName, fAuthenFail, fHacaEnable, fRadiusServerTypeTag, fDaa, fRealtimeAccount, fAdvance, fStatisticsEnable, fRadiusAccountServer, fRadiusAuthServer};
        }

        /**
         * The values are printed by position without field names, for example Radius[null, id1,
         * ...]. The generated toString labels each field.
         */
        @Override
        public String toString() {
            return "Radius" + java.util.Arrays.deepToString(values());
        }
    }
}
