/*
 * Wires a view to a new FavoritesModel for the base favorites contract; it adds no loading
 * behavior of its own.
 */
package com.baijiayun.sikaole.module_favorites.presenter;

import com.baijiayun.sikaole.module_favorites.contact.FavoritesContact;
import com.baijiayun.sikaole.module_favorites.model.FavoritesModel;

public class FavoritesPresenter extends FavoritesContact.IFavoritesPresenter {

    public FavoritesPresenter(FavoritesContact.IFavoritesView mView) {
        this.mView = mView;
        this.mModel = new FavoritesModel();
    }
}
