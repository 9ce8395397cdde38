/*
 * Handles wired and wireless user access on a virtual network. Each create, update and delete
 * method wraps the DTO in a VirtualNetWork that carries the VN id and tenant, placing a wired
 * access as a one-entry list and a wireless access as a single field. It then runs the RPC update
 * process with UserAccessUpdateRule, triggers the cache update task, and finally runs a
 * LogicSubnetCreateTask for that VN. The read methods call checkVNExist for the VN and tenant
 * before fetching. The list queries filter by name keyword and page the result in memory.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IUserAccessService;
import com.huawei.campus.fabric.virtual.network.model.vn.dto.SecuAccDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.SecuAccSvcOrchProcess;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vn.VNRpc7TaskProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess.UserAccessUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicSubnetCreateTask;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryUserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

// 接口作用 用户接入
/**
 * User Access Service Impl
 *
 */
@Service
public class UserAccessServiceImpl implements IUserAccessService {
    @Override
    public UserAccessDto createWiredUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        // The DTO and its virtual network must be non-null, because the VN id is read from them
        // here.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        secuAccInfo.setWiredUserAccesses(new ArrayList<>());
        // A wired request carries exactly one entry in the wired list, and the wireless field is
        // left unset.
        secuAccInfo.getWiredUserAccesses().add(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        // The RPC update runs first, then the cache update, then the subnet task. If the RPC step
        // throws, the later two steps do not run.
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        // Calling run() directly executes the task on the caller's thread before the method
        // returns. The entity carries only the VN id.
        new LogicSubnetCreateTask(entity, null).run();
        return useraccessdto;
    }

    @Override
    public UserAccessDto createWirelessUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        // A wireless request sets only the single wireless field and leaves the wired list unset.
        secuAccInfo.setWirelessUserAccess(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();

        return useraccessdto;
    }

    @Override
    public void deleteWiredUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        // Builds the same one-entry wired request and runs the same three steps as the create and
        // update methods.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        secuAccInfo.setWiredUserAccesses(new ArrayList<>());
        secuAccInfo.getWiredUserAccesses().add(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();
    }

    @Override
    public void deleteWirelessUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        // Builds the same single-field wireless request and runs the same three steps as the
        // wireless create and update methods.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        secuAccInfo.setWirelessUserAccess(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();
    }

    @Override
    public UserAccessDto getWiredUserAccessById(String vnId, String wirelessId, String tenantId) throws BaseException {
        // The VN is checked against the tenant first. The fetch itself receives only the VN id and
        // the given id, not the tenant.
        VirtualNetworkProcess.INSTANCE.checkVNExist(vnId, tenantId);
        return new SecuAccSvcOrchProcess().getWiredUserAccessById(vnId, wirelessId);
    }

    @Override
    public UserAccessOutputDto getWiredUserAccesss(QueryUserAccessDto queryuseraccessdto, String tenantId)
        throws BaseException {
        VirtualNetworkProcess.INSTANCE.checkVNExist(queryuseraccessdto.getVnId(), tenantId);
        List<UserAccessDto> userAccessDtos = new SecuAccSvcOrchProcess()
            .getWiredUserAccesss(queryuseraccessdto.getVnId(), tenantId);
        // Keyword filtering and paging happen on the full list returned for the VN.
        return buildUserAccessOutput(queryuseraccessdto, userAccessDtos);
    }

    @Override
    public UserAccessDto getWirelessUserAccessById(String vnId, String tenantId) throws BaseException {
        VirtualNetworkProcess.INSTANCE.checkVNExist(vnId, tenantId);
        // Unlike the wired lookup, this fetch takes the tenant id rather than an access id.
        return new SecuAccSvcOrchProcess().getWirelessUserAccessById(vnId, tenantId);
    }

    @Override
    public UserAccessOutputDto getWirelessUserAccesss(QueryUserAccessDto queryuseraccessdto, String tenantId)
        throws BaseException {
        VirtualNetworkProcess.INSTANCE.checkVNExist(queryuseraccessdto.getVnId(), tenantId);
        List<UserAccessDto> userAccessDtos = new SecuAccSvcOrchProcess()
            .getWirelessUserAccesss(queryuseraccessdto.getVnId(), tenantId);
        return buildUserAccessOutput(queryuseraccessdto, userAccessDtos);
    }

    @Override
    public UserAccessDto updateWiredUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        // Builds the same wired request as createWiredUserAccess. The steps after it match as
        // well.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        secuAccInfo.setWiredUserAccesses(new ArrayList<>());
        secuAccInfo.getWiredUserAccesses().add(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();
        return useraccessdto;
    }

    @Override
    public UserAccessDto updateWirelessUserAccess(UserAccessDto useraccessdto, String tenantId) throws BaseException {
        // Builds the same wireless request as createWirelessUserAccess. The steps after it match
        // as well.
        VirtualNetWork virtualNetWork = new VirtualNetWork();
        virtualNetWork.setVnId(useraccessdto.getVirtualNetwork().getId());
        virtualNetWork.setTenantId(tenantId);
        SecuAccDto secuAccInfo = new SecuAccDto();
        secuAccInfo.setWirelessUserAccess(useraccessdto);
        virtualNetWork.setSecuAccInfo(secuAccInfo);
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(virtualNetWork, UserAccessUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(virtualNetWork);
        VNEntity entity = new VNEntity();
        entity.setId(virtualNetWork.getVnId());
        new LogicSubnetCreateTask(entity, null).run();
        return useraccessdto;
    }

    /**
     * Filters by a case-insensitive substring of the name, then returns one page. Page indexes
     * start at 1, and pageNum is the page size. For example, with pageIndex 2 and pageNum 10,
     * begin is 10 and end is 20. For 25 entries this returns items 10 to 19, and for 15 entries it
     * returns items 10 to 14.
     */
    private UserAccessOutputDto buildUserAccessOutput(QueryUserAccessDto queryuseraccessdto,
        List<UserAccessDto> userAccessDtos) {
        List<UserAccessDto> userAccessDtoList = userAccessDtos;
        if (StringUtil.isNotEmpty(queryuseraccessdto.getKeyword())) {
            String keyWord = queryuseraccessdto.getKeyword().toLowerCase(Locale.ENGLISH);
            userAccessDtoList = userAccessDtos.stream()
                .filter(accessDto -> filterByKeyWord(accessDto, keyWord))
                .collect(Collectors.toList());
        }

        int size = userAccessDtoList.size();
        UserAccessOutputDto userAccessOutputDto = new UserAccessOutputDto();
        // The total is the count after filtering, not the size of the returned page.
        userAccessOutputDto.setTotalRecords(userAccessDtoList.size());
        userAccessOutputDto.setPageIndex(queryuseraccessdto.getPageIndex());
        userAccessOutputDto.setPageSize(queryuseraccessdto.getPageNum());
        int begin = (queryuseraccessdto.getPageIndex() - 1) * queryuseraccessdto.getPageNum();
        int end = (queryuseraccessdto.getPageIndex()) * queryuseraccessdto.getPageNum();
        // A page that starts past the end, such as page 4 of 25 entries at size 10 (begin 30),
        // yields an empty list. A pageIndex of 0 gives a negative begin, which passes this check
        // and makes subList throw IndexOutOfBoundsException.
        if (begin >= size) {
            userAccessOutputDto.setUserAccesses(new ArrayList<>());
        } else {
            // subList returns a view of the filtered list rather than a separate list.
            userAccessOutputDto.setUserAccesses(userAccessDtoList.subList(begin, Math.min(end, size)));
        }
        return userAccessOutputDto;
    }

    /**
     * The keyword must already be lower-cased, because only the name is lowered here.
     */
    private boolean filterByKeyWord(UserAccessDto userAccessDto, String keyWord) {
        // An entry with a null name never passes the keyword filter.
        return (userAccessDto.getName() != null)
            && userAccessDto.getName().toLowerCase(Locale.ENGLISH).contains(keyWord);
    }
}
