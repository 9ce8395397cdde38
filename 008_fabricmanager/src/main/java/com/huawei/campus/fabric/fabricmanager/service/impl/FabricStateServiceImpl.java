/*
 * Serves the configuration-delivery state of fabric services and of their devices, backed by
 * NeStatusServiceSpi queries, and checks that the tenant owns the fabric before returning results.
 * Paged queries build a ConfigBatchQryDto from a ServiceStateDto filter plus PaginationParamsDto,
 * then convert the replies to StateServceDto or StateDeviceDto, adding the fabric name or details
 * from the device table. resend acts only on services in the failed state, through an
 * IFabricStateSpi registered for the service type with addCallBack or else through
 * NeStatusServiceSpi. The retry callback map is static and shared by all instances, while the
 * unauthorized-service callback is held per instance. A ServiceException from the state service is
 * logged and turned into an empty page, null or empty statistics.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStateService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStateSpi;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricUnauthStateCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServiceStatistics;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricValidator;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigBatchQryDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigBatchQryRet;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateStatisticsRet;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceStateQryRet;
import com.huawei.campus.southboundservice.nestatus.client.model.QueryParam;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * fabric state service impl
 */
@Service
public class FabricStateServiceImpl implements IFabricStateService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricStateServiceImpl.class);

    /**
     * Maps a service type to its retry callback. A later registration for the same type replaces
     * the earlier one, and the concurrent map lets registration and lookup run on different
     * threads.
     */
    private static final Map<String, IFabricStateSpi> CALBACKS = new ConcurrentHashMap<>();

    /**
     * State string that marks a failed delivery. resend compares the service's reported state with
     * it.
     */
    private static final String CONFIG_STATE_FAILED = "3";

    /**
     * Optional. While it is null, queryServceState leaves the unauthorized-service ID filter
     * unset.
     */
    private IFabricUnauthStateCallback unauthState;
    /**
     * 获取全部service的状态信息
     *
     * @param fabricId fabricId
     * @param request request
     * @param state state
     * @param serviceType serviceType
     * @param dto dto
     * @return DataListDto<StateServceDto>
     * @throws BaseException base exception
     */
    @Override
    public DataListDto<StateServceDto> queryServceState(String fabricId, HttpServletRequest request, Integer state,
        String serviceType, PaginationParamsDto dto) throws BaseException {
        // A missing fabric ID or an unknown fabric gives an empty page, but a fabric owned by
        // another tenant throws instead.
        if (fabricId == null) {
            LOGGER.warn("fabrid is null ...");
            return new DataListDto<StateServceDto>(0, 0, 0, new ArrayList<>());
        }
        FabricManagerDao dao = new FabricManagerDao();
        FabricManagerEntity fabric = dao.queryById(fabricId);
        if (fabric == null) {
            LOGGER.warn("fabric is not exist...");
            return new DataListDto<StateServceDto>(0, 0, 0, new ArrayList<>());
        }
        String tenantId = DomainUtil.getTenantId(request);
        if (!fabric.getTenantId().equals(tenantId)) {
            throw new BusinessException("publicinfocode.validator.nopermission.0x00c80050");
        }
        // Stays null when no callback is registered, so the state query carries no list of
        // unauthorized service IDs.
        List<String> unauthSvcIds = null;
        if (unauthState != null) {
            unauthSvcIds = unauthState.getUnauthSvcIds(fabricId, request);
        }
        try {
            ServiceStateDto statDto = new ServiceStateDto();
            statDto.setTenantId(tenantId);
            statDto.setFabricId(fabricId);
            statDto.setServceType(serviceType);
            statDto.setState(state == null ? null : state.toString());
            statDto.setUnauthSvcIds(unauthSvcIds);
            ConfigBatchQryDto qryDto = new ConfigBatchQryDto();
            qryDto.setConfigState(statDto);
            qryDto.setQueryParam(getQryParam(dto));
            return buildDataList(qryDto, fabric);
        } catch (ServiceException exe) {
            LOGGER.error("Failed to delete devices.", exe);
        }
        return new DataListDto<StateServceDto>(0, 0, 0, new ArrayList<>());
    }

    /**
     * Any null part of the reply gives an empty page. Otherwise the total comes from the reply's
     * QueryParam and the list capacity is at least 1. Each state string goes through
     * Integer.parseInt in toDto, so a non-numeric state throws NumberFormatException, which the
     * ServiceException handler in the caller does not catch.
     */
    private DataListDto<StateServceDto> buildDataList(ConfigBatchQryDto qryDto, FabricManagerEntity fabric)
        throws ServiceException {
        ConfigBatchQryRet qryRet = NeStatusServiceSpi.batchQueryConfigState(qryDto);
        if (null == qryRet || null == qryRet.getConfigStates() || null == qryRet.getQueryParam()) {
            return new DataListDto<StateServceDto>(0, 0, 0, new ArrayList<>());
        }
        DataListDto<StateServceDto> dataList = new DataListDto<StateServceDto>(0, 0,
            qryRet.getQueryParam().getTotal(), new ArrayList<>(
            CollectionUtil.isCollectionEmpty(qryRet.getConfigStates()) ? 1 : qryRet.getConfigStates().size()));
        if (!CollectionUtil.isCollectionEmpty(qryRet.getConfigStates())) {
            qryRet.getConfigStates().forEach(state -> dataList.getDataList().add(toDto(state, fabric.getName())));
        }
        return dataList;
    }

    /**
     * Passes the keyword as the search pattern, which getQueryParam does not do for device
     * queries.
     */
    private QueryParam getQryParam(PaginationParamsDto dto) {
        QueryParam qryParam = new QueryParam();
        qryParam.setPattern(dto.getKeyWord());
        qryParam.setPageNum(dto.getPageIndex());
        qryParam.setLimit(dto.getPageSize());
        return qryParam;
    }

    /**
     * service 状态下的设备状态信息
     *
     * @param serviceId serviceId
     * @param tenantId tenantId
     * @param state state
     * @param dto dto
     * @return DataListDto<StateDeviceDto>
     */
    @Override
    public DataListDto<StateDeviceDto> queryDeviceState(String serviceId, String tenantId, Integer state,
        PaginationParamsDto dto) {
        try {
            // Looks up the single service first to learn its fabric, checks the tenant against
            // that fabric, and only then pages through the device states.
            ConfigStateDto qryDto = new ConfigStateDto().serviceState(new ServiceStateDto().servceId(serviceId));
            ServiceStateDto resultDto = NeStatusServiceSpi.queryConfigState(qryDto);
            if (null == resultDto || null == resultDto.getFabricId()) {
                return new DataListDto<StateDeviceDto>(0, 0, 0, new ArrayList<>());
            }
            FabricManagerEntity fabric = new FabricManagerDao().queryById(resultDto.getFabricId());
            if (fabric == null) {
                LOGGER.warn("fabrid is null or fabric is not exist...");
                return new DataListDto<StateDeviceDto>(0, 0, 0, new ArrayList<>());
            }
            checkTenantId(tenantId, fabric);
            ConfigBatchQryDto batchQryDto = new ConfigBatchQryDto();
            batchQryDto.setQueryParam(getQueryParam(dto));
            batchQryDto.setConfigState(getSvcStatDto(serviceId, state));
            DeviceStateQryRet batchQryResult = NeStatusServiceSpi.queryDeviceConfigState(batchQryDto);
            // A null result means the reply had no device states, and the method then falls
            // through to the empty page.
            DataListDto<StateDeviceDto> dataList = getStateDeviceDtoDataListDto(batchQryResult);
            if (dataList != null) {
                return dataList;
            }
        } catch (ServiceException exc) {
            LOGGER.error("Failed to queryDeviceState.", exc);
        }
        return new DataListDto<StateDeviceDto>(0, 0, 0, new ArrayList<>());
    }

    /**
     * Returns null, not an empty page, when the reply or its device-state list is missing or
     * empty. The total again comes from the reply's QueryParam.
     */
    private DataListDto<StateDeviceDto> getStateDeviceDtoDataListDto(DeviceStateQryRet batchQryResult)
        throws DataAccessException {
        if (null == batchQryResult || null == batchQryResult.getConfigState() ||
            CollectionUtil.isCollectionEmpty(batchQryResult.getConfigState().getDeviceStates())) {
            return null;
        }
        List<DeviceStateDto> devStatLst = batchQryResult.getConfigState().getDeviceStates();
        DataListDto<StateDeviceDto> dataList = new DataListDto<StateDeviceDto>(0, 0,
            batchQryResult.getQueryParam().getTotal(), new ArrayList<>());
        List<String> deviceIds = new ArrayList<>(devStatLst.size());
        devStatLst.forEach(state -> {
            dataList.getDataList().add(toDto(state));
            deviceIds.add(state.getDeviceId());
        });
        FabricDeviceDao fabricDeviceDao = new FabricDeviceDao();
        List<FabricDeviceEntity> devices = fabricDeviceDao.queryByIds(deviceIds);
        // Device ID to entity. If an ID repeats, the last entity wins.
        Map<String, FabricDeviceEntity> id2device = devices.stream().collect(HashMap::new, (map, item) -> {
            FabricDeviceEntity entity = map.put(item.getId(), item);
        }, HashMap::putAll);

        // Each device ID in the reply is looked up in the device table. A device missing from the
        // table keeps only the fields taken from its state.
        dataList.getDataList().forEach(data -> {
            FabricDeviceEntity device = id2device.get(data.getId());
            if (device == null) {
                return;
            }
            data.setEsn(device.getEsn());
            data.setName(device.getName());
            data.setType(device.getType());
            data.setStatus(device.getStatus());
        });
        return dataList;
    }

    /**
     * The argument's equals is called, so the tenantId passed in is expected to be non-null.
     */
    private void checkTenantId(String tenantId, FabricManagerEntity fabric) throws BusinessException {
        if (!tenantId.equals(fabric.getTenantId())) {
            throw new BusinessException("publicinfocode.validator.nopermission.0x00c80050");
        }
    }

    private ServiceStateDto getSvcStatDto(String servceId, Integer state) {
        ServiceStateDto svcStatDto = new ServiceStateDto();
        svcStatDto.setServceId(servceId);
        svcStatDto.setState(state == null ? null : state.toString());
        return svcStatDto;
    }

    /**
     * Page index and size only, with no keyword pattern.
     */
    private QueryParam getQueryParam(PaginationParamsDto dto) {
        QueryParam queryParam = new QueryParam();
        queryParam.setPageNum(dto.getPageIndex());
        queryParam.setLimit(dto.getPageSize());
        return queryParam;
    }

    private StateServceDto toDto(ServiceStateDto state, String fabricName) {
        StateServceDto dto = new StateServceDto();
        dto.setFabricId(state.getFabricId());
        dto.setFabricName(fabricName);
        dto.setServceId(state.getServceId());
        dto.setServceName(state.getServceName());
        dto.setServceType(state.getServceType());
        // The state from the service reply is stored as an integer, so it is expected to be
        // numeric.
        dto.setState(Integer.parseInt(state.getState()));
        dto.setDate(state.getDate());
        return dto;
    }

    private StateDeviceDto toDto(DeviceStateDto state) {
        StateDeviceDto dto = new StateDeviceDto();
        dto.setId(state.getDeviceId());
        dto.setState(Integer.parseInt(state.getState()));
        // A blank date from the reply is not copied, and the DTO keeps its own default.
        if (!StringUtil.isTrimStrEmpty(state.getDate())) {
            dto.setDate(state.getDate());
        }
        // Error codes are turned into localized text through MessageUtil. When there are no
        // errors, the DTO gets an empty set rather than null.
        dto.setErrors(CollectionUtil.isCollectionEmpty(state.getErrors()) ? new HashSet<>()
            : state.getErrors().stream().map(MessageUtil::getMessage).collect(Collectors.toSet()));
        dto.setFailType(state.getFailType());
        return dto;
    }

    /**
     * 重试下发状态的service
     *
     * @param serviceId serviceId
     * @param tenantId tenantId
     * @param type type
     * @return StateServceDto
     */
    @Override
    public StateServceDto resend(String serviceId, String tenantId, Integer type) {
        // Stays null when the service or its fabric ID cannot be found.
        StateServceDto dto = null;
        try {
            ConfigStateDto configDto = new ConfigStateDto().serviceState(new ServiceStateDto().servceId(serviceId));
            ServiceStateDto qryRet = NeStatusServiceSpi.queryConfigState(configDto);
            if (null == qryRet || null == qryRet.getFabricId()) {
                return dto;
            }
            FabricManagerEntity fabric = new FabricManagerDao().queryById(qryRet.getFabricId());
            // A missing fabric is rejected with the same no-permission error as a fabric owned by
            // another tenant.
            if (fabric == null || !fabric.getTenantId().equals(tenantId)) {
                throw new BusinessException("publicinfocode.validator.nopermission.0x00c80050");
            }
            // Built from the state read before any resend, so the returned DTO still shows the
            // failed state.
            dto = toDto(qryRet, fabric.getName());
            // Services in any state other than "3" are returned as they are, with no resend.
            if (!CONFIG_STATE_FAILED.equals(qryRet.getState())) {
                return dto;
            }
            IFabricStateSpi callback = CALBACKS.get(qryRet.getServceType());
            if (callback == null) {
                LOGGER.info("{},{}", configDto, type);
                // With no callback for the service type, the resend goes through the state
                // service, and a null type is sent as "0".
                NeStatusServiceSpi.resendServiceConfig((type == null ? "0" : type.toString()), configDto);
                return dto;
            }
            callback.reSendService(serviceId);
        } catch (ServiceException exc) {
            LOGGER.error("Failed to resend config.", exc);
        }
        return dto;
    }

    /**
     * 根据Service状态查询Service的个数
     *
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @param state state
     * @return StateServiceStatistics
     * @throws BaseException base exception
     */
    @Override
    public StateServiceStatistics queryServiceStateStatistics(String tenantId, String fabricId, Integer state)
        throws BaseException {
        // 租户权限校验
        FabricValidator.checkFabricPermission(fabricId, tenantId);
        // Runs only after FabricValidator has confirmed that the tenant owns the fabric.
        try {
            ServiceStateDto statDto = new ServiceStateDto();
            statDto.setTenantId(tenantId);
            statDto.setFabricId(fabricId);
            statDto.setState(state == null ? null : state.toString());
            ConfigStateDto qryDto = new ConfigStateDto().serviceState(statDto);
            ConfigStateStatisticsRet qryRet = NeStatusServiceSpi.queryConfigStateStatistics(qryDto);
            // A null reply or a ServiceException gives a default StateServiceStatistics.
            if (null != qryRet) {
                return new StateServiceStatistics(qryRet);
            }
        } catch (ServiceException exc) {
            LOGGER.error("Failed to query statistics of config state.", exc);
        }
        return new StateServiceStatistics();
    }

    /**
     * 根据Service状态下的device状态查询deivice的个数
     *
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @param state state
     * @return StateServiceStatistics
     * @throws BaseException base exception
     */
    @Override
    public StateServiceStatistics queryDeviceStateStatistics(String tenantId, String fabricId, Integer state)
        throws BaseException {
        // 租户权限校验
        FabricValidator.checkFabricPermission(fabricId, tenantId);
        // Same flow as the service statistics query, but counts devices through the device-level
        // statistics call.
        try {
            ServiceStateDto statDto = new ServiceStateDto();
            statDto.setTenantId(tenantId);
            statDto.setFabricId(fabricId);
            statDto.setState(state == null ? null : state.toString());
            ConfigStateDto qryDto = new ConfigStateDto().serviceState(statDto);
            ConfigStateStatisticsRet qryRet = NeStatusServiceSpi.queryDeviceConfigStateStatistics(qryDto);
            if (null != qryRet) {
                return new StateServiceStatistics(qryRet);
            }
        } catch (ServiceException exc) {
            LOGGER.error("Failed to query device statistics of config state.", exc);
        }
        return new StateServiceStatistics();
    }

    /**
     * 添加重试接口
     *
     * @param serviceType serviceType
     * @param callback callback
     */
    @Override
    public void addCallBack(String serviceType, IFabricStateSpi callback) {
        // Registers the retry handler for one service type, replacing any handler already held for
        // that type.
        CALBACKS.put(serviceType, callback);
    }

    @Override
    public void addCallBack(IFabricUnauthStateCallback callback) {
        // Replaces any callback set earlier. Only the last one is consulted for unauthorized
        // service IDs.
        this.unauthState = callback;
    }
}
