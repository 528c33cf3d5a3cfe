package widget.tabitem;

import com.xuexiang.xui.widget.tabbar.vertical.a_2;
import com.xuexiang.xui.widget.tabbar.vertical.b_2;
import com.xuexiang.xui.widget.tabbar.vertical.c_2;

/**
 * 选项卡样式目录
 */
public interface TabItem {
    /**
     * Returns the tab's bar element; index is zero-based and below getCount.
     */
    a_2 getBar();

    int getIndex();
    int getCount();

    /**获取图标*/
    b_2 getIcon();
    /**获取标题*/
    c_2 getTitle();
}
