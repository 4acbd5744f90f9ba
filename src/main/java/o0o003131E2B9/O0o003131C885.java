package o0o003131E2B9;

import evveFen.O0o003131718B;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The main window's device controller: the device's preset, whose mapping table is the current one.
 */
public class O0o003131C885 {
    private static final Logger LOG = LogManager.getLogger(O0o003131C885.class);

    /** the device switched to the preset: its mapping table becomes the current one */
    public void o0o003131C878(int presetId, boolean fromDevice) {
        O0o003131718B.o0o0031316D3E = presetId;
        // the function panel shows the functions of the new table
        O0o003131A62D.o0o0031319C90();
        LOG.info("preset " + presetId + (fromDevice ? " (device)" : ""));
    }
}
