// Stand-in for the NE status service's client: keeps each service's delivery state and device states in memory.
package com.huawei.campus.fabric.spi.nestatus;

import com.huawei.campus.southboundservice.nestatus.client.model.ConfigBatchQryDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigBatchQryRet;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateStatisticsRet;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceNonsuccessCountRet;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceStateQryRet;
import com.huawei.campus.southboundservice.nestatus.client.model.QueryParam;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class NeStatusServiceSpi {
    private static final String SUCCESS = "1";

    /** The fabric's state service resends a service in this state ("3"). */
    private static final String FAIL = "3";

    private static final String SENDING = "2";

    private static final String PRECONFIG = "0";

    private static final String ALARM = "4";

    private static final Map<String, ConfigStateDto> STATES = new ConcurrentHashMap<>();

    private NeStatusServiceSpi() {
    }

    public static ServiceStateDto createConfigState(ConfigStateDto dto) throws BaseException {
        ServiceStateDto state = dto.getServiceState();
        if (state.getState() == null) {
            state.setState(PRECONFIG);
        }
        if (dto.getDeviceStates() == null) {
            dto.setDeviceStates(new ArrayList<>());
        }
        STATES.put(state.getServceId(), dto);
        return state;
    }

    public static ServiceStateDto updateConfigState(ConfigStateDto dto) throws BaseException {
        ConfigStateDto old = STATES.get(dto.getServiceState().getServceId());
        if (old == null) {
            return createConfigState(dto);
        }
        ServiceStateDto state = old.getServiceState();
        ServiceStateDto update = dto.getServiceState();
        state.setServceName(update.getServceName() != null ? update.getServceName() : state.getServceName());
        state.setState(update.getState() != null ? update.getState() : state.getState());
        if (dto.getDeviceStates() != null) {
            old.setDeviceStates(dto.getDeviceStates());
        }
        old.setGtId(dto.getGtId());
        return state;
    }

    public static ServiceStateDto queryConfigState(ConfigStateDto dto) throws BaseException {
        ConfigStateDto found = STATES.get(dto.getServiceState().getServceId());
        return found == null ? null : found.getServiceState();
    }

    public static void deleteConfigState(ConfigStateDto dto) throws BaseException {
        STATES.remove(dto.getServiceState().getServceId());
    }

    /** The devices are gone: their states leave every service. */
    public static void deleteDevices(Collection<String> deviceIds) {
        for (ConfigStateDto dto : STATES.values()) {
            dto.getDeviceStates().removeIf(dev -> deviceIds.contains(dev.getDeviceId()));
        }
    }

    /** The services that match the filter and whose name holds the query's pattern (any case), paged. */
    public static ConfigBatchQryRet batchQueryConfigState(ConfigBatchQryDto dto) throws BaseException {
        String pattern = dto.getQueryParam() == null || dto.getQueryParam().getPattern() == null ? ""
            : dto.getQueryParam().getPattern().toLowerCase(Locale.ROOT);
        List<ServiceStateDto> all = services(dto.getConfigState()).stream().filter(state -> pattern.isEmpty()
            || state.getServceName() != null && state.getServceName().toLowerCase(Locale.ROOT).contains(pattern))
            .collect(Collectors.toList());
        ConfigBatchQryRet ret = new ConfigBatchQryRet();
        ret.setQueryParam(page(dto.getQueryParam(), all.size()));
        ret.setConfigStates(slice(all, ret.getQueryParam()));
        return ret;
    }

    public static DeviceStateQryRet queryDeviceConfigState(ConfigBatchQryDto dto) throws BaseException {
        ServiceStateDto filter = dto.getConfigState();
        ConfigStateDto found = STATES.get(filter.getServceId());
        List<DeviceStateDto> devices = found == null ? new ArrayList<>() : found.getDeviceStates().stream()
            .filter(dev -> filter.getState() == null || filter.getState().equals(dev.getState()))
            .collect(Collectors.toList());
        DeviceStateQryRet ret = new DeviceStateQryRet();
        ret.setQueryParam(page(dto.getQueryParam(), devices.size()));
        ConfigStateDto configState = new ConfigStateDto();
        configState.setServiceState(found == null ? filter : found.getServiceState());
        configState.setDeviceStates(slice(devices, ret.getQueryParam()));
        ret.setConfigState(configState);
        return ret;
    }

    /** Sends the service's configuration again: the service and its failed devices go back to sending. */
    public static void resendServiceConfig(String type, ConfigStateDto dto) throws BaseException {
        ConfigStateDto found = STATES.get(dto.getServiceState().getServceId());
        if (found != null) {
            found.getServiceState().setState(SENDING);
            found.getDeviceStates().stream().filter(dev -> FAIL.equals(dev.getState()))
                .forEach(dev -> dev.setState(SENDING));
        }
    }

    public static ConfigStateStatisticsRet queryConfigStateStatistics(ConfigStateDto dto) throws BaseException {
        return count(services(dto.getServiceState()).stream().map(ServiceStateDto::getState)
            .collect(Collectors.toList()));
    }

    public static ConfigStateStatisticsRet queryDeviceConfigStateStatistics(ConfigStateDto dto)
        throws BaseException {
        List<String> states = new ArrayList<>();
        for (ServiceStateDto service : services(dto.getServiceState())) {
            STATES.get(service.getServceId()).getDeviceStates().forEach(dev -> states.add(dev.getState()));
        }
        return count(states);
    }

    /** Per device, in order, how many services of the fabric are not delivered successfully on it. */
    public static DeviceNonsuccessCountRet queryDeviceNonSuccessCount(List<String> deviceIds, String fabricId)
        throws BaseException {
        List<Integer> results = new ArrayList<>();
        for (String deviceId : deviceIds) {
            results.add((int) STATES.values().stream()
                .filter(dto -> fabricId == null || fabricId.equals(dto.getServiceState().getFabricId()))
                .flatMap(dto -> dto.getDeviceStates().stream())
                .filter(dev -> deviceId.equals(dev.getDeviceId()) && !SUCCESS.equals(dev.getState()))
                .count());
        }
        DeviceNonsuccessCountRet ret = new DeviceNonsuccessCountRet();
        ret.setResults(results);
        return ret;
    }

    private static List<ServiceStateDto> services(ServiceStateDto filter) {
        Predicate<ServiceStateDto> match = state -> (filter.getFabricId() == null
            || filter.getFabricId().equals(state.getFabricId()))
            && (filter.getTenantId() == null || filter.getTenantId().equals(state.getTenantId()))
            && (filter.getServceType() == null || filter.getServceType().equals(state.getServceType()))
            && (filter.getState() == null || filter.getState().equals(state.getState()))
            && (filter.getUnauthSvcIds() == null || !filter.getUnauthSvcIds().contains(state.getServceId()));
        return STATES.values().stream().map(ConfigStateDto::getServiceState).filter(match)
            .collect(Collectors.toList());
    }

    private static QueryParam page(QueryParam param, int total) {
        QueryParam ret = new QueryParam();
        if (param != null) {
            ret.setPattern(param.getPattern());
            ret.setPageNum(param.getPageNum());
            ret.setLimit(param.getLimit());
        }
        ret.setTotal(total);
        return ret;
    }

    private static <T> List<T> slice(List<T> all, QueryParam page) {
        if (page.getPageNum() == null || page.getLimit() == null || page.getPageNum() < 1 || page.getLimit() < 1) {
            return all;
        }
        int from = Math.min((page.getPageNum() - 1) * page.getLimit(), all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + page.getLimit(), all.size())));
    }

    private static ConfigStateStatisticsRet count(List<String> states) {
        ConfigStateStatisticsRet ret = new ConfigStateStatisticsRet();
        ret.setSuccessNum(count(states, SUCCESS));
        ret.setFailureNum(count(states, FAIL));
        ret.setPrecnfgNum(count(states, PRECONFIG));
        ret.setSendingNum(count(states, SENDING));
        ret.setAlarmNum(count(states, ALARM));
        return ret;
    }

    private static int count(List<String> states, String state) {
        return (int) states.stream().filter(s -> Objects.equals(s, state)).count();
    }
}
