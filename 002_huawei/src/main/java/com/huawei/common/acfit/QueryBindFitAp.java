/*
 * Answers the northbound query for the fit APs bound to an AC, and maps request function names to
 * northbound request types. queryBindFitApList rejects anything that is not a FitApDto and
 * validates the request. It reads the AC's device-level AcfitBusiness template for AP device IDs
 * not marked as removed or deleted, fetches those devices and keeps the ones in the requested
 * sites. It then filters by keyword, sorts by the requested fields and returns one page along with
 * the filtered total. Failures in the template or device lookups are logged and produce empty
 * lists, so the query then reports zero records instead of throwing.
 */
package com.huawei.common.acfit;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.FitApDto;
import com.huawei.common.acfit.model.FitApInfo;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitPageUtil;
import com.huawei.common.acfit.util.MultiComparator;
import com.huawei.common.acfit.util.SingleComparator;
import com.huawei.common.acfit.validator.AcfitValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询绑定胖AP列表
 */
public class QueryBindFitAp {
    private static final Logger LOG = LoggerFactory.getLogger(QueryBindFitAp.class);

    private static final String DEL_FITAP_LIST = "delFitApList";

    private static final String GET_BIND_FITAP_LIST = "getBindFitApList";

    /**
     * The class keeps no instance fields, so this one shared instance can serve every caller.
     */
    private static final QueryBindFitAp QUERY_INSTANCE = new QueryBindFitAp();

    /**
     * Separator between field names in the request's sortField.
     */
    private static final String SPLIT_COMMA = ",";

    /**
     * 获取QueryBindFitAp实例
     *
     * @return QueryBindFitAp实例
     */
    public static QueryBindFitAp getInstance() {
        return QUERY_INSTANCE;
    }

    /**
     * 查询已经绑定的fitap列表
     *
     * @param northboundObject      northbound对象
     * @param specialNorthboundData 公共信息载体
     * @return FitApInfo列表实例
     */
    public DataListDto<FitApInfo> queryBindFitApList(Object northboundObject,
        FrameworkNorthboundCommonData specialNorthboundData) throws ValidatorException {
        // Any other request type is rejected with the same SPECIFIED_OBJECT_NOT_EXIST error used
        // for unknown function names.
        if (!(northboundObject instanceof FitApDto)) {
            LOG.error("[AcfitHandler] getBindFitApList northboundObject is not instanceof FitApDto!");
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        FitApDto fitApDto = (FitApDto) northboundObject;
        LOG.info("getBindFitApList fitApDto is {}", CommonEncodeForLog.commonEncodeForLog(fitApDto));
        // specialNorthboundData is dereferenced without a check, so callers must pass a non-null
        // value; its tenant ID scopes both validation and the template lookup.
        String tenantId = specialNorthboundData.getTenantId();
        AcfitValidator.getInstance().validateFitApDto(fitApDto, tenantId);
        String acId = fitApDto.getAcId();
        // 查询下发到AC上的Fitap
        List<String> fitApDeviceIdList = getAllFitApLink(tenantId, acId);
        // 根据设备id和站点Id 查询站点下的fitap
        List<FitApInfo> bindFitApList = getSiteFitApList(fitApDeviceIdList, fitApDto.getSiteIdList());
        // 关键字搜索和排序
        charactorSearchAndSort(bindFitApList, fitApDto);
        // With no bound APs left after filtering, the response holds 0 records and a null data
        // list rather than an empty list.
        int totalRecords = 0;
        List<FitApInfo> pageApInfoList = null;
        if (!CollectionUtil.isCollectionEmpty(bindFitApList)) {
            // The total is counted after keyword filtering but before paging. For example, 23
            // matches with page size 10 reports 23, while only the requested page goes into the
            // data list.
            totalRecords = bindFitApList.size();
            pageApInfoList = AcfitPageUtil.pageFitApInfoList(bindFitApList, fitApDto.getPageIndex(),
                fitApDto.getPageSize());
        }
        LOG.info("getBindFitApList totalRecords is {}", totalRecords);
        DataListDto<FitApInfo> returnDto = new DataListDto<>();
        returnDto.setTotalRecords(totalRecords);
        returnDto.setDataList(pageApInfoList);
        return returnDto;
    }

    /**
     * Maps the devices returned by the device service into FitApInfo entries, keeping only devices
     * whose group ID is in siteIdList. siteIdList must be non-null whenever devices come back. On
     * BusinessException the error is logged and whatever was collected so far is returned.
     */
    private List<FitApInfo> getSiteFitApList(List<String> fitApDeviceIdList, List<String> siteIdList) {
        List<FitApInfo> bindFitApList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(fitApDeviceIdList)) {
            return bindFitApList;
        }
        try {
            LOG.info("getSiteFitApList getDeviceByIds start");
            ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(fitApDeviceIdList);
            if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
                return bindFitApList;
            }
            LOG.info("getSiteFitApList getDeviceByIds end");
            for (DeviceEntity deviceEntity : result.getData()) {
                if (!siteIdList.contains(deviceEntity.getDeviceGroupId())) {
                    continue;
                }
                FitApInfo fitApInfo = new FitApInfo();
                fitApInfo.setEsn(deviceEntity.getEsn());
                fitApInfo.setId(deviceEntity.getId());
                fitApInfo.setModel(deviceEntity.getModel());
                fitApInfo.setName(deviceEntity.getName());
                // The device status is an int and is carried as its decimal string, for example 1
                // becomes "1".
                fitApInfo.setStatus(Integer.toString(deviceEntity.getStatus()));
                fitApInfo.setSiteId(deviceEntity.getDeviceGroupId());
                bindFitApList.add(fitApInfo);
            }
            LOG.info("getSiteFitApList bindFitApList size {}", bindFitApList.size());
        } catch (BusinessException ex) {
            LOG.error("getSiteFitApList has an error ", ex);
        }
        return bindFitApList;
    }

    /**
     * 关键字搜索和排序
     *
     * @param bindFitApList 绑定的胖AP列表
     * @param fitApDto      northbound传入参数
     */
    private void charactorSearchAndSort(List<FitApInfo> bindFitApList, FitApDto fitApDto) {
        if (CollectionUtil.isCollectionEmpty(bindFitApList)) {
            return;
        }
        // Filtering goes through the list's own iterator, so non-matching entries are removed from
        // bindFitApList itself before the sort runs.
        Iterator<FitApInfo> iterator = bindFitApList.iterator();
        charactorSearch(iterator, fitApDto.getKeyWord());
        String sortField = fitApDto.getSortField();
        // With a blank sortField the filtered order from the device query is kept. Otherwise the
        // sort uses a MultiComparator built from one SingleComparator per comma-separated field,
        // in the order written.
        if (!StringUtil.isTrimStrEmpty(sortField)) {
            List<SingleComparator<FitApInfo>> comparatorList = getComparatorList(sortField);
            MultiComparator<FitApInfo> comparator = new MultiComparator<FitApInfo>();
            comparator.setComparatorList(comparatorList);
            Collections.sort(bindFitApList, comparator);
        }
    }

    /**
     * 获取自定义比较器列表
     *
     * @param sortField 字段
     * @return 自定义比较器列表
     */
    private <T> List<SingleComparator<T>> getComparatorList(String sortField) {
        List<SingleComparator<T>> comparatorList = new ArrayList<>();
        // Parts are not trimmed: "name, esn" yields "name" and " esn", which are passed to
        // SingleComparator as they stand.
        String[] sortList = sortField.split(SPLIT_COMMA);
        for (String string : sortList) {
            SingleComparator<T> single = new SingleComparator<T>(string);
            comparatorList.add(single);
        }
        return comparatorList;
    }

    /**
     * 关键字搜索函数实现
     *
     * @param iter    迭代器
     * @param keyWord 关键字
     */
    private void charactorSearch(Iterator<FitApInfo> iter, String keyWord) {
        // A null or blank keyword keeps every entry.
        if (StringUtil.isTrimStrEmpty(keyWord)) {
            return;
        }
        while (iter.hasNext()) {
            FitApInfo fitApInfo = iter.next();
            if (!match(fitApInfo, keyWord)) {
                iter.remove();
            }
        }
    }

    /**
     * 匹配fitapInfo和 关键字
     *
     * @param fitApInfo 信息实体
     * @param keyWord   关键字
     * @return 匹配结果
     */
    private boolean match(FitApInfo fitApInfo, String keyWord) {
        // An entry is kept when its name, ESN or model contains the keyword.
        return isContains(fitApInfo.getName(), keyWord) || isContains(fitApInfo.getEsn(), keyWord)
            || isContains(fitApInfo.getModel(), keyWord);
    }

    /**
     * 查询字符串是否包含关键字
     *
     * @param string  字符串
     * @param keyWord 查询关键字
     * @return true TRUE 包含,否则false
     */
    private boolean isContains(String string, String keyWord) {
        if (string == null) {
            return false;
        }
        // Case-insensitive, with the keyword trimmed but the value left as is; for example,
        // keyword " AP1 " matches name "myap12". Locale.ENGLISH keeps case mapping independent of
        // the server locale, and a null field never matches.
        return string.toLowerCase(Locale.ENGLISH).contains(keyWord.trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * 获取下发到AC上的胖AP设备集合链表
     *
     * @param tenantId 租户ID
     * @param acId     设备ID
     * @return 胖AP设备ID列表
     */
    private List<String> getAllFitApLink(String tenantId, String acId) {
        List<String> fitApDeviceIdList = new ArrayList<>();
        try {
            AcfitHandler acfitHandler = new AcfitHandler();
            // Reads the template stored for the AC as a DEVICE object under the AcfitBusiness
            // business for this tenant; a missing or non-AcfitBusiness template yields an empty
            // list.
            ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(acId, EConfigObjectType.DEVICE,
                AcfitBusiness.class.getName(), tenantId);
            if (changeConfig == null || !(changeConfig.getConfigContent() instanceof AcfitBusiness)) {
                return fitApDeviceIdList;
            }
            AcfitBusiness acfitBusiness = (AcfitBusiness) changeConfig.getConfigContent();
            if (CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
                return fitApDeviceIdList;
            }
            // Removes remove/delete entries from the list held by the fetched template. Null
            // entries survive removeIf, but they are skipped below, as are entries with a blank AP
            // device ID.
            acfitBusiness.getFitApList()
                .removeIf(fitAp -> fitAp != null && AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation()));
            List<FitApList> fitApList = acfitBusiness.getFitApList();
            LOG.info("getAllFitApLink fitApList total size={}", fitApList.size());
            for (FitApList fitAp : fitApList) {
                if (fitAp != null && !StringUtil.isTrimStrEmpty(fitAp.getApDeviceId())) {
                    fitApDeviceIdList.add(fitAp.getApDeviceId());
                }
            }
            LOG.info("getAllFitApLink fitApDeviceIdList size={}!", fitApDeviceIdList.size());
        } catch (BaseException ex) {
            // BaseException from the template lookup is only logged; the IDs gathered up to that
            // point are returned.
            LOG.error("getAllFitApLink has Exception", ex);
        }
        return fitApDeviceIdList;
    }

    /**
     * 获取northbound对象
     *
     * @param functionName northbound对象名称
     * @param body         请求数据
     * @return northbound实例对象
     */
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        Class<?> northboundClass = null;
        // Only two function names are recognised: delFitApList maps to AcFit and getBindFitApList
        // maps to FitApDto; any other name is logged and rejected.
        if (DEL_FITAP_LIST.equals(functionName)) {
            northboundClass = AcFit.class;
        } else if (GET_BIND_FITAP_LIST.equals(functionName)) {
            northboundClass = FitApDto.class;
        } else {
            LOG.error("Invalid function name. functionName:{}", CommonEncodeForLog.commonEncodeForLog(functionName));
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        // The framework utility turns the request body into an instance of the selected class.
        return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(northboundClass, body);
    }
}
