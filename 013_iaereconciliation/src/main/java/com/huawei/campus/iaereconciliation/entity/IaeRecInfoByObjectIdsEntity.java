/*
 * Maps the result rows of getIaeRecEntityByObjectId, pairing each objectId with its int hash
 * value.
 */
package com.huawei.campus.iaereconciliation.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * 只用于查询objectId和hash的实体
 * 
 */
@Entity
public class IaeRecInfoByObjectIdsEntity {
    
    /**
     * objectId is the entity identifier, so result rows are keyed by it.
     */
    @Id
    private String objectId;
    
    private int hash;
    
    public String getObjectId() {
        return objectId;
    }
    
    public int getHash() {
        return hash;
    }
    
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    
    public void setHash(int hash) {
        this.hash = hash;
    }
    
}
