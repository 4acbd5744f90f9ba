package com.tourbox.model;

/**
 * A preset's configuration as stored per preset id (JSON); its members come with the code that fills it.
 */
public class PresetConf {
}
