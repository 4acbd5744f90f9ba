package com.tourbox.model.rpc.dcp.respdata;

import java.util.List;

import com.tourbox.model.csp.ColorPickTabConfig;

/**
 * Answer to color-pick/get-default-tabs-config.
 */
public class GetDefaultTabsConfigRespData {
    private final List<ColorPickTabConfig> tabs;

    public GetDefaultTabsConfigRespData(List<ColorPickTabConfig> tabs) {
        this.tabs = tabs;
    }
}
