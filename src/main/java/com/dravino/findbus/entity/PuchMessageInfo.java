package com.dravino.findbus.entity;

/**
 * 极光推送消息 (没有调用者读取字段)
 */
public class PuchMessageInfo {
}
