/*
 * Checks and reshapes device CLI configuration requests for a site before they go on to the
 * configuration framework. A request body is first parsed into a CliConfig (create) or a
 * CliBusinessConfig (batch delete) by getSpecialNorthboundObject. Then convertForCreateConfig or
 * convertForDeleteConfig checks the device type against the site and checks each device id and
 * device, and wraps the result in a CliBusinessConfig tagged "create" or "delete". Both create
 * paths, the UI path and validateCliForThirdBase, replace the CLI text with a signed, encoded form
 * and apply the tenant whitelist check. getCliDeviceList adds firewall mirror-group peers to the
 * configured devices, and deleteProfileRelEntitys removes profile relations by device and profile
 * ids.
 */
package com.huawei.sitecli.cliproxy;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;
import com.huawei.sitecli.cli.validator.CliValidator;
import com.huawei.sitecli.util.CliCommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service class.
 */
public final class CliProxyUtil implements CliConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(CliProxyUtil.class);

    /**
     * Shared singleton validators, used by every instance and by both the create and delete paths.
     */
    private static CLIValidatorUtil cliValidatorUtil = CLIValidatorUtil.getInstance();

    private static CliValidator cliValidator = CliValidator.getInstance();

    private static final String CREATE_CLI = "createCli";

    private static final String BATCH_DELETE = "batchDelete";
    /**
     * Cap on distinct device ids per request, enforced in validateDeviceEntitys after duplicates
     * have been dropped.
     */
    private static final int MAX_DEVICE_NUM = 100;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, and the
     * JVM's class initialization makes that creation happen once.
     */
    private static class CliProxyUtilHolder {
        private static final CliProxyUtil INSTANCE = new CliProxyUtil();
    }

    /**
     * get instance
     *
     * @return CliProxyUtil obj
     */
    public static CliProxyUtil getInstance() {
        return CliProxyUtilHolder.INSTANCE;
    }

    /**
     * getPolicyIdentify
     *
     * @param type device type
     * @return policy identify of the device type, or null for an unknown type
     */
    public String getPolicyIdentify(String type) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // type; the four cases match the types accepted by isLegalType.
        switch (type) {
            case "AP":
                return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331"
                    + ".SiteapcliBusiness";
            case "FW":
                return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331"
                    + ".SitefwcliBusiness";
            case "LSW":
                return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331"
                    + ".SitelswcliBusiness";
            case "AR":
                return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331"
                    + ".SitearcliBusiness";
            default:
                return null;
        }
    }

    /**
     * getSpecialNorthboundObject
     *
     * @param functionName northbound method name
     * @param body         request body
     * @return Object
     * @throws ValidatorException exp
     */
    public Object getSpecialNorthboundObject(String functionName, String body)
        throws ValidatorException {
        // The constant is the receiver of equals, so a null function name reaches the error branch
        // instead of throwing.
        if (CREATE_CLI.equals(functionName)) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(CliConfig.class, body);
        } else if (BATCH_DELETE.equals(functionName)) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(CliBusinessConfig.class, body);
        } else {
            LOGGER.error("Invalid function name. functionName:{}", CommonEncodeForLog.commonEncodeForLog(functionName));
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
    }

    /**
     * convertForCreateConfig
     *
     * @param northboundObject northbound object
     * @param configObject     site obj
     * @return cli business config
     * @throws BaseException exp
     */
    public CliBusinessConfig convertForCreateConfig(Object northboundObject,
                                                    ConfigObject configObject) throws BaseException {
        // Validation changes the same CliConfig in place (device list, cli text, create time,
        // cfgtype) before it is wrapped as the single entry of the business config.
        CliConfig cliconfig = validateCreateCliforUI(northboundObject, configObject);
        List<CliConfig> configList = new ArrayList<CliConfig>();
        configList.add(cliconfig);
        CliBusinessConfig cliBusiness = new CliBusinessConfig();
        cliBusiness.setCliList(configList);
        cliBusiness.setOperationType("create");
        // The business type comes from the config's deviceType, which validatorDeviceType has
        // already checked against the site.
        cliBusiness.setType(cliconfig.getDeviceType());
        LOGGER.info("[CliProxyHandler] convertForCreateConfig end!");
        return cliBusiness;
    }

    private CliConfig validateCreateCliforUI(Object northboundObject, ConfigObject configObject)
        throws BaseException {
        // instanceof is also false for null, so a missing body is rejected here.
        if (!(northboundObject instanceof CliConfig)) {
            LOGGER.error("[CliProxyHandler] convertToCreateConfig northboundObject is not instanceof CliConfig!");
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        CliConfig cliconfig = (CliConfig) northboundObject;
        cliValidator.validatorUUID(cliconfig);
        cliValidator.validatorIsNameValid(cliconfig.getName());
        cliValidator.validatorDesc(cliconfig.getDescription());
        String type = cliconfig.getDeviceType();
        // check site type
        validatorDeviceType(configObject.getObjectId(), type);
        // list<deviceId> -> deviceInfo List
        List<String> deviceIdList = validateDeviceEntitys(cliconfig.getDeviceList(), type, configObject.getObjectId());
        // The config keeps the deduplicated ids, in HashSet order rather than request order; a
        // copy is stored so that adding the site id below does not reach the config.
        cliconfig.setDeviceList(new ArrayList<>(deviceIdList));
        // Runs before the restart check, so validatorRestartCli sees the signed and encoded cli
        // text.
        validateCliCommand(cliconfig, cliconfig.getDeviceType(), configObject.getTenantId());
        // The site id is added only to the list passed to the restart check, next to the devices.
        deviceIdList.add(configObject.getObjectId());
        cliValidatorUtil.validatorRestartCli(cliconfig, deviceIdList, "device");
        cliconfig.setCreateTime(CliCommonUtil.createTime());
        cliconfig.setCfgtype("device");
        LOGGER.info("[CliProxyHandler] validateCreateCli end!");
        return cliconfig;
    }

    /**
     * convertForDeleteConfig
     *
     * @param northboundObject northbound object
     * @param configObject     site obj
     * @return cli business config
     * @throws BaseException exp
     */
    public CliBusinessConfig convertForDeleteConfig(Object northboundObject,
                                                    ConfigObject configObject)
        throws BaseException {
        // Also rejects a null body, because instanceof is false for null.
        if (!(northboundObject instanceof CliBusinessConfig)) {
            LOGGER.error("convertForDeleteConfig northboundObject is not instanceof CliBusinessConfig!");
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }

        CliBusinessConfig cliBusiness = (CliBusinessConfig) northboundObject;

        // validatorCliList lowercases and trims each entry's id in place, so the entries copied
        // below already carry the normalized ids.
        validateDeleteCliforUI(cliBusiness, configObject.getObjectId());

        // Each entry is rebuilt with only id, name, deviceId and a one-element device list holding
        // that deviceId; any other fields of the request entry are dropped.
        List<CliConfig> cliConfigList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(cliBusiness.getCliList())) {
            for (CliConfig cliconfig : cliBusiness.getCliList()) {
                CliConfig newCliConfig = new CliConfig();
                newCliConfig.setId(cliconfig.getId());
                newCliConfig.setName(cliconfig.getName());
                newCliConfig.setDeviceId(cliconfig.getDeviceId());
                List<String> deviceList = new ArrayList<>();
                deviceList.add(cliconfig.getDeviceId());
                newCliConfig.setDeviceList(deviceList);
                cliConfigList.add(newCliConfig);
            }
        }
        cliBusiness.setCliList(cliConfigList);
        cliBusiness.setOperationType("delete");
        return cliBusiness;
    }

    private void validateDeleteCliforUI(CliBusinessConfig cliBusiness, String siteId) throws BaseException {
        String type = cliBusiness.getType();
        // check site type
        validatorDeviceType(siteId, type);
        // check delete devicelist's device is belong site
        validatorCliList(cliBusiness.getCliList(), siteId, type);
    }

    /**
     * validateType runs first, so an unknown or empty type fails before the site is looked up.
     */
    private void validatorDeviceType(String siteId, String deviceType) throws BusinessException, ValidatorException {
        validateType(deviceType, "device.config.cli.device.type.message");
        SiteDto siteDto = ISiteMgrApi.getInstance().getSiteById(siteId);
        if (siteDto == null) {
            LOGGER.error("validatorDeviceType : getSiteById error.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }
        List<String> typeList = siteDto.getTypeList();
        // For example, type "FW" on a site whose type list is [AP, LSW] is rejected, as is any
        // type on a site with an empty type list.
        if (CollectionUtil.isCollectionEmpty(typeList) || !typeList.contains(deviceType)) {
            LOGGER.error("validatorDeviceType : getSiteById error.");
            throw new ValidatorException("core.validator.network.cli.config.cli.devicetype.not.match.site.0000000017");
        }
    }

    private void validatorCliList(List<CliConfig> cliList, String siteId, String deviceType) throws BaseException {
        LOGGER.info("validateDeleteData start");
        // check cli list
        for (CliConfig deleteDate : cliList) {
            // check dto uuid exist
            String tempId = StringUtil.toLowerCase(deleteDate.getId().trim());
            Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(tempId);
            if (!matcher.matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {deleteDate.getId()});
            }
            deleteDate.setId(tempId);
        }

        // check deviceindo exist
        List<String> deviceIdList = cliList.stream().map(CliConfig::getDeviceId).distinct().collect(Collectors.toList());
        validateDeviceEntitys(deviceIdList, deviceType, siteId);
        LOGGER.info("validateDeleteData end");
    }


    /**
     * validateCliForThirdBase
     *
     * @param body         body
     * @param configObject site object
     * @throws BaseException exp
     */
    public void validateCliForThirdBase(CliBusinessConfig body,
                                        ConfigObject configObject) throws BaseException {
        if (body == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"body"});
        }
        // Only "create" requests are checked here; any other operation type passes through without
        // checks.
        if ("create".equals(body.getOperationType())) {
            validateCreateCliforThird(body, configObject);
        }
    }

    private void validateCreateCliforThird(CliBusinessConfig body, ConfigObject configObject) throws BaseException {

        if (CollectionUtil.isCollectionEmpty(body.getCliList())) {
            LOGGER.error("[CliProxyHandler] validateCliBase error, cliList is null!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"cliList"});
        }
        // Only the first entry is validated, and the list is then replaced with that entry alone,
        // so any further entries are dropped.
        CliConfig cliConfig = body.getCliList().get(0);
        validateCliCommand(cliConfig, body.getType(), configObject.getTenantId());
        // Copied so that adding the site id does not change the config's own device list; unlike
        // the UI path, the device ids are not checked against stored devices here.
        List<String> deviceIdList = new ArrayList<>(cliConfig.getDeviceList());
        deviceIdList.add(configObject.getObjectId());
        cliValidatorUtil.validatorRestartCli(cliConfig, deviceIdList, "device");
        cliConfig.setCreateTime(CliCommonUtil.createTime());
        ArrayList<CliConfig> newCliList = new ArrayList<>();
        newCliList.add(cliConfig);
        body.setCliList(newCliList);
        LOGGER.info("[CliProxyHandler] validateCreateCli end!");
    }

    private void validateCliCommand(CliConfig newConfig, String type, String tenantId)
            throws BaseException {
        /**
         * check cli command, the max length and input valid
         */
        cliValidator.validatorCli(newConfig.getCli());
        // The trimmed text is split on CRLF only; for example "a\r\nb" gives ["a", "b"], while
        // lines separated by a bare LF stay in one element.
        String[] cliCommandArr = newConfig.getCli().trim().split("\r\n");
        // sign and encode the cli
        String newcli = CliCipherUtil.getInstance().getCliWithSign(cliCommandArr);
        newConfig.setCli(newcli);
        /**
         * check white list, if white list configure, check cli is in white list
         */
        if (CliCommonUtil.isCliWhiteListLimit(tenantId)) {
            newConfig.setValidatedByWhitelist(true);
            cliValidatorUtil.validatorCliWhiteList(newConfig.getCli(), type, null);
        } else {
            newConfig.setValidatedByWhitelist(false);
        }
    }

    /**
     * get devcice list
     *
     * @param body body info
     * @return transfer device id list
     */
    public List<String> getCliDeviceList(CliBusinessConfig body) {
        // A set, so a device named by several entries, or reached both directly and as a peer,
        // appears once; the returned order is not the request order.
        Set<String> devices = new HashSet<>();
        for (CliConfig cliConfig : body.getCliList()) {
            convertCliConfigToDeviceList(cliConfig, devices);
        }
        return new ArrayList<>(devices);
    }

    private void convertCliConfigToDeviceList(CliConfig cliConfig, Set<String> devices) {
        for (String deviceId : cliConfig.getDeviceList()) {
            devices.add(deviceId);
            // For a firewall in a mirror group, its peer is added too; for example, devices [d1]
            // with d1 paired to d2 give [d1, d2], and an empty peer id is skipped.
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                LOGGER.info("[CliBusinessHandler] getCliDeviceList Fw {} is in MirrorGroup",
                    CommonEncodeForLog.commonEncodeForLog(deviceId));
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    devices.add(deviceIdPeer);
                }
            }
        }
    }

    private void validateType(String type, String paramName) throws ValidatorException {
        // An empty type and a type outside the four accepted values fail with the same error,
        // naming paramName.
        if (StringUtil.isStringEmpty(type) || !isLegalType(type)) {
            LOGGER.error("[CliProxyHandler] validateType error!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {paramName});
        }
    }

    private boolean isLegalType(String type) {
        return StringUtil.equal(type, "AP") ||
            StringUtil.equal(type, "AR") ||
            StringUtil.equal(type, "FW") ||
            StringUtil.equal(type, "LSW");
    }

    private List<String> validateDeviceEntitys(List<String> deviceIdList, String type, String deviceGroup)
            throws BaseException {
        // A null or empty id list is rejected before any lookup.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }
        Set<String> deviceIdSet = new HashSet<>();
        // Duplicates are skipped before the UUID check; the first id that is not a UUID raises an
        // error naming that id.
        for (String deviceId : deviceIdList) {
            if (deviceIdSet.contains(deviceId)) {
                continue;
            } else if (!CommonUuidUtil.isUuid(deviceId)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {deviceId});
            } else {
                deviceIdSet.add(deviceId);
            }
        }
        // Counted after deduplication: 150 ids of which 60 are repeats give 90 distinct ids and
        // pass, while 101 distinct ids fail.
        if (deviceIdSet.size() > MAX_DEVICE_NUM) {
            LOGGER.error("[CliProxyHandler] validateDeviceIds error, deviceIdList size is over 100!");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"deviceIdList", MAX_DEVICE_NUM + ""});
        }

        List<String> deviceIds = new ArrayList<>(deviceIdSet);
        // Any id with no stored device yields fewer entities than ids, and the size check below
        // rejects the request; a copy is passed so the lookup cannot alter the returned list.
        List<DeviceEntity> deviceEntitys = CliCommonUtil.getDeviceEntitys(new ArrayList<>(deviceIds));

        if (deviceEntitys.size() != deviceIds.size()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }
        for (DeviceEntity device : deviceEntitys) {
            validateDeviceMatchCliType(device, type, deviceGroup);
        }
        // The distinct ids are returned as a mutable ArrayList; callers append the site id to it.
        return deviceIds;
    }

    private void validateDeviceMatchCliType(DeviceEntity device, String type, String deviceGroup)
            throws ValidatorException {
        // deviceGroup is the site id in both callers, so every device must belong to that site.
        if (!deviceGroup.equals(device.getDeviceGroupId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }

        if (!type.equals(device.getType())) {
            LOGGER.error("[CliProxyHandler] validateDeviceMatchCliType error!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }

        // Distributed APs are rejected even when the type is AP and matches the request.
        if ("AP".equals(device.getType()) && "distributed AP".equals(device.getApType())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIdList"});
        }
    }

    /**
     * delete profile relation entity
     *
     * @param deviceCfgMap key deviceid ; value cfgid set
     * @throws BusinessException exp
     */
    public static void deleteProfileRelEntitys(Map<String, Set<String>> deviceCfgMap)
        throws BusinessException {

        // A null map deletes nothing; an empty map still reaches the delete call with empty
        // filters.
        if (deviceCfgMap == null) {
            return;
        }
        // Profile ids from all devices are pooled into one set, so the per-device grouping of the
        // map is not kept in the filters.
        Set<String> profileIdList = new HashSet<>();
        Iterator<Map.Entry<String, Set<String>>> it = deviceCfgMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Set<String>> entry = it.next();
            profileIdList.addAll(entry.getValue());
        }
        List<Filter> filters = new ArrayList<>();
        LOGGER.info("deleteProfileRelEntitys objectId {}, profileId {}",
            deviceCfgMap.keySet(), profileIdList);
        // Both filters are passed together: one over the map's device ids, the other over the
        // pooled profile ids.
        filters.add(new InFilter("objectId", deviceCfgMap.keySet()));
        filters.add(new InFilter("profileId", profileIdList));
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }
}
