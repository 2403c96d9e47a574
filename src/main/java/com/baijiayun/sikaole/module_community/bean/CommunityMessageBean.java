/*
 * An immutable message made of an int type and an untyped payload, both fixed when it is built.
 * GroupListPresenter posts one with type 2 and null data.
 */
package com.baijiayun.sikaole.module_community.bean;

/**
 * 社区的 RxBus 消息：type 2 表示群组或话题有变化（加入 / 退出群组、发布话题），需要重新拉取。
 */
public class CommunityMessageBean {

    private final int type;
    private final Object data;

    public CommunityMessageBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
