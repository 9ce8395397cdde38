/*
 * Looks up authentication devices by IP or by id through AuthDeviceSpi and turns each returned
 * DeviceDto into an AcmDeviceEntity. Results are kept in two Guava loading caches that expire 120
 * seconds after writing. A lookup by IP builds a full entity with RADIUS, TACACS and portal
 * settings, while a lookup by id fills only the id and auth group fields. Callers share the eager
 * singleton, and the public getters turn blank keys, empty cached values and load errors into
 * null.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscfg.radiusserver.spi.util.AuthDeviceSpi;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.lang.invoke.MethodHandles;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 封装不同调用方式的 <br>
 */
public final class DeviceManagerAuthApiServiceUtils {
    /**
     * 日志类对象
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * 缓存过期时长，单位秒
     */
    private static final int EXPIRE = 120;

    /**
     * Created eagerly at class load; both caches belong to this instance, so every caller shares
     * the same cached entries.
     */
    private static DeviceManagerAuthApiServiceUtils instance = new DeviceManagerAuthApiServiceUtils();

    /**
     * Values are wrapped in Optional because Guava caches reject null. An IP with no device is
     * therefore cached as empty for 120 seconds instead of being fetched again on every call.
     */
    private final LoadingCache<String, Optional<AcmDeviceEntity>> deviceIpCache = CacheBuilder.newBuilder()
        .expireAfterWrite(EXPIRE, TimeUnit.SECONDS).build(new DeviceIpCacheLoader());

    /**
     * The loader behind this cache always yields a present entity, even for an unknown id.
     */
    private final LoadingCache<String, Optional<AcmDeviceEntity>> deviceIdCache = CacheBuilder.newBuilder()
        .expireAfterWrite(EXPIRE, TimeUnit.SECONDS).build(new DeviceIdCacheLoader());

    private DeviceManagerAuthApiServiceUtils() {

    }

    /**
     * 单例
     * @return 单例对象
     */
    public static DeviceManagerAuthApiServiceUtils getInstance() {
        return instance;
    }

    /**
     * Site id becomes the device group id, the DTO's device group id becomes the auth group id,
     * and the type is fixed to "3rd". CoA port and vendor series are copied only when they are
     * non-null.
     */
    private static AcmDeviceEntity buildAcmDeviceEntity(DeviceDto deviceDto, String deviceIp) {
        AcmDeviceEntity device = new AcmDeviceEntity();
        device.setId(deviceDto.getId());
        device.setTenantId(deviceDto.getTenantId());
        device.setDeviceGroupId(deviceDto.getSiteId());
        device.setDeviceIp(deviceIp);
        device.setAuthGroupId(deviceDto.getDeviceGroupId());
        device.setAuthGroupBsid(deviceDto.getDevGrpBsid());
        device.setType("3rd");
        if (deviceDto.getRadiusParam() != null) {
            Optional.ofNullable(deviceDto.getRadiusParam().getCoaPort()).ifPresent(device::setCoaPort);
        }
        Optional.ofNullable(deviceDto.getSeries()).map(DeviceDto.SeriesEnum::getValue).ifPresent(device::setDeviceVendorSeries);

        buildRadiusParam(deviceDto, device);

        // A null flag counts as disabled. A null TACACS key stays null instead of becoming a char
        // array.
        if (Boolean.TRUE.equals(deviceDto.getEnableTacas())) {
            device.setEnableTacacs(true);
            if (deviceDto.getTacasParam() != null) {
                device.setTacacsSharedKey(
                    null != deviceDto.getTacasParam().getKey() ? deviceDto.getTacasParam().getKey().toCharArray() : null);
            }
        }

        // Portal fields are copied only when the flag is exactly TRUE; BooleanUtils.toBoolean maps
        // a null service-type flag to false.
        if (Boolean.TRUE.equals(deviceDto.getEnablePortal())) {
            device.setPortalSerTypeEnable(BooleanUtils.toBoolean(deviceDto.getPortalParam().getPortalServiceTypeEnable()));
            device.setPortalSerTypeTerminal(deviceDto.getPortalParam().getPortalServiceTypeTerminal());
        }
        return device;
    }

    /**
     * Does nothing unless the RADIUS flag is exactly TRUE. When it is, the method copies the keys
     * and CoA settings from the RADIUS parameters and switches on a fixed set of portal and auth
     * features.
     */
    private static void buildRadiusParam(DeviceDto deviceDto, AcmDeviceEntity device) {
        if (!Boolean.TRUE.equals(deviceDto.getEnableRadius())) {
            return;
        }
        device.setAccountKeyEncrypt(deviceDto.getRadiusParam().getAccountingKey());
        device.setAuthKeyEncrypt(deviceDto.getRadiusParam().getAuthenKey());
        device.setAuthorzKeyEncrypt(deviceDto.getRadiusParam().getAuthenKey());
        // A missing period becomes 0, and accounting is enabled only for a positive period. For
        // example, 300 enables it, while null or 0 disables it.
        Integer accoutintPeriod = deviceDto.getRadiusParam().getAccountingPeriod();
        device.setAccountPeriod(accoutintPeriod == null ? 0 : accoutintPeriod);
        device.setAccountingEnable(device.getAccountPeriod() > 0);
        device.setLegalLicenseFlag(true);
        device.setPortalAuthType(1);
        device.setAnonymousAuthEnable(true);
        device.setPasscodeEnable(true);
        device.setQrcodeAuthEnable(true);
        device.setSocialAuthEnable(true);
        device.setWeChatUrlAuthEnable(true);
        device.setUserSynchronizeEnable(true);
        device.setEnableRadius(true);
        device.setCoaType(deviceDto.getRadiusParam().getCoaType());
        device.setDevProfileId(deviceDto.getRadiusParam().getDevProfileId());
        device.setMacPwdEnable(BooleanUtils.toBoolean(deviceDto.getRadiusParam().getMacPwdEnable()));
        // The MAC auth password is copied only when MAC password mode is on.
        if (device.isMacPwdEnable()) {
            device.setMacAuthPwdEncrypt(deviceDto.getRadiusParam().getMacAuthPwd());
        }
        device.setRadiusSerTypeEnable(BooleanUtils.toBoolean(deviceDto.getRadiusParam().getRadiusServiceTypeEnable()));
        // Service types are set only when present, so an absent value leaves the entity's default
        // in place.
        if (device.isRadiusSerTypeEnable()) {
            if (deviceDto.getRadiusParam().getRadiusServiceTypeDevice() != null) {
                device.setRadiusSerTypeDevice(deviceDto.getRadiusParam().getRadiusServiceTypeDevice());
            }
            if (deviceDto.getRadiusParam().getRadiusServiceTypeTerminal() != null) {
                device.setRadiusSerTypeTerminal(deviceDto.getRadiusParam().getRadiusServiceTypeTerminal());
            }
        }
    }

    /**
     * 获取设备信息（以ip作为查询条件）
     * @param deviceIp 设备ip
     * @return 设备实体类
     */
    public AcmDeviceEntity getDeviceCacheByQueryCondition(String deviceIp) {
        // A blank IP returns null without touching the cache.
        if (StringUtil.isStringEmpty(deviceIp)) {
            LOGGER.error("deviceIp is null.");
            return null;
        }
        try {
            // The first call for an IP runs DeviceIpCacheLoader on the calling thread. Later calls
            // within 120 seconds return the stored Optional, including an empty one.
            Optional<AcmDeviceEntity> optional = deviceIpCache.get(deviceIp);
            if (!optional.isPresent()) {
                return null;
            }
            return optional.get();
        } catch (ExecutionException e) {
            LOGGER.error("get deviceIp from loadingCache error.", e);
            return null;
        }
    }

    /**
     * 根据设备id获取设备信息
     * @param deviceId 设备id
     * @return 设备实体类
     */
    public AcmDeviceEntity getDeviceById(String deviceId) {
        if (StringUtil.isStringEmpty(deviceId)) {
            LOGGER.error("deviceId is null.");
            return null;
        }
        try {
            // The result always carries at least the requested id, because DeviceIdCacheLoader
            // never returns empty.
            Optional<AcmDeviceEntity> optional = deviceIdCache.get(deviceId);
            if (!optional.isPresent()) {
                return null;
            }
            return optional.get();
        } catch (ExecutionException e) {
            LOGGER.error("get deviceEntity by deviceId error.", e);
            return null;
        }
    }

    private static class DeviceIpCacheLoader extends CacheLoader<String, Optional<AcmDeviceEntity>> {
        @Override
        public Optional<AcmDeviceEntity> load(String deviceIp) {
            if (StringUtil.isStringEmpty(deviceIp)) {
                return Optional.empty();
            }
            // Queries the device by IP alone, passing null as the second argument.
            DeviceDto deviceDto = AuthDeviceSpi.getDevice(deviceIp, null);
            if (deviceDto == null) {
                LOGGER.warn("{} no this device or device is not enable radius...", deviceIp);
                return Optional.empty();
            }
            return Optional.of(buildAcmDeviceEntity(deviceDto, deviceIp));
        }
    }

    private static class DeviceIdCacheLoader extends CacheLoader<String, Optional<AcmDeviceEntity>> {
        @Override
        public Optional<AcmDeviceEntity> load(String deviceId) {
            // An unknown device still yields an entity with a null auth group id and an empty
            // bsid, and that placeholder stays cached for 120 seconds.
            AcmDeviceEntity acmDeviceEntity = new AcmDeviceEntity();
            acmDeviceEntity.setId(deviceId);
            DeviceDto deviceDto = AuthDeviceSpi.getDeviceById(deviceId);
            if (deviceDto == null) {
                LOGGER.warn("can not get device By Id {}.", deviceId);
                acmDeviceEntity.setAuthGroupId(null);
                acmDeviceEntity.setAuthGroupBsid("");
            } else {
                acmDeviceEntity.setAuthGroupId(deviceDto.getDeviceGroupId());
                acmDeviceEntity.setAuthGroupBsid(deviceDto.getDevGrpBsid());
            }
            return Optional.of(acmDeviceEntity);
        }
    }
}
