package com.tourbox.model.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * The native Photoshop helper library (Windows and macOS): its log, adjust-result and scenario callbacks.
 * Loading throws an {@link UnsatisfiedLinkError} where the library is not installed.
 */
public interface PhotoShopLib extends Library {
    PhotoShopLib INSTANCE = Native.load("PhotoShopLib", PhotoShopLib.class);

    interface Logger extends Callback {
        void log(String message);
    }

    /** result has the form "key=value" */
    interface AdjustResultCallBack extends Callback {
        void callBack(String result);
    }

    interface ScenarioChangedCallBack extends Callback {
        void callBack(int scenario);
    }

    void setLogger(Logger logger);

    void init();

    void setAdjustResultCallBack(AdjustResultCallBack callBack);

    void setScenarioChangedCallBack(ScenarioChangedCallBack callBack);
}
