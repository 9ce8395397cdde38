package com.huawei.campus.fabric.virtual.network.model.nqa.api;

import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaQueryDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Nqa Service
 */
public interface INqaService {
    /**
     * 创建nqa检查项
     *
     * @param nqaDto 检查项信息
     * @return NqaDto
     * @throws BaseException 异常
     */
    NqaDto createNqa(NqaDto nqaDto) throws BaseException;

    /**
     * 删除nqa检查项
     *
     * @param nqaDeleteDto 检查项信息
     * @throws BaseException 异常
     */
    void deleteNqa(NqaDeleteDto nqaDeleteDto) throws BaseException;

    /**
     * 更新nqa检查项
     *
     * @param nqaDto 检查项信息
     * @return NqaDto
     * @throws BaseException 异常
     */
    NqaDto updateNqa(NqaDto nqaDto) throws BaseException;

    /**
     * 查询nqa检查项
     *
     * @param fabricId Fabric ID
     * @param vnId Vn Id
     * @return Nqa Dto
     * @throws BaseException 基本异常
     */
    NqaDto queryNqa(String fabricId, String vnId) throws BaseException;

    /**
     * 批量查询nqa检查项
     *
     * @param nqaQueryDto 检查项信息
     * @return NqaQueryDto
     * @throws BaseException 异常
     */
    NqaQueryDto queryNqas(NqaQueryDto nqaQueryDto) throws BaseException;

    /**
     * 更改nqa检查项状态
     *
     * @param nqaDto 检查项信息
     * @throws BaseException 异常
     */
    void changeNqaStatus(NqaDto nqaDto) throws BaseException;
}
