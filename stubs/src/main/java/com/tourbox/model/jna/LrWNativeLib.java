/*
 * Stand-in for the program's native Lightroom library (Windows and macOS), which drives Lightroom (not Classic)
 * and reports its state; it cannot be had here. Its instance is the Lightroom of standin.LightroomStandIn.
 */
package com.tourbox.model.jna;

import com.sun.jna.Library;

import standin.LightroomStandIn;

public interface LrWNativeLib extends Library {
    LrWNativeLib INSTANCE = LightroomStandIn.LIGHTROOM;

    /** sets the control (0: the heal brush's size) to the value */
    void lrAdjust(int control, int value);

    /** hands Lightroom a command about a develop setting or tool */
    void lrSend(String command, String key, String value);

    /** Lightroom's version */
    String lrVersion();

    void setStateCallBack(LRNativeLib.StateCallBack callBack);
}
