/*
 * Validates an AP subnet request from the UI and claims its IPv4 pool resources before the deeper
 * checks run. validateApSubnetUi first checks that the IP mode, pool flag and pool id fit
 * together, and rejects a VLAN equal to the LAN or management VLAN. It then filters the
 * configuration tree, claims pool resources on create or delegates update handling, and finally
 * runs validateNetworkCfg. That step checks the subnet against the existing NetworkCfg list, as an
 * insert when the id is empty and as an update otherwise, then checks DHCP in static mode and NAT.
 * Many steps rewrite fields of ApSubnetConfig in place with normalized values.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.util.ApSubnetHandlerUtil;
import com.huawei.ap.apsubnet.util.ApSubnetUtil;
import com.huawei.ap.apsubnet.util.ApSubnetVlanUtil;
import com.huawei.ap.apsubnet.util.Ipv4poolResourceMgrUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValuesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 子网配置校验类
 */
public final class ApSubnetValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetValidator.class);

    /**
     * The single shared instance; the class keeps no per-call state in fields.
     */
    private static final ApSubnetValidator INSTANCE = new ApSubnetValidator();

    /**
     * Minimum mask prefix length when the DHCP server is enabled.
     */
    private static final int INT_16_VALUE = 16;

    /**
     * Upper and lower prefix bounds (30 here, 8 below) apply only when dhcpEnable is explicitly
     * false.
     */
    private static final int INT_30_VALUE = 30;

    private static final int INT_8_VALUE = 8;

    /**
     * Maximum length of a subnet name after trimming.
     */
    private static final int INT_32_VALUE = 32;

    /**
     * DHCP服务器最大个数
     */
    private static final int DHCP_SERVER_MAX_NUM = 50;

    /**
     * Upper end of the accepted VLAN range 1..4094.
     */
    private static final int INT_4094_VALUE = 4094;

    /**
     * Values compared against getGetIpAddressMode: 0 means static addressing with a pool flag, 1
     * means dynamic addressing.
     */
    private static final int IP_ADD_MODE_STATIC = 0;

    private static final int IP_ADD_MODE_DYNC = 1;

    private ApSubnetValidator() {

    }

    /**
     * 获取单例对象，这里validator为无状态的校验方法
     *
     * @return ApSubnetValidator
     */
    public static ApSubnetValidator getInstance() {
        return INSTANCE;
    }

    /**
     * ui更新入参校验
     *
     * @param apSubnetConfig 配置
     * @param dataObject 数据任务新的配置树，可为空
     * @param configObject 数据
     * @throws BaseException baseexception
     */
    public void validateApSubnetUi(ApSubnetConfig apSubnetConfig, DataObject dataObject, ConfigObject configObject)
        throws BaseException {
        if (null == apSubnetConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"apSubnetConfig"});
        }

        // 入参校验
        if (apSubnetConfig.getGetIpAddressMode() == IP_ADD_MODE_DYNC && apSubnetConfig.getIpv4poolOrNot() != null) {
            // Dynamic mode must carry no pool flag at all, while static mode below requires one.
            throw new ValidatorException("core.validator.network.ap.subnet.dhcpmode.error.0304050002");
        }

        if (apSubnetConfig.getGetIpAddressMode() == IP_ADD_MODE_STATIC && apSubnetConfig.getIpv4poolOrNot() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"getIpv4poolOrNot"});
        }

        // A pool flag of 1 also requires a non-empty pool id; any other flag value skips this
        // check.
        if (apSubnetConfig.getIpv4poolOrNot() != null && apSubnetConfig.getIpv4poolOrNot().intValue() == 1
            && StringUtil.isStringEmpty(apSubnetConfig.getIpv4poolid())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"ipv4poolid"});
        }

        // 校验VLAN是否与LAN口VLAN或管理VLAN重复
        checkRepeatVlanId(apSubnetConfig, configObject);

        // 过滤旧配置
        DataObject afterConfig = ApSubnetUtil.filterOldConfig(dataObject);

        // 申请资源
        allocateResources(apSubnetConfig, configObject, afterConfig);

        // 对子网配置进行校验
        validateNetworkCfg(apSubnetConfig, afterConfig, configObject);
    }

    /**
     * The LAN VLAN is looked up by current site id and the management VLAN by object id, both
     * within the tenant. A null lookup result skips that comparison, and a null request VLAN never
     * matches.
     */
    private void checkRepeatVlanId(ApSubnetConfig apSubnetConfig, ConfigObject configObject)
        throws BaseException {
        // 比较账号下是否有lan口的vlan重复
        Integer lanVlan = ApSubnetVlanUtil.getApLanVlanConfig(
            configObject.getCurrentSiteId(), configObject.getTenantId());
        if (lanVlan != null && lanVlan.equals(apSubnetConfig.getVlanId())) {
            throw new ValidatorException("core.validator.ap.subnet.lan.lan.vlan.same.error.0304101026");
        }
        Integer mgrVlan = ApSubnetVlanUtil.getApMgrVlanConfig(
            configObject.getObjectId(), configObject.getTenantId());
        if (mgrVlan != null && mgrVlan.equals(apSubnetConfig.getVlanId())) {
            throw new ValidatorException("core.validator.ap.subnet.lan.mgr.vlan.same.error.0304101024");
        }

    }

    /**
     * Runs after allocateResources has possibly claimed pool addresses. Only a ValidatorException
     * from these checks releases them through releaseResourceByBody; other BaseException types
     * propagate without a release.
     */
    private void validateNetworkCfg(ApSubnetConfig apSubnetConfig, DataObject afterConfig,
        ConfigObject configObject) throws BaseException {
        // A tree that is not an ApsubnetBusiness is passed as null, which validateNetwork treats
        // as having no existing subnets.
        try {
            // 子网参数校验
            validateNetwork(apSubnetConfig,
                !(afterConfig instanceof ApsubnetBusiness) ? null : (ApsubnetBusiness) afterConfig);

            // 静态模式下DHCP配置校验
            if (apSubnetConfig.getGetIpAddressMode() == IP_ADD_MODE_STATIC) {
                ApDhcpValidator.getInstance().validateDhcp(apSubnetConfig);
            }
            // NAT 池校验
            ApNatValidator.validateNat(apSubnetConfig, configObject.getTenantId());
        } catch (ValidatorException e) {
            LOGGER.error("ApsubnetConfig validator failed!", e);
            Ipv4poolResourceMgrUtil.releaseResourceByBody(apSubnetConfig, configObject.getObjectId());
            // The rethrown exception keeps the error code and parameters; the original cause is
            // only visible in the log entry above.
            throw new ValidatorException(e.getErrorCode(), e.getParams());
        }
    }

    /**
     * 配置格式化及参数校验
     *
     * @param apSubnetConfig 配置
     * @param oldConfig 旧配置
     * @throws BaseException 校验异常
     */
    private void validateNetwork(ApSubnetConfig apSubnetConfig, ApsubnetBusiness oldConfig) throws BaseException {
        // 本地子网config Runing库数据
        List<NetworkCfg> dhcpServerCfgs;

        LOGGER.info("validateNetwork start!!!");

        // With no old tree or an empty NetworkCfg list, the check runs against an empty list, so
        // an insert meets no name, VLAN or overlap conflicts.
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(oldConfig.getNetworkCfg())) {
            dhcpServerCfgs = oldConfig.getNetworkCfg();
        } else {
            dhcpServerCfgs = new ArrayList<>();
        }

        // id
        if (StringUtil.isStringEmpty(apSubnetConfig.getId())) {

            // Applies only to inserts: with 49 existing subnets a new one is accepted, and with 50
            // it is rejected, capping the total at 50.
            if (dhcpServerCfgs.size() >= DHCP_SERVER_MAX_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"Subnet", String.valueOf(DHCP_SERVER_MAX_NUM)});
            }

            validateInsertNetworkConfig(apSubnetConfig, dhcpServerCfgs);
        } else {
            // The id is trimmed and lowercased before the exact match against existing ids; for
            // example " AB12 " becomes "ab12".
            apSubnetConfig.setId(StringUtil.toLowerCase(StringUtil.trimString(apSubnetConfig.getId())));
            validateUpdateNetworkConfig(apSubnetConfig, dhcpServerCfgs);
        }
    }

    /**
     * validateUpdateNetworkConfig
     *
     * @param apSubnetConfig 配置
     * @param dhcpServerCfgs 子网
     * @throws BaseException 校验异常
     */
    private void validateUpdateNetworkConfig(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs)
        throws BaseException {
        LOGGER.debug("validateUpdateNetworkConfig start!!!");

        // 和现网配置进行匹配校验
        validatorUpdateAtLocalAccess(apSubnetConfig, dhcpServerCfgs);

    }

    /**
     * validateInsertNetworkConfig-校验新增的子网配置
     *
     * @param apSubnetConfig 配置
     * @param dhcpServerCfgs 已有子网
     * @throws BaseException 校验异常
     */
    private void validateInsertNetworkConfig(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs)
        throws BaseException {
        LOGGER.debug("validateInsertNetworkConfig start!!!");

        // 用于存放后续要进行全局校验的数据
        // 子网Name
        Map<String, String> dhcpNameMap = new HashMap<>();
        // vlanId
        Map<Integer, String> vlanIdMap = new HashMap<>();

        // 收集已有子网的名称和VLAN
        initData(dhcpServerCfgs, dhcpNameMap, vlanIdMap);

        // 网络新增参数校验
        validatorInsert(apSubnetConfig, dhcpServerCfgs, dhcpNameMap, vlanIdMap);
    }

    /**
     * initData-已有本地子网的数据提取
     *
     * @param dhcpServerCfgs 子网
     * @param dhcpServerNameMap 子网名称Map
     * @param vlanIdMap vlanId
     */
    private void initData(List<NetworkCfg> dhcpServerCfgs, Map<String, String> dhcpServerNameMap,
        Map<Integer, String> vlanIdMap) {
        LOGGER.debug("initData start!!!");

        // 收集已有本地子网的名称和VLAN，供后续重复校验
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            for (NetworkCfg networkCfg : dhcpServerCfgs) {
                // The maps serve as sets: keys are trimmed names and VLAN ids, and values are
                // always null.
                dhcpServerNameMap.put(networkCfg.getName().trim(), null);
                vlanIdMap.put(networkCfg.getVlanId(), null);
            }
        }
    }

    /**
     * 修改场景下已有本地子网名称的提取，不包含自身
     *
     * @param dhcpServerCfgs 子网
     * @param dhcpServerNameMap 子网名称Map
     * @param apSubnetConfig ap子网配置
     */
    private void modifyInitData(List<NetworkCfg> dhcpServerCfgs, Map<String, String> dhcpServerNameMap,
        ApSubnetConfig apSubnetConfig) {
        LOGGER.debug("initData start!!!");

        // 收集已有本地子网的名称，供后续重复校验
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            for (NetworkCfg networkCfg : dhcpServerCfgs) {
                // 保留除自身外本地子网名称
                if (!StringUtil.equal(networkCfg.getId(), apSubnetConfig.getId())) {
                    // The subnet's own entry is left out, so keeping its current name on update is
                    // not reported as a duplicate.
                    dhcpServerNameMap.put(networkCfg.getName().trim(), null);
                }
            }
        }

    }

    /**
     * 网络新增参数校验
     *
     * @param apSubnetConfig 新配置
     * @param dhcpServerCfgs 现网子网
     * @param dhcpNameMap 现网名称缓存
     * @param vlanIdMap vlan缓存
     * @throws ValidatorException validatorexception
     */
    private void validatorInsert(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs,
        Map<String, String> dhcpNameMap, Map<Integer, String> vlanIdMap) throws ValidatorException {
        // Order matters: name, then VLAN, then address checks. The first failure stops the rest,
        // and the name is stored trimmed before the later checks run.
        LOGGER.debug("validatorInsert start!!!");

        // name
        apSubnetConfig.setName(validateNetworkName(apSubnetConfig.getName(), dhcpNameMap));

        // vlanid
        validateNetworkVlanId(apSubnetConfig.getVlanId(), vlanIdMap);

        // ipaddress && maskaddress
        // 校验ip子网和掩码, 以及ip子网是否重叠
        validateNetworkIpAddressAndMaskAddress(apSubnetConfig, dhcpServerCfgs);
    }

    /**
     * 校验Name
     *
     * @param name 名称
     * @param nameMap 已有名称Map
     * @return String 格式化名称
     * @throws ValidatorException validatorexception
     */
    private String validateNetworkName(String name, Map<String, String> nameMap) throws ValidatorException {
        // The name is trimmed before the length, pattern and duplicate checks and returned
        // trimmed; for example "  lab  " is checked and stored as "lab". A blank name or one
        // longer than 32 characters after trimming fails.
        LOGGER.debug("validateNetworkName start!!!");

        // name长度校验
        if (StringUtil.isTrimStrEmpty(name) || name.trim().length() > INT_32_VALUE) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"name"});
        }
        // name的合法性校验
        Matcher matcher = CfgPatternConstants.PATTERN_NAME_DESCRIPTION.matcher(name.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"name"});
        }
        // 与现有以及新增子网Name不重复
        if (nameMap.containsKey(name.trim())) {
            throw new ValidatorException("core.validator.network.config.name.already.exist.0304060009");
        }
        return name.trim();
    }

    /**
     * 校验vlanid
     *
     * @param vlanId vlan编号
     * @param vlanIdMap 已有vlanMap
     * @throws ValidatorException validatorexception
     */
    private void validateNetworkVlanId(Integer vlanId, Map<Integer, String> vlanIdMap) throws ValidatorException {
        LOGGER.debug("validateNetworkVlanId start!!!");
        // vlanId非空校验
        if (null == vlanId) {
            throw new ValidatorException("core.validator.network.config.vlanid.error.0304060012");
        }
        // VLAN 0 and VLAN 4095 fall outside 1..4094 and are rejected here.
        if (!isVlanIdForTerminalAccess(vlanId)) {
            // 判断vlan范围
            throw new ValidatorException("core.validator.network.config.vlanid.not.for.terminal.0304060013");
        }

        // vlan唯一性校验
        if (vlanIdMap.containsKey(vlanId)) {
            // Uniqueness is checked only against existing subnets; on update the VLAN must instead
            // stay unchanged.
            throw new ValidatorException("core.validator.network.config.vlanid.already.exist.0304060014");
        }
    }

    private boolean isVlanIdForTerminalAccess(Integer vlanId) {
        // Unboxes vlanId; the caller has already rejected null.
        return vlanId >= 1 && vlanId <= INT_4094_VALUE;
    }

    /**
     * 校验ip子网和掩码, 以及ip子网是否重叠
     *
     * @param apSubnetConfig 新配置
     * @param dhcpServerCfgs 现网子网
     * @throws ValidatorException validatorexception
     */
    private void validateNetworkIpAddressAndMaskAddress(ApSubnetConfig apSubnetConfig,
        List<NetworkCfg> dhcpServerCfgs) throws ValidatorException {

        // Dynamic mode skips all address, mask and overlap checks.
        if (apSubnetConfig.getGetIpAddressMode() == IP_ADD_MODE_DYNC) {
            // 如果是DHCP模式，不需要校验
            return;
        }

        String ipAddress = apSubnetConfig.getIpAddress();
        // validateUnicastIp returns a normalized address or null; the normalized form replaces the
        // input at once, so later checks compare normalized strings.
        String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(ipAddress);
        if (null == checkedIpAddress) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"ipAddress"});
        }
        apSubnetConfig.setIpAddress(checkedIpAddress);

        String maskAddress = apSubnetConfig.getMaskAddress();

        // As with the IP, a null result means the mask is invalid; otherwise the normalized mask
        // is stored on the request.
        String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(maskAddress);
        if (null == checkedMaskAddress) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"ipMask"});
        }
        apSubnetConfig.setMaskAddress(checkedMaskAddress);
        // DHCP服务器未启用时校验掩码长度范围
        checkMaskLength(apSubnetConfig, checkedMaskAddress);

        validateCheckedMaskAddress(checkedMaskAddress);

        if (Boolean.TRUE.equals(apSubnetConfig.getDhcpEnable())
            && IpV4Validate.getMaskAddressLength(checkedMaskAddress) < INT_16_VALUE) {
            // 当DHCP服务器功能启用时，掩码长度必须大于等于16
            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304160025");
        }

        // 判断是否是子网地址
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals(checkedIpAddress) || subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }

        // 判断是否是广播地址
        String broadcastAddress = IpV4Validate.broadcastAddress(checkedIpAddress, checkedMaskAddress);
        if (broadcastAddress.equals(checkedIpAddress)) {
            throw new ValidatorException("core.validator.network.config.broadcast.error.0304060018");
        }

        // 判断IP子网是否和现有IP子网重叠
        validateOverlapIp(apSubnetConfig, dhcpServerCfgs, checkedIpAddress, checkedMaskAddress);

        // 经过校验和转换范式的IP地址和掩码设置进Network
        apSubnetConfig.setIpAddress(checkedIpAddress);
        apSubnetConfig.setMaskAddress(checkedMaskAddress);
    }

    private void checkMaskLength(ApSubnetConfig apSubnetConfig, String checkedMaskAddress) throws ValidatorException {
        // 当DHCP服务器功能不允许启用时，掩码长度必须小于等于30且大于等于8
        if (Boolean.FALSE.equals(apSubnetConfig.getDhcpEnable()) &&
            (IpV4Validate.getMaskAddressLength(checkedMaskAddress) > INT_30_VALUE
                || IpV4Validate.getMaskAddressLength(checkedMaskAddress) < INT_8_VALUE)) {
            throw new ValidatorException("core.validator.network.config.mask.length.0304050004");
        }
    }

    /**
     * Fails on the first existing subnet whose range overlaps the requested one.
     */
    private void validateOverlapIp(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs,
        String ipAddress, String maskAddress) throws ValidatorException {
        LOGGER.debug("validateOverlapIp start!!!");

        boolean overlapIpFlg = false;
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            for (NetworkCfg networkCfg : dhcpServerCfgs) {

                // 跳过同一id进行的比较
                if (Objects.equals(networkCfg.getId(), apSubnetConfig.getId())) {
                    continue;
                }

                // Stored subnets keep a prefix length, which is converted to mask form before the
                // comparison with the request's dotted mask.
                if (IpV4Validate.overlapIp(ipAddress, maskAddress, networkCfg.getIpAddress(),
                    ConfigPackgeUtil.integerToMaskAddress(networkCfg.getMaskLength()))) {
                    overlapIpFlg = true;
                    break;
                }

            }
        }

        if (overlapIpFlg) {
            throw new ValidatorException("core.validator.network.config.subnet.same.0304060019");
        }
    }

    /**
     * The comparison is by string, so it relies on the normalized mask produced earlier. Masks of
     * length 0, 31 and 32 are refused regardless of the DHCP setting.
     */
    private void validateCheckedMaskAddress(String checkedMaskAddress) throws ValidatorException {
        LOGGER.debug("validateCheckedMaskAddress start!!!");
        // 子网掩码不能为0.0.0.0、255.255.255.255、255.255.255.254
        if (null == checkedMaskAddress || checkedMaskAddress.equals("0.0.0.0") ||
            checkedMaskAddress.equals("255.255.255.255") || checkedMaskAddress.equals("255.255.255.254")) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
    }

    /**
     * validatorUpdateAtLocalAccess
     *
     * @param apSubnetConfig 新配置
     * @param dhcpServerCfgs 现网子网配置
     * @throws ValidatorException 校验失败，抛出异常
     */
    private void validatorUpdateAtLocalAccess(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs)
        throws ValidatorException {
        LOGGER.debug("validatorUpdateAtLocalAccess start!!!");

        // A null list is reported the same way as an id that matches no existing subnet.
        if (null == dhcpServerCfgs) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }

        boolean isExist = false;
        String id = apSubnetConfig.getId();
        NetworkCfg oldNetwork = null;
        // The first subnet with an equal id is taken as the one being updated.
        for (NetworkCfg networkCfg : dhcpServerCfgs) {
            if (Objects.equals(id, networkCfg.getId())) {
                isExist = true;
                oldNetwork = networkCfg;
                break;
            }
        }

        if (!isExist) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
        validatorUpdate(apSubnetConfig, dhcpServerCfgs, oldNetwork);

    }

    private void validatorUpdate(ApSubnetConfig apSubnetConfig, List<NetworkCfg> dhcpServerCfgs,
        NetworkCfg oldNetwork) throws ValidatorException {
        LOGGER.debug("validatorUpdate start!!!");
        // 更新校验VlanID
        if (!Objects.equals(apSubnetConfig.getVlanId(), oldNetwork.getVlanId())) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
        }

        // name
        Map<String, String> dhcpNameMap = new HashMap<>();
        // 修改初始数据包含名称Map初始化
        this.modifyInitData(dhcpServerCfgs, dhcpNameMap, apSubnetConfig);
        // Unlike insert, the update path applies no subnet count limit and no VLAN uniqueness
        // check.
        apSubnetConfig.setName(validateNetworkName(apSubnetConfig.getName(), dhcpNameMap));

        // ipadd&&maskadd
        // 校验ip子网和掩码, 以及ip子网是否重叠
        validateNetworkIpAddressAndMaskAddress(apSubnetConfig, dhcpServerCfgs);
    }

    private void allocateResources(ApSubnetConfig apSubnetConfig, ConfigObject configObject,
        DataObject afterConfig) throws BaseException {
        // Only the "create" operation claims pool resources; any other operation, including a null
        // one, is handed to dealWithUpdate. A create without a pool id claims nothing.
        if ("create".equals(configObject.getOperation())) {
            if (StringUtil.isStringEmpty(apSubnetConfig.getIpv4poolid())) {
                return;
            }
            LOGGER.info("apSubnetConfig validator start ipv4 pool id is {}", apSubnetConfig.getIpv4poolid());
            Ipv4poolInfoEntity ipv4poolInfoEntity = Ipv4poolResourceMgrUtil.queryIpv4poolInfo(
                apSubnetConfig.getIpv4poolid());
            validateIpv4pool(ipv4poolInfoEntity, configObject);

            // When the request has not already occupied resources, a new block is allocated and
            // its IP and mask overwrite the request's values. Otherwise the pool values are
            // rebuilt from the IP and mask already on the request.
            if (!Boolean.TRUE.equals(apSubnetConfig.getHasOccupyResource())) {
                // 申请IPv4地址池资源
                NetworkCfg networkCfg = Ipv4poolResourceMgrUtil.allocateResourceByConfig(apSubnetConfig);
                if (Ipv4poolResourceMgrUtil.isAllocateFailed(networkCfg)) {
                    LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                    throw new ValidatorException("publicinfocode.req.res.failed.0x00c80015");
                }
                // 用申请到的资源更新IP地址和掩码
                Ipv4poolResourceMgrUtil.updateIpAnMask(apSubnetConfig, networkCfg);
            } else {
                this.refreshIpPoolValues(apSubnetConfig);
            }
        } else {
            ApSubnetHandlerUtil.dealWithUpdate(apSubnetConfig, afterConfig, configObject);
        }
    }

    private void refreshIpPoolValues(ApSubnetConfig apSubnetConfig) {
        List<IpPoolValues> ipPoolValuesList = new ArrayList<>();
        IpPoolValuesBuilder builder = new IpPoolValuesBuilder();
        builder.setIpPoolValue(IpV4Validate.subnetAddress(apSubnetConfig.getIpAddress(),
            apSubnetConfig.getMaskAddress()));
        ipPoolValuesList.add(builder.build());
        apSubnetConfig.setIpPoolValues(ipPoolValuesList);
    }

    private void validateIpv4pool(Ipv4poolInfoEntity ipv4poolInfoEntity, ConfigObject configObject)
        throws ValidatorException {
        // A pool whose template id is empty is treated the same as a pool that does not exist.
        if (ipv4poolInfoEntity == null || StringUtil.isStringEmpty(ipv4poolInfoEntity.getTemplateId())) {
            LOGGER.error("Ipv4pool resource is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"IP Pool"});
        }
        // The caller's tenant id must be non-empty and equal the pool's tenant id exactly,
        // compared case-sensitively.
        if (StringUtil.isStringEmpty(configObject.getTenantId())
            || !configObject.getTenantId().equals(ipv4poolInfoEntity.getTenantId())) {
            LOGGER.error("has no right to access.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }
}
