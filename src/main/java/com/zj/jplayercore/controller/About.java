/*
 * Holds fixed descriptive constants for the package: a display name, a contact string and a
 * version string.
 */
package com.zj.jplayercore.controller;

public class About {
    public static final String name = "JPlayer音频算法核心包";
    public static final String contact = "contact@mail.example";
    public static final String version = "1.0";
}
