package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.RemindEmailTemplateEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public class ReminderEmailTemplateDao {
    public static ReminderEmailTemplateDao getInstanse() throws DataAccessException {
        return null;
    }
    public RemindEmailTemplateEntity getRemindTemplateEntity() {
        return null;
    }
}
