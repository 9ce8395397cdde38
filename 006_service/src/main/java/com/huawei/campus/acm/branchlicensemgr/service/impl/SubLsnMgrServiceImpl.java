/*
 * Exposes the sub-license management service to callers of ISubLsnMgrService. Several operations
 * (resource info, unified binding, report config update, import record detail, tenant email config
 * update) are handed straight to action objects kept in final fields. Report config lookup,
 * consume and import record paging, the tenant license status check and email config lookup are
 * done here against DAO and query APIs fetched from BranchLicenseMgrServiceProvider. The record
 * queries validate input and check the "subscription" license mode before any database access,
 * then map each entity to a DTO. Checked failures from those calls are logged and rethrown as
 * ValidatorException with a message code.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.dto.Page;
import com.huawei.campus.acm.branchlicensemgr.dao.dto.QueryDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportEmail;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.model.DataTableDto;
import com.huawei.campus.acm.branchlicensemgr.model.EmailConfigDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDetailDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryConsumeRecordInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnConsumeRecordDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLicenseResourceInfoAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.QueryLicenseImportRecordDetailAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.SetLicenseUnifiedAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.TenantEmailConfigAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.UpdateReportConfigAction;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.GetSplitTenantLsnStatus;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * service implement
 *
 */
@Component
public class SubLsnMgrServiceImpl implements ISubLsnMgrService {
    /**
     * The consume-type constants below are the codes convertConsumType maps request strings to.
     * The action fields are created once per service instance and reused by every call, so any
     * state they hold is shared across requests.
     */
    private static final Logger log = LoggerFactory.getLogger(SubLsnMgrServiceImpl.class);

    /**
     * 自己租户
     */
    private static final int CONSUME_TYPE_SELF = 0;

    /**
     * 子租户
     */
    private static final int CONSUME_TYPE_SUBTENANT = 1;

    /**
     * all
     */
    private static final int CONSUME_TYPE_ALL = 2;

    /**
     * getLicenseResourceInfoAction
     */
    private final GetLicenseResourceInfoAction getLicenseResourceInfoAction = new GetLicenseResourceInfoAction();

    /**
     * setLicenseUnifiedAction
     */
    private final SetLicenseUnifiedAction setLicenseUnifiedAction = new SetLicenseUnifiedAction();

    /**
     * updateReportConfigAction
     */
    private final UpdateReportConfigAction updateReportConfigAction = new UpdateReportConfigAction();

    /**
     * queryLicenseImportRecordDetailAction
     */
    private final QueryLicenseImportRecordDetailAction queryLicenseImportRecordDetailAction
            = new QueryLicenseImportRecordDetailAction();

    /**
     * tenantEmailConfigAction
     */
    private final TenantEmailConfigAction tenantEmailConfigAction = new TenantEmailConfigAction();

    /**
     * Pure delegation: any input validation and result building happen inside
     * GetLicenseResourceInfoAction.
     */
    @Override
    public SubLsnResOutputDto getLicenseResourceInfo(GetSubLsnResInfoInputDto input) throws ValidatorException {
        return getLicenseResourceInfoAction.getLicenseResourceInfo(input);
    }

    /**
     * 批量绑带特性的License到租户
     *
     * @param tenantId 租户ID
     * @return List<SubLsnResInfoDto> 批量绑定租户License结果
     * @throws ValidatorException License异常
     */
    @Override
    public List<SubLsnResInfoDto> setLicenseUnified(String tenantId) throws ValidatorException {
        return setLicenseUnifiedAction.setLicenseUnified(tenantId);
    }

    /**
     * 查询报表配置
     *
     * @return ReportConfigDto 报表配置模型
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public ReportConfigDto queryReportConfig() throws ValidatorException {
        // Reads every stored report config but only ever returns the first, so the result depends
        // on the DAO's ordering when more than one exists.
        log.info("[BranchReportConfigDaoImpl1]Start to query report config info.");
        try {
            ReportConfigDto outputDto = new ReportConfigDto();
            List<ReportConfigEntity> reportConfigs = BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl()
                    .queryAllReportConfig();
            // No stored config is not an error: the caller gets a fresh ReportConfigDto with none
            // of its fields set.
            if (CollectionUtil.isCollectionEmpty(reportConfigs)) {
                log.info("[BranchReportConfigDaoImpl]There is no report config info in system.");
                return outputDto;
            }

            // Any configs after index 0 are ignored.
            ReportConfigEntity reportConfig = reportConfigs.get(0);
            outputDto.setId(reportConfig.getId());
            outputDto.setEnable(reportConfig.isEnable());
            // Fiscal and start time are turned into strings with String.valueOf, so the DTO
            // carries their text form rather than the original types.
            outputDto.setFiscal(String.valueOf(reportConfig.getFiscal()));
            outputDto.setReportName(reportConfig.getReportName());
            // The entity's email list is converted entry by entry through emailEntityToDto.
            outputDto.setEmail(emailEntityToDto(reportConfig.getEmail()));
            outputDto.setStartTime(String.valueOf(reportConfig.getStartTime()));
            return outputDto;
        } catch (DataAccessException e) {
            // Only DataAccessException is caught here; it is logged and replaced by a
            // ValidatorException with a fixed code, so the cause is visible only in the log.
            log.error("[BranchLicenseMgrServiceImpl]Failed to get report config info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * 更新报表配置
     *
     * @param input 报表配置模型
     * @return String 结果
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public String updateReportConfig(ReportConfigDto input)
            throws ValidatorException {
        // Delegates entirely; the returned string is whatever UpdateReportConfigAction produces.
        return updateReportConfigAction.updateReportConfig(input);
    }

    /**
     * Builds a tenant ID to tenant name map from the sub-tenants plus the MSP tenants. Because put
     * overwrites, an ID that appears in both lists ends up with the MSP entry's name, as MSP
     * entries are added last.
     */
    private Map<String, String> getTenantInfo() throws ServiceException, FrameworkException {
        List<TenantEntity> tenants = SubLicenseUtil.getSubTenantsInfo();
        // MSP entries are appended to the very list returned for sub-tenants, so the empty check
        // below sees the combined count.
        tenants.addAll(SubLicenseUtil.getMspInfo());
        if (CollectionUtil.isCollectionEmpty(tenants)) {
            log.info("[BranchLicenseMgrServiceImpl]Current account has no sub tenant.");
            // Returns null rather than an empty map; the caller tests the result with isMapEmpty,
            // which handles both.
            return null;
        }

        Map<String, String> tenantMap = new HashMap<>();
        for (TenantEntity tenant : tenants) {
            tenantMap.put(tenant.getTenantId(), tenant.getTenantName());
        }

        return tenantMap;
    }

    /**
     * 查询消耗记录
     *
     * @param input 查询参数
     * @return DataTableDto<SubLsnConsumeRecordDto>
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public DataTableDto<SubLsnConsumeRecordDto> queryLicenseConsumeRecords(QueryConsumeRecordInputDto input)
            throws ValidatorException {
        // Pages consume records. It validates input, checks the subscription mode, loads tenant
        // names, queries either all consumption or one tenant's consumption, then maps each entity
        // to a DTO with a resolved tenant name.
        DataTableDto<SubLsnConsumeRecordDto> dtoDataTableDto = new DataTableDto<>();

        try {
            log.info("[BranchLicenseMgrServiceImpl]Begin to query consume records.");
            // Validation and the mode check both run before any tenant lookup or database query,
            // so a bad request or wrong mode never reaches the DAO.
            SubLicenseUtil.checkQueryConsumeRecords(input);
            SubLicenseUtil.checkSubLicenseMode("subscription");
            Map<String, String> tenantMap = getTenantInfo();
            // With no sub-tenants or MSP tenants the query is skipped and an empty table is
            // returned, with no data list and no total set.
            if (CollectionUtil.isMapEmpty(tenantMap)) {
                log.info("[BranchLicenseMgrServiceImpl]Current account has no sub tenant.");
                return dtoDataTableDto;
            }
            DataTableEntity<SubscribeLsnConsumeEntity> dataTableEntity = null;
            String tenantId = input.getTenantId();
            // A null tenant ID queries all subscribed consumption and honours the sort field. A
            // given tenant ID queries only that tenant, filtered by the converted consume type,
            // and the sort field is not passed on.
            if (null == tenantId) {
                dataTableEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                        .querySubscribeLsnConsume(input.getPageIndex(), input.getPageSize(), input.getSort(),
                                input.getStartTime(), input.getEndTime());
            } else {
                // The consume type string becomes an int code here; for example "subTenant"
                // becomes 1, while an unknown or empty value becomes -1.
                dataTableEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                        .queryTenantLsnConsume(new Page(input.getPageIndex(), input.getPageSize()),
                                input.getStartTime(), input.getEndTime(), tenantId,
                                convertConsumType(input.getConsumeType()));
            }

            List<SubscribeLsnConsumeEntity> dataEntitys = dataTableEntity.getDataList();

            List<SubLsnConsumeRecordDto> recordDtos = new ArrayList<>();
            // A null data list still yields a result: an empty DTO list with the total copied from
            // the query.
            if (null != dataEntitys) {
                for (SubscribeLsnConsumeEntity entity : dataEntitys) {
                    SubLsnConsumeRecordDto consumeRecordDto = new SubLsnConsumeRecordDto();
                    consumeRecordDto.setId(entity.getId());
                    consumeRecordDto.setSerialNo(entity.getSeries());
                    consumeRecordDto.setTime(String.valueOf(entity.getTime()));
                    consumeRecordDto.setQuantity(entity.getNum());
                    // A tenant ID missing from the map is shown as a single space, so a record is
                    // never dropped for lack of a name.
                    consumeRecordDto.setTenantName(tenantMap.getOrDefault(entity.getTenantId(), " "));
                    recordDtos.add(consumeRecordDto);
                }
            }

            // The total comes from the query result, not from the size of recordDtos.
            dtoDataTableDto.setTotalRecords(dataTableEntity.getTotalRecords());
            dtoDataTableDto.setDataList(recordDtos);
            return dtoDataTableDto;
        } catch (DataAccessException e) {
            log.error("queryLicenseImportRecords for DataAccessException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (FrameworkException e) {
            log.error("queryLicenseImportRecords for FrameworkException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ServiceException e) {
            log.error("queryLicenseImportRecords for ServiceException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String getDeviceSeriesByFeature(String seriesName, String feature) {
        // Delegates the series lookup to MultipleLicenseUtils with no checks here.
        return MultipleLicenseUtils.getDeviceSeriesByFeature(seriesName, feature);
    }

    /**
     * emailEntityToDto
     *
     * @param listEmail listEmail
     * @return List<EmailDto>
     */
    public List<EmailDto> emailEntityToDto(List<ReportEmail> listEmail) {
        // Copies address, cycle, format and classification from each ReportEmail into a new
        // EmailDto, keeping list order. An empty input gives an empty list.
        List<EmailDto> emails = new ArrayList<>();
        int emailSize = listEmail.size();
        for (int i = 0; i < emailSize; i++) {
            EmailDto email = new EmailDto();
            email.setAddress(listEmail.get(i).getAddress());
            email.setCycle(listEmail.get(i).getCycle());
            email.setFormat(listEmail.get(i).getFormat());
            email.setClassification(listEmail.get(i).getClassification());
            emails.add(email);
        }
        return emails;
    }

    /**
     * 查询导入记录
     *
     * @param input 查询参数
     * @return DataTableDto<LsnImportRecordDto>
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public DataTableDto<LsnImportRecordDto> queryLicenseImportRecords(QueryInputDto input)
            throws ValidatorException {
        // Pages license import records. After validation and the mode check, the request's paging,
        // sort, tenant and time bounds are copied into a QueryDto and passed to queryRecords.
        DataTableDto<LsnImportRecordDto> recordDtoDataTableDto = new DataTableDto<LsnImportRecordDto>();

        try {
            log.debug("[BranchLicenseMgrServiceImpl]Begin to query import records.");
            // Rejects a null input and negative page size or index before the mode check and
            // before any database access.
            checkQueryImportRecords(input);
            SubLicenseUtil.checkSubLicenseMode("subscription");
            QueryDto queryDto = new QueryDto();
            queryDto.setTenantId(input.getTenantId());
            queryDto.setPageIndex(input.getPageIndex());
            queryDto.setPageSize(input.getPageSize());
            queryDto.setSort(input.getSort());
            queryDto.setStartTime(input.getStartTime());
            queryDto.setEndTime(input.getEndTime());

            DataTableEntity<SubscribeLicenseRecordEntity> dataTableEntity =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                            .queryRecords(queryDto);

            List<SubscribeLicenseRecordEntity> dataEntitys = dataTableEntity.getDataList();

            List<LsnImportRecordDto> outputList = new ArrayList<LsnImportRecordDto>();
            // With no data list the result still carries an empty list and the query's total.
            if (null == dataEntitys) {
                recordDtoDataTableDto.setDataList(outputList);
                recordDtoDataTableDto.setTotalRecords(dataTableEntity.getTotalRecords());
                return recordDtoDataTableDto;
            }
            for (SubscribeLicenseRecordEntity entity : dataEntitys) {
                // When a tenant ID is given, rows for other tenants are skipped after the query.
                // The total set below still comes from the query, not from the kept rows.
                if ((null != input.getTenantId())
                        && !input.getTenantId().equals(entity.getTenantId())) {
                    continue;
                }
                LsnImportRecordDto recordDto = new LsnImportRecordDto();
                // The conversion also decrypts the stored ESN before it reaches the DTO.
                SubLsnMgrServiceImplUtil.convertLicenseRecordEntityToDto(entity, recordDto);
                outputList.add(recordDto);
            }

            recordDtoDataTableDto.setDataList(outputList);
            recordDtoDataTableDto.setTotalRecords(dataTableEntity.getTotalRecords());
            return recordDtoDataTableDto;
        } catch (DataAccessException e) {
            log.error("queryLicenseImportRecords for DataAccessException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * queryLicenseImportRecordDetail
     *
     * @param recordId recordId
     * @param tenantId tenantId
     * @return LsnImportRecordDetailDataDto
     * @throws ValidatorException ValidatorException
     */
    @Override
    public LsnImportRecordDetailDataDto queryLicenseImportRecordDetail(String recordId, String tenantId)
            throws ValidatorException {
        // Delegates to the detail action, passing record and tenant IDs unchanged.
        return queryLicenseImportRecordDetailAction.queryLicenseImportRecordDetail(recordId, tenantId);
    }

    /**
     * True as soon as any device series derived from the requested one passes the split-tenant
     * status check. It returns false for null input, a disabled tenant, or when every series fails
     * or none are found.
     */
    @Override
    public boolean isTenantLicenseNormal(LsnApplyInputDto input) throws ValidatorException {
        if (null == input) {
            return false;
        }
        try {
            if (SubLicenseUtil.isTenantDisabled(input.getTenantId())) {
                return false;
            }
            List<String> multiSeriesList =
                    MultipleLicenseUtils.getSubDeviceSeries(input.getTenantId(), input.getSeriesName());
            for (String series : multiSeriesList) {
                // The caller's input object is changed: its series name is overwritten with each
                // series in turn. For a list [A, B] where A fails and B passes, it returns true
                // with seriesName left as B.
                input.setSeriesName(series);
                boolean checkStatus = GetSplitTenantLsnStatus.checkTenantLsnStatus(input);
                log.info("check tenant {} license {} status is {}",
                        input.getTenantId(),
                        input.getSeriesName(),
                        checkStatus);
                // Stops at the first passing series, so later series are not checked or logged.
                if (checkStatus) {
                    return true;
                }
            }
            return false;
        } catch (DataAccessException e) {
            log.error("[GetTenantLicenseStatus]Get Tenant License Status failed.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public EmailConfigDataDto getTenantEmailConfig(String tenantId) throws ValidatorException {
        // An empty or null tenant ID is rejected before any database access, using a
        // parameter-null code distinct from the data-access one.
        log.info("[BranchReportConfigDaoImpl]Start to get tenant email config info.");
        if (StringUtils.isEmpty(tenantId)) {
            log.error("[BranchLicenseMgrServiceImpl] tenant id is empty");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        EmailConfigDataDto emailConfigDataDto = new EmailConfigDataDto();
        try {
            TenantEmailConfigEntity outputEntity =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().qureyTenantEmailConfigEntity(tenantId);
            if (null != outputEntity) {
                emailConfigDataDto.setEmail(outputEntity.getEmail());
                emailConfigDataDto.setEnable(outputEntity.isEnable());
                emailConfigDataDto.setCustomerName(outputEntity.getCustomerName());
                emailConfigDataDto.setProviderMail(outputEntity.getProviderMail());
                emailConfigDataDto.setSendObject(outputEntity.getSendObject());
                // The cancel-remind resources come from a separate lookup in the email config
                // action, not from the config entity.
                emailConfigDataDto.setCancelRemindResources(tenantEmailConfigAction.getCancelRemindResources(tenantId));
            } else {
                // With no stored config the defaults are: no addresses or customer name, enabled
                // true, send object "tenantEmail" and an empty cancel-remind list.
                emailConfigDataDto.setEmail(null);
                emailConfigDataDto.setEnable(true);
                emailConfigDataDto.setCustomerName(null);
                emailConfigDataDto.setProviderMail(null);
                emailConfigDataDto.setSendObject("tenantEmail");
                emailConfigDataDto.setCancelRemindResources(new ArrayList<>());
            }
            return emailConfigDataDto;
        } catch (DataAccessException e) {
            log.error("[getTenantEmailConfig] DataAccessException:", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * tenantEmailConfig
     *
     * @param tenantId tenantId
     * @param input    input
     * @return EmailConfigDataDto
     * @throws ValidatorException ValidatorException
     */
    @Override
    public EmailConfigDataDto tenantEmailConfig(String tenantId, EmailConfigDataDto input)
            throws ValidatorException {
        // Delegates saving to TenantEmailConfigAction; its return value is passed back unchanged.
        return tenantEmailConfigAction.tenantEmailConfig(tenantId, input);
    }

    /**
     * Zero page size and zero page index pass; only null input or negative values are rejected,
     * all with the same code.
     */
    private static void checkQueryImportRecords(QueryInputDto input) throws ValidatorException {
        if (null == input) {
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        if (input.getPageSize() < 0) {
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        if (input.getPageIndex() < 0) {
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
    }

    /**
     * Maps "all" to 2, "subTenant" to 1 and "self" to 0. The match is exact and case-sensitive, so
     * "Self" gives -1, as do null, empty and any other text.
     */
    private static int convertConsumType(String consumType) {
        if (StringUtils.isEmpty(consumType)) {
            return -1;
        }

        switch (consumType) {
            case "all":
                return CONSUME_TYPE_ALL;
            case "subTenant":
                return CONSUME_TYPE_SUBTENANT;
            case "self":
                return CONSUME_TYPE_SELF;
            default:
                return -1;
        }
    }
}
