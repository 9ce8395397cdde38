/*
 * Pushes a VN's creation or deletion to the southbound interface from a Runnable. For CREATE the
 * VN is re-read by id and tenant and converted to a DTO before the create call; for DELETE only
 * the VN id is sent. Any other type does nothing, and a BaseException is only logged.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.spi.vn.VirtualNetworkSouthSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.virtualnetwork.client.model.VNDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VNToSouthAsyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNToSouthAsyncTask.class);

    /**
     * Recognized values of type; any other value makes run() do nothing.
     */
    private static final int CREATE = 0;

    private static final int DELETE = 1;

    private final VirtualNetWork vn;

    private final int type;

    public VNToSouthAsyncTask(VirtualNetWork vn, int type) {
        this.vn = vn;
        this.type = type;
    }

    @Override
    public void run() {
        LOGGER.info("VNToSouthAsyncTask,vn is {}. type is {}", vn, type);
        try {
            if (type == CREATE) {
                VNDao vnDao = new VNDao();
                VNEntity vnEntity = vnDao.queryById(vn.getVnId(), vn.getTenantId());
                VirtualNetworkSouthSpi.createVirtualNetworkSouth(toVNDto(vnEntity));
            } else if (type == DELETE) {
                VirtualNetworkSouthSpi.deleteVirtualNetworkSouth(vn.getVnId());
            }
        } catch (BaseException e) {
            LOGGER.error("get vn failed,e is", e);
        }
    }

    /**
     * Copies the entity's fields one by one; external gateway ids are always sent as an empty list
     * rather than taken from the entity.
     */
    private VNDto toVNDto(VNEntity vnEntity) {
        VNDto vnDto = new VNDto();
        vnDto.setId(vnEntity.getId());
        vnDto.setName(vnEntity.getName());
        vnDto.setDescription(vnEntity.getDescription());
        vnDto.setTenantId(vnEntity.getTenantId());
        vnDto.setFabricId(vnEntity.getFabricId());
        vnDto.setExtGatewayIds(new ArrayList<>());     // 设置外部网关Id
        vnDto.setNetserresIds(vnEntity.getNetSerResIds());        // 设置关联网服资源
        vnDto.setDhcpGroupId(vnEntity.getDhcpgroupId());
        vnDto.setSubnetId(vnEntity.getSubnetId());
        vnDto.setDeleted(vnEntity.isDeleted());
        vnDto.setOpTime(vnEntity.getOpTime());
        vnDto.setVrfName(vnEntity.getVrfName());
        return vnDto;
    }
}
