/*
 * Builds the authentication-side user entity from an account record returned to the access
 * authentication service. convert2AuthUserEntity copies scalar fields and turns the active and
 * validity epoch values into timestamps. It then calls helpers in turn for directory attributes,
 * bound IPs, MACs and devices, and custom RADIUS attributes, each writing into the same target
 * object. The directory helper reads the user type and account id already set on the target, and
 * for two user types it looks up a relation record that can replace the LDAP server id. The list
 * conversions never return null: empty input gives an empty list.
 */
package com.huawei.campus.compoent.aaa.min.convert;

import com.huawei.campus.accesscommon.account.entity.AccountInfoEntity;
import com.huawei.campus.accesscommon.account.entity.BindDeviceEntity;
import com.huawei.campus.accesscommon.account.entity.RadiusAttributeEntity;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.RelationObj;
import com.huawei.campus.radiusserver.spi.accountservice.util.ThirdAuthInternalUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户信息转换器
 *
 */
public final class AuthUserConverter {

    private static final Logger log = LoggerFactory.getLogger(AuthUserConverter.class);

    private AuthUserConverter() {

    }

    /**
     * 转化为用户实体
     *
     * @param output 给接入认证服务返回的 用户信息
     * @return BigAccountEntity实体
     */
    public static BigAccountEntity convert2AuthUserEntity(AccountInfoEntity output) {
        // A null account yields null. Otherwise the account id must be a UUID string, since
        // UUID.fromString throws IllegalArgumentException on any other form.
        if (null != output) {
            BigAccountEntity userInfo = new BigAccountEntity();
            userInfo.setEmail(output.getEmail());
            userInfo.setUserId(UUID.fromString(output.getId()));
            userInfo.setPasswordModifyTime(output.getPasswordModifyTime());
            userInfo.setModifyDate(output.getModifyDate());
            // The password is copied into a char array only when present; a null password leaves
            // the target's password unset.
            if (null != output.getPassword()) {
                userInfo.setPassword(output.getPassword().toCharArray());
            }
            userInfo.setMobileTelephone(output.getTelephone());
            userInfo.setTenantId(output.getTenantId());
            userInfo.setUserGroupBsid(output.getBsid());
            userInfo.setAccountName(output.getUserName());
            userInfo.setAccountId(output.getId());
            userInfo.setUserType(output.getUserType());
            userInfo.setVaildPeriodLong(output.getVaildPeriodLong());
            userInfo.setNextUpdatePwd(output.isNextUpdateUserpass());
            userInfo.setOrgId(output.getUserGroupId());
            userInfo.setOrgName(output.getUserGroupFullName());
            userInfo.setEffectiveDays(output.getEffectiveDays());
            userInfo.setEffectiveType(output.getEffectiveType());
            userInfo.setEffectiveUnit(output.getEffectiveUnit());
            userInfo.setRoleIDList(output.getRoleIdList());
            userInfo.setRoleName(output.getRoleName());
            userInfo.setReceptionist(output.getReceptionist());
            userInfo.setAccountType(output.getAccountType());
            userInfo.setAccountStatus(output.getAccountStatus());
            userInfo.setActiveDateLong(output.getActiveDateLong());
            // Zero means no date, so the timestamp is left unset. Any other value is taken as
            // epoch milliseconds, so 1000 becomes a timestamp one second after the epoch.
            if (output.getActiveDateLong() != 0) {
                userInfo.setValidBeginPeriod(new Timestamp(output.getActiveDateLong()));
            }
            if (output.getVaildPeriodLong() != 0) {
                userInfo.setValidPeriod(new Timestamp(output.getVaildPeriodLong()));
            }
            userInfo.setCreateDateLong(output.getCreateDateLong());
            userInfo.setAccessNumber(output.getMaxAccessNum());
            userInfo.setDevAdmin(output.isDevAdminFlag());
            // Must stay after setUserType and setAccountId, because the helper reads both back
            // from userInfo to decide on and perform the relation lookup.
            buildAttr4ADFromAccount(output, userInfo);
            convertSelfStudyParameterFromAccount(userInfo, output);
            buildRadiusAttrFromAccount(userInfo, output);
            // The use flag mirrors the account status already set above.
            userInfo.setUseFlag(output.getAccountStatus());
            userInfo.setLoginType(output.getLoginType());
            userInfo.setForcePkiAuth(output.getForcePkiAuth());
            return userInfo;
        }
        return null;
    }

    /**
     * 自学习高级参数转换
     *
     * @param userInfo 账户对象信息
     * @param userBean 入参账户数据
     */
    public static void convertSelfStudyParameterFromAccount(BigAccountEntity userInfo, AccountInfoEntity userBean) {
        // Called by convert2AuthUserEntity but also public, so it can fill the bind fields on an
        // existing entity. Each call overwrites both device lists.
        userInfo.setBindIP(userBean.getBindIP());
        userInfo.setBindMac(userBean.getBindMac());
        userInfo.setBindTerminalIMSI(userBean.getBindImsi());
        userInfo.setBindTerminalESN(userBean.getBindEsn());
        userInfo.setBindDeviceInfoList(convertBindDeviceInfoEntities(userBean.getBindDeviceInfos()));
        userInfo.setBindAccDeviceInfoList(convertBindDeviceInfoEntities(userBean.getBindAccDeviceInfos()));
    }

    /**
     * Null or empty input gives Collections.emptyList(), which cannot be added to. Otherwise it
     * returns one entity per input element, in the same order.
     */
    private static List<BindDeviceInfoEntity>
    convertBindDeviceInfoEntities(List<BindDeviceEntity> bindDeviceInfos) {
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfos)) {
            return Collections.emptyList();
        }
        return bindDeviceInfos.stream()
                .map(AuthUserConverter::convertBindDeviceInfoEntity)
                .collect(Collectors.toList());
    }

    private static BindDeviceInfoEntity convertBindDeviceInfoEntity(BindDeviceEntity bindDeviceInfo) {
        BindDeviceInfoEntity bindDeviceInfoEntity = new BindDeviceInfoEntity();
        bindDeviceInfoEntity.setDeviceIp(bindDeviceInfo.getDeviceIp());
        // The VLAN is turned into its string form; a null VLAN stays null instead of becoming the
        // text null.
        bindDeviceInfoEntity.setVlan(bindDeviceInfo.getVlan() == null ? null : bindDeviceInfo.getVlan().toString());
        bindDeviceInfoEntity.setPort(bindDeviceInfo.getPort());
        return bindDeviceInfoEntity;
    }

    /**
     * 接入认证服务构建AD相关属性
     *
     * @param output   output
     * @param userInfo userInfo
     */
    private static void buildAttr4ADFromAccount(AccountInfoEntity output, BigAccountEntity userInfo) {
        // The source id is the default LDAP server id; it is replaced below only if a relation
        // record is found.
        userInfo.setLdapServerID(output.getSourceId());

        // 类型为10或13的用户需从第三方关联关系补充目录属性
        int type = userInfo.getUserType();
        if (type == 10 || type == 13) {
            RelationObj relationObj = ThirdAuthInternalUtil.getRelationById(userInfo.getAccountId(),
                    "Account");
            // If no relation is found, base DN and GUID fields stay unset and the source id is
            // kept.
            if (relationObj != null) {
                userInfo.setBaseDN(relationObj.getBaseDn());
                userInfo.setLdapServerID(relationObj.getLdapServiceId());
                userInfo.setGuid(relationObj.getGuid());
                userInfo.setNewGuid(relationObj.getNewGuid());
            }

        }

    }

    /**
     * 接入认证服务构建Radius认证属性
     *
     * @param userInfo 账户对象信息
     * @param output   output
     */
    private static void buildRadiusAttrFromAccount(BigAccountEntity userInfo, AccountInfoEntity output) {
        // The IP, mask and range parameters are copied as is; only the custom attribute list is
        // converted.
        userInfo.setAuthIpParam(output.getAuthIpParam());
        userInfo.setAuthMaskParam(output.getAuthMaskParam());
        userInfo.setAuthIpRangeParam(output.getAuthIpRangeParam());
        userInfo.setRadiusAttributes(convert2RadiusAttrEntityList(output.getCustomRadiusAttributes()));
    }

    /**
     * 自定义Radius属性
     *
     * @param customRadiusAttributes 接入认证服务AccountInfo的Radius属性列表
     * @return RadiusAttributesEntity的数据
     */
    private static List<RadiusAttributesEntity> convert2RadiusAttrEntityList(List<RadiusAttributeEntity>
                                                                                     customRadiusAttributes) {
        // A new mutable list is returned even for null or empty input.
        List<RadiusAttributesEntity> attributesEntityList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(customRadiusAttributes)) {
            for (RadiusAttributeEntity attrEntity : customRadiusAttributes) {
                // Each attribute is converted on its own, so a bad number drops only that
                // attribute. For example, three inputs with vendor numbers 2011, abc and 9 give a
                // list of two.
                try {
                    RadiusAttributesEntity attributesEntity = new RadiusAttributesEntity();
                    attributesEntity.setVendorId(Integer.parseInt(attrEntity.getManufacturerNumber()));
                    attributesEntity.setAttributeNo(Integer.parseInt(attrEntity.getAttributeNumber()));
                    attributesEntity.setType(attrEntity.getAttributeType());
                    attributesEntity.setValue(attrEntity.getAttributeSource());
                    attributesEntityList.add(attributesEntity);
                } catch (NumberFormatException numberFormatException) {
                    // The failing attribute is skipped and the loop continues; the log line does
                    // not say which attribute failed.
                    log.error("[convert2RadiusAttributesEntityList]parse String to int error.");
                }
            }
        }
        return attributesEntityList;
    }
}
