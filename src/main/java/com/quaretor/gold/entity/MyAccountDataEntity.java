/*
 * Bundles an account entity, its list entity and a page number, all fixed at construction. There
 * are no setters, so none of the three can be replaced through this class.
 */
package com.quaretor.gold.entity;

public class MyAccountDataEntity {

    private MyAccountEntity myAccountEntity;
    private MyAccountListEntity myAccountListEntity;
    private int currentPage;

    /**
     * Arguments are stored as given; null entities are accepted and returned unchanged by the
     * getters.
     */
    public MyAccountDataEntity(MyAccountEntity myAccountEntity, MyAccountListEntity myAccountListEntity, int currentPage) {
        this.myAccountEntity = myAccountEntity;
        this.myAccountListEntity = myAccountListEntity;
        this.currentPage = currentPage;
    }

    public MyAccountEntity getMyAccountEntity() {
        return myAccountEntity;
    }

    public MyAccountListEntity getMyAccountListEntity() {
        return myAccountListEntity;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
