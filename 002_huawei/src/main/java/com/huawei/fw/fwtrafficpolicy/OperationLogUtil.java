/*
 * Builds operation-log records for creating, updating and deleting firewall traffic policies. It
 * fills a ConfigFrameworkLogObject with a log id, message keys and a WARNING level, sets the
 * result from whether an exception was passed, and attaches a list of detail parameters. For
 * create and update, logUpdateFwNetwork calls genNormalParams, which lays out a fixed 26-slot
 * array in a set order and hands the later slots to genLogParamsInner. For delete,
 * generateDeleteDetailParams builds a shorter list. Zone and site names are looked up through the
 * zone profile and site manager APIs, and each detail list is passed with the exception to
 * OperationLogHelper.setErrorDetail before it is stored.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.ApplicationConfig;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.fw.fwtrafficpolicy.mode.ServiceConfig;
import com.huawei.fw.fwtrafficpolicy.mode.TrafficPolicyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javafx.util.Pair;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 记录操作日志公共类
 */
public final class OperationLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtil.class);

    /**
     * Placeholder written into every detail slot that has no value, so a missing field never
     * appears as the text null.
     */
    private static final String SPACE = "";

    /**
     * Number of detail slots for create and update: genNormalParams fills 16 (indices 0 to 15),
     * genLogParamsInner fills 9 (16 to 24), and the last one (25) holds the policy priority. Any
     * change to the layout must keep this count in step.
     */
    private static final int PARAMS_LENGTH = 26;

    /**
     * Slots skipped when a down/up rate-limit pair is absent, so later values keep their fixed
     * positions.
     */
    private static final int TWO = 2;

    /**
     * Per-service template filled with protocol, source port and destination port, and formatted
     * with Locale.ENGLISH in getServiceLog.
     */
    private static final String SERVICE_CONFIG_EN = "{Protocol=%s, source port=%s, destination port=%s}";

    private OperationLogUtil() {
    }

    /**
     * 修改安全策略
     *
     * @param httpServletRequest HTTPservlet请求
     * @param log 日志对象
     * @param fwTrafficPolicyConfig 北向安全策略配置
     * @param siteInfo 站点id与站点名称
     * @param ex 异常，为空表示成功
     * @return logObject
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static ConfigFrameworkLogObject logUpdateFwNetwork(HttpServletRequest httpServletRequest,
            ConfigFrameworkLogObject log, FwTrafficPolicyConfig fwTrafficPolicyConfig,
            Pair<String, String> siteInfo, BaseException ex) {
        // The HTTP method, compared case-insensitively, picks create for POST and update for any
        // other method. Both share the object and service keys set below.
        if ("post".equalsIgnoreCase(httpServletRequest.getMethod())) {
            log.setLogId("01:73:10:55");
            log.setOperationKey("log.operation.configframework.config.fwtrafficpolicy.create");
        } else {
            log.setLogId("01:73:10:56");
            log.setOperationKey("log.operation.configframework.config.fwtrafficpolicy.update");
        }
        log.setServiceNameKey("log.operation.configframework.config.service");
        log.setOperationObjectKey("log.operation.configframework.fwtrafficpolicy.object");
        log.setLevel(WriteOperationLogInput.Level.WARNING);
        // A null exception means success and any non-null exception marks the log as failed. The
        // same exception is also passed on to OperationLogHelper when the details are built.
        if (null != ex) {
            log.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            log.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        List<String> params = genNormalParams(httpServletRequest, fwTrafficPolicyConfig, siteInfo, ex);
        log.setOperationDetails(params);
        return log;
    }

    /**
     * Returns the 26 detail values in fixed order: site name, the literal site type, site id,
     * policy name, id, description, source and destination zone names, source IPs and countries,
     * destination IPs and countries, services, applications, time template, security groups, then
     * the traffic-policy slots and priority. When the config is null every slot stays the
     * placeholder. When the config is present, siteInfo must be non-null, with the site id as its
     * key and the site name as its value.
     */
    private static List<String> genNormalParams(HttpServletRequest httpServletRequest,
            FwTrafficPolicyConfig fwTrafficPolicyConfig, Pair<String, String> siteInfo, BaseException ex) {
        String[] params = new String[PARAMS_LENGTH];
        // 初始化
        Arrays.fill(params, SPACE);
        if (fwTrafficPolicyConfig != null) {
            int i = 0;
            params[i++] = siteInfo.getValue();
            params[i++] = "site";
            params[i++] = siteInfo.getKey();
            params[i++] = fwTrafficPolicyConfig.getName();
            params[i++] = fwTrafficPolicyConfig.getId() == null ? SPACE : fwTrafficPolicyConfig.getId();
            params[i++] = fwTrafficPolicyConfig.getDescription() == null ? SPACE
                    : fwTrafficPolicyConfig.getDescription();
            // The tenant id comes from the domain of the request token and scopes the zone lookups
            // that turn zone ids into names.
            String tenantId = TokenHelper.getDomain(httpServletRequest).getId();
            params[i++] = getZoneName(fwTrafficPolicyConfig.getSourceZones(), tenantId).toString();
            params[i++] = getZoneName(fwTrafficPolicyConfig.getDestZones(), tenantId).toString();
            // list2String and the empty lists returned by the helpers both render as [], so absent
            // and empty collections look the same in the log.
            params[i++] = list2String(fwTrafficPolicyConfig.getSourceIps());
            params[i++] = list2String(fwTrafficPolicyConfig.getSourceCountries());
            params[i++] = list2String(fwTrafficPolicyConfig.getDestIps());
            params[i++] = list2String(fwTrafficPolicyConfig.getDestCountries());
            params[i++] = getServiceLog(fwTrafficPolicyConfig.getServices(), SERVICE_CONFIG_EN).toString();
            params[i++] = getApplicationLog(fwTrafficPolicyConfig.getApplications()).toString();
            params[i++] = fwTrafficPolicyConfig.getTimeTemplateName() == null ? SPACE
                    : fwTrafficPolicyConfig.getTimeTemplateName();
            params[i++] = list2String(fwTrafficPolicyConfig.getSecurityGroups());
            // i is 16 at this point, and the inner method continues writing from that index.
            genLogParamsInner(fwTrafficPolicyConfig, params, i, fwTrafficPolicyConfig.getTrafficPolicy());
        }
        // The values are copied into an ArrayList rather than wrapped by Arrays.asList, which
        // gives the helper a resizable list.
        List<String> errorList = new ArrayList<>();
        Collections.addAll(errorList, params);
        OperationLogHelper.setErrorDetail(ex, errorList);
        return errorList;
    }

    /**
     * Writes slots index to index+8 from the traffic policy, then the last slot from the policy
     * priority. Each rate limit takes a down/up pair, and when one is absent the index still
     * advances by TWO. Example with index 16: per-IP user goes to 16, terminal limits to 17-18,
     * overall limits to 19-20, guard limits to 21-22, DSCP to 23 and traffic-policy priority to
     * 24. A null traffic policy leaves 16 to 24 as placeholders, but 25 is still written.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static void genLogParamsInner(FwTrafficPolicyConfig fwTrafficPolicyConfig, String[] params, int index,
            TrafficPolicyConfig trafficPolicy) {
        int nowIndex = index;
        if (null != trafficPolicy) {
            params[nowIndex++] = toParamStr(trafficPolicy.getPerIpUser());
            if (trafficPolicy.getTerminalRateLimit() != null) {
                params[nowIndex++] = toParamStr(trafficPolicy.getTerminalRateLimit().getDownLimit());
                params[nowIndex++] = toParamStr(trafficPolicy.getTerminalRateLimit().getUpLimit());
            } else {
                nowIndex += TWO;
            }
            if (trafficPolicy.getOverallRateLimit() != null) {
                params[nowIndex++] = toParamStr(trafficPolicy.getOverallRateLimit().getDownLimit());
                params[nowIndex++] = toParamStr(trafficPolicy.getOverallRateLimit().getUpLimit());
            } else {
                nowIndex += TWO;
            }
            if (trafficPolicy.getOverallGuardRateLimit() != null) {
                params[nowIndex++] = toParamStr(trafficPolicy.getOverallGuardRateLimit().getDownLimit());
                params[nowIndex++] = toParamStr(trafficPolicy.getOverallGuardRateLimit().getUpLimit());
            } else {
                nowIndex += TWO;
            }
            params[nowIndex++] = toParamStr(trafficPolicy.getDscpValue());
            params[nowIndex++] = toParamStr(trafficPolicy.getTrafficpolicyPriority());
        }
        // Written by absolute position, so the priority lands in the final slot whether or not the
        // traffic policy was present.
        params[params.length - 1] = fwTrafficPolicyConfig.getPriority() == null ? SPACE
                : String.valueOf(fwTrafficPolicyConfig.getPriority());
    }

    /**
     * 删除安全策略
     *
     * @param log logObject
     * @param siteId siteId
     * @param ids 待删除的策略id
     * @param fwTrafficPolicies 当前的安全策略配置
     * @param ex 异常，为空表示成功
     * @return log
     */
    public static ConfigFrameworkLogObject logDeleteFwNetwork(ConfigFrameworkLogObject log, String siteId,
            List<String> ids, Fwtrafficpolicys fwTrafficPolicies, BaseException ex) {
        // Delete uses a single log id whatever the request method.
        log.setLogId("01:73:10:57");
        log.setOperationKey("log.operation.configframework.config.fwtrafficpolicy.delete");
        log.setOperationObjectKey("log.operation.configframework.fwtrafficpolicy.object");
        log.setLevel(WriteOperationLogInput.Level.WARNING);
        log.setServiceNameKey("log.operation.configframework.config.service");
        if (null != ex) {
            log.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            log.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        log.setOperationDetails(generateDeleteDetailParams(ids, siteId, fwTrafficPolicies, ex));
        return log;
    }

    /**
     * Builds the delete detail list: site name, the literal site type, site id, names of the
     * deleted policies, and the requested ids. The ids list and fwTrafficPolicies must be
     * non-null.
     */
    private static List<String> generateDeleteDetailParams(List<String> ids, String siteId,
            Fwtrafficpolicys fwTrafficPolicies, BaseException ex) {
        List<String> params = new ArrayList<>();
        params.add(toNameForGroup(siteId)); // group name
        params.add("site"); // group type
        params.add(siteId); // group id
        List<String> names = new ArrayList<>(ids.size());
        // Names come only from current policies whose id is in ids, in the order of the current
        // configuration. An id with no matching policy adds no name, so the name list can be
        // shorter than the id list. A null or empty policy list gives [].
        if (!CollectionUtil.isCollectionEmpty(fwTrafficPolicies.getFwtrafficpolicy())) {
            fwTrafficPolicies.getFwtrafficpolicy().stream() // name
                    .filter(net -> ids.contains(net.getId()))
                    .forEach(net -> names.add(net.getName()));
        }
        params.add(names.toString());
        params.add(ids.toString());
        OperationLogHelper.setErrorDetail(ex, params);
        return params;
    }

    /**
     * Null and empty lists both give [], which matches the toString of an empty list.
     */
    private static String list2String(List<String> strings) {
        if (CollectionUtil.isCollectionEmpty(strings)) {
            return "[]";
        }
        return strings.toString();
    }

    /**
     * Formats one entry per service, and a null field becomes the placeholder. Example: protocol
     * tcp, source port 1024 and target port 80 give {Protocol=tcp, source port=1024, destination
     * port=80}.
     */
    private static List<String> getServiceLog(List<ServiceConfig> services, String format) {
        if (CollectionUtil.isCollectionEmpty(services)) {
            return Collections.emptyList();
        }
        return services.stream().map(serviceConfig -> String.format(Locale.ENGLISH, format,
                toParamStr(serviceConfig.getProtocol()),
                toParamStr(serviceConfig.getSourcePort()),
                toParamStr(serviceConfig.getTargetPort()))).collect(Collectors.toList());
    }

    /**
     * Uses the application name when it is non-empty and otherwise falls back to the category,
     * which becomes the placeholder if it is also null.
     */
    private static List<String> getApplicationLog(List<ApplicationConfig> applications) {
        if (CollectionUtil.isCollectionEmpty(applications)) {
            return Collections.emptyList();
        }
        return applications.stream().map(app -> StringUtil.isNotEmpty(app.getName()) ? app.getName()
                : toParamStr(app.getCategory())).collect(Collectors.toList());
    }

    private static String toParamStr(Object obj) {
        return obj == null ? SPACE : String.valueOf(obj);
    }

    /**
     * Resolves zone ids to names for the tenant. The result follows the order and entries the zone
     * API returns, so an id it does not find adds no name. A null or empty input returns without
     * calling the API.
     */
    private static List<String> getZoneName(List<String> zoneList, String tenantId) {
        if (CollectionUtil.isCollectionEmpty(zoneList)) {
            return Collections.emptyList();
        }
        List<String> zoneNameList = new ArrayList<>();
        List<ZoneProfile> zoneProfileDtos = IZoneProfileApi.getINSTANCE().getZoneByIds(zoneList, tenantId);
        zoneProfileDtos.forEach(zoneProfileDto -> zoneNameList.add(zoneProfileDto.getName()));
        return zoneNameList;
    }

    /**
     * Looks up the site name by id. A null result, null data, a null name or a BusinessException
     * all give the placeholder, so the delete log is still produced. The exception is logged
     * without its details.
     */
    private static String toNameForGroup(String id) {
        ServiceCommResult<SiteDto> siteDtoServiceCommResult = null;

        try {
            siteDtoServiceCommResult = ISiteManagerApi.getInstance().getSiteById(id);
            if (null == siteDtoServiceCommResult || siteDtoServiceCommResult.getData() == null) {
                return SPACE;
            }

            String name = siteDtoServiceCommResult.getData().getName();
            if (name == null) {
                return SPACE;
            }
            return name;
        } catch (BusinessException e) {
            LOGGER.error("toNameForGroup occurs BusinessException");
            return SPACE;
        }
    }
}
