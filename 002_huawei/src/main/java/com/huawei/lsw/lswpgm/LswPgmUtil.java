/*
 * Static helpers that look up devices and LswpgmBusiness configuration templates and shape them
 * for list pages. Every template lookup goes through getTemplates, which fetches the
 * BusinessConfigTemplateService bean from the Spring factory on each call. The single-device
 * variants wrap the id in a one-element list and use only the first template returned. The
 * FilterRemove variants drop templates that isRemove flags. In the device-selection path,
 * DeviceEntity objects become DeviceInfo, are filtered by keyword on name or ESN and sorted by
 * comma-separated fields, and pageList then cuts out one page for the DTO builders.
 */
package com.huawei.lsw.lswpgm;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.MultiComparator;
import com.huawei.common.util.SingleComparator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswpgm.constants.ILswPgmConstants;
import com.huawei.lsw.lswpgm.model.DeviceInfo;
import com.huawei.lsw.lswpgm.model.DeviceListDto;
import com.huawei.lsw.lswpgm.model.LswPgmDto;
import com.huawei.lsw.lswpgm.model.PgmConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.PgmBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswPgmUtil implements ILswPgmConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswPgmUtil.class);

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private LswPgmUtil() {
    }

    /**
     * The ids reported by the config service pass through a HashSet to drop duplicates, so the
     * returned list does not keep the service's order.
     */
    public static List<String> getDeviceIdList(String siteId, EConfigObjectType objectType, String tenantId, String deviceType) throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> deviceIdList = businessConfigService.getDeviceIdList(siteId, objectType, tenantId, deviceType);
        Set<String> deviceIds = new HashSet<>(deviceIdList);
        return new ArrayList<>(deviceIds);
    }

    /**
     * Uses the batch lookup with a single-element list and returns the first entity. When nothing
     * comes back it throws ValidatorException carrying the id, so callers never receive null.
     */
    public static DeviceEntity getDeviceEntityByDeviceId(String deviceId) throws BaseException {
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        List<DeviceEntity> deviceEntitys = CommonUtil.getDevicesByDeviceIdList(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
            LOGGER.error("[getDeviceEntityByDeviceId] get device by deviceId {} error.", deviceId);
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e", new String[] { deviceId });
        }
        return deviceEntitys.get(0);
    }

    /**
     * Returns the device's first LswpgmBusiness template, or null when there is none. Unlike
     * getConfigTemplateFilterRemove, it does not skip templates that isRemove would flag.
     */
    public static ConfigTemplate getConfigTemplate(String deviceId, String tenantId) {
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceId);
        List<ConfigTemplate> configTemplateList = LswPgmUtil.getTemplates(deviceList, tenantId);
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return configTemplateList.get(0);
        }
        return null;
    }

    /**
     * Returns a builder pre-filled from the first Pgm of the device's first template. It returns
     * an empty builder when there is no template or no Pgm entry, so callers can set fields either
     * way.
     */
    public static PgmBuilder getPgmByDeviceId(String deviceId, String tenantId) {
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceId);
        List<ConfigTemplate> configTemplateList = LswPgmUtil.getTemplates(deviceList, tenantId);
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            ConfigTemplate configTemplate = configTemplateList.get(0);
            // This unchecked cast relies on getTemplates asking for the LswpgmBusiness policy
            // class, whereas isRemove guards the same cast with instanceof.
            LswpgmBusiness lswpgmBuiness = (LswpgmBusiness) configTemplate.getConfigContent();
            List<Pgm> pgmList = lswpgmBuiness.getPgm();
            if (!CollectionUtil.isCollectionEmpty(pgmList)) {
                return new PgmBuilder(pgmList.get(0));
            }
        }
        return new PgmBuilder();
    }

    /**
     * Returns null both when the device has no template and when its first template is flagged by
     * isRemove.
     */
    public static ConfigTemplate getConfigTemplateFilterRemove(String deviceId, String tenantId) {
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceId);
        List<ConfigTemplate> configTemplateList = getTemplates(deviceList, tenantId);
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            ConfigTemplate configTemplate = configTemplateList.get(0);
            if (!isRemove(configTemplate)) {
                return configTemplateList.get(0);
            }
        }
        return null;
    }

    /**
     * List form keeps, in service order, every template that isRemove does not flag. It returns an
     * empty list, never null, when nothing qualifies.
     */
    public static List<ConfigTemplate> getConfigTemplateFilterRemove(List<String> deviceIdList, String tenantId) {
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(getTemplates(deviceIdList, tenantId))) {
            for (ConfigTemplate configTemplate : getTemplates(deviceIdList, tenantId)) {
                if (!isRemove(configTemplate)) {
                    configTemplateList.add(configTemplate);
                }
            }
        }
        return configTemplateList;
    }

    /**
     * 通过策略获取配置对象
     *
     * @param deviceIdList deviceIdList
     * @param tenantId tenantId
     * @return 所有业务策略数据
     */
    public static List<ConfigTemplate> getTemplates(List<String> deviceIdList, String tenantId) {
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The policy argument is the fully qualified name of LswpgmBusiness, which limits the
        // result to templates of this type.
        return configTemplateService.getTemplates(deviceIdList, tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness");
    }

    /**
     * Stores a DeleteResult in configData in which every id lands in the success list and the fail
     * list stays empty. Ids with a template get the device name; ids without one get a localized
     * not-exist description with the argument "device". Null or empty ids only log and return,
     * leaving configData untouched.
     */
    public static void setConfigData(List<String> ids, ConfigData configData, String tenantId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("deleteToTotalConfig: delete ids is null.");
            return;
        }

        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            ConfigTemplate tem = LswPgmUtil.getConfigTemplate(id, tenantId);
            // 在配置策略模型如果未找到，则认为该记录删除成功
            if (tem != null) {
                // If the device entity is gone this throws ValidatorException, which ends the loop
                // before configData receives any DeleteResult.
                DeviceEntity device = LswPgmUtil.getDeviceEntityByDeviceId(id);
                tempResult.setId(id);
                tempResult.setName(device.getName());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                Object[] args = { "device" };
                tempResult.setDescription(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", args));
                successList.add(tempResult);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * ------列表页------
     * 列表页记录切分方法
     *
     * @param resultList result
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @return 返回切分后的记录列表
     */
    public static <T> List<T> pageList(List<T> resultList, Integer pageIndex, Integer pageSize) {
        List<T> pageList = new ArrayList<>();
        int size = resultList.size();
        // Any page index or size below 1, or an empty list, yields an empty page. Null Integer
        // arguments throw NullPointerException on unboxing.
        if (size < 1 || pageIndex < 1 || pageSize < 1) {
            return pageList;
        }
        // Example: pageIndex 3, pageSize 10, size 25 gives start 20 and end min(30, 25) = 25, so
        // items 20 to 24. With pageIndex 4, start 30 is not below end 25 and the page is empty.
        int startList = (pageIndex - 1) * pageSize;
        int endList = pageIndex * pageSize > size ? size : pageIndex * pageSize;
        if (startList < endList) {
            // subList returns a view backed by resultList, so later structural changes to
            // resultList affect the returned page.
            pageList = resultList.subList(startList, endList);
        }
        return pageList;
    }

    /**
     * 配置列表分页返回结果
     *
     * @param result 查询到的配置结果
     * @param queryMap 查询参数
     * @return 返回切分后的配置列表
     */
    public static Object getPageConfigList(List<PgmConfig> result, MultivaluedMap<String, String> queryMap) {
        String pageNum = queryMap.getFirst("pageNum");
        String limit = queryMap.getFirst("limit");

        // parseInt throws NumberFormatException when pageNum or limit is absent or not numeric.
        int currPage = Integer.parseInt(pageNum);
        int currSize = Integer.parseInt(limit);
        LswPgmDto lswPgmDto = new LswPgmDto();
        lswPgmDto.setPgmConfigList(pageList(result, currPage, currSize));
        // The total is the size of the whole result, not of the page, so the client can compute
        // the page count.
        int totalLength = result.size();
        lswPgmDto.setTotalNum(totalLength);
        return lswPgmDto;
    }

    // --------- 选择设备流程 ------

    /**
     * 用于 选择设备 查询
     *
     * @param result 查询到的设备
     * @param queryValue 查询参数
     * @param sordField 排序字段
     * @return 过滤并排序后的设备列表
     */
    public static List<DeviceInfo> chooseData(List<DeviceEntity> result, String queryValue, String sordField) {
        // The converted list is filtered in place and then sorted only when sordField holds
        // non-blank text.
        List<DeviceInfo> deviceList = new ArrayList<>();
        for (DeviceEntity device : result) {
            // 转换成 DeviceInfo
            DeviceInfo deviceInfo = convertDevicesToDeviceInfo(device);
            deviceList.add(deviceInfo);
        }
        Iterator<DeviceInfo> iter = deviceList.iterator();
        // Passing the list's iterator lets charactorFitSearch remove non-matching entries directly
        // from deviceList.
        charactorFitSearch(iter, queryValue);
        if (!StringUtil.isTrimStrEmpty(sordField)) {
            // Each comma-separated field becomes one SingleComparator, and MultiComparator
            // combines them for the sort.
            List<SingleComparator<DeviceInfo>> comparatorList = getComparatorList(sordField);
            MultiComparator<DeviceInfo> comparator = new MultiComparator<>();
            comparator.setComparatorList(comparatorList);
            Collections.sort(deviceList, comparator);
        }
        return deviceList;
    }

    /**
     * 功能描述 devices 转换成 deviceinfo
     *
     * @param device device
     * @return DeviceInfo
     */
    private static DeviceInfo convertDevicesToDeviceInfo(DeviceEntity device) {
        // Only id, name, ESN and status are copied; no other DeviceEntity field reaches the
        // selection list.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(device.getId());
        deviceInfo.setName(device.getName());
        deviceInfo.setEsn(device.getEsn());
        deviceInfo.setStatus(device.getStatus());
        return deviceInfo;
    }

    /**
     * 关键字过滤
     *
     * @param iter iter
     * @param keyWord keyWord
     */
    private static void charactorFitSearch(Iterator<DeviceInfo> iter, String keyWord) {
        while (iter.hasNext()) {
            DeviceInfo fitApInfo = iter.next();
            // An empty keyword keeps every entry. Otherwise entries that fail matchDevice are
            // dropped through iter.remove(), which avoids the ConcurrentModificationException a
            // for-each removal would raise.
            if (StringUtil.isStringEmpty(keyWord)) {
                continue;
            }
            if (matchDevice(fitApInfo, keyWord)) {
                continue;
            }
            iter.remove();
        }
    }

    /**
     * 对名称、ESN进行查询
     *
     * @param device  设备信息
     * @param queryValue 查询的关键字
     * @return 是否符合查询条件
     */
    private static boolean matchDevice(DeviceInfo device, String queryValue) {
        // Case-insensitive substring match using English-locale lowercasing, so keyword "AB"
        // matches name "lab-sw1". The name must not be null, while ESN is tested only when it is
        // not blank.
        return device.getName().toLowerCase(Locale.ENGLISH).contains(queryValue.toLowerCase(Locale.ENGLISH))
                || (!StringUtil.isTrimStrEmpty(device.getEsn())
                    && device.getEsn().toLowerCase(Locale.ENGLISH).contains(queryValue.toLowerCase(Locale.ENGLISH)));
    }

    public static <T> List<SingleComparator<T>> getComparatorList(String sortField) {
        List<SingleComparator<T>> comparatorList = new ArrayList<>();
        if (StringUtil.isStringEmpty(sortField)) {
            return comparatorList;
        }
        // Parts are not trimmed, so "name, esn" passes " esn" with its leading space to
        // SingleComparator. An empty sortField returns an empty list.
        String[] sortList = sortField.split(",");
        for (String string : sortList) {
            SingleComparator<T> single = new SingleComparator<>(string);
            comparatorList.add(single);
        }
        return comparatorList;
    }

    private static boolean isRemove(ConfigTemplate configTemplate) {
        // Treats a null template, content that is not LswpgmBusiness and an empty Pgm list all as
        // removed. Otherwise only the first Pgm's operation decides, and only OperationBase.Remove
        // counts.
        if (configTemplate != null && configTemplate.getConfigContent() instanceof LswpgmBusiness) {
            LswpgmBusiness lswPgm = (LswpgmBusiness) configTemplate.getConfigContent();
            if (CollectionUtil.isCollectionEmpty(lswPgm.getPgm())) {
                return true;
            }
            Pgm pgm = lswPgm.getPgm().get(0);
            return OperationBase.Remove.equals(pgm.getOperation());
        }
        return true;
    }

    /**
     * 设备列表分页返回结果
     *
     * @param result 查询到的设备结果
     * @param currPage 当前页
     * @param currSize 容量
     * @return 设备列表分页返回结果
     */
    public static Object getPageDeviceList(List<DeviceInfo> result, int currPage, int currSize) {
        DeviceListDto deviceListDto = new DeviceListDto();
        deviceListDto.setDeviceList(pageList(result, currPage, currSize));
        // As with configs, the total counts every device in the result, not just the page.
        int totalLength = result.size();
        deviceListDto.setTotalRecords(totalLength);
        return deviceListDto;
    }
}
