// Stand-in for the platform's file helpers; a "secure" path is one whose real path has no link or ".." detour.
package com.huawei.enterprise.naas.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class FileUtil {
    public static boolean isInSecureDir(Path path) {
        try {
            Path abs = path.toAbsolutePath().normalize();
            Path dir = Files.exists(abs) ? abs : abs.getParent();
            return dir != null && dir.toRealPath().equals(dir) && !path.toString().contains("..");
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isInSecureDir(File file) {
        return file != null && isInSecureDir(file.toPath());
    }

    public static boolean isInSecureDir(String path) {
        return path != null && isInSecureDir(new File(path));
    }

    public static boolean isRegularFile(Path path) {
        return Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS);
    }

    public static boolean isSecureAndRegularFile(File file) {
        return file != null && isInSecureDir(file) && isRegularFile(file.toPath());
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static boolean createFile(File file) {
        try {
            if (file.getParentFile() != null) {
                Files.createDirectories(file.getParentFile().toPath());
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a folder with all in it; DataProcessException when that fails (as every caller expects). */
    public static boolean deleteFileOrDir(File file)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException {
        if (file == null || !file.exists()) {
            return true;
        }
        try (Stream<Path> walk = Files.walk(file.toPath())) {
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException(
                "publicinfocode.file.delete.failed");
        }
        return !file.exists();
    }

    public static boolean deleteFileOrDir(String path)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException {
        return deleteFileOrDir(new File(path));
    }

    /** Creates the file and its folders; DataProcessException when that fails (as every caller expects). */
    public static boolean createFile(String path)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException {
        if (!createFile(new File(path))) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException(
                "publicinfocode.file.create.failed");
        }
        return true;
    }
}
