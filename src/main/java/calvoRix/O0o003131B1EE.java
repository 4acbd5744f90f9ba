package calvoRix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.tourbox.model.csp.SwatchCardConfig;

import evveFen.O0o0031319C52;

import o0o003131E2D0.Utf8Files;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Swatch cards, one JSON file per mapping table under o0o0031319190.
 */
public class O0o003131B1EE {
    private static final Logger LOG = LogManager.getLogger(O0o003131B1EE.class);
    private static final TypeToken<List<SwatchCardConfig>> TYPE_TOKEN = new TypeToken<List<SwatchCardConfig>>() {};

    /** the table's swatch cards; an empty list when it has none */
    public static synchronized List<SwatchCardConfig> o0o003131B1DA(int tableId) {
        String path = O0o0031319C52.o0o0031319190 + File.separator + tableId;
        if (!new File(path).exists()) {
            return new ArrayList<>();
        }
        try {
            List<SwatchCardConfig> cards = O0o0031319C52.o0o00313191DD.fromJson(Utf8Files.readFile(path).toString(),
                    TYPE_TOKEN.getType());
            return cards == null ? new ArrayList<>() : cards;
        } catch (Exception e) {
            LOG.info("read swatch cards failed, tableId=" + tableId + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static synchronized void o0o003131B1E2(int tableId, List<SwatchCardConfig> cards) {
        String path = O0o0031319C52.o0o0031319190 + File.separator + tableId;
        try {
            Utf8Files.writeFile(path, O0o0031319C52.o0o00313191DD.toJson(cards, TYPE_TOKEN.getType()));
        } catch (Exception e) {
            LOG.info("save swatch cards failed, tableId=" + tableId + ": " + e.getMessage());
        }
    }
}
