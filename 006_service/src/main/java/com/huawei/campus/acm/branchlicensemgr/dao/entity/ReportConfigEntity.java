/*
 * Maps table campus_lsn_report_config to an entity holding a report's name, enable flag, start
 * time and fiscal value, with its recipients stored as embedded ReportEmail rows. checkEqual
 * compares two of these configurations.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.ElementCollection;
import javax.persistence.FetchType;
import javax.persistence.CollectionTable;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_report_config")
public class ReportConfigEntity implements Serializable {
    /**
     * Stored in table campus_lsn_report_email and loaded eagerly with the owning row, so the list
     * is already filled after load.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "campus_lsn_report_email")
    private List<ReportEmail> email;
    private boolean enable;
    private long fiscal;
    @Id
    private String id;
    private String reportName;
    private long startTime;
    /**
     * 报表配置是否相同 (名称, 开关, 起始时间与收件人; 财年另比).
     *
     * @param other 另一配置
     * @return 相同为 true
     * @throws DataAccessException 数据库异常
     * @throws CommunicateException 通信异常
     */
    public boolean checkEqual(ReportConfigEntity other) throws DataAccessException, CommunicateException {
        // A null other gives false. List equality depends on order and uses the generated equals
        // of ReportEmail, so the same recipients in a different order compare unequal. Neither
        // fiscal nor id takes part in the comparison.
        return other != null && enable == other.enable && startTime == other.startTime
            && java.util.Objects.equals(reportName, other.reportName) && java.util.Objects.equals(email, other.email);
    }
}
