package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 信令选择器, 用来管理播放过程中的信令
 */
public interface SignalSelector {

    /**
     * 获得区间的信令集合 左闭右开[start, end)
     * @param start 开始时间 start is inclusive.
     * @param end 结束时间  end is exclusive.
     * @return 信令集合
     */
    List<? extends Signal> slice(int start, int end);

    /**
     * 获得指定段的信令集合
     * @param start 开始index start >= 0 , start is inclusive.
     * @param count 信令数量
     * @return 信令集合
     */
    List<? extends Signal> sliceWithCount(int start, int count);

    /**
     * 指定是否处理此条信令， 这里适用于需要额外解析信令的情况，可过滤的情况不需要在这里处理
     * @param messageType 消息类型
     * @param offset 信息对应的时间戳
     * @param data 信息内容
     * @return 是否处理了该信令
     */
    boolean doSelector(String messageType, int offset, JsonObject data);

    /**
     * 数据就绪
     */
    void onSelectionEnd();

    /**
     * 清理缓存数据
     */
    void clear();
}
