package com.brimelor.base.bean;

import androidx.annotation.Keep;

import com.brimelor.wallpaper.base.bean.AuthorBean;

import unnamed.Item;

/**
 * Base of the material beans: the {@link Item} values (overridden by each bean), the author, and
 * the unlock type read off {@link #getExecVipFeatures()}.
 */
@Keep
public abstract class BaseBean implements Item, java.io.Serializable {

    @Override
    public String getExecId() {
        return "";
    }

    @Override
    public String getExtName() {
        return "";
    }

    @Override
    public int getExecVipFeatures() {
        return 0;
    }

    public AuthorBean getExecAuthorPhoto() {
        return null;
    }

    public UnlockType unlockType() {
        return UnlockType.of(getExecVipFeatures());
    }

    /**
     * How an item unlocks; {@link #getDes()} is sent with tracking. Codes 0 (ad) and 1 (VIP) are
     * read off MakeEffectsExtParams; any other code counts as free. The descriptions can't be read
     * off the code: plain distinct values.
     */
    public enum UnlockType {
        AD("ad"),
        VIP("vip"),
        FREE("free");

        private final String des;

        UnlockType(String des) {
            this.des = des;
        }

        public String getDes() {
            return des;
        }

        static UnlockType of(int vipFeatures) {
            switch (vipFeatures) {
                case 0:
                    return AD;
                case 1:
                    return VIP;
                default:
                    return FREE;
            }
        }
    }
}
