/*
 * Holds one SSID's authentication settings as a mutable bean and converts them in both directions
 * against the generated YANG Auth data. The two-argument constructor reads an Auth record:
 * baseConvert copies the fields shared by all modes, wraps nested portal and RADIUS data in
 * PortalContent and RadiusContent, and records whether each kind of key had a non-empty value,
 * while the constructor itself decides whether the PSK key value is kept. convertToAuthBuilder
 * goes the other way: it writes the mode and MAC-auth flag, adds portal data where needed, then
 * dispatches on mode to private helpers that fill only the fields that mode uses. Those helpers
 * share smaller steps for MAC, escape-profile, portal and key handling, and the setters let
 * callers fill the bean before conversion.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.ap.apssid.submodule.escape.ApSsidEspaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfileBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authentication settings (open, OWE, PSK, PPSK, SAE, MAC, 802.1x, portal) that are converted to and from an
 * {@link AuthBuilder}.
 */
public class AuthContent {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthContent.class);

    /**
     * Compared case-insensitively with the PSK encryption type; only this value makes the WEP type
     * get copied, both when reading an Auth record and when building one.
     */
    private static final String PSK_TYPE_WEP = "wep";

    private static final String AUTH_METHOD_PAP = "pap";

    /**
     * authentication mode
     */
    private String mode;

    /**
     * whether enable transition mode for OWE
     */
    private Boolean oweTransitionMode;

    /**
     * transition open SSID for OWE
     */
    private String transitionOpenSsid;

    /**
     * transition open SSID name for OWE
     */
    private String transitionOpenSsidName;

    /**
     * enabled or disabled MAC-Auth
     */
    private Boolean enableMacAuth;

    /**
     * PSK Authentication encryption mode
     */
    private String pskEncryptType;

    /**
     * SAE Authentication encryption mode
     */
    private String saeEncryptType;

    /**
     * Combined Authentication encryption
     */
    private String pskSaeEncryptType;

    /**
     * Authentication password type
     */
    private String securityKeyType;

    /**
     * WEP encryption type
     */
    private String wepType;

    /**
     * default key index
     */
    private Short wepDefaultKey;

    /**
     * PSK Authentication security key
     */
    private String securityKey;

    /**
     * SAE Authentication security key
     */
    private String saeSecurityKey;

    /**
     * Combined Authentication security key
     */
    private String pskSaeSecurityKey;

    /**
     * 802.1x authentication encryption mode.
     */
    private String dot1xEncryptType;

    /**
     * 802.1x authentication method.
     */
    private String dot1xAuthType;

    /**
     * MAC authentication mode
     */
    private String macAuthMethod;

    /**
     * Portal Authentication
     */
    private PortalContent portal;

    /**
     * radius authentication
     */
    private RadiusContent radius;

    /**
     * whether the psk Security Key is configured
     */
    private Boolean whetherPskSecurityKeyConfigured;

    /**
     * whether the sae Security Key is configured
     */
    private Boolean whetherSaeSecurityKeyConfigured;

    /**
     * whether the combined Security Key is configured
     */
    private Boolean whetherSaePskSecurityKeyConfigured;

    /**
     * MAC Auto Binding
     */
    private Boolean macAutoBinding;

    /**
     * escape strategy
     */
    private String escapeStrategy;

    /**
     * escape profile name
     */
    private String escapeProfileName;

    /**
     * escape profile id
     */
    private String escapeProfileId;

    /**
     * Leaves every field null, so at least setMode must be called before convertToAuthBuilder,
     * which switches on the mode.
     */
    public AuthContent() {
    }

    /**
     * constructor
     *
     * @param auth auth instance
     * @param isNeedPassword need password
     */
    public AuthContent(Auth auth, boolean isNeedPassword) {
        // A null auth leaves every field null, the same as the no-argument constructor.
        if (null == auth) {
            return;
        }
        baseConvert(auth, isNeedPassword);
        // The PSK key value is kept only when the caller asks for passwords and the mode is not
        // "ppsk"; otherwise securityKey stays null and buildPskSecurityKey later writes no PSK
        // key. The SAE and combined keys are never read here, so for them only the configured
        // flags set in baseConvert survive.
        if (isNeedPassword && null != auth.getPskSecurityKey() && !"ppsk".equals(auth.getAuthMode())) {
            this.securityKey = auth.getPskSecurityKey().getValue();
        } else {
            this.securityKey = null;
        }

        this.securityKeyType = auth.getSecurityKeyType();

        // A missing flag becomes false, so getEnableMacAuth never returns null for a bean built
        // from a record.
        this.enableMacAuth = (auth.isEnableMacAuth() == null) ? Boolean.FALSE : auth.isEnableMacAuth();

        LOGGER.info("this.macAutoBinding = {}, this.escapeStrategy = {}", auth.isMacAutoBinding(),
            auth.getEscapeStrategy());
        this.macAutoBinding = auth.isMacAutoBinding();
        // An empty or missing strategy defaults to "noNew"; setEscape2AuthBuilder fetches a
        // profile only for "userDefined", so this default leads to an empty escape profile on
        // conversion.
        this.escapeStrategy = StringUtil.isStringEmpty(auth.getEscapeStrategy()) ? "noNew" : auth.getEscapeStrategy();
        // Profile id and name are taken only when the record carries an escape profile; otherwise
        // both stay null.
        this.escapeProfileId = auth.getEscapeProfile() != null ? auth.getEscapeProfile().getId() : null;
        this.escapeProfileName = auth.getEscapeProfile() != null ? auth.getEscapeProfile().getName() : null;
    }

    /**
     * Copies the fields that need no password decision; the nested portal and RADIUS objects are
     * created only when present and receive the same isNeedPassword flag.
     */
    private void baseConvert(Auth auth, boolean isNeedPassword) {
        this.dot1xEncryptType = auth.getDot1xEncryptType();
        this.mode = auth.getAuthMode();
        this.oweTransitionMode = auth.isOweTransitionMode();
        this.transitionOpenSsid = auth.getTransitionOpenSsid();
        this.transitionOpenSsidName = auth.getTransitionOpenSsidName();
        this.pskEncryptType = auth.getPskEncryptType();
        this.saeEncryptType = auth.getSaeEncryptType();
        this.pskSaeEncryptType = auth.getSaePskEncryptType();
        // wepType is copied only for a WEP PSK encryption type, compared without case, and
        // otherwise stays null.
        if (null != auth.getPskEncryptType() && PSK_TYPE_WEP.equalsIgnoreCase(auth.getPskEncryptType())) {
            this.wepType = auth.getWepType();
        }
        this.dot1xAuthType = auth.getDot1xAuthType();
        if (null != auth.getPortal()) {
            this.portal = new PortalContent(auth.getPortal(), isNeedPassword);
        }
        if (null != auth.getRadius()) {
            this.radius = new RadiusContent(auth.getRadius(), isNeedPassword);
        }

        this.macAuthMethod = auth.getMacAuthMethod();
        // Each flag is true only for a present key with a non-empty value and is computed whatever
        // isNeedPassword says, so callers can tell a key exists even when its value was not
        // copied.
        this.whetherPskSecurityKeyConfigured =
            auth.getPskSecurityKey() != null && !StringUtil.isStringEmpty(auth.getPskSecurityKey().getValue());
        this.whetherSaeSecurityKeyConfigured =
            auth.getSaeSecurityKey() != null && !StringUtil.isStringEmpty(auth.getSaeSecurityKey().getValue());
        this.whetherSaePskSecurityKeyConfigured =
            auth.getSaePskSecurityKey() != null && !StringUtil.isStringEmpty(auth.getSaePskSecurityKey().getValue());
    }

    /**
     * conversion to authBuilder
     *
     * @param tenantId tenant Id
     * @return authBuilder auth instance
     * @throws BaseException this exception
     */
    public AuthBuilder convertToAuthBuilder(String tenantId) throws BaseException {
        LOGGER.debug("start to convert authContent");
        // The mode must be non-null here, because the switch below on a null String throws
        // NullPointerException.
        AuthBuilder authBuilder = new AuthBuilder();
        authBuilder.setAuthMode(this.mode);
        // A null flag is written as false, which also lets the isEnableMacAuth() checks in the psk
        // and dot1x branches unbox safely.
        authBuilder.setEnableMacAuth(this.enableMacAuth == null ? Boolean.FALSE : this.enableMacAuth);
        // Portal data is written before the mode switch for "open" mode or whenever a portal is
        // set; the "owe" and "pskportal" branches call setAuthBuilderOfPortal again, which repeats
        // the same setters with the same values.
        if (StringUtil.equal("open", this.mode) || null != this.portal) {
            setAuthBuilderOfPortal(authBuilder, tenantId);
        }

        // Each case adds only the fields its mode uses; for example "pskmacauth" writes PSK
        // encryption type, key type and key, then RADIUS, portal and escape settings, then the MAC
        // method.
        switch (this.mode) {
            case "owe":
                setAuthBuilderOfOweMode(authBuilder, tenantId);
                break;
            case "psk":
                setAuthBuilderOfPskMode(authBuilder);
                // Plain "psk" adds MAC-auth data only when the flag is on, whereas "pskmacauth"
                // always adds it and also sets the MAC method.
                if (authBuilder.isEnableMacAuth()) {
                    setAuthBuilderOfMacMode(authBuilder, tenantId);
                }
                break;
            case "pskmacauth":
                setAuthBuilderOfPskMode(authBuilder);
                setAuthBuilderOfMacMode(authBuilder, tenantId);
                authBuilder.setMacAuthMethod(macAuthMethod);
                break;
            case "ppsk":
                setAuthBuilderOfPpskMode(authBuilder, tenantId);
                break;
            case "sae":
                setAuthBuilderOfSaeMode(authBuilder);
                break;
            case "psk-sae":
                setAuthBuilderOfSaePskMode(authBuilder);
                break;
            case "mac":
                setAuthBuilderOfMacMode(authBuilder, tenantId);
                authBuilder.setMacAuthMethod(this.macAuthMethod);
                break;
            case "dot1x":
                setAuthBuilderOfDot1xMode(authBuilder, tenantId);
                break;
            case "pskportal":
                setAuthBuilderOfPskMode(authBuilder);
                setAuthBuilderOfPortal(authBuilder, tenantId);
                break;
            // Also reached by "open", whose portal data was already written above, so such modes
            // get only mode, MAC flag and any portal data.
            default:
                LOGGER.info("no this mode: {}", mode);
                break;
        }

        return authBuilder;
    }

    /**
     * OWE writes its transition settings as they are, nulls included, and then any portal data.
     */
    private void setAuthBuilderOfOweMode(AuthBuilder authBuilder, String tenantId) throws BaseException {
        LOGGER.debug("start to set AuthBuilder for Owe");
        authBuilder.setOweTransitionMode(this.oweTransitionMode);
        authBuilder.setTransitionOpenSsid(this.transitionOpenSsid);
        authBuilder.setTransitionOpenSsidName(this.transitionOpenSsidName);
        setAuthBuilderOfPortal(authBuilder, tenantId);
    }

    /**
     * Writes the 802.1x fields, RADIUS and escape settings; when MAC auth is enabled,
     * setAuthBuilderOfMacMode writes RADIUS and escape again with the same values and adds portal
     * data.
     */
    private void setAuthBuilderOfDot1xMode(AuthBuilder authBuilder, String tenantId) throws BaseException {
        authBuilder.setDot1xEncryptType(this.dot1xEncryptType);
        authBuilder.setDot1xAuthType(this.dot1xAuthType);
        authBuilder.setSecurityKeyType(this.securityKeyType);
        if (null != this.radius) {
            authBuilder.setRadius(this.radius.convertToRadiusBuilder().build());
        }
        setEscape2AuthBuilder(authBuilder, tenantId);
        if (authBuilder.isEnableMacAuth()) {
            setAuthBuilderOfMacMode(authBuilder, tenantId);
        }
    }

    /**
     * Shared by "mac", "pskmacauth" and the MAC-enabled "psk" and "dot1x" paths: RADIUS and portal
     * are written only when present, escape settings always.
     */
    private void setAuthBuilderOfMacMode(AuthBuilder authBuilder, String tenantId) throws BaseException {
        if (null != this.radius) {
            authBuilder.setRadius(this.radius.convertToRadiusBuilder().build());
        }
        if (null != this.portal) {
            authBuilder.setPortal(this.portal.convertToPortalBuilder(tenantId).build());
        }
        setEscape2AuthBuilder(authBuilder, tenantId);
    }

    /**
     * PPSK writes encryption type, key type, MAC binding and escape settings; buildPskSecurityKey
     * then sets the PSK key to null because the mode is "ppsk".
     */
    private void setAuthBuilderOfPpskMode(AuthBuilder authBuilder, String tenantId) throws BaseException {
        authBuilder.setPskEncryptType(this.pskEncryptType);
        authBuilder.setSecurityKeyType(this.securityKeyType);
        LOGGER.info("ppsk  convertToAuthBuilder {},{}", this.macAutoBinding, this.escapeStrategy);
        authBuilder.setMacAutoBinding(this.macAutoBinding);
        setEscape2AuthBuilder(authBuilder, tenantId);
        buildPskSecurityKey(authBuilder);
    }

    /**
     * The SAE key comes from saeSecurityKey, which only setSaeSecurityKey fills, since the Auth
     * constructor does not read it.
     */
    private void setAuthBuilderOfSaeMode(AuthBuilder authBuilder) {
        authBuilder.setSaeEncryptType(this.saeEncryptType);
        authBuilder.setSecurityKeyType(this.securityKeyType);
        buildSaeSecurityKey(authBuilder);
    }

    /**
     * The combined key comes from pskSaeSecurityKey, which, like the SAE key, is filled only
     * through its setter.
     */
    private void setAuthBuilderOfSaePskMode(AuthBuilder authBuilder) {
        authBuilder.setSaePskEncryptType(this.pskSaeEncryptType);
        authBuilder.setSecurityKeyType(this.securityKeyType);
        buildSaePskSecurityKey(authBuilder);
    }

    /**
     * Always writes the strategy; "userDefined" with a non-empty profile id fetches that tenant's
     * profile through ApSsidEspaceUtil, which can throw BaseException, and every other case, such
     * as "noNew", writes an EscapeProfile built with no fields set.
     */
    private void setEscape2AuthBuilder(AuthBuilder authBuilder, String tenantId) throws BaseException {
        authBuilder.setEscapeStrategy(this.escapeStrategy);
        if ("userDefined".equals(this.escapeStrategy) && StringUtil.isNotEmpty(this.escapeProfileId)) {
            authBuilder.setEscapeProfile(ApSsidEspaceUtil.getEscapeProfileById(this.escapeProfileId, tenantId));
        } else {
            authBuilder.setEscapeProfile(new EscapeProfileBuilder().build());
        }
    }

    private void setAuthBuilderOfPskMode(AuthBuilder authBuilder) {
        authBuilder.setPskEncryptType(this.pskEncryptType);
        authBuilder.setSecurityKeyType(this.securityKeyType);
        buildPskSecurityKey(authBuilder);
    }

    /**
     * Does nothing without a portal; otherwise it writes the portal, maps its ACL operation
     * strings to OperationBase values, and adds RADIUS with a Merge operation when the portal
     * enables RADIUS and a RadiusContent exists.
     */
    private void setAuthBuilderOfPortal(AuthBuilder authBuilder, String tenantId) throws BaseException {
        if (null == this.portal) {
            return;
        }
        authBuilder.setPortal(this.portal.convertToPortalBuilder(tenantId).build());
        LOGGER.info("portal getUserAclOperation is {}, getUserAclRelOperation is {}",
            CommonEncodeForLog.commonEncodeForLog(this.portal.getUserAclOperation()),
            CommonEncodeForLog.commonEncodeForLog(this.portal.getUserAclRelOperation()));
        // The domain operation is written only for a non-empty string that maps to a value, while
        // the relation operation below is always written, so an unknown or null value there writes
        // null; for example "replace" gives Replace and "delete" gives null.
        if (null != this.portal.getUserAclOperation() && !this.portal.getUserAclOperation().isEmpty()) {
            OperationBase operationBase = judgePassthroughOperation(this.portal.getUserAclOperation());
            if (operationBase != null) {
                authBuilder.setPassthroughDomainOperation(operationBase);
            }
        }
        authBuilder.setPassthroughRelOperation(judgePassthroughOperation(this.portal.getUserAclRelOperation()));
        Boolean radiusEnable = this.portal.getRadiusEnable();
        // A null radiusEnable counts as off, so no RADIUS data is added in that case.
        if (null != radiusEnable
            && radiusEnable
            && null != this.radius) {
            authBuilder.setRadius(this.radius.convertToRadiusBuilder().build());
            authBuilder.setRadiusOperation(OperationBase.Merge);
        }
    }

    /**
     * build PSK Security Key
     *
     * @param authBuilder authBuilder
     */
    private void buildPskSecurityKey(AuthBuilder authBuilder) {
        LOGGER.debug("start to build pskSecurityKey");
        // equalsIgnoreCase returns false for a null encryption type, so the WEP type is written
        // only when the type really is WEP.
        if (PSK_TYPE_WEP.equalsIgnoreCase(pskEncryptType)) {
            authBuilder.setWepType(wepType);
        }
        // when client uses ppsk mode, can not set securityKey
        if (this.securityKey != null && !"ppsk".equals(this.mode)) {
            authBuilder.setPskSecurityKey(Password.getDefaultInstance(this.securityKey));
        } else {
            // An explicit null leaves the builder without a PSK key, which also covers the case
            // where the constructor did not copy the key.
            authBuilder.setPskSecurityKey(null);
        }
    }

    /**
     * build SAE Security Key
     *
     * @param authBuilder authBuilder
     */
    private void buildSaeSecurityKey(AuthBuilder authBuilder) {
        LOGGER.debug("start to build saeSecurityKey");
        // A null key is written as null instead of being wrapped in a Password.
        if (this.saeSecurityKey == null) {
            authBuilder.setSaeSecurityKey(null);
        } else {
            authBuilder.setSaeSecurityKey(Password.getDefaultInstance(this.saeSecurityKey));
        }
    }

    /**
     * build combined SAE/PSK Security Key
     *
     * @param authBuilder authBuilder
     */
    private void buildSaePskSecurityKey(AuthBuilder authBuilder) {
        LOGGER.debug("start to build saePskSecurityKey");
        if (this.pskSaeSecurityKey == null) {
            authBuilder.setSaePskSecurityKey(null);
        } else {
            authBuilder.setSaePskSecurityKey(Password.getDefaultInstance(this.pskSaeSecurityKey));
        }
    }

    /**
     * Maps the lowercase strings "remove", "replace" and "merge" to their OperationBase values;
     * matching is case-sensitive, and any other value, including null, yields null.
     */
    private OperationBase judgePassthroughOperation(String userAclOperation) {
        if ("remove".equals(userAclOperation)) {
            return OperationBase.Remove;
        } else if ("replace".equals(userAclOperation)) {
            return OperationBase.Replace;
        } else if ("merge".equals(userAclOperation)) {
            return OperationBase.Merge;
        }

        return null;
    }

    /**
     * None of the setters checks its value, so a bean filled this way reaches convertToAuthBuilder
     * exactly as given.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOweTransitionMode(Boolean oweTransitionMode) {
        this.oweTransitionMode = oweTransitionMode;
    }

    public void setTransitionOpenSsid(String transitionOpenSsid) {
        this.transitionOpenSsid = transitionOpenSsid;
    }

    public void setTransitionOpenSsidName(String transitionOpenSsidName) {
        this.transitionOpenSsidName = transitionOpenSsidName;
    }

    public void setEnableMacAuth(Boolean enableMacAuth) {
        this.enableMacAuth = enableMacAuth;
    }

    public void setPskEncryptType(String pskEncryptType) {
        this.pskEncryptType = pskEncryptType;
    }

    public void setSaeEncryptType(String saeEncryptType) {
        this.saeEncryptType = saeEncryptType;
    }

    public void setPskSaeEncryptType(String pskSaeEncryptType) {
        this.pskSaeEncryptType = pskSaeEncryptType;
    }

    public void setSecurityKeyType(String securityKeyType) {
        this.securityKeyType = securityKeyType;
    }

    public void setWepType(String wepType) {
        this.wepType = wepType;
    }

    public void setWepDefaultKey(Short wepDefaultKey) {
        this.wepDefaultKey = wepDefaultKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSaeSecurityKey(String saeSecurityKey) {
        this.saeSecurityKey = saeSecurityKey;
    }

    public void setPskSaeSecurityKey(String pskSaeSecurityKey) {
        this.pskSaeSecurityKey = pskSaeSecurityKey;
    }

    public void setDot1xEncryptType(String dot1xEncryptType) {
        this.dot1xEncryptType = dot1xEncryptType;
    }

    public void setDot1xAuthType(String dot1xAuthType) {
        this.dot1xAuthType = dot1xAuthType;
    }

    public void setMacAuthMethod(String macAuthMethod) {
        this.macAuthMethod = macAuthMethod;
    }

    public void setPortal(PortalContent portal) {
        this.portal = portal;
    }

    public void setRadius(RadiusContent radius) {
        this.radius = radius;
    }

    public void setWhetherPskSecurityKeyConfigured(Boolean whetherPskSecurityKeyConfigured) {
        this.whetherPskSecurityKeyConfigured = whetherPskSecurityKeyConfigured;
    }

    public void setWhetherSaeSecurityKeyConfigured(Boolean whetherSaeSecurityKeyConfigured) {
        this.whetherSaeSecurityKeyConfigured = whetherSaeSecurityKeyConfigured;
    }

    public void setWhetherSaePskSecurityKeyConfigured(Boolean whetherSaePskSecurityKeyConfigured) {
        this.whetherSaePskSecurityKeyConfigured = whetherSaePskSecurityKeyConfigured;
    }

    public void setMacAutoBinding(Boolean macAutoBinding) {
        this.macAutoBinding = macAutoBinding;
    }

    public void setEscapeStrategy(String escapeStrategy) {
        this.escapeStrategy = escapeStrategy;
    }

    public void setEscapeProfileName(String escapeProfileName) {
        this.escapeProfileName = escapeProfileName;
    }

    public void setEscapeProfileId(String escapeProfileId) {
        this.escapeProfileId = escapeProfileId;
    }

    /**
     * Getter method
     *
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * Getter method
     *
     * @return the oweTransitionMode
     */
    public Boolean getOweTransitionMode() {
        return oweTransitionMode;
    }

    /**
     * Getter method
     *
     * @return the transitionOpenSsid
     */
    public String getTransitionOpenSsid() {
        return transitionOpenSsid;
    }

    /**
     * Getter method
     *
     * @return the transitionOpenSsidName
     */
    public String getTransitionOpenSsidName() {
        return transitionOpenSsidName;
    }

    /**
     * Getter method
     *
     * @return the enableMacAuth
     */
    public Boolean getEnableMacAuth() {
        return enableMacAuth;
    }

    /**
     * Getter method
     *
     * @return the pskEncryptType
     */
    public String getPskEncryptType() {
        return pskEncryptType;
    }

    /**
     * Getter method
     *
     * @return the saeEncryptType
     */
    public String getSaeEncryptType() {
        return saeEncryptType;
    }

    /**
     * Getter method
     *
     * @return the pskSaeEncryptType
     */
    public String getPskSaeEncryptType() {
        return pskSaeEncryptType;
    }

    /**
     * Getter method
     *
     * @return the securityKeyType
     */
    public String getSecurityKeyType() {
        return securityKeyType;
    }

    /**
     * Getter method
     *
     * @return the wepType
     */
    public String getWepType() {
        return wepType;
    }

    /**
     * Getter method
     *
     * @return the wepDefaultKey
     */
    public Short getWepDefaultKey() {
        return wepDefaultKey;
    }

    /**
     * Getter method
     *
     * @return the securityKey
     */
    public String getSecurityKey() {
        return securityKey;
    }

    /**
     * Getter method
     *
     * @return the saeSecurityKey
     */
    public String getSaeSecurityKey() {
        return saeSecurityKey;
    }

    /**
     * Getter method
     *
     * @return the pskSaeSecurityKey
     */
    public String getPskSaeSecurityKey() {
        return pskSaeSecurityKey;
    }

    /**
     * Getter method
     *
     * @return the dot1xEncryptType
     */
    public String getDot1xEncryptType() {
        return dot1xEncryptType;
    }

    /**
     * Getter method
     *
     * @return the dot1xAuthType
     */
    public String getDot1xAuthType() {
        return dot1xAuthType;
    }

    /**
     * Getter method
     *
     * @return the macAuthMethod
     */
    public String getMacAuthMethod() {
        return macAuthMethod;
    }

    /**
     * Getter method
     *
     * @return the portal
     */
    public PortalContent getPortal() {
        return portal;
    }

    /**
     * Getter method
     *
     * @return the radius
     */
    public RadiusContent getRadius() {
        return radius;
    }

    /**
     * Getter method
     *
     * @return the whetherPskSecurityKeyConfigured
     */
    public Boolean getWhetherPskSecurityKeyConfigured() {
        return whetherPskSecurityKeyConfigured;
    }

    /**
     * Getter method
     *
     * @return the whetherSaeSecurityKeyConfigured
     */
    public Boolean getWhetherSaeSecurityKeyConfigured() {
        return whetherSaeSecurityKeyConfigured;
    }

    /**
     * Getter method
     *
     * @return the whetherSaePskSecurityKeyConfigured
     */
    public Boolean getWhetherSaePskSecurityKeyConfigured() {
        return whetherSaePskSecurityKeyConfigured;
    }

    /**
     * Getter method
     *
     * @return macAutoBinding mac auto binding
     */
    public Boolean getMacAutoBinding() {
        return macAutoBinding;
    }

    /**
     * Getter method
     *
     * @return escapeStrategy escape strategy
     */
    public String getEscapeStrategy() {
        return escapeStrategy;
    }

    /**
     * Getter method
     *
     * @return escapeProfileName escape profile name
     */
    public String getEscapeProfileName() {
        return escapeProfileName;
    }

    /**
     * Getter method
     *
     * @return escapeProfileId escape profile id
     */
    public String getEscapeProfileId() {
        return escapeProfileId;
    }

    @Override
    public String toString() {
        // Lists every field except the three key strings and wepDefaultKey; portal and radius are
        // printed through their own toString.
        return ("AuthContent(mode=" + this.getMode() + ", oweTransitionMode=" + this.getOweTransitionMode()
            + ", transitionOpenSsid=" + this.getTransitionOpenSsid()
            + ", transitionOpenSsidName=" + this.getTransitionOpenSsidName()
            + ", enableMacAuth=" + this.getEnableMacAuth() + ", pskEncryptType=" + this.getPskEncryptType()
            + ", saeEncryptType=" + this.getSaeEncryptType() + ", pskSaeEncryptType=" + this.getPskSaeEncryptType()
            + ", securityKeyType=" + this.getSecurityKeyType() + ", wepType=" + this.getWepType()
            + ", dot1xEncryptType=" + this.getDot1xEncryptType() + ", dot1xAuthType=" + this.getDot1xAuthType()
            + ", macAuthMethod=" + this.getMacAuthMethod() + ", portal=" + this.getPortal()
            + ", radius=" + this.getRadius() + ", whetherPskSecurityKeyConfigured="
            + this.getWhetherPskSecurityKeyConfigured() + ", whetherSaeSecurityKeyConfigured="
            + this.getWhetherSaeSecurityKeyConfigured() + ", whetherSaePskSecurityKeyConfigured="
            + this.getWhetherSaePskSecurityKeyConfigured() + ", macAutoBinding=" + this.getMacAutoBinding()
            + ", escapeStrategy=" + this.getEscapeStrategy() + ", escapeProfileName=" + this.getEscapeProfileName()
            + ", escapeProfileId=" + this.getEscapeProfileId() + ")");
    }
}
