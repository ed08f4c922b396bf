/*
 * Bundles two PublicEntity values, an InComeListEntity and a page number, all fixed at
 * construction and only read back through getters. There are no null or range checks, so any
 * argument, including null or a negative page, is stored as given.
 */
package com.quaretor.gold.entity;

/**
 * 专家收益统计
 */

public class TotalIncomeEntity {
  private   PublicEntity publicEntity_1,publicEntity_2;
  private   InComeListEntity inComeListEntity;
  private   int currentPage;

    public TotalIncomeEntity(PublicEntity publicEntity_1, PublicEntity publicEntity_2, InComeListEntity inComeListEntity, int currentPage) {
        this.publicEntity_1 = publicEntity_1;
        this.publicEntity_2 = publicEntity_2;
        this.inComeListEntity = inComeListEntity;
        this.currentPage = currentPage;
    }

    public PublicEntity getPublicEntity_1() {
        return publicEntity_1;
    }

    public PublicEntity getPublicEntity_2() {
        return publicEntity_2;
    }

    public InComeListEntity getInComeListEntity() {
        return inComeListEntity;
    }

    public  int getCurrentPage() {
        return currentPage;
    }


}
