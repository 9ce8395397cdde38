/*
 * Reads and writes the one licence control mode row directly through HWHibernateUtil sessions,
 * using the fixed key MODE_ID. Only getEntity wraps Hibernate failures in DataAccessException; the
 * other readers let them propagate. Both setters end in the same merge.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.hibernate.HibernateException;
import org.springframework.stereotype.Repository;

/**
 * 许可管控模式表 (一行).
 */
@Repository
public class LicenseModeDaoImpl implements ILicenseModeDao {
    @Override
    public LicenseModeEntity getEntity() throws DataAccessException {
        try {
            return read();
        } catch (HibernateException e) {
            // The message key goes with the cause, so callers see a data access error instead of a
            // Hibernate type.
            throw new DataAccessException("core.database.access.failed", e);
        }
    }

    @Override
    public String getLicenseMode() {
        LicenseModeEntity entity = read();
        // Null both when no mode row exists and when the row holds no mode.
        return entity == null ? null : entity.getLicenseMode();
    }

    @Override
    public String getVersionSelect() {
        LicenseModeEntity entity = read();
        return entity == null ? null : entity.getVersionSelect();
    }

    /**
     * Writes the one mode row; given no row (getEntity() on a database where no mode was ever set), writes nothing.
     */
    @Override
    public void setLicenseMode(LicenseModeEntity entity) {
        if (entity == null) {
            return;
        }
        // Forcing the key makes any entity, even one carrying a different id, overwrite the single
        // mode row.
        entity.setId(LicenseModeEntity.MODE_ID);
        HWHibernateUtil.execute(session -> session.merge(entity));
    }

    @Override
    public void setLicenseModeForUpdateKey(LicenseModeEntity entity) {
        // No extra behaviour: the same forced-id merge.
        setLicenseMode(entity);
    }

    private static LicenseModeEntity read() {
        // session.get returns null when no row has MODE_ID, and the getters pass that on as a null
        // result.
        return HWHibernateUtil.execute(session -> session.get(LicenseModeEntity.class, LicenseModeEntity.MODE_ID));
    }
}
