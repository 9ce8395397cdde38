/*
 * Converts subscribed license resource entities into output DTOs sorted by series name, each
 * carrying remaining, used and total quantities. For a null tenant id or the fixed all-zero id
 * checked below, the stored quantity strings are first decrypted through DataUtil. Otherwise they
 * are parsed as stored. Any unparseable quantity aborts the whole conversion with a
 * DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.builder;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sublsn resinfo builder
 * <p>
 * SubLsnResInfoDtoBuilder
 *
 */
public final class SubLsnResInfoDtoBuilder {
    private static final Logger LOG = LoggerFactory.getLogger(SubLsnResInfoDtoBuilder.class);

    private SubLsnResInfoDtoBuilder() {
    }

    /**
     * licenseEntity2Output
     *
     * @param entities entities
     * @param tenantId tenantId
     * @return List
     * @throws ParseException ParseException
     * @throws DataAccessException DataAccessException
     */
    public static List<SubLsnResInfoDto> licenseEntity2Output(List<SubscribeLicenseResourceEntity> entities,
        String tenantId) throws ParseException, DataAccessException {
        List<SubLsnResInfoDto> resourcesOutput = new ArrayList<>();
        // Null or empty input returns an empty, mutable list rather than failing.
        if (CollectionUtil.isCollectionEmpty(entities)) {
            LOG.error("Entities is null or empty.");
            return resourcesOutput;
        }
        // Sorts the caller's list in place, ascending by series, so the output order follows
        // series name.
        Collections.sort(entities, new Comparator<SubscribeLicenseResourceEntity>() {
            /**
             * compare
             *
             * @param firstEntity SubscribeLicenseResourceEntity
             * @param secondEntity SubscribeLicenseResourceEntity
             * @return int
             */
            @Override
            public int compare(SubscribeLicenseResourceEntity firstEntity, SubscribeLicenseResourceEntity secondEntity) {
                return firstEntity.getSeries().compareTo(secondEntity.getSeries());
            }
        });
        try {
            for (SubscribeLicenseResourceEntity entity : entities) {
                String remain = entity.getRemain();
                String used = entity.getUsed();

                if (null == tenantId || "00000000-0000-0000-0000-000000000000".equals(tenantId)) {
                    remain = getDecryptString(entity.getRemain());
                    used = getDecryptString(entity.getUsed());
                }
                // A missing used value counts as 0. In the decrypting branch getDecryptString has
                // already turned a null into "0" for both values.
                if (null == used) {
                    used = "0";
                }
                // Example: remain "30" and used "20" give total 50. The same parsed values are
                // stored separately as remaining and used quantities.
                long total = Long.parseLong(remain) + Long.parseLong(used);

                SubLsnResInfoDto builder = new SubLsnResInfoDto();
                builder.setAcitvationTime(entity.getActivationTime());
                builder.setId(entity.getId());
                builder.setExpiredTime(entity.getExpiredTime());
                builder.setRemainQuantity(Long.parseLong(remain));
                builder.setStatus(String.valueOf(entity.getStatus()));
                builder.setUsedQuantity(Long.parseLong(used));
                builder.setTotalQuantity(total);
                builder.setName(entity.getSeries());
                resourcesOutput.add(builder);
            }
        } catch (NumberFormatException e) {
            LOG.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
        return resourcesOutput;
    }

    /**
     * Null maps to "0" so the later Long.parseLong calls receive a number string; non-null values
     * go through DataUtil.decrypt.
     */
    private static String getDecryptString(String value) {
        String decrypt = "0";
        if (null != value) {
            decrypt = DataUtil.decrypt(value);
        }
        return decrypt;
    }
}
