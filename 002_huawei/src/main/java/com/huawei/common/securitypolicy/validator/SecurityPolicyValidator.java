/*
 * Checks a security policy configuration before it is applied and writes looked-up details back
 * into it. validateSecurityPolicy first rejects a bad device group type or a null body. It then
 * runs the ACL template, IPsec ACL template, URL filter, application policy and TCP MSS checks in
 * that order, and the first ValidatorException stops the rest. The IPsec and application checks
 * set names, the ACL number and lower-cased actions on the passed objects, so callers get back a
 * changed config. On each call, application validation fetches the application and class catalog
 * for the device group and tenant into local maps, so the class keeps no state between calls.
 */
package com.huawei.common.securitypolicy.validator;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sa.inner.api.client.api.SAInnerApi;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.aclprofile.AclProfileHandlerUtil;
import com.huawei.common.securitypolicy.model.SecurityAppPolicy;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SecurityPolicyValidator
 *
 */
public class SecurityPolicyValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityPolicyValidator.class);

    /**
     * Weight that validateAction returns for a permit entry that sets both rate and DSCP; every
     * other valid entry weighs 1.
     */
    private static final int TWO = 2;

    /**
     * Inclusive bounds for the optional TCP adjust-MSS value, applied in validateTcpAdjustMss.
     */
    private static final int MIN_TCP_ADJUST_MSS = 128;

    private static final int MAX_TCP_ADJUST_MSS = 2048;

    /**
     * 配置数据校验
     *
     * @param body 配置数据
     * @param deviceGroupType 设备类型
     * @param tenantId
     * @throws BaseException
     */
    public void validateSecurityPolicy(SecurityPolicyConfig body, String deviceGroupType, String deviceGroupId,
        String tenantId, boolean enableWildcardMask) throws BaseException {
        // An empty type and the literal "SW" are both rejected with the unsupported
        // device-group-type error, before the body is looked at.
        if (StringUtil.isStringEmpty(deviceGroupType) || StringUtil.equal(deviceGroupType, "SW")) {
            LOGGER.info("DeviceGroupType is empty!");
            throw new ValidatorException("core.validator.securitypolicy.unsport.devicegroup.type.error.0304200002");
        }
        if (null == body) {
            LOGGER.info("Config data is null!");
            throw new ValidatorException("core.validator.securitypolicy.urlfilter.type.error.0304200011");
        }
        // Order matters for the maintainer: each check may throw, and later checks, such as the
        // app policy check with its remote calls, only run once earlier ones pass.
        SecurityPolicyCommonValidator.validateAclTemplateId(body, tenantId, enableWildcardMask);
        validateIpSecTemplateId(body, tenantId, enableWildcardMask);
        SecurityPolicyCommonValidator.validateUrlFilter(body.getUrlFilter());
        validateAppPolicy(body.getAppsPolicys(), deviceGroupId, tenantId);
        validateTcpAdjustMss(body);
    }

    public void validateIpSecTemplateId(SecurityPolicyConfig securityPolicy, String tenantId,
        boolean enableWildcardMask) throws BaseException {
        LOGGER.debug("validate ip sec templateid");
        // No IPsec template id, or one that is only whitespace, means nothing to check, and the
        // config is left unchanged.
        if (StringUtil.isTrimStrEmpty(securityPolicy.getIpsecAclTplId())) {
            return;
        }
        AclTemplateSpiEntity ipsecAclEntity =
            IProfileAclApi.getInstance().getAclTemplateDetailById(securityPolicy.getIpsecAclTplId());

        // 归属租户是否一致
        if (null != ipsecAclEntity && ipsecAclEntity.getTenantId() != null && !ipsecAclEntity.getTenantId()
            .equals(tenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // 模版是否存在
        if (null == ipsecAclEntity || !EAclType.ADVANCE.getValue().equals(ipsecAclEntity.getAclType())) {
            throw new ValidatorException("core.validator.securitypolicy.acl.not.exist.error.0304200023");
        }
        // The template's ACL number and name are copied onto the config, so later steps can use
        // them without another lookup.
        securityPolicy.setIpsecAclNumber(ipsecAclEntity.getAclNumber());
        securityPolicy.setIpsecAclTplName(ipsecAclEntity.getName());
        if (!enableWildcardMask) {
            // 判断下发配置是否使用通配符掩码
            AclProfileHandlerUtil.checkWildcardMask(ipsecAclEntity.getRules());
        }
    }

    private void validateAppPolicy(List<SecurityAppPolicy> appList, String deviceGroupId, String tenantId)
        throws ValidatorException {
        LOGGER.info("[SecurityPolicyValidator] validateAppPolicy start!");
        // A null or empty list skips every app check, so no catalog is fetched; more than 32
        // entries fail before any remote call.
        if (!checkRightAppSize(appList)) {
            return;
        }
        // 校验应用是否重复
        List<Integer> appIdList = new ArrayList<>();
        List<Integer> appClassIdList = new ArrayList<>();
        // Sums each entry's weight from validateAction and is capped at 32. For example, 20
        // entries of which 13 permit with both rate and DSCP give 7 + 13×2 = 33 and are rejected.
        int securitySize = 0;
        Map<Integer, SaDto> saMap = new HashMap<>();
        Map<Integer, SaClassDto> saClassMap = new HashMap<>();
        setAppInfo(saMap, saClassMap, deviceGroupId, tenantId);
        // 校验应用Id是否存在，这里假设应用管理表是最新的
        Integer id = null;
        String type = null;
        Map<Integer, SecurityAppPolicy> usedSaClassMap = new HashMap<>();
        Map<Integer, SecurityAppPolicy> usedSaMap = new HashMap<>();
        for (SecurityAppPolicy app : appList) {
            type = getAppType(app);
            id = app.getId();
            // An id is only accepted if it appears in the catalog map for its declared type. An
            // unknown id, or one listed under the wrong type, falls through to the 0304200016
            // error.
            if ("app".equalsIgnoreCase(type) && saMap.containsKey(id)) {
                doUsedSaMap(appIdList, saMap, saClassMap, usedSaMap, app);
            } else if ("class".equalsIgnoreCase(type) && saClassMap.containsKey(id)) {
                // The same class id twice is a duplicate error; app ids are tracked separately in
                // doUsedSaMap, so an app and a class may share a numeric id.
                if (appClassIdList.contains(id)) {
                    throw new ValidatorException("core.validator.securitypolicy.appspolicy.id.error.0304200022");
                }
                appClassIdList.add(id);
                app.setAppName(saClassMap.get(id).getNameEN());
                app.setAppNameCn(saClassMap.get(id).getNameCN());
                // A class entry is its own group, so the group names repeat the class names.
                app.setAppGroupName(saClassMap.get(id).getNameEN());
                app.setAppGroupNameCn(saClassMap.get(id).getNameCN());
                usedSaClassMap.put(id, app);
            } else {
                throw new ValidatorException("core.validator.securitypolicy.appspolicy.id.error.0304200016");
            }
            // validateAction runs after the entry is registered in usedSaMap or usedSaClassMap but
            // still in the same pass. Every stored action is therefore lower-cased before
            // validateAppAndClassPolicy compares the actions with a case-sensitive equals.
            securitySize += validateAction(app);
        }
        if (securitySize > 32) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.length.error.0304200014");
        }
        // Runs only after every entry has passed, so both used maps are complete when app and
        // class entries are cross-checked.
        validateAppAndClassPolicy(usedSaClassMap, usedSaMap, saMap);
    }

    private void doUsedSaMap(List<Integer> appIdList, Map<Integer, SaDto> saMap, Map<Integer, SaClassDto> saClassMap,
        Map<Integer, SecurityAppPolicy> usedSaMap, SecurityAppPolicy app) throws ValidatorException {
        LOGGER.debug("do used sa map");
        Integer id = app.getId();
        if (appIdList.contains(id)) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.id.error.0304200022");
        }
        appIdList.add(id);
        // The app's class must also be in the class catalog; if it is not, the entry is rejected
        // with the same code as an unknown app id.
        Integer classId = saMap.get(id).getClassId();
        app.setAppName(saMap.get(id).getNameEN());
        app.setAppNameCn(saMap.get(id).getNameCN());
        if (!saClassMap.containsKey(classId)) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.id.error.0304200016");
        }
        app.setAppGroupName(saClassMap.get(classId).getNameEN());
        app.setAppGroupNameCn(saClassMap.get(classId).getNameCN());
        usedSaMap.put(id, app);
    }

    private String getAppType(SecurityAppPolicy app) throws ValidatorException {
        LOGGER.debug("get app type");
        if (null == app) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.id.error.0304200016");
        }
        String type = app.getType();
        // The type must be "app" or "class", ignoring case; the original casing is returned and
        // compared case-insensitively by the caller.
        if (null == type || (!"app".equalsIgnoreCase(type) && !"class".equalsIgnoreCase(type))) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.type.error.0304200017");
        }
        return type;
    }

    private boolean checkRightAppSize(List<SecurityAppPolicy> appList) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(appList)) {
            LOGGER.info("[SecurityPolicyValidator] validateAppPolicy appList is empty!");
            return false;
        }
        if (appList.size() > 32) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.length.error.0304200014");
        }
        return true;
    }

    private void validateAppAndClassPolicy(Map<Integer, SecurityAppPolicy> usedSaClassMap,
        Map<Integer, SecurityAppPolicy> usedSaMap, Map<Integer, SaDto> saMap) throws ValidatorException {
        LOGGER.debug("validate app and class policy");
        // Conflicts only arise when the policy lists both apps and classes; if either map is empty
        // there is nothing to compare.
        if (CollectionUtil.isCollectionEmpty(usedSaClassMap.keySet())
            || CollectionUtil.isCollectionEmpty(usedSaMap.keySet())) {
            return;
        }
        for (Map.Entry<Integer, SecurityAppPolicy> entry : usedSaMap.entrySet()) {
            Integer appId = entry.getKey();
            // saMap is queried again for the class id because usedSaMap stores the policy entry,
            // not the catalog record.
            Integer classId = saMap.get(appId).getClassId();
            SecurityAppPolicy app = usedSaMap.get(appId);
            validateUsedSaClassMap(usedSaClassMap, classId, app);
        }
    }

    private void validateUsedSaClassMap(Map<Integer, SecurityAppPolicy> usedSaClassMap, Integer classId,
        SecurityAppPolicy app) throws ValidatorException {
        if (!usedSaClassMap.containsKey(classId)) {
            return;
        }
        SecurityAppPolicy saClass = usedSaClassMap.get(classId);
        // A conflict needs the app and its own class to have the same action. Two denies conflict
        // outright. Two permits conflict only if both set a rate or both set a DSCP; for example,
        // an app with only a rate under a class with only a DSCP passes.
        if (app.getAction().equals(saClass.getAction())) {
            if ("deny".equalsIgnoreCase(app.getAction())) {
                throw new ValidatorException("core.validator.securitypolicy.sa.fail.error.0304200028");
            } else if ((app.getRate() != null && saClass.getRate() != null) || (app.getDscp() != null && saClass.getDscp() != null)) {
                throw new ValidatorException("core.validator.securitypolicy.sa.fail.error.0304200028");
            }
        }
    }

    private void setAppInfo(Map<Integer, SaDto> saMap, Map<Integer, SaClassDto> saClassMap, String deviceGroupId,
        String tenantId) throws ValidatorException {
        try {
            SAInnerApi service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
            SaListInputParam saListInputParam = new SaListInputParam();
            saListInputParam.setDeviceGroupId(deviceGroupId);
            // The catalog is requested with type "ap" for the given device group and tenant.
            saListInputParam.setType("ap");
            saListInputParam.setTenantId(tenantId);
            SaListDto saListDto = service.getSaList(saListInputParam);
            // If the service returns no list, both maps stay empty, and every entry in a non-empty
            // app list then fails as an unknown id.
            if (null != saListDto && null != saListDto.getSaList()) {
                LOGGER.info("service getSaList success!");
                // 组装应用数据的内部map
                for (SaDto sa : saListDto.getSaList()) {
                    saMap.put(sa.getId(), sa);
                }
                // 组装应用组数据的内部map
                String version = saListDto.getVersion();
                // The version is read as "<type>-<version>". For example, "3-1.0" yields saType 3
                // and version "1.0". That pair selects the class tree whose classes fill
                // saClassMap.
                String[] typeVersion = version.split("-");
                SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
                saTreeByVersionInputParam.setSaType(Integer.parseInt(typeVersion[0]));
                saTreeByVersionInputParam.setVersion(typeVersion[1]);
                AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
                putSaClassMap(saClassMap, appSuperClassListDto);
            }
        } catch (FrameworkException e) {
            LOGGER.error("The application ID of the application policy does not exist:", e);
            // Both remote failure types are wrapped into the same INTERNAL_ERR validator error,
            // keeping the cause.
            throw new ValidatorException("INTERNAL_ERR", e);
        } catch (ServiceException e) {
            LOGGER.error("The ServiceException:", e);
            throw new ValidatorException("INTERNAL_ERR", e);
        }
    }

    private void putSaClassMap(Map<Integer, SaClassDto> saClassMap, AppSuperClassListDto appSuperClassListDto) {
        if (appSuperClassListDto != null && appSuperClassListDto.getAppSuperClassList() != null) {
            LOGGER.info("service getSaTree success!");
            // Super classes are flattened, so only class ids are keys. A class id that appears
            // under more than one super class keeps the last record read.
            for (AppSuperClassDto appSuperClass : appSuperClassListDto.getAppSuperClassList()) {
                List<SaClassDto> saClassList = appSuperClass.getSaClassList();
                for (SaClassDto saClass : saClassList) {
                    saClassMap.put(saClass.getId(), saClass);
                }
            }
        }
    }

    private int validateAction(SecurityAppPolicy app) throws ValidatorException {
        LOGGER.debug("validate action");
        String action = StringUtil.trimString(app.getAction());
        // The action is trimmed before the check, so " Permit " is accepted and stored as
        // "permit".
        if (!("permit".equalsIgnoreCase(action) || "deny".equalsIgnoreCase(action))) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.action.error.0304200018");
        }
        app.setAction(StringUtil.toLowerCase(action));
        // A deny entry has its rate and DSCP cleared and always weighs 1, whatever the client
        // sent.
        if ("deny".equalsIgnoreCase(action)) {
            app.setRate(null);
            app.setDscp(null);
        } else {
            Long rate = app.getRate();
            Integer dscp = app.getDscp();
            if (checkAppInfo(rate, dscp)) {
                return TWO;
            }
        }
        return 1;
    }

    private boolean checkAppInfo(Long rate, Integer dscp) throws ValidatorException {
        LOGGER.debug("check app info");
        // A permit must carry a rate, a DSCP or both. Rate is bounded to 64–10000000 and DSCP to
        // 0–63, both inclusive.
        if (null == rate && null == dscp) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.rate.error.0304200019");
        }
        if (null != rate && (rate < 64 || rate > 10000000)) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.rate.error.0304200019");
        }
        if (null != dscp && (dscp < 0 || dscp > 63)) {
            throw new ValidatorException("core.validator.securitypolicy.appspolicy.dscp.error.0304200020");
        }
        // True only when both attributes are set, which gives the entry a weight of 2.
        return (null != rate && null != dscp);
    }

    private static void validateTcpAdjustMss(SecurityPolicyConfig securityPolicyConfig) throws ValidatorException {
        Integer tcpAdjustMss = securityPolicyConfig.getTcpAdjustMss();
        // A missing MSS is allowed. A set value must lie within 128–2048 inclusive, so 128 and
        // 2048 pass and 127 fails.
        if (tcpAdjustMss != null && (tcpAdjustMss < MIN_TCP_ADJUST_MSS || tcpAdjustMss > MAX_TCP_ADJUST_MSS)) {
            LOGGER.error("Tcp adjust mss range error.");
            throw new ValidatorException("core.validator.securitypolicy.config.tcp.mss.error.0304200029");
        }
    }
}
