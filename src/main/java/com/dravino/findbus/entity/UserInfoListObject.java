package com.dravino.findbus.entity;

/**
 * 用户的基本信息 (没有调用者读取字段)
 */
public class UserInfoListObject {
}
