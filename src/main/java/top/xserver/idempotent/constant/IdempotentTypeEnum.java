/*
 * Picks the window algorithm for repeat checks: sliding or fixed.
 */
package top.xserver.idempotent.constant;

public enum IdempotentTypeEnum {

    /**
     * 滑动窗口
     */
    SLIDING_WINDOW,
    /**
     * 固定窗口
     */
    FIXED_WINDOW
}
