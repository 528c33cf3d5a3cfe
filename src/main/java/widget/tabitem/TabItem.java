/*
 * Read-only view of a tab's parts, its badge, icon and title, along with its index and a count.
 */
package widget.tabitem;

import com.xuexiang.xui.widget.tabbar.vertical.TabBadge;
import com.xuexiang.xui.widget.tabbar.vertical.TabIcon;
import com.xuexiang.xui.widget.tabbar.vertical.TabTitle;

/**
 * 选项卡样式目录
 */
public interface TabItem {
    TabBadge getBar();

    int getIndex();
    int getCount();

    /**获取图标*/
    TabIcon getIcon();
    /**获取标题*/
    TabTitle getTitle();
}
