/*
 * Rewrites encrypted license data after a key update event by reading each set of stored license
 * rows, decrypting and re-encrypting their protected fields through CipherUtil, and writing the
 * rows back through the DAO layer. onEvent picks the tables by product version and license mode.
 * The license mode row comes first, then the permanent or subscription tables, then the quota
 * consumption rows, and ESN and ESDP config data come last for every version. Each helper reads,
 * rewrites the fields in memory, then writes back, and a CipherException or DataAccessException
 * stops the remaining steps while writes already made stay in place.
 */
package com.huawei.campus.acm.branchlicensemgr.service.listener;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRemainderEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.CloudTenantESDPConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.SubscribeLsnRemainderDao;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cbb.endecrypt.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-encrypts the stored license data with the current key when a key update event occurs.
 *
 */
public class FileKeyUpdateListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(FileKeyUpdateListener.class);

    @Override
    public void onEvent() {
        LOGGER.info("License key update event happened");
        try {
            // The mode DAO and remainder DAO are fetched once here and passed to the helpers that
            // need them, rather than looked up inside each helper.
            ILicenseModeDao licenseModeDao = SpringBeanFactory.getBean(ILicenseModeDao.class);
            SubscribeLsnRemainderDao subscribeLsnRemainderDao = SubscribeLsnRemainderDao.getInstance();
            // Runs for every version, and before getLicenseMode is read below, so that read
            // happens after the mode entity has gone through the DAO's key-update setter.
            updateKeyLsnMode(licenseModeDao);
            String versionSelect = LicenseUtil.getVersionSelect();
            // A version value other than branch, sdwanbranch or cloud skips all license table
            // steps and goes straight to the ESN and ESDP rewrites.
            if ("branch".equals(versionSelect) || "sdwanbranch".equals(versionSelect)) {
                String licenseMode = licenseModeDao.getLicenseMode();
                // A mode that is neither permanent nor subscription rewrites no license tables in
                // this branch.
                if ("permanent".equals(licenseMode)) {
                    updateKeyBranchLsnSeries();
                    updateKeyBranchLicensesByPer();
                } else if ("subscription".equals(licenseMode)) {
                    updateKeySubscribeLsnRes();
                    updateKeyBranchLicensesBySub();
                    updateKeySubLsnRemainder(subscribeLsnRemainderDao);
                    // The quota consumption rows are rewritten on both the subscription path and
                    // the cloud path.
                    updateSubLsnQuaConsume();
                }
            } else if ("cloud".equals(versionSelect)) {
                updateSubLsnQuaConsume();
            }
            // These two rewrites run whatever the version and mode are.
            updateKeyBranchLsnEsnEntity();
            updateKeyEsdpConfig();
        } catch (DataAccessException e) {
            LOGGER.error("[ExportLicenseReportUtil] Update Key has DataAccessException.", e);
        } catch (CipherException e) {
            LOGGER.error("[ExportLicenseReportUtil] Update Key has CipherException.", e);
        }
    }

    /**
     * Rewrites three fields of every permanent license series row and saves the whole list in one
     * update call.
     */
    private void updateKeyBranchLsnSeries() throws CipherException, DataAccessException {
        List<BranchLicenseSeriEntity> branchLsnSeries =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllLsnSeries();
        LOGGER.info("t_campus_licmgr_g_res update happened ");
        for (BranchLicenseSeriEntity branchLsnSeriEntity : branchLsnSeries) {
            // Decrypting first turns the stored text back into plaintext, so encrypt produces a
            // single layer of ciphertext rather than wrapping the old ciphertext.
            branchLsnSeriEntity.setSeries(encrypt(decrypt(branchLsnSeriEntity.getSeries())));
            branchLsnSeriEntity.setTotalNum(encrypt(decrypt(branchLsnSeriEntity.getTotalNum())));
            branchLsnSeriEntity.setUsedNum(encrypt(decrypt(branchLsnSeriEntity.getUsedNum())));
        }

        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsnForUpload(branchLsnSeries, null);
    }

    private void updateKeyLsnMode(ILicenseModeDao licenseModeDao) throws CipherException, DataAccessException {
        LOGGER.info("t_campus_licmgr_mode update happened ");
        LicenseModeEntity licenseModeEntity = licenseModeDao.getEntity();
        licenseModeDao.setLicenseModeForUpdateKey(licenseModeEntity);
    }

    /**
     * Rewrites the remain, used and arrearsDay fields of every subscription resource row, then
     * saves the list in one call.
     */
    private void updateKeySubscribeLsnRes() throws DataAccessException, CipherException {
        List<SubscribeLicenseResourceEntity> subscribeLsnRes =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
        for (SubscribeLicenseResourceEntity subscribeLsnResEntity : subscribeLsnRes) {
            subscribeLsnResEntity.setRemain(encrypt(decrypt(subscribeLsnResEntity.getRemain())));
            subscribeLsnResEntity.setUsed(encrypt(decrypt(subscribeLsnResEntity.getUsed())));
            subscribeLsnResEntity.setArrearsDay(encrypt(decrypt(subscribeLsnResEntity.getArrearsDay())));
        }

        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(subscribeLsnRes);
    }

    /**
     * On the permanent path, five fields of each branch license are rewritten: type, maintenance
     * limit, status, revoke date and keep time.
     */
    private void updateKeyBranchLicensesByPer() throws DataAccessException, CipherException {
        List<BranchLicenseEntity> branchLicenses =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
        for (BranchLicenseEntity branchLsnEntity : branchLicenses) {
            branchLsnEntity.setType(encrypt(decrypt(branchLsnEntity.getType())));
            branchLsnEntity.setMaintenanceLimit(encrypt(decrypt(branchLsnEntity.getMaintenanceLimit())));
            branchLsnEntity.setStatus(encrypt(decrypt(branchLsnEntity.getStatus())));
            branchLsnEntity.setRevokeDate(encrypt(decrypt(branchLsnEntity.getRevokeDate())));
            branchLsnEntity.setKeepTime(encrypt(decrypt(branchLsnEntity.getKeepTime())));
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateBranchLsns(branchLicenses);
    }

    /**
     * On the subscription path only the status field of each branch license is rewritten; its
     * other fields are saved back unchanged.
     */
    private void updateKeyBranchLicensesBySub() throws DataAccessException, CipherException {
        List<BranchLicenseEntity> branchLicenses =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
        for (BranchLicenseEntity branchLsnEntity : branchLicenses) {
            branchLsnEntity.setStatus(encrypt(decrypt(branchLsnEntity.getStatus())));
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateBranchLsns(branchLicenses);
    }

    /**
     * Unlike the other helpers, this one saves each remainder row as soon as it is rewritten. A
     * failure partway through therefore leaves earlier rows rewritten and later rows untouched.
     */
    private void updateKeySubLsnRemainder(SubscribeLsnRemainderDao subscribeLsnRemainderDao)
            throws DataAccessException, CipherException {
        List<SubscribeLsnRemainderEntity> subLsnRemainders = subscribeLsnRemainderDao.getAll();
        for (SubscribeLsnRemainderEntity subLsnRemainderEntity : subLsnRemainders) {
            subLsnRemainderEntity.setRemainder(encrypt(decrypt(subLsnRemainderEntity.getRemainder())));
            subscribeLsnRemainderDao.update(subLsnRemainderEntity);
        }
    }

    /**
     * Rewrites the ip and esn fields of every ESN row and saves the list in one call.
     */
    private void updateKeyBranchLsnEsnEntity() throws DataAccessException, CipherException {
        List<BranchLicenseEsnEntity> branchLsnEsns =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllEsn();
        for (BranchLicenseEsnEntity branchLsnEsnEntity : branchLsnEsns) {
            branchLsnEsnEntity.setIp(encrypt(decrypt(branchLsnEsnEntity.getIp())));
            branchLsnEsnEntity.setEsn(encrypt(decrypt(branchLsnEsnEntity.getEsn())));
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateBranchLicenseEsn(branchLsnEsns);
    }

    /**
     * Rewrites only the num field of each quota consumption row, then saves the list in one call.
     */
    private void updateSubLsnQuaConsume() throws DataAccessException, CipherException {
        List<SubLsnQuaConsumeEntity> subLsnQuaConsumes =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllQuaConsumeEntities();
        for (SubLsnQuaConsumeEntity subLsnQuaConsumeEntity : subLsnQuaConsumes) {
            subLsnQuaConsumeEntity.setNum(encrypt(decrypt(subLsnQuaConsumeEntity.getNum())));
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateConsumeEntities(subLsnQuaConsumes);
    }

    /**
     * Works on a single config entity; a null result means no config is stored, so the step logs
     * and returns without writing.
     */
    private void updateKeyEsdpConfig() throws CipherException, DataAccessException {
        TenantESDPConfigEntity esdpConfig = CloudTenantESDPConfigDaoImpl.getInstance().queryTenantESDPConfig();
        if (esdpConfig == null) {
            LOGGER.info("esdp config is null.");
            return;
        }
        // Both appid and appkey are rewritten before the single update, so the stored entity never
        // holds one field rewritten and the other not.
        esdpConfig.setAppid(encrypt(decrypt(esdpConfig.getAppid())));
        esdpConfig.setAppkey(encrypt(decrypt(esdpConfig.getAppkey())));
        CloudTenantESDPConfigDaoImpl.getInstance().updateTenantESDPConfig(esdpConfig);
    }

    /**
     * Every field rewrite in this class goes through these two wrappers, so the cipher calls are
     * made in one place.
     */
    private String encrypt(String plaintext) throws CipherException {
        return CipherUtil.encrypt(plaintext);
    }

    private String decrypt(String ciphertext) throws CipherException {
        return CipherUtil.decrypt(ciphertext);
    }

}
