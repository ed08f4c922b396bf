/*
 * Board screen contract: callers show or hide the document and page lists, switch the shown
 * document flagged as local or not, toggle drawing and tools, and set the page text and title.
 */
package com.bokecc.room.drag.view.board;

import com.bokecc.room.drag.model.DocListBean;

public interface BoardView {

    void showDocList();

    void hideDocList();

    void showPageList();

    void hidePageList();

    void showDocs(DocListBean docListBean);

    void switchDoc(String docName,boolean isLocalDoc);
    void setDrawEnable(boolean isDrawEnable);

    void setToolEnable(boolean isToolEnable);

    void showPage(String content);

    void showTitle(String title);
}
