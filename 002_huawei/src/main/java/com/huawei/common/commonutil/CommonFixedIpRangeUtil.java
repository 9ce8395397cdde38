/*
 * Wraps the fixed-IP gateway service for DHCP fixed address pools: creating, updating and deleting
 * pools, clearing them for a list of devices, and allocating, occupying and releasing single IPs.
 * Every service-backed method looks up the FixIpService bean from the Spring context on each call
 * and throws a BusinessException when it is absent. Before creating or updating a pool, the
 * gateway device's VRRP configuration template is read. When the device has an active VRRP entry
 * on the DTO's VLAN, the DTO's IP is replaced with that entry's first virtual IP before the DTO
 * goes to the service. A separate check tells whether a DHCP config has fixed IP enabled with at
 * least one range.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.api.FixIpService;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.campus.fix.ip.service.model.FixedIpDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.DhcpCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCP固定IP地址池工具类
 */
public final class CommonFixedIpRangeUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonFixedIpRangeUtil.class);

    /**
     * Fully qualified class name of the VRRP configuration model; it selects the config handler
     * and is also the policy key when fetching the device's template.
     */
    private static final String VRRP_POLICY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness";

    private CommonFixedIpRangeUtil() {
    }

    /**
     * 创建地址池
     *
     * @param fixIpGwdto
     * @throws BaseException
     */
    public static void createFixIpPool(FixIpGwDto fixIpGwdto) throws BaseException {
        LOGGER.info("[createFixIpPool] start fixIpGwdto is {}.", fixIpGwdto);
        // A null DTO is ignored silently: no pool is created and no exception reaches the caller.
        if (fixIpGwdto == null) {
            return;
        }

        // get virtual ip by subnet
        String virtualIp = getVirtualIpBySubNet(fixIpGwdto);
        // Only a found virtual IP overrides the address; with no matching VRRP entry the IP
        // already on the DTO is sent unchanged. The caller's DTO object is modified in place.
        if (virtualIp != null) {
            fixIpGwdto.setIp(virtualIp);
        }

        // The service is resolved after the VRRP lookup, so an exception from the template lookup
        // surfaces before the bean is checked.
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[createFixIpPool]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        fixIpService.createFixIpGw(fixIpGwdto);
    }

    /**
     * Returns the first virtual IP of the first VRRP entry whose VLAN interface equals the DTO's
     * VLAN and whose operation is set and not Delete. It returns null when the template is
     * missing, holds another content type, has no entries or has no such entry.
     */
    private static String getVirtualIpBySubNet(FixIpGwDto fixIpGwdto) throws BaseException {
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(VRRP_POLICY);
        String deviceId = fixIpGwdto.getGwDeviceId();
        ConfigTemplate tem = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE, VRRP_POLICY,
                fixIpGwdto.getTenantId());
        // The instanceof test also guards the cast on the next statement, so a template of another
        // type yields null instead of a ClassCastException.
        if (tem == null || !(tem.getConfigContent() instanceof LswvrrpBusiness)) {
            LOGGER.info("getVirtualIpBySubNet  template null.");
            return null;
        }
        List<LswvrrpList> vrrpList = ((LswvrrpBusiness) tem.getConfigContent()).getLswvrrpList();
        if (CollectionUtil.isCollectionEmpty(vrrpList)) {
            LOGGER.info("getVirtualIpBySubNet vrrpList empty.");
            return null;
        }
        for (LswvrrpList vrrp : vrrpList) {
            if (vrrp.getVlanif() != null && vrrp.getVlanif().equals(fixIpGwdto.getVlan())
                    && vrrp.getOperation() != null && OperationBase.Delete != vrrp.getOperation()) {
                List<String> ipList = vrrp.getVirtualIp();
                // A matching entry with no virtual IPs does not end the search; later entries on
                // the same VLAN are still tried.
                if (!CollectionUtil.isCollectionEmpty(ipList)) {
                    return ipList.get(0);
                }
            }
        }
        LOGGER.info("Subnet not config vrrp: deviceId {}, Vlan {}", deviceId, fixIpGwdto.getVlan());
        return null;
    }

    /**
     * 更新地址池
     *
     * @param fixIpGwdto
     * @throws BaseException
     */
    public static void updateFixIpPool(FixIpGwDto fixIpGwdto) throws BaseException {
        LOGGER.info("[updateFixIpPool] start fixIpGwdto is {}.", fixIpGwdto);
        if (fixIpGwdto == null) {
            return;
        }
        // get virtual ip by subnet
        String virtualIp = getVirtualIpBySubNet(fixIpGwdto);
        if (virtualIp != null) {
            fixIpGwdto.setIp(virtualIp);
        }

        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[updateFixIpPool]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        fixIpService.updateFixIpGw(fixIpGwdto);
    }

    /**
     * 删除地址池
     *
     * @param deviceId
     * @throws BaseException
     */
    public static boolean deleteFixIpPool(String deviceId, String policyId, String tenantId) throws BaseException {
        LOGGER.info("[deleteFixIpPool] start deviceId is {}.", deviceId);
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[deleteFixIpPool]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The service's boolean result is returned unchanged; this method adds no check of its own
        // on the three identifiers.
        return fixIpService.deleteFixIpGw(deviceId, policyId, tenantId);
    }

    /**
     * 根据设备列表清理FixIp池
     *
     * @param deviceIds
     * @throws BaseException
     */
    public static void cleanFixIpPoolByDeviceList(List<String> deviceIds, String tenantId) throws BaseException {
        LOGGER.info("[cleanFixIpPoolByDeviceList] start deviceIds is {}.", deviceIds);
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[cleanFixIpPoolByDevice]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The whole device list and tenant go to the service in one call; an empty or null list is
        // passed through without a local check.
        fixIpService.clearFixIpGw(deviceIds, tenantId);
    }

    /**
     * 分配IP
     *
     * @param fixeddeviceinfo
     * @throws BaseException
     */
    public static FixedIpDto allocateFixIp(FixedDeviceInfo fixeddeviceinfo) throws BaseException {
        // The log statement reads fields of the argument, so a null argument fails here with a
        // NullPointerException before the service lookup.
        LOGGER.info("[allocateFixIp] start fixeddeviceinfo is {} {} .", fixeddeviceinfo.getDeviceId(),
                fixeddeviceinfo.getIp());
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[allocateFixIp]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        return fixIpService.allocateIp(fixeddeviceinfo);
    }

    /**
     * 占用IP
     *
     * @param fixeddeviceinfo
     * @throws BaseException
     */
    public static FixedIpDto occupyFixIp(FixedDeviceInfo fixeddeviceinfo) throws BaseException {
        LOGGER.info("[occupyFixIp] start fixeddeviceinfo is {}.", fixeddeviceinfo);
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[allocateFixIp]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The service's result is returned as is; unlike allocateFixIp, this method only logs the
        // argument object, so it does not dereference it itself.
        return fixIpService.occupyIp(fixeddeviceinfo);
    }

    /**
     * 释放IP
     *
     * @param deviceId
     * @throws BaseException
     */
    public static boolean releaseFixIp(String deviceId) throws BaseException {
        LOGGER.info("[releaseFixIp] start deviceId is {}.", deviceId);
        FixIpService fixIpService = SpringBeanFactory.getBean(FixIpService.class);
        if (null == fixIpService) {
            LOGGER.error("[allocateFixIp]:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Release is keyed by device id alone, with no tenant or policy passed.
        return fixIpService.releaseIp(deviceId);
    }

    /**
     * 判断FixIp地址是否存在
     *
     * @param dhcpCfg
     * @return
     */
    public static boolean isExistFixIp(DhcpCfg dhcpCfg) {
        // True only for a non-null config whose fixIpEnable is explicitly true and whose fixed IP
        // range list is non-empty. The null check avoids unboxing a null Boolean, and a null or
        // false flag returns false even when ranges exist.
        return dhcpCfg != null && dhcpCfg.isFixIpEnable() != null && dhcpCfg.isFixIpEnable()
                && !CollectionUtil.isCollectionEmpty(dhcpCfg.getFixedIpRange());
    }
}
