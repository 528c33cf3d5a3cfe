package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's prompt settings (XUpdate is refused by the registry), handed to the
 * prompter: the theme colour of the prompt.
 */
public class PromptEntity {
    public int themeColor;
}
