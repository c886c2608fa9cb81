package com.dravino.findbus.entity;

/**
 * 提交订单传回的订单信息 (没有调用者读取字段)
 */
public class OrdersInfo {
}
