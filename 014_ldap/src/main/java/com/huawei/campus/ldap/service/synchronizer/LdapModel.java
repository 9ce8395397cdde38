/*
 * Base holder for an LDAP entry's identity, DN forms, name and object classes, with Lombok
 * accessors apart from the array pair.
 */
package com.huawei.campus.ldap.service.synchronizer;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LdapModel {

    private boolean valid;

    private String guid;

    private String[] objectClass;

    private String dn;

    private String fullDN;

    private String name;

    public String[] getObjectClass() {
        // Returns a copy, or an empty array when unset, so callers can never change the stored
        // array.
        if (this.objectClass != null) {
            return objectClass.clone();
        }
        return new String[0];
    }

    public void setObjectClass(String[] objectClass) {
        // Stores a copy, and the argument must not be null.
        this.objectClass = objectClass.clone();
    }

    @Override
    public String toString() {
        return "valid:" + valid + ",guid" + guid + ",dn" + dn + ",fullDN" + fullDN  + ",name" + name;
    }
}
