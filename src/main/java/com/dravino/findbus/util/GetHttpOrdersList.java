package com.dravino.findbus.util;

/**
 * 订单列表请求（UnfinishedOrdersFragment只声明了该字段，未使用）
 */
public class GetHttpOrdersList {
}
