/*
 * Stand-in for the program's native Lightroom Classic library (Windows and macOS), which drives Lightroom Classic
 * and reports its state; it cannot be had here. Its instance is the Lightroom Classic of standin.LightroomStandIn.
 */
package com.tourbox.model.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;

import standin.LightroomStandIn;

public interface LRNativeLib extends Library {
    LRNativeLib INSTANCE = LightroomStandIn.CLASSIC;

    /** state has the form "name=value" */
    interface StateCallBack extends Callback {
        void callBack(String state);
    }

    /** sets the masking brush's size (channel 1) or feather (channel 2) */
    void lrcAdjustActual(double value, int channel);

    /** hands Lightroom Classic a command about a develop setting or tool */
    void lrcSend(String command, String key, String value);

    void setStateCallBack(StateCallBack callBack);
}
