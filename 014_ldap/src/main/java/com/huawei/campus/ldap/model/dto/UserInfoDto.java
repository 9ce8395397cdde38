package com.huawei.campus.ldap.model.dto;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoDto {

    /**
     * ID
     */
    private String id;

    /**
     * 用户组ID
     */
    private String userGroupId;

    /**
     * BSID
     */
    private String bsid;

    /**
     * 用户组全路径名称
     */
    private String userGroupFullName;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 外部账号ID
     */
    private String sourceId;

    /**
     * 密码
     */
    private String password;

    /**
     * 用户类别
     */
    private Integer userType;

    /**
     * 最近一次修改信息的时间
     */
    private String modifyDate;

    /**
     * 有效开始时间
     */
    private String vaildPeriod;

    /**
     * 有效开始时间long
     */
    private Long vaildPeriodLong;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号
     */
    private String telephone;

    /**
     * 办公号码
     */
    private String workPhone;

    /**
     * 下次登录是否需要变更密码
     */
    private Boolean nextUpdateUserpass;

    /**
     * 密码修改时间
     */
    private Long passwordModifyTime;

    /**
     * Boxed Integer with no default, so getRow returns null until setRow is called.
     */
    private Integer row;

    /**
     * 用户备注
     */
    private String description;

    /**
     * 有效的周期类型
     */
    private Integer effectiveType;

    /**
     * 有效天数
     */
    private Integer effectiveDays;

    /**
     * 有效的单位
     */
    private String effectiveUnit;

    /**
     * 账号类型
     */
    private Integer accountType;

    /**
     * 账号状态
     */
    private Integer accountStatus;

    /**
     * 创建日期long
     */
    private Long createDateLong;

    /**
     * 账号启用时间
     */
    private Long activeDateLong;

    /**
     * 最大接入次数
     */
    private Integer maxAccessNum;

    /**
     * 角色id
     */
    private List<String> roleIdList;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 真实姓名
     */
    private String name;

    /**
     * 公司
     */
    private String company;

    /**
     * 申请理由
     */
    private String applyReason;

    /**
     * 接待人
     */
    private String receptionist;

    /**
     * 接待人ID
     */
    private String receptionistId;

    /**
     * 接待人邮箱
     */
    private String receptionistEmail;

    /**
     * 接入策略id
     */
    private String registerPolicyId;

    /**
     * 是否手动添加的用户
     */
    private Integer createdManually;

    /**
     * 自定义字段列表
     */
    private List<CustomFieldDto> customFieldList;

    /**
     * 注册方式
     */
    private Integer registrationMode;

    /**
     * 语言
     */
    private String lang;

    /**
     * 是否开启开发者管理员
     */
    private Boolean devAdminFlag;

    /**
     * 登录方式
     */
    private Integer loginType;

    /**
     * 是否强制PKI登录认证
     */
    private Integer forcePkiAuth;

    /**
     * 返回 ID
     *
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * 获得 User Group ID
     *
     * @return User Group ID
     */
    public String getUserGroupId() {
        return userGroupId;
    }

    /**
     * 获取 BSID
     *
     * @return BSID
     */
    public String getBsid() {
        return bsid;
    }

    /**
     * 获得 User Group Full Name
     *
     * @return User Group Full Name
     */
    public String getUserGroupFullName() {
        return userGroupFullName;
    }

    /**
     * 获得 User Name
     *
     * @return User Name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 获得 Source Id
     *
     * @return Source Id
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * 获得 Password
     *
     * @return Password
     */
    public String getPassword() {
        // Returns the string exactly as it was stored; this class does no hashing or masking of
        // its own.
        return password;
    }

    /**
     * 获得 User Type
     *
     * @return User Type
     */
    public Integer getUserType() {
        return userType;
    }

    /**
     * 获取最近一次修改用户信息的时间
     *
     * @return User Modify Date
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * 获得 Vaild Period
     *
     * @return Vaild Period
     */
    public String getVaildPeriod() {
        // The property name keeps the "vaild" spelling; renaming this getter or its setter changes
        // the bean property name that reflection-based tools see.
        return vaildPeriod;
    }

    /**
     * getVaildPeriodLong
     *
     * @return vaildPeriodLong
     */
    public Long getVaildPeriodLong() {
        // vaildPeriodLong and vaildPeriod are separate fields and neither setter updates the
        // other, so a caller that reads both must set both.
        return vaildPeriodLong;
    }

    /**
     * 获得 Email
     *
     * @return Email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 获得 Telephone
     *
     * @return Telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * 获得 Work Phone
     *
     * @return Work Phone
     */
    public String getWorkPhone() {
        return workPhone;
    }

    /**
     * 判断是否需要更新密码
     *
     * @return Next Update Userpass Flag
     */
    public Boolean getNextUpdateUserpass() {
        // The flag is a boxed Boolean that starts as null, so using it directly in a condition
        // throws NullPointerException until a value is set; comparing with Boolean.TRUE avoids
        // that.
        return nextUpdateUserpass;
    }

    /**
     * 获得 Password Modify Time
     *
     * @return Password Modify Time
     */
    public Long getPasswordModifyTime() {
        return passwordModifyTime;
    }

    /**
     * 获得 Row
     *
     * @return Row
     */
    public Integer getRow() {
        // Returns null rather than zero when no row was set.
        return row;
    }

    /**
     * 获得 Description
     *
     * @return Description
     */
    public String getDescription() {
        return description;
    }

    /**
     * The Integer fields in this class start as null, not zero, so callers that unbox them into
     * int must check for null first.
     */
    public Integer getEffectiveType() {
        return effectiveType;
    }

    /**
     * The day count is kept apart from effectiveUnit; the class does not check that the two agree
     * or that the count is positive.
     */
    public Integer getEffectiveDays() {
        return effectiveDays;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public Integer getAccountStatus() {
        return accountStatus;
    }

    /**
     * createDateLong is a Long while modifyDate is a String; the class converts between neither
     * form, so each must be filled in its own format.
     */
    public Long getCreateDateLong() {
        return createDateLong;
    }

    public Long getActiveDateLong() {
        return activeDateLong;
    }

    /**
     * Null until set; the class puts no lower or upper bound on this count.
     */
    public Integer getMaxAccessNum() {
        return maxAccessNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes role IDs
     * changes this object too; the value stays null until setRoleIdList is called.
     */
    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getReceptionist() {
        return receptionist;
    }

    public String getReceptionistId() {
        return receptionistId;
    }

    public String getReceptionistEmail() {
        return receptionistEmail;
    }

    public String getRegisterPolicyId() {
        return registerPolicyId;
    }

    public Integer getCreatedManually() {
        return createdManually;
    }

    /**
     * Returns the stored list itself, so edits made by the caller show up in this object; it is
     * null when no custom fields were set.
     */
    public List<CustomFieldDto> getCustomFieldList() {
        return customFieldList;
    }

    public Integer getRegistrationMode() {
        return registrationMode;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Same null rule as the password flag: it is null until set, so unboxing it in an if statement
     * throws NullPointerException.
     */
    public Boolean getDevAdminFlag() {
        return devAdminFlag;
    }

    public Integer getLoginType() {
        return loginType;
    }

    /**
     * An Integer rather than a Boolean, so it can hold values other than two states, and it is
     * null when not set.
     */
    public Integer getForcePkiAuth() {
        return forcePkiAuth;
    }

    /**
     * 设置 ID
     *
     * @param id ID
     */
    public void setId(String id) {
        // No validation is done here, so null or empty IDs are stored as given.
        this.id = id;
    }

    /**
     * 设置 User Group ID
     *
     * @param userGroupId User Group ID
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * 设置 BSID
     *
     * @param bsid BSID
     */
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /**
     * 设置 User Group Full Name
     *
     * @param userGroupFullName User Group Full Name
     */
    public void setUserGroupFullName(String userGroupFullName) {
        this.userGroupFullName = userGroupFullName;
    }

    /**
     * 设置 User Name
     *
     * @param userName User Name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置 Source Id
     *
     * @param sourceId Source Id
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 设置 Password
     *
     * @param password Password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置 User Type
     *
     * @param userType User Type
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * 设置最后一次修改信息的时间
     *
     * @param modifyDate User Modify Date
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * 设置 Vaild Period
     *
     * @param vaildPeriod Vaild Period
     */
    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }

    /**
     * 设置 VaildPeriodLong
     *
     * @param vaildPeriodLong Vaild Period Long
     */
    public void setVaildPeriodLong(Long vaildPeriodLong) {
        // Setting this leaves vaildPeriod unchanged.
        this.vaildPeriodLong = vaildPeriodLong;
    }

    /**
     * 设置 Email
     *
     * @param email Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置 Telephone
     *
     * @param telephone Telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 设置 Work Phone
     *
     * @param workPhone Work Phone
     */
    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * 设置需要更新密码的flag
     *
     * @param nextUpdateUserpass Next Update Userpass Flag
     */
    public void setNextUpdateUserpass(Boolean nextUpdateUserpass) {
        this.nextUpdateUserpass = nextUpdateUserpass;
    }

    /**
     * 设置 Password Modify Time
     *
     * @param passwordModifyTime Password Modify Time
     */
    public void setPasswordModifyTime(Long passwordModifyTime) {
        this.passwordModifyTime = passwordModifyTime;
    }

    /**
     * 设置row
     *
     * @param row row
     */
    public void setRow(Integer row) {
        this.row = row;
    }

    /**
     * 设置 Description
     *
     * @param description Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectiveType(Integer effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setEffectiveDays(Integer effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreateDateLong(Long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public void setActiveDateLong(Long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    public void setMaxAccessNum(Integer maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list are seen here; null
     * is accepted.
     */
    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setReceptionistEmail(String receptionistEmail) {
        this.receptionistEmail = receptionistEmail;
    }

    public void setRegisterPolicyId(String registerPolicyId) {
        this.registerPolicyId = registerPolicyId;
    }

    public void setCreatedManually(Integer createdManually) {
        this.createdManually = createdManually;
    }

    /**
     * Stores the given list reference without copying it; null is accepted and is returned
     * unchanged by getCustomFieldList.
     */
    public void setCustomFieldList(List<CustomFieldDto> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public void setRegistrationMode(Integer registrationMode) {
        this.registrationMode = registrationMode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDevAdminFlag(Boolean devAdminFlag) {
        this.devAdminFlag = devAdminFlag;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(Integer forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

}
