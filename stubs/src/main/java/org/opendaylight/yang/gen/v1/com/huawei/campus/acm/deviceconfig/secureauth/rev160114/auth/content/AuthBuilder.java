// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, which copies its fields into an immutable Impl class, this stub's
 * build hands a map of property names to values to BindingProxy. The copy constructor also goes
 * through BindingProxy instead of calling each getter.
 */
public class AuthBuilder {
    private String fAuthMode;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fAuthOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.Authorization fAuthorization;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fAuthorizationOperation;
    private String fDeletePortalType;
    private String fDot1xAuthType;
    private String fDot1xEncryptType;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fDot1xOperation;
    private Boolean fEnableMacAuth;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile fEscapeProfile;
    private String fEscapeStrategy;
    private String fMacAuthMethod;
    private Boolean fMacAutoBinding;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fMacOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOpenPskOperation;
    private Boolean fOweTransitionMode;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPassthroughDomainOperation;
    private Object fPassthroughRelOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal fPortal;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPortalOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPortalServerOperation;
    private String fPskEncryptType;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fPskSecurityKey;
    private String fPushProtocol;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius fRadius;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fRadiusOperation;
    private String fSaeEncryptType;
    private String fSaePskEncryptType;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fSaePskSecurityKey;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fSaeSecurityKey;
    private String fSecurityKeyType;
    private String fTransitionOpenSsid;
    private String fTransitionOpenSsidName;
    private String fWepType;

    public AuthBuilder() {
    }

    public AuthBuilder(Auth base) {
        BindingProxy.copyFields(base, this);
    }

    public String getAuthMode() {
        return fAuthMode;
    }

    public AuthBuilder setAuthMode(String value) {
        this.fAuthMode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getAuthOperation() {
        return fAuthOperation;
    }

    public AuthBuilder setAuthOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fAuthOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.Authorization getAuthorization() {
        return fAuthorization;
    }

    public AuthBuilder setAuthorization(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.Authorization value) {
        this.fAuthorization = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getAuthorizationOperation() {
        return fAuthorizationOperation;
    }

    public AuthBuilder setAuthorizationOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fAuthorizationOperation = value;
        return this;
    }

    public String getDeletePortalType() {
        return fDeletePortalType;
    }

    public AuthBuilder setDeletePortalType(String value) {
        this.fDeletePortalType = value;
        return this;
    }

    public String getDot1xAuthType() {
        return fDot1xAuthType;
    }

    public AuthBuilder setDot1xAuthType(String value) {
        this.fDot1xAuthType = value;
        return this;
    }

    public String getDot1xEncryptType() {
        return fDot1xEncryptType;
    }

    public AuthBuilder setDot1xEncryptType(String value) {
        this.fDot1xEncryptType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getDot1xOperation() {
        return fDot1xOperation;
    }

    public AuthBuilder setDot1xOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fDot1xOperation = value;
        return this;
    }

    public Boolean isEnableMacAuth() {
        return fEnableMacAuth;
    }

    public AuthBuilder setEnableMacAuth(Boolean value) {
        this.fEnableMacAuth = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile getEscapeProfile() {
        return fEscapeProfile;
    }

    public AuthBuilder setEscapeProfile(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile value) {
        this.fEscapeProfile = value;
        return this;
    }

    public String getEscapeStrategy() {
        return fEscapeStrategy;
    }

    public AuthBuilder setEscapeStrategy(String value) {
        this.fEscapeStrategy = value;
        return this;
    }

    public String getMacAuthMethod() {
        return fMacAuthMethod;
    }

    public AuthBuilder setMacAuthMethod(String value) {
        this.fMacAuthMethod = value;
        return this;
    }

    public Boolean isMacAutoBinding() {
        return fMacAutoBinding;
    }

    public AuthBuilder setMacAutoBinding(Boolean value) {
        this.fMacAutoBinding = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getMacOperation() {
        return fMacOperation;
    }

    public AuthBuilder setMacOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fMacOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOpenPskOperation() {
        return fOpenPskOperation;
    }

    public AuthBuilder setOpenPskOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOpenPskOperation = value;
        return this;
    }

    public Boolean isOweTransitionMode() {
        return fOweTransitionMode;
    }

    public AuthBuilder setOweTransitionMode(Boolean value) {
        this.fOweTransitionMode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughDomainOperation() {
        return fPassthroughDomainOperation;
    }

    public AuthBuilder setPassthroughDomainOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fPassthroughDomainOperation = value;
        return this;
    }

    public Object getPassthroughRelOperation() {
        return fPassthroughRelOperation;
    }

    /**
     * Takes any Object, while a generated builder's setter takes the leaf's own type. A wrong type
     * is therefore not caught here.
     */
    public AuthBuilder setPassthroughRelOperation(Object value) {
        this.fPassthroughRelOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal getPortal() {
        return fPortal;
    }

    public AuthBuilder setPortal(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal value) {
        this.fPortal = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPortalOperation() {
        return fPortalOperation;
    }

    public AuthBuilder setPortalOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fPortalOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPortalServerOperation() {
        return fPortalServerOperation;
    }

    public AuthBuilder setPortalServerOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fPortalServerOperation = value;
        return this;
    }

    public String getPskEncryptType() {
        return fPskEncryptType;
    }

    public AuthBuilder setPskEncryptType(String value) {
        this.fPskEncryptType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public AuthBuilder setPskSecurityKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public String getPushProtocol() {
        return fPushProtocol;
    }

    public AuthBuilder setPushProtocol(String value) {
        this.fPushProtocol = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius getRadius() {
        return fRadius;
    }

    public AuthBuilder setRadius(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius value) {
        this.fRadius = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadiusOperation() {
        return fRadiusOperation;
    }

    public AuthBuilder setRadiusOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fRadiusOperation = value;
        return this;
    }

    public String getSaeEncryptType() {
        return fSaeEncryptType;
    }

    public AuthBuilder setSaeEncryptType(String value) {
        this.fSaeEncryptType = value;
        return this;
    }

    public String getSaePskEncryptType() {
        return fSaePskEncryptType;
    }

    public AuthBuilder setSaePskEncryptType(String value) {
        this.fSaePskEncryptType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSaePskSecurityKey() {
        return fSaePskSecurityKey;
    }

    public AuthBuilder setSaePskSecurityKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fSaePskSecurityKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSaeSecurityKey() {
        return fSaeSecurityKey;
    }

    public AuthBuilder setSaeSecurityKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fSaeSecurityKey = value;
        return this;
    }

    public String getSecurityKeyType() {
        return fSecurityKeyType;
    }

    public AuthBuilder setSecurityKeyType(String value) {
        this.fSecurityKeyType = value;
        return this;
    }

    public String getTransitionOpenSsid() {
        return fTransitionOpenSsid;
    }

    public AuthBuilder setTransitionOpenSsid(String value) {
        this.fTransitionOpenSsid = value;
        return this;
    }

    public String getTransitionOpenSsidName() {
        return fTransitionOpenSsidName;
    }

    public AuthBuilder setTransitionOpenSsidName(String value) {
        this.fTransitionOpenSsidName = value;
        return this;
    }

    public String getWepType() {
        return fWepType;
    }

    public AuthBuilder setWepType(String value) {
        this.fWepType = value;
        return this;
    }

    public Auth build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authMode", fAuthMode);
        values.put("authOperation", fAuthOperation);
        values.put("authorization", fAuthorization);
        values.put("authorizationOperation", fAuthorizationOperation);
        values.put("deletePortalType", fDeletePortalType);
        values.put("dot1xAuthType", fDot1xAuthType);
        values.put("dot1xEncryptType", fDot1xEncryptType);
        values.put("dot1xOperation", fDot1xOperation);
        values.put("enableMacAuth", fEnableMacAuth);
        values.put("escapeProfile", fEscapeProfile);
        values.put("escapeStrategy", fEscapeStrategy);
        values.put("macAuthMethod", fMacAuthMethod);
        values.put("macAutoBinding", fMacAutoBinding);
        values.put("macOperation", fMacOperation);
        values.put("openPskOperation", fOpenPskOperation);
        values.put("oweTransitionMode", fOweTransitionMode);
        values.put("passthroughDomainOperation", fPassthroughDomainOperation);
        values.put("passthroughRelOperation", fPassthroughRelOperation);
        values.put("portal", fPortal);
        values.put("portalOperation", fPortalOperation);
        values.put("portalServerOperation", fPortalServerOperation);
        values.put("pskEncryptType", fPskEncryptType);
        values.put("pskSecurityKey", fPskSecurityKey);
        values.put("pushProtocol", fPushProtocol);
        values.put("radius", fRadius);
        values.put("radiusOperation", fRadiusOperation);
        values.put("saeEncryptType", fSaeEncryptType);
        values.put("saePskEncryptType", fSaePskEncryptType);
        values.put("saePskSecurityKey", fSaePskSecurityKey);
        values.put("saeSecurityKey", fSaeSecurityKey);
        values.put("securityKeyType", fSecurityKeyType);
        values.put("transitionOpenSsid", fTransitionOpenSsid);
        values.put("transitionOpenSsidName", fTransitionOpenSsidName);
        values.put("wepType", fWepType);
        // Only the keys put above reach the built Auth, null values included. A field added to
        // this builder without its own put is dropped by build.
        return BindingProxy.of(Auth.class, values);
    }
}
