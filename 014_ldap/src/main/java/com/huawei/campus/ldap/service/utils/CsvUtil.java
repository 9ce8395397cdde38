/*
 * Writes rows of string cells to a caller-supplied stream as UTF-8 comma-separated text, one line
 * per row, and returns false instead of throwing when the stream is null, the data is null or
 * empty, or writing fails.
 */
package com.huawei.campus.ldap.service.utils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用csv导出工具类
 *
 */
public final class CsvUtil {
    private static final Logger log = LoggerFactory.getLogger(CsvUtil.class);

    private CsvUtil() {
    }

    /**
     * 写文件csv
     *
     * @param os 输出流
     * @param csvData 数据
     * @return boolean
     */
    public static boolean writeCsvFile(OutputStream os, List<String[]> csvData) {
        if (null == os) {
            log.error("The OutputStream is empty.");
            return false;
        }

        if (null == csvData || csvData.isEmpty()) {
            log.error("The csv data is empty.");
            return false;
        }
        // Try-with-resources closes the writer, which also closes the caller's OutputStream, so
        // the stream cannot be written to after this call.
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
            for (String[] lineData : csvData) {
                for (String lineDatum : lineData) {
                    // A null cell is written as two double-quote characters; other cells go out
                    // exactly as given.
                    out.write(null != lineDatum ? lineDatum : "\"\"");
                    // A comma follows every cell, including the last, so the row {"a","b"} becomes
                    // the line a,b, with a trailing comma.
                    out.write(",");
                }
                out.newLine();
            }
            out.flush();
        } catch (IOException e) {
            log.error("write csv has an error {}", e.getMessage());
            return false;
        }
        return true;
    }
}
