/*
 * Converts connection settings between the request model and the stored server entity in both
 * directions, and keeps organization resource references in step when sync settings change. On the
 * way in, convertToLdapServerEntity and modifyLdapServerEntity both run
 * fulfillLdapServerEntityFromConnectParaObj. That method fills basic fields in three chained
 * steps, then hands at most one advanced object to ThirdAuthAdvancedParaUtil, chosen by the
 * entity's type: 1 takes the AD settings, 0 the LDAP ones. Most fields are copied only when
 * non-null, so the same path serves as a partial update, and the password and certificate contents
 * are encrypted first. On the way out, convertToConnectParaObj copies stored values, ciphertext
 * included, back into fresh DTOs.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.LdapAdvancedParaObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数对象转换util类。
 *
 */
public final class ThirdAuthParaUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThirdAuthParaUtil.class);

    private ThirdAuthParaUtil() {
    }

    /**
     * 用户同步配置实体类转换。
     *
     * @param connectParaInput 用户同步配置。
     * @return 用户同步配置实体。
     * @throws ValidatorException ValidatorException
     */
    public static LdapServerEntity convertToLdapServerEntity(ConnectParaInput connectParaInput) throws ValidatorException {
        LdapServerEntity ldapServerEntity = new LdapServerEntity();
        ldapServerEntity.setId(connectParaInput.getId());
        ldapServerEntity.setTenantId(connectParaInput.getTenantId());
        ConnectParaObj connectParaObj = connectParaInput.getConnectParaObj();
        // The id is set before filling because the certificate step passes it to
        // CertificationMgrUtil when saving certificate content.
        fulfillLdapServerEntityFromConnectParaObj(ldapServerEntity, connectParaObj);
        // 新增
        ldapServerEntity.setSynType(-1);
        // These creation defaults are applied after the input is copied, so nothing in the request
        // can override them for a new record; modifyLdapServerEntity does not reapply them.
        ldapServerEntity.setSyncOrg(1);
        ldapServerEntity.setSyncAccount(1);
        ldapServerEntity.setAccountFilterType(0);
        ldapServerEntity.setRoleMatchType(2);
        return ldapServerEntity;
    }

    /**
     * 修改用户同步配置。
     *
     * @param ldapServerEntity LdapServerEntity
     * @param connectParaObj   更新的公共配置
     * @throws ValidatorException ValidatorException
     */
    public static void modifyLdapServerEntity(LdapServerEntity ldapServerEntity, ConnectParaObj connectParaObj)
        throws ValidatorException {
        // Runs the same fill on the loaded entity. Most fields the request leaves null keep their
        // stored values, and id, tenant and the creation defaults are not touched.
        fulfillLdapServerEntityFromConnectParaObj(ldapServerEntity, connectParaObj);
    }

    /**
     * 从connectParaObj对象中补充完整LdapServerEntity信息。
     *
     * @param ldapServerEntity LdapServerEntity
     * @param connectParaObj   connectParaObj
     * @throws ValidatorException ValidatorException
     */
    public static void fulfillLdapServerEntityFromConnectParaObj(LdapServerEntity ldapServerEntity,
                                                                 ConnectParaObj connectParaObj)
        throws ValidatorException {
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();
        // Basic fields go first because they may change the entity's type, and the advanced branch
        // below reads that updated type.
        fulfillLdapServerEntityFromBasicParaObj(ldapServerEntity, basicParaObj);

        if (null != connectParaObj.getAdvancedParaObj()) {
            AdvancedParaObj advancedParaObj = connectParaObj.getAdvancedParaObj();
            // At most one branch runs. For example, type 0 with both advanced objects present
            // fails the first test on the type and applies the LDAP object, while a type other
            // than 0 or 1 applies neither.
            if (null != advancedParaObj.getAdAdvancedParaObj() && ldapServerEntity.getType() == 1) {
                AdAdvancedParaObj adAdvancedParaObj = advancedParaObj.getAdAdvancedParaObj();
                ThirdAuthAdvancedParaUtil.fulfillLdapServerEntityFromAdAdvancedParaObj(ldapServerEntity, adAdvancedParaObj);
            } else if (null != advancedParaObj.getLdapAdvancedParaObj() && ldapServerEntity.getType() == 0) {
                LdapAdvancedParaObj ldapAdvancedParaObj = advancedParaObj.getLdapAdvancedParaObj();
                ThirdAuthAdvancedParaUtil.fulfillLdapServerEntityFromLdapAdvancedParaObj(
                    ldapServerEntity, ldapAdvancedParaObj);
            }
        }
    }

    /**
     * Expects a non-null basic object. Optional fields are written only when present, which keeps
     * stored values during a partial update.
     */
    private static void fulfillLdapServerEntityFromBasicParaObj(LdapServerEntity ldapServerEntity,
                                                                BasicParaObj basicParaObj)
        throws ValidatorException {
        if (null != basicParaObj.getServiceName()) {
            ldapServerEntity.setServiceName(basicParaObj.getServiceName());
        }
        if (null != basicParaObj.getType()) {
            ldapServerEntity.setType(basicParaObj.getType());
        }
        if (null != basicParaObj.getServiceName()) {
            ldapServerEntity.setServiceName(basicParaObj.getServiceName());
        }
        if (null != basicParaObj.getIp()) {
            ldapServerEntity.setIp(basicParaObj.getIp());
        }
        // The secondary IP is copied even when null, so omitting it clears a stored secondary
        // address.
        ldapServerEntity.setSecondaryIp(basicParaObj.getSecondaryIp());
        if (null != basicParaObj.getPort()) {
            ldapServerEntity.setPort(basicParaObj.getPort());
        }
        // Uses the type as just updated above, so a request that switches to type 1 and gives a
        // domain name stores it in the same call.
        if (null != basicParaObj.getDomainName() && ldapServerEntity.getType() == 1) {
            ldapServerEntity.setDomainName(basicParaObj.getDomainName());
        }
        fulfillLdapServerEntityFromBasicParaObjStep2(ldapServerEntity, basicParaObj);
    }

    private static void fulfillLdapServerEntityFromBasicParaObjStep2(LdapServerEntity ldapServerEntity,
                                                                     BasicParaObj basicParaObj)
        throws ValidatorException {
        if (null != basicParaObj.getBaseDn()) {
            ldapServerEntity.setBaseDn(basicParaObj.getBaseDn());
        }
        if (null != basicParaObj.getUserName()) {
            ldapServerEntity.setUserName(basicParaObj.getUserName());
        }
        // Any non-null password, including an empty one, is encrypted and stored. On an encryption
        // error the stored password is kept and the error is only logged.
        if (null != basicParaObj.getPassword()) {
            char[] pwdArr = new char[0];
            try {
                pwdArr = CipherManagerUtil.encrypt(basicParaObj.getPassword().toCharArray());
                ldapServerEntity.setPassword(String.valueOf(pwdArr));
                // The encrypted buffer is cleared after valueOf has copied it into the entity.
                CipherManagerUtil.clearCharArray(pwdArr);
            } catch (BusinessException e) {
                LOGGER.error("encrypt BusinessException", e);
            }
        }
        if (null != basicParaObj.getTlsEnable()) {
            ldapServerEntity.setTlsEnable(basicParaObj.getTlsEnable());
        }
        fulfillLdapServerEntityFromBasicParaObjStep3(ldapServerEntity, basicParaObj);
    }

    private static void fulfillLdapServerEntityFromBasicParaObjStep3(LdapServerEntity ldapServerEntity,
                                                                     BasicParaObj basicParaObj) {
        // Only type 1 stores the short domain name; other types leave it as stored.
        if (null != basicParaObj.getShortDomainName() && ldapServerEntity.getType() == 1) {
            ldapServerEntity.setShortDomainName(basicParaObj.getShortDomainName());
        }
        // This tests the request's TLS flag, not the entity's. When the request omits it or sends
        // any value other than 1, version, certificate check, label and certificate contents all
        // stay as stored, even if TLS was already on.
        if (basicParaObj.getTlsEnable() == null || basicParaObj.getTlsEnable() != 1) {
            return;
        }
        if (null != basicParaObj.getTlsVersion()) {
            ldapServerEntity.setTlsVersion(basicParaObj.getTlsVersion());
        }
        // Once TLS is 1, these two are copied even when null, so unlike the TLS version above they
        // can be cleared.
        ldapServerEntity.setCerCheckEnable(basicParaObj.getCerCheckEnable());
        ldapServerEntity.setCerLastLabel(basicParaObj.getCerLastLabel());
        // 如果证书列表为空
        if (CollectionUtil.isCollectionEmpty(basicParaObj.getCertList())) {
            // An empty certificate list keeps the stored certificate and CRL contents.
            return;
        }
        try {
            char[] charArr;
            // Only certificates typed TRUST are saved through CertificationMgrUtil under the
            // server id with a .pem suffix, and the content it returns is encrypted before
            // storing.
            charArr = CipherManagerUtil.encrypt(
                CertificationMgrUtil.certContentSaveToCer(basicParaObj.getCertList().stream()
                        .filter(cert -> "TRUST".equals(cert.getCertType())).collect(Collectors.toList()),
                    ldapServerEntity.getId(), ".pem").toCharArray());
            ldapServerEntity.setCerContent(String.valueOf(charArr));
            Arrays.fill(charArr, '\0');
            // CRL entries are handled the same way with a .crl suffix, but the CRL is stored only
            // when that content is non-empty, so a list without CRL entries keeps the previous
            // CRL.
            String crlContent = CertificationMgrUtil.certContentSaveToCer(basicParaObj.getCertList().stream()
                .filter(cert -> "CRL".equals(cert.getCertType())).collect(Collectors.toList()),
                ldapServerEntity.getId(), ".crl");
            if (!StringUtil.isStringEmpty(crlContent)) {
                char[] charCrlArr = CipherManagerUtil.encrypt(crlContent.toCharArray());
                ldapServerEntity.setCrlContent(String.valueOf(charCrlArr));
                Arrays.fill(charCrlArr, '\0');
            }
        } catch (BusinessException e) {
            // An error in the certificate part skips the CRL part. An error in the CRL part comes
            // after the new certificate content has already been set.
            LOGGER.error("encrypt BusinessException", e);
        }
    }

    /**
     * Ldap实体类TABLE对应的字段转换。
     *
     * @param ldapServerEntity LdapServerEntity
     * @return connectParaObj 同步配置对象
     */
    public static ConnectParaObj convertToConnectParaObj(LdapServerEntity ldapServerEntity) {
        // Secrets and certificate contents are copied as the entity holds them, which is the
        // encrypted form written by the fill methods, not plaintext.
        BasicParaObj basicParaObj = new BasicParaObj();
        basicParaObj.setLdapServerId(ldapServerEntity.getId());
        basicParaObj.setServiceName(ldapServerEntity.getServiceName());
        basicParaObj.setType(ldapServerEntity.getType());
        basicParaObj.setServiceName(ldapServerEntity.getServiceName());
        basicParaObj.setIp(ldapServerEntity.getIp());
        basicParaObj.setSecondaryIp(ldapServerEntity.getSecondaryIp());
        basicParaObj.setPort(ldapServerEntity.getPort());
        basicParaObj.setBaseDn(ldapServerEntity.getBaseDn());
        basicParaObj.setUserName(ldapServerEntity.getUserName());
        basicParaObj.setPassword(ldapServerEntity.getPassword());
        basicParaObj.setDomainName(ldapServerEntity.getDomainName());
        basicParaObj.setShortDomainName(ldapServerEntity.getShortDomainName());
        basicParaObj.setTlsEnable(ldapServerEntity.getTlsEnable());
        basicParaObj.setTlsVersion(ldapServerEntity.getTlsVersion());
        basicParaObj.setCerCheckEnable(ldapServerEntity.getCerCheckEnable());
        basicParaObj.setCerLastLabel(ldapServerEntity.getCerLastLabel());
        basicParaObj.setCertContent(ldapServerEntity.getCerContent());
        basicParaObj.setCrlContent(ldapServerEntity.getCrlContent());
        // conputerMasSecConnStatus returns an array that is read by position: index 0 goes to the
        // master status and index 1 to the secondary status.
        Integer[] connStatus = ConvertUtil.conputerMasSecConnStatus(ldapServerEntity);
        basicParaObj.setMasterConnectStatus(connStatus[0]);
        basicParaObj.setSecondaryConnectStatus(connStatus[1]);
        basicParaObj.setRoleMatchType(ldapServerEntity.getRoleMatchType());

        ConnectParaObj connectParaObj = new ConnectParaObj();
        connectParaObj.setBasicParaObj(basicParaObj);
        // Both advanced objects are always created and attached, but only the one matching the
        // type is filled; the other stays empty.
        AdvancedParaObj advancedParaObj = new AdvancedParaObj();
        AdAdvancedParaObj adAdvancedParaObj = new AdAdvancedParaObj();
        LdapAdvancedParaObj ldapAdvancedParaObj = new LdapAdvancedParaObj();

        convertToLdapAdvancedParaObj(basicParaObj, ldapAdvancedParaObj, adAdvancedParaObj, ldapServerEntity);
        advancedParaObj.setAdAdvancedParaObj(adAdvancedParaObj);
        advancedParaObj.setLdapAdvancedParaObj(ldapAdvancedParaObj);
        connectParaObj.setAdvancedParaObj(advancedParaObj);

        return connectParaObj;
    }

    private static void convertToLdapAdvancedParaObj(BasicParaObj basicParaObj,
                                                     LdapAdvancedParaObj ldapAdvancedParaObj,
                                                     AdAdvancedParaObj adAdvancedParaObj,
                                                     LdapServerEntity ldapServerEntity) {
        // Reads the type copied from the entity, which must be non-null here because it is
        // unboxed. A blank stored SPN password or password key is returned as null.
        if (basicParaObj.getType() == 1) {
            adAdvancedParaObj.setSpnName(ldapServerEntity.getSpnName());
            adAdvancedParaObj.setSpnPassword(
                StringUtil.isTrimStrEmpty(ldapServerEntity.getSpnPassword()) ? null : ldapServerEntity.getSpnPassword());
            adAdvancedParaObj.setAccountNameCode(ldapServerEntity.getAccountNameCode());
        } else if (basicParaObj.getType() == 0) {
            ldapAdvancedParaObj.setLdapMSCHAPv2Enable(ldapServerEntity.getLdapMSCHAPv2Enable());
            ldapAdvancedParaObj.setUserPwKey(ldapServerEntity.getUserPwKey());
            ldapAdvancedParaObj.setDomainEnable(ldapServerEntity.getDomainEnable());
            ldapAdvancedParaObj.setEncryptionEnable(ldapServerEntity.getEncryptionEnable());
            ldapAdvancedParaObj.setLdapPwdEncryptionMode(ldapServerEntity.getLdapPwdEncryptionMode());
            ldapAdvancedParaObj.setDomain(ldapServerEntity.getDomain());
            ldapAdvancedParaObj.setEncryptionModeType(ldapServerEntity.getEncryptionModeType());
            ldapAdvancedParaObj.setPasswordKey(
                StringUtil.isTrimStrEmpty(ldapServerEntity.getPasswordKey()) ? null : ldapServerEntity.getPasswordKey());
            ldapAdvancedParaObj.setEncodeType(ldapServerEntity.getEncodeType());
        }
    }

    /**
     * 用户同步实体类转成用户同步Output模型数据
     *
     * @param ldapServerEntity LdapServerEntity
     * @return ConnectParaOutput
     */
    public static ConnectParaOutput convertToConnectParaOutput(LdapServerEntity ldapServerEntity) {
        // Error code "0" with an empty message is set on every conversion, since this method has
        // no failure path of its own.
        ConnectParaOutput connectParaOutput = new ConnectParaOutput();
        connectParaOutput.setErrCode("0");
        connectParaOutput.setErrMsg("");
        connectParaOutput.setId(ldapServerEntity.getId());
        connectParaOutput.setTenantId(ldapServerEntity.getTenantId());

        ConnectParaObj connectParaObj = convertToConnectParaObj(ldapServerEntity);
        connectParaOutput.setConnectParaObj(connectParaObj);
        return connectParaOutput;
    }

    /**
     * 检测主动同步服务删除状态
     *
     * @param ldapServerId LDAP服务id
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void checkLdapDeleteStatus(String ldapServerId) throws ValidatorException, DataAccessException {
        // Delegates to ProcessSyncStatusUtil, which may throw the declared exceptions; nothing
        // else is checked here.
        ProcessSyncStatusUtil.checkSchedulerDeleteStatus(ldapServerId);
    }

    /**
     *修改同步配置时，LDAP服务器名称资源与组织资源和服务的引用关系关联接口
     * @param ldapServerId ldapServerId
     * @param orgId orgId
     * @param serviceName serviceName
     * @param noSynLdapOrgEntity noSynLdapOrgEntity
     * @return NoSynLdapOrgEntity
     */
    public static NoSynLdapOrgEntity handleUserGroupRefrenceWhenModifySync(
            String ldapServerId, String orgId, String serviceName, NoSynLdapOrgEntity noSynLdapOrgEntity) {

        // With no existing entity, a new one is built with a random UUID and the server id, but
        // its org id is not set here. With an existing entity, the old org reference is removed,
        // the new one is added, and the entity is returned as passed. For example, with old org A,
        // new org B and service S, the map {S: A} is deleted and then B is referenced by S. If the
        // org is unchanged, its reference is removed and added again.
        NoSynLdapOrgEntity noSynLdapOrgEntityNew = noSynLdapOrgEntity;
        // 若不存在该远端同步服务（比如新加的配置），则建立新的资源引用关系
        if (null == noSynLdapOrgEntity) {
            // 不存在在一对一表中，新增NoSynLdapOrgEntity
            noSynLdapOrgEntityNew = new NoSynLdapOrgEntity();
            noSynLdapOrgEntityNew.setId(UUID.randomUUID().toString());
            noSynLdapOrgEntityNew.setLdapServerId(ldapServerId);

            if (!StringUtil.isTrimStrEmpty(orgId)) {
                ReferenceUtil.addResourceReference(orgId, serviceName);
            }
        } else {
            // 修改，组织资源与服务的引用关联关系
            Map<String, String> orgIdAndLdapServerNameMap = new HashMap<String, String>();
            if (StringUtil.isNotEmpty(noSynLdapOrgEntity.getOrgId())) {
                // The map is keyed by service name with the old org id as value, so one call
                // deletes one service-to-org reference.
                orgIdAndLdapServerNameMap.put(serviceName, noSynLdapOrgEntity.getOrgId());
                ReferenceUtil.delResourceReferenceByResIdAndName(orgIdAndLdapServerNameMap);
            }

            // A blank new org id adds no reference, so clearing the org only removes the old link.
            if (!StringUtil.isTrimStrEmpty(orgId)) {
                ReferenceUtil.addResourceReference(orgId, serviceName);
            }
        }
        return noSynLdapOrgEntityNew;
    }
}
