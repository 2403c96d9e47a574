/*
 * Plain login record with setters for its fields; equals and hashCode compare every field plus the
 * empty flag, so two records differ as soon as any value differs, and clone copies field by field.
 */
package com.baijiayun.basic.bean;

/**
 * 登录用户信息，由 AppUserInfoHelper 以 JSON 形式存入 SharedPreferences。
 * AppUserInfoHelper 通过反射比较各 getter 的返回值来判断哪些属性变了，所以 equals 按属性值比较。
 */
public class UserLoginBean implements Cloneable {

    private String uid;
    private String userAcc;
    private String userAval;
    private String userBri;
    private String userExt;
    private String userNiceName;
    private String userPhone;
    private String userPwd;
    private String userSex;
    private String userToken;
    private boolean vip;

    /**
     * 表示"未登录"的占位对象（见 getEmpty），不存储。
     */
    public transient boolean empty;

    /**
     * Gives a placeholder whose fields are all null and vip false, marked empty so it never equals
     * a record whose empty flag is false.
     */
    public static UserLoginBean getEmpty() {
        UserLoginBean bean = new UserLoginBean();
        bean.empty = true;
        return bean;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserAcc() {
        return userAcc;
    }

    public void setUserAcc(String userAcc) {
        this.userAcc = userAcc;
    }

    public String getUserAval() {
        return userAval;
    }

    public void setUserAval(String userAval) {
        this.userAval = userAval;
    }

    public void setUserBri(String userBri) {
        this.userBri = userBri;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public UserLoginBean clone() {
        try {
            // A shallow copy is enough here because every field is a String or a boolean, and
            // Strings cannot change.
            return (UserLoginBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so it is rethrown as an error
            // rather than declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a UserLoginBean.
        if (o == null || getClass() != o.getClass()) return false;
        UserLoginBean that = (UserLoginBean) o;
        // empty is compared too, so getEmpty() differs from new UserLoginBean() even though all
        // their other fields match.
        return vip == that.vip
                && empty == that.empty
                && eq(uid, that.uid)
                && eq(userAcc, that.userAcc)
                && eq(userAval, that.userAval)
                && eq(userBri, that.userBri)
                && eq(userExt, that.userExt)
                && eq(userNiceName, that.userNiceName)
                && eq(userPhone, that.userPhone)
                && eq(userPwd, that.userPwd)
                && eq(userSex, that.userSex)
                && eq(userToken, that.userToken);
    }

    private static boolean eq(Object a, Object b) {
        // Null-safe: two nulls are equal, a null and a value are not.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve values that equals compares, so equal records always share a hash
        // code; vip and empty are boxed into the array.
        return java.util.Arrays.hashCode(new Object[]{uid, userAcc, userAval, userBri, userExt, userNiceName,
                userPhone, userPwd, userSex, userToken, vip, empty});
    }
}
