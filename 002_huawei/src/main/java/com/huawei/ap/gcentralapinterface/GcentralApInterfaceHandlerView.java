/*
 * Builds one page of central AP devices from a device group, each paired with its interface
 * configuration, for display. getPageDeviceIfCfg loads the group's devices and narrows them to APs
 * of type "cloud central AP", optionally matched by a name key. It then computes page bounds from
 * pageIndex and pageSize (defaults 1 and 5). For each device on the page, getDeviceIfInfo combines
 * that device's own central-AP interface template with panel info and the group's panel config.
 * The group panel config is parsed once and shared across the devices of the page.
 */
package com.huawei.ap.gcentralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApDeviceListIf;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceViewBox;
import com.huawei.ap.commoninterface.central.model.PageCentralApInterfaceConfig;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A stateless singleton: it has no fields besides the logger and the instance.
 */
public final class GcentralApInterfaceHandlerView {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcentralApInterfaceHandlerView.class);

    private static GcentralApInterfaceHandlerView instance = new GcentralApInterfaceHandlerView();

    private GcentralApInterfaceHandlerView() {

    }

    /**
     * 获取单例
     * @return 单例
     */
    public static GcentralApInterfaceHandlerView getInstance() {
        return instance;
    }

    /**
     * 获取分页的接口信息
     *
     * @param queryMap queryMap
     * @param groupConfig groupConfig
     * @param configObject configObject
     * @param supportIfpanelMap supportIfpanelMap
     * @param deviceTypeToPanelMap deviceTypeToPanelMap
     * @return 分页的接口信息
     */
    public PageCentralApInterfaceConfig getPageDeviceIfCfg(MultivaluedMap<String, String> queryMap, DataObject groupConfig,
                                                           ConfigObject configObject, Map<String, PanelInfo> supportIfpanelMap,
                                                           Map<String, String> deviceTypeToPanelMap) {
        LOGGER.debug("[GcentralApInterfaceHandler] getPageDeviceIfCfg.");
        // Reads pageIndex, pageSize and key from the query. A missing or unparseable page value
        // falls back to the defaults in the helpers below.
        String uipageIndex = queryMap.getFirst("pageIndex");
        String uipageSize = queryMap.getFirst("pageSize");
        int totalPage = 0;
        int totalRecords = 0;
        int pageIndex = getPageIndex(uipageIndex);
        int pageSize = getPageSize(uipageSize);
        List<DeviceEntity> devEntitys = AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml(configObject.getObjectId());
        // The results of the filter calls are not reassigned; devEntitys is passed to each and is
        // then read as the filtered list.
        InterfaceUtil.filterDevicesByType(devEntitys, "AP");
        InterfaceUtil.filterDevicesByApType(devEntitys, "cloud central AP");
        String key = queryMap.getFirst("key");
        InterfaceUtil.filterDeviceEntityByNameWithYaml(devEntitys, key);
        List<CentralApDeviceListIf> deviceCfgList = new ArrayList<CentralApDeviceListIf>();
        if (!CollectionUtil.isCollectionEmpty(devEntitys)) {
            totalRecords = devEntitys.size();
            // Ceiling division. Example: 12 records with page size 5 give 2 full pages plus 1
            // partial page, so 3. pageSize is never 0 here because getPageSize rejects
            // non-positive values.
            totalPage = ((totalRecords % pageSize) == 0) ? ((totalRecords / pageSize)) : (totalRecords / pageSize + 1);
            int firstIndex = 0;
            int lastIndex = 0;
            // An in-range page is sliced. Example: page 3, size 5, 12 records gives indices 10 to
            // 12. A page past the end returns an empty list with the real totals. A page below 1
            // shows the first page, but the result still reports the requested index.
            if (pageIndex >= 1 && pageIndex <= totalPage) {
                firstIndex = (pageIndex - 1) * pageSize;
                lastIndex = (pageIndex * pageSize) > totalRecords ? totalRecords : pageIndex * pageSize;
            } else if (pageIndex > totalPage) {
                return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
            } else {
                firstIndex = 0;
                lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
            }
            // subList is a view over devEntitys, read only while building the entries below.
            List<DeviceEntity> currentPageDevices = devEntitys.subList(firstIndex, lastIndex);
            // 解析分组配置中panel的配置
            Map<String, CentralApIfsPanel> panelConfigMap = CentralApInterfaceUtil.parsePanel(groupConfig);

            for (DeviceEntity device : currentPageDevices) {
                //获取每个设备的接口配置
                CentralApDeviceListIf deviceIfInfo = getDeviceIfInfo(panelConfigMap, device,
                        configObject, supportIfpanelMap, deviceTypeToPanelMap);
                deviceCfgList.add(deviceIfInfo);
            }
        }
        return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
    }

    /**
     * Defaults to 1. Any parseable integer is accepted, including 0 or a negative number; the
     * caller's fallback branch treats those as the first page.
     */
    private int getPageIndex(String uipageIndex) {
        int pageIndex = 1;
        if (StringUtil.isNotEmpty(uipageIndex) && ConfigPackgeUtil.isCanParseInt(uipageIndex.trim())) {
            pageIndex = Integer.parseInt(uipageIndex.trim());
        }
        return pageIndex;
    }

    /**
     * Defaults to 5 and also falls back when the value is 0 or negative. This keeps the totalPage
     * division from dividing by zero.
     */
    private int getPageSize(String uipageSize) {
        int pageSize = 5;
        if (StringUtil.isNotEmpty(uipageSize) && ConfigPackgeUtil.isCanParseInt(uipageSize.trim())
                && Integer.parseInt(uipageSize.trim()) > 0) {
            pageSize = Integer.parseInt(uipageSize.trim());
        }
        return pageSize;
    }

    /**
     * Packages the page fields as given. No value is corrected here, so an out-of-range pageIndex
     * is returned unchanged.
     */
    private PageCentralApInterfaceConfig converPage(int totalPage, int totalRecords, int pageIndex, int pageSize, List<CentralApDeviceListIf> deviceCfgList) {
        PageCentralApInterfaceConfig page = new PageCentralApInterfaceConfig();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalRecords(totalRecords);
        page.setTotalPage(totalPage);
        page.setCentralApDeviceListIfList(deviceCfgList);
        return page;
    }

    /**
     * Reads the device's own central-AP interface template (the first entry only). If the lookup
     * fails or returns nothing, configData stays null, but the device is still listed with that
     * null config. The device model selects a panel name, and that name keys both
     * supportIfpanelMap and panelConfigMap. An unmapped model therefore leads to null panel info
     * and a null group panel.
     */
    private CentralApDeviceListIf getDeviceIfInfo(Map<String, CentralApIfsPanel> panelConfigMap,
                                                     DeviceEntity device, ConfigObject configObject,
                                                     Map<String,PanelInfo> supportIfpanelMap,
                                                     Map<String, String> deviceTypeToPanelMap) {
        LOGGER.debug("[GcentralApInterfaceHandler] getDeviceIfInfo.");
        CentralApInterfacesBusiness configData = null;
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> result = businessConfigTemplateService
                .getConfigTemplate(device.getId(), "device",
                        EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(),
                        configObject.getTenantId());
        // A failed lookup is only logged, with the ESN encoded for the log, so one failing device
        // does not abort the whole page.
        if (null == result || !result.isSuccess()) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId!ESN:{}",
                    CommonEncodeForLog.commonEncodeForLog(device.getEsn()));
        } else {
            if (!CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                ConfigTemplate configTemplate = result.getPostCall().get(0);
                configData = (CentralApInterfacesBusiness)configTemplate.getConfigContent();
            }
        }
        CentralApDeviceListIf deviceIfInfo = new CentralApDeviceListIf();
        deviceIfInfo.setDeviceEsn(device.getEsn());
        deviceIfInfo.setDeviceId(device.getId());
        deviceIfInfo.setDeviceName(device.getName());
        String devicePanelName = deviceTypeToPanelMap.get(device.getModel());
        PanelInfo panelInfo = supportIfpanelMap.get(devicePanelName);
        CentralApIfsPanel interfacePanel = panelConfigMap.get(devicePanelName);
        // Turns the group panel's interfaces into builders keyed by interface. These group-level
        // values are combined with the device's own config in the view box.
        Map<String, CentralApInterfaceBuilder> groupIfConfigMap = CentralApInterfaceUtil.parseBusinessIf(interfacePanel);
        CentralInterfaceViewBox ifBox = new CentralInterfaceViewBox(configData, panelInfo, groupIfConfigMap);
        deviceIfInfo.setIfbox(ifBox);
        return deviceIfInfo;
    }

}
