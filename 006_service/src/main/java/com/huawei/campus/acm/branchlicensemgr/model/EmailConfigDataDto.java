/*
 * Mail settings for a customer: addresses, an enable flag, a send target and a list of
 * CancelRemindResourceDto entries.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.CancelRemindResourceDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EmailConfigDataDto implements Serializable {
    /**
     * Null until set; each entry's id and name are untyped objects.
     */
    private List<CancelRemindResourceDto> cancelRemindResources;
    private String customerName;
    private String email;
    private boolean enable;
    private String providerMail;
    private String sendObject;
}
