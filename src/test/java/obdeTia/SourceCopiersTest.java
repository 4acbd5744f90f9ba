package obdeTia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Both source copiers strip the hidden-SDK spans from .java files, skip the SDK generators, copy the rest as is. */
class SourceCopiersTest {

    @Test
    void copiesTheTreeWithoutHiddenSdkSpans(@TempDir Path dir) throws Exception {
        Path src = dir.resolve("src");
        Files.createDirectories(src.resolve("a/b"));
        Files.writeString(src.resolve("a/b/Tool.java"), "class Tool {\n"
                + "    int open;\n"
                + "    //<HIDESDK\n    int hidden;\n    void more() {}\n    //</HIDESDK>\n"
                + "    int secret; //HIDESDK\n"
                + "    int kept;\n}\n");
        Files.writeString(src.resolve("a/DEVSdkGen.java"), "class DEVSdkGen {}\n");
        Files.writeString(src.resolve("a/b/DEVRCSdkGen.java"), "class DEVRCSdkGen {}\n");
        Files.writeString(src.resolve("a/notes.txt"), "stays //HIDESDK\n");
        Files.write(src.resolve("logo.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 1});

        List<BiConsumer<String, String>> copiers = List.of(ConsoleSourceCopier::copySources, RcSourceCopier::copySources);
        for (int i = 0; i < copiers.size(); i++) {
            Path dest = dir.resolve("dest" + i);
            copiers.get(i).accept(src.toString(), dest.toString());
            assertEquals("class Tool {\n    int open;\n    //\n\n    int kept;\n}\n", Files.readString(dest.resolve("a/b/Tool.java")));
            assertFalse(Files.exists(dest.resolve("a/DEVSdkGen.java")));
            assertFalse(Files.exists(dest.resolve("a/b/DEVRCSdkGen.java")));
            assertEquals("stays //HIDESDK\n", Files.readString(dest.resolve("a/notes.txt")));
            assertArrayEquals(Files.readAllBytes(src.resolve("logo.png")), Files.readAllBytes(dest.resolve("logo.png")));
        }
    }
}
