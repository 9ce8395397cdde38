/*
 * Mutable holder for a VTY timeout, screen length and ACL template fields. It is filled either
 * through its setters or from a VtyBusiness. Building it from a VtyBusiness copies the timeout,
 * screen length and policy ACL id. It then prefers the template name returned by IProfileAclApi
 * over the name stored in the policy.
 */
package com.huawei.common.vty.model;

import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VtyConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyConfig.class);

    /**
     * The fields are boxed or nullable, so null means the value was never supplied.
     */
    private Integer timeOut;
    private Integer screenLength;
    private String aclTpId;
    private String aclTpName;
    private String delAclTpId;
    private String addAclTpId;

    public VtyConfig() {
    }

    /**
     * A null config leaves every field null. A policy without an aclId leaves all ACL fields null.
     * delAclTpId and addAclTpId are set only through their setters.
     */
    public VtyConfig(VtyBusiness config) {
        if (null == config) {
            return;
        }
        this.timeOut = config.getVtyTimeOut();
        this.screenLength = config.getVtyScreenLength();
        if (null == config.getPolicy() || null == config.getPolicy().getAclId()) {
            return;
        }
        this.aclTpId = config.getPolicy().getAclId();
        this.aclTpName = config.getPolicy().getAclName();
        try {
            // If the lookup throws or finds nothing, aclTpName keeps the name stored in the
            // policy.
            AclTemplateSpiEntity aclEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(aclTpId);
            if (null != aclEntity) {
                this.aclTpName = aclEntity.getName();
            }
        } catch (BaseException e) {
            LOGGER.error("getAclTemplateDetailById failed");
        }
    }

    public Integer getTimeOut() {
        return this.timeOut;
    }

    public Integer getScreenLength() {
        return this.screenLength;
    }

    public String getAclTpId() {
        return this.aclTpId;
    }

    public String getAclTpName() {
        return aclTpName;
    }

    public String getDelAclTpId() {
        return delAclTpId;
    }

    public String getAddAclTpId() {
        return addAclTpId;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }

    public void setScreenLength(Integer screenLength) {
        this.screenLength = screenLength;
    }

    public void setAclTpId(String aclTpId) {
        this.aclTpId = aclTpId;
    }

    public void setAclTpName(String aclTpName) {
        this.aclTpName = aclTpName;
    }

    public void setDelAclTpId(String delAclTpId) {
        this.delAclTpId = delAclTpId;
    }

    public void setAddAclTpId(String addAclTpId) {
        this.addAclTpId = addAclTpId;
    }
}
