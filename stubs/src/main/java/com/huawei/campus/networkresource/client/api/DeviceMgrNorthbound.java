// Stand-in for the device manager (a host service): its devices (those IDeviceApi knows, stacks and members as put to
// DeviceServiceService) and their boards, device models and fit-AP links; fit-AP checks and exception reasons against
// the link table.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.BoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceBoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceIdsDto;
import com.huawei.campus.networkresource.client.model.DeviceModelResult;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.FitApLinksRetInfo;
import com.huawei.campus.networkresource.client.model.GetFitApLinksDto;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApRetInfo;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.networkresource.client.model.ValidateFitApResult;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.page.PageUtil;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.Board;
import com.huawei.campus.networkresource.client.model.BoardInformation;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceBoard;
import com.huawei.campus.networkresource.client.model.DeviceModel;
import com.huawei.campus.networkresource.client.model.FitApLinksInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DeviceMgrNorthbound {
    /** Illegal status of a fit AP that is linked to another AC. */
    private static final int BOUND_OTHER_WAC = 5;

    private final DeviceAcFitApLinkNorthbound links = new DeviceAcFitApLinkNorthbound();

    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DeviceMgrNorthbound.class.getName()), this);
    }

    /** Sets the exception reason on the links of each fit AP and records the update. */
    public void updateFitApExceptionReason(UpdateExceptionReasonsDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        for (UpdateExceptionReasonDto reason : dto.getUpdateExceptionReasonDtoList()) {
            linksOf(reason.getFitapEsn()).forEach(link -> link.setApExceptionReason(reason.getExceptionReason()));
            ServiceData.record("updateFitApExceptionReason", reason);
        }
    }

    /** The links of the fit APs of these ESNs in the link table. */
    public FitApLinksRetInfo getFitApLinks(GetFitApLinksDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<FitApLinksInfo> found = new ArrayList<>();
        for (String esn : dto.getFitApEsnList()) {
            for (FitApLinkCmptDto link : linksOf(esn)) {
                FitApLinksInfo info = new FitApLinksInfo();
                info.setAcId(link.getAcId());
                info.setAcEsn(link.getAcEsn());
                info.setFitApEsn(link.getFitApEsn());
                info.setTenantId(link.getTenantId());
                found.add(info);
            }
        }
        FitApLinksRetInfo info = new FitApLinksRetInfo();
        info.setFitApLinks(found);
        return info;
    }

    /** A fit AP linked to an AC of another ESN is bound elsewhere (5); any other is legal (0). */
    public ValidateFitApRetInfo validateFitAp(ValidateFitApDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<ValidateFitApResult> results = new ArrayList<>();
        for (String esn : dto.getFitApEsns()) {
            ValidateFitApResult result = new ValidateFitApResult();
            result.setFitApEsn(esn);
            result.setIllegalStatus(linksOf(esn).stream().anyMatch(link -> link.getAcEsn() != null
                && !String.valueOf((Object) link.getAcEsn()).contains(dto.getAcEsn())) ? BOUND_OTHER_WAC : 0);
            results.add(result);
        }
        ValidateFitApRetInfo info = new ValidateFitApRetInfo();
        info.setValidateResult(results);
        return info;
    }

    private List<FitApLinkCmptDto> linksOf(String fitApEsn) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        QueryFitApLinksInput input = new QueryFitApLinksInput();
        input.setFitApEsn(fitApEsn);
        return links.queryLinks(input).getList();
    }

    /** The models of the devices of this type that the device manager knows (the second argument is not read). */
    public DeviceModelResult getDeviceModels(String deviceType, Object option) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<DeviceModel> models = new ArrayList<>();
        IDeviceApi.getInstance().allDevices().stream().filter(device -> deviceType.equalsIgnoreCase(device.getType()))
            .map(DeviceEntity::getModel).filter(Objects::nonNull).distinct().forEach(model -> {
                DeviceModel deviceModel = new DeviceModel();
                deviceModel.setModel(model);
                models.add(deviceModel);
            });
        DeviceModelResult result = new DeviceModelResult();
        result.setData(models);
        return result;
    }

    /** The device reports these boards (a test or a run puts them in). */
    public void putBoards(String deviceId, List<Board> boards) {
        ServiceData.put(ServiceData.key("devicemgr.boards", deviceId), new ArrayList<>(boards));
    }

    private static List<Board> boardsOf(String deviceId) {
        List<Board> boards = ServiceData.answer(ServiceData.key("devicemgr.boards", deviceId));
        return boards == null ? new ArrayList<>() : boards;
    }

    /** The boards of each of these devices that reports any. */
    public DeviceBoardsOutputDto getBoardsByDeviceIds(DeviceIdsDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<DeviceBoard> found = new ArrayList<>();
        for (String deviceId : dto.getDeviceIds()) {
            List<Board> boards = boardsOf(deviceId);
            if (!boards.isEmpty()) {
                DeviceBoard deviceBoard = new DeviceBoard();
                deviceBoard.setDeviceId(deviceId);
                deviceBoard.setBoards(boards);
                found.add(deviceBoard);
            }
        }
        DeviceBoardsOutputDto output = new DeviceBoardsOutputDto();
        output.setDeviceBoardList(found);
        return output;
    }

    public DeviceBoardsOutputDto getBoardsByDeviceId(String deviceId) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        DeviceIdsDto ids = new DeviceIdsDto();
        ids.setDeviceIds(Collections.singletonList(deviceId));
        return getBoardsByDeviceIds(ids);
    }

    /** The board models the devices of this series report, each with the port config modes it supports. */
    public BoardsOutputDto getBoardsBySeries(String series) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        Map<String, BoardInformation> models = new LinkedHashMap<>();
        for (DeviceEntity device : IDeviceApi.getInstance().allDevices()) {
            if (series != null && series.equals(device.getSeriesType())) {
                for (Board board : boardsOf(device.getId())) {
                    BoardInformation information = new BoardInformation();
                    information.setBoardModel(board.getBoardModel());
                    information.setPortConfigMode(board.getSupportConfigMode());
                    models.putIfAbsent(information.getBoardModel(), information);
                }
            }
        }
        BoardsOutputDto output = new BoardsOutputDto();
        output.setBoardModelsAndModes(new ArrayList<>(models.values()));
        return output;
    }

    /**
     * The devices of the input's tenants in its site ("allSites": any) of its type, whose name or ESN holds its key
     * word and, when roles are given, that play one of them: the page of its index (from 1) and size, and how many
     * were found.
     */
    @SuppressWarnings("unchecked")
    public <R> R queryDevices(QueryDevicesInput input) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        String key = input.getKeyWord();
        List<DeviceEntity> found = IDeviceApi.getInstance().allDevices().stream()
            .filter(device -> input.getTenantId() == null || input.getTenantId().contains(device.getTenantId()))
            .filter(device -> input.getSiteId() == null || "allSites".equals(input.getSiteId())
                || input.getSiteId().equals(device.getDeviceGroupId()))
            .filter(device -> input.getDeviceType() == null || input.getDeviceType().equalsIgnoreCase(device.getType()))
            .filter(device -> key == null || key.isEmpty() || (device.getName() != null && device.getName().contains(key))
                || (device.getEsn() != null && device.getEsn().contains(key)))
            .filter(device -> input.getDeviceRoles() == null || input.getDeviceRoles().isEmpty()
                || (device.getDeviceRole() != null && device.getDeviceRole().stream().anyMatch(input.getDeviceRoles()::contains)))
            .sorted(Comparator.comparing(DeviceEntity::getId)).collect(Collectors.toList());
        int size = input.getPageSize() != null && input.getPageSize() > 0 ? input.getPageSize() : Math.max(found.size(), 1);
        int index = input.getPageIndex() == null ? 1 : input.getPageIndex();
        DeviceResponseBean response = new DeviceResponseBean();
        response.setData(PageUtil.logicalPaging(found, index, size).getDataList().stream().map(DeviceMgrNorthbound::bean)
            .collect(Collectors.toList()));
        response.setTotalRecords(found.size());
        return (R) response;
    }

    /** The devices of these ids that the device manager knows. */
    public DeviceResponseBean getDeviceByIds(DeviceIdsDto dto) throws com.huawei.bsp.remoteservice.exception.ServiceException {
        List<DeviceBean> found = new ArrayList<>();
        for (String deviceId : dto.getDeviceIds()) {
            try {
                DeviceEntity device = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
                if (device != null) {
                    found.add(bean(device));
                }
            } catch (com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException e) {
                throw new IllegalStateException(e);
            }
        }
        DeviceResponseBean response = new DeviceResponseBean();
        response.setData(found);
        response.setTotalRecords(found.size());
        return response;
    }

    /**
     * A device as the device manager's client gives it, with its manage type as DeviceServiceService tells it from the
     * stacks put (1 a stack, 2 a member, 0 any other device).
     */
    public static DeviceBean bean(DeviceEntity device) {
        DeviceBean bean = new DeviceBean();
        bean.setId(device.getId());
        bean.setName(device.getName());
        bean.setType(device.getType());
        bean.setModel(device.getModel());
        bean.setEsn(device.getEsn());
        bean.setTenantId(device.getTenantId());
        bean.setDeviceGroupId(device.getDeviceGroupId());
        bean.setManageMode(device.getManageMode());
        bean.setSubType(device.getSubType());
        bean.setManageType(DeviceBean.ManageTypeEnum.values()[DeviceServiceService.manageType(device.getId())]);
        bean.setUpstreamInterfaces(device.getUpstreamInterfaces());
        if (device.getDeviceRole() != null) {
            bean.setDeviceRole(Arrays.stream(DeviceBean.DeviceRoleEnum.values())
                .filter(role -> device.getDeviceRole().contains(role.getValue())).collect(Collectors.toList()));
        }
        return bean;
    }
}
