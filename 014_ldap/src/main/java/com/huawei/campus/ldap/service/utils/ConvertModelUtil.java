/*
 * Converts between the LDAP synchronizer's models, the user group service's input and output
 * objects, and the database entities that store user groups, accounts and their LDAP relations.
 * Each converter is a static method that builds a new target object and copies fields one to one,
 * so callers can chain them, for example turning an AddUserGroupOutput into a UserGroupEntity and
 * then into an OrgRelaLdapEntity through convertToOrgRelLdapEn. convertAccountListForExpire is the
 * only public method that changes its argument. It filters a list of LDAP accounts in place, using
 * convertValidPeriodFormat and convertStringToLocal to turn each validity string into epoch
 * milliseconds. No state is shared between calls apart from the logger.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.campus.ldap.dao.entity.BindDeviceEntity;
import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncOut;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupOutput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP同步模型转换工具类
 */
public final class ConvertModelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertModelUtil.class);
    
    /**
     * Index of the second element after splitting a validity string on ':', which is the text
     * between the first colon and the next colon or the end; only convertAccountListForExpire uses
     * it.
     */
    private static final int INDEX_ONE = 1;
    
    /**
     * Private constructor, so the class, which holds only static helpers, cannot be instantiated.
     */
    private ConvertModelUtil() {
    }
    
    /**
     * LDAP同步方法，将创建用户组输出对象转换成实体对象
     * @param addUserGroupOutput AddUserGroupOutput
     * @return UserGroupEntity 实体
     */
    public static UserGroupEntity convertAddOutToUserGroupEntity(AddUserGroupOutput addUserGroupOutput) {
        // A null order ID from the service output becomes 0 here, so the entity always carries a
        // numeric order, while the update converter below leaves it unset. The output's full path
        // name is stored in the entity's fullName. Unlike the update converter, this one also
        // copies the tenant name.
        UserGroupEntity userGroupEntity = new UserGroupEntity();
        userGroupEntity.setBsid(addUserGroupOutput.getBsid());
        userGroupEntity.setDescription(addUserGroupOutput.getDescription());
        userGroupEntity.setOrderId(addUserGroupOutput.getOrderId() == null
            ? 0 : addUserGroupOutput.getOrderId());
        userGroupEntity.setPostalCode(addUserGroupOutput.getPostalCode());
        userGroupEntity.setName(addUserGroupOutput.getName());
        userGroupEntity.setId(addUserGroupOutput.getId());
        userGroupEntity.setAddress(addUserGroupOutput.getAddress());
        userGroupEntity.setAdminEmail(addUserGroupOutput.getAdminEmail());
        userGroupEntity.setFullName(addUserGroupOutput.getFullPathName());
        userGroupEntity.setParentId(addUserGroupOutput.getParentId());
        userGroupEntity.setTenantId(addUserGroupOutput.getTenantId());
        userGroupEntity.setTenantName(addUserGroupOutput.getTenantName());
        return userGroupEntity;
    }
    
    /**
     * 将更新对象转换为UserGroupEntity
     * 
     * @param updateUserGroupOutput UpdateUserGroupOutput
     * @return UserGroupEntity
     */
    public static UserGroupEntity convertUpdateOutToUserGroupEntity(UpdateUserGroupOutput updateUserGroupOutput) {
        UserGroupEntity userGroupEntity = new UserGroupEntity();
        // 客户自定义ID
        userGroupEntity.setBsid(updateUserGroupOutput.getBsid());
        // 描述
        userGroupEntity.setDescription(updateUserGroupOutput.getDescription());
        // 排序ID
        if (updateUserGroupOutput.getOrderId() != null) {
            // Copied only when present, so a null order ID keeps whatever default a new
            // UserGroupEntity has instead of being forced to 0 as in
            // convertAddOutToUserGroupEntity.
            userGroupEntity.setOrderId(updateUserGroupOutput.getOrderId());
        }
        // 邮编
        userGroupEntity.setPostalCode(updateUserGroupOutput.getPostalCode());
        // 用户组名称
        userGroupEntity.setName(updateUserGroupOutput.getName());
        // 用户组ID
        userGroupEntity.setId(updateUserGroupOutput.getId());
        userGroupEntity.setAddress(updateUserGroupOutput.getAddress());
        // 管理员邮箱属性
        userGroupEntity.setAdminEmail(updateUserGroupOutput.getAdminEmail());
        // 用户组全路径名称
        userGroupEntity.setFullName(updateUserGroupOutput.getFullPathName());
        // 父用户组ID
        userGroupEntity.setParentId(updateUserGroupOutput.getParentId());
        // 租户ID
        userGroupEntity.setTenantId(updateUserGroupOutput.getTenantId());
        return userGroupEntity;
    }
    
    /**
     * 功能描述  将查询的实体对象转换成数据库实体对象
     * Constructs
     * @param exLdapOrganization 实体
     * @return  org 请求中的组织结构对象
     */
    public static UserGroupEntity convertUserGroupEntity(ExLdapOrganization exLdapOrganization) {
        // Copies only the group's own attributes from the joined query row. fullName and
        // tenantName are not set, and relation fields such as relId are left to
        // convertOrgRelaLdapEntity.
        UserGroupEntity org = new UserGroupEntity();
        org.setId(exLdapOrganization.getId());
        org.setBsid(exLdapOrganization.getBsid());
        org.setName(exLdapOrganization.getName());
        org.setAddress(exLdapOrganization.getAddress());
        org.setPostalCode(exLdapOrganization.getPostalCode());
        org.setOrderId(exLdapOrganization.getOrderId());
        org.setAdminEmail(exLdapOrganization.getAdminEmail());
        org.setTenantId(exLdapOrganization.getTenantId());
        org.setDescription(exLdapOrganization.getDescription());
        org.setParentId(exLdapOrganization.getParentId());
        return org;
    }
    
    /**
     * 功能描述  将查询的实体对象转换成数据库实体对象
     * Constructs
     * @param exLdapOrganization 请求组织结构实体
     * @return orgRelLdapEn 返回数据库实体
     */
    public static OrgRelaLdapEntity convertOrgRelaLdapEntity(ExLdapOrganization exLdapOrganization,
        LdapOrganization ldapOrganization,
        String ldapServerId) {
        // Builds the relation row for a group that is already known. The relation ID is the
        // existing row's relId, so the row keeps that relation's identity. guid and newGuid are
        // both set to the LDAP GUID just read. The stored DN is the LDAP entry's dn, not its full
        // DN as in convertToOrgRelLdapEn.
        OrgRelaLdapEntity orgRelLdapEn = new OrgRelaLdapEntity();
        orgRelLdapEn.setId(exLdapOrganization.getRelId());
        orgRelLdapEn.setOrgId(exLdapOrganization.getId());
        orgRelLdapEn.setGuid(ldapOrganization.getGuid());
        orgRelLdapEn.setNewGuid(ldapOrganization.getGuid());
        orgRelLdapEn.setDn(ldapOrganization.getDn());
        orgRelLdapEn.setLdapServerId(ldapServerId);
        return orgRelLdapEn;
    }
    
    /**
     * 功能描述 将查询的实体对象转换成数据库实体对象
     * Constructs
     * @param exLdapAccount 请求中的用户实体
     * @return  userEntity 数据库的用户实体对象
     */
    public static UserEntity convertUserEntity(AccountRelaLdapWithUser exLdapAccount) {
        // Rebuilds an access-user entity from the joined account-and-relation row. The
        // relation-only fields, such as relId, guid and baseDn, are left to
        // convertAccountRelLdapEntity.
        UserEntity userEntity = new UserEntity();
        userEntity.setId(exLdapAccount.getId());
        userEntity.setUserGroupId(exLdapAccount.getUserGroupId());
        userEntity.setTenantId(exLdapAccount.getTenantId());
        userEntity.setBsid(exLdapAccount.getBsid());
        userEntity.setUserName(exLdapAccount.getUserName());
        userEntity.setEmail(exLdapAccount.getEmail());
        userEntity.setDescription(exLdapAccount.getDescription());
        userEntity.setTelephone(exLdapAccount.getTelephone());
        userEntity.setWorkPhone(exLdapAccount.getWorkPhone());
        userEntity.setJobPosition(exLdapAccount.getJobPosition());
        // userType and accountType are held as strings on the source. An empty or null value
        // leaves the target field unset. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of this method: "2" becomes 2, but "admin" throws.
        if (StringUtil.isNotEmpty(exLdapAccount.getUserType())) {
            userEntity.setUserType(Integer.parseInt(exLdapAccount.getUserType()));
        }
        if (StringUtil.isNotEmpty(exLdapAccount.getAccountType())) {
            userEntity.setAccountType(Integer.parseInt(exLdapAccount.getAccountType()));
        }
        userEntity.setRoleId(exLdapAccount.getRoleId());
        userEntity.setAdRoleId(exLdapAccount.getAdRoleId());
        userEntity.setModifyDate(exLdapAccount.getModifyDate());
        userEntity.setVaildPeriod(exLdapAccount.getVaildPeriod());
        userEntity.setVaildPeriodLong(exLdapAccount.getVaildPeriodLong());
        userEntity.setTelephoneBindStatus(exLdapAccount.isTelephoneBindStatus());
        userEntity.setEmailBindStatus(exLdapAccount.isEmailBindStatus());
        userEntity.setEffectiveDays(exLdapAccount.getEffectiveDays());
        userEntity.setEffectiveType(exLdapAccount.getEffectiveType());
        userEntity.setEffectiveUnit(exLdapAccount.getEffectiveUnit());
        userEntity.setActiveDateLong(exLdapAccount.getActiveDateLong());
        userEntity.setMaxAccessNum(exLdapAccount.getMaxAccessNum());
        userEntity.setCreateDateLong(exLdapAccount.getCreateDateLong());
        userEntity.setDeviceManagerFlag(exLdapAccount.isDeviceManagerFlag());
        userEntity.setName(exLdapAccount.getName());
        userEntity.setCompany(exLdapAccount.getCompany());
        userEntity.setBindImsi(exLdapAccount.getBindImsi());
        userEntity.setBindEsn(exLdapAccount.getBindEsn());
        userEntity.setBindIP(exLdapAccount.getBindIP());
        userEntity.setBindMac(exLdapAccount.getBindMac());
        // Both bind-device lists go through toAccUserBindDevice, so the target always gets a list,
        // which is empty when the source list is null or empty.
        userEntity.setBindDeviceInfo(toAccUserBindDevice(exLdapAccount.getBindDeviceInfo()));
        userEntity.setBindAccDeviceInfo(toAccUserBindDevice(exLdapAccount.getBindAccDeviceInfo()));
        userEntity.setLoginType(exLdapAccount.getLoginType());
        // The ten custom fields are copied by a helper that writes straight into userEntity, so it
        // must run after the entity is created and before it is returned.
        setCustomField(exLdapAccount, userEntity);
        return userEntity;
    }
    
    /**
     * Copies custom fields 1 to 10 unchanged, in place, onto the given target.
     */
    private static void setCustomField(AccountRelaLdapWithUser exLdapAccount, UserEntity userEntity) {
        userEntity.setCustomField1(exLdapAccount.getCustomField1());
        userEntity.setCustomField2(exLdapAccount.getCustomField2());
        userEntity.setCustomField3(exLdapAccount.getCustomField3());
        userEntity.setCustomField4(exLdapAccount.getCustomField4());
        userEntity.setCustomField5(exLdapAccount.getCustomField5());
        userEntity.setCustomField6(exLdapAccount.getCustomField6());
        userEntity.setCustomField7(exLdapAccount.getCustomField7());
        userEntity.setCustomField8(exLdapAccount.getCustomField8());
        userEntity.setCustomField9(exLdapAccount.getCustomField9());
        userEntity.setCustomField10(exLdapAccount.getCustomField10());
    }
    
    private static List<com.huawei.campus.accessuser.entity.BindDeviceEntity> toAccUserBindDevice(
        List<BindDeviceEntity> ens) {
        // Maps the LDAP module's device bindings onto the access-user module's class of the same
        // simple name, keeping device IP, port and VLAN. A new list is returned on every call, so
        // callers never receive null or the source list itself.
        List<com.huawei.campus.accessuser.entity.BindDeviceEntity> ensForAccessUser =
            new ArrayList<com.huawei.campus.accessuser.entity.BindDeviceEntity>();
        if (!CollectionUtil.isCollectionEmpty(ens)) {
            for (BindDeviceEntity tmpEn : ens) {
                com.huawei.campus.accessuser.entity.BindDeviceEntity bde =
                    new com.huawei.campus.accessuser.entity.BindDeviceEntity();
                bde.setDeviceIp(tmpEn.getDeviceIp());
                bde.setPort(tmpEn.getPort());
                bde.setVlan(tmpEn.getVlan());
                ensForAccessUser.add(bde);
            }
        }
        return ensForAccessUser;
    }
    
    
    /**
     * 功能描述 根据LDAP组织和用户组实体构造用户组更新输入对象
     * @param ldapOrganization LdapOrganization
     * @param userGroupEntity UserGroupEntity
     * @param parentId String
     * @return UpdateUserGroupInput
     */
    public static UpdateUserGroupInput convertUpdateUserGroupInput(LdapOrganization ldapOrganization,
        UserGroupEntity userGroupEntity,
        String parentId) {
        // Combines two sources. ID, address, bsid, full path, order, postal code and tenant come
        // from the stored group, while name, admin email and description come from the LDAP
        // organization. As a result, only those three LDAP attributes, plus the parent when one is
        // given, change through this input.
        UpdateUserGroupInput updateUserGroupInput = new UpdateUserGroupInput();
        updateUserGroupInput.setId(userGroupEntity.getId());
        updateUserGroupInput.setAddress(userGroupEntity.getAddress());
        updateUserGroupInput.setBsid(userGroupEntity.getBsid());
        updateUserGroupInput.setFullPathName(userGroupEntity.getFullName());
        updateUserGroupInput.setOrderId(userGroupEntity.getOrderId());
        updateUserGroupInput.setUpdateLadp(true);
        // A non-null parentId replaces the stored parent, and null keeps it. For a group under
        // "p1", passing "p2" sets parentId to p2, while passing null keeps p1.
        if (parentId != null) {
            updateUserGroupInput.setParentId(parentId);
        }
        else {
            updateUserGroupInput.setParentId(userGroupEntity.getParentId());
        }
        updateUserGroupInput.setPostalCode(userGroupEntity.getPostalCode());
        updateUserGroupInput.setTenantId(userGroupEntity.getTenantId());
        updateUserGroupInput.setName(ldapOrganization.getName());
        updateUserGroupInput.setAdminEmail(ldapOrganization.getAdminEmail());
        updateUserGroupInput.setDescription(ldapOrganization.getDescription());
        // The tenant ID list holds exactly one element, the group's own tenant, even when that
        // tenant ID is null.
        List<String> idList = new ArrayList<String>();
        idList.add(userGroupEntity.getTenantId());
        updateUserGroupInput.setTenantIdList(idList);
        return updateUserGroupInput;
    }
    
    
    /**
     * 功能描述 LDAP方法，将服务器实体对象转换为立即同步输出对象
     * 
     * @param ldapServer LdapServerEntity 数据库实体对象
     * @return syncOut 立即同步输出对象
     */
    public static ImmediatelySyncOut convertSyncOut(LdapServerEntity ldapServer) {
        // Carries only the server's ID, service name and tenant. Every other field of the sync
        // result stays at its default for the caller to fill in.
        ImmediatelySyncOut syncOut = new ImmediatelySyncOut();
        syncOut.setLdapServerId(ldapServer.getId());
        syncOut.setLdapServerName(ldapServer.getServiceName());
        syncOut.setTenantId(ldapServer.getTenantId());
        return syncOut;
    }
    
    /**
     * 功能描述  将LDAP配置信息中的根组织的路径信息等同步到组织中
     * Constructs a new <code>LdapOrganization</code>.
     * @param ldapServer 请求中的服务器的实体对象
     * @return ldapOrganization 组织结构实体对象
     */
    public static LdapOrganization convertLdapRootOrg(LdapServerEntity ldapServer) {
        // Represents the sync root as an organization whose GUID, DN, full DN, name and every
        // unique ID value all equal the server's base DN. Whichever of these fields a caller
        // reads, it gets the same string: for base DN "dc=ex,dc=com", each of those getters
        // returns "dc=ex,dc=com".
        LdapOrganization ldapRootOrg = new LdapOrganization();
        ldapRootOrg.setGuid(ldapServer.getBaseDn());
        ldapRootOrg.setFullDN(ldapServer.getBaseDn());
        ldapRootOrg.setDn(ldapServer.getBaseDn());
        ldapRootOrg.setFullDN(ldapServer.getBaseDn());
        ldapRootOrg.setOrgUniqueIDValue(ldapServer.getBaseDn());
        ldapRootOrg.setOrgUniqueIDValueUser(ldapServer.getBaseDn());
        ldapRootOrg.setOrgUniqueIDValueUserExt(ldapServer.getBaseDn());
        ldapRootOrg.setName(ldapServer.getBaseDn());
        ldapRootOrg.setGuid(ldapServer.getBaseDn());
        return ldapRootOrg;
    }
    
    /**
     * LDAP方法，根据时效性是否开启来过滤时效性
     * 
     * @param ldapAccountList List<LdapAccount>
     * @param mappingEntity LdapSchemaMappingEntity
     */
    public static void convertAccountListForExpire(List<LdapAccount> ldapAccountList,
        LdapSchemaMappingEntity mappingEntity) {
        // A null or empty list is logged as an error and returned untouched.
        if (CollectionUtil.isCollectionEmpty(ldapAccountList)) {
            LOGGER.error("[ConvertModelUtil]ldapAccountForRoleList is null");
            return;
        }
        
        // 当有效性开启且AD支持同步失效账号关闭时，需要从AD上读取账号，对账号有效性进行过滤
        if (1 == mappingEntity.getEnableValidPeriod()
            && 0 == mappingEntity.getSyncExpiredAccount()) {
            // Filtering runs only when the mapping has validity enabled (1) and expired-account
            // sync off (0). With any other pair, the list and its accounts are left unchanged.
            LOGGER.debug("Valid period enable, Start to filter invalid account.");
            // An explicit Iterator is used because expired accounts are removed while the list is
            // walked; removing through the list inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<LdapAccount> iterator = ldapAccountList.iterator();
            LdapAccount ldapAccount = null;
            long time = 0L;
            String tmpDateStr = null;
            String validPeriod = null;
            while (iterator.hasNext()) {
                ldapAccount = iterator.next();
                validPeriod = ldapAccount.getValidPeriod();
                // An empty validity value, or one equal to 9223372036854775807 (Long.MAX_VALUE),
                // marks the account as having no validity period and keeps it in the list.
                if (StringUtil.isStringEmpty(validPeriod)
                    || validPeriod.equals("9223372036854775807")) {
                    LOGGER.debug("ValidPeriod is null: {}", validPeriod);
                    ldapAccount.setEnableValidPeriod(0);
                    continue;
                }
                // The value is expected to contain a colon, and the second piece, trimmed, is the
                // date text: "x: 132000000000000000" gives "132000000000000000". Text after a
                // second colon is dropped. A value with no colon splits into one element, so index
                // 1 raises ArrayIndexOutOfBoundsException, which the catch below does not handle.
                tmpDateStr = StringUtil.trim(validPeriod.split(":")[INDEX_ONE]);
                // After the split, the date part is checked again for the Long.MAX_VALUE text,
                // ignoring case, and such accounts are kept with validity disabled.
                if ("9223372036854775807".equalsIgnoreCase(tmpDateStr)) {
                    LOGGER.debug("Never experies: {}", validPeriod);
                    ldapAccount.setEnableValidPeriod(0);
                    continue;
                }
                
                try {
                    // Converts the date part to epoch milliseconds using the mapping's type,
                    // format and locale.
                    time = convertValidPeriodFormat(tmpDateStr, mappingEntity);
                    
                    // The flag and expiry time are set before the expiry check, so every account
                    // that stays in the list carries both.
                    ldapAccount.setEnableValidPeriod(1);
                    ldapAccount.setVaildPeriodLong(time);
                    // An expiry at or before the current time removes the account, while a later
                    // expiry keeps it. With now at 1000 ms, an expiry of 1000 is removed and one
                    // of 1001 is kept.
                    if (time <= System.currentTimeMillis()) {
                        iterator.remove();
                    }
                }
                catch (ParseException | NumberFormatException e) {
                    // A date that fails to parse disables validity for that account but leaves it
                    // in the list, so a malformed value does not get an account dropped.
                    LOGGER.error("convertAccountListForExpire ParseException: ", e);
                    ldapAccount.setEnableValidPeriod(0);
                }
            }
        }
    }
    
    /**
     * 功能描述 将有效期字符串转换为毫秒时间
     * @param dateStr String
     * @param mappingEntity LdapSchemaMappingEntity
     * @return long
     * @throws ParseException ex
     * @throws NumberFormatException ex
     */
    public static long convertValidPeriodFormat(String dateStr,
        LdapSchemaMappingEntity mappingEntity) throws ParseException, NumberFormatException {
        // These three mapping values decide how the text is read; the format and locale matter
        // only for the datetime type.
        String dateType = mappingEntity.getValidPeriodType();
        String locale = mappingEntity.getValidPeriodLocale();
        String format = mappingEntity.getValidPeriodFormat();
        // Type "datetime", in any case, parses the text with the mapping's SimpleDateFormat
        // pattern and locale, using a new formatter per call because SimpleDateFormat keeps
        // mutable state. Any other type, null included, reads the text as a count of
        // 100-nanosecond ticks. For example, 116444736000000000 / 10000000 = 11644473600, minus
        // 11644473600 gives 0 ms, and 132000000000000000 gives (13200000000 - 11644473600) * 1000
        // = 1555526400000 ms. Integer division drops any sub-second remainder.
        if ("datetime".equalsIgnoreCase(dateType)) {
            Locale local = convertStringToLocal(locale);
            final SimpleDateFormat sdf = new SimpleDateFormat(format, local);
            return sdf.parse(dateStr).getTime();
        }
        else {
            // 100纳秒间隔（自1601-01-01起）转换为Unix毫秒时间
            return (Long.parseLong(dateStr) / 10000000L - 11644473600L) * 1000L;
        }
    }
    
    private static Locale convertStringToLocal(String locale) {
        // Maps a locale name, ignoring case, onto one of five JDK locales. Null or any other name
        // falls back to Locale.ENGLISH, so parsing always has a locale.
        Locale local = Locale.ENGLISH;
        if ("CHINESE".equalsIgnoreCase(locale)) {
            local = Locale.CHINESE;
        }
        else if ("ENGLISH".equalsIgnoreCase(locale)) {
            local = Locale.ENGLISH;
        }
        else if ("FRENCH".equalsIgnoreCase(locale)) {
            local = Locale.FRENCH;
        }
        else if ("GERMAN".equalsIgnoreCase(locale)) {
            local = Locale.GERMAN;
        }
        else if ("TRADITIONAL_CHINESE".equalsIgnoreCase(locale)) {
            local = Locale.TRADITIONAL_CHINESE;
        }
        return local;
    }
    
    /**
     * 生成UUID
     * @return UUID
     */
    public static String getUUID() {
        // Returns a random version-4 UUID in its 36-character hyphenated text form.
        return UUID.randomUUID().toString();
    }
    
    /**
     * 功能描述  将查询的实体对象转换成数据库实体对象
     * Constructs
     * @param exLdapAccount 请求中的实体对象，包括用户和关联关系的信息
     * @return  AccountRelaLdapEntity 关联关系的实体
     */
    public static AccountRelaLdapEntity convertAccountRelLdapEntity(AccountRelaLdapWithUser exLdapAccount) {
        // Separates the relation part of the joined row: the relation's own ID comes from relId,
        // while the account ID comes from the row's id. This mirrors convertUserEntity, which uses
        // that same id as the user's ID.
        AccountRelaLdapEntity accountRelLdapEn = new AccountRelaLdapEntity();
        accountRelLdapEn.setId(exLdapAccount.getRelId());
        accountRelLdapEn.setAccountId(exLdapAccount.getId());
        accountRelLdapEn.setBaseDn(exLdapAccount.getBaseDn());
        accountRelLdapEn.setGuid(exLdapAccount.getGuid());
        accountRelLdapEn.setNewGuid(exLdapAccount.getNewGuid());
        accountRelLdapEn.setLdapServerId(exLdapAccount.getLdapServerId());
        accountRelLdapEn.setPkiDn(exLdapAccount.getPkiDn());
        accountRelLdapEn.setSyncAdRole(exLdapAccount.isSyncAdRole());
        return accountRelLdapEn;
    }
    
    /**
     * 功能描述 将输出对象转换成关联关系对象
     * @param ldapOrganization LdapOrganization
     * @param ldapServer LdapServerEntity
     * @param addUserGroupOutput AddUserGroupOutput
     * @return OrgRelaLdapEntity
     */
    public static OrgRelaLdapEntity convertToOrgRelLdapEn(LdapOrganization ldapOrganization,
        LdapServerEntity ldapServer,
        AddUserGroupOutput addUserGroupOutput) {
        // Builds the relation for a group just created by the user group service. The org ID is
        // the new group's ID from the add output, and guid and newGuid are both the LDAP GUID. The
        // relation gets a fresh random ID, so each call produces a distinct relation ID.
        OrgRelaLdapEntity orgRelaLdap = new OrgRelaLdapEntity();
        orgRelaLdap.setGuid(ldapOrganization.getGuid());
        orgRelaLdap.setNewGuid(ldapOrganization.getGuid());
        orgRelaLdap.setLdapServerId(ldapServer.getId());
        orgRelaLdap.setOrgId(addUserGroupOutput.getId());
        orgRelaLdap.setId(UUID.randomUUID().toString());
        // Sync types 13, 14 and 15 store the organization's OrgUniqueIDValueUser as the DN. A null
        // or any other sync type stores the full DN, so synType 14 takes the unique ID value and
        // synType 1 takes the full DN.
        if (ldapServer.getSynType() != null
            && (ldapServer.getSynType() == 14
            || ldapServer.getSynType() == 15
            || ldapServer.getSynType() == 13)) {
            orgRelaLdap.setDn(ldapOrganization.getOrgUniqueIDValueUser());
        }
        else {
            orgRelaLdap.setDn(ldapOrganization.getFullDN());
        }
        return orgRelaLdap;
    }
}
