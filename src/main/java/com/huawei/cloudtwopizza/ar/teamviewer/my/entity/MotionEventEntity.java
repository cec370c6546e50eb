package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 推送消息 type 3 的 data（Gson 解析后随 EventBus 1005 发出）。代码中没有读取任何字段。
 */
public class MotionEventEntity {
}
