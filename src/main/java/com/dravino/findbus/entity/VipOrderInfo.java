package com.dravino.findbus.entity;

/**
 * VIP 订单信息 (没有调用者读取字段)
 */
public class VipOrderInfo {
}
