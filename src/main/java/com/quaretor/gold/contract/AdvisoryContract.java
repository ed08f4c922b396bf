/*
 * Empty presenter and view contracts; the view has only the callbacks it inherits from BaseViewI,
 * typed to PublicEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

/**
 * The advisory (consulting) screen; it has no requests of its own.
 */
public interface AdvisoryContract {
    interface Presenter {
    }

    interface View extends BaseViewI<PublicEntity> {
    }
}
