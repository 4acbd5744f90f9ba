package com.tourbox.model;

/**
 * A HUD list as stored per hud id (JSON); its members come with the code that fills it.
 */
public class HudList {
}
