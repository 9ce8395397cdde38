// Stand-in for the common building block's CSV writer.
package com.huawei.campus.cbb;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class CsvUtils {
    private CsvUtils() {
    }

    /**
     * One CSV field: quoted when it holds a separator, quote or line break; a leading formula sign is neutralised.
     *
     * @param value value
     * @return field
     */
    public static String formatCsv(String value) {
        if (value == null) {
            return "";
        }
        String field = value.matches("^[=+\\-@].*") ? "'" + value : value;
        if (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r")) {
            field = "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    public static void writeCsv(String path, List<String[]> rows) {
        try (Writer out = Files.newBufferedWriter(Paths.get(path), StandardCharsets.UTF_8)) {
            for (String[] row : rows) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < row.length; i++) {
                    line.append(i == 0 ? "" : ",").append(formatCsv(row[i]));
                }
                out.write(line.append("\r\n").toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
