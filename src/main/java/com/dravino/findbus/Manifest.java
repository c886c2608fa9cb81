package com.dravino.findbus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dravino.findbus.permission.JPUSH_MESSAGE";
    }
}
