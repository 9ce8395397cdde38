/*
 * Implements the branch license service: most methods call a LicenseModeUtil check first, then
 * read or change license rows through the DAO accessors from BranchLicenseMgrServiceProvider, and
 * map DataAccessException and other failures to ValidatorException with a message key. Reads build
 * output DTOs through LicenseInfoBuilder or JSON, while report export, reconciliation and insight
 * sync are handed to LicenseTaskAction. Upload runs under a distributed write lock and then starts
 * reconciliation. Removal sends a deactivation message, deletes the license and series rows and
 * updates the archive. Revocation marks the row revoked with a deadline and raises an expiry
 * event. Status, type, keep time and revoke date are stored encrypted and pass through LicenseUtil
 * encrypt/decrypt.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnArchiveDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetLsnInfoOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.RevokeLicenseDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.BranchLicenseAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.EmailLicenseConsumeAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.LicenseTaskAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.UploadLicenseAction;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 管理许可服务实现
 */
@Component
public class BranchLsnMgrServiceImpl implements IBranchLsnMgrService {
    private static final Logger log = LoggerFactory.getLogger(BranchLsnMgrServiceImpl.class);

    /**
     * Passed as the first argument to lock() in uploadLicense.
     */
    private static final int SLEEP_TIME = 30000;

    /**
     * Passed as the second argument to lock() in uploadLicense.
     */
    private static final int SLEEP_TIME_SEC = 30;

    /**
     * Returned by uploadLicense, in place of a product name, when the upload action gives back no
     * LicenseInfo.
     */
    private static final String ESN_NOT_MATCH = "EsnNotMatch";

    /**
     * Created directly rather than injected, so each service instance owns its own task action for
     * export, reconciliation, sync and license lookup by lsn.
     */
    private final LicenseTaskAction licenseTaskAction = new LicenseTaskAction();

    /**
     * Also created directly; only getLsnResByProductAndSeries uses it.
     */
    private final BranchLicenseAction branchLicenseAction = new BranchLicenseAction();

    /**
     * The only injected collaborator; it is set once in the constructor and used by uploadLicense.
     */
    private final UploadLicenseAction uploadLicenseAction;

    /**
     * BranchLsnMgrServiceImpl
     *
     * @param uploadLicenseAction UploadLicenseAction
     */
    @Autowired
    public BranchLsnMgrServiceImpl(UploadLicenseAction uploadLicenseAction) {
        this.uploadLicenseAction = uploadLicenseAction;
    }

    @Override
    public boolean emailLicenseConsumeReportImmediately(String fiscal, List<EmailDto> emailList) throws ValidatorException {
        // A new action object is made on every call, so no email state carries over between calls.
        return (new EmailLicenseConsumeAction()).emailLicenseConsumeReportImmediately(fiscal, emailList);
    }

    @Override
    public List<String> exportBranchLicenseReport(ExportLsnReportInputDto input, Locale locale) throws ValidatorException {
        log.info("[BranchLsnMgrServiceImpl]Begin to export license report.");
        // Only starts the export task and returns its list; the report itself is produced by
        // LicenseTaskAction.
        return licenseTaskAction.startExportReportTask(input,locale);
    }

    @Override
    public GetLsnInfoOutputDto getLicenseInfo() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query current license info.");
        try {
            // Runs before any query, so whatever this check throws reaches the caller unchanged;
            // only DataAccessException is mapped below.
            LicenseModeUtil.checkPermanent();
            BranchLicenseEntity licenseEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfo();
            // When no license is loaded, the caller gets an empty DTO rather than null, unlike
            // getBranchLicenseByLsn, which returns null.
            if (null == licenseEntity) {
                log.info("[BranchLicenseMgrServiceImpl]There is no license loaded in system.");
                return new GetLsnInfoOutputDto();
            }
            return LicenseInfoBuilder.buildLsnInfoOutput(licenseEntity);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license info", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public List<GetLsnInfoOutputDto> getLicenseInfos() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query current license infos.");
        try {
            // An empty or missing entity list is passed straight to the builder, so its handling
            // decides what the caller sees.
            LicenseModeUtil.checkPermanent();
            List<BranchLicenseEntity> licenseEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
            return LicenseInfoBuilder.buildLsnInfoOutputList(licenseEntities);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license infos", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public GetLsnInfoOutputDto getBranchLicenseByLsn(String lsn) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query branchLicense info.");
        try {
            LicenseModeUtil.checkPermanent();
            // The query can return several rows for one lsn; the DTO list built from them is cut
            // down to its first entry.
            List<BranchLicenseEntity> licenses = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfoByLsn(lsn);
            List<GetLsnInfoOutputDto> dtos = LicenseInfoBuilder.buildLsnInfoOutputList(licenses);
            // Returns null when the builder yields nothing, for example when no row matches the
            // lsn.
            if (CollectionUtil.isCollectionEmpty(dtos)) {
                return null;
            }
            return dtos.get(0);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String getBranchLsnInfo() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query branchLicense info.");
        try {
            LicenseModeUtil.checkPermanent();
            List<BranchLicenseEntity> licenses = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
            if (CollectionUtil.isCollectionEmpty(licenses)) {
                return null;
            }
            // Marshals the raw first entity rather than a DTO, so the JSON carries the stored
            // field values as they are, including the encrypted ones.
            return JsonUtil.marshal(licenses.get(0));
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (IOException e) {
            log.error("[BranchLicenseMgrServiceImpl]marshall failed, message is:{}", e.getMessage());
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

    @Override
    public List<GetLsnInfoOutputDto> getOriginalLicenseInfo() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query current original license info.");
        try {
            LicenseModeUtil.checkPermanent();
            List<BranchLicenseEntity> licenseEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
            return LicenseInfoBuilder.buildOrginalLsnInfoOutputList(licenseEntities);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get original license info", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Has no license-mode check, unlike the other query methods, and only translates
     * DataAccessException from the action.
     */
    public GetLsnInfoOutputDto getLsnResByProductAndSeries(List<String> resourceIds, String productName)
        throws ValidatorException {
        try {
            return branchLicenseAction.getLsnResByProductAndSeries(resourceIds, productName);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get original license info", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String getEsns() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query ESN of system.");
        try {
            // The three ESN getters run checkBranch rather than checkPermanent before querying.
            LicenseModeUtil.checkBranch();
            return LicenseEsnUtil.queryESN();
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get ESN.");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String getCampusEsn() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query Campus ESN of system.");
        try {
            LicenseModeUtil.checkBranch();
            return LicenseEsnUtil.queryCampusESN();
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get ESN.");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String getInsightEsn() throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to query Insight ESN of system.");
        try {
            LicenseModeUtil.checkBranch();
            return LicenseEsnUtil.queryInsightESN();
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get ESN.");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public String removeLicense(String lsn) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Begin to remove license.");
        String product = null;
        try {
            LicenseModeUtil.checkPermanent();
            BranchLicenseEntity licenseEntity = licenseTaskAction.getBranchLicenseEntity(lsn);
            if (licenseEntity == null || licenseEntity.getSerialNo() == null) {
                log.error("BranchLicenseEntity is null.");
                return "";
            }
            product = licenseEntity.getLicenseInfo();
            log.info("[removeLicense]product is {}.", product);
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            if (null == modeEntity) {
                log.error("LicenseModeEntity is null.");
                return product;
            }
            String serialNo = licenseEntity.getSerialNo();
            List<BranchLicenseSeriEntity> licenseRes = BranchLicenseMgrServiceProvider
                    .getBranchLsnDBGetApi().getLsnSeriesByLsn(serialNo);
            // The series of this license decide whether removal is allowed; when it is refused,
            // nothing has been sent or deleted yet.
            boolean allowed = GetLsnCodeAction.getInstance().isAllowedRemoveLicense(licenseRes);
            if (!allowed) {
                log.error("[BranchLicenseMgrServiceImpl]Devices was controlled by license.");
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000013");
            }
            List<BranchLicenseSeriEntity> seriesEntities = BranchLicenseMgrServiceProvider
                    .getBranchLsnDBGetApi().getLsnSeriesByLsn(serialNo);

            // Sent before the rows are deleted, because the message is built from series rows that
            // the next two calls remove.
            DMQUtil.sendDeactiveSeriesDmq(seriesEntities, licenseEntity.getId());

            // The license row is removed first and then its series rows, both keyed by the serial
            // number taken from the entity loaded above.
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeByLsn(serialNo);
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeLsnSeriesByLsn(serialNo);

            // Runs after the deletions but uses the entity still held in memory, so its status and
            // revoke date survive the removal of the row.
            updateArchiveEntity(licenseEntity, serialNo);

        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to remove license for DataAccessException", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        return product;
    }

    /**
     * Copies the decrypted status and revoke time into the archive record for this serial number,
     * updating it if one exists or creating it otherwise.
     */
    private void updateArchiveEntity(BranchLicenseEntity licenseEntity, String serialNo) throws DataAccessException {
        IBranchLsnArchiveDao iBranchLsnArchiveDao = SpringBeanFactory.getBean(IBranchLsnArchiveDao.class);
        BranchLicenseArchiveEntity archiveEntity = iBranchLsnArchiveDao.getArchiveEntityByLsnNo(serialNo);
        // A null revoke date gives a null revoke time; otherwise the decrypted text is read as
        // epoch milliseconds, as written by revokeLicense.
        Long revokeTime = licenseEntity.getRevokeDate() == null ? null
                : Long.parseLong(LicenseUtil.decrypt(licenseEntity.getRevokeDate()));
        if (archiveEntity != null) {
            archiveEntity.setStatus(LicenseUtil.decrypt(licenseEntity.getStatus()));
            archiveEntity.setRevokeTime(revokeTime);
            iBranchLsnArchiveDao.updateBranchLicenseArchiveEntity(archiveEntity);

        } else {
            iBranchLsnArchiveDao.archiveNewLsn(serialNo, LicenseUtil.decrypt(licenseEntity.getStatus()), revokeTime);
        }
    }

    @Override
    public RevokeLicenseDto revokeLicense(String lsn) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Begin to revoke license.");
        try {
            LicenseModeUtil.checkPermanent();
            BranchLicenseEntity licenseEntity = licenseTaskAction.getBranchLicenseEntity(lsn);
            // Fails with a ValidatorException when no license is found or when its decrypted type
            // is not COMM, so only that type reaches the status change.
            checkLicenseEntity(licenseEntity);
            // A license whose status is not "normal" is left unchanged and only logged, but the
            // method still goes on and returns its revoke ticket and product.
            if (!"normal".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getStatus()))) {
                log.error("[BranchLicenseMgrServiceImpl]Current license has already been revoked.");
            } else {
                String status = LicenseUtil.encrypt("revoked");
                licenseEntity.setStatus(status);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The deadline is now plus the keep time in days; if the keep time decrypts to
                // "30", a revoke on day D gives a deadline at the same time on day D+30.
                calendar.add(Calendar.DATE, Integer.parseInt(LicenseUtil.decrypt(licenseEntity.getKeepTime())));
                // Stored as encrypted epoch milliseconds, which updateArchiveEntity later parses
                // back with Long.parseLong.
                licenseEntity.setRevokeDate(LicenseUtil.encrypt(String.valueOf(calendar.getTime().getTime())));
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(licenseEntity);

                // 创建不区分series的License到期事件
                HashMap<String, String> map = new HashMap<>();
                // The single key "All" carries the same deadline in milliseconds, so the expiry
                // event covers every series at once.
                map.put("All", String.valueOf(calendar.getTime().getTime()));
                LicenseUtil.onCreatLsnExpireDmq(null, map, 1);
            }
            RevokeLicenseDto revokeLicenseDto = new RevokeLicenseDto();
            // Built from the entity after any status change above, so the ticket and product come
            // from the same license either way.
            revokeLicenseDto.setRpcResult(licenseEntity.getRevokeTicket());
            revokeLicenseDto.setProduct(licenseEntity.getLicenseInfo());
            return revokeLicenseDto;
        } catch (DataAccessException e) {
            log.error("[BranchLicenseNorthbound]Failed to revoke license for DataAccessException", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    private void checkLicenseEntity(BranchLicenseEntity licenseEntity) throws ValidatorException {
        if (null == licenseEntity) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license info.");
            throw new ValidatorException("core.validator.branchlicensemgr.revoke.failed.0310000008");
        }
        if (!"COMM".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getType()))) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to revoke license for commercial type.");
            throw new ValidatorException("core.validator.branchlicensemgr.revoke.failed.0310000009");
        }
    }

    @Override
    public String uploadLicense(String operator, Integer isForced) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Begin to upload license.");
        IDistributionLock lock = null;
        try {
            // The write lock on "licenseManagerResource" keeps concurrent uploads from running the
            // upload and reconciliation at the same time.
            lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerResource");
            log.info("[IDistributedLock] Apply license resource lock gained!");
            // A missing lock or a failed lock() call throws before any upload work starts; this
            // ValidatorException matches none of the catches below and reaches the caller after
            // the finally block.
            if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
                throw new ValidatorException("cbb.core.platform.00000022");
            }
            LicenseInfo licenseInfo = uploadLicenseAction.upLoad(operator, isForced);
            // A null result stops the method before reconciliation starts, so a mismatched upload
            // triggers no follow-up task.
            if (licenseInfo == null) {
                return ESN_NOT_MATCH;
            }
            // Starts only after a successful upload, while the lock is still held.
            licenseTaskAction.startLicenseReconciliationTask();

            String product = null;
            if (null != licenseInfo.getServiceFeature()) {
                product = licenseInfo.getServiceFeature().getProduct();
                log.info("[uploadLicense]product is {}.", product);
            }
            return product;
        } catch (DataProcessException | ParseException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload license", e);
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload license", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (IOException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload license.catch IOException");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
        } finally {
            // Unlock runs whenever a lock object was obtained, on normal return and on every
            // exception path.
            if (null != lock) {
                lock.unlock();
                log.info("[IDistributedLock]Upload license Apply license resource lock released!");
            }
        }
    }

    @Override
    public String getSoftwareID() throws ValidatorException {
        String result = null;
        try {
            // The sub mode decides the source: "subscription" reads the latest subscription
            // record, and any other value, including null, reads the stored license entity.
            String subMode = LicenseModeUtil.getLicenseSubMode();
            if ("subscription".equals(subMode)) {
                SubscribeLicenseRecordEntity cur = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLastestRecord();
                if (null != cur) {
                    result = cur.getSoftwareID();
                }
            } else {
                BranchLicenseEntity licenseEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getLsnInfo();
                if (null != licenseEntity) {
                    result = licenseEntity.getSoftwareID();
                }
            }
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to query software ID", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        // Returns null when the chosen source has no row; unlike most query methods here, no
        // license-mode check runs first.
        return result;
    }

    @Override
    public String getOldDeviceSeries(String seriesNames) {
        // Delegates to the same utility method as getInitialDeviceSeries, so both give the same
        // result for the same input.
        return MultipleLicenseUtils.getInitialDeviceSeries(seriesNames);
    }

    @Override
    public String getDeviceSeries(String tenantId, String seriesNames) throws ValidatorException {
        try {
            return MultipleLicenseUtils.getDeviceSeries(tenantId, seriesNames);
        } catch (ValidatorException e) {
            log.error("[BranchLicenseMgrServiceImpl] Failed to get series name", e);
            throw e;
        } catch (ServiceException | FrameworkException e) {
            log.error("[BranchLicenseMgrServiceImpl] Failed to get series name", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    @Override
    public String getInitialDeviceSeries(String seriesName) throws ValidatorException {
        return MultipleLicenseUtils.getInitialDeviceSeries(seriesName);
    }

    @Override
    public void syncInsightLicenseData() throws ValidatorException {
        log.info("[BranchLsnMgrServiceImpl]Begin submitting syncInsightLicenseData task.");
        // Only submits the sync task; the data sync itself is done by LicenseTaskAction.
        licenseTaskAction.startSyncInsightLicenseTask();
    }
}
