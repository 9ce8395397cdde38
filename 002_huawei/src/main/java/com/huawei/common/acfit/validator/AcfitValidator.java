/*
 * Validates AC-to-FIT-AP binding requests and FIT-AP queries before they are applied, reporting
 * each problem as a ValidatorException with a message key and the name of the bad parameter.
 * validateAcfit is the main path. It checks the body and AC id, confirms that the AC exists and
 * belongs to the body's tenant, and runs validateFitApList over the per-site AP selections. It
 * then checks that the AC's old config is still under the FIT-AP limit for its model. Site and
 * device checks go to remote services and turn lookup failures into the same invalid-parameter
 * error. validateFitAp classifies AP ESNs separately: unsupported models are marked locally and
 * the remaining ESNs are sent to the northbound validate call. The one shared instance keeps no
 * mutable state.
 */
package com.huawei.common.acfit.validator;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceComponentSite;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceGroupResponse;
import com.huawei.campus.networkresource.client.model.DeviceModelResult;
import com.huawei.campus.networkresource.client.model.ValidateFitApDto;
import com.huawei.campus.networkresource.client.model.ValidateFitApRetInfo;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.model.FitApDto;
import com.huawei.common.acfit.model.SiteApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.EAc2FitApNum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcfitValidator {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitValidator.class);

    /**
     * This constant is the parameter name in error messages, and in checkDeviceId it is also the
     * marker that turns on the AP-type check.
     */
    private static final String AP_DEVICEID_LIST = "apDevieIdList";
    private static final String SITEID = "siteId";
    private static final String ACID = "acId";

    /**
     * Created eagerly when the class loads; getInstance always hands back this one object.
     */
    private static final AcfitValidator ACFIT_VALIDATOR_INSTANCE = new AcfitValidator();

    public static AcfitValidator getInstance() {
        return ACFIT_VALIDATOR_INSTANCE;
    }

    /**
     * validateFitApList
     * 
     * @param acfit acfit
     * @throws ValidatorException ValidatorException
     */
    public void validateFitApList(AcFit acfit) throws ValidatorException {
        // A null flag counts as false. When the flag is set, only the non-empty check on
        // fitApInfoList runs, and no site or AP checks are made.
        if (acfit.getIsUnbindApFlag() != null && acfit.getIsUnbindApFlag()) {
            validateFitApInfoList(acfit);
            return;
        }
        List<SiteApInfoDto> siteApInfoList = acfit.getSiteApInfoList();
        if (CollectionUtil.isCollectionEmpty(siteApInfoList)) {
            LOG.error("validateFitApList siteApInfoList is null!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"siteApInfoList"});
        }
        for (SiteApInfoDto siteApInfoDto : siteApInfoList) {
            String siteId = siteApInfoDto.getSiteId();
            // Each site is checked for tenant and AC type before its APs are looked at, and the
            // first bad site ends validation.
            checkSite(siteId, acfit.getTenantId());

            boolean selectMode = siteApInfoDto.isSelectMode();
            // 待绑定的AP设备ID列表
            List<String> apDevieIdList = siteApInfoDto.getApDeviceIdList();
            // When selectMode is true, no AP ids are required or checked for that site. Only in
            // the false case must the list be non-empty, with every id checked.
            if (!selectMode) {
                if (CollectionUtil.isCollectionEmpty(apDevieIdList)) {
                    LOG.error("validateFitApList apDevieIdList is null!");
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {AP_DEVICEID_LIST});
                }
                for (String apDeviceId : apDevieIdList) {
                    // Each id must exist, belong to the request's tenant and be of type AP;
                    // checkDeviceId applies the type check because the name passed is
                    // AP_DEVICEID_LIST.
                    checkDeviceId(apDeviceId, AP_DEVICEID_LIST, acfit.getTenantId());
                }
                // Runs after the per-device checks, so an id is rejected here only if it is valid
                // but not in this site.
                checkDeviceInSite(apDevieIdList, siteId);
            }
        }
    }

    private void validateFitApInfoList(AcFit acfit) throws ValidatorException {
        List<ApInfoDto> fitApInfoList = acfit.getFitApInfoList();
        if (CollectionUtil.isCollectionEmpty(fitApInfoList)) {
            LOG.error("validateFitApInfoList fitApInfoList is null!");
            throw new ValidatorException("publicinfocode.message.input.null.validator.0x00c80045");
        }
    }

    private void checkDeviceInSite(List<String> apDevieIdList, String siteId) throws ValidatorException {
        try {
            // Fetches every device of type "AP" in the group whose id is siteId.
            ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance()
                .getDevicesByGroupIdAndType(siteId, "AP");
            // A site with no APs is reported as an invalid siteId, not as an invalid AP list.
            if (null == result || CollectionUtil.isCollectionEmpty(result.getData())) {
                LOG.error("checkDeviceInSite result is null!");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SITEID});
            }
            List<DeviceEntity> deviceList = result.getData();
            List<String> siteApList = new ArrayList<>();
            // Null entries are skipped so that only real ids are compared.
            for (DeviceEntity deviceEntity : deviceList) {
                if (null != deviceEntity) {
                    siteApList.add(deviceEntity.getId());
                }
            }
            // Every requested id must be among the site's APs. For example, site APs [a, b] with
            // request [a, c] fail on c.
            for (String apDeviceId : apDevieIdList) {
                if (!siteApList.contains(apDeviceId)) {
                    LOG.error("apDeviceIdList has ap not in site");
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {AP_DEVICEID_LIST});
                }
            }
        } catch (BusinessException e) {
            LOG.error("checkDeviceInSite has BusinessException !", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {SITEID});
        }
    }

    /**
     * Checks that a site id is not blank, that the site exists, that it belongs to the tenant and
     * that its type string marks it as an AC site.
     */
    private void checkSite(String siteId, String tenantId) throws ValidatorException {
        try {
            if (StringUtil.isTrimStrEmpty(siteId)) {
                LOG.error("checkSite siteId is null!");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {SITEID});
            }
            DeviceComponentSite componentSite = InnerServiceFactory.getInstance()
                .create(DeviceComponentSite.class);
            DeviceGroupResponse siteInfo = componentSite.getSiteById(siteId);
            if (null == siteInfo || null == siteInfo.getDeviceGroupEntity()) {
                LOG.error("checkSite siteInfo is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SITEID});
            }
            String deviceGroupTypes = siteInfo.getDeviceGroupEntity().getDeviceGroupTypes();
            LOG.info("checkSite deviceGroupTypes is {}", deviceGroupTypes);
            // The type check is a substring match, so any deviceGroupTypes value containing "AC"
            // passes, while a blank value or a tenant mismatch fails.
            if (!StringUtil.equal(siteInfo.getDeviceGroupEntity().getTenantId(), tenantId)
                || StringUtil.isTrimStrEmpty(deviceGroupTypes)
                || deviceGroupTypes.indexOf("AC") == -1) {
                LOG.error("checkSite siteType is error!");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SITEID});
            }
        } catch (FrameworkException | ServiceException e) {
            LOG.error("checkSite has Exception !", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {SITEID});
        }
    }

    /**
     * 校验查询FIT-AP信息的Dto参数
     *
     * @param fitApDto 查询FIT-AP信息的Dto参数
     * @param tenantId 租户ID
     * @throws ValidatorException ValidatorException
     */
    public void validateFitApDto(FitApDto fitApDto, String tenantId) throws ValidatorException {
        String acId = fitApDto.getAcId();
        if (StringUtil.isTrimStrEmpty(acId)) {
            LOG.error("validateFitApDto acId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {ACID});
        }
        // The AC id is checked under the name ACID, so only existence and tenant are enforced and
        // the AP-type check is skipped.
        checkDeviceId(acId, ACID, tenantId);
        List<String> siteIdList = fitApDto.getSiteIdList();
        if (CollectionUtil.isCollectionEmpty(siteIdList)) {
            LOG.error("validateFitApDto siteIdList is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"siteIdList"});
        }
        // Each site is checked in list order; the first failing site throws.
        for (String siteId : siteIdList) {
            checkSite(siteId, tenantId);
        }

        LOG.info("validateFitApDto end.");

    }

    /**
     * Checks that a device exists and belongs to the tenant. When name equals AP_DEVICEID_LIST,
     * the device must also be of type AP.
     */
    private void checkDeviceId(String deviceId, String name, String tenantId) throws ValidatorException {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
            .getBean(DeviceInfoOnStackService.class);
        if (null == deviceInfoOnStackService) {
            LOG.error("Get deviceInfoOnStackService is null!");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<DeviceEntity> result = null;
        // A BaseException from the lookup is only logged, so result stays null and the device is
        // then reported as invalid.
        try {
            result = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(Lists.newArrayList(deviceId));
        } catch (BaseException e) {
            LOG.error("checkAcDeviceId has BaseException e ", e);
        }

        if (CollectionUtil.isCollectionEmpty(result)) {
            LOG.error("device is not exist!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {name});
        } else {
            for (DeviceEntity deviceEntity : result) {
                // Every returned entity must match the tenant. This comparison runs before the
                // type check, so a foreign AP is rejected for tenant first.
                if (!StringUtil.equal(deviceEntity.getTenantId(), tenantId)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {name});
                }
                if (AP_DEVICEID_LIST.equals(name)) {
                    if (!"AP".equals(deviceEntity.getType())) {
                        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[] {name});
                    }
                }
            }
        }

    }

    public void validateAcfit(AcFit body, DataObject oldConfig)
            throws BaseException {
        if (null == body) {
            LOG.error("[AcfitHandler]AcFit is null!");
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        if (StringUtil.isStringEmpty(body.getAcId())) {
            LOG.error("[AcfitHandler]AcId is null!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {ACID});
        }
        // string2UUID returning null is taken to mean that acId is not in UUID form.
        UUID objectIdUUID = UUIDUtil.string2UUID(body.getAcId());
        if (null == objectIdUUID) {
            LOG.error("[AcfitHandler]AcId is not UUID!");
            throw new ValidatorException(
                "core.process.com.huawei.campus.configframework.device.exception.0302000019");
        }

        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
            .getBean(DeviceInfoOnStackService.class);
        if (null == deviceInfoOnStackService) {
            LOG.error("Get deviceInfoOnStackService is null!");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<DeviceEntity> result = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(Lists
            .newArrayList(body.getAcId()));
        // Only the first returned entity is compared with the body's tenant.
        if (null == result || CollectionUtil.isCollectionEmpty(result)
            || !StringUtil.equal(result.get(0).getTenantId(), body.getTenantId())) {
            LOG.error("Wac device is not exist!");
            throw new ValidatorException(
                "core.process.com.huawei.campus.configframework.device.exception.0302000019");
        }

        // AP and site validation runs only after the AC itself has been confirmed.
        validateFitApList(body);
        // 校验AP数量
        int maxFitApNum = EAc2FitApNum.getValue(result.get(0).getModel(), result.get(0).getType());
        checkSpecification(oldConfig, maxFitApNum);
    }

    private void checkSpecification(DataObject oldConfig, int maxFitApNum)
        throws ValidatorException {
        // A limit of -1 means the AC model has no FIT-AP limit entry, and the operation is
        // rejected.
        if (-1 == maxFitApNum) {
            LOG.error("[AcfitHandler] Fit Ap List is out of the range!");
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        }
        // 获取老的模板 AP 列表
        List<FitApList> oldFitApList = new ArrayList<>();
        // oldConfig must be null or an AcfitBusiness, because it is cast without a type check.
        if (null != oldConfig
            && !CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            List<FitApList> fitApList = ((AcfitBusiness) oldConfig).getFitApList();
            oldFitApList.addAll(fitApList);
            // Entries marked remove or delete are not counted. They are dropped from a copy, so
            // oldConfig's own list is left unchanged.
            oldFitApList.removeIf(fitAp -> AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation()));
        }
        // 校验FITAP数量是否超出规格
        if (maxFitApNum <= oldFitApList.size()) {
            LOG.error("[AcfitHandler] Fit Ap List is out of the range!");
            throw new ValidatorException("core.validator.acfit.bind.fitap.number.error.0304030080", new String[] {
                    String.valueOf(maxFitApNum)});
        }
    }

    /**
     * 校验Fit-Ap设备合法性
     *
     * @param acEsn ac设备ESN
     * @param apEsns 待绑定Fit-Ap设备ESN列表
     * @param apEsnAndModel apESN和型号对应信息
     * @return Fit-Ap设备ESN校验信息
     * @throws ServiceException 接口异常
     * @throws FrameworkException 接口异常
     */
    public Map<String, Integer> validateFitAp(String acEsn, List<String> apEsns,
            Map<String, String> apEsnAndModel) throws ServiceException, FrameworkException {
        LOG.info("[AcfitValidator] validateFitAp start.");
        Map<String, Integer> apEsnAndStatus = new HashMap<>();
        DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance()
                .create(DeviceMgrNorthbound.class);
        // Without the northbound service an empty map is returned, so no ESN gets a status.
        if (null == deviceMgrNorthbound) {
            LOG.error("[AcfitValidator] validateFitAp deviceMgrNorthbound is null!");
            return apEsnAndStatus;
        }
        // Copying into a set removes duplicate ESNs before anything is sent to the remote call.
        Set<String> tempApEsns = new HashSet<>(apEsns);
        if (null != apEsnAndModel) {
            // 获取北向所有AP型号列表
            Set<String> allApModels = getAllApModels(deviceMgrNorthbound);
            // 校验AP型号是否合法
            for (Map.Entry<String, String> entry : apEsnAndModel.entrySet()) {
                // ESNs with an empty model are not judged here. A model missing from the
                // northbound list is marked unsupported and kept out of the remote check. If
                // getAllApModels returns an empty set, every ESN with a non-empty model is marked
                // unsupported.
                if (StringUtil.isNotEmpty(entry.getValue()) && !allApModels.contains(entry.getValue())) {
                    apEsnAndStatus.put(entry.getKey(), AcFitConstants.FITAP_MODEL_UNSUPPORTED);
                    tempApEsns.remove(entry.getKey());
                }
            }
        }
        LOG.info("[AcfitValidator] validateFitAp apEsnAndStatus is {}", apEsnAndStatus);
        // If every ESN was found unsupported, the remote validation call is skipped.
        if (CollectionUtil.isCollectionEmpty(tempApEsns)) {
            return apEsnAndStatus;
        }
        return getNewApStatus(tempApEsns, acEsn, deviceMgrNorthbound, apEsnAndStatus);
    }

    /**
     * Sends the remaining ESNs to the northbound validate call and merges the returned statuses
     * over the ones found locally.
     */
    private Map<String, Integer> getNewApStatus(Set<String> tempApEsns, String acEsn,
                                                DeviceMgrNorthbound deviceMgrNorthbound,
                                                Map<String, Integer> apEsnAndStatus)
            throws ServiceException {
        ValidateFitApDto validateFitApDto = new ValidateFitApDto();
        String acStackEsn = null;
        String regex = ",";
        // A stacked AC has a comma-separated ESN, and the first non-blank part is used, so "
        // ,E1,E2" gives "E1". If every part is blank, acStackEsn stays null. acEsn itself must not
        // be null.
        if (acEsn.contains(regex)) {
            // 只需要一个ESN，取第一个非空的
            String[] split = acEsn.split(regex);
            for (String esn : split) {
                if (!StringUtil.isTrimStrEmpty(esn)) {
                    acStackEsn = esn;
                    break;
                }
            }
        } else {
            acStackEsn = acEsn;
        }
        LOG.info("[AcfitValidator] getNewApStatus acStackEsn is {}", acStackEsn);
        validateFitApDto.setAcEsn(acStackEsn);
        validateFitApDto.setFitApEsns(new ArrayList<>(tempApEsns));

        ValidateFitApRetInfo validateFitAp = deviceMgrNorthbound.validateFitAp(validateFitApDto);
        // A copy of the local statuses is made first, so remote results for the same ESN overwrite
        // them. A null response leaves only the unsupported entries.
        Map<String, Integer> newApStatus = new HashMap<>(apEsnAndStatus);
        Optional.ofNullable(validateFitAp)
                .ifPresent(vfa -> Optional.ofNullable(vfa.getValidateResult())
                        .ifPresent(vrs -> vrs.forEach(vr -> {
                            newApStatus.put(vr.getFitApEsn(), vr.getIllegalStatus());
                        }))
                );
        LOG.info("[AcfitValidator] getNewApStatus newApStatus is {}", newApStatus);
        return newApStatus;
    }

    private Set<String> getAllApModels(DeviceMgrNorthbound deviceMgrNorthbound) throws ServiceException {
        // Queries every AP model, with no second filter. A null or empty answer gives an empty
        // set, which then marks every modelled ESN unsupported.
        DeviceModelResult deviceModels = deviceMgrNorthbound.getDeviceModels("AP", null);
        if (deviceModels == null || CollectionUtil.isCollectionEmpty(deviceModels.getData())) {
            return new HashSet<>();
        } else {
            return deviceModels.getData().stream().
                    map(deviceModel -> deviceModel.getModel()).
                    collect(Collectors.toSet());
        }
    }

    /**
     * 校验ap绑定的数量
     *
     * @param allSize allSize
     * @param body body
     * @throws BaseException BaseException
     */
    public void checkApNum(int allSize, AcFit body) throws BaseException {

        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
            .getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> deviceInfo = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(
            Lists.newArrayList(body.getAcId()));
        // If the AC cannot be found, the method returns without any check.
        if (!CollectionUtil.isCollectionEmpty(deviceInfo)) {
            // 校验AP数量
            int maxFitApNum = EAc2FitApNum.getValue(deviceInfo.get(0).getModel(), deviceInfo.get(0).getType());
            if (-1 == maxFitApNum) {
                LOG.error("[AcfitValidator] Fit Ap List is out of the range!");
                throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
            }
            // allSize may equal the limit. For example, a limit of 2 accepts allSize 2 and rejects
            // 3, whereas checkSpecification already fails when the count equals the limit.
            if (maxFitApNum < allSize) {
                throw new ValidatorException("core.validator.acfit.bind.fitap.number.error.0304030080",
                    new String[] {String.valueOf(maxFitApNum)});
            }

        }
    }

}
