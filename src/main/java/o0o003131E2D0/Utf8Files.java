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
public class Utf8Files {
    /** the whole file; throws when it is missing */
    public static StringBuffer readFile(String path) throws IOException {
        return new StringBuffer(FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8));
    }

    /** writes the text, replacing the file */
    public static void writeFile(String path, String text) throws IOException {
        FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
    }

    /** the lines of a stream, which is closed */
    public static List<String> readLines(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return IOUtils.readLines(stream, StandardCharsets.UTF_8);
        }
    }

    /** whether the file or directory exists */
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** creates the directory and its parents */
    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    /** adds the paths of the files below the directory, its subdirectories' included, to the list */
    public static void collectFiles(File dir, List<String> paths) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, paths);
            } else {
                paths.add(child.getPath());
            }
        }
    }
}
