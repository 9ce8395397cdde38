/*
 * Holds one AR authentication setting and converts between the YANG ArAuth read from the device
 * model and the ArAuthBuilder used to write it back. The ArAuth constructor copies the mode and
 * the encryption and auth types, and wraps the portal and RADIUS children in ArPortalContent and
 * RadiusContent. It records only whether a PSK key is present, never the key itself.
 * convertToArAuthBuilder writes the portal branch when the mode is "open" and the PSK branch for
 * any other mode. In the PSK branch the key is whatever setSecurityKey supplied beforehand.
 */
package com.huawei.ar.arsecureauth.model;

import com.huawei.ar.arsecureauth.constants.ArSecureAuthConstants;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * secureAuth auth
 *
 */
public class ArAuthContent {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArAuthContent.class);

    private String mode;

    private String pskEncryptType;

    /**
     * Plain key to send when converting; the ArAuth constructor leaves it null, so it is filled
     * only through setSecurityKey.
     */
    private String securityKey;

    private String dot1xEncryptType;

    private String dot1xAuthType;

    private ArPortalContent arPortal;

    private RadiusContent arRadius;

    /**
     * Null after the no-arg constructor or a null ArAuth; otherwise true or false as set by the
     * ArAuth constructor.
     */
    private Boolean whetherPskSecurityKeyConfigured;

    /**
     * ArAuthContent Init.
     */
    public ArAuthContent() {
        super();
    }

    /**
     * ArAuthContent Init.
     *
     * @param arAuth arAuth
     */
    public ArAuthContent(ArAuth arAuth) {
        super();
        // A null ArAuth leaves every field null, the same state the no-arg constructor produces.
        if (null != arAuth) {
            dot1xEncryptType = arAuth.getDot1xEncryptType();
            mode = arAuth.getAuthMode();
            pskEncryptType = arAuth.getPskEncryptType();
            dot1xAuthType = arAuth.getDot1xAuthType();
            if (null != arAuth.getArPortal()) {
                arPortal = new ArPortalContent(arAuth.getArPortal());
            }
            if (null != arAuth.getRadius()) {
                arRadius = new RadiusContent(arAuth.getRadius());
            }
            whetherPskSecurityKeyConfigured = false;
            // True only when the password object exists and its value is non-empty; a present but
            // empty password counts as not configured.
            if (null != arAuth.getPskSecurityKey() && !StringUtil.isStringEmpty(arAuth.getPskSecurityKey().getValue())) {
                whetherPskSecurityKeyConfigured = true;
            }
            // The stored key value is not copied, so securityKey stays null after reading from the
            // device model.
            securityKey = null;
        }
    }

    /**
     * convert to ArAuthBuilder
     *
     * @return ArAuthBuilder
     */
    public ArAuthBuilder convertToArAuthBuilder() {
        final ArAuthBuilder arAuthBuilder = new ArAuthBuilder();
        arAuthBuilder.setAuthMode(mode);
        // Only mode "open" takes the portal branch, and there arPortal is dereferenced, so it must
        // be set for open mode.
        if (StringUtil.equal(ArSecureAuthConstants.ARSECUREAUTH_AUTH_OPEN, mode)) {
            arAuthBuilder.setArPortal(arPortal.convertToArPortalBuilder().build());
            LOGGER.info("portal getUserAclOperation is {}", CommonEncodeForLog.commonEncodeForLog(arPortal.getUserAclOperation()));
            // The domain operation is set only for the exact strings "remove", "replace" or
            // "merge"; a null, empty or other value leaves it unset on the builder.
            if (null != arPortal.getUserAclOperation() && !arPortal.getUserAclOperation().isEmpty()) {
                if ("remove".equals(arPortal.getUserAclOperation())) {
                    arAuthBuilder.setPassthroughDomainOperation(OperationBase.Remove);
                } else if ("replace".equals(arPortal.getUserAclOperation())) {
                    arAuthBuilder.setPassthroughDomainOperation(OperationBase.Replace);
                } else if ("merge".equals(arPortal.getUserAclOperation())) {
                    arAuthBuilder.setPassthroughDomainOperation(OperationBase.Merge);
                }
            }

            // The relation operation comes from userAclRelOperation; any unmatched value yields
            // null, which is passed to the builder as is.
            arAuthBuilder.setPassthroughRelOperation(judgePassthroughOperation(arPortal.getUserAclRelOperation()));
        } else {
            arAuthBuilder.setPskEncryptType(pskEncryptType);
            // The PSK key comes from securityKey, which after construction from ArAuth is null
            // unless setSecurityKey was called.
            arAuthBuilder.setPskSecurityKey(Password.getDefaultInstance(securityKey));
        }
        return arAuthBuilder;
    }

    /**
     * Case-sensitive match of the three operation names; for example "Replace" or null returns
     * null.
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
     * get Portal.
     *
     * @return Portal
     */
    public ArPortalContent getPortal() {
        // getPortal and setPortal read and write the same arPortal field as getArPortal and
        // setArPortal.
        return arPortal;
    }

    /**
     * set Portal.
     *
     * @param portal portal
     */
    public void setPortal(ArPortalContent portal) {
        this.arPortal = portal;
    }

    /**
     * get Mode.
     *
     * @return mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * get PskEncryptType.
     *
     * @return pskEncryptType
     */
    public String getPskEncryptType() {
        return pskEncryptType;
    }

    /**
     * get SecurityKey.
     *
     * @return securityKey
     */
    public String getSecurityKey() {
        return securityKey;
    }

    /**
     * get Dot1xEncryptType.
     *
     * @return dot1xEncryptType
     */
    public String getDot1xEncryptType() {
        return dot1xEncryptType;
    }

    /**
     * get Dot1xAuthType.
     *
     * @return dot1xAuthType
     */
    public String getDot1xAuthType() {
        return dot1xAuthType;
    }

    /**
     * get ArPortal.
     *
     * @return arPortal
     */
    public ArPortalContent getArPortal() {
        return arPortal;
    }

    /**
     * get ArRadius.
     *
     * @return arRadius
     */
    public RadiusContent getArRadius() {
        return arRadius;
    }

    /**
     * get WhetherPskSecurityKeyConfigured.
     *
     * @return whetherPskSecurityKeyConfigured
     */
    public Boolean getWhetherPskSecurityKeyConfigured() {
        return whetherPskSecurityKeyConfigured;
    }

    /**
     * set Mode.
     *
     * @param mode mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * set  PskEncryptType.
     *
     * @param pskEncryptType pskEncryptType
     */
    public void setPskEncryptType(String pskEncryptType) {
        this.pskEncryptType = pskEncryptType;
    }

    /**
     * set  SecurityKey.
     *
     * @param securityKey securityKey
     */
    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    /**
     * set  Dot1xEncryptType.
     *
     * @param dot1xEncryptType Dot1xEncryptType
     */
    public void setDot1xEncryptType(String dot1xEncryptType) {
        this.dot1xEncryptType = dot1xEncryptType;
    }

    /**
     * set  Dot1xAuthType.
     *
     * @param dot1xAuthType Dot1xAuthType
     */
    public void setDot1xAuthType(String dot1xAuthType) {
        this.dot1xAuthType = dot1xAuthType;
    }

    /**
     * set  ArPortal.
     *
     * @param arPortal ArPortal
     */
    public void setArPortal(ArPortalContent arPortal) {
        this.arPortal = arPortal;
    }

    /**
     * set  ArRadius.
     *
     * @param arRadius ArRadius
     */
    public void setArRadius(RadiusContent arRadius) {
        this.arRadius = arRadius;
    }

    /**
     * set  WhetherPskSecurityKeyConfigured.
     *
     * @param whetherPskSecurityKeyConfigured WhetherPskSecurityKeyConfigured
     */
    public void setWhetherPskSecurityKeyConfigured(Boolean whetherPskSecurityKeyConfigured) {
        this.whetherPskSecurityKeyConfigured = whetherPskSecurityKeyConfigured;
    }

    @Override
    public String toString() {
        // securityKey is left out of this string, while the other fields and the nested portal and
        // RADIUS objects are printed.
        return "ArAuthContent(mode=" + this.getMode() + ", pskEncryptType=" + this.getPskEncryptType()
                + ", dot1xEncryptType=" + this.getDot1xEncryptType() + ", dot1xAuthType=" + this.getDot1xAuthType()
                + ", arPortal=" + this.getArPortal() + ", arRadius=" + this.getArRadius()
                + ", whetherPskSecurityKeyConfigured=" + this.getWhetherPskSecurityKeyConfigured() + ")";
    }
}
