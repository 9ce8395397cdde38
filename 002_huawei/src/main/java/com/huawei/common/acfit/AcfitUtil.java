/*
 * Static helpers for fit-AP configuration: mapping OperationBase values to state codes, detecting
 * APs already listed in other AcfitBusiness templates and flagging them, merging stored AP entries
 * into a change, dropping business items without APs, trimming entries before sending and checking
 * the bound-AP count. queryAllBindApInfo fills two sets that filterOutBindOtherAp then reads, the
 * order AcfitHandlerHelper.removeUnNeedBindFitAp uses. Several methods change the lists they are
 * given in place, including lists read from the generated configuration objects.
 */
package com.huawei.common.acfit;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.validator.AcfitValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acfit工具类
 *
 */
public final class AcfitUtil {

    /**
     * 操作类型为删除
     */
    public static final int STATE_OPERATION_DELETE = 1;

    /**
     * 操作类型为替换
     */
    public static final int STATE_OPERATION_REPLACE = 2;

    /**
     * 下发操作为删除
     */
    public static final int OPERATION_BASE_REMOVE = 3;

    /**
     * Only logging is shared; the class holds no other state.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AcfitUtil.class);

    // 操作类型为合并
    private static final int STATE_OPERATION_MERGE = 0;

    // 下发操作为合并
    private static final int OPERATION_BASE_MERGE = 0;

    // 下发操作为替换
    private static final int OPERATION_BASE_REPLACE = 2;

    /**
     * Static helper with no instances.
     */
    private AcfitUtil() {

    }

    /**
     * 根据下发操作转换基类中的下发操作
     *
     * @param operation 下发操作
     * @return 转换后的操作类型
     */
    public static int convertOperation(OperationBase operation) {
        // Maps the int value of the operation: remove (3) gives delete (1), replace (2) gives
        // replace (2), and merge (0), null or any other value gives merge (0).
        LOGGER.info("start to convertOperation");
        if (operation == null) {
            return STATE_OPERATION_MERGE;
        }
        if (OPERATION_BASE_MERGE == operation.getIntValue()) {
            return STATE_OPERATION_MERGE;
        }
        if (OPERATION_BASE_REMOVE == operation.getIntValue()) {
            return STATE_OPERATION_DELETE;
        }
        if (OPERATION_BASE_REPLACE == operation.getIntValue()) {
            return STATE_OPERATION_REPLACE;
        }
        return STATE_OPERATION_MERGE;
    }

    /**
     * 过滤发现的绑定向其他WAC的ap
     *
     * @param addInfo 瘦中心配置下发信息
     * @param allApDeviceIdList 全部绑定ap的设备ID列表
     * @param allApDeviceEsnList 全部绑定ap的序列号列表
     */
    public static void filterOutBindOtherAp(AcfitBusiness addInfo, Set<String> allApDeviceIdList,
        Set<String> allApDeviceEsnList) {
        // An entry matches when its non-empty device id or non-empty ESN is in the collected sets.
        // Each match is replaced by a copy carrying BOUND_OTHER_WAC, placed after the unmatched
        // entries, while null entries stay. The list from addInfo must allow removal.
        LOGGER.info("start to filterOutBindOtherAp");
        List<FitApList> fitApList = addInfo.getFitApList();
        List<FitApList> bindOtherWacFitApList = new ArrayList<>();
        Iterator<FitApList> iterator = fitApList.iterator();
        while (iterator.hasNext()) {
            FitApList newFitAp = iterator.next();
            if (newFitAp == null) {
                continue;
            }
            String apDeviceId = newFitAp.getApDeviceId();
            String esn = newFitAp.getEsn();
            if ((StringUtil.isNotEmpty(apDeviceId) && allApDeviceIdList.contains(apDeviceId))
                || (StringUtil.isNotEmpty(esn) && allApDeviceEsnList.contains(esn))) {
                iterator.remove();
                FitApListBuilder fitApListBuilder = new FitApListBuilder(newFitAp);
                fitApListBuilder.setIllegalStatus(AcFitConstants.BOUND_OTHER_WAC);
                bindOtherWacFitApList.add(fitApListBuilder.build());
            }
        }
        // Flagged copies are added after the loop because adding during iteration would make the
        // iterator throw ConcurrentModificationException.
        fitApList.addAll(bindOtherWacFitApList);
    }

    /**
     * 查询所有绑定ap的ap设备id列表和esn列表
     *
     * @param allConfigTemplateList 所有配置信息
     * @param allApDeviceIdList 所有设备id信息
     * @param allApDeviceEsnList 所有esn列表信息
     * @param acIdSet acId列表
     */
    public static void queryAllBindApInfo(List<ConfigTemplate> allConfigTemplateList, Set<String> allApDeviceIdList,
            Set<String> allApDeviceEsnList, Set<String> acIdSet) {
        // Skips null templates, non-AcfitBusiness content, empty AP lists and templates whose
        // device id is in acIdSet. Entries already marked BOUND_OTHER_WAC are not counted. The
        // device id is recorded in preference to the ESN, so an entry with id d1 and ESN E1 adds
        // only d1, and a later entry carrying only E1 will not match it.
        LOGGER.info("start to queryAllBindApInfo");
        for (ConfigTemplate configTemplate : allConfigTemplateList) {
            if (configTemplate == null) {
                continue;
            }

            if (!(configTemplate.getConfigContent() instanceof AcfitBusiness)
                    || CollectionUtil.isCollectionEmpty(((AcfitBusiness)configTemplate.getConfigContent())
                    .getFitApList())) {
                continue;
            }
            AcfitBusiness acfitBusiness = (AcfitBusiness)configTemplate.getConfigContent();
            if (acIdSet.contains(acfitBusiness.getDeviceId())) {
                continue;
            }

            // This removeIf changes the AP list held by the template's own content object.
            acfitBusiness.getFitApList().removeIf(val -> val != null
                    && AcfitConfigUtil.isRemoveOrDeleteFitAp(val.getOperation()));
            // 全部绑定AP的信息
            for (FitApList fitAp : acfitBusiness.getFitApList()) {
                if (fitAp == null || AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
                    continue;
                }
                if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                    allApDeviceIdList.add(fitAp.getApDeviceId());
                } else if (StringUtil.isNotEmpty(fitAp.getEsn())) {
                    allApDeviceEsnList.add(fitAp.getEsn());
                }
            }
        }
    }

    /**
     * 过滤老ap信息, 并将本次下发中没有的老ap信息合并到本次下发的ap信息中
     *
     * @param oldFitApList 老的ap信息
     * @param changeFitApList 本次下发的ap信息
     */
    public static void filterOldFitApList(List<FitApList> oldFitApList, List<FitApList> changeFitApList) {
        // Returns at once for an empty change. Stored entries matching the change by ESN or device
        // id are dropped, and those sharing an apId with the change and marked Remove become
        // Delete copies. All stored entries still left are appended to the change. Both lists are
        // modified; for example, stored apId 4 with Remove and a different ESN and id ends up in
        // the change as Delete.
        LOGGER.info("start to filterOldFitApList");
        if (CollectionUtil.isCollectionEmpty(changeFitApList)) {
            return;
        }
        // ap的本次esn信息
        List<String> esnList = new ArrayList<>();

        // ap的本次id信息
        List<String> idList = new ArrayList<>();

        // ap的本次apId信息
        List<Integer> apIdList = new ArrayList<>();
        updateEsnIdApIdList(changeFitApList, esnList, idList, apIdList);
        List<FitApList> delFitApList = new ArrayList<>();
        // 移除本次已下发的老ap; apId相同且为remove操作的老ap改为delete操作
        Iterator<FitApList> oldIterator = oldFitApList.iterator();
        while (oldIterator.hasNext()) {
            FitApList fitAp = oldIterator.next();
            // Empty ESNs and ids never match because only non-empty values were collected.
            if (esnList.contains(fitAp.getEsn()) || idList.contains(fitAp.getApDeviceId())) {
                oldIterator.remove();
            } else if (apIdList.contains(fitAp.getApId())
                    && OperationBase.Remove.equals(fitAp.getOperation())) {
                FitApListBuilder builder = new FitApListBuilder(fitAp);
                builder.setOperation(OperationBase.Delete);
                delFitApList.add(builder.build());
                oldIterator.remove();
            }
        }
        oldFitApList.addAll(delFitApList);

        // 将本次没有的老ap，放入changeFitApList里面
        if (!CollectionUtil.isCollectionEmpty(oldFitApList)) {
            changeFitApList.addAll(oldFitApList);
        }
    }

    /**
     * Collects only non-empty device ids and ESNs and non-null apIds from the change.
     */
    private static void updateEsnIdApIdList(List<FitApList> changeFitApList, List<String> esnList, List<String> idList,
                                            List<Integer> apIdList) {
        LOGGER.info("start to updateEsnIdApIdList");
        for (FitApList fitAp : changeFitApList) {
            if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                idList.add(fitAp.getApDeviceId());
            }

            if (StringUtil.isNotEmpty(fitAp.getEsn())) {
                esnList.add(fitAp.getEsn());
            }

            if (fitAp.getApId() != null) {
                apIdList.add(fitAp.getApId());
            }
        }
    }

    /**
     * 过滤无需操作的配置内容
     *
     * @param allModifyAcfitInfos 所有需要下发部分的配置信息
     */
    public static void filterAllModifyAcfitInfos(List<AcfitBusiness> allModifyAcfitInfos) {
        // A business item is dropped when its AP list is null or empty, since it has nothing to
        // send.
        LOGGER.info("start to filterAllModifyAcfitInfos");
        if (CollectionUtil.isCollectionEmpty(allModifyAcfitInfos)) {
            return;
        }

        allModifyAcfitInfos.removeIf(acfitBusiness -> CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList()));
    }

    /**
     * 精简AP配置
     *
     * @param fitApList 精简前ap信息
     * @return 精简后ap信息
     */
    public static List<FitApList> reduceFitApConfig(List<FitApList> fitApList) {
        // Each copy keeps only apId, ESN, name, operation and illegal status; device id, model,
        // site and status are left out. The two log lines report the UTF-8 byte size of the list
        // text before and after, and an empty input gives a new empty list.
        LOGGER.info("start to reduceFitApConfig");
        List<FitApList> newFitApList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(fitApList)) {
            return newFitApList;
        }
        LOGGER.info("before reduce fitApList length={}",
                fitApList.toString().getBytes(StandardCharsets.UTF_8).length);
        for (FitApList fitAp : fitApList) {
            FitApListBuilder builder = new FitApListBuilder();
            builder.setApId(fitAp.getApId());
            builder.setEsn(fitAp.getEsn());
            builder.setName(fitAp.getName());
            builder.setOperation(fitAp.getOperation());
            builder.setIllegalStatus(fitAp.getIllegalStatus());
            newFitApList.add(builder.build());
        }
        LOGGER.info("after reduce fitApList length={}",
                newFitApList.toString().getBytes(StandardCharsets.UTF_8).length);

        return newFitApList;
    }

    /**
     * 检查AP绑定数目是否超限制
     *
     * @param acfitBusiness AC下AP的配置信息
     * @throws BaseException 参数异常
     */
    public static void checkNeedBindApNum(AcfitBusiness acfitBusiness) throws BaseException {
        LOGGER.info("start to checkNeedBindApNum");
        if (CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
            return;
        }
        // Counting is done on a copy so the business's own list keeps its remove/delete entries;
        // e.g. 10 entries with 2 removes are checked as 8.
        List<FitApList> newChangeFitApList = new ArrayList<>();
        newChangeFitApList.addAll(acfitBusiness.getFitApList());
        AcfitHandlerHelper.updateOldFitApList(newChangeFitApList);
        LOGGER.info("checkNeedBindApNum total size is {}", newChangeFitApList.size());
        // The AcFit passed to the validator carries only the AC id.
        AcFit acFit = new AcFit();
        acFit.setAcId(acfitBusiness.getDeviceId());
        AcfitValidator.getInstance().checkApNum(newChangeFitApList.size(), acFit);
    }

    /**
     * 校验变更配置中的AP绑定数目并返回该配置
     *
     * @param changeConfig 改变的配置信息
     * @return AC上AP的变更配置信息, 无AP配置时返回null
     * @throws BaseException 异常
     */
    public static AcfitBusiness getTotalConfig(DataObject changeConfig) throws BaseException {
        // Returns null when the argument is not an AcfitBusiness, which also covers null, or has
        // no AP entries; otherwise the count check runs and the same object is returned.
        LOGGER.info("start to getTotalConfig");
        if (!(changeConfig instanceof AcfitBusiness)
                || CollectionUtil.isCollectionEmpty(((AcfitBusiness)changeConfig).getFitApList())) {
            LOGGER.info("changeConfig is null");
            return null;
        }

        AcfitBusiness acfitBusiness = (AcfitBusiness)changeConfig;

        // 检查AP绑定数目是否超限制
        checkNeedBindApNum(acfitBusiness);
        return acfitBusiness;
    }
}
