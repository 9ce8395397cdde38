/*
 * Holds the summary of one LDAP synchronization run as a row of t_campus_thirdauth_ldapsynresult,
 * plus two lists kept only in memory. The organization and account counter setters add their
 * argument to the current value instead of replacing it, and they reset the counter to zero when
 * the sum drops below zero. recordSuccess and recordFailed append per-entry detail objects to the
 * in-memory detail list, and neither method touches the counters. The named native queries return
 * result ids by a begin-time cutoff or by server id (optionally newest end time first), and the
 * distinct server ids that have results.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.TypeDef;

/**
 * Description: LDAP Server Synchronization Result
 */
@NamedNativeQueries(value = {@NamedNativeQuery(name = "LdapMgr.getLdapServerIdsByOverDueTime", query = "select id from t_campus_thirdauth_ldapsynresult where syncBeginTime <= :overDueTime"),
        @NamedNativeQuery(name = "LdapMgr.getDistinctLdapServerIds", query = "select distinct ldapServerId from t_campus_thirdauth_ldapsynresult"),
        @NamedNativeQuery(name = "LdapMgr.getResIdsByLdapServerId", query = "select id from t_campus_thirdauth_ldapsynresult where ldapServerId = :ldapServerId"),
        @NamedNativeQuery(name = "LdapMgr.getResIdsByLdapServerIdSortBySyncEndTime", query = "select id from t_campus_thirdauth_ldapsynresult where ldapServerId = :ldapServerId order by syncEndTime desc")})
@Entity
@Table(name = "t_campus_thirdauth_ldapsynresult")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapSynResultEntity implements Serializable, Comparator<LdapSynResultEntity> {

    private static final long serialVersionUID = 1L;

    // Primary key, also written by Gson under the name "id"; compare() orders entities by this
    // value.
    @Id
    @SerializedName("id")
    @Column(name = "id")
    private String id;

    @Column(name = "ldapServerId")
    private String ldapServerId;

    // Read by getLdapServerIdsByOverDueTime with "<=", so a row whose begin time equals
    // :overDueTime is selected; that query returns result row ids, not server ids.
    @Column(name = "syncBeginTime")
    private long syncBeginTime;

    // Sort key of getResIdsByLdapServerIdSortBySyncEndTime, descending, so the first id returned
    // belongs to the run that ended last.
    @Column(name = "syncEndTime")
    private long syncEndTime;

    /** Synchronization time*/
    @Column(name = "syncTime")
    private long syncTime;

    /** Synchronization result, 0: success. 1:failure*/
    @Column(name = "syncResult")
    private int syncResult;

    @Column(name = "syncFailedReason")
    private String syncFailedReason;

    // The mapping annotations sit on fields, so Hibernate reads and writes these counter columns
    // directly and bypasses the accumulating setters when it loads a row.
    @Column(name = "syncOrgCount")
    private int syncOrgCount;

    @Column(name = "syncOrgAddSuccess")
    private int syncOrgAddSuccess;

    @Column(name = "syncOrgAddFailed")
    private int syncOrgAddFailed;

    @Column(name = "syncOrgUpdateSuccess")
    private int syncOrgUpdateSuccess;

    @Column(name = "syncOrgUpdatefailed")
    private int syncOrgUpdatefailed;

    @Column(name = "syncOrgMoveSuccess")
    private int syncOrgMoveSuccess;

    @Column(name = "syncOrgMovefailed")
    private int syncOrgMovefailed;

    @Column(name = "syncOrgDelete")
    private int syncOrgDelete;

    @Column(name = "syncOrgDeleteFailed")
    private int syncOrgDeleteFailed;

    @Column(name = "syncOrgNoChange")
    private int syncOrgNoChange;

    // The account counters follow the same rules as the organization counters above: they start at
    // 0 and only their accumulating setters change them.
    @Column(name = "syncAccountCount")
    private int syncAccountCount;

    @Column(name = "syncAccountAddSuccess")
    private int syncAccountAddSuccess;

    @Column(name = "syncAccountAddFailed")
    private int syncAccountAddFailed;

    @Column(name = "syncAccountUpdateSuccess")
    private int syncAccountUpdateSuccess;

    @Column(name = "syncAccountUpdatefailed")
    private int syncAccountUpdatefailed;

    @Column(name = "syncAccountMoveSuccess")
    private int syncAccountMoveSuccess;

    @Column(name = "syncAccountMovefailed")
    private int syncAccountMovefailed;

    @Column(name = "syncAccountDelete")
    private int syncAccountDelete;

    @Column(name = "syncAccountDeleteFailed")
    private int syncAccountDeleteFailed;

    @Column(name = "syncAccountNoChange")
    private int syncAccountNoChange;

    // Transient, so it is never stored in or loaded from the table; a loaded entity starts with an
    // empty list.
    @Transient
    private List<String> mainResult = new ArrayList<>();

    // Transient list filled by recordSuccess and recordFailed; the details are not saved with this
    // row, so callers must persist them separately if needed.
    @Transient
    private List<LdapSynResultDetailEntity> ldapSynResultDetailList = new ArrayList<>();


    // JPA needs a no-argument constructor to create instances when it loads rows.
    public LdapSynResultEntity() {

    }

    // Orders by the lexicographic order of the id strings; the receiving instance's own state is
    // unused, and a null id on o1 throws NullPointerException.
    @Override
    public int compare(LdapSynResultEntity o1, LdapSynResultEntity o2) {
        return o1.getId().compareTo(o2.getId());
    }


    // Accumulates rather than assigns: with a count of 3, passing 4 gives 7, and passing -5 gives
    // -2, which is reset to 0. Passing the same total twice doubles it, and an int overflow that
    // wraps the sum negative also ends at 0.
    public void setSyncOrgCount(int number) {
        this.syncOrgCount += number;
        if (this.syncOrgCount < 0) {
            this.syncOrgCount = 0;
        }
    }

    // Same add-then-clamp-at-zero rule as setSyncOrgCount.
    public void setSyncOrgAddSuccess(int number) {
        this.syncOrgAddSuccess += number;
        if (this.syncOrgAddSuccess < 0) {
            this.syncOrgAddSuccess = 0;
        }
    }

    // Accumulates like the other counter setters; a negative argument lowers the count but never
    // below 0.
    public void setSyncOrgAddFailed(int number) {
        this.syncOrgAddFailed += number;
        if (this.syncOrgAddFailed < 0) {
            this.syncOrgAddFailed = 0;
        }
    }

    public void setSyncOrgUpdateSuccess(int number) {
        this.syncOrgUpdateSuccess += number;
        if (this.syncOrgUpdateSuccess < 0) {
            this.syncOrgUpdateSuccess = 0;
        }
    }

    // Add-then-clamp rule; with a count of 2, passing -3 gives 0.
    public void setSyncOrgUpdatefailed(int number) {
        this.syncOrgUpdatefailed += number;
        if (this.syncOrgUpdatefailed < 0) {
            this.syncOrgUpdatefailed = 0;
        }
    }

    public void setSyncOrgMoveSuccess(int number) {
        this.syncOrgMoveSuccess += number;
        if (this.syncOrgMoveSuccess < 0) {
            this.syncOrgMoveSuccess = 0;
        }
    }

    public void setSyncOrgMovefailed(int number) {
        this.syncOrgMovefailed += number;
        if (this.syncOrgMovefailed < 0) {
            this.syncOrgMovefailed = 0;
        }
    }

    // Accumulates deletions; negative results are reset to 0.
    public void setSyncOrgDelete(int number) {
        this.syncOrgDelete += number;
        if (this.syncOrgDelete < 0) {
            this.syncOrgDelete = 0;
        }
    }

    public void setSyncOrgDeleteFailed(int number) {
        this.syncOrgDeleteFailed += number;
        if (this.syncOrgDeleteFailed < 0) {
            this.syncOrgDeleteFailed = 0;
        }
    }

    // Same accumulating rule; pass 1 for each unchanged organization.
    public void setSyncOrgNoChange(int number) {
        this.syncOrgNoChange += number;
        if (this.syncOrgNoChange < 0) {
            this.syncOrgNoChange = 0;
        }
    }

    // Account counters use the same add-then-clamp rule as the organization ones: with a count of
    // 10, passing -4 gives 6.
    public void setSyncAccountCount(int number) {
        this.syncAccountCount += number;
        if (this.syncAccountCount < 0) {
            this.syncAccountCount = 0;
        }
    }

    public void setSyncAccountAddSuccess(int number) {
        this.syncAccountAddSuccess += number;
        if (this.syncAccountAddSuccess < 0) {
            this.syncAccountAddSuccess = 0;
        }
    }

    // Accumulating setter; a negative sum is reset to 0.
    public void setSyncAccountAddFailed(int number) {
        this.syncAccountAddFailed += number;
        if (this.syncAccountAddFailed < 0) {
            this.syncAccountAddFailed = 0;
        }
    }

    public void setSyncAccountUpdateSuccess(int number) {
        this.syncAccountUpdateSuccess += number;
        if (this.syncAccountUpdateSuccess < 0) {
            this.syncAccountUpdateSuccess = 0;
        }
    }

    public void setSyncAccountUpdatefailed(int number) {
        this.syncAccountUpdatefailed += number;
        if (this.syncAccountUpdatefailed < 0) {
            this.syncAccountUpdatefailed = 0;
        }
    }

    // Adds to the running total; a negative result is reset to 0.
    public void setSyncAccountMoveSuccess(int number) {
        this.syncAccountMoveSuccess += number;
        if (this.syncAccountMoveSuccess < 0) {
            this.syncAccountMoveSuccess = 0;
        }
    }

    public void setSyncAccountMovefailed(int number) {
        this.syncAccountMovefailed += number;
        if (this.syncAccountMovefailed < 0) {
            this.syncAccountMovefailed = 0;
        }
    }

    public void setSyncAccountDelete(int number) {
        this.syncAccountDelete += number;
        if (this.syncAccountDelete < 0) {
            this.syncAccountDelete = 0;
        }
    }

    // Same add-then-clamp rule as the other account counters.
    public void setSyncAccountDeleteFailed(int number) {
        this.syncAccountDeleteFailed += number;
        if (this.syncAccountDeleteFailed < 0) {
            this.syncAccountDeleteFailed = 0;
        }
    }

    // Accumulates; passing 0 leaves the value unchanged.
    public void setSyncAccountNoChange(int number) {
        this.syncAccountNoChange += number;
        if (this.syncAccountNoChange < 0) {
            this.syncAccountNoChange = 0;
        }
    }

    // Builds a detail with result code 0 and no failure reason, copies the caller's type,
    // operation and names unchanged, and appends it; the matching counter must be raised
    // separately.
    public void recordSuccess(int type, int operationType, String dn, String name) {
        LdapSynResultDetailEntity rd = new LdapSynResultDetailEntity();
        rd.setSyncResult(0);
        rd.setDn(dn);
        rd.setName(name);
        rd.setType(type);
        rd.setOperType(operationType);
        this.ldapSynResultDetailList.add(rd);
    }

    // Same as recordSuccess but with result code 1 and the given reason stored on the detail; null
    // is passed through as-is.
    public void recordFailed(int type, int operationType, String dn, String name, String reason) {
        LdapSynResultDetailEntity rd = new LdapSynResultDetailEntity();
        rd.setSyncResult(1);
        rd.setDn(dn);
        rd.setName(name);
        rd.setType(type);
        rd.setOperType(operationType);
        rd.setSyncFailedReason(reason);
        this.ldapSynResultDetailList.add(rd);
    }


    // Includes most columns but leaves out syncFailedReason, syncOrgDeleteFailed,
    // syncAccountDeleteFailed and both transient lists, so log output built from it lacks those
    // values.
    @Override
    public String toString() {
        return "id:" + this.id + ",ldapServerId" + this.ldapServerId + ",syncBeginTime" + this.syncBeginTime + ",syncEndTime" + this.syncEndTime + "syncTime:" + this.syncTime + ",syncResult" + this.syncResult + ",syncOrgCount" + this.syncOrgCount + "syncOrgAddSuccess:" + this.syncOrgAddSuccess + ",syncOrgAddFailed" + this.syncOrgAddFailed +
                ",syncOrgUpdateSuccess" + this.syncOrgUpdateSuccess + ",syncOrgUpdatefailed" + this.syncOrgUpdatefailed + "syncOrgMoveSuccess:" + this.syncOrgMoveSuccess + ",syncOrgMovefailed" + this.syncOrgMovefailed + ",syncOrgDelete" + this.syncOrgDelete + ",syncOrgNoChange:" + this.syncOrgNoChange + ",syncAccountCount" + this.syncAccountCount +
                ",syncAccountAddSuccess" + this.syncAccountAddSuccess + ",syncAccountAddFailed" + this.syncAccountAddFailed + ",syncAccountUpdateSuccess" + this.syncAccountUpdateSuccess + "syncAccountUpdatefailed:" + this.syncAccountUpdatefailed + ",syncAccountMoveSuccess" + this.syncAccountMoveSuccess + ",syncAccountMovefailed" + this.syncAccountMovefailed +
                ",syncAccountDelete" + this.syncAccountDelete + ",syncAccountNoChange" + this.syncAccountNoChange;
    }

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public long getSyncBeginTime() {
        return syncBeginTime;
    }

    public long getSyncEndTime() {
        return syncEndTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public int getSyncResult() {
        return syncResult;
    }

    public String getSyncFailedReason() {
        return syncFailedReason;
    }

    public int getSyncOrgCount() {
        return syncOrgCount;
    }

    public int getSyncOrgAddSuccess() {
        return syncOrgAddSuccess;
    }

    public int getSyncOrgAddFailed() {
        return syncOrgAddFailed;
    }

    public int getSyncOrgUpdateSuccess() {
        return syncOrgUpdateSuccess;
    }

    public int getSyncOrgUpdatefailed() {
        return syncOrgUpdatefailed;
    }

    public int getSyncOrgMoveSuccess() {
        return syncOrgMoveSuccess;
    }

    public int getSyncOrgMovefailed() {
        return syncOrgMovefailed;
    }

    public int getSyncOrgDelete() {
        return syncOrgDelete;
    }

    public int getSyncOrgDeleteFailed() {
        return syncOrgDeleteFailed;
    }

    public int getSyncOrgNoChange() {
        return syncOrgNoChange;
    }

    public int getSyncAccountCount() {
        return syncAccountCount;
    }

    public int getSyncAccountAddSuccess() {
        return syncAccountAddSuccess;
    }

    public int getSyncAccountAddFailed() {
        return syncAccountAddFailed;
    }

    public int getSyncAccountUpdateSuccess() {
        return syncAccountUpdateSuccess;
    }

    public int getSyncAccountUpdatefailed() {
        return syncAccountUpdatefailed;
    }

    public int getSyncAccountMoveSuccess() {
        return syncAccountMoveSuccess;
    }

    public int getSyncAccountMovefailed() {
        return syncAccountMovefailed;
    }

    public int getSyncAccountDelete() {
        return syncAccountDelete;
    }

    public int getSyncAccountDeleteFailed() {
        return syncAccountDeleteFailed;
    }

    public int getSyncAccountNoChange() {
        return syncAccountNoChange;
    }

    // Returns the live list, so a caller that adds to it changes this entity's contents.
    public List<String> getMainResult() {
        return mainResult;
    }

    // Returns the same list that recordSuccess and recordFailed append to, not a snapshot.
    public List<LdapSynResultDetailEntity> getLdapSynResultDetailList() {
        return ldapSynResultDetailList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    // Unlike the counter setters, the time and result setters below assign plainly and overwrite
    // the previous value.
    public void setSyncBeginTime(long syncBeginTime) {
        this.syncBeginTime = syncBeginTime;
    }

    public void setSyncEndTime(long syncEndTime) {
        this.syncEndTime = syncEndTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    // Plain assignment; the field comment gives 0 as success and 1 as failure, the codes the
    // record methods also use for details.
    public void setSyncResult(int syncResult) {
        this.syncResult = syncResult;
    }

    public void setSyncFailedReason(String syncFailedReason) {
        this.syncFailedReason = syncFailedReason;
    }

    // Replaces the list reference; passing null makes getMainResult return null.
    public void setMainResult(List<String> mainResult) {
        this.mainResult = mainResult;
    }

    // Replaces the list that later recordSuccess and recordFailed calls append to; passing null
    // makes those calls throw NullPointerException.
    public void setLdapSynResultDetailList(List<LdapSynResultDetailEntity> ldapSynResultDetailList) {
        this.ldapSynResultDetailList = ldapSynResultDetailList;
    }


}
