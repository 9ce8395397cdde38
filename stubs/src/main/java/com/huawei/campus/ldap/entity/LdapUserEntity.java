// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a directory user as read from the server.
package com.huawei.campus.ldap.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

@Data
public class LdapUserEntity {
    private String user;

    private String accountName;

    private String dn;

    private String fullDN;

    private String guid;

    private String description;

    private String email;

    private String mobile;

    private String phone;

    private String title;

    private String userPw;

    private String primaryGroupID;

    private String stopCode;

    private long validPeriodLong;

    private OrgModel parent;

    private Map<String, String> extraAttrMap = new HashMap<>();

    private List<String> externalGroupList = new ArrayList<>();

    private List<String> roleIDList = new ArrayList<>();

    private List<String> roleNameList = new ArrayList<>();

    private boolean autoCreateRole;

    private Map<String, String> filterAttrMap = new HashMap<>();

    private Set<String> groups = new HashSet<>();

    private String[] organizationSign;

    private boolean extUser;
}
