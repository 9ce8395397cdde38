-- Default attribute mapping of a new LDAP (type 0) or AD (type 1) server, read when a server has no mapping of its own.
insert into t_campus_thirdauth_ldapschemamappingtemple (id, type, organizationClassStr, organizationName,
    organizationDescription, guidName, userClassStr, userName, accountName, userBelongGroup, title, phone, mobile,
    userEmail, userDescription, adminEmail, groupClassStr, groupName, crlClassStr, crlFilename, accountExtName,
    userExtClassStr, userExtName, adGroupPrefix, validPeriodField, validPeriodType, validPeriodFormat,
    validPeriodLocale, forcePkiAuth, loginType, enableUserExt, syncExpiredAccount, enableValidPeriod, tacacsLoginFlag,
    overManualRecord)
values ('ldap-default', 0, 'organizationalUnit', 'ou', 'description', 'objectGUID', 'inetOrgPerson', 'cn', 'uid',
    'memberOf', 'title', 'telephoneNumber', 'mobile', 'mail', 'description', 'mail', 'groupOfNames', 'cn',
    'cRLDistributionPoint', 'certificateRevocationList', '', '', '', '', '', '', '', '', 0, 0, 0, 0, 0, 0, 0),
    ('ad-default', 1, 'organizationalUnit', 'ou', 'description', 'objectGUID', 'user', 'displayName', 'sAMAccountName',
    'memberOf', 'title', 'telephoneNumber', 'mobile', 'mail', 'description', 'mail', 'group', 'cn',
    'cRLDistributionPoint', 'certificateRevocationList', '', '', '', '', '', '', '', '', 0, 0, 0, 0, 0, 0, 0)
on conflict (id) do nothing;
