/*
 * Reply to deleting LDAP auth links, splitting DeleteLdapAuthDto entries into a success list and a
 * failure list.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.dto.DeleteLdapAuthDto;

import java.util.List;

import lombok.Data;

/**
 * DeleteLdapAuthOutput
 */
@Data
public class DeleteLdapAuthOutput {
    private List<DeleteLdapAuthDto> failList;
    private List<DeleteLdapAuthDto> successList;
}
