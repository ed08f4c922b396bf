/*
 * Holds a parsed answer card. success and message report the outcome, and entity groups the cells
 * into layers. Each layer has a templateName and a list of cells, and each cell gives an
 * orderlyIndex and a scoreState. No code here flattens the layers or converts them to
 * ExamCardEntity, so a caller must walk both levels itself.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamCard (api/exam/load/loadExamRecordCard).
 */
public class ExamCardEntity2 {
    private EntityBean entity;
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class EntityBean {
        /**
         * Null until set. Null-check this list and each layer's cardList before iterating.
         */
        private List<LayeredCardDataListBean> layeredCardDataList;

        public List<LayeredCardDataListBean> getLayeredCardDataList() {
            return layeredCardDataList;
        }

        public void setLayeredCardDataList(List<LayeredCardDataListBean> layeredCardDataList) {
            this.layeredCardDataList = layeredCardDataList;
        }

        public static class LayeredCardDataListBean {
            /**
             * Cells are nested per layer, so a flat count is a sum over layers: two layers holding
             * 3 and 2 cells give 5 cells in all.
             */
            private List<CardListBean> cardList;
            private String templateName;

            public List<CardListBean> getCardList() {
                return cardList;
            }

            public void setCardList(List<CardListBean> cardList) {
                this.cardList = cardList;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public static class CardListBean {
                /**
                 * An int position taken as received. Nothing here fixes whether it starts at 0 or
                 * 1.
                 */
                private int orderlyIndex;
                /**
                 * An int code of the same type as ExamCardEntity.scoreState. It is not checked or
                 * mapped here.
                 */
                private int scoreState;

                public int getOrderlyIndex() {
                    return orderlyIndex;
                }

                public void setOrderlyIndex(int orderlyIndex) {
                    this.orderlyIndex = orderlyIndex;
                }

                public int getScoreState() {
                    return scoreState;
                }

                public void setScoreState(int scoreState) {
                    this.scoreState = scoreState;
                }
            }
        }
    }
}
