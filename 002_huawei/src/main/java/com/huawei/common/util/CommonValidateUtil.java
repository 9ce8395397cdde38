/*
 * Static checks and filters used before device and template operations. One method rejects
 * malformed identifiers, one tests the low bit of an address's first hex segment, two narrow
 * device lists (by AP type from the device service, or by the caller's manageable sites), and one
 * deletes templates bound to given sites. The methods share no state beyond the logger and need no
 * call order.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.tenantcommon.util.ProjectType;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验工具
 */
public final class CommonValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonValidateUtil.class);

    /**
     * Private constructor so this holder of static helpers is never instantiated.
     */
    private CommonValidateUtil() {
    }

    /**
     * 校验Uuid是否合法
     *
     * @param id       id
     * @param paraName id参数名
     * @throws ValidatorException 校验异常
     */
    public static void validateUuid(String id, String paraName) throws ValidatorException {
        // A null, empty or whitespace-only id fails here with the "parameter is null" code rather
        // than the format code; paraName is the message argument in both cases.
        if (StringUtil.isTrimStrEmpty(id)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {paraName});
        }
        // Trimming and lower-casing first lets surrounding spaces and upper-case hex digits pass
        // the pattern check.
        String tempId = StringUtil.toLowerCase(id.trim());
        Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(tempId);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {paraName});
        }
    }

    /**
     * isMulticastAddress
     *
     * @param address address
     * @return Boolean
     */
    public static boolean isMulticastAddress(final String address) {
        Boolean tempFlag = false;
        String addressTrim = address.trim();
        String[] addressSegs = addressTrim.split(Pattern.quote(":"));
        String firstSeg = addressSegs[0];
        // Integer.valueOf with radix 16 throws NumberFormatException for an empty or non-hex first
        // segment, such as with a leading colon, and a null address fails earlier at trim.
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(firstSeg, 16));
        // True only when the lowest bit of the first segment is set: "01:00:5e:00:00:01" gives 1,
        // binary "1", so true, while "00:1a:..." gives "0", so false.
        if (firstSegBinary.endsWith("1")) {
            tempFlag = true;
        }
        return tempFlag;
    }

    /**
     * 过滤AP类型不为分布式AP的列表
     *
     * @param deviceIds ID列表
     * @return 过滤后的列表
     * @throws BusinessException businessException
     */
    public static List<String> filterDistributedAP(List<String> deviceIds) throws BusinessException {
        // This copy is returned when the lookup gives null or no data, so then no ID is removed.
        List<String> filterDeviceIds = new ArrayList<>(deviceIds);
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        if (result != null && !CollectionUtil.isCollectionEmpty(result.getData())) {
            // When data comes back the result is rebuilt from the returned entities, so IDs the
            // service did not return are dropped too, not only those whose AP type is "distributed
            // AP".
            filterDeviceIds = result.getData().stream().filter(device ->
                    !"distributed AP".equals(device.getApType())).map(DeviceEntity::getId).collect(Collectors.toList());
        }
        return filterDeviceIds;
    }

    /**
     * 删除DeviceBeans没有权限会清空，而不是抛出异常
     *
     * @param request   Http请求参数
     * @param devices   入参请求数据
     * @return List<DeviceBean> devices 没有配置权限的devices被过滤
     */
    public static List<DeviceBean> validateDeviceBeansPermission(HttpServletRequest request,
                                                                 List<DeviceBean> devices) {
        AssignedProjectsEntity assigned = TenantServiceUtil.getManageableProjects(request,
                ProjectType.SITE);
        // With access to all sites the same list instance comes back unfiltered; otherwise a new
        // list is built.
        if (assigned.isAll()) {
            LOGGER.debug("assigned is all");
            return devices;
        }
        List<DeviceBean> devs = new ArrayList<>();

        List<String> siteIds = assigned.getProjectIdList();
        // A device is kept only if its device group ID is among the manageable site IDs, in input
        // order; unmatched devices are dropped silently, so an empty list can come back instead of
        // an error.
        for (DeviceBean dev : devices) {
            if (siteIds.contains(dev.getDeviceGroupId())) {
                devs.add(dev);
            }
        }
        return devs;
    }

    /**
     * 删除站点等关联配置模板
     *
     * @param tenantId               租户ID
     * @param objectIds              被删除的站点和站点组ID
     * @param configTemplateService  站点模板接口
     * @param policyIdentify         删除策略
     * @throws BusinessException     删除异常
     */
    public static void deleteConfig4Template(String tenantId, final List<String> objectIds,
                                             BusinessConfigTemplateService configTemplateService,
                                             String policyIdentify) throws BusinessException {
        // Nothing is queried or deleted when there are no object IDs.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }
        LOGGER.debug("[deleteConfig4Template] objectIds = {}, tenantId = {}.", objectIds, tenantId);
        // 获取站点配置模板
        List<String> configTemplateIds = new ArrayList<>();
        // Templates for all objects are fetched at once, scoped by tenant and policyIdentify, then
        // removed in one deleteTemplate call.
        List<ConfigTemplate> configs = configTemplateService.getTemplates(objectIds, tenantId, policyIdentify);
        LOGGER.debug("[deleteConfig4Template] configs = {}.", configs);
        // 站点配置模板不为空时
        if (!CollectionUtil.isCollectionEmpty(configs)) {
            // 填充站点配置模板ID
            for (ConfigTemplate config : configs) {
                configTemplateIds.add(config.getId());
            }

            // 删除站点的配置模板关联关系和配置模板
            LOGGER.info("[deleteSiteTemplateAndRelation] configTemplateIds = {}.", configTemplateIds);
            CommonResult<ConfigTemplate> deleteResult = configTemplateService.deleteTemplate(configTemplateIds);
            // A failed batch delete becomes a BusinessException with an internal-error code; if no
            // template is found, delete is never called.
            if (!deleteResult.isSuccess()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }
}
