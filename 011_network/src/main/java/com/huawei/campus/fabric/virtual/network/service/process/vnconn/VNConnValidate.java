/*
 * Validates requests to create or update a connection between two virtual networks, filling
 * defaults into the request as it goes. checkCreateInput runs uniqueness checks on id and name,
 * confirms the fabric and border devices exist, loads both VNs through VNDao and vets each with
 * checkVN. It then enforces a shared fabric, no existing connection for the pair, the IPv6 rule
 * and a default action, and ends with the CIDR check. checkUpdateInput works against the stored
 * entity: fields the caller left null are copied from it, supplied values are written back, and VN
 * ids may not change. Failures are raised as ValidatorException carrying a message key.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnconn;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 虚拟网络互通校验
 */
public enum VNConnValidate {
    /**
     * 单例
     */
    INSTANCE;

    /**
     * 创建操作
     **/
    public static final int CREATE = 0;
    /**
     * 更新操作
     **/
    public static final int UPDATE = 1;
    /**
     * 删除操作
     **/
    public static final int DELETE = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnValidate.class);

    /**
     * Default action given to a new connection whose request carries none.
     */
    private static final String DENY = "deny";

    /**
     * Label used in the not-found message when an update targets an unknown id.
     */
    private static final String VN_CONNECTION_ID = "vn connection id";

    /**
     * 创建虚拟网络互通校验，主要是数据库已存在数据
     *
     * @param gid 资源组
     * @param input 虚拟网络互通实体
     * @param vncDao 数据库段DAO
     * @throws BaseException 校验异常
     */
    public void checkCreateInput(String gid, VNConnection input, VNConnectionDao vncDao) throws BaseException {
        // Read before checkUuidNameDeviceFabric; if it is empty, the generated random id is stored
        // only on input, not in this local.
        String uuid = input.getId();
        checkUuidNameDeviceFabric(input, vncDao, uuid);

        // Both VN ids are dereferenced here, so create input must carry a non-null localVnId.
        String localVnId = input.getLocalVnId();
        String peerVnId = input.getPeerVnId();
        if (localVnId.equals(peerVnId)) {
            LOGGER.error("Check vn connection fail. localVnId equals peerVnId {}", localVnId);
            throw new ValidatorException("virtualnetwork.validator.vnconnection.localvn.peervn.cannot.same.0x014d0a02");
        }

        // Both lookups are scoped by resource group and tenant; checkVN throws on a null result,
        // so the entities are safe to use afterwards.
        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(localVnId, input.getTenantId());
        checkVN(localVnId, localVN, "local VN");
        VNEntity peerVN = vnDao.queryById(peerVnId, input.getTenantId());
        checkVN(peerVnId, peerVN, "peer VN");

        // A VN of type L3_VLAN must come with an empty IPv6 CIDR list on its side of the
        // connection.
        checkVlanVNAndIpv6(localVN, input.getLocalIPv6Cidr());
        checkVlanVNAndIpv6(peerVN, input.getPeerIPv6Cidr());

        // Names are resolved from the stored VNs, so any names the caller sent are overwritten.
        input.setLocalVnName(localVN.getName());
        input.setPeerVnName(peerVN.getName());

        if (StringUtil.isNotEmpty(input.getFabricId())) {
            if (!input.getFabricId().equals(localVN.getFabricId())) {
                LOGGER.error("Check vn connection fail. localVn & fabricId not consistent, {}", input.getName());
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                        new String[]{"vn connection localVn & fabricId"});
            }
        } else {
            input.setFabricId(localVN.getFabricId());
        }

        // Together with the step above, this makes the input, local VN and peer VN all share one
        // fabric.
        checkLocalVnPeerVN(input, localVN, peerVN);
        // Any stored connection for this VN pair blocks creation; the error names both VNs.
        checkConnVNExist(vncDao, localVnId, peerVnId, localVN, peerVN);
        if (null == input.getDefaultAction()) {
            input.setDefaultAction(DENY);
        }
        // Runs last, after fabric id, VN names and default action are filled into input.
        VNConnRelateUtil.INSTANCE.checkCidrInVnSegment(gid, input);
    }

    /**
     * 检查用于互连设备是否存在
     *
     * @param input 虚拟网络互连信息
     * @throws BaseException 校验异常
     */
    private void checkConnDevice(VNConnection input) throws BaseException {
        // All listed border devices must exist in the fabric; e.g. three ids with two devices
        // found fails. The list must not be null, as it is copied into a new ArrayList.
        List<String> deviceIds = input.getVnConnBorder();
        FabricDeviceQueryDto fabricInput = new FabricDeviceQueryDto();
        fabricInput.setFabricId(input.getFabricId());
        fabricInput.setTenantId(input.getTenantId());
        fabricInput.setDeviceIds(new ArrayList<>(deviceIds));
        List<FabricDeviceEntity> deviceEntities = FabricDeviceUtil.queryFabricDev(fabricInput).getDataList();
        // An empty result and a count mismatch both report the same "Device" not-exist error.
        if (CollectionUtil.isCollectionEmpty(deviceEntities) || (deviceEntities.size() != deviceIds.size())) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[]{"Device"});
        }
    }

    private void checkConnVNExist(VNConnectionDao vncDao, String localVnId, String peerVnId, VNEntity localVN,
        VNEntity peerVN) throws BaseException {
        VNConnectionEntity vnconnEntity = vncDao.queryByBothVnId(localVnId, peerVnId);
        if (null != vnconnEntity) {
            throw new ValidatorException(
                "virtualnetwork.validator.vnconnection.localvn.peervn.already.have.vnconnection.0x014d0a03",
                new String[] {localVN.getName(), peerVN.getName()});
        }
    }

    private void checkLocalVnPeerVN(VNConnection input, VNEntity localVN, VNEntity peerVN)
        throws ValidatorException {
        // Dereferences the local VN's fabric id, so it must be non-null.
        if (!localVN.getFabricId().equals(peerVN.getFabricId())) {
            LOGGER.error("Check vn connection fail. localVn.fabricId & peerVn.fabricId not consistent, {}",
                input.getName());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                new String[] {"vn connection localVn.fabricId & peerVn.fabricId"});
        }
    }

    /**
     * Checks run in order: id, name, fabric, then border devices; the first failure stops the
     * rest.
     */
    private void checkUuidNameDeviceFabric(VNConnection input, VNConnectionDao vncDao, String uuid)
        throws BaseException {
        // A supplied id must be new; an empty one is replaced by a random UUID on input.
        if (StringUtil.isNotEmpty(uuid)) {
            VNConnectionEntity entity = vncDao.queryById(uuid);
            if (null != entity) {
                LOGGER.error("Check vn connection fail. Id is already exist, {}", uuid);
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", Locale.US,
                    new String[] {uuid});
            }
        } else {
            input.setId(UUID.randomUUID().toString());
        }

        // Names must be unique within the tenant.
        VNConnectionEntity entity = vncDao.queryByName(input.getName(), input.getTenantId());
        if (null != entity) {
            LOGGER.error("Check vn connection fail. Name is already exist, {}", input.getName());
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", Locale.US,
                new String[] {input.getName()});
        }

        // The fabric is looked up only when the caller supplied one.
        if (StringUtil.isNotEmpty(input.getFabricId())) {
            if (CollectionUtil.isCollectionEmpty(VNCommonUtil
                .queryFabricInfoById(input.getTenantId(), Arrays.asList(input.getFabricId())))) {
                LOGGER.error("Check vn connection fail. FabricId is not exist, {}", input.getFabricId());
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    new String[] {input.getFabricId()});
            }
        }
        checkConnDevice(input);
    }

    /**
     * The input list is the IPv6 CIDRs for the side this VN sits on; a null or empty list always
     * passes.
     */
    private void checkVlanVNAndIpv6(VNEntity vnEntity, List<String> input) throws ValidatorException {
        if (vnEntity.getNetworkType().equals(NetworkType.L3_VLAN) && !CollectionUtil.isCollectionEmpty(input)) {
            LOGGER.error("vn is l3 vlan, and vnc cidr include ipv6 cidr, not allowed");
            throw new ValidatorException("virtualnetwork.validator.vnconnection.vlan.vn.not.allow.ipv6.cidr.0x014d0a08");
        }
    }

    /**
     * 校验虚拟网络互通
     * @param vnId 虚拟网络ID
     * @param vnEntity 虚拟网络实体
     * @param message 校验描述信息
     * @throws BaseException 校验异常
     */

    public void checkVN(String vnId, VNEntity vnEntity, String message) throws BaseException {
        // Rejects, in order: a missing VN, the default VN, any network type other than L3 network
        // or L3 VLAN, a status other than DEPLOYED, and a VN with no device records. The message
        // argument labels which VN failed in logs and errors.
        if (null == vnEntity) {
            LOGGER.error("Check vn connection fail. {} is not exist, {}", message, vnId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                new String[] {message});
        }
        if (VNType.DEFAULT == vnEntity.getType()) {
            LOGGER.error("Check vn connection fail. {} type should be normal, not defaultVN, {}", message, vnId);
            throw new ValidatorException(
                "virtualnetwork.validator.vnconnection.defaultvn.cannot.create.vnconnection.0x014d0a06");
        }
        if (NetworkType.L3_NETWORK != vnEntity.getNetworkType() && NetworkType.L3_VLAN != vnEntity.getNetworkType()) {
            LOGGER.error("Check vn connection fail. {} networktype should be L3, or Vlan network, {}", message, vnId);
            throw new ValidatorException("virtualnetwork.validator.vnconnection.not.support.vntype.0x014d060d");
        }

        // A VN still deploying or in a failed state cannot be connected.
        if (!StatusType.DEPLOYED.equals(vnEntity.getStatus())) {
            throw new ValidatorException("virtualnetwork.validator.vn.is.deploying.or.failed.0x024d0a38");
        }
        // The VN needs at least one device record before it can take part in a connection.
        VNDeviceDao vnDeviceDao = new VNDeviceDao();
        List<VNDeviceEntity> vnDeviceEntityList = vnDeviceDao.queryByVnId(vnId);
        if (CollectionUtil.isCollectionEmpty(vnDeviceEntityList)) {
            LOGGER.error("Check vn connection fail, vn does not bonding security access interface");
            throw new ValidatorException(
                "virtualnetwork.validator.vnconnection.vn.doesnot.bonding.security,access.0x014d0a07",
                new String[] {vnEntity.getName()});
        }
    }

    /**
     * 更新虚拟网络互通校验，主要是数据库已存在数据
     *
     * @param gid 资源组
     * @param input 虚拟网络互通
     * @param vnconnDao 虚拟网络互通DAO
     * @param entity 按ID查询到的虚拟网络互通实体
     * @throws BaseException 校验异常
     */
    public void checkUpdateInput(String gid, VNConnection input, VNConnectionDao vnconnDao,
        VNConnectionEntity entity) throws BaseException {
        // Must run first, because every later step reads from entity.
        checkEntityNull(input.getId(), entity);
        checkInputName(input, vnconnDao, entity);
        // Merges both ways: a supplied description updates the entity, otherwise input inherits
        // the stored one, so both end up equal.
        if (null != input.getDescription()) {
            entity.setDescription(input.getDescription());
        } else {
            input.setDescription(entity.getDescription());
        }

        checkFabricIdNull(input, entity);

        // Validated before filling, so a null id means "keep" while a different id is rejected;
        // after fillInputVnId both ids are always set for the lookups below.
        checkLocalVNPeerVNNull(input, entity);
        fillInputVnId(input, entity);
        VNDao vnDao = new VNDao(gid);
        VNEntity localVN = vnDao.queryById(input.getLocalVnId(), input.getTenantId());
        checkVN(input.getLocalVnId(), localVN, "local VN");
        VNEntity peerVN = vnDao.queryById(input.getPeerVnId(), input.getTenantId());
        checkVN(input.getPeerVnId(), peerVN, "peer VN");
        // VN names come from the stored VNs, as on create.
        input.setLocalVnName(localVN.getName());
        input.setPeerVnName(peerVN.getName());
        // Same two-way merge as the description: null keeps the stored action, a value replaces it
        // on the entity.
        if (null == input.getDefaultAction()) {
            input.setDefaultAction(entity.getDefaultAction());
        } else {
            entity.setDefaultAction(input.getDefaultAction());
        }
    }

    /**
     * A null VN id on update means "unchanged" and is taken from the stored connection.
     */
    private void fillInputVnId(VNConnection input, VNConnectionEntity entity) {
        if (null == input.getLocalVnId()) {
            input.setLocalVnId(entity.getLocalVnId());
        }
        if (null == input.getPeerVnId()) {
            input.setPeerVnId(entity.getPeerVnId());
        }
    }

    /**
     * A fabric id that differs from the stored one is reported as a not-exist error for "fabric
     * id"; an empty one is filled from the entity.
     */
    private void checkFabricIdNull(VNConnection input, VNConnectionEntity entity) throws ValidatorException {
        if (StringUtil.isNotEmpty(input.getFabricId())) {
            if (!input.getFabricId().equals(entity.getFabricId())) {
                LOGGER.error("Check vn connection fail. FabricId is not legal, {}", input.getFabricId());
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    new String[] {"fabric id"});
            }
        } else {
            input.setFabricId(entity.getFabricId());
        }
    }

    private void checkInputName(VNConnection input, VNConnectionDao vnconnDao, VNConnectionEntity entity)
        throws BaseException {
        // The uniqueness lookup only runs for a real rename; sending the current name or none
        // skips it, so a connection never collides with itself.
        if (null != input.getName() && !input.getName().equals(entity.getName())) {
            VNConnectionEntity temp = vnconnDao.queryByName(input.getName(), input.getTenantId());
            if (null != temp) {
                LOGGER.error("Check vn connection fail. Name is already exist, {}", input.getName());
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", Locale.US,
                    new String[] {"vn connection name"});
            }
            // The new name is written to the entity, so the caller persists the rename by saving
            // entity.
            entity.setName(input.getName());
        } else {
            input.setName(entity.getName());
        }
    }

    /**
     * VN ids are immutable on update; resending the same values is allowed.
     */
    private void checkLocalVNPeerVNNull(VNConnection input, VNConnectionEntity entity) throws ValidatorException {
        if (null != input.getLocalVnId() && !input.getLocalVnId().equals(entity.getLocalVnId())) {
            LOGGER.error("Check vn connection fail. localVnid can not modify, {}", input.getLocalVnId());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                new String[] {"localVnId"});
        }
        if (null != input.getPeerVnId() && !input.getPeerVnId().equals(entity.getPeerVnId())) {
            LOGGER.error("Check vn connection fail. localVnid can not modify, {}", input.getPeerVnId());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", Locale.US,
                new String[] {"peerVnId"});
        }
    }

    /**
     * A null entity means the id given on update matched no stored connection.
     */
    private void checkEntityNull(String uuid, VNConnectionEntity entity) throws ValidatorException {
        if (null == entity) {
            LOGGER.error("Check vn connection fail. Id is not exist, {}", uuid);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                new String[] {VN_CONNECTION_ID});
        }
    }
}
