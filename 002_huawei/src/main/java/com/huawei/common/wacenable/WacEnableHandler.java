/*
 * Serves the "wacenable" business configuration for device groups and lists the switches of
 * subtype "LSW with AC" at a site. Most framework hooks only log, return null or return an empty
 * WacEnable, so the work is in getWacList. It reads paging, keyword and sort from the query map,
 * normalises the sort, and queries DeviceStackComponent for one page. It then drops devices whose
 * management mode marks them as traditional and maps the rest to WacEntity objects inside a
 * WacConfig.
 */
package com.huawei.common.wacenable;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.campuscfgservice.utils.DeviceInfoUtil;
import com.huawei.campus.networkresource.client.api.DeviceStackComponent;
import com.huawei.campus.networkresource.client.model.Device;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.GetDeviceByConditionInputDto;
import com.huawei.campus.networkresource.client.model.GetDeviceByConditionRetInfo;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.wacenable.model.WacConfig;
import com.huawei.common.wacenable.model.WacEnable;
import com.huawei.common.wacenable.model.WacEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.MapUtils;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered through BusinessConfig under the name "wacenable" for COMMON network element types
 * and device group objects; WacEnable is both the generic type and the UI config class.
 */
@BusinessConfig(name = "wacenable",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.wacenable.rev181114.WacEnableBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
public class WacEnableHandler extends AbstractConfigHandler<WacEnable> {
    private static final Logger LOGGER = LoggerFactory.getLogger(WacEnableHandler.class);

    // A DeviceBean whose manageMode equals this value counts as a traditional device and is left
    // out of the WAC list.
    private static final int MANAGE_TRADITION_MODE = 1;

    // Page size used when the query map gives none or a non-numeric one; pages start at index 1 by
    // the same default.
    private static final int PAGE_SIZE = 20;

    private static final String NAME = "name";

    private static final String MODEL = "model";

    private static final String ESN = "esn";

    /**
     * desc: 请求参数pageIndex
     */
    private static final String PAGE_INDEX_STR = "pageIndex";

    /**
     * desc: 请求参数pageSize
     */
    private static final String PAGE_SIZE_STR = "pageSize";

    /**
     * desc: 请求参数keyWord
     */
    private static final String KEY_WORD = "keyword";

    /**
     * desc: 请求参数sort
     */
    private static final String SORT = "sort";

    // Device subtype sent to the device query, so only switches of this subtype are fetched.
    private static final String LSW_WITH_AC = "LSW with AC";

    // Largest accepted pageSize; a larger value is rejected with a ValidatorException before any
    // device query.
    private static final int PAGE_SIZE_MAX = 100;

    public Class<?> getUiConfigClass() {
        return WacEnable.class;
    }

    @Override
    public void validator(WacEnable body, DataObject oldConfig) throws BaseException {
        LOGGER.info("validator nothing.");
    }

    @Override
    public DataObject convertToChangeConfig(WacEnable wacEnable, DataObject dataObject) throws BaseException {
        return null;
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType,
        WacEnable config) throws BaseException {
        super.doBeforeSave(objectId,configObjectType,config);
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return new WacEnable();
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        return null;
    }

    /**
     * 获取wac设备列表
     *
     * @param objectId objectId
     * @param type type
     * @param queryMap queryMap
     * @param tenantId tenantId
     * @return WacConfig
     * @throws BaseException BaseException
     */
    public WacConfig getWacList(String objectId, EConfigObjectType type, MultivaluedMap<String, String> queryMap,
            String tenantId) throws BaseException {
        LOGGER.info("enter getWacList objectId {}, type {}, queryMap {}, tenantId {}", objectId, type, queryMap,
                tenantId);

        Integer pageIndex = 1;
        Integer pageSize = PAGE_SIZE;
        String searchKeyword = null;
        String sort = null;

        // Missing keys keep the defaults: getFirst returns null for them, Integer.valueOf(null)
        // throws NumberFormatException, and getInteger then falls back to the value it was passed.
        if (MapUtils.isNotEmpty(queryMap)) {
            String pageIndexStr = queryMap.getFirst(PAGE_INDEX_STR);
            String pageSizeStr = queryMap.getFirst(PAGE_SIZE_STR);

            searchKeyword = queryMap.getFirst(KEY_WORD);
            sort = queryMap.getFirst(SORT);

            pageIndex = getInteger(pageIndex, pageIndexStr);
            pageSize = getInteger(pageSize, pageSizeStr);
        }

        if (pageSize > PAGE_SIZE_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PAGE_SIZE_STR});
        }

        String sortValue = getSortValue(sort);
        LOGGER.info("sortValue is {}", sortValue);

        WacConfig wacConfig = new WacConfig();
        wacConfig.setPageIndex(pageIndex);
        wacConfig.setPageSize(pageSize);

        try {
            DeviceStackComponent stackComponet = InnerServiceFactory.getInstance().create(
                    DeviceStackComponent.class);
            // 1、 lsw with ac(wac)
            GetDeviceByConditionInputDto dto = new GetDeviceByConditionInputDto();
            dto.setKeyword(searchKeyword);
            dto.setPageIndex(pageIndex);
            dto.setPageSize(pageSize);
            dto.setSiteId(objectId);
            dto.setSort(sortValue);
            dto.setSubType(LSW_WITH_AC);
            // One service call fetches one page already filtered by site, keyword, sort and
            // subtype; paging is done by the service, not here.
            GetDeviceByConditionRetInfo retInfoLswWithAc = stackComponet.getDeviceByCondition(dto);
            // An empty result, and a FrameworkException or ServiceException caught below, both end
            // with null rather than an empty WacConfig, so callers must handle null.
            if (retInfoLswWithAc == null || CollectionUtil.isCollectionEmpty(
                    retInfoLswWithAc.getDevices())) {
                LOGGER.error("query lsw with ac is null !");
                return null;
            }

            // totalRecords is the service's count before traditional devices are removed, so the
            // returned list can hold fewer entries than the page size and total suggest.
            wacConfig.setTotalRecords(retInfoLswWithAc.getTotalNum());
            wacConfig.setWacEntityList(convert2WacEntityList(retInfoLswWithAc.getDevices()));

            return wacConfig;
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("failed to query paged device and stacks in site,site id is :{}",
                    objectId, e);
        }
        return null;
    }

    // Returns "field+" or "field-" for the fields name, model or esn, and "name-" when sort is
    // null or names another field. A "-" anywhere sets descending, otherwise ascending: "model-"
    // gives "model-", "esn" and "esn+" give "esn+", and "status-" gives "name-". The "+" branch
    // strips from the original input, so a value holding both signs keeps a "-" in sortStr and
    // falls back to "name-".
    private String getSortValue(String sort) {
        String sortValue = NAME + "-";
        if (null != sort) {
            String sortStr = sort;
            List<String> sortList = Lists.newArrayList(NAME, MODEL, ESN);
            String sortType = "+";
            if (sort.contains("-")) {
                sortStr = sort.replace("-", "");
                sortType = "-";
            }
            if (sort.contains("+")) {
                sortStr = sort.replace("+", "");
            }

            if (sortList.contains(sortStr)) {
                sortValue = sortStr + sortType;
            }
        }
        return sortValue;
    }

    // Returns the parsed value, or defaultIntValue when integerStr is null or not a plain decimal
    // integer. For example, "abc" logs an error and keeps 20 for pageSize; surrounding whitespace
    // such as " 5" also fails to parse.
    private Integer getInteger(Integer defaultIntValue, String integerStr) {
        Integer resultInt = defaultIntValue;

        try {
            resultInt = Integer.valueOf(integerStr);

        } catch (NumberFormatException e) {
            LOGGER.error("input {} error ", integerStr, e);
        }

        return resultInt;
    }

    private List<WacEntity> convert2WacEntityList(List<Device> devices) {
        return filterOutTraditionDevice(devices).stream().map(this::convert2WacEntity).collect(Collectors.toList());
    }

    // Looks up the management details of all page devices in one call through DeviceInfoUtil. If
    // that lookup returns nothing, the result is empty and no devices are shown; if no bean has
    // manageMode 1, every device is kept. A device with no matching bean is kept, since only ids
    // of beans marked traditional are removed. Example: devices A, B and C with beans A (mode 1)
    // and B (mode 2) give B and C.
    private List<Device> filterOutTraditionDevice(List<Device> devices) {
        List<Device> newDevices = new ArrayList<>();
        List<String> deviceIds = devices.stream().map(Device::getId).collect(Collectors.toList());
        List<DeviceBean> deviceResponseBean = DeviceInfoUtil.getDevByDevIds(deviceIds);

        if (CollectionUtil.isCollectionEmpty(deviceResponseBean)) {
            LOGGER.error("deviceResponseBean is null");
            return newDevices;
        }

        List<String> traditionDeviceIds = new ArrayList<>();
        for (DeviceBean deviceBean : deviceResponseBean) {
            if (deviceBean.getManageMode() != null && deviceBean.getManageMode() == MANAGE_TRADITION_MODE) {
                traditionDeviceIds.add(deviceBean.getId());
            }
        }

        // 如果设备没有管理系统的设备类型，那么显示所有的LSW with AC设备
        if (CollectionUtil.isCollectionEmpty(traditionDeviceIds)) {
            newDevices.addAll(devices);
            return newDevices;
        }

        // 需要过滤传统设备
        for (Device device : devices) {
            if (!traditionDeviceIds.contains(device.getId())) {
                newDevices.add(device);
            }
        }

        return newDevices;
    }

    // The device's siteId becomes the entity's deviceGroupId; the other five fields copy across by
    // name.
    private WacEntity convert2WacEntity(Device device) {
        WacEntity wacEntity = new WacEntity();
        wacEntity.setDeviceGroupId(device.getSiteId());
        wacEntity.setStatus(device.getStatus());
        wacEntity.setName(device.getName());
        wacEntity.setModel(device.getModel());
        wacEntity.setId(device.getId());
        wacEntity.setEsn(device.getEsn());

        return wacEntity;
    }
}
