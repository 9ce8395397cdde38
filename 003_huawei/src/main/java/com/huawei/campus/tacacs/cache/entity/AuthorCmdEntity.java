/*
 * Holds one command entry of a command set, made of a name, argument settings and a
 * mismatch-permit flag, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.huawei.campus.tacacs.cache.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;

import lombok.Data;

/**
 * 命令集管理-命令条目信息
 */
@Data
public class AuthorCmdEntity implements Serializable {
    private static final long serialVersionUID = -7426386959717255104L;
    @Column(name = "name")
    private String name;
    @Column(name = "arg_cfg")
    private List<AuthorCmdArgEntity> argCfg;
    @Column(name = "mismatched_permit")
    private boolean mismatchedPermit;
}
