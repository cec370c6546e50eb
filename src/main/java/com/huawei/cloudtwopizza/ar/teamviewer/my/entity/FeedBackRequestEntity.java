package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 反馈意见（JSON 请求体）。只作为 MyApi.feedBack 的参数类型出现，该接口已由 multipart 的
 * feedBackLog 取代，代码中没有读写任何字段。
 */
public class FeedBackRequestEntity {
}
