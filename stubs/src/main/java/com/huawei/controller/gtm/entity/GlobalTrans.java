// Stand-in for the distributed-transaction server's record of a global transaction (the in-process engine ends each
// transaction it starts, so it leaves none here unfinished).
package com.huawei.controller.gtm.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "GlobalTrans")
@Table(name = "t_gtm_global_trans")
public class GlobalTrans {
    @Id
    private String gid;

    /** The controller (component instance) that started it. */
    private String acid;

    private String endflag;

    private Integer status;
}
