/*
 * Sends gateway IP updates for a device vlan to FixIpService, used as a singleton through INS.
 * createAndUpdateGwIp sends the given IP directly. deleteGwIp instead reads the device's
 * LswDhcpServerBusiness configuration template and takes the first DHCP server address on that
 * vlan whose operation is not Remove. It sends that address, or an empty string if there is none.
 * Both paths go through setGwIp2FixIp, which wraps one GwDeviceDto in a list.
 */
package com.huawei.lsw.lswvrrp.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.api.FixIpService;
import com.huawei.campus.fix.ip.service.model.GwDeviceDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswvrrp.LswVrrpHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VRRP固定IP数据接口工具类
 */
public enum VrrpFixIpUtil {
    INS;
    /**
     * Fully qualified class name of LswDhcpServerBusiness, passed to getConfigTemplate to select
     * the DHCP server configuration of the device.
     */
    private static final String LSW_NETWORK_BUSINESS =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness";
    private static final Logger LOGGER = LoggerFactory.getLogger(VrrpFixIpUtil.class);

    /**
     * 创建或更新固定IP
     *
     * @param tenantId 租户id
     * @param devId 设备id
     * @param ip ip
     * @param vlan vlan
     * @throws DataAccessException dataAccessException
     * @throws ValidatorException PublicValidator
     */
    public void createAndUpdateGwIp(String tenantId, String devId, String ip, Integer vlan)
        throws DataAccessException, ValidatorException {
        LOGGER.info("create or update gw of fixIp");
        setGwIp2FixIp(tenantId, devId, ip, vlan);
    }

    /**
     * 删除网关固定 ip 接口
     *
     * @param configHandler 配置代理
     * @param tenantId 租户id
     * @param devId 设备id
     * @param vlan vlan
     */
    public void deleteGwIp(LswVrrpHandler configHandler, String tenantId, String devId, Integer vlan)
        throws BaseException {
        LOGGER.info("delete or update gw of fixIp");
        ConfigTemplate template = configHandler.getConfigTemplate(devId, EConfigObjectType.DEVICE,
            LSW_NETWORK_BUSINESS, tenantId);
        // The template content is cast to LswDhcpServerBusiness, so the template fetched with this
        // key must hold that type.
        LswDhcpServerBusiness lswDhcpServerBusiness =
            (LswDhcpServerBusiness) template.getConfigContent();
        // Entries with no operation count as present; only those marked Remove are dropped. For
        // example, vlan 10 with entries A (Remove) and B (no operation) yields just B's address.
        List<String> ips = Optional.ofNullable(lswDhcpServerBusiness.getDhcpServerCfg()).orElseGet(ArrayList::new)
            .stream().filter(dhcpServerCfg -> dhcpServerCfg.getOperation() == null
                || OperationBase.Remove != dhcpServerCfg.getOperation())
            .filter(dhcpServerCfg -> vlan.equals(dhcpServerCfg.getVlanId())).map(DhcpServerCfg::getIpAddress)
            .collect(Collectors.toList());
        LOGGER.info("dev {}, vlan {}, ips is {}", devId, vlan, ips);
        // Only the first matching address is sent; with no match the empty string is sent for the
        // vlan.
        String ip = CollectionUtil.isCollectionEmpty(ips) ? "" : ips.get(0);
        setGwIp2FixIp(tenantId, devId, ip, vlan);
    }

    private void setGwIp2FixIp(String tenantId, String devId, String ip, Integer vlan) throws DataAccessException,
        ValidatorException {
        // FixIpService is looked up from the Spring context on each call rather than held in a
        // field.
        FixIpService service = SpringBeanFactory.getBean(FixIpService.class);
        List<GwDeviceDto> gwDeviceDtoList = new ArrayList<>();
        gwDeviceDtoList.add(buildGwDeviceDto(devId, ip, vlan));
        LOGGER.info("updateGwIp is {}", gwDeviceDtoList);
        // One call per device and vlan; exceptions from the service propagate to the caller.
        service.updateGwIp(gwDeviceDtoList, tenantId);
    }

    private GwDeviceDto buildGwDeviceDto(String devId, String ip, Integer vlan) {
        GwDeviceDto dto = new GwDeviceDto();
        dto.setGwDeviceId(devId);
        dto.setIp(ip);
        dto.setVlan(vlan);
        return dto;
    }
}
