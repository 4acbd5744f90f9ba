package com.tourbox.model;

/**
 * A built-in function of the device (its fields come with the files that read them).
 */
public class BuildIn {
}
