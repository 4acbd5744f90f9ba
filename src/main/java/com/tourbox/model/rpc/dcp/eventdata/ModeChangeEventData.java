package com.tourbox.model.rpc.dcp.eventdata;

import com.google.gson.JsonObject;

/**
 * color-pick/mode-change: the active tab, or the component a tab switched to.
 */
public class ModeChangeEventData {
    private Integer activeTabIndex;
    private Mode mode;

    public Integer getActiveTabIndex() {
        return activeTabIndex;
    }

    public void setActiveTabIndex(Integer activeTabIndex) {
        this.activeTabIndex = activeTabIndex;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** the tab and the component type it now shows */
    public static class Mode {
        private final int tabIndex;
        private final String componentType;

        public Mode(JsonObject json) {
            this.tabIndex = json.get("tabIndex").getAsInt();
            this.componentType = json.get("componentType").getAsString();
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public String getComponentType() {
            return componentType;
        }
    }
}
