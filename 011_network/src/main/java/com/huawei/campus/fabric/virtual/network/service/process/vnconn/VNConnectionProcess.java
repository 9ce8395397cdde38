/*
 * Validates and stores virtual-network-to-virtual-network connections, then turns them into inputs
 * for router-connection calls (create, update, delete) or for static-route deployment on the
 * fabric's border device. Each public create, update or delete entry point first runs its matching
 * process method, which takes a tenant-level advisory lock, checks the request, writes the
 * database and records the delivery state; a builder then assembles the outgoing input. The
 * static-route builder reads the saved connection back by id, so the process step must come before
 * building. Two further methods rebuild the inputs for every permit connection on a virtual
 * network whose segments changed, and one rewrites the stored CIDRs after a partial deployment.
 * The enum holds no mutable state, and each call creates its own DAOs bound to the given gid.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnconn;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VNConnectionUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.VNConnectionType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.CreateRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.CreateRouterConnectionInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.DeleteRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.DeleteRouterConnectionInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInputBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vn2Vn virtual network service
 *
 */
public enum VNConnectionProcess {
    /**
     * Vn2Vn virtual network service
     */
    INSTANCE;

    /**
     * Shared by all calls on the single enum instance; used for not-found, query and failure
     * messages.
     */
    private static final Logger log = LoggerFactory.getLogger(VNConnectionProcess.class);

    /**
     * create
     */
    public static final int CREATE = 0;

    /**
     * update
     */
    public static final int UPDATE = 1;

    /**
     * delete
     */
    public static final int DELETE = 2;

    /**
     * Compared with the stored connection's default action using a case-sensitive equals; only
     * connections whose action is exactly this value are rebuilt when a virtual network changes.
     */
    private static final String PERMIT = "permit";

    /**
     * Message argument naming the field in the empty-id and not-found errors raised by the delete
     * path.
     */
    private static final String VN_CONNECTION_ID = "vn connection id";

    /**
     * 检查后，生成下发逻辑模型的vpn connection
     * Check and generate vpn connections for logical model delivery
     *
     * @param gid gid
     * @param input input
     * @return vnconnection’s input
     * @throws BaseException BaseException
     */
    public CreateRouterConnectionInput createVNConnection(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        createProcess(gid, input);

        // 组装下发dcn的vpn connection
        // Assembly of VPN connections delivered by DCN
        return buildCreateInput(gid, input);
    }

    /**
     * 创建时候现在默认的路由条目的出方向
     * Create the current default routing entry exit direction
     *
     * @param gid gid
     * @param input input
     * @return static route input
     * @throws BaseException BaseException
     */
    public DeployStaticRoutesInput createStaticRoutes(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        createProcess(gid, input);
        // buildStaticRoutes loads the connection entity by id to read its CIDR ids, so it only
        // works after createProcess has saved that entity above.
        try {
            return buildStaticRoutes(gid, input);
        } catch (ExecutionException | InterruptedException e) {
            log.error("buildStaticRoutes exception: ", e);
            // Failures while fetching the logical routers are reported as a business error whose
            // argument is "call dcn error"; the original cause appears only in the log.
            throw new BusinessException("publicinfocode.catch.exception.0x00c80007", Locale.US,
                    new String[] { "call dcn error" });
        }
    }

    /**
     * create process
     *
     * @param gid gid
     * @param input input
     * @throws BaseException BaseException
     */
    public void createProcess(String gid, VNConnection input) throws BaseException {
        // Field-level validation runs before the lock and before any database access, so a
        // malformed request is rejected without waiting on other operations for the tenant.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VN_CONNECTION).checkCreate(input);

        // The advisory lock on the next line is keyed by the lock type and the tenant id's
        // hashCode, so create, update, delete and VN-driven updates for one tenant run one at a
        // time; tenants whose ids share a hash code also wait on each other, and a null tenant id
        // throws NullPointerException there.
        VNConnectionDao vncDao = new VNConnectionDao(gid);
        // lock
        vncDao.getAdvisoryLock(AdvisoryLockType.VN_CONNECTION.getValue(), input.getTenantId().hashCode());

        // 检查vn connection与cidr是否存在
        // Check for existence of VN Connection and CIDR
        VNConnValidate.INSTANCE.checkCreateInput(gid, input, vncDao);

        // The conversion happens only after checkCreateInput has passed, so a connection that
        // already exists, or whose CIDRs fail the check, is never written.
        VNConnectionEntity vncEntity = VNConnectionUtil.changeParam2VNConnectionEntity(input);
        // Saving comes before the config-state record because that record is created for this
        // persisted entity.
        vncDao.save(vncEntity);

        // 初始化下发结果
        // Initialize issuing result
        VNConnectionUtil.createVNConnectionConfigState(gid, vncEntity);
    }

    /**
     * create vn connection input
     *
     * @param input input
     * @param gid gid
     * @return CreateRouterConnectionInput input
     * @throws BaseException BaseException
     */
    private CreateRouterConnectionInput buildCreateInput(String gid, VNConnection input) throws BaseException {
        // The builder receives the identity and router fields first, then the two CIDR lists
        // filled by vnConnectionCidrPro.
        CreateRouterConnectionInputBuilder result = new CreateRouterConnectionInputBuilder();
        initInputBuilder(input, result, gid);

        List<String> inputLocal = new ArrayList<>();
        List<String> inputPeer = new ArrayList<>();

        // Fills both empty lists in place; the builder only reads them afterwards.
        vnConnectionCidrPro(input, inputLocal, inputPeer, gid);
        result.setLocalCidr(inputLocal);
        result.setPeerCidr(inputPeer);

        return result.build();
    }

    /**
     * Chooses the CIDRs announced on each side at creation. With the permit action, every IPv4 and
     * IPv6 CIDR of each VN's subnet segments is used and the request's CIDRs are ignored.
     * Otherwise only the CIDRs given in the request are used.
     */
    private void vnConnectionCidrPro(VNConnection input, List<String> inputLocal, List<String> inputPeer, String gid)
            throws BaseException {
        SubnetSegmentDao subnetDto = new SubnetSegmentDao(gid);

        // Segments are queried twice per VN, once for the IPv4 list and once for the IPv6 list
        // below.
        List<String> localDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        List<String> peerDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));
        List<String> localDBIpv6Cidr = VNConnRelateUtil.INSTANCE
                .getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        List<String> peerDBIpv6Cidr = VNConnRelateUtil.INSTANCE
                .getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));

        // Permit example: local segments with IPv4 CIDRs A and B and IPv6 CIDR X give a local list
        // of A, B, X, with IPv4 entries first.
        if (input.isPermit()) {
            inputLocal.addAll(localDBCidrs);
            inputLocal.addAll(localDBIpv6Cidr);
            inputPeer.addAll(peerDBCidrs);
            inputPeer.addAll(peerDBIpv6Cidr);
        } else {
            // Without permit, IPv6 entries come before IPv4 entries, the reverse of the permit
            // branch; empty or missing request lists add nothing.
            if (!CollectionUtil.isCollectionEmpty(input.getLocalIPv6Cidr())) {
                inputLocal.addAll(input.getLocalIPv6Cidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerIPv6Cidr())) {
                inputPeer.addAll(input.getPeerIPv6Cidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getLocalCidr())) {
                inputLocal.addAll(input.getLocalCidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerCidr())) {
                inputPeer.addAll(input.getPeerCidr());
            }
        }
    }

    /**
     * Both VNs are looked up under the request's tenant, and each VN's subnet id serves as the
     * router id sent in the connection.
     */
    private void initInputBuilder(VNConnection input, CreateRouterConnectionInputBuilder result, String gid)
            throws BaseException {
        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
        VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());

        result.setId(input.getId());
        result.setName(input.getName());
        result.setDescription(input.getDescription());
        // The tenant id is normalised to UUID text by CommonUuidUtil before being wrapped as a
        // Uuid.
        result.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(input.getTenantId())));
        // The context carries the connection id, the same value as the id field.
        result.setContext(input.getId());
        // 逻辑路由器id, 不是单个子网id
        // Logical router ID, not a single subnet ID
        result.setLocalRouterId(new Uuid(localVN.getSubnetId()));
        result.setPeerRouterId(new Uuid(peerVN.getSubnetId()));
        // The same border list from the request is used for both the source and destination border
        // leaves.
        result.setSrcBoardLeafIdList(input.getVnConnBorder());
        result.setDestBoardLeafIdList(input.getVnConnBorder());
    }

    /**
     * Builds two mirrored static routes that let each VN's VRF reach the other's IPv4 CIDRs, using
     * the VRF names of both logical routers and the CIDR ids stored on the saved connection.
     * Router lookups may throw ExecutionException or InterruptedException, which the public
     * callers convert into a business error.
     */
    private DeployStaticRoutesInput buildStaticRoutes(String gid, VNConnection input)
            throws BaseException, ExecutionException, InterruptedException {
        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
        VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());

        VNConnectionDao vncDao = new VNConnectionDao(gid);
        VNConnectionEntity vnc = vncDao.queryById(input.getId());
        SubnetSegmentDao subnetDto = new SubnetSegmentDao(gid);

        // Only IPv4 segment CIDRs feed the static routes; IPv6 CIDRs are not routed here.
        List<String> localDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        List<String> peerDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));

        GetLogicRouterOutput localRouter = LogicModelUtil.getlogicRouterUpdateOutput(localVN.getSubnetId());
        GetLogicRouterOutput peerRouter = LogicModelUtil.getlogicRouterUpdateOutput(peerVN.getSubnetId());

        // 报文的目的IP地址与流量出接口绑定的VRF的路由表条目匹配,因此方法名称的destcidr,paccidr是从接口进入路由表
        // The destination IP address of the packet is matched with the routing table entries of the VRF bound to the
        // traffic outgoing interface. Therefore, the destcidr and paccidr of the method name are from the
        // interface to the routing table
        // Local CIDR to peer entry: direction, inbound
        // Peer CIDR to local entry: direction, outbound
        // peerCidr路由从上端下发
        // PeerCidr route is delivered from the top
        List<String> deployLocalCidr;
        // With permit, the request's CIDRs act as exclusions from the VN's segment CIDRs; for
        // example local segments A, B, C with request local CIDR B give A and C. Without permit,
        // the request's lists are used as they stand, and may be null.
        List<String> deployPeerCidr;
        if (input.isPermit()) {
            if (!CollectionUtil.isCollectionEmpty(input.getLocalCidr())) {
                localDBCidrs.removeAll(input.getLocalCidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerCidr())) {
                peerDBCidrs.removeAll(input.getPeerCidr());
            }
            deployLocalCidr = localDBCidrs;
            deployPeerCidr = peerDBCidrs;
        } else {
            deployLocalCidr = input.getLocalCidr();
            deployPeerCidr = input.getPeerCidr();
        }

        // Route placed in the local VRF: its destinations are the peer CIDRs, its next hop is the
        // peer VRF, and its id is the connection's stored local CIDR id.
        StaticRoute deployLocalRouteRPC = convertStaticRouteForRPC(input.getId(),
                localRouter.getVrfName().getValue(),
                peerRouter.getVrfName().getValue(),
                vnc.getLocalCidrId(), deployPeerCidr);
        // Mirror route in the peer VRF, pointing at the local CIDRs through the local VRF and
        // carrying the stored peer CIDR id.
        StaticRoute deployPeerRouteRPC = convertStaticRouteForRPC(input.getId(),
                peerRouter.getVrfName().getValue(),
                localRouter.getVrfName().getValue(),
                vnc.getPeerCidrId(), deployLocalCidr);

        DeployStaticRoutesInputBuilder resultBuilder = new DeployStaticRoutesInputBuilder();
        resultBuilder.setGtId(gid);
        resultBuilder.setServiceId(input.getId());
        resultBuilder.setSourceId(input.getId());
        // The target is the fabric's single border device; getGatewayDeviceId throws if the fabric
        // has zero or several.
        resultBuilder.setDeviceId(getGatewayDeviceId(input.getFabricId()));
        resultBuilder.setFabricId(input.getFabricId());
        // The list always holds exactly two routes, the local-VRF route first.
        resultBuilder.setStaticRoute(Arrays.asList(deployLocalRouteRPC, deployPeerRouteRPC));
        return resultBuilder.build();
    }

    /**
     * Builds one static route whose next hop is a VRF instance named by dstVrfName rather than an
     * IP address; cidrId becomes the route id and vncId the source id.
     */
    private StaticRoute convertStaticRouteForRPC(String vncId, String srcVrfName, String dstVrfName, String cidrId,
                                                 List<String> cidrs) {
        StaticRouteBuilder result = new StaticRouteBuilder();

        result.setId(cidrId);
        result.setVrfName(srcVrfName);
        result.setDestCidr(cidrs);
        result.setNexthopType(new NexthopInstanceBuilder().setName(dstVrfName).build());
        result.setSourceId(vncId);

        return result.build();
    }

    /**
     * Looks up the fabric's devices with the BORDER role and accepts exactly one. Zero or two or
     * more matches raise a not-exist error naming "external gateway device".
     */
    private String getGatewayDeviceId(String fabricId) throws ValidatorException {
        List<FabricDeviceEntity> devices = VNCommonUtil.queryDevInFabricByIdAndRole(fabricId,
                null, Arrays.asList(DeviceRoleEnum.BORDER));

        if (1 != devices.size()) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    new String[] { "external gateway device" });
        }

        // Safe to read index 0 because the size is exactly 1 here.
        return devices.get(0).getId();
    }

    /**
     * 获取vn连接类型
     * Get VN connection type
     *
     * @param gid      gid
     * @param step     step
     * @param input    vn连接 VN Connection
     * @return vnconnect_type vnconnect type：l3vxlan2vxlan, l3vlan2vlan, l3vxlan2vlan
     * @throws BaseException BaseException
     */
    public VNConnectionType getVNConnectionType(String gid, VNConnection input, int step) throws BaseException {
        // 获取vn id
        // Get vn id
        String localVnId;
        // The VN ids come from the request only on CREATE; for any other step value they come from
        // the stored connection, so VN ids in an update request do not affect the type.
        String peerVnId;

        if (CREATE == step) {
            localVnId = input.getLocalVnId();
            peerVnId = input.getPeerVnId();
        } else {
            VNConnectionDao vncDao = new VNConnectionDao();
            VNConnectionEntity vncEntity = vncDao.queryById(input.getId());
            // An id with no stored connection is rejected before any VN lookup.
            if (null == vncEntity) {
                log.error("Check vn connection fail. Id is not exist: {}", input.getId());
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                        new String[] { "VNConnection" });
            }

            localVnId = vncEntity.getLocalVnId();
            peerVnId = vncEntity.getPeerVnId();
        }

        // Both lookups use the request's tenant id even when the VN ids came from the stored
        // entity.
        VNDao vnDao = new VNDao(gid);

        // 查询vn信息
        // Query VN information
        log.info("query vn, local vn id:{}, peer vn id :{}", localVnId, peerVnId);

        // 本端vn
        // Local end VN
        VNEntity localVN = vnDao.queryById(localVnId, input.getTenantId());

        // 对端vn
        // Peer VN
        VNEntity peerVN = vnDao.queryById(peerVnId, input.getTenantId());

        // 获取vn连接类型
        // Get vn connection type
        return getVNCType(localVN, peerVN);
    }

    /**
     * 获取vn连接类型
     * Get VN connection type
     *
     * @param gid      gid
     * @param input    虚拟网络修改属性 Virtual Network Modification Properties
     * @return vnconnect_type vnconnect type：l3vxlan2vxlan, l3vlan2vlan, l3vxlan2vlan
     * @throws BaseException BaseException
     */
    public VNConnectionType getVNConnectionType(String gid, VirtualNetWork input) throws BaseException {
        // 查询被修改的VN
        // Query modified VNS
        VNDao vnDao = new VNDao(gid);
        // A missing VN is reported with the unsupported-VN-type error, not a not-found error.
        VNEntity vnEntity = vnDao.queryById(input.getVnId(), input.getTenantId());
        if (null == vnEntity) {
            // 不支持此VN类型的VN Connection
            // VN Connection of this VN type is not supported
            throw new ValidatorException("virtualnetwork.validator.vnconnection.not.support.vntype.0x014d060d",
                    Locale.US, new String[] { "networktype" });
        }
        VNConnectionDao vnConnectionDao = new VNConnectionDao(gid);
        List<VNConnectionEntity> vnConnectionList = vnConnectionDao.queryByVnId(vnEntity.getId());
        // Returns null instead of a type when the VN has no connections, so callers must handle a
        // null result.
        if (CollectionUtil.isCollectionEmpty(vnConnectionList)) {
            log.info("this vn not binding vn connection");
            return null;
        }
        // Only the first connection found decides the type; any other connections on this VN are
        // not examined.
        VNEntity localVN = vnDao.queryById(vnConnectionList.get(0).getLocalVnId(), input.getTenantId());
        VNEntity peerVN = vnDao.queryById(vnConnectionList.get(0).getPeerVnId(), input.getTenantId());

        // 获取vn连接类型
        // Get vn connection type
        return getVNCType(localVN, peerVN);
    }

    /**
     * Maps the pair of network types to a connection type: both L3_NETWORK gives L3_VXLAN_VXLAN,
     * both L3_VLAN gives L3_VLAN_VLAN, one of each in either order gives L3_VXLAN_VLAN. Any other
     * combination, including a VN of another type, throws the unsupported-type error.
     */
    private VNConnectionType getVNCType(VNEntity localVN, VNEntity peerVN) throws ValidatorException {
        // A missing VN on either side is rejected before any network type is read.
        if (null == localVN || null == peerVN) {
            // 创建vn连接时，请确保VN不为空
            // When creating a vn connection, ensure that the VN is not empty
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    new String[]{"VN"});
        }

        if (localVN.getNetworkType() == NetworkType.L3_NETWORK
                && peerVN.getNetworkType() == NetworkType.L3_NETWORK) {
            return VNConnectionType.L3_VXLAN_VXLAN;
        } else if (localVN.getNetworkType() == NetworkType.L3_VLAN
                && peerVN.getNetworkType() == NetworkType.L3_VLAN) {
            return VNConnectionType.L3_VLAN_VLAN;
        } else if ((localVN.getNetworkType() == NetworkType.L3_NETWORK
                && peerVN.getNetworkType() == NetworkType.L3_VLAN)
                || (localVN.getNetworkType() == NetworkType.L3_VLAN
                && peerVN.getNetworkType() == NetworkType.L3_NETWORK)) {
            return VNConnectionType.L3_VXLAN_VLAN;
        } else {
            // 不支持此类型的VNConnection
            // VNConnection of this type is not supported
            throw new ValidatorException(
                    "virtualnetwork.validator.vnconnection.not.support.vntype.0x014d060d");
        }
    }

    /**
     * 更新过程，组装路由的输出接口
     * Update the process, assemble the output interface of the route
     *
     * @param gid gid
     * @param input 虚拟网络修改属性 Virtual Network Modification Properties
     * @return updateRouterConnectionInput 更新vn2vn输入接口 Update the vn2vn input interface
     * @throws BaseException BaseException
     */
    public UpdateRouterConnectionInput updateVNConnection(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        updateProcess(gid, input);

        // 组装下发dcn的vpn connection
        // Assembly of VPN connections delivered by DCN
        return buildUpdateOutput(gid, input);
    }

    /**
     * 更新默认路由条目
     * Updating default routing entries
     *
     * @param gid   gid
     * @param input 虚拟网络修改属性 Virtual Network Modification Properties
     * @return static route input
     * @throws BaseException BaseException
     */
    public DeployStaticRoutesInput updateStaticRoutes(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        updateProcess(gid, input);

        // As in createStaticRoutes, the route build reads the connection saved by updateProcess,
        // so the process step must run first.
        try {
            // 组装下发dcn的vpn connection
            // Assembly of VPN connections delivered by DCN
            return buildStaticRoutes(gid, input);
        } catch (ExecutionException | InterruptedException e) {
            log.error("buildStaticRoutes exception: ", e);
            throw new BusinessException("publicinfocode.catch.exception.0x00c80007", Locale.US,
                    new String[]{"call dcn error"});
        }
    }

    /**
     * update process
     *
     * @param gid gid
     * @param input input
     * @throws BaseException BaseException
     */
    public void updateProcess(String gid, VNConnection input) throws BaseException {
        // Request validation runs before the lock is taken.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VN_CONNECTION)
                .checkUpdate(input);

        VNConnectionDao vnconnDao = new VNConnectionDao(gid);
        // lock
        vnconnDao.getAdvisoryLock(AdvisoryLockType.VN_CONNECTION.getValue(), input.getTenantId().hashCode());

        // The stored entity is read under the lock and handed to checkUpdateInput together with
        // the DAO.
        VNConnectionEntity entity = vnconnDao.queryById(input.getId());
        VNConnValidate.INSTANCE.checkUpdateInput(gid, input, vnconnDao, entity);
        // Checks the request's CIDRs against the VN segments before anything is written.
        VNConnRelateUtil.INSTANCE.checkCidrInVnSegment(gid, input);

        // The stored IPv4 and IPv6 CIDR lists on both sides are replaced by the request's values.
        entity.setLocalCidrList(input.getLocalCidr());
        entity.setPeerCidrList(input.getPeerCidr());
        entity.setLocalIpv6CidrList(input.getLocalIPv6Cidr());
        entity.setPeerIPv6CidrList(input.getPeerIPv6Cidr());
        // The single border list in the request is stored as both the local and the peer border
        // list.
        entity.setLocalBorderList(input.getVnConnBorder());
        entity.setPeerBorderList(input.getVnConnBorder());
        // Operation time is stored as epoch milliseconds.
        entity.setOpTime(new Date().getTime());
        vnconnDao.update(entity);

        // 初始化下发结果
        // Initialize issuing result
        VNConnectionUtil.updateVNConnectionConfigState(gid, entity);
    }

    /**
     * Raises the not-exist error when the id matched no stored connection.
     */
    private void checkEntityNull(String uuid, VNConnectionEntity entity) throws ValidatorException {
        if (null == entity) {
            log.error("Check vn connection fail. Id is not exist: {}", uuid);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    new String[] { VN_CONNECTION_ID });
        }
    }

    /**
     * Rejects a null or empty connection id with the parameter-is-null error.
     */
    private void checkUuidNull(String uuid) throws ValidatorException {
        if (StringUtil.isStringEmpty(uuid)) {
            log.error("Check vn connection fail. Id is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", Locale.US,
                    new String[] { VN_CONNECTION_ID });
        }
    }

    /**
     * Builds the router-connection update. With the permit action, the request's CIDRs are
     * exclusions: each VN's current IPv4 and IPv6 segment CIDRs minus the matching request lists,
     * IPv4 first. For example, local segments A, B and X with request local CIDR A give B, X.
     * Without permit, the request's CIDRs are sent as they stand.
     */
    private UpdateRouterConnectionInput buildUpdateOutput(String gid, VNConnection input) throws BaseException {
        UpdateRouterConnectionInputBuilder result = new UpdateRouterConnectionInputBuilder();
        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
        VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());

        SubnetSegmentDao subnetDto = new SubnetSegmentDao(gid);

        List<String> localDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        List<String> peerDBCidrs = VNConnRelateUtil.INSTANCE
                .getCidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));
        List<String> localDBIpv6Cidr = VNConnRelateUtil.INSTANCE
                .getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getLocalVnId()));
        List<String> peerDBIpv6Cidr = VNConnRelateUtil.INSTANCE
                .getIpv6CidrsFromSubnets(subnetDto.queryByVnId(input.getPeerVnId()));

        // Identity and router fields are set before the CIDR lists; it needs both VN entities
        // looked up above.
        initResultProties(input, result, localVN, peerVN);

        if (input.isPermit()) {
            if (!CollectionUtil.isCollectionEmpty(input.getLocalIPv6Cidr())) {
                localDBIpv6Cidr.removeAll(input.getLocalIPv6Cidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerIPv6Cidr())) {
                peerDBIpv6Cidr.removeAll(input.getPeerIPv6Cidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getLocalCidr())) {
                localDBCidrs.removeAll(input.getLocalCidr());
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerCidr())) {
                peerDBCidrs.removeAll(input.getPeerCidr());
            }
            List<String> localInput = new ArrayList<>();
            List<String> peerInput = new ArrayList<>();
            localInput.addAll(localDBCidrs);
            localInput.addAll(localDBIpv6Cidr);
            peerInput.addAll(peerDBCidrs);
            peerInput.addAll(peerDBIpv6Cidr);
            result.setLocalCidr(localInput);
            result.setPeerCidr(peerInput);
        } else {
            List<String> localInput = new ArrayList<>();
            List<String> peerInput = new ArrayList<>();
            initLocalInputPeerInput(input, localInput, peerInput);
            result.setLocalCidr(localInput);
            result.setPeerCidr(peerInput);
        }
        return result.build();
    }

    /**
     * Copies the request's CIDRs as they stand, IPv4 before IPv6 on each side; empty or missing
     * lists add nothing.
     */
    private void initLocalInputPeerInput(VNConnection input, List<String> localInput, List<String> peerInput) {
        if (!CollectionUtil.isCollectionEmpty(input.getLocalCidr())) {
            localInput.addAll(input.getLocalCidr());
        }
        if (!CollectionUtil.isCollectionEmpty(input.getPeerCidr())) {
            peerInput.addAll(input.getPeerCidr());
        }
        if (!CollectionUtil.isCollectionEmpty(input.getLocalIPv6Cidr())) {
            localInput.addAll(input.getLocalIPv6Cidr());
        }
        if (!CollectionUtil.isCollectionEmpty(input.getPeerIPv6Cidr())) {
            peerInput.addAll(input.getPeerIPv6Cidr());
        }
    }

    /**
     * Sets the same fields as initInputBuilder, but on the update builder and with VN entities
     * already looked up by the caller.
     */
    private void initResultProties(VNConnection input, UpdateRouterConnectionInputBuilder result, VNEntity localVN,
                                          VNEntity peerVN) {
        result.setId(input.getId());
        result.setName(input.getName());
        result.setDescription(input.getDescription());
        result.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(input.getTenantId())));
        result.setContext(input.getId());
        // 逻辑路由器id, 不是单个子网id
        // Logical router ID, not a single subnet ID
        result.setLocalRouterId(new Uuid(localVN.getSubnetId()));
        result.setPeerRouterId(new Uuid(peerVN.getSubnetId()));
        result.setSrcBoardLeafIdList(input.getVnConnBorder());
        result.setDestBoardLeafIdList(input.getVnConnBorder());
    }

    /**
     * 添加 vnname
     * Add vnname
     *
     * @param input 实体 entity
     * @return vnconnection vn connection
     * @throws BaseException BaseException
     */
    public VNConnection addVnName(VNConnection input) throws BaseException {
        // A null request, or one missing either VN id, is returned unchanged with no lookup.
        if (null == input || null == input.getLocalVnId() || null == input.getPeerVnId()) {
            return input;
        }
        VNDao vnDao = new VNDao();
        VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
        VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());
        // Fills both display names in the same object, which is also the return value.
        input.setLocalVnName(localVN.getName());
        input.setPeerVnName(peerVN.getName());
        return input;
    }

    /**
     * 删除vn连接
     * Deleting VN connections
     *
     * @param gid   gid
     * @param input 虚拟网络修改属性 Virtual Network Modification Properties
     * @return deleteRouterConnectionInput delete vn2vn input interface
     * @throws BaseException BaseException
     */
    public DeleteRouterConnectionInput deleteVNConnection(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        deleteProcess(gid, input);

        // 组装下发dcn的vpn connection
        // Assembly of VPN connections delivered by DCN
        DeleteRouterConnectionInputBuilder result = new DeleteRouterConnectionInputBuilder();
        // The delete payload carries only the connection id, repeated as the context.
        result.setId(input.getId());
        result.setContext(input.getId());

        return result.build();
    }

    /**
     * 删除默认的路由条目
     * Delete default routing entries
     *
     * @param gid gid
     * @param input input
     * @return input
     * @throws BaseException BaseException
     */
    public DeployStaticRoutesInput deleteStaticRoutes(String gid, VNConnection input) throws BaseException {
        // 检查与业务处理
        // Check and business processing
        VNConnectionEntity entity = deleteProcess(gid, input);

        // The fabric id comes from the entity returned by deleteProcess, because the request only
        // needs to carry the id; the result holds the identifiers and gateway device but no route
        // list.
        String deviceId = getGatewayDeviceId(entity.getFabricId());
        DeployStaticRoutesInputBuilder resultBuilder = new DeployStaticRoutesInputBuilder();
        resultBuilder.setGtId(gid);
        resultBuilder.setServiceId(input.getId());
        resultBuilder.setSourceId(input.getId());
        resultBuilder.setDeviceId(deviceId);
        return resultBuilder.build();
    }

    /**
     * delete process
     *
     * @param gid gid
     * @param input input
     * @return input
     * @throws BaseException BaseException
     */
    public VNConnectionEntity deleteProcess(String gid, VNConnection input) throws BaseException {
        // Deletes a stored connection after locking the tenant, checking the id and confirming
        // that both VNs pass checkVN. Any failing check throws before deleteById, so nothing is
        // removed in that case.
        VNConnectionDao vncDao = new VNConnectionDao(gid);
        // lock
        vncDao.getAdvisoryLock(AdvisoryLockType.VN_CONNECTION.getValue(), input.getTenantId().hashCode());

        String uuid = input.getId();
        // The id is checked after the lock is taken, so an empty id still waits for the tenant
        // lock.
        checkUuidNull(uuid);

        VNConnectionEntity entity = vncDao.queryById(uuid);
        checkEntityNull(uuid, entity);

        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(entity.getLocalVnId(), entity.getTenantId());
        // The local VN is looked up with the stored tenant id, while the peer lookup below uses
        // the request's tenant id.
        VNConnValidate.INSTANCE.checkVN(entity.getLocalVnId(), localVN, "local VN");

        VNEntity peerVN = vnDao.queryById(entity.getPeerVnId(), input.getTenantId());
        VNConnValidate.INSTANCE.checkVN(entity.getPeerVnId(), peerVN, "peer VN");

        // The row is removed before its delivery state, and deleteVnConnConfigState takes the id
        // first and then the gid.
        vncDao.deleteById(uuid);

        // 删除下发结果
        // Delete the delivery result
        VNConnectionUtil.deleteVnConnConfigState(uuid, gid);
        // Returns the entity as read before deletion, so callers can still use fields such as the
        // fabric id.
        return entity;
    }

    /**
     * 当更新VN（添加子网、删除子网、修改网段）的时候更新VNConnection
     * Update VNConnection when updating VNS (adding subnet, deleting subnet, modifying segment)
     *
     * @param gid gid
     * @param vn 虚拟网络属性 Virtual network properties
     * @return list List集合 List collection
     * @throws BaseException BaseException
     */
    public List<UpdateRouterConnectionInput> updateVN2VNConnections(String gid, VirtualNetWork vn)
            throws BaseException {
        // Builds one update input for each permit connection touching the VN, in query order;
        // other connections are skipped, so the list is empty when none qualify.
        List<UpdateRouterConnectionInput> results = new ArrayList<>();

        VNConnectionDao vncDao = new VNConnectionDao(gid);

        // lock
        vncDao.getAdvisoryLock(AdvisoryLockType.VN_CONNECTION.getValue(), vn.getTenantId().hashCode());

        List<VNConnectionEntity> vncs = vncDao.queryByVnId(vn.getVnId());
        for (VNConnectionEntity input : vncs) {
            // The stored action is the receiver of equals, so it is matched exactly and
            // case-sensitively against "permit".
            if (input.getDefaultAction().equals(PERMIT)) {
                List<String> inputLocal = new ArrayList<>();
                List<String> inputPeer = new ArrayList<>();

                // 组装下发dcn的vpn connection
                // Assembly of VPN connections delivered by DCN
                UpdateRouterConnectionInputBuilder result = new UpdateRouterConnectionInputBuilder();

                // Unlike the request-based builders, this one sets no tenant id.
                result.setId(input.getId());
                result.setName(input.getName());
                result.setDescription(input.getDescription());
                result.setContext(input.getId());

                VNDao vnDao = new VNDao(gid);
                VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
                VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());
                result.setLocalRouterId(new Uuid(localVN.getSubnetId()));
                result.setPeerRouterId(new Uuid(peerVN.getSubnetId()));

                SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);

                List<SubnetSegmentEntity> localSegment = segmentDao.queryByVnId(input.getLocalVnId());
                List<SubnetSegmentEntity> peerSegment = segmentDao.queryByVnId(input.getPeerVnId());

                // Sends every current segment CIDR of both VNs, IPv6 before IPv4, with no
                // exclusions applied, unlike buildUpdateOutput's permit branch.
                inputLocal.addAll(VNConnRelateUtil.INSTANCE.getIpv6CidrsFromSubnets(localSegment));
                inputLocal.addAll(VNConnRelateUtil.INSTANCE.getCidrsFromSubnets(localSegment));
                inputPeer.addAll(VNConnRelateUtil.INSTANCE.getIpv6CidrsFromSubnets(peerSegment));
                inputPeer.addAll(VNConnRelateUtil.INSTANCE.getCidrsFromSubnets(peerSegment));

                result.setLocalCidr(inputLocal);
                result.setPeerCidr(inputPeer);

                // Border lists come from the stored local and peer border arrays; a null array
                // becomes an empty list.
                result.setSrcBoardLeafIdList(
                        null == input.getLocalBorder() ? new ArrayList<>() : Arrays.asList(input.getLocalBorder()));
                result.setDestBoardLeafIdList(
                        null == input.getPeerBorder() ? new ArrayList<>() : Arrays.asList(input.getPeerBorder()));

                results.add(result.build());
            }
        }

        return results;
    }

    /**
     * 当更新VN的网段的时候对应更新静态路由
     * Corresponding updates to static routes when updating segments of a VN
     *
     * @param gid              gid
     * @param vn vn
     * @return vn2vn to static routes
     * @throws BaseException BaseException
     */
    public List<DeployStaticRoutesInput> updateVN2StaticRoutes(String gid, VirtualNetWork vn) throws BaseException {
        // For each permit connection touching the VN, rebuilds the pair of static routes from the
        // VNs' current IPv4 segment CIDRs with no exclusions applied. Router lookup failures stop
        // the whole loop with a business error, and results already built are discarded.
        List<DeployStaticRoutesInput> results = new ArrayList<>();

        VNConnectionDao vncDao = new VNConnectionDao(gid);

        // lock
        vncDao.getAdvisoryLock(AdvisoryLockType.VN_CONNECTION.getValue(), vn.getTenantId().hashCode());

        VNDao vnDao = new VNDao(gid);
        SubnetSegmentDao subnetDto = new SubnetSegmentDao(gid);

        List<VNConnectionEntity> vncs = vncDao.queryByVnId(vn.getVnId());
        for (VNConnectionEntity input : vncs) {
            // The same exact "permit" match as updateVN2VNConnections decides which connections
            // are rebuilt.
            if (input.getDefaultAction().equals(PERMIT)) {
                VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
                VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());

                GetLogicRouterOutput localRouter;
                GetLogicRouterOutput peerRouter;
                try {
                    localRouter = LogicModelUtil.getlogicRouterUpdateOutput(localVN.getSubnetId());
                    peerRouter = LogicModelUtil.getlogicRouterUpdateOutput(peerVN.getSubnetId());
                } catch (ExecutionException | InterruptedException e) {
                    log.error("buildStaticRoutes exception: ", e);
                    throw new BusinessException("publicinfocode.catch.exception.0x00c80007", Locale.US,
                            new String[]{"call dcn error"});
                }

                // 获取网关deviceId
                // Get gateway deviceId
                String deviceId = getGatewayDeviceId(input.getFabricId());

                List<String> localDBCidrs = VNConnRelateUtil.INSTANCE.getCidrsFromSubnets(
                        subnetDto.queryByVnId(input.getLocalVnId()));
                List<String> peerDBCidrs = VNConnRelateUtil.INSTANCE.getCidrsFromSubnets(
                        subnetDto.queryByVnId(input.getPeerVnId()));

                // Same orientation as buildStaticRoutes: the route in the local VRF targets the
                // peer CIDRs through the peer VRF and uses the stored local CIDR id.
                StaticRoute deployLocalRouteRPC = convertStaticRouteForRPC(input.getId(),
                        localRouter.getVrfName().getValue(),
                        peerRouter.getVrfName().getValue(),
                        input.getLocalCidrId(), peerDBCidrs);
                StaticRoute deployPeerRouteRPC = convertStaticRouteForRPC(input.getId(),
                        peerRouter.getVrfName().getValue(),
                        localRouter.getVrfName().getValue(),
                        input.getPeerCidrId(), localDBCidrs);

                // One deploy input per connection, each holding two routes.
                results.add(buildResultBuilder(gid, input, deviceId, deployLocalRouteRPC, deployPeerRouteRPC));
            }
        }

        return results;
    }

    /**
     * Fills the same fields as the end of buildStaticRoutes, taking the ids and fabric id from the
     * stored entity instead of a request.
     */
    private DeployStaticRoutesInput buildResultBuilder(String gid, VNConnectionEntity input, String deviceId,
                                                              StaticRoute deployLocalRouteRPC,
                                                              StaticRoute deployPeerRouteRPC) {
        DeployStaticRoutesInputBuilder resultBuilder = new DeployStaticRoutesInputBuilder();
        resultBuilder.setGtId(gid);
        resultBuilder.setServiceId(input.getId());
        resultBuilder.setSourceId(input.getId());
        resultBuilder.setDeviceId(deviceId);
        resultBuilder.setFabricId(input.getFabricId());
        resultBuilder.setStaticRoute(Arrays.asList(deployLocalRouteRPC, deployPeerRouteRPC));
        return resultBuilder.build();
    }

    /**
     * 部分部署时，更新VPN connection中的Cidr，不需要更新静态路由
     * When partially deploying, update the Cidr in the VPN connection without updating the static route
     *
     * @param gid gid
     * @param deployedVn 已部署虚拟网络 Deployed virtual networks
     * @param deployVn 部署虚拟网络 Deploying virtual networks
     * @throws BaseException BaseException
     */
    public void updateFabricPartialVNCs(String gid, VirtualNetWork deployVn, VirtualNetWork deployedVn)
            throws BaseException {
        // This path takes no advisory lock and sends nothing; it only rewrites stored CIDRs on the
        // connections that queryPartialCnnt returns for the VN being deployed.
        VNConnectionDao vncDao = VNConnectionDao.getInstance(gid);
        List<VNConnectionEntity> vncs = vncDao.queryPartialCnnt(deployVn.getVnId());
        if (CollectionUtil.isCollectionEmpty(vncs)) {
            return;
        }

        // 将已部署的cidr更新为最新的
        // Update the deployed cidr to the latest
        Set<String> oldIds = deployedVn.getSubnet().getSegments().keySet();
        // oldIds holds the segment ids already deployed; the new sets below keep only segments
        // with those ids, so segments added by this deployment do not count as changed CIDRs.
        // Empty CIDR strings are dropped from every set.
        Set<String> oldIpv4Cidrs = deployedVn.getSubnet().getSegments().values().stream()
                .map(Segment::getSeg)
                .filter(StringUtil::isNotEmpty)
                .collect(Collectors.toSet());
        Set<String> oldIpv6Cidrs = deployedVn.getSubnet().getSegments().values().stream()
                .map(Segment::getSegV6)
                .filter(StringUtil::isNotEmpty)
                .collect(Collectors.toSet());
        Set<String> newIpv4Cidrs = deployVn.getSubnet().getSegments().values().stream()
                .filter(seg -> oldIds.contains(seg.getId()))
                .map(Segment::getSeg)
                .filter(StringUtil::isNotEmpty)
                .collect(Collectors.toSet());
        Set<String> newIpv6Cidrs = deployVn.getSubnet().getSegments().values().stream()
                .filter(seg -> oldIds.contains(seg.getId()))
                .map(Segment::getSegV6)
                .filter(StringUtil::isNotEmpty)
                .collect(Collectors.toSet());
        // A changed CIDR is one present in one set but not the other. For example, old IPv4 {A, B}
        // and new {A, C} give old B and new C. findAny picks a single value, so if several
        // segments changed, only one pair per family is applied, and which pair is not fixed by
        // set order.
        String newIpv4Cidr = newIpv4Cidrs.stream()
                .filter(v4 -> !oldIpv4Cidrs.contains(v4))
                .findAny()
                .orElse(null);
        String newIpv6Cidr = newIpv6Cidrs.stream()
                .filter(v6 -> !oldIpv6Cidrs.contains(v6))
                .findAny()
                .orElse(null);
        String oldIpv4Cidr = oldIpv4Cidrs.stream()
                .filter(v4 -> !newIpv4Cidrs.contains(v4))
                .findAny()
                .orElse(null);
        String oldIpv6Cidr = oldIpv6Cidrs.stream()
                .filter(v6 -> !newIpv6Cidrs.contains(v6))
                .findAny()
                .orElse(null);

        // A connection is updated on whichever end matches the deployed VN's id; a connection
        // whose two ends are both that VN gets both sides rewritten.
        for (VNConnectionEntity vnc : vncs) {
            if (vnc.getLocalVnId().equals(deployedVn.getVnId())) {
                vnc.setLocalCidr(updateCidr(vnc.getLocalCidr(), oldIpv4Cidr, newIpv4Cidr));
                vnc.setLocalIPv6Cidr(updateCidr(vnc.getLocalIPv6Cidr(), oldIpv6Cidr, newIpv6Cidr));
            }
            if (vnc.getPeerVnId().equals(deployedVn.getVnId())) {
                vnc.setPeerCidr(updateCidr(vnc.getPeerCidr(), oldIpv4Cidr, newIpv4Cidr));
                vnc.setPeerIPv6Cidr(updateCidr(vnc.getPeerIPv6Cidr(), oldIpv6Cidr, newIpv6Cidr));
            }
        }

        // All fetched connections are written back in one call, including those with no change.
        vncDao.update(vncs);
    }

    /**
     * Replaces, in place, every element equal to oldCidr with newCidr and returns the same array.
     * A null array, or an old or new value that is empty after trimming, leaves the input
     * untouched; for example, [A, B] with old B and new C becomes [A, C].
     */
    private String[] updateCidr(String[] cidrs, String oldCidr, String newCidr) {
        if (null == cidrs) {
            return cidrs;
        }
        if (StringUtil.isTrimStrEmpty(oldCidr) || StringUtil.isTrimStrEmpty(newCidr)) {
            return cidrs;
        }
        for (int i = 0; i < cidrs.length; i++) {
            if (cidrs[i].equals(oldCidr)) {
                cidrs[i] = newCidr;
            }
        }
        return cidrs;
    }
}
