package o0o003131E2D0;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * File helpers (UTF-8).
 */
public class O0o003131E0BF {
    /** the whole file; throws when it is missing */
    public static StringBuffer o0o003131E09E(String path) throws IOException {
        return new StringBuffer(FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8));
    }

    /** writes the text, replacing the file */
    public static void o0o003131E0A4(String path, String text) throws IOException {
        FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
    }

    /** the lines of a stream, which is closed */
    public static List<String> o0o003131E0A0(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return IOUtils.readLines(stream, StandardCharsets.UTF_8);
        }
    }

    /** whether the file or directory exists */
    public static boolean o0o003131E0B5(String path) {
        return new File(path).exists();
    }

    /** creates the directory and its parents */
    public static void o0o003131E0AA(String path) {
        new File(path).mkdirs();
    }

    /** adds the paths of the files below the directory, its subdirectories' included, to the list */
    public static void o0o003131E0B1(File dir, List<String> paths) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                o0o003131E0B1(child, paths);
            } else {
                paths.add(child.getPath());
            }
        }
    }
}
