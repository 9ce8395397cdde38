package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn connection util class
 */
public final class VNConnectionUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnectionUtil.class);

    /**
     * Alternation of tab, carriage return and line feed. Each match is removed on its own, and
     * spaces are kept.
     */
    private static final String REPLACE_REGEX = "\t|\r|\n";

    private VNConnectionUtil() {
    }

    /**
     * convert vn connection to vn connection entity
     *
     * @param connect vn connection
     * @return vn connection entity
     */
    public static VNConnectionEntity changeParam2VNConnectionEntity(VNConnection connect) {
        if (null == connect) {
            return null;
        }
        VNConnectionEntity result = new VNConnectionEntity();
        result.setId(connect.getId());
        result.setName(connect.getName());
        result.setDescription(connect.getDescription());
        result.setTenantId(connect.getTenantId());
        result.setFabricId(connect.getFabricId());
        result.setLocalVnId(connect.getLocalVnId());
        result.setLocalCidrList(connect.getLocalCidr());
        result.setPeerVnId(connect.getPeerVnId());
        result.setPeerCidrList(connect.getPeerCidr());
        result.setDefaultAction(connect.getDefaultAction());
        // Stamps the current time in milliseconds, so every conversion gets a fresh op time.
        result.setOpTime(new Date().getTime());
        // New random ids on every call, so converting the same connection twice gives different
        // cidr ids.
        result.setLocalCidrId(UUID.randomUUID().toString());
        result.setPeerCidrId(UUID.randomUUID().toString());
        result.setLocalIpv6CidrList(connect.getLocalIPv6Cidr());
        result.setPeerIPv6CidrList(connect.getPeerIPv6Cidr());
        // Local and peer border lists both come from the connection's single border list.
        result.setLocalBorderList(connect.getVnConnBorder());
        result.setPeerBorderList(connect.getVnConnBorder());
        return result;
    }

    /**
     * convert vn connection entity to vn connection
     *
     * @param entity vn connection entity
     * @return vn connection
     */
    public static VNConnection changeParam2VNConnection(VNConnectionEntity entity) {
        if (null == entity) {
            return null;
        }
        VNConnection result = new VNConnection();
        result.setId(entity.getId());
        result.setName(entity.getName());
        result.setDescription(entity.getDescription());
        result.setTenantId(entity.getTenantId());
        result.setFabricId(entity.getFabricId());
        result.setLocalVnId(entity.getLocalVnId());
        result.setLocalCidr(entity.getLocalCidr());
        result.setPeerVnId(entity.getPeerVnId());
        result.setPeerCidr(entity.getPeerCidr());
        result.setDefaultAction(entity.getDefaultAction());
        result.setLocalIPv6Cidr(entity.getLocalIpv6CidrList());
        result.setPeerIPv6Cidr(entity.getPeerIpv6CidrList());
        // Only the local border list is read back. Op time and cidr ids are not carried into the
        // model.
        result.setVnConnBorder(entity.getLocalBorder());
        return result;
    }

    /**
     * create vn connection config state
     *
     * @param gid gid
     * @param vnc vn connection entity
     * @throws BaseException failed to create config state
     */
    public static void createVNConnectionConfigState(String gid, VNConnectionEntity vnc) throws BaseException {
        // vnc must not be null because its id is read before anything else. Create and update
        // build the same state record and differ only in the service call.
        LOGGER.info("Begin to create vn connection config state. gid = {}, id = {}", gid, vnc.getId());
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(vnc.getId());
        statDto.setServceName(vnc.getName());
        statDto.setServceType("VNConnection");
        statDto.setFabricId(vnc.getFabricId());
        statDto.setTenantId(vnc.getTenantId());
        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setGtId(gid);
        configStatDto.setServiceState(statDto);
        // A failure in the status service propagates as BaseException, so the success log is
        // reached only when the call returns.
        ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        LOGGER.info("Succeed to create config state: {}.", configRet);
    }

    /**
     * update vn connection config state
     *
     * @param gid gid
     * @param vnc vn connection entity
     * @throws BaseException failed to update config state
     */
    public static void updateVNConnectionConfigState(String gid, VNConnectionEntity vnc) throws BaseException {
        LOGGER.info("Begin to update vn connection config state. gid = {}, id = {}", gid, vnc.getId());
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(vnc.getId());
        statDto.setServceName(vnc.getName());
        statDto.setServceType("VNConnection");
        statDto.setFabricId(vnc.getFabricId());
        statDto.setTenantId(vnc.getTenantId());
        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setGtId(gid);
        configStatDto.setServiceState(statDto);
        ServiceStateDto configRet = NeStatusServiceSpi.updateConfigState(configStatDto);
        LOGGER.info("Succeed to update config state: {}.", configRet);
    }

    /**
     * delete vn connection config state
     *
     * @param serviceId vn connection id
     * @param gid gid
     * @throws BaseException failed to delete config state
     */
    public static void deleteVnConnConfigState(String serviceId, String gid) throws BaseException {
        LOGGER.info("Begin to delete vn conn config state");
        // Deletion sends only the service id and gid. Name, type, fabric and tenant stay unset.
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(serviceId);
        ConfigStateDto configStateDto = new ConfigStateDto();
        configStateDto.setGtId(gid);
        configStateDto.setServiceState(statDto);
        NeStatusServiceSpi.deleteConfigState(configStateDto);
    }

    /**
     * remove tabs and line breaks from the value
     *
     * @param value value
     * @return value without tabs and line breaks
     */
    public static String replaceBlank(String value) {
        // For example, "a\tb\r\n c" becomes "ab c". A null value throws NullPointerException.
        return value.replaceAll(REPLACE_REGEX, "");
    }
}
