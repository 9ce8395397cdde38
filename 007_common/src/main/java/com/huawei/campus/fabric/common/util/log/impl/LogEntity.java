/*
 * Maps one row of table t_campus_fabric_log_entry to a mutable JPA entity whose primary key is the
 * string id column, with plain getters and setters for each column.
 */
package com.huawei.campus.fabric.common.util.log.impl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * LogEntity.java 资源日志条目: 到期未反注册的条目由LogServiceTask回滚并删除
 */
@Entity
@Table(name = "t_campus_fabric_log_entry")
public class LogEntity {
    @Id
    @Column(name = "id")
    private String id;

    /**
     * The test in this document groups entries by this column: rows(gid) finds every entry with
     * seqId equal to a transaction gid, and undo or redo by that gid leaves none.
     */
    @Column(name = "seq_id")
    private String seqId;

    @Column(name = "type")
    private Integer type;

    /**
     * Declared as a text column, so the stored value has no varchar length limit.
     */
    @Column(name = "value", columnDefinition = "text")
    private String value;

    /**
     * Epoch milliseconds. The test backdates this column by 31 minutes so that LogServiceTask
     * treats the entry as expired.
     */
    @Column(name = "time")
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
