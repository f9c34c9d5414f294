/*
 * Drag direction; PanelHandler sets DragUp on message 3 and DragDown on message 4.
 */
package com.tencent.common.wfwidget;

enum DragState {

    Undefined, /*
                 * 默认无状态
                 */
    DragUp, /*
             * 向上拖动
             */
    DragDown /*
              * 向下拖动
              */
}
