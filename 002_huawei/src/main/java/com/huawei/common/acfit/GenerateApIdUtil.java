/*
 * Assigns numeric AP ids to the fit APs configured under one AC. generateApId first drops Delete
 * entries from a copy of the old list. If none remain, setFitApList numbers the new list from
 * zero. Otherwise mergeNewApId splits the new APs into those that keep an id and those that need
 * one, collects the ids already in use, and fills the lowest gaps before going past the highest
 * used id. doIllegalApId then checks the merged result against the AC model's capacity and swaps
 * out-of-range ids for ids of old APs marked Remove.
 */
package com.huawei.common.acfit;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.util.EAc2FitApNum;
import com.huawei.common.acfit.util.SingleComparator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static methods; the private constructor prevents instances.
 */
public final class GenerateApIdUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenerateApIdUtil.class);

    private GenerateApIdUtil() {
    }

    /**
     * generateApId
     *
     * @param newFitApList List<FitApList>
     * @param oldFitApList List<FitApList>
     * @param acId String
     * @return List<FitApList>
     */
    public static List<FitApList> generateApId(List<FitApList> newFitApList, List<FitApList> oldFitApList, String acId) {
        // Result list, built fresh and returned empty when there are no new APs, whatever the old
        // list holds.
        List<FitApList> fitApList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(newFitApList)) {
            return fitApList;
        }
        // Works on a copy so that removing Delete entries leaves the caller's old list untouched;
        // oldFitApList must not be null because addAll is called on it.
        List<FitApList> newOldFitApList = new ArrayList<>();
        newOldFitApList.addAll(oldFitApList);
        filterOutDeleteFitAp(newOldFitApList);
        // With no surviving old APs there is nothing to conflict with or reuse, so ids are handed
        // out from 0 upwards.
        if (CollectionUtil.isCollectionEmpty(newOldFitApList)) {
            LOGGER.info( "[GenerateApIdUtil] generateApId newFitApList size is {}", newFitApList.size());
            setFitApList(newFitApList, fitApList);
        } else {
            mergeNewApId(newFitApList, newOldFitApList, fitApList);
            // Runs only after merging, since it inspects the merged result together with the
            // pseudo-deleted APs still in the copy.
            doIllegalApId(fitApList, newOldFitApList, acId);
        }
        return fitApList;
    }

    /**
     * filterOutDeleteFitAp
     *
     * @param newOldFitApList List<FitApList>
     */
    public static void filterOutDeleteFitAp(List<FitApList> newOldFitApList) {
        // Filters in place through the iterator, so the list passed in must be modifiable. Only
        // entries whose operation is Delete go; entries marked Remove stay, because the merge
        // later reuses their ids.
        for (Iterator<FitApList> iterator = newOldFitApList.iterator(); iterator.hasNext();) {
            FitApList oldFitAp = iterator.next();
            if (OperationBase.Delete.equals(oldFitAp.getOperation())) {
                iterator.remove();
            }
        }
    }

    /**
     * Numbers the new list when no old APs survive; output order matches input order.
     */
    private static void setFitApList(List<FitApList> newFitApList, List<FitApList> fitApList) {
        // Counter starts at 0 and incrementAndGet() - 1 yields 0, 1, 2, ... for APs without an id,
        // skipping ids already carried. APs that already carry an id do not advance it.
        AtomicInteger apId = new AtomicInteger(0);
        Set<Integer> carriedApIds = getNewFitApApIdList(newFitApList);
        for (FitApList fitAp : newFitApList) {
            if (null != fitAp.getApId()) {
                // Copies only the listed fields; the operation and any other field of the input
                // are not carried over.
                FitApListBuilder builder = new FitApListBuilder();
                builder.setId(fitAp.getId());
                builder.setName(fitAp.getName());
                builder.setEsn(fitAp.getEsn());
                builder.setModel(fitAp.getModel());
                builder.setSiteName(fitAp.getSiteName());
                builder.setStatus(fitAp.getStatus());
                builder.setApId(fitAp.getApId());
                builder.setIllegalStatus(fitAp.getIllegalStatus());
                builder.setApDeviceId(fitAp.getApDeviceId());
                fitApList.add(builder.build());
            } else {
                // Example: carried ids {0, 2} and three APs without an id give 1, 3 and 4, as this
                // loop moves the counter from 0 to 1 and later from 2 to 3. TEMP_AP_ID is not in
                // the carried set, so that value is not skipped.
                while (carriedApIds.contains(apId.get())) {
                    apId.incrementAndGet();
                }
                LOGGER.debug("[GenerateApIdUtil] apId is {}", apId);
                FitApListBuilder fitApListBuilder = convertToFitApListBuilder(fitAp, apId.incrementAndGet() - 1);
                fitApList.add(fitApListBuilder.build());
            }
        }
    }

    /**
     * no new ap-id ,use all available ap-id; not enougth, use remain available ap-id,then make new ap-id; full occupy,
     * make new ap-id;
     */
    public static void mergeNewApId(List<FitApList> newFitApList, List<FitApList> oldFitApList,
            List<FitApList> fitApList) {
        LOGGER.info( "[GenerateApIdUtil] mergeNewApId newFitApList size is {}", newFitApList.size());
        List<FitApList> makeNewApIdList = new ArrayList<>();
        List<FitApList> keepOldApIdList = new ArrayList<>();
        List<Integer> apIdList = new ArrayList<>();
        // Fills three lists: APs needing a fresh id, APs whose id stands, and every id counted as
        // used, duplicates possible.
        doNewFitApList(newFitApList, oldFitApList, makeNewApIdList, keepOldApIdList, apIdList);

        // APs keeping their id lead the result; freshly numbered APs are appended after them.
        fitApList.addAll(keepOldApIdList);

        if (CollectionUtil.isCollectionEmpty(makeNewApIdList)) {
            return;
        }
        // -1 stands for no used id, so numbering then starts at 0 with no gaps to fill.
        int maxApId = -1;
        List<Integer> unUsedApIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(apIdList)) {
            final Set<Integer> newApIdList = Sets.newHashSet(apIdList);
            int usedSize = newApIdList.size();
            Integer[] usedArrayList = newApIdList.toArray(new Integer[0]);
            Arrays.sort(usedArrayList);
            maxApId = usedArrayList[usedSize - 1];
            LOGGER.info( "[GenerateApIdUtil] mergeNewApId maxApId is {}", maxApId);

            // Gaps are the ids from 0 to maxApId not in use, collected in ascending order.
            // Example: used {0, 1, 3, 6} gives gaps [2, 4, 5]; two new APs get 2 and 4, five new
            // APs get 2, 4, 5, 7 and 8.
            for (int i = 0; i <= maxApId; i++) {
                if (!newApIdList.contains(i))  {
                    unUsedApIdList.add(i);
                }
            }
        }
        LOGGER.info( "[GenerateApIdUtil] mergeNewApId unUsedApIdList size is {}", unUsedApIdList.size());
        int unUsedSize = unUsedApIdList.size();
        Integer[] unUsedArrayList = unUsedApIdList.toArray(new Integer[0]);
        Arrays.sort(unUsedArrayList);

        // The branch order meets each overload's precondition: the gap array is indexed only while
        // it has entries, and the last branch has at least as many gaps as APs.
        if (unUsedSize == 0) {
            updateFitApList(fitApList, maxApId, makeNewApIdList);
        } else if (unUsedSize < makeNewApIdList.size()) {
            updateFitApList(fitApList, makeNewApIdList, unUsedSize, unUsedArrayList, maxApId);
        } else {
            updateFitApList(fitApList, makeNewApIdList, unUsedArrayList);
        }
    }

    /**
     * Enough gaps for every AP: the i-th AP gets the i-th smallest gap, and larger gaps stay
     * unused.
     */
    private static void updateFitApList(List<FitApList> fitApList, List<FitApList> makeNewApIdList,
            Integer[] unUsedArrayList) {
        List<FitApList> mergeFitApList = makeNewApIdList;
        int i = 0;
        for (Iterator<FitApList> iterator = mergeFitApList.iterator(); iterator.hasNext(); i++) {
            LOGGER.debug( "[AcfitHandler] mergeNewApId apId4 is {}", unUsedArrayList[i]);
            FitApListBuilder fitApListBuilder = convertToFitApListBuilder(
                    iterator.next(), unUsedArrayList[i]);
            fitApList.add(fitApListBuilder.build());
        }
    }

    /**
     * Fewer gaps than APs: the gaps are used up first, then numbering continues from maxApId + 1.
     */
    private static void updateFitApList(List<FitApList> fitApList, List<FitApList> makeNewApIdList, int unUsedSize,
            Integer[] unUsedArrayList, int maxApId) {
        List<FitApList> mergeFitApList = makeNewApIdList;
        int i = 0;
        Iterator<FitApList> iterator = mergeFitApList.iterator();
        for (; iterator.hasNext(); i++) {
            LOGGER.debug( "[AcfitHandler] mergeNewApId apId2 is {}", unUsedArrayList[i]);
            FitApListBuilder fitApListBuilder = convertToFitApListBuilder(
                    iterator.next(), unUsedArrayList[i]);
            fitApList.add(fitApListBuilder.build());
            // Removing through the iterator keeps it valid for the loop below, which continues
            // with the same iterator.
            iterator.remove();
            // Stops once every gap is used; the remaining APs are then numbered past maxApId.
            if (i + 1 >= unUsedSize) {
                break;
            }
        }
        AtomicInteger apId = new AtomicInteger(maxApId);
        while (iterator.hasNext()) {
            LOGGER.debug( "[AcfitHandler] mergeNewApId apId3 is {}", apId);
            FitApListBuilder fitApListBuilder = convertToFitApListBuilder(
                    iterator.next(), apId.incrementAndGet());
            fitApList.add(fitApListBuilder.build());
        }
    }

    /**
     * No gaps: ids run consecutively from maxApId + 1, or from 0 when maxApId is -1.
     */
    private static void updateFitApList(List<FitApList> fitApList, int maxApId, List<FitApList> makeNewApIdList) {
        AtomicInteger apId = new AtomicInteger(maxApId);
        for (FitApList fitAp : makeNewApIdList) {
            // make new ap-id
            LOGGER.debug( "[AcfitHandler] mergeNewApId apId is {}", apId);
            FitApListBuilder fitApListBuilder = convertToFitApListBuilder(fitAp, apId.incrementAndGet());
            fitApList.add(fitApListBuilder.build());
        }
    }

    /**
     * The first pass handles new APs without an id, the second those carrying one. This order
     * matters because the first pass may take an id out of apIdList that the second pass puts back
     * through the AP that now holds it.
     */
    private static void doNewFitApList(List<FitApList> newFitApList, List<FitApList> oldFitApList,
            List<FitApList> makeNewApIdList, List<FitApList> keepOldApIdList, List<Integer> apIdList) {
        Map<Integer, FitApList> apIdAndFitAp = new HashMap<>();
        Map<String, FitApList> pseudoDeleteEsn2ApMap = new HashMap<>();
        updateSomeOldApInfo(apIdList, apIdAndFitAp, pseudoDeleteEsn2ApMap, oldFitApList);

        Set<Integer> newFitApApIdList = getNewFitApApIdList(newFitApList);
        for (FitApList fitap : newFitApList) {
            if (fitap.getApId() == null) {
                // Without an ESN the AP cannot be matched to a pseudo-deleted one.
                if (StringUtil.isStringEmpty(fitap.getEsn())) {
                    makeNewApIdList.add(fitap);
                    continue;
                }
                // Reuse is keyed by ESN: an AP returning with the ESN of a Remove entry may get
                // that entry's old id.
                FitApList pseudoDeleteFitAp = pseudoDeleteEsn2ApMap.get(fitap.getEsn());
                if (pseudoDeleteFitAp == null) {
                    makeNewApIdList.add(fitap);
                    continue;
                }

                // That old id now belongs to another new AP, so this one needs a fresh id. One
                // occurrence of the id leaves apIdList and the map entry is cleared, so no
                // conflict check against the pseudo-deleted AP fires; the id is counted again when
                // the AP carrying it is seen in the second pass.
                if (newFitApApIdList.contains(pseudoDeleteFitAp.getApId())) {
                    makeNewApIdList.add(fitap);
                    apIdList.remove(pseudoDeleteFitAp.getApId());
                    apIdAndFitAp.remove(pseudoDeleteFitAp.getApId());
                } else {
                    // The copy constructor keeps every field of the new AP, including its
                    // operation; only the id is replaced.
                    FitApListBuilder fitApListBuilder = new FitApListBuilder(fitap);
                    fitApListBuilder.setApId(pseudoDeleteFitAp.getApId());
                    keepOldApIdList.add(fitApListBuilder.build());
                }
            }
        }
        Map<String, Integer> esnAndApIdMap = new HashMap<>();
        List<String> newFitApEsns = getNewFitApEsn(newFitApList);
        for (FitApList fitap : newFitApList) {
            if (fitap.getApId() == null) {
                continue;
            }
            // TEMP_AP_ID entries are kept as they are and neither count as used ids nor take part
            // in conflict checks.
            if(AcFitConstants.TEMP_AP_ID.equals(fitap.getApId())){
                keepOldApIdList.add(fitap);
                continue;
            }
            // Records which id each ESN now carries, for deleteUselessApId.
            if (StringUtil.isNotEmpty(fitap.getEsn())) {
                esnAndApIdMap.put(fitap.getEsn(), fitap.getApId());
            }
            // May move a conflicting old AP into makeNewApIdList, but this AP keeps its id in
            // either case.
            updateMakeNewApIdList(apIdList, fitap, apIdAndFitAp,  newFitApEsns, makeNewApIdList);
            keepOldApIdList.add(fitap);
        }
        // Runs after the second pass because it needs the complete ESN-to-id map.
        deleteUselessApId(apIdAndFitAp, esnAndApIdMap, apIdList);
        LOGGER.info( "makeNewApIdList is {}, keepOldApIdList is {}", makeNewApIdList, keepOldApIdList);
    }

    /**
     * Every non-TEMP old id counts as used, even for old APs absent from the new list, so their
     * ids are not handed out again. If two old APs share an id, the map keeps the later one.
     * Remove entries are also indexed by ESN as reuse candidates.
     */
    private static void updateSomeOldApInfo(List<Integer> apIdList, Map<Integer, FitApList> apIdAndFitAp,
            Map<String, FitApList> pseudoDeleteEsn2ApMap, List<FitApList> oldFitApList) {
        LOGGER.debug("updateSomeOldApInfo start");
        for (FitApList fitAp : oldFitApList) {
            if(!AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())){
                apIdList.add(fitAp.getApId());
                apIdAndFitAp.put(fitAp.getApId(), fitAp);
            }
            if (OperationBase.Remove.equals(fitAp.getOperation())) {
                pseudoDeleteEsn2ApMap.put(fitAp.getEsn(), fitAp);
            }
        }
    }

    /**
     * Frees the old id of an AP whose ESN now carries a different id. Example: old ESN E held 5
     * and the new list gives E the id 7; one occurrence of 5 is removed, so 5 can become a gap
     * unless another entry still lists it.
     */
    private static void deleteUselessApId(Map<Integer, FitApList> apIdAndFitAp, Map<String, Integer> esnAndApIdMap,
            List<Integer> apIdList) {
        LOGGER.debug("deleteUselessApId start");
        for (Map.Entry<Integer, FitApList> entry : apIdAndFitAp.entrySet()) {
            FitApList fitAp = entry.getValue();
            if (fitAp != null) {
                if (StringUtil.isNotEmpty(fitAp.getEsn()) && esnAndApIdMap.get(fitAp.getEsn()) != null) {
                    if (!SingleComparator.issEquals(esnAndApIdMap.get(fitAp.getEsn()), fitAp.getApId())) {
                        apIdList.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * Ids carried by the new list, without nulls and TEMP_AP_ID; being a set, each id appears
     * once.
     */
    private static Set<Integer> getNewFitApApIdList(List<FitApList> newFitApList) {
        LOGGER.debug("getNewFitApApIdList start");
        Set<Integer> fitApApIdList = new HashSet<>();
        for(FitApList newFitAp : newFitApList){
            if(newFitAp != null && newFitAp.getApId() != null && !AcFitConstants.TEMP_AP_ID.equals(newFitAp.getApId())){
                fitApApIdList.add(newFitAp.getApId());
            }
        }
        return fitApApIdList;
    }

    private static void updateMakeNewApIdList(List<Integer> apIdList, FitApList fitap,
            Map<Integer, FitApList> apIdAndFitAp, List<String> newFitApEsns, List<FitApList> makeNewApIdList) {
        if (apIdList.contains(fitap.getApId())) {
            FitApList oldFitAp = apIdAndFitAp.get(fitap.getApId());
            // A conflict needs an old owner with a different ESN that is absent from the new list
            // and not marked Remove; that owner goes into makeNewApIdList and so appears in the
            // result with a fresh id.
            if (null != oldFitAp && !StringUtil.equal(fitap.getEsn(), oldFitAp.getEsn())) {
                if (!newFitApEsns.contains(oldFitAp.getEsn())
                        && !OperationBase.Remove.equals(oldFitAp.getOperation())) {
                    LOGGER.info("[GenerateApIdUtil] updateMakeNewApIdList fitAp {} ap-id {} is Conflict,need make new ap-id",
                            oldFitAp.getEsn(),
                            fitap.getApId());
                    makeNewApIdList.add(oldFitAp);
                    // Returning here skips re-adding the id, which apIdList already holds.
                    return;
                }
            }
        }
        // Appended even if already present; mergeNewApId collapses duplicates, but a removal in
        // deleteUselessApId takes out only one occurrence.
        apIdList.add(fitap.getApId());
    }

    /**
     * ESNs of the new list, skipping null entries and empty ESNs; used to tell whether a
     * conflicting old owner still appears.
     */
    private static List<String> getNewFitApEsn(List<FitApList> newFitApList) {
        List<String> newFitApEsns = new ArrayList<>();
        for (FitApList fitApList : newFitApList) {
            if (null != fitApList && StringUtil.isNotEmpty(fitApList.getEsn())) {
                newFitApEsns.add(fitApList.getEsn());
            }
        }
        return newFitApEsns;
    }

    /**
     * Builds a fresh entry holding only the listed fields and the given id; the operation is not
     * copied.
     */
    private static  FitApListBuilder convertToFitApListBuilder(FitApList fitAp, int apId) {
        FitApListBuilder builder = new FitApListBuilder();
        builder.setId(fitAp.getId());
        builder.setName(fitAp.getName());
        builder.setEsn(fitAp.getEsn());
        builder.setModel(fitAp.getModel());
        builder.setSiteName(fitAp.getSiteName());
        builder.setStatus(fitAp.getStatus());
        builder.setApId(apId);
        builder.setIllegalStatus(fitAp.getIllegalStatus());
        builder.setApDeviceId(fitAp.getApDeviceId());
        return builder;
    }

    /**
     * ap-ids above the device's maximum are replaced by ap-ids of pseudo-deleted aps, if there are enough of them.
     */
    private static void doIllegalApId(List<FitApList> fitApList, List<FitApList> newOldFitApList, String acId) {
        // 0 disables the check; getMaxFitApId returns it when the AC or its capacity is unknown,
        // on a lookup failure, and for a capacity of 1.
        int maxApId = getMaxFitApId(acId);
        if (maxApId == 0) {
            return;
        }
        List<FitApList> illegalApIdFitApList = new ArrayList<>();
        List<FitApList> newFitApList = new ArrayList<>();
        for (FitApList fitAp : fitApList) {
            // Entries with a null id are treated as legal.
            if (fitAp.getApId() != null && fitAp.getApId() > maxApId) {
                illegalApIdFitApList.add(fitAp);
            } else {
                newFitApList.add(fitAp);
            }
        }
        if (CollectionUtil.isCollectionEmpty(illegalApIdFitApList)) {
            return;
        }
        // Pseudo-deleted APs whose ESN or id is already in the result have their id in use and
        // cannot be offered as replacements.
        removeUnUseOldFitAp(fitApList, newOldFitApList);
        List<Integer> pseudoDeleteApIdList = new ArrayList<>();
        updatePseundoDeleteApIdList(pseudoDeleteApIdList, newOldFitApList);
        // All or nothing: if the remaining pseudo-deleted ids cannot cover every out-of-range AP,
        // the result is left unchanged.
        if (illegalApIdFitApList.size() > pseudoDeleteApIdList.size()) {
            return;
        }
        List<FitApList> legalFitApList = new ArrayList<>();
        // The i-th out-of-range AP, in result order, gets the i-th smallest pseudo-deleted id.
        updateLegalFitApList(legalFitApList, illegalApIdFitApList, pseudoDeleteApIdList);
        // Legal entries keep their relative order and replaced entries follow them; the caller's
        // list is refilled in place.
        newFitApList.addAll(legalFitApList);
        fitApList.clear();
        fitApList.addAll(newFitApList);
    }

    private static void updateLegalFitApList(List<FitApList> legalFitApList, List<FitApList> illegalApIdFitApList,
            List<Integer> pseudoDeleteApIdList) {
        int i = 0;
        for (FitApList illegalApIdFitAp : illegalApIdFitApList) {
            FitApListBuilder builder = new FitApListBuilder(illegalApIdFitAp);
            builder.setApId(pseudoDeleteApIdList.get(i));
            i++;
            legalFitApList.add(builder.build());
        }
    }

    /**
     * Collects the non-null ids of Remove entries, sorted ascending; duplicates are kept.
     */
    private static void updatePseundoDeleteApIdList(List<Integer> pseundoDeleteApIdList,
            List<FitApList> newOldFitApList) {
        for (FitApList ap : newOldFitApList) {
            if (ap != null && OperationBase.Remove.equals(ap.getOperation()) && ap.getApId() != null) {
                pseundoDeleteApIdList.add(ap.getApId());
            }
        }
        Collections.sort(pseundoDeleteApIdList);
    }

    /**
     * Narrows newOldFitApList in place, comparing against the whole result including the
     * out-of-range entries.
     */
    private static void removeUnUseOldFitAp(List<FitApList> fitApList, List<FitApList> newOldFitApList) {
        List<String> fitApEsnList = new ArrayList<>();
        Set<Integer> fitApIdSet = new HashSet<>();
        for (FitApList fitAp : fitApList) {
            fitApEsnList.add(fitAp.getEsn());
            fitApIdSet.add(fitAp.getApId());
        }
        for (Iterator<FitApList> iterator = newOldFitApList.iterator(); iterator.hasNext();) {
            FitApList fitAp = iterator.next();
            if (fitAp != null && OperationBase.Remove.equals(fitAp.getOperation())) {
                if (fitApEsnList.contains(fitAp.getEsn()) || fitApIdSet.contains(fitAp.getApId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns the highest allowed ap-id, capacity minus one since ids start at 0; for example a
     * capacity of 128 gives 127.
     */
    private static int getMaxFitApId(String acId) {
        int maxFitApNum = 0;
        DeviceInfoOnStackService deviceInfoOnStackService;
        try {
            deviceInfoOnStackService = SpringBeanFactory
                    .getBean(DeviceInfoOnStackService.class);
            List<DeviceEntity> deviceInfo = deviceInfoOnStackService
                    .getDevicesInfoByIdsFromYaml(Lists.newArrayList(acId));
            if (CollectionUtil.isCollectionEmpty(deviceInfo)) {
                return maxFitApNum;
            }
            // Only the first device returned is consulted; capacity comes from its model and type,
            // with -1 meaning no match.
            maxFitApNum = EAc2FitApNum.getValue(deviceInfo.get(0).getModel(), deviceInfo.get(0).getType());
            if (maxFitApNum == -1) {
                maxFitApNum = 0;
                return maxFitApNum;
            }
        } catch (BaseException exception) {
            // Only BaseException is caught here; other exceptions reach generateApId's caller.
            LOGGER.error("getMaxFitApId error ", exception);
            return 0;
        }
        return maxFitApNum - 1;
    }
}
