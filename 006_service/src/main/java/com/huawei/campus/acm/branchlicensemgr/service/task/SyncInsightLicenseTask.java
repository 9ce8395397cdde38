/*
 * Pulls license data from the Insight proxy REST endpoints into the local license database. It
 * syncs item definitions, activation-code records and resources in that order, then triggers the
 * registered cloud CI license listeners. Integration sync status is set to 1 before the sync and 2
 * after it. Any exception sets the status to 3 and skips the lookup-map refreshes. Every HTTP call
 * goes through getRestfulResponse, and any non-success status aborts the whole remaining sequence.
 * The code and resource endpoints are paged with 100 entries per page.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.acm.branchlicensemgr.api.ICloudSubCILicenseCallback;
import com.huawei.campus.acm.branchlicensemgr.api.InsightLicenseMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeDto;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeResponse;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseCode;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseCodeResponse;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseRes;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseResResponse;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CodeConvertAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.baseservice.license.domain.listener.LicenseListenerManager;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.integration.config.service.impl.IntegrationConfigServiceImpl;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步CI的证书任务
 */
public class SyncInsightLicenseTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncInsightLicenseTask.class);
    private static final String QUERY_CI_LICENSE_ITEM_URL = "/rest/insightproxyservice/v1/license/licensecode";
    private static final String QUERY_CI_LICENSE_ACTIVECODE_URL = "/rest/insightproxyservice/v1/license/activecode";
    private static final String QUERY_CI_LICENSE_RESOURCES_URL = "/rest/insightproxyservice/v1/license/res";

    // 批量查询
    private static final int MAX_PAGE_SIZE = 100;
    /**
     * Compared with each code's result code to set the record's success flag. Any other value,
     * including null, gives false.
     */
    private static final String RECORD_STATUS_SUCCESS = "Successful";
    private static final String PAGEINDEX_URL = "?pageIndex=";
    private static final String PAGESIZE_URL = "&pageSize=";

    @Override
    public void run() {
        LOGGER.info("[SyncInsightLicenseTask] SyncInsightLicenseTask Begin.");
        try {
            // The refreshes after the second status update run only when all four sync steps
            // finished without throwing, so the maps are rebuilt from complete data.
            IntegrationConfigServiceImpl.getInstance().updateLsnSyncStatus(
                "CAMPUS_INSIGHT", 1);
            syncInsightLicenseData();
            IntegrationConfigServiceImpl.getInstance().updateLsnSyncStatus(
                "CAMPUS_INSIGHT", 2);
            GetLsnCodeAction.getInstance().refreshLsnSeriesCodeToItemMap();
            GetLsnCodeAction.getInstance().refreshLsnCode2DevTypeMap();
            CodeConvertAction.refreshDevType2LsnCodeMap();
            LOGGER.info("[SyncInsightLicenseTask] SyncInsightLicenseTask end.");
        } catch (IOException e) {
            // IOException is logged without its stack trace. Any other exception is logged with
            // it, and both paths record status 3.
            LOGGER.error("[SyncInsightLicenseTask] SyncInsightLicenseTask Failed. IOException happened.");
            updateLsnSyncErrorStatus();
        } catch (Exception e) {
            LOGGER.error("[SyncInsightLicenseTask] SyncInsightLicenseTask Failed.", e);
            updateLsnSyncErrorStatus();
        }
    }

    /**
     * If writing the failure status itself fails, that error is only logged, so run() never
     * throws.
     */
    private void updateLsnSyncErrorStatus() {
        try {
            IntegrationConfigServiceImpl.getInstance().updateLsnSyncStatus(
                "CAMPUS_INSIGHT", 3);
        } catch (DataAccessException | ValidatorException e) {
            LOGGER.info("[SyncInsightLicenseTask] updateLsnSyncStatus sFailed.", e);
        }
    }

    /**
     * The order is fixed and fail-fast. For example, a ValidatorException from the item request
     * stops the code, resource and listener steps from running at all.
     */
    private void syncInsightLicenseData()
        throws ServiceException, BaseException, IOException, FrameworkException, InnerServiceBusinessException {
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseData Begin.");

        syncInsightLicenseItem();
        syncInsightLicenseActiveCode();
        syncInsightLicenseResources();
        syncCICloudLicense();

        LOGGER.info("[SyncInsightLicenseTask] syncLicenseData End.");
    }

    /**
     * An empty listener list counts as success. The error code thrown is the same whichever
     * listener failed.
     */
    private void syncCICloudLicense() throws ServiceException {
        LOGGER.info("[SyncInsightLicenseTask] syncCICloudLicense Begin.");
        List<ICloudSubCILicenseCallback> ciLicenseCallbacks = LicenseListenerManager.getCloudCILicListeners();
        boolean triggerResult = true;
        for (ICloudSubCILicenseCallback cloudCILicenseCallback : ciLicenseCallbacks) {
            // The && short-circuits, so once any listener returns false, the remaining listeners
            // are not called at all.
            triggerResult = triggerResult && cloudCILicenseCallback.triggerSyncCICloudLicense();
        }
        if (!triggerResult) {
            throw new ServiceException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 查询Insight的证书ITEM信息
     *
     * @throws ValidatorException 参数有无
     */
    private void syncInsightLicenseItem()
        throws ServiceException, ValidatorException, DataAccessException, IOException {
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseItem Begin.");

        // 请求参数
        RestfulParametes parameters = new RestfulParametes();
        // 发送get请求
        RestfulResponse response = getRestfulResponse(QUERY_CI_LICENSE_ITEM_URL, parameters);

        // The item endpoint is requested once without paging. A null parse result only logs a
        // warning, and the sync continues.
        LicenseCodeResponse licenseCodeResp =
            JsonUtil.unMarshal(response.getResponseContent(), LicenseCodeResponse.class);
        if (licenseCodeResp != null) {
            addLicenseItems(licenseCodeResp.getData());
        } else {
            LOGGER.warn("[SyncInsightLicenseTask] LicenseCodeResponse is null.");
        }
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseItem End.");
    }

    /**
     * Items are insert-only. Series codes already stored, as matched by the "CI_" keyword query,
     * are skipped, never updated. Incoming items are not checked against one another, so a series
     * code repeated in one response produces two entities.
     */
    private void addLicenseItems(List<LicenseCode> licenseItems) throws DataAccessException {
        if (CollectionUtils.isEmpty(licenseItems)) {
            LOGGER.info("[SyncInsightLicenseTask] the codes is empty, addLicenseItems end.");
            return;
        }
        List<SubscribeLicenseItemEntity> result = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryItemsByKeyword("CI_");
        LOGGER.info("exist old item size is :{}" , result.size());
        List<String> existCodeList = result.stream()
                .map(SubscribeLicenseItemEntity::getSeriesCode)
                .collect(Collectors.toList());
        LOGGER.info("sync item size is :{}" , licenseItems.size());
        // 过滤掉已存在的seriesCode
        List<LicenseCode> newItems = licenseItems.stream()
                .filter(item1 -> !existCodeList.contains(item1.getSeriesCode()))
                .collect(Collectors.toList());

        List<SubscribeLicenseItemEntity> itemEntityList = new ArrayList<>();
        LOGGER.info("sync new item size is :{}" , newItems.size());
        for (LicenseCode item : newItems) {
            SubscribeLicenseItemEntity entity = new SubscribeLicenseItemEntity();
            entity.setId(UUIDUtil.generateUuid());
            entity.setSeriesCode(item.getSeriesCode());
            entity.setSeries(item.getSeries());
            // Null fields get defaults: validatePeriod becomes an empty string, mode becomes 1 and
            // type becomes 2. Any other value is stored as received.
            entity.setValidatePeriod(item.getValidatePeriod() != null ? String.valueOf(item.getValidatePeriod()) : "");
            entity.setMode(item.getMode() != null ? item.getMode() : 1);
            entity.setType(item.getType() != null ? item.getType() : 2);
            entity.setEnDesc(item.getEnDesc());
            entity.setZhDesc(item.getZhDesc());
            // CI资源价格为0
            entity.setPrice("0");
            itemEntityList.add(entity);
        }

        // This skips the database call when every incoming series code already exists.
        if (!CollectionUtils.isEmpty(itemEntityList)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLicenseItems(itemEntityList);
        }
    }

    private RestfulResponse getRestfulResponse(String url, RestfulParametes parameters)
        throws ServiceException, ValidatorException {
        // This header is put on the caller's parameters object on each call. The paged loops reuse
        // one object across all their requests.
        parameters.putHttpContextHeader("Content-Type", "application/json");
        RestfulResponse response = RestfulProxy.getRestful().get(url, parameters);
        // 检查通过,开始校验响应
        LOGGER.info("[SyncInsightLicenseTask] get Insight license response.");
        // Any status HttpStatus does not treat as success is turned into a ValidatorException. No
        // retry happens here.
        if (!HttpStatus.isSuccess(response.getStatus())) {
            LOGGER.error("[SyncInsightLicenseTask] get Insight license failed.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
        LOGGER.info("[SyncInsightLicenseTask] get Insight License response success");
        return response;
    }

    /**
     * 查询Insight的AC信息
     *
     * @throws ValidatorException 入参有无
     * @throws DataAccessException 新增序列号到数据库
     */
    private void syncInsightLicenseActiveCode()
        throws ServiceException, ValidatorException, DataAccessException, IOException {
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseActiveCode Begin.");

        // 请求参数
        RestfulParametes parameters = new RestfulParametes();
        // 配置第一次请求参数
        int currentPage = 1;
        // Pages are 1-based. Only the query string changes between requests; the parameters object
        // stays the same.
        String path = QUERY_CI_LICENSE_ACTIVECODE_URL + PAGEINDEX_URL + currentPage + PAGESIZE_URL + MAX_PAGE_SIZE;
        // 发送get请求
        RestfulResponse response = getRestfulResponse(path, parameters);

        ActiveCodeResponse activeCodeResp =
            JsonUtil.unMarshal(response.getResponseContent(), ActiveCodeResponse.class);
        // An empty or unparsable first page returns before anything is removed, so existing
        // records survive a response with no data.
        if (activeCodeResp == null || activeCodeResp.getTotalNum() == 0) {
            LOGGER.error("Get Insight activeCode response Content is empty.");
            return;
        }
        // All existing "CampusInsight" records are removed before the pages are saved. If a later
        // page is empty or a request throws, only the pages saved so far remain.
        BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeRecordByProduct(
            "CampusInsight");
        // 添加第一页
        List<ActiveCodeDto> activeCodes = activeCodeResp.getData();
        addActiveCodeRecords(activeCodes);
        int totalNum = activeCodeResp.getTotalNum();
        // Dividing by 100.0 keeps the fraction before rounding up. For example, totalNum 250 gives
        // ceil(2.5) = 3, and the loop then fetches pages 2 and 3. totalNum 100 gives 1, so no
        // further requests are made.
        double pageNum = Math.ceil(totalNum / 100.0);
        LOGGER.info("[SyncInsightLicenseTask]Get activeCode datas. TotalNum is {}, pageNum is {}.",
            totalNum,
            pageNum);
        // 循环请求直到取完
        while (currentPage + 1 <= pageNum) {
            currentPage++;
            // 更新第二次请求参数
            path = QUERY_CI_LICENSE_ACTIVECODE_URL + PAGEINDEX_URL + currentPage + PAGESIZE_URL + MAX_PAGE_SIZE;
            // 发送get请求
            response = getRestfulResponse(path, parameters);

            activeCodeResp = JsonUtil.unMarshal(response.getResponseContent(), ActiveCodeResponse.class);
            // Later pages are checked by totalNum, not by their data list. A page with a nonzero
            // total but no data reaches addActiveCodeRecords, which ignores it.
            if (activeCodeResp == null || activeCodeResp.getTotalNum() == 0) {
                LOGGER.error("Get second Insight activeCode response Content is empty.");
                return;
            }
            addActiveCodeRecords(activeCodeResp.getData());
        }
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseActiveCode End.");
    }

    /**
     * Each page is saved as soon as it arrives rather than after all pages are read. Every record
     * gets a fresh random UUID.
     */
    private void addActiveCodeRecords(List<ActiveCodeDto> codes) throws DataAccessException {
        if (CollectionUtils.isEmpty(codes)) {
            LOGGER.info("[SyncInsightLicenseTask] the codes is empty, addActiveCodeRecords end.");
            return;
        }
        List<SubscribeLicenseRecordEntity> records = new ArrayList<>();
        for (ActiveCodeDto code : codes) {
            SubscribeLicenseRecordEntity newRecord = new SubscribeLicenseRecordEntity();
            newRecord.setId(UUID.randomUUID().toString());
            newRecord.setCode(code.getActiveCode());
            newRecord.setProduct("CampusInsight");
            newRecord.setEsn(code.getEsn());
            newRecord.setTime(code.getUpdateTime());
            newRecord.setTenantId(code.getTenantId());
            // The success flag is true only when the result code exactly equals "Successful".
            newRecord.setSuccess(RECORD_STATUS_SUCCESS.equals(code.getResultCode()));
            records.add(newRecord);
        }

        BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveOrUpdateRecords(records);
    }

    /**
     * 查询Insight的RESOURCE信息
     *
     * @throws ServiceException 请求CI返回的数据有问题
     * @throws BaseException 序列化请求体或响应体的数据有问题
     * @throws IOException 序列化错误
     */
    private void syncInsightLicenseResources()
        throws ServiceException, BaseException, IOException, FrameworkException, InnerServiceBusinessException {
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseResources Begin.");

        // 初始化第一次请求参数
        int currentPage = 1;
        // Unlike activation codes, resources from all pages are gathered in memory first and
        // merged once at the end.
        String path = QUERY_CI_LICENSE_RESOURCES_URL + PAGEINDEX_URL + currentPage + PAGESIZE_URL + MAX_PAGE_SIZE;
        // 请求参数
        RestfulParametes parameters = new RestfulParametes();
        // 发送get请求
        RestfulResponse response = getRestfulResponse(path, parameters);

        LicenseResResponse licenseResResp =
            JsonUtil.unMarshal(response.getResponseContent(), LicenseResResponse.class);
        // A first page with totalNum 0 returns before any merge, so the stored resources are left
        // untouched.
        if (licenseResResp == null || licenseResResp.getTotalNum() == 0) {
            LOGGER.error("Get Insight license resource response Content is empty.");
            return;
        }
        // The first page's data is copied into a new ArrayList, so addAll can append later pages
        // to it.
        List<LicenseRes> licenseResList = new ArrayList<>(licenseResResp.getData());
        int totalNum = licenseResResp.getTotalNum();
        double pageNum = Math.ceil(totalNum / 100.0);
        LOGGER.info("[SyncInsightLicenseTask]Get resource datas. TotalNum is {}, pageNum is {}.",
            totalNum,
            pageNum);
        // Same page arithmetic as for activation codes. For example, 120 resources means one extra
        // request, for page 2.
        while (currentPage + 1 <= pageNum) {
            currentPage++;
            // 更新第二次请求参数
            path = QUERY_CI_LICENSE_RESOURCES_URL + PAGEINDEX_URL + currentPage + PAGESIZE_URL + MAX_PAGE_SIZE;

            response = getRestfulResponse(path, parameters);

            licenseResResp = JsonUtil.unMarshal(response.getResponseContent(), LicenseResResponse.class);
            // An empty page stops the method without merging. Any pages already read are
            // discarded, and the stored resources stay as they were.
            if (licenseResResp == null || CollectionUtils.isEmpty(licenseResResp.getData())) {
                LOGGER.error("Get second page Insight license resource response Content is empty.");
                return;
            }
            licenseResList.addAll(licenseResResp.getData());
        }
        // The merge runs only after every page was read successfully, and receives the full
        // combined list in page order.
        InsightLicenseMgrService mgrService = SpringBeanFactory.getBean(InsightLicenseMgrService.class);
        mgrService.mergeLicenseResources(licenseResList);
        LOGGER.info("[SyncInsightLicenseTask] syncLicenseResources End.");
    }
}
