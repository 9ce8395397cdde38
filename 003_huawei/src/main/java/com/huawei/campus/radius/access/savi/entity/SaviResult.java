/*
 * Bundles an int result code with two optional sets of SaviEntity, one for offline sessions and
 * one for blacklisted sessions. addOffLines and addBlack convert each SaviCacheEntity through
 * convertToSaviEntity and create their set on first use. Until the first add, getOffLines and
 * getBlackList return null, and HashSet relies on SaviEntity's equals and hashCode to detect
 * duplicates.
 */
package com.huawei.campus.radius.access.savi.entity;

import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radiusserver.spi.savi.entity.SaviEntity;

import java.util.HashSet;
import java.util.Set;

public class SaviResult {

    private int result;

    private Set<SaviEntity> offLines;

    private Set<SaviEntity> blackList;

    public SaviResult(int result) {
        this.result = result;
    }

    public void addOffLines(SaviCacheEntity saviCacheEntity) {
        if (null == offLines) {
            offLines = new HashSet<>();
        }
        offLines.add(saviCacheEntity.convertToSaviEntity());
    }

    public void addBlack(SaviCacheEntity saviCacheEntity) {
        if (null == blackList) {
            blackList = new HashSet<>();
        }
        blackList.add(saviCacheEntity.convertToSaviEntity());
    }

    public int getResult() {
        return result;
    }

    public Set<SaviEntity> getOffLines() {
        return offLines;
    }

    public Set<SaviEntity> getBlackList() {
        return blackList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setOffLines(Set<SaviEntity> offLines) {
        this.offLines = offLines;
    }

    public void setBlackList(Set<SaviEntity> blackList) {
        this.blackList = blackList;
    }
}
