// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class RadiusBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance fAdvance;
    private Integer fAuthenFail;
    private Object fDaa;
    private Boolean fHacaEnable;
    private Boolean fIconnectAccessEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer> fRadiusAccountServer;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer> fRadiusAuthServer;
    private Boolean fRadiusServerTypeTag;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccount fRealtimeAccount;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fSecurityKey;
    private String fServerSelectionAlgorithm;
    private String fServerSelectionStrategy;
    private Boolean fStatisticsEnable;

    public RadiusBuilder() {
    }

    public RadiusBuilder(Radius base) {
        BindingProxy.copyFields(base, this);
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance getAdvance() {
        return fAdvance;
    }

    public RadiusBuilder setAdvance(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance value) {
        this.fAdvance = value;
        return this;
    }

    public Integer getAuthenFail() {
        return fAuthenFail;
    }

    public RadiusBuilder setAuthenFail(Integer value) {
        this.fAuthenFail = value;
        return this;
    }

    /**
     * This returns Object, where the generated builder returns Daa, so callers of this stub must
     * cast the value themselves.
     */
    public Object getDaa() {
        return fDaa;
    }

    /**
     * This setter takes any Object, whereas the generated RadiusBuilder takes the Daa type here,
     * so in this stub the compiler does not reject a value of the wrong type; it only fails when a
     * caller reads it back through Radius.getDaa and casts it.
     */
    public RadiusBuilder setDaa(Object value) {
        this.fDaa = value;
        return this;
    }

    public Boolean isHacaEnable() {
        return fHacaEnable;
    }

    public RadiusBuilder setHacaEnable(Boolean value) {
        this.fHacaEnable = value;
        return this;
    }

    public Boolean isIconnectAccessEnable() {
        return fIconnectAccessEnable;
    }

    public RadiusBuilder setIconnectAccessEnable(Boolean value) {
        this.fIconnectAccessEnable = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer> getRadiusAccountServer() {
        return fRadiusAccountServer;
    }

    public RadiusBuilder setRadiusAccountServer(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer> value) {
        this.fRadiusAccountServer = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer> getRadiusAuthServer() {
        return fRadiusAuthServer;
    }

    public RadiusBuilder setRadiusAuthServer(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer> value) {
        this.fRadiusAuthServer = value;
        return this;
    }

    public Boolean isRadiusServerTypeTag() {
        return fRadiusServerTypeTag;
    }

    public RadiusBuilder setRadiusServerTypeTag(Boolean value) {
        this.fRadiusServerTypeTag = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccount getRealtimeAccount() {
        return fRealtimeAccount;
    }

    public RadiusBuilder setRealtimeAccount(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccount value) {
        this.fRealtimeAccount = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSecurityKey() {
        return fSecurityKey;
    }

    public RadiusBuilder setSecurityKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fSecurityKey = value;
        return this;
    }

    public String getServerSelectionAlgorithm() {
        return fServerSelectionAlgorithm;
    }

    public RadiusBuilder setServerSelectionAlgorithm(String value) {
        this.fServerSelectionAlgorithm = value;
        return this;
    }

    public String getServerSelectionStrategy() {
        return fServerSelectionStrategy;
    }

    public RadiusBuilder setServerSelectionStrategy(String value) {
        this.fServerSelectionStrategy = value;
        return this;
    }

    public Boolean isStatisticsEnable() {
        return fStatisticsEnable;
    }

    public RadiusBuilder setStatisticsEnable(Boolean value) {
        this.fStatisticsEnable = value;
        return this;
    }

    public Radius build() {
        Map<String, Object> values = new HashMap<>();
        values.put("advance", fAdvance);
        values.put("authenFail", fAuthenFail);
        values.put("daa", fDaa);
        values.put("hacaEnable", fHacaEnable);
        values.put("iconnectAccessEnable", fIconnectAccessEnable);
        values.put("radiusAccountServer", fRadiusAccountServer);
        values.put("radiusAuthServer", fRadiusAuthServer);
        values.put("radiusServerTypeTag", fRadiusServerTypeTag);
        values.put("realtimeAccount", fRealtimeAccount);
        values.put("securityKey", fSecurityKey);
        values.put("serverSelectionAlgorithm", fServerSelectionAlgorithm);
        values.put("serverSelectionStrategy", fServerSelectionStrategy);
        values.put("statisticsEnable", fStatisticsEnable);
        return BindingProxy.of(Radius.class, values);
    }
}
