/*
 * Manages virtual multicast records, each tying a subnet of a virtual network to an IGMP snooping
 * profile. Writes do not go to the DAO here: each packs tenant, VN and models or ids into a
 * VirtualMulticastServiceBo and starts a distributed transaction in the "virtual-network" domain,
 * with the rule class choosing the operation. Reads go to VirtualMulticastDao, then fill in the
 * subnet name from MulticastHandlerUtil.getSegment and the profile name from the
 * IFabricMulticastService Spring bean. Create, update and delete block on the transaction's
 * future, while the two L2 refresh methods start it and return at once.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastService;
import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.api.VirtualMulticastService;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QueryParam;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBos;
import com.huawei.campus.fabric.virtual.network.service.rule.multicast.CreateVirtualMulticastRule;
import com.huawei.campus.fabric.virtual.network.service.rule.multicast.DeleteVirtualMulticastRule;
import com.huawei.campus.fabric.virtual.network.service.rule.multicast.UpdateL2VirtualMulticastRule;
import com.huawei.campus.fabric.virtual.network.service.rule.multicast.UpdateVirtualMulticastRule;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * VirtualMulticastService
 *
 */
@Service
public class VirtualMulticastServiceImpl implements VirtualMulticastService {
    private static final Logger log = LoggerFactory.getLogger(VirtualMulticastServiceImpl.class);

    /**
     * update virtual multicast
     *
     * @param model virtual multicast model
     * @throws BaseException update exception
     */
    @Override
    public void updateVirtualMulticast(VirtualMulticastModel model) throws BaseException {
        // Wraps the single model in a one-element list and copies its tenant and VN onto the bo,
        // which is the input UpdateVirtualMulticastRule receives in the transaction.
        log.info("update virtual multicast ...");
        try {
            VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
            bo.setModels(Collections.singletonList(model));
            bo.setTenantId(model.getTenantId());
            bo.setVnId(model.getVnId());

            Future<RpcResult<VirtualMulticastModel>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                            null, null, UpdateVirtualMulticastRule.class, bo);

            // Blocks until the distributed transaction finishes. A failure raised as
            // ExecutionException is converted by CommonInfoCodeUtil; a null or unsuccessful
            // result becomes a BusinessException.
            RpcResult<VirtualMulticastModel> rpcResult = future.get();
            // The BusinessException thrown below is neither InterruptedException nor
            // ExecutionException, so it passes the catch unchanged and reaches the caller as is.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                log.error("update multicast fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            log.error("update multicast fail.", e);
            // Both caught exception types are turned into a BaseException by CommonInfoCodeUtil,
            // so callers only ever see BaseException subtypes from this method.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * create virtual multicast
     *
     * @param model virtual multicast info
     * @throws BaseException create default exception
     */
    @Override
    public void createVirtualMulticast(VirtualMulticastModel model) throws BaseException {
        // Same bo shape as update, but handed to CreateVirtualMulticastRule; the whole model is
        // logged here, not just a marker message.
        log.info("create virtualmulticast...{}", model);
        try {
            VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
            bo.setModels(Collections.singletonList(model));
            bo.setTenantId(model.getTenantId());
            bo.setVnId(model.getVnId());

            Future<RpcResult<VirtualMulticastModel>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                            null, null, CreateVirtualMulticastRule.class, bo);

            // Waits for the transaction; a null or unsuccessful result and a thrown failure are
            // handled exactly as in update.
            RpcResult<VirtualMulticastModel> rpcResult = future.get();
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                log.error("Create multicast fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            log.error("Create multicast fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * query multicast model
     *
     * @param id multicast id
     * @param tenantId tenant id
     * @param header HttpHeader
     * @throws BaseException default exception
     */
    @Override
    public VirtualMulticastModel queryVirtualMulticast(String id, String tenantId, HttpHeaders header)
            throws BaseException {
        VirtualMulticastDao dao = new VirtualMulticastDao();
        // Only the first returned entity is used from here on, even if the lookup yields more than
        // one.
        List<VirtualMulticastEntity> entity = dao.findByIdAndTenant(id, tenantId);
        if (CollectionUtil.isCollectionEmpty(entity)) {
            return null;
        }
        // vn 层面权限管控
        if (!VNAssignedUtil.isVNAssigned(header, Collections.singletonList(entity.get(0).getVnId()))) {
            return null;
        }
        // Loads the VN's subnets for the tenant; a VN with none makes the record unreadable here
        // even though it exists in the DAO.
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(entity.get(0).getVnId(), tenantId);
        if (subnetDto == null || CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            log.warn("no this vn, or no subnets...");
            return null;
        }
        // The service is fetched from the Spring context on each call instead of being injected.
        IFabricMulticastService service = SpringBeanFactory.getBean(IFabricMulticastService.class);
        FabricMulticastDto dto = service.queryIgmpSnooping(entity.get(0).getIgmpSnoopingId(), tenantId);
        if (dto == null) {
            log.warn("no this igmp snooping profile");
            return null;
        }
        // Collectors.toMap throws IllegalStateException if two segments share a segment ID.
        Map<String, SegmentDto> id2subnet = subnetDto.getSegments().stream()
                .collect(Collectors.toMap(SegmentDto::getSegmentId, va -> va));
        // The entity itself is returned after its two name fields are set, since a
        // VirtualMulticastEntity can be assigned to VirtualMulticastModel; no new model is built.
        VirtualMulticastModel model = entity.get(0);
        model.setIgmpSnoopingName(dto.getName());
        model.setSubnetName(id2subnet.get(model.getSubnetId()).getName());
        return model;
    }

    /**
     * query multicast models
     *
     * @param tenantId tenant id
     * @param param QueryParam
     * @throws BaseException default exception
     */
    @Override
    public List<VirtualMulticastModel> queryVirtualMulticastList(String tenantId, QueryParam param)
            throws BaseException {
        // The VN comes from the query parameter, and every later lookup is limited to that VN's
        // segments.
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(param.getVnId(), tenantId);
        if (subnetDto == null || CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            log.warn("no this vn, or no subnets...");
            return new ArrayList<>();
        }
        // Matching is a case-insensitive substring test on the segment name: keyword "Lab" keeps
        // segments "lab-2F" and "CoLAB" but drops "office". The keyword must be non-null, because
        // toLowerCase is called on it.
        Map<String, SegmentDto> id2subnet = subnetDto.getSegments().stream()
                .filter(seg -> seg.getName().toLowerCase(Locale.ENGLISH).contains(
                        param.getKeywords().toLowerCase(Locale.ENGLISH)))
                .collect(Collectors.toMap(SegmentDto::getSegmentId, va -> va));
        // No segment name matched the keyword, so there is nothing to look up in the DAO.
        if (CollectionUtil.isMapEmpty(id2subnet)) {
            return new ArrayList<>();
        }
        VirtualMulticastDao dao = new VirtualMulticastDao();
        // Only the subnets that passed the keyword filter are queried, which keeps the result
        // within the chosen VN.
        List<VirtualMulticastEntity> entitys = dao.findBySubnetIdsAndTenant(id2subnet.keySet(), tenantId);
        if (CollectionUtil.isCollectionEmpty(entitys)) {
            return new ArrayList<>();
        }
        Map<String, VirtualMulticastEntity> subnet2multicast = new HashMap<>();
        Set<String> igmpSnoopingIds = new HashSet<>();
        // A later entity for the same subnet replaces an earlier one in the map, while its profile
        // id still joins the set. For entities A(s1), B(s1), C(s2) the map holds {s1: B, s2: C}
        // and two models result.
        for (VirtualMulticastEntity entity : entitys) {
            igmpSnoopingIds.add(entity.getIgmpSnoopingId());
            subnet2multicast.put(entity.getSubnetId(), entity);
        }
        IFabricMulticastService service = SpringBeanFactory.getBean(IFabricMulticastService.class);
        // All profiles are fetched in one call with the de-duplicated id set and then indexed by
        // id for the loop below.
        Map<String, FabricMulticastDto> id2IgmpSnooping = service.queryIgmpSnooping(igmpSnoopingIds, tenantId).stream()
                .collect(Collectors.toMap(FabricMulticastDto::getId, va -> va));

        List<VirtualMulticastModel> models = new ArrayList<>();
        // Results follow HashMap iteration order, not the order the DAO returned, and hold at most
        // one model per subnet.
        for (Map.Entry<String, VirtualMulticastEntity> multicastEntry : subnet2multicast.entrySet()) {
            VirtualMulticastModel model = new VirtualMulticastModel();
            model.setId(multicastEntry.getValue().getId());
            model.setSubnetId(multicastEntry.getKey());
            model.setSubnetName(id2subnet.get(multicastEntry.getKey()).getName());
            model.setIgmpSnoopingId(multicastEntry.getValue().getIgmpSnoopingId());
            model.setIgmpSnoopingName(id2IgmpSnooping.get(multicastEntry.getValue().getIgmpSnoopingId()).getName());
            models.add(model);
        }
        return models;
    }

    /**
     * batch delete multicast
     *
     * @param tenantId tenant id
     * @param vnId virtual network id
     * @param ids multicast ids
     * @throws BaseException default exception
     */
    @Override
    public List<String> batchDeleteVirtualMulticast(String tenantId, String vnId, List<String> ids)
            throws BaseException {
        // Delete uses deleteIds instead of models; the bo carries the VN and tenant given by the
        // caller.
        log.info("delete virtual multicast");
        try {
            VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
            bo.setDeleteIds(ids);
            bo.setVnId(vnId);
            bo.setTenantId(tenantId);
            Future<RpcResult<List<String>>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                            null, null, DeleteVirtualMulticastRule.class, bo);

            RpcResult<List<String>> rpcResult = future.get();
            // As in create and update, delete also checks the RPC result, so a null or
            // unsuccessful result becomes a BusinessException.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                log.error("delete multicast fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // Returns whatever list DeleteVirtualMulticastRule placed in the transaction result.
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            log.error("Delete multicast fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    @Override
    public void updateL2VirtualMulticast(String tenantId, String subnetId) throws BaseException {
        // Refreshes the multicast of one subnet: looks up its records and, if there are any,
        // starts an L2 update transaction.
        log.info("subnet update, multicast update, subnet id :{}, tenant id :{}", subnetId, tenantId);
        VirtualMulticastDao dao = new VirtualMulticastDao();
        List<VirtualMulticastEntity> entities = dao.findBySubnetIdsAndTenant(Collections.singletonList(subnetId),
                tenantId);
        if (CollectionUtil.isCollectionEmpty(entities)) {
            log.info("this subnet not have multicast, return");
            return;
        }
        VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
        // Only the first record of the subnet is sent, and the VN is taken from that record, not
        // from the caller.
        VirtualMulticastModel model = entities.get(0);
        bo.setModels(Collections.singletonList(model));
        bo.setTenantId(tenantId);
        bo.setVnId(model.getVnId());

        // Unlike create, update and delete, the L2 rule takes a VirtualMulticastServiceBos holding
        // a list of bos, here with one entry.
        VirtualMulticastServiceBos bos = new VirtualMulticastServiceBos();
        bos.setMulticastServiceBoList(Collections.singletonList(bo));
        // The returned future is not read, so the method returns as soon as the transaction starts
        // and its outcome is not reported to the caller.
        DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                null, null, UpdateL2VirtualMulticastRule.class, bos);
    }

    @Override
    public void userAccessUpdateMulticast(String vnId) throws BaseException {
        // Refreshes every multicast record of one VN through the same L2 rule used for
        // single-subnet changes.
        log.info("user access update multicast, vnId:{}", vnId);
        VirtualMulticastDao dao = new VirtualMulticastDao();
        // The lookup is by VN only; the tenant for the bo is then taken from the first record
        // found.
        List<VirtualMulticastEntity> entities = dao.findByVnId(vnId);
        if (CollectionUtil.isCollectionEmpty(entities)) {
            log.info("this vn do not have multicast, return");
            return;
        }

        VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
        bo.setTenantId(entities.get(0).getTenantId());
        bo.setVnId(vnId);
        // Each entity is cast to VirtualMulticastModel, and all records of the VN go into one bo
        // instead of one bo per record.
        bo.setModels(entities.stream().map(en -> (VirtualMulticastModel) en).collect(Collectors.toList()));

        VirtualMulticastServiceBos bos = new VirtualMulticastServiceBos();
        bos.setMulticastServiceBoList(Collections.singletonList(bo));
        // As in updateL2VirtualMulticast, the transaction is started without waiting on its
        // future, so failures inside it do not reach this caller.
        DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                null, null, UpdateL2VirtualMulticastRule.class, bos);
    }
}
