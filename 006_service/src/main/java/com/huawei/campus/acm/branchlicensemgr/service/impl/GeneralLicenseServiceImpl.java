/*
 * Serves license queries and upkeep: it reads and sets the license mode, works out a license
 * status per resource type, reports the software upgrade due date, and keeps the subscription
 * license item catalog. getLicenseStatus loads the mode entity once into the modeEntity field
 * through checkModeEntity, then routes to a cloud, branch-permanent or branch-subscription path.
 * The branch-permanent path decrypts the stored license record, decides whether it counts as
 * revoked, then matches the device types of each stored series against the requested resource
 * types. Item sync, add and delete run as transactional methods that validate input before writing
 * through the DAO or the update API.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.campus.acm.branchlicensemgr.api.GeneralLicenseService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnSeriInfoDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnItemDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LicenseItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnResStatusDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.AddDynamicPrivilegeAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.SetLicenseModeAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseStatusUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.license.internal.model.LicenseResourceItem;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * License服务实现类
 */
@Component
public class GeneralLicenseServiceImpl implements GeneralLicenseService {
    private static final Logger LOG = LoggerFactory.getLogger(GeneralLicenseServiceImpl.class);

    /**
     * Compared with the IAE_MODE environment variable; when they are equal,
     * queryLicenseSwUpdateDueDate skips all database access and returns the far-future date.
     */
    private static final String IAE_MODE_2 = "2";

    /**
     * Separator inside the device type strings returned by GetLsnCodeAction, split apart in
     * dealStatusDto.
     */
    private static final String AND = "&";

    /**
     * Each action is created once per bean instance, and the matching public method only delegates
     * to it.
     */
    private final AddDynamicPrivilegeAction addDynamicPrivilegeAction = new AddDynamicPrivilegeAction();

    private final SetLicenseModeAction setLicenseModeAction = new SetLicenseModeAction();

    /**
     * Cached mode, filled lazily by checkModeEntity and read only by getLicenseStatus;
     * setLicenseMode does not touch it, and it is reloaded only while null or while its version
     * selection is blank.
     */
    private LicenseModeEntity modeEntity;

    /**
     * Used to look up an existing item by series code in addItems, and to find and delete items in
     * deleteItems.
     */
    @Autowired
    private ISubscribeLsnItemDao iSubscribeLsnItemDao;

    /**
     * Reads the mode fresh on every call instead of using the cached field; when no mode is
     * stored, only splitFlag is set to false and the mode fields keep their defaults.
     */
    @Override
    public LicenseModeDto getLicenseMode() throws ValidatorException {
        LicenseModeDto output = new LicenseModeDto();
        try {
            // This local variable shadows the cached field, so this call neither reads nor fills
            // the cache.
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            if (null != modeEntity) {
                output.setMode(modeEntity.getVersionSelect());
                output.setLicenseMode(modeEntity.getLicenseMode());
                output.setSplitFlag(modeEntity.isSplitFlag());
            } else {
                output.setSplitFlag(false);
            }
            return output;
        } catch (DataAccessException e) {
            LOG.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.{}", e);
            // A data access failure is turned into a ValidatorException with the shared common
            // code, so callers only see validation errors.
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public LicenseModeDto setLicenseMode(LicenseModeDto input) throws ValidatorException {
        return setLicenseModeAction.setLicenseMode(input);
    }

    /**
     * Routing uses case-sensitive matches: "cloud" goes to the tenant-based status, "branch" with
     * "permanent" to the stored branch license, and "branch" with "subscription" to the split or
     * combined subscription status; any other combination throws.
     */
    @Override
    public List<LsnResStatusDto> getLicenseStatus(String tenantId, List<String> resourceType)
            throws ValidatorException {
        try {
            checkModeEntity();
            String versionSelect = modeEntity.getVersionSelect();
            String mode = modeEntity.getLicenseMode();
            boolean splitFlag = modeEntity.isSplitFlag();
            List<LsnResStatusDto> resultList = null;
            if ("cloud".equals(versionSelect)) {
                resultList = getLsnResStatusDtos(tenantId, resourceType);
            } else if ("branch".equals(versionSelect) && "permanent"
                    .equals(mode)) {
                resultList = getBranchLicenseStatus(resourceType);
            } else if (
                    "branch".equals(versionSelect) && "subscription"
                            .equals(mode)) {
                resultList = getLsnResStatusDtos(tenantId, resourceType, splitFlag);
            } else {
                LOG.error("[BranchLicenseMgrServiceImpl]License mode error.");
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            }
            return resultList;
        } catch (DataAccessException e) {
            LOG.error("[BranchLicenseMgrServiceImpl]Failed to query license status for DataAccessException.{}.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Throws when neither the cache nor a fresh load gives a mode with a non-blank version
     * selection, so getLicenseStatus can dereference modeEntity afterwards.
     */
    private void checkModeEntity() throws DataAccessException, ValidatorException {
        if (null == modeEntity || StringUtil.isTrimStrEmpty(modeEntity.getVersionSelect())) {
            modeEntity = LicenseUtil.getLicenseModeEntity();
            if (null == modeEntity || StringUtil.isTrimStrEmpty(modeEntity.getVersionSelect())) {
                LOG.error("[BranchLicenseMgrServiceImpl]failed to get license mode!");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
        }
    }

    /**
     * For subscription mode, a tenant is needed only when the license is split; without a split,
     * the status is computed without a tenant.
     */
    private List<LsnResStatusDto> getLsnResStatusDtos(String tenantId, List<String> resourceType, boolean splitFlag)
            throws ValidatorException, DataAccessException {
        List<LsnResStatusDto> resultList;
        if (splitFlag) {
            if (null == tenantId) {
                LOG.error("[BranchLicenseMgrServiceImpl]get tenantId error.");
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }
            resultList = LicenseStatusUtil.getSubSplitLicenseStatus(resourceType, tenantId);
        } else {
            resultList = LicenseStatusUtil.getSubscribeLicenseStatus(resourceType);
        }
        return resultList;
    }

    /**
     * For cloud mode, a tenant is always needed, and tenants that CloudLsnUtil reports as BU
     * tenants get their status from a separate calculation.
     */
    private List<LsnResStatusDto> getLsnResStatusDtos(String tenantId, List<String> resourceType)
            throws ValidatorException, DataAccessException {
        if (null == tenantId) {
            LOG.error("[BranchLicenseMgrServiceImpl]get tenantId error.");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        List<LsnResStatusDto> resultList;
        if (CloudLsnUtil.isCloudBUTenant(tenantId)) {
            resultList = LicenseStatusUtil.getCloudBULicenseStatus(resourceType, tenantId);
        } else {
            resultList = LicenseStatusUtil.getCloudLicenseStatus(resourceType, tenantId);
        }
        return resultList;
    }

    /**
     * Returns "9999-12-31" when IAE_MODE is "2", when no mode is stored, or when the mode is not
     * "permanent" (case-insensitive). It returns null when there is no license record, the record
     * has no due date, or the database read fails; otherwise it returns the decrypted stored date.
     */
    @Override
    public String queryLicenseSwUpdateDueDate() {
        try {
            if (IAE_MODE_2.equals(SystemUtil.getenv("IAE_MODE"))) {
                return "9999-12-31";
            }
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            if (modeEntity == null || !"permanent".equalsIgnoreCase(modeEntity.getLicenseMode())) {
                return "9999-12-31";
            }
            BranchLicenseEntity branchLicenseEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getLsnInfo();
            if (branchLicenseEntity == null) {
                return null;
            }
            if (branchLicenseEntity.getSwUpgradeDueDate() == null) {
                return null;
            }
            return LicenseUtil.decrypt(branchLicenseEntity.getSwUpgradeDueDate());
        } catch (DataAccessException e) {
            LOG.error("[GeneralLicenseServiceImpl]get branch license error:{}", e);
            return null;
        }
    }

    @Override
    public void addDynamicPrivilege(LicenseModeDto input) throws ValidatorException {
        addDynamicPrivilegeAction.addDynamicPrivilege(input);
    }

    @Override
    public void syncLicenseItem(List<LicenseResourceItem> licenseResourceItems) throws BaseException {
        handleLicenseItem(licenseResourceItems);
    }

    /**
     * The query always passes the constant 2, and the mode argument appears only in the log
     * message. An empty result gives an empty list. Only mode, price, series, series code and type
     * are copied, so descriptions and validity period stay unset.
     */
    @Override
    public List<LicenseItemDto> querySupportedItems(int mode) throws BaseException {
        LOG.info("[BranchLicenseMgrServiceImpl]start to querySupportedItems.");
        List<LicenseItemDto> licenseItemDtoList = new ArrayList<>();
        List<SubscribeLicenseItemEntity> items = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .querySupportedItems(2);
        if (CollectionUtil.isCollectionEmpty(items)) {
            LOG.error("[BranchLicenseMgrServiceImpl]querySupportedItems is null in mode {}.", mode);
            return licenseItemDtoList;
        }
        for (SubscribeLicenseItemEntity itemEntity : items) {
            LicenseItemDto licenseItemDto = new LicenseItemDto();
            licenseItemDto.setMode(itemEntity.getMode());
            licenseItemDto.setPrice(itemEntity.getPrice());
            licenseItemDto.setSeries(itemEntity.getSeries());
            licenseItemDto.setSeriesCode(itemEntity.getSeriesCode());
            licenseItemDto.setType(itemEntity.getType());
            licenseItemDtoList.add(licenseItemDto);
        }
        LOG.info("[BranchLicenseMgrServiceImpl]querySupportedItems success.");
        return licenseItemDtoList;
    }

    /**
     * All entries are validated in order, and the first one with an empty series code or series
     * throws before any write. The whole list is then written in one updateLicenseItems call.
     */
    @Override
    @HWTransactional(globalTransShield = true)
    public void addItems(List<LicenseItemDto> licenseItemDtoList) throws BaseException {
        LOG.info("[BranchLicenseMgrServiceImpl]start to addItems.");
        List<SubscribeLicenseItemEntity> subscribeLicenseItemEntityList = new ArrayList<>();
        for (LicenseItemDto licenseItemDto : licenseItemDtoList) {
            if (StringUtils.isEmpty(licenseItemDto.getSeriesCode())) {
                LOG.error("[addItems]SeriesCode is null");
                throw new ValidatorException("SeriesCode is null by addItems");
            }
            if (StringUtils.isEmpty(licenseItemDto.getSeries())) {
                LOG.error("Series is null");
                throw new ValidatorException("Series is null");
            }
            SubscribeLicenseItemEntity oldItemEntity =
                    iSubscribeLsnItemDao.queryItemByCode(licenseItemDto.getSeriesCode());
            // An existing item is only logged, not rejected; passing it to getItemEntity reuses
            // its id, so the write overwrites the row instead of adding a second one.
            if (null != oldItemEntity) {
                LOG.error("SeriesCode {} is existed", licenseItemDto.getSeriesCode());
            }
            subscribeLicenseItemEntityList.add(getItemEntity(licenseItemDto, oldItemEntity));
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLicenseItems(subscribeLicenseItemEntityList);
        LOG.info("[BranchLicenseMgrServiceImpl]addItems success.");
    }

    /**
     * Keeps the existing id when there is one, otherwise uses a random UUID, so two new entries
     * with the same series code in one call get different ids. The price is always "0", whatever
     * the DTO holds.
     */
    private SubscribeLicenseItemEntity getItemEntity(LicenseItemDto licenseItemDto,
            SubscribeLicenseItemEntity oldItemEntity) {
        SubscribeLicenseItemEntity itemEntity = new SubscribeLicenseItemEntity();
        if (null == oldItemEntity) {
            itemEntity.setId(UUID.randomUUID().toString());
        } else {
            itemEntity.setId(oldItemEntity.getId());
        }
        itemEntity.setSeriesCode(licenseItemDto.getSeriesCode());
        itemEntity.setSeries(licenseItemDto.getSeries());
        itemEntity.setValidatePeriod(licenseItemDto.getValidatePeriod());
        itemEntity.setType(licenseItemDto.getType());
        itemEntity.setMode(licenseItemDto.getMode());
        itemEntity.setEnDesc(licenseItemDto.getEnDesc());
        itemEntity.setZhDesc(licenseItemDto.getZhDesc());
        itemEntity.setPrice("0");
        return itemEntity;
    }

    /**
     * All series codes are checked before any lookup. The delete fails only when none of the codes
     * match; when some match, those are deleted and the codes without a match are passed over
     * without an error.
     */
    @Override
    @HWTransactional(globalTransShield = true)
    public void deleteItems(List<LicenseItemDto> licenseItemDtoList) throws BaseException {
        LOG.info("[BranchLicenseMgrServiceImpl]deleteItems start:");
        for (LicenseItemDto licenseItemDto : licenseItemDtoList) {
            if (StringUtils.isEmpty(licenseItemDto.getSeriesCode())) {
                LOG.error("[deleteItems]SeriesCode is null");
                throw new ValidatorException("SeriesCode is null by deleteItems");
            }
        }
        List<String> seriesCodes = licenseItemDtoList.stream().map(LicenseItemDto::getSeriesCode).collect(Collectors
                .toList());
        List<SubscribeLicenseItemEntity> subscribeLicenseItemEntityList =
                iSubscribeLsnItemDao.queryItemsBySeriesCode(seriesCodes);
        if (CollectionUtil.isCollectionEmpty(subscribeLicenseItemEntityList)) {
            LOG.error("SeriesCode is not exist");
            throw new ValidatorException("SeriesCode is not exist");
        }
        iSubscribeLsnItemDao.deleteAll(subscribeLicenseItemEntityList);
        LOG.info("[BranchLicenseMgrServiceImpl]deleteItems success:");
    }

    /**
     * Null entries are skipped. Missing values default to an empty validity period, mode 2, type 2
     * and price "0", while id, series code, series and descriptions are copied as given.
     */
    @HWTransactional(globalTransShield = true)
    private void handleLicenseItem(List<LicenseResourceItem> licenseResourceItems) throws DataAccessException {
        List<SubscribeLicenseItemEntity> itemEntityList = new ArrayList<>();
        SubscribeLicenseItemEntity entity = null;
        Set<String> seriesSet = new HashSet<>();
        for (LicenseResourceItem item : licenseResourceItems) {
            if (null == item) {
                continue;
            }
            entity = new SubscribeLicenseItemEntity();
            entity.setId(item.getId());
            entity.setSeriesCode(item.getSeriesCode());
            entity.setSeries(item.getSeries());
            entity.setValidatePeriod(item.getValidatePeriod() != null ? item.getValidatePeriod() : "");
            entity.setMode(item.getMode() != null ? item.getMode() : 2);
            entity.setType(item.getType() != null ? item.getType() : 2);
            entity.setEnDesc(item.getEnDesc());
            entity.setZhDesc(item.getZhDesc());
            entity.setPrice(item.getPrice() != null ? item.getPrice() : "0");
            seriesSet.add(item.getSeries());
            itemEntityList.add(entity);
        }
        // The collected series are handed to removeLsnItemBySeries before the new item list is
        // written, so that removal happens first and the fresh entities are written afterwards.
        IBranchLsnSeriInfoDao branchLsnSeriInfoDao = SpringBeanFactory.getBean(IBranchLsnSeriInfoDao.class);
        branchLsnSeriInfoDao.removeLsnItemBySeries(seriesSet);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLicenseItems(itemEntityList);
    }

    /**
     * Throws DataAccessException when no branch license record exists; getLicenseStatus turns that
     * into a ValidatorException.
     */
    private List<LsnResStatusDto> getBranchLicenseStatus(List<String> resourceType) throws DataAccessException {
        LOG.info("[BranchLicenseMgrServiceImpl]start to get branch license status.");
        BranchLicenseEntity branchLicenseEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfo();
        if (null == branchLicenseEntity) {
            LOG.error("[BranchLicenseMgrServiceImpl]get branch license error.");
            throw new DataAccessException("get branch license error");
        }
        String lsnType = LicenseUtil.decrypt(branchLicenseEntity.getType());
        String status = LicenseUtil.decrypt(branchLicenseEntity.getStatus());
        String revokeDate = LicenseUtil.decrypt(branchLicenseEntity.getRevokeDate());
        boolean isRevoked;
        // The outer test matches "revoked" case-sensitively, but the inner test ignores case. For
        // example, type "COMM" with status "Revoked" and a revoke date present fails the outer
        // test, falls to the else branch, and counts as not revoked because the status is not
        // "expired".
        if (!"DEMO".equalsIgnoreCase(lsnType)
                && ((null == revokeDate) || "revoked".equals(status))) {
            if ("COMM".equalsIgnoreCase(lsnType)) {
                // 商用证书(永久license)
                if ("normal".equalsIgnoreCase(status)) {
                    // 正常
                    LOG.info("[BranchLicenseMgrServiceImpl]license status NORMAL.");
                    isRevoked = false;
                    // A commercial license in normal status gets this fixed constant instead of
                    // its stored revoke date, and every matched resource type reports it.
                    revokeDate = "253402271999000";
                } else if ("revoked".equalsIgnoreCase(status)) {
                    // 即将超期
                    LOG.info("[BranchLicenseMgrServiceImpl]license status NORMAL EXPIRING.");
                    isRevoked = false;
                } else {
                    // 被禁用
                    LOG.info("[BranchLicenseMgrServiceImpl]license status NORMAL DISABLED.");
                    isRevoked = true;
                }
            } else {
                LOG.error("[BranchLicenseMgrServiceImpl]License type is invalid.");
                // A non-DEMO type other than COMM that passes the outer test is treated as
                // revoked.
                isRevoked = true;
            }
        } else {
            // This branch covers DEMO licenses, and also non-DEMO licenses that have a revoke date
            // while their status is not exactly "revoked".
            if ("expired".equalsIgnoreCase(status)) {
                // 过期
                LOG.info("[BranchLicenseMgrServiceImpl]license status DEMO EXPIRED.");
                isRevoked = true;
            } else {
                // 正常
                LOG.info("[BranchLicenseMgrServiceImpl]license status DEMO.");
                isRevoked = false;
            }
        }
        List<LsnResStatusDto> resultList = new ArrayList<>();
        // The empty list is only used when the license is not revoked; in the revoked case, the
        // result from LicenseStatusUtil replaces it.
        resultList = getLsnResStatusDtos(resourceType, revokeDate, isRevoked, resultList);
        return resultList;
    }

    /**
     * When revoked, every requested type is reported revoked with the given date. Otherwise each
     * stored series is decrypted and mapped to device types, matched types are added as not
     * revoked and removed from resourceType, and any types left over are reported revoked with no
     * date. Both lists must therefore be mutable.
     */
    private List<LsnResStatusDto> getLsnResStatusDtos(List<String> resourceType,
                                                      String revokeDate, boolean isRevoked,
                                                      List<LsnResStatusDto> statusDtos) throws DataAccessException {
        List<LsnResStatusDto> resultList = statusDtos;
        if (isRevoked) {
            resultList = LicenseStatusUtil.setResult(resourceType, revokeDate, true);
        } else {
            List<BranchLicenseSeriEntity> seriList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                    .getAllLsnSeries();
            for (BranchLicenseSeriEntity entity : seriList) {
                String series = LicenseUtil.decrypt(entity.getSeries());
                String devTypes = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(series);
                dealStatusDto(resourceType, revokeDate, resultList, devTypes);
            }
            // Types that no stored series covers are still returned, marked revoked with a null
            // revoke time.
            if (!resourceType.isEmpty()) {
                resultList.addAll(LicenseStatusUtil.setResult(resourceType, null, true));
            }
        }
        return resultList;
    }

    /**
     * Splits the device type string on "&"; for devTypes "A&B" and a resourceType of [B, C], one
     * entry for B is added and B is removed, leaving [C]. Removing the match means a later series
     * that also lists B adds no second entry, so each type appears at most once.
     */
    private void dealStatusDto(List<String> resourceType, String revokeDate, List<LsnResStatusDto> resultList,
                               String devTypes) {
        if (!StringUtils.isEmpty(devTypes)) {
            String[] devTypeArray = devTypes.split(AND);
            for (String type : devTypeArray) {
                if (null != type && resourceType.contains(type)) {
                    LsnResStatusDto statusDto = new LsnResStatusDto();
                    statusDto.setResourceType(type);
                    statusDto.setRevokeTime(revokeDate);
                    statusDto.setRevoked(false);
                    resultList.add(statusDto);
                    // This mutates the caller's list in place, and the leftover check in
                    // getLsnResStatusDtos relies on it.
                    resourceType.remove(type);
                }
            }
        }
    }
}
