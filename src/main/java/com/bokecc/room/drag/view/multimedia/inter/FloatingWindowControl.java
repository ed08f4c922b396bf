package com.bokecc.room.drag.view.multimedia.inter;

/**
* <p>功能: 悬浮窗控制接口</p>
*/
public interface FloatingWindowControl {
    
    /**
    * <p>功能描述: 将窗口前置 </p>
    */
    void bringToFront();
    
    /**
    * <p>功能描述: 关闭窗口 </p>
    */
    void close();
    
    /**
    * <p>功能描述: 获取窗口zIndex </p>
    */
    int getZIndex();
    
    /**
    * <p>功能描述: 隐藏窗口 </p>
    */
    void hide();
}
