/*
 * Validates the IP settings of a management VLAN configuration and writes the checked values back
 * into the body. validateAdvIp checks the address mode first, then the local address, mask and
 * gateway, and stores the checked address and gateway on the body; checkDNS does the same for the
 * two DNS servers. validateDuplicatIp allows a static configuration on one device only, then
 * compares its address with the static addresses in the site's other stored configs. Each failure
 * is a ValidatorException carrying a message code and the name of the field that failed; the class
 * holds only constants and is reached through one shared instance.
 */
package com.huawei.common.mgrvlan.validator;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDeviceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * manage vlan validator  Ip
 */
public final class MgrvlanIpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanIpValidator.class);

    /**
     * 子网掩码的长度应介于0~32的整数.
     */
    private static final int MASK_MIN = 0;
    /**
     * Bounds for a prefix-length mask, both inclusive: 0 and 32 pass, while -1 or 33 fail.
     */
    private static final int MASK_MAX = 32;
    private static final int PARAMS_NUMBER = 2;
    /**
     * checkIpMode matches these with String.equals, so other casings such as "static" fail
     * validation.
     */
    private static final String IP_MODE_STATIC = "Static";
    private static final String IP_MODE_DYNAMIC = "Dynamic";
    private static final String COLUMN_LOCAL_ADDRESS = "localAddress";
    private static final MgrvlanIpValidator MGRVLANVALIDATORINSTANCE = new MgrvlanIpValidator();

    private MgrvlanIpValidator() {
    }

    /**
     * get mgrvlanValidatorInstance
     *
     * @return MgrvlanValidator
     */
    public static MgrvlanIpValidator getInstance() {
        return MGRVLANVALIDATORINSTANCE;
    }

    /**
     * 校验IP地址是否冲突
     *
     * @param body body
     * @param siteId siteId
     * @throws BaseException 校验失败
     */
    public void validateDuplicatIp(MgrvlanConfig body, String siteId) throws BaseException {
        LOGGER.error("start to validate duplicate ip");
        // 非静态模式不用冲突性校验，直接退出
        if (!StringUtil.equal(IP_MODE_STATIC, body.getGetIpAddressMode())) {
            LOGGER.error("dynamic mode, no need to validate");
            return;
        }
        List<String> deviceIds = new ArrayList<>();
        for (MgrvlanDeviceInfo deviceInfo : body.getDeviceInfoList()) {
            deviceIds.add(deviceInfo.getDeviceId());
        }
        // A static address may belong to one device only, so two or more devices are rejected
        // before the conflict lookup, which reads just the first device.
        if (deviceIds.size() > 1) {
            LOGGER.error("static device exceed 1");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{"device", "1"});
        }
        // 不能分组下面配多个
        validateConflictIp(body, siteId);
    }

    /**
     * 校验是否冲突
     *
     * @param body body body
     * @param siteId siteId
     * @throws BaseException exception
     */
    public void validateConflictIp(MgrvlanConfig body, String siteId) throws BaseException {
        // 查询站点下其他设备的mgrvlan配置信息
        String deviceId = body.getDeviceInfoList().get(0).getDeviceId();
        // The current device's id comes from the first entry; its own stored config is excluded
        // below, so saving the same address again is not reported as a conflict.
        LOGGER.info("query old mgrVlan by site:{}", siteId);
        // Loads the site's stored MgrvlanBusiness configs and drops the one whose object id is
        // this device. It then keeps only MgrvlanBusiness contents and drops those marked Delete,
        // leaving the live configs of other devices.
        List<MgrvlanBusiness> oldMgrvlanBusinessList = SpringBeanFactory.getBean(BusinessConfigTemplateService.class)
                .getConfigTemplate(siteId,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness")
                .stream()
                .filter(configTemplate -> !configTemplate.getObjectId().equals(deviceId))
                .map(ConfigTemplate::getConfigContent)
                .filter(content -> content instanceof MgrvlanBusiness)
                .map(template -> (MgrvlanBusiness) template)
                .filter(mgrvlan -> !OperationBase.Delete.equals(mgrvlan.getOperation()))
                .collect(Collectors.toList());
        // With no other device configured there is nothing to collide with.
        if (CollectionUtil.isCollectionEmpty(oldMgrvlanBusinessList)) {
            LOGGER.error("old config is null, no need to validate");
            return;
        }

        // 获取这些设备的IP地址列表
        List<String> deviceIps = oldMgrvlanBusinessList.stream()
                .filter(mgrvlan -> MgrvlanBusiness.GetIpAddressMode.Static.equals(mgrvlan.getGetIpAddressMode()))
                .map(MgrvlanBusiness::getIpAddress).collect(Collectors.toList());

        String currentIp = body.getIpAddress();
        // 检测IP地址冲突
        if (deviceIps.contains(currentIp)) {
            LOGGER.error("ip:{} exist already", currentIp);
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{currentIp});
        }
    }

    /**
     * In static mode each non-blank DNS server must pass validateUnicastIp and is replaced by the
     * value it returns. In any other mode a non-empty server is rejected, because DNS is accepted
     * only together with a static address.
     */
    void checkDNS(MgrvlanConfig body) throws ValidatorException {
        // 静态IP校验DNS
        if (StringUtil.equal(IP_MODE_STATIC, body.getGetIpAddressMode())) {
            if (!StringUtil.isTrimStrEmpty(body.getMasterDns())) {
                String masterIp = ConfigPackgeUtil.validateUnicastIp(body.getMasterDns());
                if (masterIp == null) {
                    LOGGER.error("validator master:{} fail", CommonEncodeForLog.commonEncodeForLog(
                        body.getMasterDns()));
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"masterDns"});
                }
                // The duplicate test runs only when a master is given, and it compares the raw
                // master and slave strings before either is replaced.
                if (StringUtil.equal(body.getMasterDns(), body.getSlaveDns())) {
                    throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                        new String[]{"Dns"});
                }
                // The master is written back only after both checks pass, so a rejected body keeps
                // its original master value.
                body.setMasterDns(masterIp);
            }

            if (!StringUtil.isTrimStrEmpty(body.getSlaveDns())) {
                String slaveIp = ConfigPackgeUtil.validateUnicastIp(body.getSlaveDns());
                if (null == slaveIp) {
                    LOGGER.error("validator slave:{} fail", CommonEncodeForLog.commonEncodeForLog(body.getSlaveDns()));
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"slaveDns"});
                }
                body.setSlaveDns(slaveIp);
            }
            // 非静态IP校验,不允许传DNS
        } else if (!StringUtil.isStringEmpty(body.getMasterDns()) || !StringUtil.isStringEmpty(body.getSlaveDns())) {
            LOGGER.error("validator dns is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{COLUMN_LOCAL_ADDRESS});
        }
    }

    /**
     * The order of steps matters: the mode is checked first because every later check branches on
     * it. The checked local address is stored before the gateway check reads it, and the mask is
     * range-checked before checkGateWayAddress parses it again. In dynamic mode the address and
     * gateway end up null.
     */
    void validateAdvIp(MgrvlanConfig body) throws ValidatorException {
        // ip地址模式
        checkIpMode(body.getGetIpAddressMode());
        // ip地址
        body.setIpAddress(checkLocalAddress(body.getIpAddress(), body.getGetIpAddressMode()));
        // Mask
        checkMask(body.getMask(), body.getGetIpAddressMode());
        // 网关
        body.setGatewayAddress(checkGateWayAddress(body.getGatewayAddress(), body.getGetIpAddressMode(),
            body.getIpAddress(), body.getMask()));
        // 校验IP地址和网关不能相同
        if (IP_MODE_STATIC.equals(body.getGetIpAddressMode())) {
            // Both values here have already passed validateUnicastIp, and in static mode the
            // gateway must differ from the device's own address.
            if (StringUtil.equal(body.getGatewayAddress(), body.getIpAddress())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{COLUMN_LOCAL_ADDRESS});
            }
        }
    }

    /**
     * Exactly two mode strings are accepted; null is reported as a missing parameter and anything
     * else as invalid.
     */
    private static void checkIpMode(String ipAddressMode) throws ValidatorException {
        if (null == ipAddressMode) {
            LOGGER.error("validator ipAddressMode is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"ipAddressMode"});
        }
        // 目前该属性只有DHCP和静态两种模式
        if (!(IP_MODE_STATIC.equals(ipAddressMode) || IP_MODE_DYNAMIC.equals(ipAddressMode))) {
            LOGGER.error("validator ipAddressMode fail,{}", ipAddressMode);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"ipAddressMode"});
        }
    }

    /**
     * Returns the value to store as the address: the validateUnicastIp result in static mode, or
     * null in any other mode, where a non-empty address is rejected.
     */
    private String checkLocalAddress(String localAddress, String isCfgStaticAddress) throws ValidatorException {
        // localAddress
        if (StringUtil.equal(IP_MODE_STATIC, isCfgStaticAddress)) {
            String ip = ConfigPackgeUtil.validateUnicastIp(localAddress);
            if (ip == null) {
                LOGGER.error("validator localAddress fail,{}", localAddress);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{COLUMN_LOCAL_ADDRESS});
            }
            return ip;
        } else {
            if (!StringUtil.isStringEmpty(localAddress)) {
                LOGGER.error("validator localaddress is null");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{COLUMN_LOCAL_ADDRESS});
            }
            return null;
        }
    }

    /**
     * In static mode the mask is a prefix length that must lie between 0 and 32, so "24" passes
     * and "33" fails. A null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException, which propagates as declared. In other modes any non-empty mask is
     * rejected.
     */
    private void checkMask(String mask, String isCfgStaticAddress) throws ValidatorException, NumberFormatException {
        if (StringUtil.equal(IP_MODE_STATIC, isCfgStaticAddress)) {
            // 子网掩码的长度应介于0~32的整数.
            int maskValue = Integer.parseInt(mask);
            if (maskValue > MASK_MAX || maskValue < MASK_MIN) {
                LOGGER.error("validator mask:{} fail,errorMessage mask invalid.", maskValue);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"mask"});
            }
        } else if (!StringUtil.isStringEmpty(mask)) {
            LOGGER.error("validator mask is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"mask"});
        }
    }

    /**
     * Returns the validateUnicastIp form of the gateway in static mode and null otherwise. The
     * static branch relies on ipAddress and mask having already passed checkLocalAddress and
     * checkMask.
     */
    private String checkGateWayAddress(String gateWayAddress, String isCfgStaticAddress, String ipAddress,
            String mask) throws ValidatorException {
        if (StringUtil.equal(IP_MODE_STATIC, isCfgStaticAddress)) {
            String ip = ConfigPackgeUtil.validateUnicastIp(gateWayAddress);
            if (ip == null) {
                LOGGER.error("validator gateWayAddress fail");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"gateWayAddress"});
            }
            String maskAddress = Ipv4AddressUtil.int2Mask(Integer.parseInt(mask));
            String gateWayIpSeg = IpV4Validate.subnetAddress(ip, maskAddress);
            String ipAddressIpSeg = IpV4Validate.subnetAddress(ipAddress, maskAddress);
            if (!StringUtil.equal(gateWayIpSeg, ipAddressIpSeg)) {
                throw new ValidatorException(
                    "core.validator.network.common.mgrvlan.ip.gateway.not.in.same.segment.error.0304010001");
            }
            return ip;
        } else if (!StringUtil.isStringEmpty(gateWayAddress)) {
            LOGGER.error("validator gateWayAddress is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"gateWayAddress"});
        }
        return null;
    }
}
