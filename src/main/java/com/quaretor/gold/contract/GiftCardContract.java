/*
 * Declares a presenter that activates a gift card by user, password and card id and pages the card
 * list, plus a view for the list.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.GiftCardEntity;

public interface GiftCardContract {

    interface Presenter {
        void activationCard(String userId, String cardPwd, String cardId);

        void getGiftCardList(String page);
    }

    interface View extends BaseViewI<GiftCardEntity> {

        void showGiftCardData(GiftCardEntity data);

    }

}
