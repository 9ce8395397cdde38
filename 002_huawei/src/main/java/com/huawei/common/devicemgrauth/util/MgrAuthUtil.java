/*
 * Helpers for device management authentication configuration. The TACACS and RADIUS profile
 * lookups return null instead of throwing when nothing is found or the service fails.
 * convertToTacacs copies a TACACS profile into the business builder. For a built-in server it
 * replaces every server port with the one read from a local properties file. updateProfileRel
 * keeps the profile relations of one object in line with the chosen profile: it deletes the ones
 * that no longer match and saves a new one when needed.
 */
package com.huawei.common.devicemgrauth.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.common.devicemgrauth.constants.MgrAuthConstants;
import com.huawei.common.devicemgrauth.model.MgrAuthDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAccServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthenServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthorServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAccServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthenServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthorServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrAuth util
 */
public final class MgrAuthUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrAuthUtil.class);
    /**
     * Relative path, so it resolves against the process's working directory.
     */
    private static final String TACACS_CONFIG_PATH = "./configuration/tacacs.properties";

    private MgrAuthUtil() {
    }

    /**
     * get TACACS Information
     *
     * @param tenantId tenantId
     * @param profileId profileId
     * @return tacacs information
     */
    public static TacacsServerProfileEntity getTacacsInfo(String tenantId, String profileId) {
        // The lookup is done by tenant and profile id. A null result, an empty id or a
        // BusinessException all give null, so callers must null-check but never see the exception.
        IRadiusServerApi service = IRadiusServerApi.getInstance();
        try {
            TacacsServerProfileEntity result = service.getTacacsServerList(tenantId, profileId);
            if (null == result || StringUtil.isStringEmpty(result.getId())) {
                return null;
            }
            LOGGER.info("result id is:{}", result.getId());
            return result;
        } catch (BusinessException e) {
            LOGGER.error("getTacacsServerList has Exception.", e);
            return null;
        }
    }

    /**
     * get RADIUS Information
     *
     * @param tenantId tenantId
     * @param profileId profileId
     * @return radius information
     */
    public static RadiusServerProfileEntity getRadiusInfo(String tenantId, String profileId) {
        // Same rules as getTacacsInfo, but the RADIUS profile is read through getById.
        IRadiusServerApi service = IRadiusServerApi.getInstance();
        try {
            RadiusServerProfileEntity result = service.getById(tenantId, profileId);
            if (null == result || StringUtil.isStringEmpty(result.getId())) {
                return null;
            }
            LOGGER.info("result id is:{}", result.getId());
            return result;
        } catch (BusinessException e) {
            LOGGER.error("getById has Exception.", e);
            return null;
        }
    }

    /**
     * convertToBusiness
     *
     * @param dataObject dataObject
     * @return business
     */
    public static DevicemgrauthBusiness convertToBusiness(DataObject dataObject) {
        // Returns null both for a null input and for any object that is not a
        // DevicemgrauthBusiness.
        DevicemgrauthBusiness config = null;
        if (dataObject instanceof DevicemgrauthBusiness) {
            config = (DevicemgrauthBusiness) dataObject;
        }
        return config;
    }

    /**
     * convertToTacacs
     *
     * @param business business
     * @param tacacs tacacs
     */
    public static void convertToTacacs(DevicemgrauthBusinessBuilder business, TacacsServerProfileEntity tacacs) {
        business.setId(tacacs.getId());
        business.setName(tacacs.getName());
        // A missing built-in flag counts as false.
        boolean isBuiltIn = tacacs.getBuiltInServer() != null && tacacs.getBuiltInServer();
        // The file is read once per conversion, and only for a built-in server. Otherwise the port
        // is null and convertPort ignores it.
        Integer port = getTacacsPort(isBuiltIn);
        // Each of the six server entries is copied only when present. An absent entry leaves the
        // builder's existing value untouched, so a reused builder can keep old servers.
        if (null != tacacs.getMasterAuthenServer()) {
            MasterAuthenServerBuilder masterAuthenServerBuilder = new MasterAuthenServerBuilder();
            masterAuthenServerBuilder.setServerAdd(tacacs.getMasterAuthenServer().getServerAdd());
            masterAuthenServerBuilder.setPort(convertPort(tacacs.getMasterAuthenServer().getPort(), isBuiltIn, port));
            business.setMasterAuthenServer(masterAuthenServerBuilder.build());
        }

        if (null != tacacs.getSlaveAuthenServer()) {
            SlaveAuthenServerBuilder slaveAuthenServerBuilder = new SlaveAuthenServerBuilder();
            slaveAuthenServerBuilder.setServerAdd(tacacs.getSlaveAuthenServer().getServerAdd());
            slaveAuthenServerBuilder.setPort(convertPort(tacacs.getSlaveAuthenServer().getPort(), isBuiltIn, port));
            business.setSlaveAuthenServer(slaveAuthenServerBuilder.build());
        }

        if (null != tacacs.getMasterAuthorServer()) {
            MasterAuthorServerBuilder masterAuthorServerBuilder = new MasterAuthorServerBuilder();
            masterAuthorServerBuilder.setServerAdd(tacacs.getMasterAuthorServer().getServerAdd());
            masterAuthorServerBuilder.setPort(convertPort(tacacs.getMasterAuthorServer().getPort(), isBuiltIn, port));
            business.setMasterAuthorServer(masterAuthorServerBuilder.build());
        }

        if (null != tacacs.getSlaveAuthorServer()) {
            SlaveAuthorServerBuilder slaveAuthorServerBuilder = new SlaveAuthorServerBuilder();
            slaveAuthorServerBuilder.setServerAdd(tacacs.getSlaveAuthorServer().getServerAdd());
            slaveAuthorServerBuilder.setPort(convertPort(tacacs.getSlaveAuthorServer().getPort(), isBuiltIn, port));
            business.setSlaveAuthorServer(slaveAuthorServerBuilder.build());
        }

        if (null != tacacs.getMasterAccServer()) {
            MasterAccServerBuilder masterAccServerBuilder = new MasterAccServerBuilder();
            masterAccServerBuilder.setServerAdd(tacacs.getMasterAccServer().getServerAdd());
            masterAccServerBuilder.setPort(convertPort(tacacs.getMasterAccServer().getPort(), isBuiltIn, port));
            business.setMasterAccServer(masterAccServerBuilder.build());
        }

        if (null != tacacs.getSlaveAccServer()) {
            SlaveAccServerBuilder slaveAccServerBuilder = new SlaveAccServerBuilder();
            slaveAccServerBuilder.setServerAdd(tacacs.getSlaveAccServer().getServerAdd());
            slaveAccServerBuilder.setPort(convertPort(tacacs.getSlaveAccServer().getPort(), isBuiltIn, port));
            business.setSlaveAccServer(slaveAccServerBuilder.build());
        }
        // A null shared key is not copied, so the builder keeps whatever key it already has.
        if (null != tacacs.getSharedKey()) {
            business.setSharedKey(Password.getDefaultInstance(tacacs.getSharedKey()));
        }
        business.setIncludeDomainName(tacacs.getIncludeDomainName());
        business.setSourceIpEnable(tacacs.getSourceIpEnable());
    }

    /**
     * For a built-in server the file port always wins, even when it is null because the file read
     * failed. For example, stored 2049 with file value 1049 gives 1049, but a missing file gives
     * null. Other servers keep their stored port.
     */
    private static Integer convertPort(Integer port, boolean isBuiltInServer, Integer configPort) {
        if (isBuiltInServer) {
            return configPort;
        }
        return port;
    }

    /**
     * An absent builtIn.server.port property makes parseInt(null) throw NumberFormatException,
     * which is caught here and turned into null just like an I/O error.
     */
    private static Integer getTacacsPort(boolean isBuiltIn) {
        if (isBuiltIn) {
            // Try-with-resources closes the stream on both success and failure.
            try (InputStream is = Files.newInputStream(Paths.get(TACACS_CONFIG_PATH))) {
                Properties prop = new Properties();
                prop.load(is);
                String port = prop.getProperty("builtIn.server.port");
                return Integer.parseInt(port);
            } catch (IOException | NumberFormatException e) {
                LOGGER.error("Failed to get local controller address.");
                return null;
            }
        }
        return null;
    }

    /**
     * updateProfileRel
     *
     * @param objectId objectId
     * @param tenantId tenantId
     * @param config config
     * @throws BusinessException information of the business
     */
    public static void updateProfileRel(String objectId,
                                        String tenantId,
                                        MgrAuthDto config) throws BusinessException {
        // Reads the object's relations whose policy identify is either the business name or
        // tacacs. These are the rows this method may delete.
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("objectId", objectId, filters);
        String[] policyArr = {MgrAuthConstants.NAME, MgrAuthConstants.TACACS};
        filters.add(new InFilter("policyIdentify", new HashSet<>(Arrays.asList(policyArr))));
        List<ProfileRelEntity> allProfileRelEntityList =
                IProfileRelApi.getInstance()
                        .queryForProfileRefEntity(filters);
        List<String> oldRelIds = new ArrayList<>();
        // Stays true unless some existing relation already has the requested profile id as its
        // policy id. With no existing relations it stays true.
        boolean isProfileChange = true;
        for (ProfileRelEntity oldEntity : allProfileRelEntityList) {
            // Any relation that does not match is queued for deletion, and every matching one is
            // kept. For example, existing policy ids A and B with requested profile B delete A and
            // save nothing new.
            if (!StringUtil.equal(config.getProfileId(), oldEntity.getPolicyId())) {
                oldRelIds.add(oldEntity.getId());
            } else {
                isProfileChange = false;
            }
        }

        // 删除多余策略
        if (!CollectionUtil.isCollectionEmpty(oldRelIds)) {
            // Deletion runs before the save, so the new relation is never among the removed ids.
            IProfileRelApi.getInstance().deleteProfileRelByID(oldRelIds);
        }

        // The default auth type never gets a relation, so switching to default only removes the
        // old ones.
        if (!MgrAuthConstants.DEFAULT.equals(config.getAuthType()) && isProfileChange) {
            ProfileRelEntity rel = initProfileEntity(objectId, tenantId, config);
            IProfileRelApi.getInstance().saveProfileRel(rel);
        }
    }

    /**
     * Each relation gets a fresh random UUID. Its profile type is set only for tacacs or radius
     * and is otherwise left unset. The policy id is the object id, and the policy identify is the
     * business name.
     */
    private static ProfileRelEntity initProfileEntity(String objectId, String tenantId, MgrAuthDto config) {
        ProfileRelEntity rel = new ProfileRelEntity();
        rel.setId(UUID.randomUUID().toString());
        rel.setTenantId(tenantId);
        rel.setProfileId(config.getProfileId());
        if (MgrAuthConstants.TACACS.equals(config.getAuthType())) {
            rel.setProfileType(MgrAuthConstants.PROFILE_TACACS);
        } else if (MgrAuthConstants.RADIUS.equals(config.getAuthType())) {
            rel.setProfileType("Radius_Server");
        }
        rel.setObjectId(objectId);
        rel.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        rel.setPolicyId(objectId);
        rel.setPolicyIdentify(MgrAuthConstants.NAME);
        return rel;
    }
}
