/*
 * Plain greenDAO entity holding one search text and its row id; SearchRecordDao binds content as
 * parameter 2 and rebuilds records through the two-argument constructor.
 */
package com.quaretor.gold.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A search text of the search history.
 * greenDAO entity of table SEARCH_RECORD (DAO: course96k.download.greendao.SearchRecordDao).
 */
@Entity
public class SearchRecord {

    /** row id */
    @Id(autoincrement = true)
    private Long id;

    /** the search text; unique, so insertOrReplace keeps one row per text */
    @Unique
    private String content;

    public SearchRecord() {
    }

    /**
     * The argument order (id, content) matches SearchRecordDao.readEntity; pass a null id for a
     * record that is not stored yet, so the insert assigns one.
     */
    public SearchRecord(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
