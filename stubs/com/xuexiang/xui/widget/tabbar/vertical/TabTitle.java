package com.xuexiang.xui.widget.tabbar.vertical;

/**
 * Stand-in for XUI's vertical tab title (XUI is not served by a registry), as the tree's
 * widget.tabitem.TabItem returns it.
 */
public class TabTitle {
}
