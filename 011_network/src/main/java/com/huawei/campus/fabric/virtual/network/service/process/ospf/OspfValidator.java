/*
 * Validates and normalizes the OSPF settings in an external gateway request, mutating the request
 * in place. validate walks each OSPF process and its areas. It fills missing ids with random
 * UUIDs, links areas and interfaces to their parent ids, normalizes area ids and networks, derives
 * each interface's connect network from the fabric's VLAN interface addresses, and replaces
 * plaintext passwords with ciphertext. Sets and a per-device network map created in validate are
 * passed through every helper, so duplicates and overlaps are caught across the whole request, not
 * just one process. Last, the collected per-device networks are compared with OSPF areas already
 * stored for the fabric's other gateways.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.common.util.validator.PassValidator;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfAreaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfCallback;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSPF校验类
 */
public enum OspfValidator {
    /**
     * Single enum constant, so callers share one validator and one callback list.
     */
    INSTANCE;

    /**
     * Upper bound for an interface keyId when authentication is PASSWORD.
     */
    private static final int NUM_255 = 255;

    /**
     * Prefix width of an IPv4 address, used to turn a mask length into a host-bit shift.
     */
    private static final int MASK_32 = 32;

    private static final long NUM_4294967295 = 4294967295L;

    /**
     * Upper bound shared by the OSPF process id and the interface cost.
     */
    private static final int NUM_65535 = 65535;

    private static final String SIMPLE_PLAIN =
        "^[a-zA-Z\\d`~!@#$%^&*()\\-_=+\\|[{}];:'\",<.>/?]{1,8}$";

    private static final String SIMPLE_CIPHER =
        "^[a-zA-Z\\d`~!@#$%^&*()\\-_=+\\|[{}];:'\",<.>/?]{1,8}$";

    private static final String PLAIN_PATTERN =
        "^[a-zA-Z\\d`~!@#$%^&*()\\-_=+\\|[{}];:'\",<.>/?]{8,255}$";

    private static final String CIPHER_PATTERN =
        "^[a-zA-Z\\d`~!@#$%^&*()\\-_=+\\|[{}];:'\",<.>/?]{8,255}$";

    /**
     * Limit on distinct devices referenced by interfaces across all OSPF processes of one request.
     */
    private static final int MAX_DEVICE_NUM = 4;

    /**
     * Static, so callbacks added through callBack stay for the life of the class.
     */
    private static final List<IOspfCallback> CALLBACK_LIST = new ArrayList<>();

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfValidator.class);

    /**
     * ospf校验方法
     *
     * @param input ospf 路由配置
     * @throws ValidatorException 异常
     * @throws DataAccessException 异常
     */
    public void validate(ExternalGatewayDto input) throws ValidatorException, DataAccessException {
        // Nothing is checked or modified without OSPF entries and a fabric, because device/VLAN
        // addresses and the stored-gateway lookup both come from the fabric.
        if (CollectionUtil.isCollectionEmpty(input.getOspfDtos()) || input.getFabric() == null) {
            return;
        }
        // These collections are filled across all OSPF entries, so duplicates and overlaps between
        // different processes are also detected.
        Set<String> processIds = new HashSet<>();
        Set<String> devs = new HashSet<>();
        Map<String, DeviceDto> devNetworkMap = deviceVlan(input);
        Set<String> connnetVlans = new HashSet<>();
        Map<String, Set<String>> devToConfigNetworks = new HashMap<>();
        for (OspfDto ospf : input.getOspfDtos()) {
            if (StringUtil.isStringEmpty(ospf.getId())) {
                ospf.setId(UUID.randomUUID().toString());
            }
            ospf.setExtId(input.getId());

            //validate processId
            validateProcessId(processIds, ospf);

            if (CollectionUtil.isCollectionEmpty(ospf.getAreas())) {
                continue;
            }

            validateOspfArea(ospf, devs, connnetVlans, devNetworkMap, devToConfigNetworks);
        }
        // Checked only after the loop, once devs holds every device from every area of every
        // process.
        validateDeviceNum(devs);
        LOGGER.info("current ospf param is {}", devToConfigNetworks);
        // Must follow the loop, since devToConfigNetworks is complete only after
        // checkCurrentOspfAreaNet has run for every process.
        checkOtherOspfNetwork(input, devToConfigNetworks);
    }

    private void checkOtherOspfNetwork(ExternalGatewayDto input, Map<String, Set<String>> devToConfigNetworks)
        throws DataAccessException, ValidatorException {
        // Loads every gateway of the same fabric, including the one being validated; its own areas
        // are skipped further down.
        List<ExternalGatewayEntity> extGateways = new ExternalGatewayDao()
            .queryByFabricId(input.getFabric().getFabricId());
        if (CollectionUtil.isCollectionEmpty(extGateways)) {
            return;
        }
        List<String> extIds = extGateways.stream().map(ExternalGatewayEntity::getId).collect(Collectors.toList());
        List<OspfAreaEntity> areas = new OspfAreaDao().queryByExtIds(extIds);
        if (CollectionUtil.isCollectionEmpty(areas)) {
            return;
        }
        // For each device, each stored area from another gateway contributes that device's connect
        // networks plus, if the area has an interface on the device, the area's networks.
        for (Map.Entry<String, Set<String>> devToNets : devToConfigNetworks.entrySet()) {
            String deviceId = devToNets.getKey();
            Set<String> networks = devToNets.getValue();
            for (OspfAreaEntity area : areas) {
                // Areas owned by the gateway in this request are skipped, so its stored networks
                // do not clash with their new values.
                if (input.getId().equals(area.getExtId())) {
                    continue;
                }
                // Only this device's connect networks are taken from other areas; the area-level
                // networks of those areas are added only when the area has an interface on this device.
                Set<String> itfNetworks = area.getInterconItfs()
                    .stream()
                    .filter(itf -> itf.getDevId().equals(deviceId) && itf.getConnectNetwork() != null)
                    .map(InterconItf::getConnectNetwork)
                    .collect(Collectors.toSet());
                if (area.getNetworks().length > 0 && area.getInterconItfs().stream()
                    .anyMatch(itf -> itf.getDevId().equals(deviceId))) {
                    itfNetworks.addAll(Arrays.asList(area.getNetworks()));
                }
                // Overlap test by sizes: the union is smaller than the sum exactly when a network
                // appears on both sides. Example: stored {A, B} and new {B, C} give a union of 3,
                // not 4, so the error is thrown.
                int size = itfNetworks.size();
                itfNetworks.addAll(networks);
                if (size + networks.size() != itfNetworks.size()) {
                    LOGGER.error("check ospf network area id is {} itfNetworks is {} deviceId is {}, networks is {}",
                        area.getId(), itfNetworks, deviceId, networks);
                    throw new ValidatorException(
                        "virtualnetwork.validator.same.device.ospf.network.overlap.0x014d0334");
                }
            }
        }
    }

    /**
     * Builds a lookup keyed by "deviceId vlan" giving the local IP and mask of the device's VLAN
     * interface.
     */
    private Map<String, DeviceDto> deviceVlan(ExternalGatewayDto input) {
        Map<String, DeviceDto> devMap = new HashMap<>();
        // Each device port of a BDIF connection gets its own DeviceDto carrying the connection's
        // IP and mask.
        if (input.getFabric().getBdifConnectList() != null) {
            for (BdifConnectDto bdifDto : input.getFabric().getBdifConnectList()) {
                bdifDto.getDevicePorts().forEach(dp -> {
                    DeviceDto deviceDto = new DeviceDto();
                    deviceDto.setLocalIp(bdifDto.getLocalIp());
                    deviceDto.setMask(bdifDto.getMask());
                    devMap.put(dp.getDeviceId() + " " + bdifDto.getVlan(), deviceDto);
                });
            }
        }

        // Device-list entries are added second and replace a BDIF entry with the same key; entries
        // without a local IP are left out.
        if (input.getFabric().getDeviceList() != null) {
            for (DeviceDto deviceDto : input.getFabric().getDeviceList()) {
                if (StringUtil.isNotEmpty(deviceDto.getLocalIp())) {
                    devMap.put(deviceDto.getDeviceId() + " " + deviceDto.getVlan(), deviceDto);
                }
            }
        }
        return devMap;
    }

    private void validateDeviceNum(Set<String> devs) throws ValidatorException {
        if (devs.size() > MAX_DEVICE_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"devs"});
        }
    }

    /**
     * Process id must be present, numeric, within 1 to 65535 and unused by earlier processes in
     * this request.
     */
    private void validateProcessId(Set<String> processIds, OspfDto ospf) throws ValidatorException {
        if (StringUtil.isStringEmpty(ospf.getProcessId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"processId"});
        }
        // Non-numeric text is rejected as invalid. Uniqueness below is
        // checked on the string as entered.
        long processId = parseNumber(ospf.getProcessId(), "processId");
        if (processId < 1 || processId > NUM_65535) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"processId"});
        }
        if (!processIds.add(ospf.getProcessId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"processId"});
        }
    }

    /**
     * devVtepMap is rebuilt for every OSPF process from the full device/VLAN map; areaIds is per
     * process, so the same area id may appear in different processes.
     */
    private void validateOspfArea(OspfDto ospf, Set<String> devs, Set<String> connnetVlans,
        Map<String, DeviceDto> devNetworkMap, Map<String, Set<String>> devToConfigNetworks) throws ValidatorException {
        Map<String, String> devVtepMap = devVtepIpMap(devNetworkMap.keySet());
        LOGGER.info("devVtepMap :{}", devVtepMap.values());
        Set<String> areaIds = new HashSet<>();
        for (AreaDto area : ospf.getAreas()) {
            if (StringUtil.isStringEmpty(area.getId())) {
                area.setId(UUID.randomUUID().toString());
            }
            area.setOspfId(ospf.getId());
            area.setExtId(ospf.getExtId());

            // checkArea must come first: it ensures areaId is non-null and the interface list
            // non-empty before both are used below.
            checkArea(area);
            // Networks are normalized before the interface loop, because each derived connect
            // network is compared against this normalized list.
            initNetworks(area);

            for (InterconItf interconItf : area.getInterconItfs()) {
                if (StringUtil.isStringEmpty(interconItf.getId())) {
                    interconItf.setId(UUID.randomUUID().toString());
                }
                interconItf.setOspfId(ospf.getId());
                interconItf.setAreaId(area.getId());
                interconItf.setProcessId(ospf.getProcessId());
                // The router ID is the device's VTEP IP. It is null when the device is not
                // returned as a border device of the fabric or has no VTEP IP.
                interconItf.setRouteId(devVtepMap.get(interconItf.getDevId()));

                // Step order matters: the connect network is set here before validatePass;
                // checkPasswordKeyCostID and passCheck read the plaintext password, which
                // validatePass then replaces with ciphertext.
                refreshConneVlanDevsAllnetworks(area, devs, connnetVlans, devNetworkMap, interconItf);
                checkPasswordKeyCostID(interconItf);
                validatePass(interconItf);
            }
            refreshAreaByDot(area);
            // Compared after refreshAreaByDot, so ids are matched in their normalized dotted form.
            if (!areaIds.add(area.getAreaId())) {
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                    new String[] {"areaId repeat"});
            }

        }
        checkCurrentOspfAreaNet(ospf, devToConfigNetworks);
    }

    /**
     * Records, per device, every network configured on it so far in this request, failing when the
     * same network would be configured twice on one device.
     */
    private void checkCurrentOspfAreaNet(OspfDto ospf, Map<String, Set<String>> devToConfigNetworks)
        throws ValidatorException {
        LOGGER.info("check current ospf is {}", ospf);
        for (AreaDto area : ospf.getAreas()) {
            List<String> networks = area.getNetworks();
            Set<String> areaDevIds = new HashSet<>();
            for (InterconItf interconItf : area.getInterconItfs()) {
                String deviceId = interconItf.getDevId();
                Set<String> configNetworks = devToConfigNetworks.get(deviceId);
                // First time a device is seen, its entry starts with the area networks plus this
                // interface's connect network.
                if (CollectionUtil.isCollectionEmpty(configNetworks)) {
                    Set<String> devConfigNetworks = new HashSet<>();
                    devConfigNetworks.addAll(networks);
                    devConfigNetworks.add(interconItf.getConnectNetwork());
                    devToConfigNetworks.put(deviceId, devConfigNetworks);
                    areaDevIds.add(deviceId);
                } else {
                    // A connect network already recorded for this device is reported with the
                    // overlap message before the new network is added.
                    CheckUtil.check(configNetworks.contains(interconItf.getConnectNetwork()),
                        "virtualnetwork.validator.same.device.ospf.network.overlap.0x014d0334");
                    configNetworks.add(interconItf.getConnectNetwork());

                    // A second interface of the same device in the same area adds only its connect
                    // network; the area networks were added by the first one.
                    if (areaDevIds.contains(deviceId)) {
                        continue;
                    }

                    // A device seen in an earlier area or process gets this area's networks tested
                    // against what it already has before they are merged.
                    CheckUtil.check(networks.stream().anyMatch(str -> configNetworks.contains(str)),
                        "virtualnetwork.validator.same.device.ospf.network.overlap.0x014d0334");

                    configNetworks.addAll(networks);
                    areaDevIds.add(deviceId);
                }
            }
        }
    }

    /**
     * Requires an authentication type, checks the password, then encrypts a non-empty password
     * with the local key and stores the ciphertext in place of the plaintext.
     */
    private void validatePass(InterconItf interconItf) throws ValidatorException {
        if (interconItf.getAuthenticationType() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"authenticationType"});
        }
        if (!passCheck(interconItf)) {
            throw new ValidatorException("virtualnetwork.validator.password.complexity.format.0x015d3a35");
        }
        try {
            if (!VNCommonUtil.arrayEmpty(interconItf.getPwd())) {
                char[] encrypted = CipherManager.getInstance()
                    .encryptV2(interconItf.getPwd(), KeyType.LOCAL, "common_local");
                interconItf.setPwd(encrypted);
            }
        } catch (CipherException e) {
            LOGGER.error("cipher fail");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pwd"});
        }
    }

    /**
     * Replaces the area's networks with a validated, formatted CIDR list; a null or empty input
     * becomes an empty list, so later code can read it without null checks.
     */
    private void initNetworks(AreaDto area) throws ValidatorException {
        List<String> networks = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(area.getNetworks())) {
            for (String network : area.getNetworks()) {
                if (!CommonIpUtil.isCidr(network)) {
                    throw new ValidatorException("virtualnetwork.validator.ext.gateway.ospf.network.illeagle.0x014d0236");
                }
                network = CommonIpUtil.formatCidr(network);
                networks.add(network);
            }
        }
        area.setNetworks(networks);
    }

    /**
     * Accepts an area id either as dotted IPv4 text or as an unsigned 32-bit number, and stores it
     * in dotted form in both cases.
     */
    private void refreshAreaByDot(AreaDto area) throws ValidatorException {
        if (area.getAreaId().contains(".")) {
            if (!CommonIpUtil.isIpv4(area.getAreaId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"areaId ip"});
            }
            area.setAreaId(CommonIpUtil.formatIp(area.getAreaId()));
        } else {
            // Non-numeric text is rejected as invalid. The upper bound
            // 4294967295 is the largest unsigned 32-bit value.
            long areaId = parseNumber(area.getAreaId(), "areaId long");
            if (areaId < 0 || areaId > NUM_4294967295) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"areaId long"});
            }
            area.setAreaId(CommonIpUtil.long2Ip(areaId));
        }
    }

    /**
     * keyId is required and limited to 1..255 only for PASSWORD authentication; cost is optional
     * for every type but, when given, must be 1..65535.
     */
    private void checkPasswordKeyCostID(InterconItf interconItf) throws ValidatorException {
        if (AuthenticationType.PASSWORD.equals(interconItf.getAuthenticationType())) {
            if (StringUtil.isStringEmpty(interconItf.getKeyId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"keyId"});
            }
            long keyId = parseNumber(interconItf.getKeyId(), "keyId");
            if (keyId < 1 || keyId > NUM_255) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"keyId"});
            }
        }
        if (!StringUtil.isStringEmpty(interconItf.getCost())) {
            long cost = parseNumber(interconItf.getCost(), "cost");
            if (cost < 1 || cost > NUM_65535) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"cost"});
            }
        }
    }

    /**
     * Turns non-numeric or out-of-long-range text into a ValidatorException naming the field, so
     * callers only handle one exception type.
     */
    private long parseNumber(String value, String name) throws ValidatorException {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {name});
        }
    }

    /**
     * Only presence is checked here; the area id's format is validated later by refreshAreaByDot.
     */
    private void checkArea(AreaDto area) throws ValidatorException {
        if (area.getAreaId() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"areaId"});
        }
        if (CollectionUtil.isCollectionEmpty(area.getInterconItfs())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"InterconItfs"});
        }
    }

    private void refreshConneVlanDevsAllnetworks(
        AreaDto area, Set<String> devs, Set<String> connnetVlans, Map<String, DeviceDto> devNetworkMap,
        InterconItf interconItf) throws ValidatorException {
        // Every interface's device counts toward the device limit, even when the same device
        // appears in several areas.
        devs.add(interconItf.getDevId());
        // The same device and connect VLAN may be used only once across all processes and areas of
        // the request.
        if (!connnetVlans.add(interconItf.getDevId() + interconItf.getConnectVlan())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"connectvlan repeat"});
        }
        String vlanifKey = interconItf.getDevId() + " " + interconItf.getConnectVlan();
        // The connect VLAN must be a VLAN interface of the device in the fabric data, because its
        // IP and mask define the connect network.
        if (!devNetworkMap.containsKey(vlanifKey)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"connectvlan"});
        }
        DeviceDto deviceDto = devNetworkMap.get(vlanifKey);
        interconItf.setConnectNetwork(convertIpMaskToNetwork(deviceDto.getLocalIp(), deviceDto.getMask()));
        // An interface's connect network may not also be listed as one of its own area's networks.
        if (!CollectionUtil.isCollectionEmpty(area.getNetworks()) &&
            area.getNetworks().contains(interconItf.getConnectNetwork())) {
            throw new ValidatorException("virtualnetwork.validator.ospf.network.overlap.0x014d1000");
        }
    }

    private String convertIpMaskToNetwork(String ip, Integer mask) {
        int bitoffset = MASK_32 - mask;
        long longip = (CommonIpUtil.ip2Long(ip) >> bitoffset) << bitoffset;
        return CommonIpUtil.long2Ip(longip) + "/" + mask;
    }

    /**
     * ospf 密码校验和密码强度校验方法
     *
     * @param interconItf 密码对象
     * @return boolean 是否通过校验
     * @throws ValidatorException 认证类型不支持时抛出异常
     */
    private boolean passCheck(InterconItf interconItf) throws ValidatorException {
        switch (interconItf.getAuthenticationType()) {
            case PASSWORD:
                if (VNCommonUtil.arrayEmpty(interconItf.getPwd())) {
                    return true;
                }
                // The check runs on a copy that is cleared afterwards, leaving the original array
                // for encryption in validatePass.
                char[] pass = interconItf.getPwd().clone();
                // PASSWORD authentication checks the password with bounds 8 and 255; an empty
                // password passes.
                boolean passCheck = PassValidator.checkPassWord(pass, 8, 255);
                CipherUtil.clearArray(pass);
                return passCheck;
            case SIMPLE:
                if (VNCommonUtil.arrayEmpty(interconItf.getPwd())) {
                    return true;
                }
                char[] passwd = interconItf.getPwd().clone();
                // SIMPLE authentication checks with bounds 2 and 8; an empty password passes.
                boolean passSimple = PassValidator.checkPassWord(passwd, 2, 8);
                CipherUtil.clearArray(passwd);
                return passSimple;
            case NONE:
                return true;
            default:
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"authenticationType"});
        }
    }

    /**
     * Maps device id to VTEP IP for border devices among the ids in the "deviceId vlan" keys; the
     * null first argument leaves the query unrestricted by that parameter.
     */
    private Map<String, String> devVtepIpMap(Set<String> deviceIds) {
        List<String> coreDevs = new ArrayList<>();
        // Keys are split on the space to take the device id; a device with several VLANs appears
        // several times in this list.
        deviceIds.forEach(dev -> coreDevs.add(dev.split(" ")[0]));
        List<DeviceRoleEnum> roles = Arrays.asList(DeviceRoleEnum.BORDER);
        List<FabricDeviceEntity> devices = VNCommonUtil.queryDevInFabricByIdAndRole(null, coreDevs, roles);
        // Entries with a null id or VTEP IP are dropped, since Collectors.toMap does not accept
        // null values.
        return devices.stream()
            .filter(dev -> Objects.nonNull(dev.getId()) && Objects.nonNull(dev.getVtepIp()))
            .collect(Collectors.toMap(FabricBaseEntity::getId, FabricDeviceEntity::getVtepIp));
    }

    /**
     * 设置callback
     *
     * @param callback 回调接口
     */
    public void callBack(IOspfCallback callback) {
        // Appends to the shared static list; the same callback added twice is stored twice.
        CALLBACK_LIST.add(callback);
    }
}
