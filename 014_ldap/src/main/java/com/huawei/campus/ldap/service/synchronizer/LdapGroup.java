/*
 * Mutable holder for an LDAP group's guid, path name and group type; Lombok does not generate
 * accessors that are written out explicitly.
 */
package com.huawei.campus.ldap.service.synchronizer;

import lombok.Data;

@Data
public class LdapGroup {
    private String guid;
    private String pathName;
    private String groupType;

    public String getGuid() {
        return guid;
    }

    public String getPathName() {
        return pathName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
