/*
 * Syncs a site's access point IP addresses to an external SafeDNS service when URL filtering is
 * switched on or off. run looks up the tenant's DNS configuration and collects the site's
 * non-distributed APs. syncSafeDns then picks the add or remove endpoint from the old and new
 * filtering flags and sends one DhcpUtil.httpsRequest per device with the decrypted key. Before a
 * removal, ipHaveSame checks the tenant's other filtering-enabled sites so that an IP still in use
 * there is skipped. Responses are parsed only to log errors, and per-device failures are skipped
 * rather than retried.
 */
package com.huawei.ap.apdhcp;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.third.dns.service.api.IThirdDnsConfigurationService;
import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafeDnsSyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SafeDnsSyncTask.class);
    private static final String URL_ADD = "/add_ip";
    private static final String URL_REMOVE = "/remove_ip";
    private static final String OPERATION_UPDATE = "update";
    /**
     * Devices with this status are dropped by filterOfflineDevice before an add.
     */
    private static final int DEVICE_STATUS_REGISTED = 4;
    private static final String DEVICE_TYPE_AP = "AP";
    private static final String RETURN_STATUS_ERROR = "error";

    private final String tenantId;
    private final String siteId;
    private final Boolean newUrlFiltering;
    /**
     * Wrapper Booleans: in syncSafeDns a null flag behaves like false.
     */
    private final Boolean oldUrlFiltering;

    /**
     * Constructor with parameters.
     *
     * @param tenantId tenantId
     * @param objectId objectId
     * @param newUrlFiltering newUrlFiltering
     * @param oldUrlFiltering oldUrlFiltering
     */
    public SafeDnsSyncTask(String tenantId, String objectId, Boolean newUrlFiltering, Boolean oldUrlFiltering) {
        // objectId is kept as siteId. It serves both as the group id for the AP lookup and as the
        // site that ipHaveSame skips.
        this.siteId = objectId;
        this.tenantId = tenantId;
        this.newUrlFiltering = newUrlFiltering;
        this.oldUrlFiltering = oldUrlFiltering;
    }

    /**
     * Returns quietly if the Spring bean is missing or the tenant has no configuration with an id.
     * BaseException and encoding errors are logged, not rethrown, so the executor sees normal
     * completion.
     */
    @Override
    public void run() {
        IThirdDnsConfigurationService dnsConfigurationService = SpringBeanFactory
                .getBean(IThirdDnsConfigurationService.class);
        if (null == dnsConfigurationService) {
            return;
        }
        ThirdDnsConfiguration result;
        try {
            result = dnsConfigurationService.queryDnsConfByTenantId(tenantId);
            if (null == result || null == result.getId()) {
                return;
            }
            List<DeviceEntity> apList = getDevicesByGroupIdAndType(siteId);
            syncSafeDns(apList, result);
        } catch (BaseException | UnsupportedEncodingException e) {
            LOGGER.error("[SafeDnsSyncTask]error get ip info ", e);
        }
    }

    /**
     * Flag table: old=true with new=false removes the site's APs; new=true adds them after
     * filtering; every other combination, such as both false or new=null, sends nothing. For
     * example, old=true and new=true takes the add branch.
     */
    private void syncSafeDns(List<DeviceEntity> apList, ThirdDnsConfiguration result)
            throws BusinessException, UnsupportedEncodingException {
        String url = result.getApiAddress();
        // The key is held as a char array and overwritten with zeros after the device loop in the
        // sync branch.
        char[] key = CipherUtil.decrypt(result.getPublicKey().toCharArray());
        String login = result.getUserName();
        LOGGER.info("[SafeDnsSyncTask] url is {}, login is {}", url, login);
        boolean sync;
        if (oldUrlFiltering != null && oldUrlFiltering && newUrlFiltering != null && !newUrlFiltering) {
            LOGGER.info("[SafeDnsSyncTask]Remove device start!");
            url = url + URL_REMOVE;
            sync = true;
        } else if (newUrlFiltering != null && newUrlFiltering) {
            LOGGER.info("[SafeDnsSyncTask]Add device start!");
            url = url + URL_ADD;
            sync = true;
            filterOfflineDevice(apList);
        } else {
            LOGGER.error("[SafeDnsSyncTask]Need not sync to safeDns!");
            sync = false;
        }
        if (sync && !CollectionUtil.isCollectionEmpty(apList)) {
            for (DeviceEntity device : apList) {
                String deviceIp = device.getDeviceIp();
                // Only removals consult other sites. ipHaveSame also returns true when the lookup
                // fails, so the device is skipped then too.
                if (url.contains(URL_REMOVE) && ipHaveSame(deviceIp)) {
                    LOGGER.error("[SafeDnsSyncTask]Current Ac has some device same with other "
                            + "device ip, ip is {}!", deviceIp);
                    continue;
                }
                // Login and key are URL-encoded as UTF-8, while deviceIp is appended as given.
                String response = DhcpUtil.httpsRequest(url, "ident="
                        + URLEncoder.encode(login, "UTF-8") + "&key="
                        + URLEncoder.encode(String.valueOf(key), "UTF-8") + "&ip=" + deviceIp);
                if (null == response) {
                    LOGGER.info("[SafeDnsSyncTask]dns: faild to get http request string");
                    continue;
                }

                // Exact text match on the service's message for a missing certificate; that device
                // is skipped.
                if ("Cert not exist, please upload safeDns cert.".equals(response)) {
                    LOGGER.info("dns: can not find safeDns cert");
                    continue;
                }

                JSONObject jsonObject;
                try {
                    // Malformed JSON or a body that is not a JSON object skips the device.
                    jsonObject = JSONObject.parseObject(response);
                } catch (JSONException | ClassCastException e) {
                    LOGGER.error("[SafeDnsSyncTask]dns: invalid http response");
                    continue;
                }
                if (null == jsonObject) {
                    LOGGER.error("[SafeDnsSyncTask]dns: empty http response");
                    continue;
                }
                String status = jsonObject.getString("status");
                String data = jsonObject.getString("data");
                // Only a status of "error" is logged. Any other status, including a missing one,
                // is treated as success.
                if (RETURN_STATUS_ERROR.equals(status)) {
                    LOGGER.error("[ApDhcpHandler]get https response faild, status = {}, data = {}", status, data);
                }
            }
            Arrays.fill(key, '\0');
        }
    }

    /**
     * Fetches AP-type devices in the group and drops distributed APs. A null result or empty data
     * yields an empty ArrayList, which stays mutable for filterOfflineDevice.
     */
    private List<DeviceEntity> getDevicesByGroupIdAndType(String objectId) throws BusinessException {
        LOGGER.info("[SafeDnsSyncTask]objectId is {}", objectId);
        ServiceCommResult<List<DeviceEntity>> devicesByGroupIdAndType =
                IDeviceApi.getInstance().getDevicesByGroupIdAndType(objectId, DEVICE_TYPE_AP);
        List<DeviceEntity> apList = new ArrayList<>();
        if (devicesByGroupIdAndType == null || CollectionUtil
                .isCollectionEmpty(devicesByGroupIdAndType.getData())) {
            return apList;
        }
        for (DeviceEntity deviceEntity : devicesByGroupIdAndType.getData()) {
            if (isDistriAp(deviceEntity)) {
                continue;
            }
            apList.add(deviceEntity);
        }
        return apList;
    }

    /**
     * A null device or a non-AP type counts as not distributed. Otherwise the AP type string is
     * compared case-insensitively.
     */
    private boolean isDistriAp(DeviceEntity device) {
        if (null == device) {
            return false;
        }

        if (!DEVICE_TYPE_AP.equalsIgnoreCase(device.getType())) {
            return false;
        }

        return "distributed AP".equalsIgnoreCase(device.getApType());
    }

    /**
     * Scans the tenant's sites other than siteId and loads each one's ApdhcpBusiness template. For
     * sites with isOpenUrlFiltering true it calls isSameIp, stopping at the first match. A
     * BaseException returns true, so the caller skips the removal.
     */
    private boolean ipHaveSame(String ip) {
        try {
            List<SiteDto> siteResult = ISiteMgrApi.getInstance().getSitesByTenantId(tenantId);
            if (CollectionUtil.isCollectionEmpty(siteResult)) {
                return false;
            }
            boolean sameIp = false;
            for (SiteDto siteDto : siteResult) {
                if (siteDto.getId().equals(siteId)) {
                    continue;
                }
                AbstractConfigHandler<?> configHandler =
                        ConfigHandlerFactory.getConfigHandler(ApdhcpBusiness.class.getName());
                ConfigFrameworkCommonUtil.getInstance().getObjectType(
                        configHandler, siteDto.getId(), EConfigObjectType.DEVICE_GROUP, tenantId, OPERATION_UPDATE);
                ConfigTemplate template = configHandler.getConfigTemplate(
                        siteDto.getId(), EConfigObjectType.DEVICE_GROUP, ApdhcpBusiness.class.getName(), tenantId);
                DataObject configContent = template.getConfigContent();
                // A null configuration content or a null filtering flag leaves that site out of
                // the comparison.
                ApdhcpBusiness apdhcpBusiness = (ApdhcpBusiness) configContent;
                if (null != apdhcpBusiness && apdhcpBusiness.isOpenUrlFiltering() != null
                        && apdhcpBusiness.isOpenUrlFiltering()) {
                    sameIp = isSameIp(ip, siteDto);
                    if (sameIp) {
                        LOGGER.info("[SafeDnsSyncTask]has sameIp!");
                        break;
                    }
                }
            }
            return sameIp;
        } catch (BaseException e) {
            LOGGER.error("[SafeDnsSyncTask]error get ip info ", e);
            return true;
        }
    }

    /**
     * Reads the other site's AP devices through getDevicesByGroupIdAndTypeFromYaml and skips
     * distributed APs. IPs are matched by exact string equality.
     */
    private boolean isSameIp(String ip, SiteDto siteDto) {
        List<DeviceEntity> devicesList = AbstractConfigHandler
                .getDevicesByGroupIdAndTypeFromYaml(siteDto.getId(),
                        DEVICE_TYPE_AP);
        if (CollectionUtil.isCollectionEmpty(devicesList)) {
            return false;
        }
        boolean sameIp = false;
        for (DeviceEntity device : devicesList) {
            if (DistriCenterApUtil.isDistriAp(device)) {
                continue;
            }
            if (ip.equals(device.getDeviceIp())) {
                sameIp = true;
                break;
            }
        }
        return sameIp;
    }

    /**
     * Removes, in place and through the iterator, every device whose status equals
     * DEVICE_STATUS_REGISTED. For example, statuses 4, 1, 4 leave only the middle device. It is
     * called only in the add branch.
     */
    private void filterOfflineDevice(List<DeviceEntity> apList) {
        if (!CollectionUtil.isCollectionEmpty(apList)) {
            LOGGER.info("[SafeDnsSyncTask]Before filter apList size is {}", apList.size());
            Iterator<DeviceEntity> iterator = apList.iterator();
            while (iterator.hasNext()) {
                DeviceEntity device = iterator.next();
                if (DEVICE_STATUS_REGISTED == device.getStatus()) {
                    iterator.remove();
                }
            }
            LOGGER.info("[SafeDnsSyncTask]After filter apList size is {}", apList.size());
        }
    }
}
