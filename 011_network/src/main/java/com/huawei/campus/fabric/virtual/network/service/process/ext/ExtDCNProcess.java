/*
 * Builds requests to the external-network RPC service for a virtual network and fills passthrough
 * data for VBDIF gateways. getDeleteExternalNetWork and extNetUpdate ask the service which
 * external networks are deployed for a VN. They key those networks by gateway ID and compare them
 * with the wanted gateway IDs to produce delete and create inputs. extNetUpdate reads two String[]
 * gateway lists from the task context under UpdateIssueProcessor tags, and persists the resulting
 * create list under another tag. Gateway IDs held for a VN may take the form "gateway_network";
 * the two private helpers split them at the underscore.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ext;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * issue process
 */
public enum ExtDCNProcess {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(ExtDCNProcess.class);

    /**
     * A split result of this length means the ID had no underscore separator.
     */
    private static final int ONE = 1;

    /**
     * getDeleteExternalNetWork
     *
     * @param tenantId tenantId
     * @param vnId vnId
     * @param extGwId extGwId
     * @return DeleteExternalNetworkInput
     * @throws BusinessException BusinessException
     */
    public DeleteExternalNetworkInput getDeleteExternalNetWork(String tenantId, String vnId, String extGwId)
        throws BusinessException {
        // The query is scoped by VN ID as the app ID and by the tenant ID converted to UUID form.
        GetExternalNetworkListInputBuilder paramGetExternalNetworkListInput = new GetExternalNetworkListInputBuilder();
        paramGetExternalNetworkListInput.setAppId(vnId);
        paramGetExternalNetworkListInput.setTenantId(CommonUuidUtil.convertToUuidStr(tenantId));
        try {
            Future<RpcResult<GetExternalNetworkListOutput>> getExternalNetworkListFuture =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalNetworkService.class)
                    .getExternalNetworkList(paramGetExternalNetworkListInput.build());
            // get() blocks until the RPC completes; interruption or a failed call lands in the
            // catch below.
            GetExternalNetworkListOutput getExternalNetworkListOutput = getExternalNetworkListFuture.get().getResult();
            List<ExternalNetworkParam> externalNetworkParam = getExternalNetworkListOutput.getExternalNetworkParam();
            if (externalNetworkParam == null) {
                externalNetworkParam = new ArrayList<>();
            }
            // Collectors.toMap throws IllegalStateException if two deployed networks report the
            // same gateway ID.
            Map<String, ExternalNetworkParam> deployed = externalNetworkParam.stream()
                .collect(Collectors.toMap(ExternalNetworkParam::getExternalGatewayId, (extNet) -> extNet));
            // If extGwId is not deployed, get() returns null and that null is passed to
            // LogicModelUtil.
            return LogicModelUtil.getDeleteExternalNetworkInput(deployed.get(extGwId), vnId);
        } catch (InterruptedException | ExecutionException e) {
            log.error("Get DCN ext net failed:{}", e);
            throw new BusinessException("Get DCN logic port failed.", e);
        }
    }

    /**
     * calculate ext updateing tag
     *
     * @param vn         vn
     * @param addings    addings
     * @param deletings  deletings
     * @param gid        gid
     * @param serviceId  serviceId
     * @throws BusinessException BusinessException
     */
    public void extNetUpdate(VirtualNetWork vn, List<CreateExternalNetworkInput> addings,
        List<DeleteExternalNetworkInput> deletings, final String gid, final String serviceId)
        throws BusinessException {
        GetExternalNetworkListInputBuilder paramGetExternalNetworkListInput = new GetExternalNetworkListInputBuilder();
        paramGetExternalNetworkListInput.setAppId(vn.getVnId());
        paramGetExternalNetworkListInput.setTenantId(CommonUuidUtil.convertToUuidStr(vn.getTenantId()));
        try {
            Future<RpcResult<GetExternalNetworkListOutput>> getExternalNetworkListFuture =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalNetworkService.class)
                    .getExternalNetworkList(paramGetExternalNetworkListInput.build());
            GetExternalNetworkListOutput getExternalNetworkListOutput = getExternalNetworkListFuture.get().getResult();

            List<ExternalNetworkParam> externalNetworkParam = getExternalNetworkListOutput
                .getExternalNetworkParam() == null ? new ArrayList<>() : getExternalNetworkListOutput
                .getExternalNetworkParam();
            // Each tag must already hold at least one value whose first element is a String[] of
            // gateway IDs. An empty collection makes next() throw NoSuchElementException.
            Collection<Serializable> exclusiveValue = GtMapUtil
                .getValue(gid, serviceId, UpdateIssueProcessor.getExclusiveExtGatewayTag());
            List<String> exclusiveExtGwIds = Arrays.asList((String[]) exclusiveValue.iterator().next());
            Collection<Serializable> noExclusiveValue = GtMapUtil
                .getValue(gid, serviceId, UpdateIssueProcessor.getNoExclusiveExtGatewayTag());
            List<String> noExclusiveExtGwIds = Arrays.asList((String[]) noExclusiveValue.iterator().next());
            // The union feeds toMap below, so one gateway appearing in both lists, or twice,
            // throws IllegalStateException.
            List<String> allGw = new ArrayList<>();
            allGw.addAll(exclusiveExtGwIds);
            allGw.addAll(noExclusiveExtGwIds);
            log.info("upt, ext:{},exGw:{},noExGw:{}.", externalNetworkParam, exclusiveExtGwIds, noExclusiveExtGwIds);

            Map<String, ExternalNetworkParam> deployed = externalNetworkParam.stream()
                .collect(Collectors.toMap(ExternalNetworkParam::getExternalGatewayId, (extPara) -> extPara));

            // Keys are the gateway part and values the network part of each ID. For example,
            // "gw1_net1" maps "gw1" to "net1", and "gw2" maps "gw2" to "gw2".
            Map<String, String> allDeploying = allGw.stream()
                .collect(Collectors.toMap(extId -> buildExtGatewayId(extId), extId -> buildExtNetId(extId)));
            Map<String, String> noExclusiveDeploying = noExclusiveExtGwIds.stream()
                .collect(Collectors.toMap(extId -> buildExtGatewayId(extId), extId -> buildExtNetId(extId)));
            // Deletion compares against both lists: a deployed network is removed only when its
            // gateway is in neither list.
            deployed.forEach((extId, extPara) -> {
                if (!allDeploying.containsKey(extId)) {
                    deletings.add(LogicModelUtil.getDeleteExternalNetworkInput(extPara, vn.getVnId()));
                }
            });
            // Creation uses only the non-exclusive list. With exclusive ["gwA"], non-exclusive
            // ["gwB"] and nothing deployed, only gwB is added; gwA is neither created nor deleted
            // here.
            noExclusiveDeploying.forEach((extGw, extNet) -> {
                if (!deployed.containsKey(extGw)) {
                    addings.add(LogicModelUtil
                        .getCreateExtNetRpcRequestInput(extNet, extGw, vn.getVnId(), vn.getTenantId()));
                }
            });
            // The whole addings list is copied, including entries the caller put in before this
            // call, and persisted under the update-extnet tag.
            ArrayList<CreateExternalNetworkInput> addingList = new ArrayList<>(addings);
            GtMapUtil
                .putValueWithPersist(gid, serviceId, UpdateIssueProcessor.getUpdateExtnetTag(), addingList);
        } catch (InterruptedException | ExecutionException e) {
            throw new BusinessException("Get DCN logic port failed.", e);
        }
    }

    /**
     * createExtNetwork
     *
     * @param vn 虚网vn
     * @param extGws 虚网对应的外出
     * @return CreateExternalNetworkInput
     * @throws BaseException 异常
     */
    public List<CreateExternalNetworkInput> createExtNetwork(VNEntity vn, List<ExternalGatewayEntity> extGws)
        throws BaseException {
        // A null VN is rejected. A null or empty gateway list returns null rather than an empty
        // list, so callers must check for null.
        if (null == vn) {
            log.error("Create external network failed for null vn.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return CollectionUtil.isCollectionEmpty(extGws) ? null : LogicModelUtil.build4ExtNetworkCreate(vn, extGws);
    }

    /**
     * createExtLink
     *
     * @param vn 虚网vn
     * @param extGws 虚网对应外出
     * @return CreateLogicLinkInput
     * @throws BaseException 异常
     */
    public List<CreateLogicLinkInput> createExtLink(VNEntity vn, List<ExternalGatewayEntity> extGws)
        throws BaseException {
        // The null handling matches createExtNetwork: a null VN throws, and no gateways yields
        // null.
        if (null == vn) {
            log.error("Create external link failed for null vn.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return CollectionUtil.isCollectionEmpty(extGws) ? null : LogicModelUtil.build4ExtLinkCreate(vn, extGws);
    }

    /**
     * 构建透传参数（VBDIF外出的VLAN集合）
     *
     * @param extGateway extGateway
     * @param passthrough passthrough
     * @throws DataAccessException 数据访问异常
     */
    public void buildPassthrough(List<ExternalGatewayEntity> extGateway, Passthrough passthrough)
        throws DataAccessException {
        // On both early returns setBdifExtVlans is not called, so the passthrough keeps whatever
        // it held.
        if (CollectionUtil.isCollectionEmpty(extGateway)) {
            return;
        }
        // Only VBDIF-access gateways contribute VLANs; gateways with other access types are
        // dropped.
        List<String> bdifExtIds = extGateway.stream()
                .filter(ext -> InterfaceAccessType.VBDIF.equals(ext.getInterfaceAccessType()))
                .map(ext -> ext.getId())
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(bdifExtIds)) {
            return;
        }
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao();
        List<ExternalGatewayDeviceEntity> extGwConnIntEntity = deviceDao.queryByGatewayIds(bdifExtIds);
        // The set removes VLANs shared by several devices. Devices with VLANs 100, 100 and 200
        // give {"100", "200"}.
        Set<String> vlans = extGwConnIntEntity.stream().map(connDev -> String.valueOf(connDev.getVlan()))
                .collect(Collectors.toSet());
        passthrough.setBdifExtVlans(vlans);
    }

    /**
     * 构建透传参数（VBDIF外出的VLAN集合）
     *
     * @param vNEntity vNEntity
     * @param passthrough passthrough
     * @throws DataAccessException 数据访问异常
     */
    public void buildPassthrough(VNEntity vNEntity, Passthrough passthrough)
            throws DataAccessException {
        // An empty ID array returns with the passthrough untouched; a null array throws
        // NullPointerException.
        if (vNEntity.getExternalgatewayIds().length == 0) {
            return;
        }
        List<String> extIds = new ArrayList<>();
        // Each stored ID is reduced to its gateway part, so "gw1_net1" becomes "gw1" before the
        // database lookup.
        for (String item : vNEntity.getExternalgatewayIds()) {
            extIds.add(buildExtGatewayId(item));
        }
        log.info("extIds={}", extIds);
        List<ExternalGatewayEntity> extGateway = new ExternalGatewayDao().queryByIds(extIds, null);
        // From here on the steps match the list-based overload: filter VBDIF gateways, load their
        // device rows and collect the distinct VLANs.
        List<String> bdifExtIds = extGateway.stream()
                .filter(ext -> InterfaceAccessType.VBDIF.equals(ext.getInterfaceAccessType()))
                .map(ext -> ext.getId())
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(bdifExtIds)) {
            return;
        }
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao();
        List<ExternalGatewayDeviceEntity> extGwConnIntEntity = deviceDao.queryByGatewayIds(bdifExtIds);
        Set<String> vlans = extGwConnIntEntity.stream().map(connDev -> String.valueOf(connDev.getVlan()))
                .collect(Collectors.toSet());
        passthrough.setBdifExtVlans(vlans);
    }

    /**
     * getCreateExtLinkInput
     *
     * @param vn    虚网vn
     * @param input input
     * @return CreateLogicLinkInput
     */
    public List<CreateLogicLinkInput> getCreateExtLinkInput(VirtualNetWork vn,
                                                            List<CreateExternalNetworkInput> input) {
        return LogicModelUtil.getCreateExtLinkInput(vn, input);
    }

    /**
     * buildExtNetId
     *
     * @param extNetGatewayId extNetGatewayId
     * @return String
     */
    private String buildExtNetId(String extNetGatewayId) {
        // String.split takes a regex and drops trailing empty strings. So "gw_" gives ["gw"] and
        // returns "gw", and "a_b_c" returns "b".
        String[] extIds = extNetGatewayId.split("_");
        if (extIds.length == ONE) {
            return extIds[0];
        }
        return extIds[1];
    }

    /**
     * buildExtGatewayId
     *
     * @param extNetGatewayId extNetGatewayId
     * @return String
     */
    private String buildExtGatewayId(String extNetGatewayId) {
        // Returns the text before the first underscore, or the whole ID when there is none;
        // "gw1_net1" gives "gw1".
        return extNetGatewayId.split("_")[0];
    }
}
