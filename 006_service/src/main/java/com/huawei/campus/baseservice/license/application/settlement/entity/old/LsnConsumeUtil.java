package com.huawei.campus.baseservice.license.application.settlement.entity.old;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class LsnConsumeUtil implements Serializable {
    public static Map<String, List<String>> addMspToMspmap(Map<String,List<String>> arg0) {
        return null;
    }
    public static Map<String, Integer> getInitSeriesList(List<SubscribeLicenseItemEntity> arg0) {
        return null;
    }
    public static Map<String,SubscribeLicenseResourceEntity> getMspResources(List<String> arg0) {
        return null;
    }
    public static SubscribeLicenseResourceEntity getNewSubLsnResource(Map<String,Integer> arg0, long arg1, long arg2, SubscribeLsnConsumeEntity arg3, long arg4) {
        return null;
    }
    public static Map<String,SubscribeLsnConsumeEntity> getSubscribeLsnConsume(Map<String,List<String>> arg0, List<SubscribeLsnConsumeEntity> arg1, int arg2) {
        return null;
    }
}
