package com.dravino.findbus.widget;

/**
 * 自定义监听器用于观察进度条
 */
public interface OnProgressBarListener {
    //当进度值变化时执行该接口
    public void onProgressChange(int progress, int max);
}
