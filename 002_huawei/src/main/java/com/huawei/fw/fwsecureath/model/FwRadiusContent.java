/*
 * Copies a generated RADIUS template into an editable object and rebuilds a RadiusBuilder from it.
 * The constructor reads the template fields, defaults missing counters and flags, and wraps
 * authentication and accounting servers in RadiusServerContent. It delegates the DAA, real-time
 * accounting and advance parts to DaaStrategy, RealTime and RadiusAdvance, and
 * convertToRadiusBuilder walks the same parts back through their own builder methods. The security
 * key text is not carried over: the constructor records only whether one was set and leaves
 * securityKey null, so a key reaches the builder only if setSecurityKey is called in between.
 */
package com.huawei.fw.fwsecureath.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.Radius;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.RadiusBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAccountServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * FwRadiusContent
 */
public class FwRadiusContent {
    /**
     * radiusTemplateId
     */
    private String radiusTemplateId;
    /**
     * radiusTemplateName
     */
    private String radiusTemplateName;
    /**
     * radiusAuthServers
     */
    private List<RadiusServerContent> radiusAuthServers;

    /**
     * radiusAccountServers
     */
    private List<RadiusServerContent> radiusAccountServers;

    /**
     * securityKey
     */
    private String securityKey;

    /**
     * staticEnable
     */
    private Boolean staticEnable;

    /**
     * authenFail
     */
    private Integer authenFail;
    /**
     * realTime
     */
    private RealTime realTime;

    /**
     * advance
     */
    private RadiusAdvance advance;

    /**
     * radiusServerTypeTag
     */
    private boolean radiusServerTypeTag;

    /**
     * hacaEnable
     */
    private boolean hacaEnable;

    /**
     * trafficStatisticsEnable
     */
    private String trafficStatisticsEnable;

    /**
     * natSupportEnable
     */
    private String natSupportEnable;

    /**
     * daaStrategy
     */
    private DaaStrategy daaStrategy;

    /**
     * whetherRadiusSecurityKeyConfigured
     */
    private Boolean whetherRadiusSecurityKeyConfigured;

    /**
     * trafficStaticEnable
     */
    private String trafficStaticEnable;

    /**
     * FwRadiusContent
     *
     * @param radius radius
     */
    public FwRadiusContent(Radius radius) {
        // With a null source every reference field stays null and the two flags false, and
        // convertToRadiusBuilder then still emits empty server lists.
        if (null == radius) {
            return;
        }

        radiusTemplateId = radius.getRadiusTemplateId();
        radiusTemplateName = radius.getRadiusTemplateName();

        // Defaults keep a missing value from being null: authenFail becomes 0, and the two flags
        // fall back to false, which also avoids the NullPointerException that unboxing a null
        // Boolean into a boolean field would throw.
        authenFail = Optional.ofNullable(radius.getAuthenFail()).orElse(0);
        hacaEnable = Optional.ofNullable(radius.isHacaEnable()).orElse(false);
        radiusServerTypeTag = Optional.ofNullable(radius.isRadiusServerTypeTag()).orElse(false);

        // daaStrategy stays null when the source has no DAA part, and convertToRadiusBuilder then
        // leaves the DAA unset.
        if (null != radius.getDaa()) {
            daaStrategy = new DaaStrategy(radius.getDaa());
        }

        // Both helpers return a new list, empty when the source has none, so these fields are
        // non-null after construction from a non-null source.
        radiusAccountServers = convertToRadiusAccoutServers(radius);
        radiusAuthServers = convertToRadiusAuthServers(radius);

        // The flag is true only for a non-null key whose value is non-empty; a key object holding
        // an empty string counts as not configured.
        whetherRadiusSecurityKeyConfigured = false;
        if (radius.getSecurityKey() != null && !StringUtil.isStringEmpty(radius.getSecurityKey().getValue())) {
            whetherRadiusSecurityKeyConfigured = true;
        }
        // Cleared after the flag is computed, so getSecurityKey returns null and
        // convertToRadiusBuilder sets a null key until setSecurityKey supplies one.
        securityKey = null;
        // Real-time accounting and advance settings are copied only when present; otherwise they
        // stay null and convertToRadiusBuilder skips them.
        if (radius.getRealtimeAccount() != null) {
            realTime = new RealTime(radius.getRealtimeAccount());
        }
        if (radius.getAdvance() != null) {
            advance = new RadiusAdvance(radius.getAdvance());
        }
    }

    /**
     * convertToRadiusBuilder
     *
     * @return RadiusBuilder
     */
    public RadiusBuilder convertToRadiusBuilder() {
        // Each set call targets a different field, so their order does not matter; only the DAA,
        // real-time and advance parts are conditional.
        RadiusBuilder radiusBuilder = new RadiusBuilder();
        radiusBuilder.setRadiusTemplateId(radiusTemplateId);
        radiusBuilder.setRadiusTemplateName(radiusTemplateName);
        if (null != daaStrategy) {
            radiusBuilder.setDaa(daaStrategy.convertToDaaBuilder().build());
        }
        // staticEnable is not filled by the constructor, so it is written as null unless
        // setStaticEnable was called.
        radiusBuilder.setStatisticsEnable(staticEnable);

        radiusBuilder.setAuthenFail(authenFail);
        radiusBuilder.setRadiusServerTypeTag(radiusServerTypeTag);
        radiusBuilder.setHacaEnable(hacaEnable);
        // A null key is written explicitly as null; otherwise the text is wrapped with
        // Password.getDefaultInstance.
        if (securityKey == null) {
            radiusBuilder.setSecurityKey(null);
        } else {
            radiusBuilder.setSecurityKey(Password.getDefaultInstance(securityKey));
        }

        // Server lists are always set, empty when there are no servers, and each entry goes
        // through the account or authentication builder of RadiusServerContent in list order.
        List<RadiusAccountServer> accountServerList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusAccountServers)) {
            for (RadiusServerContent accountServer : radiusAccountServers) {
                accountServerList.add(accountServer.convertToRadiusAccountServerBuilder().build());
            }
        }
        radiusBuilder.setRadiusAccountServer(accountServerList);

        List<RadiusAuthServer> authServerList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusAuthServers)) {
            for (RadiusServerContent authServer : radiusAuthServers) {
                authServerList.add(authServer.convertToRadiusAuthServerBuilder().build());
            }
        }
        radiusBuilder.setRadiusAuthServer(authServerList);

        if (realTime != null) {
            radiusBuilder.setRealtimeAccount(realTime.convertToRealTimeBuilder().build());
        }
        if (advance != null) {
            radiusBuilder.setAdvance(advance.convertToRadiusAdvanceBuilder().build());
        }

        return radiusBuilder;
    }

    /**
     * Wraps each authentication server in a RadiusServerContent in source order; a null or empty
     * source list gives an empty result, never null.
     */
    private List<RadiusServerContent> convertToRadiusAuthServers(Radius tempRadius) {
        List<RadiusServerContent> radiusAuthServersList = new ArrayList<>();
        List<RadiusAuthServer> authServerList = tempRadius.getRadiusAuthServer();
        if (!CollectionUtil.isCollectionEmpty(authServerList)) {
            RadiusServerContent radiusAuthServerContent = null;
            for (RadiusAuthServer authServer : authServerList) {
                radiusAuthServerContent = new RadiusServerContent(authServer);
                radiusAuthServersList.add(radiusAuthServerContent);
            }
        }
        return radiusAuthServersList;
    }

    /**
     * Same as the authentication helper, but picks the RadiusServerContent constructor that takes
     * a RadiusAccountServer.
     */
    private List<RadiusServerContent> convertToRadiusAccoutServers(Radius tempRadius) {
        List<RadiusServerContent> radiusAccountServersList = new ArrayList<>();
        List<RadiusAccountServer> accountServerList = tempRadius.getRadiusAccountServer();
        if (!CollectionUtil.isCollectionEmpty(accountServerList)) {
            RadiusServerContent radiusAccountServerContent = null;
            for (RadiusAccountServer accountServer : accountServerList) {
                radiusAccountServerContent = new RadiusServerContent(accountServer);
                radiusAccountServersList.add(radiusAccountServerContent);
            }
        }
        return radiusAccountServersList;
    }

    public String getRadiusTemplateId() {
        return radiusTemplateId;
    }

    public String getRadiusTemplateName() {
        return radiusTemplateName;
    }

    /**
     * Returns the field itself, so a caller that edits the list changes what the next
     * convertToRadiusBuilder emits.
     */
    public List<RadiusServerContent> getRadiusAuthServers() {
        return radiusAuthServers;
    }

    public List<RadiusServerContent> getRadiusAccountServers() {
        return radiusAccountServers;
    }

    /**
     * Null after construction; only setSecurityKey gives it a value.
     */
    public String getSecurityKey() {
        return securityKey;
    }

    public Boolean getStaticEnable() {
        return staticEnable;
    }

    public Integer getAuthenFail() {
        return authenFail;
    }

    public RealTime getRealTime() {
        return realTime;
    }

    public RadiusAdvance getAdvance() {
        return advance;
    }

    public boolean isRadiusServerTypeTag() {
        return radiusServerTypeTag;
    }

    public boolean isHacaEnable() {
        return hacaEnable;
    }

    /**
     * trafficStatisticsEnable, natSupportEnable and trafficStaticEnable are neither read by the
     * constructor nor written by convertToRadiusBuilder; they are reached only through these
     * accessors.
     */
    public String getTrafficStatisticsEnable() {
        return trafficStatisticsEnable;
    }

    public String getNatSupportEnable() {
        return natSupportEnable;
    }

    public DaaStrategy getDaaStrategy() {
        return daaStrategy;
    }

    /**
     * Reflects the source key at construction time and is not updated by setSecurityKey.
     */
    public Boolean getWhetherRadiusSecurityKeyConfigured() {
        return whetherRadiusSecurityKeyConfigured;
    }

    public String getTrafficStaticEnable() {
        return trafficStaticEnable;
    }

    public void setRadiusTemplateId(String radiusTemplateId) {
        this.radiusTemplateId = radiusTemplateId;
    }

    public void setRadiusTemplateName(String radiusTemplateName) {
        this.radiusTemplateName = radiusTemplateName;
    }

    public void setRadiusAuthServers(List<RadiusServerContent> radiusAuthServers) {
        this.radiusAuthServers = radiusAuthServers;
    }

    public void setRadiusAccountServers(List<RadiusServerContent> radiusAccountServers) {
        this.radiusAccountServers = radiusAccountServers;
    }

    /**
     * A value set here is wrapped as a Password by the next convertToRadiusBuilder; the configured
     * flag is left as it was.
     */
    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setStaticEnable(Boolean staticEnable) {
        this.staticEnable = staticEnable;
    }

    public void setAuthenFail(Integer authenFail) {
        this.authenFail = authenFail;
    }

    public void setRealTime(RealTime realTime) {
        this.realTime = realTime;
    }

    public void setAdvance(RadiusAdvance advance) {
        this.advance = advance;
    }

    public void setRadiusServerTypeTag(boolean radiusServerTypeTag) {
        this.radiusServerTypeTag = radiusServerTypeTag;
    }

    public void setHacaEnable(boolean hacaEnable) {
        this.hacaEnable = hacaEnable;
    }

    public void setTrafficStatisticsEnable(String trafficStatisticsEnable) {
        this.trafficStatisticsEnable = trafficStatisticsEnable;
    }

    public void setNatSupportEnable(String natSupportEnable) {
        this.natSupportEnable = natSupportEnable;
    }

    public void setDaaStrategy(DaaStrategy daaStrategy) {
        this.daaStrategy = daaStrategy;
    }

    public void setWhetherRadiusSecurityKeyConfigured(Boolean whetherRadiusSecurityKeyConfigured) {
        this.whetherRadiusSecurityKeyConfigured = whetherRadiusSecurityKeyConfigured;
    }

    public void setTrafficStaticEnable(String trafficStaticEnable) {
        this.trafficStaticEnable = trafficStaticEnable;
    }
}
