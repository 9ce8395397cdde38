package com.huawei.campus.ldap.ui.utils;

/**
 * 用户组常量 / user group constant
 * 
 */
public interface LdapUserGroupConstant {
    /**
     * USER_GROUP_OBJECT / user group object
     */
    String USER_GROUP_OBJECT = "com.huawei.campus.ldap.schema.mapping.organization.obj.class";

    /**
     * USER_GROUP_NAME / user group name
     */
    String USER_GROUP_NAME = "com.huawei.campus.ldap.schema.mapping.user.group.name";

    /**
     * ADMINISTRATOR_MAILBOX / administrator mailbox
     */
    String ADMINISTRATOR_MAILBOX = "com.huawei.campus.ldap.schema.mapping.user.administrator.mailbox";

    /**
     * USER_GROUP_ID / user group id
     */
    String USER_GROUP_ID = "com.huawei.campus.ldap.schema.mapping.user.user.group.id";

    /**
     * USER_GROUP_DESCRIPTION /user group description
     */
    String USER_GROUP_DESCRIPTION = "com.huawei.campus.ldap.schema.mapping.user.user.group.description";

    /**
     * USER_OBJECT / user object
     */
    String USER_OBJECT = "com.huawei.campus.ldap.schema.mapping.user.obj.class";

    /**
     * USERNAME / user name
     */
    String USERNAME = "com.huawei.campus.ldap.schema.mapping.username";

    /**
     * ACCOUNT / account
     */
    String ACCOUNT = "com.huawei.campus.ldap.schema.mapping.user.account";

    /**
     * USER_BELONG_GROUP / user belong user group
     */
    String USER_BELONG_GROUP = "com.huawei.campus.ldap.schema.mapping.user.user.belong.group";

    /**
     * TITLE / title
     */
    String TITLE = "com.huawei.campus.ldap.schema.mapping.user.title";

    /**
     * OFFICE_NUMBER / office number
     */
    String OFFICE_NUMBER = "com.huawei.campus.ldap.schema.mapping.office.number";

    /**
     * MOBILE_NUMBER / mobile number
     */
    String MOBILE_NUMBER = "com.huawei.campus.ldap.schema.mapping.mobile.number";

    /**
     * EMAIL / email
     */
    String EMAIL = "com.huawei.campus.ldap.schema.mapping.email";

    /**
     * USER_DESCRIPTION / user description
     */
    String USER_DESCRIPTION = "com.huawei.campus.ldap.schema.mapping.user.description";

    /**
     * EXPIRATION_TIME / expire time
     */
    String EXPIRATION_TIME = "com.huawei.campus.ldap.schema.mapping.expiration.time";
    /**
     * EXTEND_USER / extended user
     */
    String EXTEND_USER = "com.huawei.campus.ldap.schema.mapping.extended.user";
    /**
     * EXTEND_USERNAME / extended user name
     */
    String EXTEND_USERNAME = "com.huawei.campus.ldap.schema.mapping.extend.username";
    /**
     * EXTEND_ACCOUNT / extended account
     */
    String EXTEND_ACCOUNT = "com.huawei.campus.ldap.schema.mapping.user.extend.account";
    /**
     * OU_GROUPID / OU group id
     */
    String OU_GROUPID = "com.huawei.campus.ldap.schema.mapping.ou.groupId";
    /**
     * group object
     */
    String GROUP_OBJECT = "com.huawei.campus.ldap.schema.mapping.group.object";
    /**
     * group name
     */
    String GROUP_NAME = "com.huawei.campus.ldap.schema.mapping.group.name";
    /**
	 * crl type
	 */
	String CRL_TYPE = "com.huawei.campus.ldap.schema.mapping.crl.type";
	/**
	 * crl
	 */
	String CRL = "com.huawei.campus.ldap.schema.mapping.crl";
}
