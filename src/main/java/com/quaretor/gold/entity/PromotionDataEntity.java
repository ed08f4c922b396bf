/*
 * Bundles a PublicEntity, an ExtensionEntity and a current page number, all set once by the
 * constructor; with no setters, the getters return those exact values, nulls included.
 */
package com.quaretor.gold.entity;

public class PromotionDataEntity {
    public PromotionDataEntity(PublicEntity publicEntity, ExtensionEntity extensionEntity, int currentPage) {
        this.publicEntity = publicEntity;
        this.extensionEntity = extensionEntity;
        this.currentPage = currentPage;
    }

    public PublicEntity getPublicEntity() {
        return publicEntity;
    }

    public ExtensionEntity getExtensionEntity() {
        return extensionEntity;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private PublicEntity publicEntity;
    private ExtensionEntity extensionEntity;
    private int currentPage;
}
