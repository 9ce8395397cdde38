/*
 * Builds the audit-log content for creating or changing a policy-based route on a device, and for
 * deleting policies. setLogInfo and setDeleteLogInfo fill a ConfigFrameworkLogObject with a log
 * id, i18n operation keys and a positional list of detail strings. The private helpers turn stored
 * ids into readable names using the device cache, config templates, the ACL profile API, NQA
 * configs and the system application catalogue. When a lookup finds nothing, the helpers put in an
 * empty string or "[]" rather than dropping the entry, so each slot keeps its position in the
 * detail list.
 */
package com.huawei.ar.arpolicybasedroute;

import com.huawei.ar.arnqa.ArNqaConfig;
import com.huawei.ar.arnqa.ArNqaUtil;
import com.huawei.ar.arpolicybasedroute.model.ArPolicyModel;
import com.huawei.ar.arpolicybasedroute.model.ClassifierBehaviorModel;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.networkresource.client.model.DeviceBean;
import com.huawei.campus.cfgframework.spi.cache.util.DeviceInfoLocalCacheMgr;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.common.application.Application;
import com.huawei.common.application.SystemApplication;
import com.huawei.common.application.SystemApplicationService;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 策略路由日志记录
 */
public final class ArPolicyBasedRouteLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArPolicyBasedRouteLogUtil.class);
    private static final String EMPTY_STR = "";
    /**
     * Placeholder for list-valued slots with no names, such as networks, applications or policy
     * names, and for an unresolved application inside an application list.
     */
    private static final String EMPTY_LIST_STR = "[]";

    private ArPolicyBasedRouteLogUtil() {
    }

    /**
     * 设置审计日志内容
     *
     * @param logObject      日志对象
     * @param objId          设备id
     * @param data           请求中携带的策略数据
     * @param exception      操作策略时捕获的异常
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String objId, Object data,
                                  BaseException exception) {
        // Data of any other type returns before the log id and keys are set, so the log object
        // stays as the caller left it.
        if (!(data instanceof ArPolicyModel)) {
            return;
        }
        String tenantId = TokenHelper.getDomain(logObject.getRequest()).getId();
        logObject.setLogId("01:73:10:a8");
        logObject.setOperationObjectKey("ar.policybasedroute.log.operation.object");
        logObject.setOperationKey("ar.policybasedroute.log.operation.config");
        // The detail list is filled in this fixed order: device name, id and ESN; policy name;
        // description; network names; English classifier summary; Chinese classifier summary;
        // English error; Chinese error. That makes ten entries.
        List<String> operationDetail = getOperationDetail((ArPolicyModel) data, objId, tenantId, exception);
        logObject.setOperationDetails(operationDetail);
    }

    private static List<String> getOperationDetail(ArPolicyModel arPolicyModel, String deviceId, String tenantId,
                                                   BaseException exception) {
        List<String> operationDetail = new ArrayList<>();
        // The device may be missing from the cache. The null bean is still passed on, and each
        // helper falls back to placeholders when it gets null.
        DeviceBean deviceBean = DeviceInfoLocalCacheMgr.getDevByDevId(deviceId);
        setDeviceLogInfo(tenantId, deviceBean, deviceId, operationDetail);
        operationDetail.add(arPolicyModel.getName());
        operationDetail.add(Optional.ofNullable(arPolicyModel.getDescription()).orElse(EMPTY_STR));
        operationDetail.add(getApplyNetworksName(arPolicyModel.getApplyNetworks(), deviceBean, tenantId));
        List<ClassifierBehaviorModel> cbs = arPolicyModel.getCbs();
        // Two empty entries stand in for the English and Chinese summaries, so the error entries
        // stay at the same positions.
        if (CollectionUtil.isCollectionEmpty(cbs)) {
            operationDetail.add(EMPTY_STR);
            operationDetail.add(EMPTY_STR);
        } else {
            StringBuilder cbBuilderEN = new StringBuilder();
            StringBuilder cbBuilderCN = new StringBuilder();
            for (ClassifierBehaviorModel cb : cbs) {
                // The same message key is formatted twice, with US and CHINA locales. Its five
                // arguments are ACL name, application names, redirect interface, redirect IP and
                // NQA test name. The ACL and NQA lookups therefore run once per language for each
                // classifier behaviour.
                cbBuilderEN.append('[').append(MessageUtil.getMessage(
                    "log.operation.device.config.policybasedroute.detail",
                    new String[]{getAclName(cb.getAclId(), tenantId), getAppNameEN(cb, deviceBean),
                        cb.getRedirectInterfaceName(), cb.getRedirectIp(),
                        getNqaName(cb.getNqa(), deviceId, tenantId)}, Locale.US)).append("],");
                cbBuilderCN.append('[').append(MessageUtil.getMessage(
                    "log.operation.device.config.policybasedroute.detail",
                    new String[]{getAclName(cb.getAclId(), tenantId), getAppNameCN(cb, deviceBean),
                        cb.getRedirectInterfaceName(), cb.getRedirectIp(),
                        getNqaName(cb.getNqa(), deviceId, tenantId)}, Locale.CHINA)).append("],");
            }
            // Inside this branch each classifier behaviour appends "[...],", so the builder is not
            // empty. The trailing comma is cut off and the whole is wrapped in braces; for two
            // behaviours the result is "{[a],[b]}".
            operationDetail.add(cbBuilderEN.length() == 0 ? EMPTY_STR : "{" + cbBuilderEN.substring(0, cbBuilderEN.length() - 1) + "}");
            operationDetail.add(cbBuilderCN.length() == 0 ? EMPTY_STR : "{" + cbBuilderCN.substring(0, cbBuilderCN.length() - 1) + "}");
        }
        setExceptionLog(exception, operationDetail);
        return operationDetail;
    }

    /**
     * Resolves an NQA id to its test name. An empty id, an id not found, or a query failure gives
     * an empty string.
     */
    private static String getNqaName(String nqa, String deviceId, String tenantId) {
        if (StringUtil.isStringEmpty(nqa)) {
            return EMPTY_STR;
        }
        try {
            // The query is made with null as the first argument and the device and tenant ids. The
            // requested id is then found in the returned list.
            List<ArNqaConfig> nqas = ArNqaUtil.queryArnqaConfigByIds(null, deviceId, tenantId);
            // If two configs share an id, Collectors.toMap throws IllegalStateException. This
            // catch handles only BaseException, so that exception is not caught here.
            Map<String, ArNqaConfig> nqaMap = nqas.stream().collect(Collectors.toMap(ArNqaConfig::getId, ni -> ni));
            if (nqaMap.containsKey(nqa) && nqaMap.get(nqa) != null) {
                return Optional.ofNullable(nqaMap.get(nqa).getTestName()).orElse(EMPTY_STR);
            }
        } catch (BaseException exception) {
            LOGGER.error("queryArnqaConfigByIds error", exception);
        }
        return EMPTY_STR;
    }

    /**
     * Joins the English sub-category names of the behaviour's selected applications as "[a,b]".
     * The catalogue is looked up by the device's group and tenant under the "ar" type.
     */
    private static String getAppNameEN(ClassifierBehaviorModel cb, DeviceBean deviceBean) {
        if (!CollectionUtil.isCollectionEmpty(cb.getSas()) && (deviceBean != null)) {
            SystemApplicationService saService = new SystemApplicationService();
            SystemApplication sa = saService.getApplications(deviceBean.getDeviceGroupId(), deviceBean.getTenantId(),
                    "ar");
            StringBuilder builder = new StringBuilder();
            for (Application cbSa : cb.getSas()) {
                Application application = sa.getApplicationSubCategory(cbSa.getSubCategoryId());
                // An unresolved sub-category keeps its position as "[]". For example, selections
                // that resolve to "Video" and then to nothing give "[Video,[]]".
                if (application == null) {
                    builder.append(EMPTY_LIST_STR).append(',');
                    continue;
                }
                builder.append(application.getSubCategoryEN()).append(',');
            }
            return builder.length() == 0 ? EMPTY_LIST_STR : "[" + builder.substring(0, builder.length() - 1) + "]";
        }
        // Used when there are no selected applications or the device is not in the cache.
        return EMPTY_LIST_STR;
    }

    /**
     * Same as getAppNameEN, except that it reads the Chinese sub-category name. Any change to the
     * list format must be made in both methods so the two language summaries match.
     */
    private static String getAppNameCN(ClassifierBehaviorModel cb, DeviceBean deviceBean) {
        if (!CollectionUtil.isCollectionEmpty(cb.getSas()) && (deviceBean != null)) {
            SystemApplicationService saService = new SystemApplicationService();
            SystemApplication sa = saService.getApplications(deviceBean.getDeviceGroupId(), deviceBean.getTenantId(),
                    "ar");
            StringBuilder builder = new StringBuilder();
            for (Application cbSa : cb.getSas()) {
                Application application = sa.getApplicationSubCategory(cbSa.getSubCategoryId());
                if (application == null) {
                    builder.append(EMPTY_LIST_STR).append(',');
                    continue;
                }
                builder.append(application.getSubCategoryCN()).append(',');
            }
            return builder.length() == 0 ? EMPTY_LIST_STR : "[" + builder.substring(0, builder.length() - 1) + "]";
        }
        return EMPTY_LIST_STR;
    }

    /**
     * Resolves an ACL template id to its name. An empty id, a template not found, a template of
     * another tenant, or a BusinessException each give an empty string.
     */
    private static String getAclName(String aclId, String tenantId) {
        LOGGER.info("getAclName aclId = {}", aclId);
        if (StringUtil.isStringEmpty(aclId)) {
            return EMPTY_STR;
        }
        IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
        try {
            AclTemplateSpiEntity aclTempEntity = aclTemplateService.getAclTemplateDetailById(aclId);
            // The tenant check stops an ACL that belongs to a different tenant from having its
            // name written into this tenant's log.
            if ((aclTempEntity == null) || !StringUtil.equal(aclTempEntity.getTenantId(), tenantId)) {
                return EMPTY_STR;
            }
            return Optional.ofNullable(aclTempEntity.getName()).orElse(EMPTY_STR);
        } catch (BusinessException e) {
            LOGGER.error("getAclTemplateDetailById error", e);
            return EMPTY_STR;
        }
    }

    /**
     * Adds exactly two entries, English then Chinese, either way, so every detail list ends with
     * the error pair.
     */
    private static void setExceptionLog(BaseException exception, List<String> operationDetailList) {
        if (exception != null) {
            operationDetailList.add(OprationLogUtil.getErrorDetail(exception));
            operationDetailList.add(OprationLogUtil.getErrorCNDetail(exception));
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(EMPTY_STR);
        }
    }

    /**
     * Maps the policy's applied network ids to names by using the NetworkBusiness template of the
     * device's group.
     */
    private static String getApplyNetworksName(List<String> applyNetworks, DeviceBean deviceBean, String tenantId) {
        if (!CollectionUtil.isCollectionEmpty(applyNetworks) && (deviceBean != null)) {
            BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            List<ConfigTemplate> templates = templateService.getTemplates(Arrays.asList(deviceBean.getDeviceGroupId()),
                    tenantId, NetworkBusiness.class.getName());
            if (CollectionUtil.isCollectionEmpty(templates)) {
                return EMPTY_LIST_STR;
            }
            // Only the first template returned is read.
            NetworkBusiness networkBusiness = (NetworkBusiness) templates.get(0).getConfigContent();

            if ((networkBusiness == null) || CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
                return EMPTY_LIST_STR;
            }
            StringBuilder networkNameBuilder = new StringBuilder();
            // Names come from the networks of that template that the policy applies to, joined as
            // "[n1,n2]".
            for (Network network : networkBusiness.getNetwork()) {
                // The output follows the template's network order, not the order of applyNetworks.
                // Ids that match no network are skipped without trace, so "[]" is returned if none
                // match.
                if (applyNetworks.contains(network.getId())) {
                    networkNameBuilder.append(network.getName()).append(',');
                }
            }
            return networkNameBuilder.length() == 0 ? EMPTY_LIST_STR :
                    "[" + networkNameBuilder.substring(0, networkNameBuilder.length() - 1) + "]";
        }
        return EMPTY_LIST_STR;
    }

    /**
     * 设置删除策略的日志信息
     *
     * @param ids                 策略id列表
     * @param logObject           日志对象
     * @param deviceId            设备id
     * @param ex                  异常信息
     */
    public static void setDeleteLogInfo(List<String> ids, ConfigFrameworkLogObject logObject, String deviceId,
                                        BaseException ex) {
        // The delete log uses its own log id and the delete operation key, with the same object
        // key as setLogInfo.
        logObject.setLogId("01:73:10:a9");
        logObject.setOperationObjectKey("ar.policybasedroute.log.operation.object");
        logObject.setOperationKey("ar.policybasedroute.log.operation.delete");
        List<String> operationDetailList = new ArrayList<>();
        String tenantId = EMPTY_STR;
        // Without a request the tenant stays empty, and the device check and template lookup below
        // run with that empty value.
        if (logObject.getRequest() != null) {
            tenantId = TokenHelper.getDomain(logObject.getRequest()).getId();
        }
        DeviceBean deviceBean = DeviceInfoLocalCacheMgr.getDevByDevId(deviceId);
        setDeviceLogInfo(tenantId, deviceBean, deviceId, operationDetailList);
        // The detail list is device name, id and ESN, then the bracketed names of the deleted
        // policies, then the English and Chinese errors: six entries.
        operationDetailList.add(getPolicyName(deviceId, ids, tenantId));
        setExceptionLog(ex, operationDetailList);
        logObject.setOperationDetails(operationDetailList);
        LOGGER.info("ArPolicyBasedRouteLogUtil setDeleteLogInfo end {}", operationDetailList);
    }

    /**
     * Always adds three entries. Device details are shown only when the cached device belongs to
     * the caller's tenant. Otherwise only the given device id is kept, between two empty entries.
     */
    private static void setDeviceLogInfo(String tenantId, DeviceBean deviceBean, String deviceId,
                                         List<String> operationDetailList) {
        if ((deviceBean != null) && StringUtil.equal(tenantId, deviceBean.getTenantId())) {
            operationDetailList.add(deviceBean.getName());
            operationDetailList.add(deviceBean.getId());
            operationDetailList.add(deviceBean.getEsn());
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(deviceId);
            operationDetailList.add(EMPTY_STR);
        }
    }

    /**
     * Reads the device-scoped policy-based-route template and returns the names of policies whose
     * business id is in ids, as "[p1,p2]". Any failure along the way returns "[]".
     */
    private static String getPolicyName(String deviceId, List<String> ids, String tenantId) {
        BusinessConfigTemplateService configTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (configTemplateService == null) {
            LOGGER.error("getPolicyName can not get bussinessService.");
            return EMPTY_LIST_STR;
        }
        CommonResult<ConfigTemplate> result = configTemplateService.getConfigTemplate(deviceId,
                "device", ArpolicybasedrouteBusiness.class.getName(), tenantId);
        // A null result, a failed result, or one with no templates is logged and treated as having
        // no names.
        if ((result == null) || !result.isSuccess() || CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.error("fail to get ConfigTemplate");
            return EMPTY_LIST_STR;
        }
        // Only the first template in the result is used.
        ConfigTemplate configTemplate = result.getPostCall().get(0);
        DataObject configObject = configTemplate.getConfigContent();
        // The instanceof check also returns "[]" when the config content is null.
        if (!(configObject instanceof ArpolicybasedrouteBusiness)) {
            return EMPTY_LIST_STR;
        }
        ArpolicybasedrouteBusiness arpolicybasedrouteBusiness = (ArpolicybasedrouteBusiness) configObject;
        List<Policybasedroute> policybasedrouteList = arpolicybasedrouteBusiness.getPolicybasedroute();
        if (CollectionUtil.isCollectionEmpty(policybasedrouteList)) {
            return EMPTY_LIST_STR;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Policybasedroute policybasedroute : policybasedrouteList) {
            // Names follow the template's policy order. Ids with no matching policy add nothing.
            if (ids.contains(policybasedroute.getBusinessId())) {
                stringBuilder.append(policybasedroute.getName()).append(',');
            }
        }
        return stringBuilder.length() == 0 ? EMPTY_LIST_STR :
                "[" + stringBuilder.substring(0, stringBuilder.length() - 1) + "]";
    }
}
