/*
 * Singleton that reads the one reminder e-mail template row, keyed by TEMPLATE_ID, through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.RemindEmailTemplateEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public class ReminderEmailTemplateDao {
    /** the one row of the reminder template */
    private static final String TEMPLATE_ID = "0";

    private static final ReminderEmailTemplateDao INSTANCE = new ReminderEmailTemplateDao();

    public static ReminderEmailTemplateDao getInstanse() throws DataAccessException {
        return INSTANCE;
    }
    public RemindEmailTemplateEntity getRemindTemplateEntity() {
        // Returns null until a row with that id exists; nothing in this class writes it.
        return LsnDb.first(RemindEmailTemplateEntity.class, "from RemindEmailTemplateEntity where id = ?1", TEMPLATE_ID);
    }
}
