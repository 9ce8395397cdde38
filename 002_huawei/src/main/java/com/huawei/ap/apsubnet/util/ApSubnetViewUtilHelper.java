/*
 * Lower-level steps for the AP subnet page view. They load stored subnet templates for a set of
 * devices, turn each template into ApSubnetConfig rows tagged with device id, name and ESN, check
 * paging strings and slice the sorted rows into one page. Rows pass two filters:
 * ApSubnetUtil.filterOldConfig first drops entries marked Remove, then generateApSubnetConfig
 * skips entries marked Delete. The page slice is written into the caller's ApSubnetPageConfig
 * rather than returned.
 */
package com.huawei.ap.apsubnet.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.ApSubnetPageConfig;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApSubnetViewUtilHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetViewUtilHelper.class);

    private ApSubnetViewUtilHelper() {
    }

    /**
     *  处理分页逻辑
     *
     * @param pageNetConfig ApSubnetPageConfig
     * @param pageIndex int
     * @param pageSize int
     * @param dhcpServerConfigs List<ApSubnetConfig>
     */
    public static void updateDhcpServerSubList(ApSubnetPageConfig pageNetConfig, int pageIndex, int pageSize,
        List<ApSubnetConfig> dhcpServerConfigs) {
        int totalRecords = dhcpServerConfigs.size();
        // totalPage is the ceiling of records divided by pageSize. Example: 12 rows with pageSize
        // 5 give 3 pages, and pageIndex 3 takes indexes 10 to 11, since lastIndex = min(15, 12) =
        // 12.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : (totalRecords / pageSize) + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = Math.min((pageIndex * pageSize), totalRecords);
        } else if (pageIndex > totalPage) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(totalRecords);
            pageNetConfig.setTootalPage(totalPage);
            pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
            return;
        } else {
            firstIndex = 0;
            lastIndex = Math.min(pageSize, totalRecords);
        }
        // subList is a view backed by dhcpServerConfigs, so that list must not be structurally
        // changed while the page object is in use.
        List<ApSubnetConfig> curPageConfigs = dhcpServerConfigs.subList(firstIndex, lastIndex);
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTootalPage(totalPage);
        pageNetConfig.setNetworkConfigList(curPageConfigs);
        LOGGER.info("convertPageInfo end : pageNetConfig is {}", JSONObject.toJSONString(pageNetConfig));
    }

    /**
     * 更新设备名、去掉已经删除的子网
     *
     * @param configTemplateList List<ConfigTemplate>
     * @param devicesInSite List<DeviceEntity>
     * @return List<ApSubnetConfig>
     */
    public static List<ApSubnetConfig> updateApSubnetDeviceInfo(List<ConfigTemplate> configTemplateList,
        List<DeviceEntity> devicesInSite) {
        List<ApSubnetConfig> apSubnetConfigs = new ArrayList<>();
        // 获取子网VLAN列表
        ApsubnetBusiness apNetBuiz = null;
        for (ConfigTemplate configTemp : configTemplateList) {
            // Reset on each pass so a template whose content is not an ApsubnetBusiness cannot
            // reuse the previous template's object.
            apNetBuiz = null;
            DataObject afterObject = ApSubnetUtil.filterOldConfig(configTemp.getConfigContent());
            if (afterObject instanceof ApsubnetBusiness) {
                apNetBuiz = (ApsubnetBusiness) afterObject;
            }
            // Templates with no subnets left after filterOldConfig add no rows.
            boolean flag = null != apNetBuiz && !CollectionUtil.isCollectionEmpty(apNetBuiz.getNetworkCfg());
            if (flag) {
                generateApSubnetConfig(apNetBuiz, devicesInSite, apSubnetConfigs);
            }
        }
        return apSubnetConfigs;
    }

    /**
     * 检查分页参数
     *
     * @param pageParam String
     * @return boolean
     */
    public static boolean validatePage(String pageParam) {
        LOGGER.debug("validatePage start.");
        // Trims before parsing, matching the trim in convertPageInfo. A blank or non-numeric
        // string returns false, so the caller keeps its default.
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }

    /**
     *  根据设备ID获取对应的Ap子网
     *
     * @param deviceIds 设备IDs
     * @return ConfigTemplate列表
     * @throws BusinessException BusinessException
     */
    public static List<ConfigTemplate> getApSubnetByDeviceIds(List<String> deviceIds) throws BusinessException {
        // Looked up from the Spring context on every call; a missing bean is reported as
        // BusinessException.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("getApSubnetByDeviceIds:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Templates are selected by the ApsubnetBusiness class name as policy identifier, and a
        // null result becomes an empty list.
        String policyIdentify = ApsubnetBusiness.class.getName();
        return Optional.ofNullable(businessConfigTemplateService.getTemplates(deviceIds, policyIdentify))
            .orElse(Collections.emptyList());
    }

    private static void generateApSubnetConfig(ApsubnetBusiness apNetBuiz, List<DeviceEntity> devicesInSite,
        List<ApSubnetConfig> apSubnetConfigs) {
        for (NetworkCfg dhcpServerCfg : apNetBuiz.getNetworkCfg()) {
            if (OperationBase.Delete.equals(dhcpServerCfg.getOperation())) {
                continue;
            } else {
                ApSubnetConfig dhcpServerConfig = new ApSubnetConfig(dhcpServerCfg);
                // The device lookup repeats for each subnet of the same template. Rows whose
                // device is not in devicesInSite keep the device id but get no name or ESN.
                DeviceEntity curDevice = getCurDevice(devicesInSite, apNetBuiz.getDeviceId());
                dhcpServerConfig.setDeviceId(apNetBuiz.getDeviceId());
                if (null != curDevice) {
                    dhcpServerConfig.setDeviceName(curDevice.getName());
                    dhcpServerConfig.setEsn(curDevice.getEsn());
                }
                apSubnetConfigs.add(dhcpServerConfig);
            }
        }
    }

    private static DeviceEntity getCurDevice(List<DeviceEntity> devicesInSite, String deviceId) {
        LOGGER.debug("getCurDevice start.");
        for (DeviceEntity device : devicesInSite) {
            // A null or empty deviceId never matches, so the method returns null for it.
            if (!StringUtil.isStringEmpty(deviceId) && deviceId.equals(device.getId())) {
                return device;
            }
        }

        return null;
    }
}
