package app.ui.status;

/**
 * NONE is the state ResetStatusListener restores once its animation ends.
 */
public enum StatusState {
    /**
     * 未显示
     */
    NONE,
    /**
     * 加载
     */
    LOADING,
    /**
     * 错误
     */
    ERROR,
    /**
     * 完成
     */
    COMPLETE,
    /**
     * 自定义
     */
    CUSTOM
}
