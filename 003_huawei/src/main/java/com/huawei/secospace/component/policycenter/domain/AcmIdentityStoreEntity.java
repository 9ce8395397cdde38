/*
 * Serializable record of one external identity store, holding its id, its name and a type kept as
 * a plain int, with an enum that lists the store kinds LDAP and RADIUSPROXY.
 */
package com.huawei.secospace.component.policycenter.domain;

import java.io.Serializable;

public class AcmIdentityStoreEntity implements Serializable {

    private static final long serialVersionUID = 6256698621839789957L;

    private String identityStoreId;

    /**
     * Kept as an int while IdentityStoreType is an enum; nothing in this class converts between
     * the two, so callers must agree on the mapping.
     */
    private int identityStoreType;

    private String identityStoreName;

    /**
     * 外部身份仓库类型
     */
    public enum IdentityStoreType {
        LDAP, RADIUSPROXY
    }

    public String getIdentityStoreId() {
        return identityStoreId;
    }

    public int getIdentityStoreType() {
        return identityStoreType;
    }

    public String getIdentityStoreName() {
        return identityStoreName;
    }

    public void setIdentityStoreId(String identityStoreId) {
        this.identityStoreId = identityStoreId;
    }

    public void setIdentityStoreType(int identityStoreType) {
        this.identityStoreType = identityStoreType;
    }

    public void setIdentityStoreName(String identityStoreName) {
        this.identityStoreName = identityStoreName;
    }

}
