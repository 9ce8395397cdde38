/*
 * Converts AD and LDAP connection settings between the northbound API models and the internal dto,
 * input and output models, and reads tenant and user identity from HTTP headers. On the way in,
 * the public convertToConnectParaInput overloads wrap a ConnectParaObj built by
 * convertToConnectParaObj. That method maps the basic part through convertToBasicParaObj and each
 * AD or LDAP advanced part that is present through its own converter. On the way out,
 * convertToConnectPara walks the same tree in reverse, leaving out the basic password and
 * replacing stored secrets with fixed placeholder strings. The class keeps no state, and most
 * converters dereference their input without a null check, so requests are expected to pass
 * ParaCheckerUtil first.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.BasicPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaOutputData;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaOutput;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.LdapAdvancedParaObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.UUID;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对数据进行转换的工具类
 *
 */
public final class ParaBuilderUtil {
    /**
     * Used only to record the missing-tenant case before the validation exception is thrown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ParaBuilderUtil.class);

    private ParaBuilderUtil() {
    }

    /**
     * 转化为内部的测试连接接口
     *
     * @param tenantId 租户id
     * @param connectPara 北向连接信息
     * @return ConnectParaInput 内部连接信息
     */
    public static ConnectParaInput convertToConnectParaInput(String tenantId, ConnectPara connectPara) {
        ConnectParaInput connectParaInput = new ConnectParaInput();
        // Create path: each call makes a fresh random UUID, so two identical requests get two
        // different ids, while the modify overload keeps the caller's id.
        connectParaInput.setId(UUID.randomUUID()
            .toString());
        connectParaInput.setTenantId(tenantId);
        // connectPara must be non-null here, because convertToConnectParaObj reads getBasicPara()
        // at once; the create and test checkers reject a null one first.
        ConnectParaObj connectParaObj = convertToConnectParaObj(connectPara);
        connectParaInput.setConnectParaObj(connectParaObj);
        return connectParaInput;

    }

    /**
     * 修改链接参数
     *
     * @param id id
     * @param tenantId 租户id
     * @param para 修改参数
     * @return 内部修改参数
     */
    public static ConnectParaInput convertToConnectParaInput(String id, String tenantId,
        ModifyAdOrLdapConnectParaInput para) {
        ConnectParaInput connectParaInput = new ConnectParaInput();
        // Unlike the create overload, the id comes from the caller and is not generated.
        connectParaInput.setId(id);
        connectParaInput.setTenantId(tenantId);
        // A null getConnectPara() would throw NullPointerException inside convertToConnectParaObj;
        // checkValidModifyConnectPara rejects that case before this runs.
        ConnectParaObj connectParaObj = convertToConnectParaObj(para.getConnectPara());
        connectParaInput.setConnectParaObj(connectParaObj);
        return connectParaInput;
    }

    /**
     * 转创建结果公共出参
     *
     * @param connectParaOutput 内部接口返回值
     * @return 北向返回值
     */
    public static CreateAdOrLdapConnectParaOutput convertToCreateAdOrLdapConnectParaOutput(
        ConnectParaOutput connectParaOutput) {
        CreateAdOrLdapConnectParaOutput createAdOrLdapConnectParaOutput = new CreateAdOrLdapConnectParaOutput();
        // Only errcode, errmsg and the id are carried over; any other field of the internal output
        // is dropped.
        createAdOrLdapConnectParaOutput.setErrmsg(connectParaOutput.getErrMsg());
        createAdOrLdapConnectParaOutput.setErrcode(connectParaOutput.getErrCode());

        CreateAdOrLdapConnectParaOutputData data = new CreateAdOrLdapConnectParaOutputData();
        data.setId(connectParaOutput.getId());

        createAdOrLdapConnectParaOutput.setData(data);
        return createAdOrLdapConnectParaOutput;
    }

    /**
     * 转修改结果公共出参
     *
     * @param connectParaOutput 内部接口返回值
     * @return 北向返回值
     */
    public static ModifyAdOrLdapConnectParaOutput convertToModifyAdOrLdapConnectParaOutput(
        ConnectParaOutput connectParaOutput) {
        ModifyAdOrLdapConnectParaOutput modifyAdOrLdapConnectParaOutput = new ModifyAdOrLdapConnectParaOutput();
        modifyAdOrLdapConnectParaOutput.setErrcode(connectParaOutput.getErrCode());
        modifyAdOrLdapConnectParaOutput.setErrmsg(connectParaOutput.getErrMsg());

        // The modify response reuses the create data type, so both answers carry the id in the
        // same shape.
        CreateAdOrLdapConnectParaOutputData data = new CreateAdOrLdapConnectParaOutputData();
        data.setId(connectParaOutput.getId());

        modifyAdOrLdapConnectParaOutput.setData(data);
        return modifyAdOrLdapConnectParaOutput;
    }

    /**
     * 转化为北向能够识别的数据结构
     *
     * @param connectParaObj 内部链接参数集
     * @return 北向链接参数集
     */
    public static ConnectPara convertToConnectPara(ConnectParaObj connectParaObj) {
        ConnectPara connectPara = new ConnectPara();
        // The stored object must have a basic part, because convertToBasicPara dereferences it
        // directly.
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();
        BasicPara basicPara = convertToBasicPara(basicParaObj);
        connectPara.setBasicPara(basicPara);
        if (null != connectParaObj.getAdvancedParaObj()) {
            AdvancedParaObj advancedParaObj = connectParaObj.getAdvancedParaObj();
            // An AdvancedPara is returned whenever the internal advanced object exists, even if
            // neither its AD nor its LDAP part is set, so callers may see an empty advanced block.
            AdvancedPara advancedPara = new AdvancedPara();

            // The AD and LDAP parts are mapped independently, so if both are stored, both are
            // returned.
            if (null != advancedParaObj.getAdAdvancedParaObj()) {
                AdAdvancedParaObj adAdvancedParaObj = advancedParaObj.getAdAdvancedParaObj();
                AdAdvancedPara adAdvancedPara = convertToAdAdvancedPara(adAdvancedParaObj);

                advancedPara.setAdAdvancedPara(adAdvancedPara);
            }

            if (null != advancedParaObj.getLdapAdvancedParaObj()) {
                LdapAdvancedParaObj ldapAdvancedParaObj = advancedParaObj.getLdapAdvancedParaObj();
                LdapAdvancedPara ldapAdvancedPara = convertToLdapAdvancedPara(ldapAdvancedParaObj);

                advancedPara.setLdapAdvancedPara(ldapAdvancedPara);
            }

            connectPara.setAdvancedPara(advancedPara);
        }

        return connectPara;
    }

    /**
     * Outbound copy of the basic settings. No password is set on the result, while the two connect
     * statuses and the role match type, which the inbound mapping never fills, are passed out.
     */
    private static BasicPara convertToBasicPara(BasicParaObj basicParaObj) {
        BasicPara basicPara = new BasicPara();
        basicPara.setType(basicParaObj.getType());
        basicPara.setServiceName(basicParaObj.getServiceName());
        basicPara.setIp(basicParaObj.getIp());
        basicPara.setSecondaryIp(basicParaObj.getSecondaryIp());
        basicPara.setPort(basicParaObj.getPort());
        basicPara.setDomainName(basicParaObj.getDomainName());
        basicPara.setShortDomainName(basicParaObj.getShortDomainName());
        basicPara.setBaseDn(basicParaObj.getBaseDn());
        basicPara.setUsername(basicParaObj.getUserName());
        basicPara.setTlSEnable(basicParaObj.getTlsEnable());
        basicPara.setTlSVersion(basicParaObj.getTlsVersion());
        basicPara.setCerCheckEnable(basicParaObj.getCerCheckEnable());
        basicPara.setMasterConnectStatus(basicParaObj.getMasterConnectStatus());
        basicPara.setSecondaryConnectStatus(basicParaObj.getSecondaryConnectStatus());
        basicPara.setRoleMatchType(basicParaObj.getRoleMatchType());
        return basicPara;
    }

    /**
     * 转化成内部类型
     *
     * @param basicPara 北向接口UI基础配置
     * @return 内部基础配置
     */
    public static BasicParaObj convertToBasicParaObj(BasicPara basicPara) {
        // A null basicPara yields an empty BasicParaObj rather than an exception; the checkers
        // reject a null basic part before conversion anyway.
        BasicParaObj basicParaObj = new BasicParaObj();
        if (basicPara != null) {
            basicParaObj.setType(basicPara.getType());
            basicParaObj.setServiceName(basicPara.getServiceName());
            basicParaObj.setIp(basicPara.getIp());
            // A blank secondary IP such as "" or "   " is stored as null, so an unset backup
            // server is recorded one way only; a non-blank value is kept exactly as given.
            String tmpSecondaryIp = StringUtil.isTrimStrEmpty(basicPara.getSecondaryIp()) ? null
                : basicPara.getSecondaryIp();
            basicParaObj.setSecondaryIp(tmpSecondaryIp);
            basicParaObj.setPort(basicPara.getPort());
            basicParaObj.setDomainName(basicPara.getDomainName());
            basicParaObj.setShortDomainName(basicPara.getShortDomainName());
            basicParaObj.setBaseDn(basicPara.getBaseDn());
            basicParaObj.setUserName(basicPara.getUsername());
            // The password is copied inward as given; convertToBasicPara never sends it back out.
            basicParaObj.setPassword(basicPara.getPassword());
            basicParaObj.setTlsEnable(basicPara.getTlSEnable());
            basicParaObj.setTlsVersion(basicPara.getTlSVersion());
            basicParaObj.setCerCheckEnable(basicPara.getCerCheckEnable());
        }
        return basicParaObj;
    }

    private static ConnectParaObj convertToConnectParaObj(ConnectPara connectPara) {
        ConnectParaObj connectParaObj = new ConnectParaObj();
        BasicPara basicPara = connectPara.getBasicPara();
        BasicParaObj basicParaObj = convertToBasicParaObj(basicPara);
        connectParaObj.setBasicParaObj(basicParaObj);

        // Advanced settings are optional: if they are absent, the internal object gets no advanced
        // part at all, which convertToConnectPara mirrors by leaving the outward one unset.
        if (null != connectPara.getAdvancedPara()) {
            AdvancedParaObj advancedParaObj = new AdvancedParaObj();

            // Each sub-part is converted only when present, so an AdvancedPara with neither part
            // becomes an empty AdvancedParaObj.
            if (null != connectPara.getAdvancedPara().getAdAdvancedPara()) {
                AdAdvancedPara adAdvancedPara = connectPara.getAdvancedPara()
                    .getAdAdvancedPara();
                AdAdvancedParaObj adAdvancedParaObj = convertToAdAdvancedParaObj(adAdvancedPara);

                advancedParaObj.setAdAdvancedParaObj(adAdvancedParaObj);
            }

            if (null != connectPara.getAdvancedPara()
                .getLdapAdvancedPara()) {
                LdapAdvancedPara ldapAdvancedPara = connectPara.getAdvancedPara()
                    .getLdapAdvancedPara();
                LdapAdvancedParaObj ldapAdvancedParaObj = convertToLdapAdvancedParaObj(ldapAdvancedPara);

                advancedParaObj.setLdapAdvancedParaObj(ldapAdvancedParaObj);
            }

            connectParaObj.setAdvancedParaObj(advancedParaObj);
        }

        return connectParaObj;
    }

    /**
     * Copies every LDAP advanced field inward unchanged, including the password key. The argument
     * must be non-null, which convertToConnectParaObj guarantees by checking first.
     */
    private static LdapAdvancedParaObj convertToLdapAdvancedParaObj(LdapAdvancedPara ldapAdvancedPara) {
        LdapAdvancedParaObj ldapAdvancedParaObj = new LdapAdvancedParaObj();

        ldapAdvancedParaObj.setLdapMSCHAPv2Enable(ldapAdvancedPara.getLdapMSCHAPv2Enable());
        ldapAdvancedParaObj.setLdapPwdEncryptionMode(ldapAdvancedPara.getLdapPwdEncryptionMode());
        ldapAdvancedParaObj.setUserPwKey(ldapAdvancedPara.getUserPwKey());
        ldapAdvancedParaObj.setDomainEnable(ldapAdvancedPara.getDomainEnable());
        ldapAdvancedParaObj.setDomain(ldapAdvancedPara.getDomain());
        ldapAdvancedParaObj.setEncryptionEnable(ldapAdvancedPara.getEncryptionEnable());
        ldapAdvancedParaObj.setEncryptionModeType(ldapAdvancedPara.getEncryptionModeType());
        ldapAdvancedParaObj.setPasswordKey(ldapAdvancedPara.getPasswordKey());
        ldapAdvancedParaObj.setEncodeType(ldapAdvancedPara.getEncodeType());
        return ldapAdvancedParaObj;
    }

    private static LdapAdvancedPara convertToLdapAdvancedPara(LdapAdvancedParaObj ldapAdvancedParaObj) {
        LdapAdvancedPara ldapAdvancedPara = new LdapAdvancedPara();

        ldapAdvancedPara.setLdapMSCHAPv2Enable(ldapAdvancedParaObj.getLdapMSCHAPv2Enable());
        ldapAdvancedPara.setLdapPwdEncryptionMode(ldapAdvancedParaObj.getLdapPwdEncryptionMode());
        ldapAdvancedPara.setUserPwKey(ldapAdvancedParaObj.getUserPwKey());
        ldapAdvancedPara.setDomainEnable(ldapAdvancedParaObj.getDomainEnable());
        ldapAdvancedPara.setDomain(ldapAdvancedParaObj.getDomain());
        ldapAdvancedPara.setEncryptionEnable(ldapAdvancedParaObj.getEncryptionEnable());
        // The stored password key is masked. A non-empty value becomes a fixed placeholder and an
        // empty or null one becomes null, so a client can see whether a key is set without
        // receiving it.
        String passwordKey = StringUtil.isStringEmpty(ldapAdvancedParaObj.getPasswordKey()) ? null
            : "com.huawei.default.password.key";
        ldapAdvancedPara.setPasswordKey(passwordKey);
        ldapAdvancedPara.setEncryptionModeType(ldapAdvancedParaObj.getEncryptionModeType());
        ldapAdvancedPara.setEncodeType(ldapAdvancedParaObj.getEncodeType());
        return ldapAdvancedPara;
    }

    /**
     * Inbound AD advanced mapping. Empty secrets and an empty admin name are normalised to null
     * instead of being stored as given.
     */
    private static AdAdvancedParaObj convertToAdAdvancedParaObj(AdAdvancedPara adAdvancedPara) {
        AdAdvancedParaObj adAdvancedParaObj = new AdAdvancedParaObj();
        if (adAdvancedPara != null) {
            adAdvancedParaObj.setSpnName(adAdvancedPara.getSpnName());
            // The SPN password uses isStringEmpty, not the isTrimStrEmpty check applied to the
            // admin username and admin password below; keep that difference in mind when changing
            // either.
            String spnPassword = StringUtil.isStringEmpty(adAdvancedPara.getSpnPassword()) ? null
                : adAdvancedPara.getSpnPassword();
            adAdvancedParaObj.setSpnPassword(spnPassword);
            adAdvancedParaObj.setAccountNameCode(adAdvancedPara.getAccountNameCode());
            String adminUsername = StringUtil.isTrimStrEmpty(adAdvancedPara.getAdminUsername()) ? null
                : adAdvancedPara.getAdminUsername();
            adAdvancedParaObj.setAdminUsername(adminUsername);
            String encryptAdminPassword = StringUtil.isTrimStrEmpty(adAdvancedPara.getEncryptAdminPassword()) ? null
                : adAdvancedPara.getEncryptAdminPassword();
            adAdvancedParaObj.setEncryptAdminPassword(encryptAdminPassword);
            adAdvancedParaObj.setPort(adAdvancedPara.getPort());
        }
        return adAdvancedParaObj;
    }

    private static AdAdvancedPara convertToAdAdvancedPara(AdAdvancedParaObj adAdvancedParaObj) {
        AdAdvancedPara adAdvancedPara = new AdAdvancedPara();
        adAdvancedPara.setSpnName(adAdvancedParaObj.getSpnName());
        adAdvancedPara.setAccountNameCode(adAdvancedParaObj.getAccountNameCode());
        // Stored SPN and admin passwords are never returned outward; like the password key, a
        // stored one is replaced by its placeholder, and a null or empty one becomes null.
        adAdvancedPara.setSpnPassword(StringUtil.isStringEmpty(adAdvancedParaObj.getSpnPassword()) ? null
            : "com.huawei.default.spn.password");
        // The admin username, unlike the two passwords, is returned exactly as stored.
        adAdvancedPara.setAdminUsername(adAdvancedParaObj.getAdminUsername());
        adAdvancedPara.setEncryptAdminPassword(StringUtil.isStringEmpty(adAdvancedParaObj.getEncryptAdminPassword())
            ? null : "com.huawei.default.encrypt.admin.password");
        adAdvancedPara.setPort(adAdvancedParaObj.getPort());
        return adAdvancedPara;
    }

    /**
     * 从HttpHeaders中获取tenantId
     *
     * @param headers HttpHeaders
     * @return tenantId
     * @throws ValidatorException 校验异常
     */
    public static String getTenantId(HttpHeaders headers) throws ValidatorException {
        // Tenant lookup is delegated to TenantServiceUtil; a null result is turned into a
        // ValidatorException naming the user info field.
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(headers);
        if (null == tenantInfo) {
            LOGGER.error("TenantInfo is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"validator.accountservice.thirdauth.ldap.user.info"});
        }
        String tenantId = tenantInfo.getTenantId();
        // The tenant id is length-checked before it is returned; getTenantInfo below skips this
        // check and returns the whole TenantInfo.
        ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
        return tenantId;
    }

    /**
     * 获取用户ID
     *
     * @param headers HttpHeaders
     * @return 用户ID
     */
    public static String getUserId(HttpHeaders headers) {
        // Returns the id of the user that TokenHelper resolves from the headers; unlike the tenant
        // getters, this method declares no ValidatorException.
        return TokenHelper.getUser(headers)
            .getId();
    }

    /**
     * 获取租户信息
     *
     * @param headers HttpHeaders
     * @return 租户信息
     * @throws ValidatorException 租户信息为空时抛出
     */
    public static TenantInfo getTenantInfo(HttpHeaders headers) throws ValidatorException {
        // Same lookup and same error as getTenantId, for callers that need more than the id.
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(headers);
        if (null == tenantInfo) {
            LOGGER.error("TenantInfo is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"validator.accountservice.thirdauth.ldap.user.info"});
        }
        return tenantInfo;
    }
}
