/*
 * Validates a switch DHCP server request and reserves address-pool resources for it before the
 * configuration is applied. validateLswDhcpServerUi is the full UI path: it checks the required
 * fields, allocates or refreshes pool resources, then runs the fabric, network and DHCP checks,
 * and releases the pool resources if any of those checks fails. validateDhcp branches on the
 * enable flag and the mode. Server mode checks the management network, mask length, DNS and time,
 * excluded addresses, fixed IPs, static bindings, options and domain suffix. Relay mode checks and
 * normalizes the relay address list. Several checks also write normalized values back into the
 * request objects.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.lsw.lswdhcpserver.model.DhcpConfig;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.lsw.lswdhcpserver.util.Ipv4poolResourceMgrUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerHandleUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValuesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW DHCP服务参数校验
 */
public final class LswDhcpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpValidator.class);

    /**
     * Created eagerly; the class keeps no per-call fields, so this one instance serves every
     * caller, including the self-call in validateLswDhcpServerUi.
     */
    private static LswDhcpValidator dhcpValidatorInstance = new LswDhcpValidator();

    /**
     * Private, so getInstance is the only way to obtain a validator.
     */
    private LswDhcpValidator() {

    }

    public static LswDhcpValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * LSW DHCP服务参数校验入口
     *
     * @param lswDhcpServerConfig LSW dhcpserver配置
     * @throws BaseException 基础异常
     */
    public void validateDhcp(LswDhcpServerConfig lswDhcpServerConfig) throws BaseException {
        // Logs the whole request at info level through its toString before any check runs.
        LOGGER.info("validateDhcp start, dhcpserver is {}.", lswDhcpServerConfig);
        validatorDhcpProcess(lswDhcpServerConfig);
    }

    /**
     * lswdhcpserver校验删除参数
     * @param ids 实变数据id
     * @param serverCfgs 原数据
     * @param isOpenConfigOperator 是否openconfig下发
     * @throws ValidatorException 校验异常
     */
    public void validateDeleteConfigIds(List<String> ids, List<DhcpServerCfg> serverCfgs,
            boolean isOpenConfigOperator) throws ValidatorException {
        LOGGER.debug("validateDeleteConfigIds start.");
        // Every requested id must match an existing config. With old ids [a, b], ids [a, c] fail
        // with parameter "id". An empty ids list always passes this check.
        List<String> oldIds = serverCfgs.stream().map(DhcpServerCfg::getId).collect(Collectors.toList());
        if (!oldIds.containsAll(ids)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"id"});
        }
        // Only requests that do not come through openconfig are blocked from deleting configs
        // whose source is marked as used by openconfig. Openconfig requests skip this check.
        if (!isOpenConfigOperator) {
            List<DhcpServerCfg> openConfigSubents =
                    serverCfgs.stream().filter(serverCfg -> ids.contains(serverCfg.getId())
                            && LswDhcpServerUtil.isOpenConfigUsed(serverCfg.getSource())).collect(Collectors.toList());
            if (!CollectionUtil.isCollectionEmpty(openConfigSubents)) {
                throw new ValidatorException("device.config.obj.has.been.used.donot.delete.0x00f30177");
            }
        }
    }

    private void validatorDhcpProcess(LswDhcpServerConfig dhcpServerConfig) throws ValidatorException {
        LOGGER.debug("validatorDhcpProcess start.");
        DhcpConfig dhcpConfig = null;
        // dhcpEnable is mandatory: null throws a null-parameter error naming "dhcpEnable" before
        // the value is unboxed.
        boolean isDhcpEnable =
                Optional.ofNullable(dhcpServerConfig.getDhcpEnable()).orElseThrow(
                        () -> new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                                new String[]{"dhcpEnable"}));
        if (isDhcpEnable) {
            dhcpConfig = dhcpServerConfig.getDhcpConfig();
            // An enabled service must carry a DHCP config block.
            if (null == dhcpConfig) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
            }
            dhcpConfig.setDhcpMode(dhcpConfig.getDhcpMode());
            if (dhcpConfig.getDhcpMode() == null) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"dhcpMode"});
            }
            // The mode was null-checked just above, so the string switch cannot fail on null. Only
            // the exact, case-sensitive values "server" and "relay" are accepted.
            switch (dhcpConfig.getDhcpMode()) {
                case "server":
                    validateMangeNetWork(dhcpServerConfig, dhcpConfig);
                    validateDhcpServer(dhcpServerConfig, dhcpConfig);
                    break;
                case "relay":
                    // Replaces the caller's relay list with the normalized, duplicate-free list,
                    // so later steps see the validated form.
                    dhcpConfig.setRelayServerIps(validateRelayServerIp(dhcpConfig.getRelayServerIps()));
                    break;
                default:
                    throw new ValidatorException("core.validator.network.config.dns.mode.wrong.0304060024");
            }
        } else if (null != dhcpServerConfig.getDhcpConfig()) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
        }
    }

    private void validateMangeNetWork(LswDhcpServerConfig dhcpServerConfig, DhcpConfig dhcpConfig)
            throws ValidatorException {
        LOGGER.debug("validateMangeNetWork start.");
        // A null flag counts as disabled. With the management network enabled, none of the
        // restrictions below apply and the method returns.
        boolean isManegeNetworkEnable = Optional.ofNullable(dhcpConfig.getManegeNetworkEnable()).orElse(false);
        if (isManegeNetworkEnable) {
            return;
        }
        // Turns a null flag into an explicit false on the request object.
        dhcpConfig.setManegeNetworkEnable(false);
        //例外FIT AP
        if (dhcpServerConfig.getExceptFitAp() != null) {
            throw new ValidatorException("core.validator.network.config.dhcp.manage.ap.mode.0304070023");
        }

        //Option 148
        if (dhcpServerConfig.getOption148() != null && dhcpServerConfig.getOption148()) {
            throw new ValidatorException("core.validator.network.config.dhcp.manage.148.0304070021");
        }

        //静态绑定和固定IP
        if (dhcpConfig.getFixIpEnable() != null && dhcpConfig.getFixIpEnable()) {
            throw new ValidatorException("core.validator.network.config.dhcp.manage.fixed.0304070022");
        }
    }

    private void validateDhcpServer(LswDhcpServerConfig dhcpServerConfig, DhcpConfig dhcpConfig)
            throws ValidatorException {
        LOGGER.debug("validateDhcpServer start.");
        // 网络
        validateNetworkOnDhcpServer(dhcpServerConfig);

        // DNS config is required in server mode, while the time config is passed on as is, even
        // when null.
        if (null == dhcpConfig.getDnsConfig()) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
        }
        LswDhcpTimeDnsValidator.getInstance().validateDnsConfig(dhcpConfig.getDnsConfig());
        LswDhcpTimeDnsValidator.getInstance().validateTimeConfig(dhcpConfig.getTimeConfig());

        // 排除地址
        String ipAddress = dhcpServerConfig.getIpAddress();
        String maskAddress = dhcpServerConfig.getMaskAddress();
        // The subnet, IP and mask computed here are shared inputs for the excluded-address,
        // fixed-IP, static-binding and capacity checks below.
        String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
        // The excluded ranges returned here as long arrays feed the fixed-IP, static-binding and
        // capacity checks. They must be computed before those checks.
        List<long[]> ipSbnetLong = LswDhcpExcludedAddressValidator.getInstance()
                .validateTimeConfigExcludedAddress(dhcpConfig.getExcludedAddresses(), subnet, ipAddress, maskAddress);

        // 固定IP
        if (dhcpConfig.getFixIpEnable() != null && dhcpConfig.getFixIpEnable()) {
            LswDhcpFixedIpValidator.getInstance()
                    .validateFixedIpRange(dhcpConfig.getFixedIpRange(), subnet, ipAddress, maskAddress, ipSbnetLong);
        }

        // 静态绑定
        LswDhcpParamValidator.getInstance()
                .validateStaticBinding(dhcpConfig, subnet, ipAddress, maskAddress, ipSbnetLong);

        // 验证查出来的静态绑定+地址池+固定IP地址数量与网络下IP地址数量的min大小
        if (dhcpConfig.getFixIpEnable() != null && dhcpConfig.getFixIpEnable()) {
            // The capacity check is also tied to fixIpEnable being explicitly true, so without
            // fixed IP the pool size is not compared.
            LswDhcpParamValidator.getInstance().validateIpIsEnough(dhcpConfig, ipAddress, maskAddress, ipSbnetLong);
        }

        // Option
        LswDhcpOptionValidator.validateDhcpServerOption(dhcpConfig.getDhcpServerOptions(), dhcpServerConfig);

        // domain suffix
        validateDomainSuffix(dhcpConfig.getDomainSuffix());
    }

    private void validateDomainSuffix(String domainSuffix) throws ValidatorException {
        LOGGER.debug("validateDomainSuffix start.");
        // A null suffix is allowed. Otherwise the whole string must match the pattern, because
        // matches() is used and not find().
        if (null != domainSuffix && !CfgPatternConstants.DOMAIN_SUFFIX_PATTERN.matcher(domainSuffix).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"domainSuffix"});
        }
    }

    private void validateNetworkOnDhcpServer(LswDhcpServerConfig dhcpServerConfig) throws ValidatorException {
        LOGGER.debug("validateNetworkOnDhcpServer start.");
        // A mask length of 15 or less is rejected, so 16 is the smallest length accepted in server
        // mode.
        if (IpV4Validate.getMaskAddressLength(dhcpServerConfig.getMaskAddress()) <= 15) {
            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304260025");
        }
    }

    private List<String> validateRelayServerIp(List<String> relayIpList) throws ValidatorException {
        LOGGER.debug("validateRelayServerIp start.");
        // The list must hold 1 to 8 entries. An empty list or nine addresses fail with the
        // wrong-count error.
        if (CollectionUtil.isCollectionEmpty(relayIpList) || 8 < relayIpList
                .size()) {
            throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.wrong.num.0304060063");
        }
        List<String> ipList = new ArrayList<>();
        String unicastIpAddress = null;
        for (String ip : relayIpList) {
            // Each entry is replaced by the value validateUnicastIp returns. A null result means
            // the entry is not an accepted unicast address.
            unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(ip);
            if (null == unicastIpAddress) {
                throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.format.0304060064");
            }
            if (ipList.contains(unicastIpAddress)) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.relay.ip.address.already.exist.0304060065");
            }
            ipList.add(unicastIpAddress);
        }
        return ipList;
    }

    /**
     * UI数据校验
     *
     * @param lswDhcpServerConfig LSW dhcpserver配置
     * @param dataObject          原数据
     * @param configObject        前端数据
     * @throws BaseException 基础异常
     */
    public void validateLswDhcpServerUi(LswDhcpServerConfig lswDhcpServerConfig, DataObject dataObject,
            ConfigObject configObject) throws BaseException {
        if (null == lswDhcpServerConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"lswDhcpServer"});
        }
        // Pool mode (ipv4poolOrNot equal to 1) requires a non-empty pool id.
        if (lswDhcpServerConfig.getIpv4poolOrNot() == 1 && StringUtil.isStringEmpty(lswDhcpServerConfig.getIpv4poolid())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"ipv4poolid"});
        }

        // The filtered old data drives both resource handling and the network check that compares
        // against the previous business object.
        DataObject afterConfig = LswDhcpServerUtil.filterOldConfig(dataObject);
        // Runs before the checks so they see the allocated IP and mask. An exception thrown here
        // is outside the try below and does not trigger the release.
        allocateResources(lswDhcpServerConfig, configObject, afterConfig);

        try {
            LswDhcpServerHandleUtil.validateDeviceInFabric(configObject);
            LswDhcpServerValidator.getInstance().validateNetwork(lswDhcpServerConfig,
                    !(afterConfig instanceof LswDhcpServerBusiness) ? null : (LswDhcpServerBusiness) afterConfig);
            LswDhcpValidator.getInstance().validateDhcp(lswDhcpServerConfig);
        } catch (ValidatorException e) {
            LOGGER.error("lswDhcpServerConfig validator failed!", e);
            // Returns the pool resources taken for this object when any later check fails.
            Ipv4poolResourceMgrUtil.releaseResourceByBody(lswDhcpServerConfig, configObject.getObjectId());
            // Rethrows with the same error code and parameters. The original stack trace is only
            // logged above, not chained.
            throw new ValidatorException(e.getErrorCode(), e.getParams());
        }

    }

    private void allocateResources(LswDhcpServerConfig lswDhcpServerConfig, ConfigObject configObject,
            DataObject afterConfig) throws BaseException {
        // Only the exact operation "create" allocates. Every other operation, including null, goes
        // to dealWithUpdate.
        if ("create".equals(configObject.getOperation())) {
            // A create without a pool id allocates nothing.
            if (StringUtil.isStringEmpty(lswDhcpServerConfig.getIpv4poolid())) {
                return;
            }
            LOGGER.info("lswdhcpserver validator start ipv4 pool id is {}", lswDhcpServerConfig.getIpv4poolid());
            Ipv4poolInfoEntity ipv4poolInfoEntity =
                    Ipv4poolResourceMgrUtil.queryIpv4poolInfo(lswDhcpServerConfig.getIpv4poolid());
            LswDhcpServerHandleUtil.validateIpv4poll(ipv4poolInfoEntity, configObject);
            // If the request already holds resources, only the pool values are recomputed from its
            // current IP and mask. Otherwise a new allocation is made.
            if (null != lswDhcpServerConfig.getHasOccupyResource() && lswDhcpServerConfig.getHasOccupyResource()) {
                refreshIpPoolValues(lswDhcpServerConfig);
            } else {
                //未占用资源分配网络资源
                DhcpServerCfg dhcpServerCfg = Ipv4poolResourceMgrUtil.allocateResourceByConfig(lswDhcpServerConfig);
                // A failed allocation stops validation with a resource-request error.
                if (Ipv4poolResourceMgrUtil.isAllocateFailed(dhcpServerCfg)) {
                    LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                    throw new ValidatorException("publicinfocode.req.res.failed.0x00c80015");
                }
                // Writes the allocated result back into the request, so the later network and DHCP
                // checks validate the assigned addresses.
                Ipv4poolResourceMgrUtil.updateIpAnMask(lswDhcpServerConfig, dhcpServerCfg);
            }
        } else {
            LswDhcpServerHandleUtil.dealWithUpdate(lswDhcpServerConfig, afterConfig, configObject);
        }
    }

    /**
     * 刷新ip网络网段
     *
     * @param lswDhcpServerConfig 前端数据
     */
    private void refreshIpPoolValues(LswDhcpServerConfig lswDhcpServerConfig) {
        // Replaces any existing pool values with a single entry: the subnet of the request's
        // current IP and mask.
        List<IpPoolValues> ipPoolValuesList = new ArrayList<>();
        IpPoolValuesBuilder builder = new IpPoolValuesBuilder();
        builder.setIpPoolValue(IpV4Validate.subnetAddress(lswDhcpServerConfig.getIpAddress(),
                lswDhcpServerConfig.getMaskAddress()));
        ipPoolValuesList.add(builder.build());
        lswDhcpServerConfig.setIpPoolValues(ipPoolValuesList);
    }
}
