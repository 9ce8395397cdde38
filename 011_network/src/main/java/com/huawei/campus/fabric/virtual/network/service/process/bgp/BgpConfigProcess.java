/*
 * Converts the BGP settings of an external gateway between request DTOs and stored entities, saves
 * them per tenant through the BGP config and neighbor DAOs, and builds the southbound
 * dynamic-routing inputs through BgpSouthUtil. Create validates the input, saves one config row
 * and its neighbor rows, and returns a deploy input only for a non-exclusive VRF that has
 * neighbors. Update compares the stored neighbors with the incoming ones by id, gives changed
 * neighbors a new id so they are deleted and then deployed again, replaces the config row, and
 * returns an update input. Query joins config rows and neighbors by gateway id and decrypts
 * passwords only for outside callers. Create, update and delete all return null for a layer 2
 * network.
 */
package com.huawei.campus.fabric.virtual.network.service.process.bgp;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.fabric.common.util.CommonBeanUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.BgpConfigDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.BgpNeighborDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.service.api.TransitionModel;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UndeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UpdateDynamicRoutingInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP服务配置转换
 *
 */
public enum BgpConfigProcess {
    /**
     * Enum singleton; it holds only constants, so every call works on its own arguments.
     */
    INSTANCE;
    private static final int NETWORK_MAX_NUM = 64;
    private static final int PEER_MAX_NUM = 16;
    /**
     * Name of the local key domain passed with KeyType.LOCAL to decryptV2, both when neighbor
     * passwords are compared and when they are decrypted for queries.
     */
    private static final String COMMON_LOCAL = "common_local";
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpConfigProcess.class);

    /**
     * 部署服务时，根据租户和服务的传入创建BGP DAO
     *
     * @param gid 租户
     * @param input 服务外设信息
     * @return DeployDynamicRoutingInput
     * @throws BaseException  BaseException
     */
    public DeployDynamicRoutingInput createBgpConfig(String gid, ExternalGatewayDto input) throws BaseException {
        // Nothing is stored when the gateway has no BGP DTO or is a layer 2 network.
        LOGGER.info("createBgpConfig, {}", input.getBgpDto());
        if (input.getBgpDto() == null || NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return null;
        }
        // A DTO with no prefixes of any kind and no neighbors is skipped with a warning rather
        // than saved as an empty row.
        if (isBgpEmpty(input)) {
            LOGGER.warn("The bgp config has no content. no need to create. extId = {}", input.getId());
            return null;
        }
        // Validation runs before any DAO write, so an input that fails it leaves the database
        // unchanged.
        BgpValidator.INSTANCE.validate(input);
        List<BgpEntity> bgps = new ArrayList<>();
        bgps.add(convert2BgpEntity(input));
        new BgpConfigDao(gid).save(bgps);
        // Must run before convertBgpNeighborEntity, because it writes connectBd into the neighbor
        // DTOs that are then copied into the entities.
        replaceConnectVlan2Bd(gid, input);
        List<BgpNeighborEntity> bgpNeighbors = convertBgpNeighborEntity(input);
        new BgpNeighborDao(gid).save(bgpNeighbors);
        // An exclusive VRF gets its rows saved but no southbound input here. Otherwise a deploy
        // input is built for this single gateway, and only when at least one neighbor was
        // converted.
        if (!VrfType.EXCLUSIVE.equals(input.getVrfType()) && !CollectionUtil.isCollectionEmpty(bgpNeighbors)) {
            List<ExternalGatewayDto> inputs = new ArrayList<>();
            inputs.add(input);
            return BgpSouthUtil.INSTANCE.deployDynamicRouting(gid, input.getId(), input.getVrfName(), inputs, null);
        }
        return null;
    }

    /**
     * True only when all four prefix lists and the neighbor list are null or empty; for example,
     * one import network and no neighbors gives false.
     */
    private boolean isBgpEmpty(ExternalGatewayDto input) {
        BgpDto bgp = input.getBgpDto();
        boolean isBgpConfigEmpty = CollectionUtil.isCollectionEmpty(bgp.getAggregateRoutes())
            && CollectionUtil.isCollectionEmpty(bgp.getImportNetworks())
            && CollectionUtil.isCollectionEmpty(bgp.getAggRoutesIpv6())
            && CollectionUtil.isCollectionEmpty(bgp.getNetWorksIpv6());
        boolean isBgpNeighborEmpty = CollectionUtil.isCollectionEmpty(bgp.getBgpNeighbors());
        return isBgpConfigEmpty && isBgpNeighborEmpty;
    }

    /**
     * Runs only for VBDIF access on a shared VRF or on a gateway bound to a virtual network. It
     * maps each stored device VLAN of this gateway to its bridge domain, and when two devices
     * share a VLAN the later entry wins.
     */
    private void replaceConnectVlan2Bd (String gid, ExternalGatewayDto input) throws BaseException {
        // if interface is vlanif, vlan = bd;  if interface is vbdif, then vlan need to be replaced to bd
        if (!InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType()) ||
                !(VrfType.SHARED.equals(input.getVrfType()) || input.getVirtualNetWork() != null)) {
            return;
        }
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> extDeviceList = deviceDao.queryByGatewayId(input.getId());
        Map<Integer, Integer> vlanBd = extDeviceList.stream()
                .collect(Collectors.toMap(ExternalGatewayDeviceEntity::getVlan, ExternalGatewayDeviceEntity::getBridgedomain, (oldValue, newValue) -> newValue));
        for (BgpNeighborDto item : input.getBgpDto().getBgpNeighbors()) {
            // connectVlan is parsed as an integer. A VLAN with no device row gives a null bd,
            // which String.valueOf turns into "null". Example: connectVlan "100" with a device row
            // of vlan 100 and bridge domain 5001 sets connectBd to "5001".
            Integer bd = vlanBd.get(Integer.valueOf(item.getConnectVlan()));
            item.setConnectBd(String.valueOf(bd));
        }
    }

    /**
     * Returns true when the stored neighbor can stay as it is and false when it must be replaced.
     * Authentication is checked first, then the stored ciphertext is carried over, then ports for
     * an exclusive VRF, then peer address, VLAN, AS and timers.
     */
    private boolean compareBgpNeighbor(BgpNeighborEntity newNeighbor, BgpNeighborEntity oldNeighbor, VrfType vrfType,
                                       Map<String, List<String>> oldVlanPorts, Map<String, List<String>> newVlanPorts)
            throws BaseException {
        LOGGER.info("compareBgpNeighbor change");
        if (!compareBgpNeighborAuthPass(newNeighbor, oldNeighbor)) {
            return false;
        }
        // Called only after authentication matched, so the new entity keeps the stored encrypted
        // password when both sides use PASSWORD.
        updateBgpNeighborAuthPass(newNeighbor, oldNeighbor);

        // 独占BGP增加允许port和vlan变更的修改
        if (VrfType.EXCLUSIVE.equals(vrfType) && !CommonBeanUtil.isCollectionConsist(
                oldVlanPorts.get(oldNeighbor.getDevId() + oldNeighbor.getConnectVlan()),
                newVlanPorts.get(newNeighbor.getDevId() + newNeighbor.getConnectVlan()))) {
            return false;
        }

        // IPv4 peers are compared when both have one, otherwise IPv6 peers when both have one.
        if (StringUtil.isNotEmpty(newNeighbor.getPeerIp()) && StringUtil.isNotEmpty(oldNeighbor.getPeerIp())) {
            return newNeighbor.getDevId().equals(oldNeighbor.getDevId())
                    && newNeighbor.getPeerIp().equals(oldNeighbor.getPeerIp())
                    && newNeighbor.getConnectVlan().equals(oldNeighbor.getConnectVlan())
                    && compareAsHoldAlive(newNeighbor, oldNeighbor);
        } else if (StringUtil.isNotEmpty(newNeighbor.getPeerIpv6Address())
                && StringUtil.isNotEmpty(oldNeighbor.getPeerIpv6Address())) {
            return newNeighbor.getDevId().equals(oldNeighbor.getDevId())
                    && newNeighbor.getPeerIpv6Address().equals(oldNeighbor.getPeerIpv6Address())
                    && newNeighbor.getConnectVlan().equals(oldNeighbor.getConnectVlan())
                    && compareAsHoldAlive(newNeighbor, oldNeighbor);
        }
        // When neither address family is present on both sides, the neighbor is treated as
        // unchanged.
        return true;
    }

    private boolean compareAsHoldAlive(BgpNeighborEntity newNeighbor, BgpNeighborEntity oldNeighbor) {
        // Peer AS is compared with equals and the hold and keepalive intervals with ==; any
        // difference forces a redeploy.
        return newNeighbor.getPeerAsNum().equals(oldNeighbor.getPeerAsNum())
            && newNeighbor.getHoldInterval() == oldNeighbor.getHoldInterval()
            && newNeighbor.getKeepaliveInterval() == oldNeighbor.getKeepaliveInterval();
    }

    /**
     * Copies the stored password into the new entity when both use PASSWORD authentication, so an
     * update that leaves the password out keeps the old one.
     */
    private void updateBgpNeighborAuthPass(BgpNeighborEntity newNeighbor, BgpNeighborEntity oldNeighbor)
        throws BaseException {
        if (AuthenticationType.PASSWORD.equals(oldNeighbor.getAuthenticationType())
            && AuthenticationType.PASSWORD.equals(newNeighbor.getAuthenticationType())) {
            newNeighbor.setPwd(oldNeighbor.getPwd());
        }
        // After the copy, a PASSWORD neighbor that still has no password is rejected with a
        // ValidatorException tagged "pwd upt".
        if (StringUtil.isStringEmpty(newNeighbor.getPwd())
            && AuthenticationType.PASSWORD.equals(newNeighbor.getAuthenticationType())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"pwd upt"});
        }
    }

    /**
     * Returns false when the decrypted passwords differ, when the password types differ, or when
     * the authentication types differ. Decryption is tried only when both sides carry a password
     * and the new type is PASSWORD.
     */
    private boolean compareBgpNeighborAuthPass(BgpNeighborEntity newNeighbor, BgpNeighborEntity oldNeighbor)
        throws BaseException {
        LOGGER.info("compareBgpNeigh change");
        if (StringUtil.isNotEmpty(newNeighbor.getPwd()) && StringUtil.isNotEmpty(oldNeighbor.getPwd())
            && AuthenticationType.PASSWORD.equals(newNeighbor.getAuthenticationType())) {
            char[] newPlain = null;
            char[] oldPlain = null;
            try {
                newPlain = CipherManager.getInstance().decryptV2(newNeighbor.getPwd().toCharArray(), KeyType.LOCAL,
                    COMMON_LOCAL);
                oldPlain = CipherManager.getInstance().decryptV2(oldNeighbor.getPwd().toCharArray(), KeyType.LOCAL,
                    COMMON_LOCAL);
                if (StringUtil.isNotEmpty(newNeighbor.getPwd())
                    && StringUtil.isNotEmpty(oldNeighbor.getPwd())
                    && !Arrays.equals(newPlain, oldPlain)) {
                    return false;
                }
            } catch (CipherException e) {
                LOGGER.error("cipher fail");
            } finally {
                // The plaintext arrays are zeroed in every exit path, including the early return
                // false.
                CipherUtil.clearArray(newPlain);
                CipherUtil.clearArray(oldPlain);
            }
        }

        // Exactly one null password type, or two non-null types that are not equal, counts as
        // changed; two null types pass.
        if ((newNeighbor.getPwdType() == null) ^ (oldNeighbor.getPwdType() == null)
                || (newNeighbor.getPwdType() != null && !newNeighbor.getPwdType().equals(oldNeighbor.getPwdType()))) {
            return false;
        }
        LOGGER.info("bgpneibor change end");
        // The final result is whether the authentication type stayed the same.
        return newNeighbor.getAuthenticationType().equals(oldNeighbor.getAuthenticationType());
    }

    /**
     * 更新服务时，根据租户和服务的传入更新BGP DAO
     *
     * @param gid 特指租户业务
     * @param serviceId 租户的服务ID
     * @param vrfName 服务joinvrf名称
     * @param input 服务部署信息
     * @return UpdateDynamicRoutingInput
     * @throws BaseException BaseException
     */
    public UpdateDynamicRoutingInput updateBgpConfig(String gid, String serviceId, String vrfName, ExternalGatewayDto input)
        throws BaseException {
        // Same early exit as create, so layer 2 gateways never reach the DAOs here.
        if (input.getBgpDto() == null || NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return null;
        }
        BgpValidator.INSTANCE.validate(input);

        BgpNeighborDao bgpNeighborDao = new BgpNeighborDao(gid);
        // Both DAO queries below are scoped to this one gateway id.
        List<String> ids = Arrays.asList(input.getId());
        // Stored neighbors are read before any writes so the comparison sees the state that
        // existed before the update.
        List<BgpNeighborEntity> deployedNBs = bgpNeighborDao.queryByExtIds(ids);
        LOGGER.info("update Bgp peer Config ={}", deployedNBs);

        //  if interface is vbdif, then vlan need to be replaced to bd
        replaceConnectVlan2Bd(gid, input);
        List<BgpNeighborEntity> deployNBs = convertBgpNeighborEntity(input);
        LOGGER.info("update Bgp peer Config ={}", deployNBs);
        List<String> deleteIds = new ArrayList<>();
        List<String> deployingIds = new ArrayList<>();
        // A null query result becomes an empty map, so every incoming neighbor is then treated as
        // new.
        Map<String, BgpNeighborEntity> deployedNBMap = deployedNBs == null
            ? new HashMap<>()
            : deployedNBs.stream()
                .collect(Collectors.toMap(BgpNeighborEntity::getId, bgpneibor -> bgpneibor));

        // upt neighbors
        List<BgpNeighborEntity> deployingNBs = updateBgpNeighborEntities(input, deployNBs, deleteIds, deployingIds,
            deployedNBMap);
        LOGGER.info("update deployingNBs peer Config ={}", deployingNBs);

        // upt bgp
        BgpConfigDao bgpDao = new BgpConfigDao(gid);
        List<BgpEntity> deployedBgpConfig = bgpDao.queryByExtIds(ids);
        // The config row is replaced by delete then save; updateBgpDao reuses the old row id so
        // the row keeps its identity.
        bgpDao.deleteByExtId(input.getId());
        updateBgpDao(input, bgpDao, deployedBgpConfig);

        // Ids of removed and changed neighbors are deleted before the new and re-id'd rows are
        // saved.
        bgpNeighborDao.deleteByIds(deleteIds);
        bgpNeighborDao.save(deployingNBs);
        LOGGER.info("updateBgpConfig deleteIds={}, deployingBgpNeighbors={}", deleteIds, deployingNBs);
        // No southbound input is built for an exclusive VRF without a service id. An exclusive VRF
        // is addressed by the service id and its VRF name; any other type uses the gateway id and
        // the gateway's VRF name.
        return NetworkType.L2_NETWORK.equals(input.getNetworkType())
            || (null == serviceId && VrfType.EXCLUSIVE.equals(input.getVrfType()))
            ? null :
            BgpSouthUtil.INSTANCE.updateDynamicRoutingInput(
                new TransitionModel(gid,
                    VrfType.EXCLUSIVE.equals(input.getVrfType()) ? serviceId : input.getId(),
                    VrfType.EXCLUSIVE.equals(input.getVrfType()) ? vrfName : input.getVrfName()),
                input, deleteIds, deployingIds);
    }

    /**
     * Each stored neighbor missing from the input is deleted. One whose comparison fails gets a
     * fresh UUID, its old id is deleted and the new id deployed. Incoming ids not yet stored are
     * deployed as they are. Example: stored A and B, incoming changed B and new C gives deleteIds
     * A and B and deployingIds a new UUID and C.
     */
    private List<BgpNeighborEntity> updateBgpNeighborEntities(ExternalGatewayDto input, List<BgpNeighborEntity> deployNBs,
                                                              List<String> deleteIds, List<String> deployingIds,
                                                              Map<String, BgpNeighborEntity> deployedNBMap)
            throws BaseException {
        Map<String, BgpNeighborEntity> deployNBMap = deployNBs.stream()
            .collect(Collectors.toMap(BgpNeighborEntity::getId, bgpneibor -> bgpneibor));
        List<BgpNeighborEntity> deployingNBs = new ArrayList<>();
        // Device port lists before and after the change, used only for the exclusive VRF port
        // check.
        Map<String, List<String>> oldVlanPorts = getDevVlanPortMap(input.getOldExtDevEntity());
        Map<String, List<String>> newVlanPorts = getDevVlanPortMap(input.getNewExtDevEntity());
        LOGGER.info("oldVlanPorts={},newVlanPorts={}", oldVlanPorts, newVlanPorts);
        for (Map.Entry<String, BgpNeighborEntity> entry : deployedNBMap.entrySet()) {
            if (!deployNBMap.containsKey(entry.getKey())) {
                deleteIds.add(entry.getKey());
            } else if (!compareBgpNeighbor(deployNBMap.get(entry.getKey()), entry.getValue(), input.getVrfType(),
                    oldVlanPorts, newVlanPorts)) {
                BgpNeighborEntity bgpNeighborEntity = deployNBMap.get(entry.getKey());
                bgpNeighborEntity.setId(UUID.randomUUID().toString());
                deleteIds.add(entry.getKey());
                deployingIds.add(bgpNeighborEntity.getId());
                deployingNBs.add(bgpNeighborEntity);
                // 便于updateDyncmic使用
                input.getBgpDto().getBgpNeighbors().add(convert2BgpNeighborDto(bgpNeighborEntity, true));
                LOGGER.info("update b0gp change, {}", entry.getValue().getId());
            }
        }
        for (Map.Entry<String, BgpNeighborEntity> entry : deployNBMap.entrySet()) {
            if (!deployedNBMap.containsKey(entry.getKey())) {
                deployingNBs.add(entry.getValue());
                deployingIds.add(entry.getKey());
            }
        }
        return deployingNBs;
    }

    /**
     * Keys are device id concatenated with VLAN and values are the local ports split by
     * CommonStringUtil.fromStringToList. A null or empty list gives an empty map, so lookups
     * return null.
     */
    private Map<String, List<String>> getDevVlanPortMap(List<ExternalGatewayDeviceEntity> extDevs) {
        if (CollectionUtil.isCollectionEmpty(extDevs)) {
            return Collections.emptyMap();
        }
        return extDevs.stream().collect(Collectors.toMap(dev -> dev.getDeviceId() + dev.getVlan(),
                dev -> CommonStringUtil.fromStringToList(dev.getLocalPort())));
    }

    /**
     * Sets the first stored row's id on the input DTO before converting, so the saved config keeps
     * the old id. With no stored row the DTO's own id is used.
     */
    private void updateBgpDao(ExternalGatewayDto input, BgpConfigDao bgpDao, List<BgpEntity> deployedBgpConfig)
        throws DataAccessException {
        if (input.getBgpDto() == null) {
            return;
        }
        if (!CollectionUtil.isCollectionEmpty(deployedBgpConfig)) {
            input.getBgpDto().setId(deployedBgpConfig.get(0).getId());
        }
        List<BgpEntity> bgps = new ArrayList<>();
        bgps.add(convert2BgpEntity(input));
        bgpDao.save(bgps);
    }

    /**
     * 删除服务时，根据租户和服务的传入删除BGP DAO
     *
     * @param gid 租户ID
     * @param input 服务外设信息
     * @return UndeployDynamicRoutingInput
     * @throws BaseException apply config
     */
    public UndeployDynamicRoutingInput deleteBgpConfig(String gid, ExternalGatewayDto input) throws BaseException {
        // A layer 2 gateway returns null without deleting anything.
        if (NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return null;
        }
        BgpConfigDao bgpDao = new BgpConfigDao(gid);
        BgpNeighborDao bgpNeighborDao = new BgpNeighborDao(gid);
        // Config and neighbor rows are removed by gateway id before the undeploy input is built
        // from the gateway id alone.
        bgpDao.deleteByExtId(input.getId());
        bgpNeighborDao.deleteByExtId(input.getId());
        return BgpSouthUtil.INSTANCE.undeployDynamicRouting(gid, input.getId());
    }

    /**
     * 返回QUERY BGP DTO
     *
     * @param gid 租户ID, 为null时使用默认DAO
     * @param extIds 服务ID集合
     * @param isInner 是否内部使用，内部使用时密码不解密
     * @return Map of BgpDto
     * @throws BaseException BaseException
     */
    public Map<String, BgpDto> queryBgpConfigsMap(String gid, List<String> extIds, boolean isInner) throws BaseException {
        // A null tenant uses the DAOs' no-argument constructors; otherwise queries are scoped to
        // the tenant.
        BgpConfigDao bgpDao = gid == null ? new BgpConfigDao() : new BgpConfigDao(gid);
        BgpNeighborDao bgpNeighborDao = gid == null ? new BgpNeighborDao() : new BgpNeighborDao(gid);
        List<BgpEntity> bgpConfigs = bgpDao.queryByExtIds(extIds);
        List<BgpNeighborEntity> bgpNeighbors = bgpNeighborDao.queryByExtIds(extIds);
        bgpConfigs = bgpConfigs == null ? new ArrayList<>() : bgpConfigs;
        bgpNeighbors = bgpNeighbors == null ? new ArrayList<>() : bgpNeighbors;
        // One DTO per gateway id, each starting with an empty neighbor list so the loop below can
        // add to it.
        Map<String, BgpDto> bgpMap = bgpConfigs.stream()
            .map(bgpneibor -> convert2BgpDto(bgpneibor))
            .collect(Collectors.toMap(BgpDto::getExtId, bgpneibor -> bgpneibor));
        Map<String, List<BgpNeighborDto>> bgpNeighborMap = bgpNeighbors.stream()
            .map(bgpneibor -> convert2BgpNeighborDto(bgpneibor, isInner))
            .collect(Collectors.groupingBy(BgpNeighborDto::getExtId));
        // Neighbors are grouped by gateway id and attached to the matching config. Neighbors whose
        // gateway has no config row are left out of the result.
        for (Map.Entry<String, BgpDto> entry : bgpMap.entrySet()) {
            if (bgpNeighborMap.containsKey(entry.getKey())) {
                entry.getValue().getBgpNeighbors().addAll(bgpNeighborMap.get(entry.getKey()));
            }
        }
        LOGGER.info("bgpMap data:{}", bgpMap.entrySet());
        LOGGER.info("bgpMap nebgi data:{}", bgpNeighborMap.entrySet());
        return bgpMap;
    }

    /**
     * Each stored array is copied into a list only when it is non-empty; otherwise the DTO field
     * is left unset.
     */
    private BgpDto convert2BgpDto(BgpEntity bgpEntity) {
        BgpDto bgpDto = new BgpDto();
        bgpDto.setId(bgpEntity.getId());
        bgpDto.setExtId(bgpEntity.getExtId());
        if (!CollectionUtil.isArrayEmpty(bgpEntity.getImportNetworks())) {
            List<String> networks = new ArrayList<>();
            for (String network : bgpEntity.getImportNetworks()) {
                networks.add(network);
            }
            bgpDto.setImportNetworks(networks);
        }
        if (!CollectionUtil.isArrayEmpty(bgpEntity.getAggregateRoutes())) {
            List<String> aggregates = new ArrayList<>();
            for (String network : bgpEntity.getAggregateRoutes()) {
                aggregates.add(network);
            }
            bgpDto.setAggregateRoutes(aggregates);
        }
        if (!CollectionUtil.isArrayEmpty(bgpEntity.getNetWorksIpv6())) {
            List<String> networksv6 = new ArrayList<>();
            for (String networkv6 : bgpEntity.getNetWorksIpv6()) {
                networksv6.add(networkv6);
            }
            bgpDto.setNetWorksIpv6(networksv6);
        }
        if (!CollectionUtil.isArrayEmpty(bgpEntity.getAggRoutesIpv6())) {
            List<String> aggregatesv6 = new ArrayList<>();
            for (String aggv6 : bgpEntity.getAggRoutesIpv6()) {
                aggregatesv6.add(aggv6);
            }
            bgpDto.setAggRoutesIpv6(aggregatesv6);
        }
        bgpDto.setBgpNeighbors(new ArrayList<>());
        return bgpDto;
    }

    /**
     * Peer addresses are set only when non-empty. The password goes through convertToDecryptPwd,
     * so isInner decides whether the stored ciphertext or a decrypted value is returned.
     */
    private BgpNeighborDto convert2BgpNeighborDto(BgpNeighborEntity bgpEntity, boolean isInner) {
        BgpNeighborDto bgpNeighborDto = new BgpNeighborDto();
        bgpNeighborDto.setId(bgpEntity.getId());
        bgpNeighborDto.setExtId(bgpEntity.getExtId());
        bgpNeighborDto.setDevId(bgpEntity.getDevId());
        if (StringUtil.isNotEmpty(bgpEntity.getPeerIp())) {
            bgpNeighborDto.setPeerIp(bgpEntity.getPeerIp());
        }
        if (StringUtil.isNotEmpty(bgpEntity.getPeerIpv6Address())) {
            bgpNeighborDto.setPeerIpv6Address(bgpEntity.getPeerIpv6Address());
        }
        bgpNeighborDto.setConnectVlan(bgpEntity.getConnectVlan());
        bgpNeighborDto.setConnectBd(bgpEntity.getConnectBd());
        bgpNeighborDto.setPeerAsNum(bgpEntity.getPeerAsNum());
        bgpNeighborDto.setAuthenticationType(bgpEntity.getAuthenticationType());
        bgpNeighborDto.setHoldInterval(bgpEntity.getHoldInterval());
        bgpNeighborDto.setKeepaliveInterval(bgpEntity.getKeepaliveInterval());
        bgpNeighborDto.setPwdType(bgpEntity.getPwdType());
        bgpNeighborDto.setPwd(convertToDecryptPwd(isInner, bgpEntity.getAuthenticationType(), bgpEntity.getPwd()));
        return bgpNeighborDto;
    }

    /**
     * Each non-empty DTO list becomes an array and empty lists leave the entity field unset. The
     * entity id comes from the DTO and extId from the gateway id.
     */
    private BgpEntity convert2BgpEntity(ExternalGatewayDto input) {
        BgpDto bgp = input.getBgpDto();
        BgpEntity bgpEntity = new BgpEntity();
        if (!CollectionUtil.isCollectionEmpty(bgp.getAggregateRoutes())) {
            int aggregatesSize = bgp.getAggregateRoutes().size();
            String[] aggregates = new String[aggregatesSize];
            for (int i = 0; i < aggregatesSize; i++) {
                aggregates[i] = bgp.getAggregateRoutes().get(i);
            }
            bgpEntity.setAggregateRoutes(aggregates);
        }
        if (!CollectionUtil.isCollectionEmpty(bgp.getImportNetworks())) {
            int importNetworksSize = bgp.getImportNetworks().size();
            String[] importNetworks = new String[importNetworksSize];
            for (int i = 0; i < importNetworksSize; i++) {
                importNetworks[i] = bgp.getImportNetworks().get(i);
            }
            bgpEntity.setImportNetworks(importNetworks);
        }
        if (!CollectionUtil.isCollectionEmpty(bgp.getAggRoutesIpv6())) {
            int aggIpv6Size = bgp.getAggRoutesIpv6().size();
            String[] aggRouteIpv6 = new String[aggIpv6Size];
            for (int i = 0; i < aggIpv6Size; i++) {
                aggRouteIpv6[i] = bgp.getAggRoutesIpv6().get(i);
            }
            bgpEntity.setAggRoutesIpv6(aggRouteIpv6);
        }
        if (!CollectionUtil.isCollectionEmpty(bgp.getNetWorksIpv6())) {
            int networkIpv6Size = bgp.getNetWorksIpv6().size();
            String[] networksIpv6 = new String[networkIpv6Size];
            for (int i = 0; i < networkIpv6Size; i++) {
                networksIpv6[i] = bgp.getNetWorksIpv6().get(i);
            }
            bgpEntity.setNetWorksIpv6(networksIpv6);
        }
        bgpEntity.setId(bgp.getId());
        bgpEntity.setExtId(input.getId());
        return bgpEntity;
    }

    /**
     * Returns an empty list when there is no BGP DTO or no neighbors. extId is always set to the
     * gateway id, whatever the DTO carries.
     */
    private List<BgpNeighborEntity> convertBgpNeighborEntity(ExternalGatewayDto input) {
        List<BgpNeighborEntity> bgpNeighborEntitys = new ArrayList<>();
        if (null == input.getBgpDto()) {
            return bgpNeighborEntitys;
        }
        if (CollectionUtil.isCollectionEmpty(input.getBgpDto().getBgpNeighbors())) {
            return bgpNeighborEntitys;
        }
        for (BgpNeighborDto bgpNeighborDto : input.getBgpDto().getBgpNeighbors()) {
            BgpNeighborEntity bgpEntity = new BgpNeighborEntity();
            bgpEntity.setId(bgpNeighborDto.getId());
            bgpEntity.setExtId(input.getId());
            bgpEntity.setDevId(bgpNeighborDto.getDevId());
            bgpEntity.setPeerIp(bgpNeighborDto.getPeerIp());
            bgpEntity.setPeerIpv6Address(bgpNeighborDto.getPeerIpv6Address());
            bgpEntity.setConnectVlan(bgpNeighborDto.getConnectVlan());
            bgpEntity.setConnectBd(bgpNeighborDto.getConnectBd());
            bgpEntity.setPeerAsNum(bgpNeighborDto.getPeerAsNum());
            bgpEntity.setAuthenticationType(bgpNeighborDto.getAuthenticationType());
            bgpEntity.setHoldInterval(bgpNeighborDto.getHoldInterval());
            bgpEntity.setKeepaliveInterval(bgpNeighborDto.getKeepaliveInterval());
            bgpEntity.setPwdType(bgpNeighborDto.getPwdType());
            // The password char array is stored as a String built from its characters; a null
            // password stays null.
            if (Objects.nonNull(bgpNeighborDto.getPwd())) {
                bgpEntity.setPwd(String.valueOf(bgpNeighborDto.getPwd()));
            } else {
                bgpEntity.setPwd(null);
            }
            bgpNeighborEntitys.add(bgpEntity);
        }
        return bgpNeighborEntitys;
    }

    /**
     * Inner callers get the stored value as characters when it is non-null. Otherwise only
     * KEYCHAIN passwords are decrypted with the local key, and any other authentication type or a
     * decryption failure gives an empty array.
     */
    private char[] convertToDecryptPwd(boolean isInner, AuthenticationType authenticationType, String pwd) {
        if (isInner && Objects.nonNull(pwd)) {
            return pwd.toCharArray();
        }
        if (AuthenticationType.KEYCHAIN.equals(authenticationType)) {
            try {
                return CipherManager.getInstance().decryptV2(pwd.toCharArray(), KeyType.LOCAL, COMMON_LOCAL);
            } catch (CipherException e) {
                LOGGER.error("cipher fail");
            }
        }
        return new char[0];
    }
}
