/*
 * Validates and normalizes northbound route-monitor-group requests for create or update, delete
 * and query, changing the DTOs in place by setting tenant id, generated ids, device name and
 * defaults. validateRouteMonitGrp runs a fixed chain. It sets the tenant and assigns a random id
 * on create, then checks the UUID fields, name and description. It queries the device within the
 * fabric and tenant, checks that referenced NQAs exist, copies the device name, and last checks
 * the NQA count and trigger delays. Failures are thrown as ValidatorException or BusinessException
 * carrying message codes and argument arrays. The single enum constant holds no mutable state.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.DeleteRMGResponseDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.NqaInstance;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数校验类
 *
 */
public enum RoutMonitGrpValidator {
    /**
     * Single enum constant used as a stateless singleton for the instance methods.
     */
    INSTANCE;

    private static final String CREATE = "create";

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonValidator.class);

    /**
     * Applied in checkRouteMonitorGrpParam when the down delay is null, before the range check.
     */
    private static final int DEFAULT_TRIGGER_DOWN_DELAY = 0;

    /**
     * Applied when the up delay is null; 5 lies inside the allowed 0..1000 range.
     */
    private static final int DEFAULT_TRIGGER_UP_DELAY = 5;

    /**
     * pageIndex
     */
    private static final String PAGE_INDEX = "1";

    /**
     * pageSize
     */
    private static final String PAGE_SIZE = "10";

    /**
     * Inclusive upper bound for both trigger delays, so 1000 passes and 1001 is rejected.
     */
    private static final int MAX_TRIGGER_NUM = 1000;

    /**
     * The NQA list must hold between 1 and 16 entries; both empty and 17 are rejected.
     */
    private static final int MAX_NQA = 16;

    /**
     * 所有站点权限校验
     */
    public static void checkAuthority(@Context HttpServletRequest request) throws ValidatorException {
        // Throws unless the request's token grants all sites; the result of the check is not kept.
        boolean ifAuthorizeAllSites = TokenHelperWrapper.ifAuthorizeAllSites(request);
        if (!ifAuthorizeAllSites) {
            throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
        }
    }

    /**
     * validate RouteMonitorGrp from northbound
     *
     * @param routeMonitorGrpDto dto
     * @param operator operator operator
     * @param tenantId tenantId
     * @throws BaseException baseException
     */
    public void validateRouteMonitGrp(String tenantId, RouteMonitorGrpDto routeMonitorGrpDto, String operator)
        throws BaseException {
        // A null DTO is rejected before any field, including the tenant id, is written.
        if (null == routeMonitorGrpDto) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        routeMonitorGrpDto.setTenantId(tenantId);

        if (CREATE.equals(operator)) {
            // On create a new random UUID replaces any client id, so the id check that follows
            // always passes. For other operators the client id must already be a valid UUID.
            routeMonitorGrpDto.setId(UUID.randomUUID().toString());
        }

        // Id formats are checked before the device query, so malformed ids are rejected without a
        // database lookup.
        checkUUID(routeMonitorGrpDto);
        checkName(routeMonitorGrpDto.getName());
        checkDescription(routeMonitorGrpDto.getDescription());
        FabricDeviceEntity deviceEntity =
            checkTenantFabricAndDev(routeMonitorGrpDto.getTenantId(), routeMonitorGrpDto.getFabricId(),
                routeMonitorGrpDto.getDeviceId());
        // An empty NQA list passes checkNqa and is rejected only later by the count check in
        // checkRouteMonitorGrpParam.
        checkNqa(routeMonitorGrpDto.getNqaList(), routeMonitorGrpDto.getTenantId(), routeMonitorGrpDto.getFabricId());
        // The device name comes from the queried entity, not from client input.
        routeMonitorGrpDto.setDeviceName(deviceEntity.getName());
        checkRouteMonitorGrpParam(routeMonitorGrpDto);
    }

    /**
     * Confirms that every referenced NQA id exists for the given tenant and fabric by comparing
     * the number of distinct requested ids with the number of entities the query returns. For
     * example, [a, a, b] becomes [a, b]; if only a is found, 2 differs from 1 and the call throws.
     */
    private void checkNqa(List<NqaInstance> nqaList, String tenantId, String fabricId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(nqaList)) {
            return;
        }
        // Duplicates are removed first so that repeating an id does not make the count differ from
        // the found entities.
        List<String> nqas = nqaList.stream().map(nqa -> nqa.getNqaId()).distinct().collect(Collectors.toList());
        List<NqaEntity> nqaEntities = new NqaDao().queryByIds(nqas, tenantId, fabricId);
        if (CollectionUtil.isCollectionEmpty(nqas) && CollectionUtil.isCollectionEmpty(nqaEntities)) {
            return;
        }
        if (!CollectionUtil.isCollectionEmpty(nqas)) {
            if (CollectionUtil.isCollectionEmpty(nqaEntities)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"NQA"});
            }
            if (nqas.size() != nqaEntities.size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"NQA"});
            }
        }
    }

    /**
     * validate RouteMonitorGrp deleted ids from northbound
     *
     * @param dto delete request body
     * @throws ValidatorException validatorException
     */
    public void validateRouteMonitGrp4Delete(String tenantId, RouteMonitorGrpDeleteDto dto) throws ValidatorException {
        // A null body or an empty id list is rejected. Each id must be a valid non-null UUID, and
        // the tenant id is set only after every id has passed.
        if (null == dto || CollectionUtil.isCollectionEmpty(dto.getDeleteIds())) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        for (String deleteId : dto.getDeleteIds()) {
            CommonValidator.checkUUID4NotNULL(deleteId);
        }
        dto.setTenantId(tenantId);
    }

    /**
     * validate RouteMonitorGrp query from northbound
     *
     * @param input query request body
     * @throws BaseException baseException
     */
    public void validateRouteMonitGrp4Query(String tenantId, RouteMonitorGrpQueryDto input) throws BaseException {
        // The device must belong to the fabric and tenant before paging is handled; an unknown
        // device throws BusinessException.
        input.setTenantId(tenantId);
        checkTenantFabricAndDev(tenantId, input.getFabricId(), input.getDeviceId());

        if (StringUtil.isStringEmpty(input.getPageIndex())) {
            input.setPageIndex(PAGE_INDEX);
        }
        if (StringUtil.isStringEmpty(input.getPageSize())) {
            input.setPageSize(PAGE_SIZE);
        }
        // pageSize must be an integer from 0 to 100 inclusive. "0" and "100" pass, and "150" or
        // "abc" is rejected. The number check runs first, so parseInt is reached only for integer
        // strings.
        if (!CommonNumUtil.isIntNumber(input.getPageSize()) || (Integer.parseInt(input.getPageSize()) < 0)
            || (Integer.parseInt(input.getPageSize()) > 100)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {input.getPageSize()});
        }
        // A non-blank keyword goes through CommonStringUtil.transSpecialChar and is then
        // lowercased in the default locale; a blank keyword is left as it is.
        if (!StringUtil.isTrimStrEmpty(input.getKeyWord())) {
            String keyWord = CommonStringUtil.transSpecialChar(input.getKeyWord()).toLowerCase(Locale.getDefault());
            input.setKeyWord(keyWord);
        }

    }

    /**
     * 构建错误信息
     *
     * @param dto dto
     */
    public void buildErrMsg(RouteMinitorGrpDeleteRespDto dto) {
        // Treats each non-empty errorMsg as a message key and replaces it in place with text from
        // MessageUtil. A null response or an empty result list does nothing.
        if ((dto == null) || (CollectionUtil.isCollectionEmpty(dto.getDeleteRMGResponseDto()))) {
            return;
        }

        for (DeleteRMGResponseDto respDto : dto.getDeleteRMGResponseDto()) {
            if (StringUtil.isNotEmpty(respDto.getErrorMsg())) {
                respDto.setErrorMsg(MessageUtil.getMessage(respDto.getErrorMsg()));
            }
        }
    }

    private void checkRouteMonitorGrpParam(RouteMonitorGrpDto routeMonitorGrpDto) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(routeMonitorGrpDto.getNqaList())
            || (routeMonitorGrpDto.getNqaList().size() > MAX_NQA)) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {"NQA", String.valueOf(MAX_NQA)});
        }
        // Defaults are filled before the range checks, so null delays become 0 and 5 and pass
        // them.
        if (null == routeMonitorGrpDto.getTriggerDownDelay()) {
            routeMonitorGrpDto.setTriggerDownDelay(DEFAULT_TRIGGER_DOWN_DELAY);
        }
        if (null == routeMonitorGrpDto.getTriggerUpDelay()) {
            routeMonitorGrpDto.setTriggerUpDelay(DEFAULT_TRIGGER_UP_DELAY);
        }
        // Accepted range is 0 to MAX_TRIGGER_NUM inclusive; the error names the rejected value.
        if ((routeMonitorGrpDto.getTriggerDownDelay() < 0)
            || (routeMonitorGrpDto.getTriggerDownDelay() > MAX_TRIGGER_NUM)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {String.valueOf(routeMonitorGrpDto.getTriggerDownDelay())});
        }
        if ((routeMonitorGrpDto.getTriggerUpDelay() < 0)
            || (routeMonitorGrpDto.getTriggerUpDelay() > MAX_TRIGGER_NUM)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {String.valueOf(routeMonitorGrpDto.getTriggerUpDelay())});
        }
    }

    private void checkUUID(RouteMonitorGrpDto routeMonitorGrpDto) throws ValidatorException {
        CommonValidator.checkUUID4NotNULL(routeMonitorGrpDto.getId());
        CommonValidator.checkUUID4NotNULL(routeMonitorGrpDto.getDeviceId());
        CommonValidator.checkUUID4NotNULL(routeMonitorGrpDto.getFabricId());
    }

    /**
     * Queries the fabric's devices for this one device id under the tenant and returns the first
     * row. With zero records, a blank tenant id gives the device-not-in-fabric error and any other
     * tenant id gives the device-not-in-tenant error.
     */
    private FabricDeviceEntity checkTenantFabricAndDev(String tenantId, String farbicId, String deviceId)
        throws BaseException {
        FabricDeviceQueryDto fabricInput = new FabricDeviceQueryDto();
        fabricInput.setTenantId(tenantId);
        fabricInput.setFabricId(farbicId);
        fabricInput.setDeviceIds(Arrays.asList(deviceId));
        DataTableEntity<FabricDeviceEntity> output = FabricDeviceUtil.queryFabricDev(fabricInput);
        if (0 == output.getTotalRecords()) {
            if (StringUtil.isTrimStrEmpty(tenantId)) {
                throw new BusinessException("fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007");
            } else {
                throw new BusinessException("security.access.validator.device.not.in.tenant.0x014c0009");
            }
        }
        return output.getDataList().get(0);
    }

    /**
     * 校验名称
     *
     * @param name name需要校验名称
     * @throws ValidatorException 参数异常抛出该异常
     */
    private void checkName(String name) throws ValidatorException {
        // A null name is rejected outright. Otherwise the whole name must match
        // PatternConstants.NAME_LEN_31, because matches() needs a full match rather than a
        // substring.
        if (null == name) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        Matcher matcher = PatternConstants.NAME_LEN_31.matcher(name);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {name});
        }
    }

    /**
     * 校验描述
     *
     * @param description 需要校验描述
     * @throws ValidatorException 参数异常抛出该异常
     */
    private void checkDescription(String description) throws ValidatorException {
        // The description is rejected whenever CommonStringUtil.isDescriptionValidWithoutChinese
        // returns false, and the rejected text is passed as the message argument.
        if (!CommonStringUtil.isDescriptionValidWithoutChinese(description)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {description});
        }
    }
}
