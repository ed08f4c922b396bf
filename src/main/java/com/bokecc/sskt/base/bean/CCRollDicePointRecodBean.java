/*
 * Carries one dice roll between Android components: a dice type plus a list of per-user rolls,
 * each Dice holding a user id, user name and point value. writeToParcel writes diceType and then
 * the list, and the Parcel constructor reads them back in that same order, so the two must always
 * change together. CREATOR is what Parcel uses to rebuild the bean, and it hands off to that
 * constructor unless the patch hook supplies a result.
 */
package com.bokecc.sskt.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前类注释: 投掷骰子信息bean
 */

public class CCRollDicePointRecodBean implements Parcelable {
    /**
     * Static, so it is never part of the parcel contents; only the instance fields are written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 骰子类型
     */
    public int diceType;

    /**
     * Starts as an empty list, so a freshly built bean writes a list of size zero rather than a
     * null list.
     */
    public List<Dice> diceLists = new ArrayList<>();

    public static class Dice implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String userId;

        private String userName;

        private int dicePoint;

        public Dice() {
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getDicePoint() {
            return dicePoint;
        }

        public void setDicePoint(int dicePoint) {
            this.dicePoint = dicePoint;
        }
    }

    public CCRollDicePointRecodBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither the int nor the serialized rolls carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PatchProxy.proxy consults the static hook; when its result reports isSupported, this
        // method returns without writing anything to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 628, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeInt(this.diceType);
        // Parcel.writeList only accepts elements it can write. Dice implements Serializable, so
        // each roll is written as a serialized value; an empty list writes as just a size.
        dest.writeList(this.diceLists);
    }

    /**
     * Reads diceType first and the list second, mirroring writeToParcel; reading in another order
     * would misparse the parcel.
     */
    public CCRollDicePointRecodBean(Parcel in) {
        this.diceType = in.readInt();
        this.diceLists = new ArrayList<Dice>();
        // The Dice class loader lets readList resolve the nested class while rebuilding each roll,
        // and the results are added to the fresh list created just above.
        in.readList(this.diceLists, Dice.class.getClassLoader());
    }

    /**
     * Parcel calls createFromParcel to rebuild a bean and newArray to size typed arrays; a
     * supported patch result replaces the constructor call.
     */
    public static final Parcelable.Creator<CCRollDicePointRecodBean> CREATOR = new Parcelable.Creator<CCRollDicePointRecodBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CCRollDicePointRecodBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 629, new Class[]{Parcel.class}, CCRollDicePointRecodBean.class);
            if (result.isSupported)
                return (CCRollDicePointRecodBean) result.result;
            return new CCRollDicePointRecodBean(source);
        }

        @Override
        public CCRollDicePointRecodBean[] newArray(int size) {
            return new CCRollDicePointRecodBean[size];
        }
    };
}
