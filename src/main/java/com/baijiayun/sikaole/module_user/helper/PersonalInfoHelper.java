/*
 * Turns one row of a personal-info screen, chosen by an integer position from 0 to 6, into the
 * text shown for it, read from a UserBean. The SEX constants are the codes compared against the
 * bean's sex value.
 */
package com.baijiayun.sikaole.module_user.helper;

import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_user.bean.UserBean;

public class PersonalInfoHelper {

    public static final int POSITION_HEAD_ICON=0;
    public static final int POSITION_USER_NAME=1;
    public static final int POSITION_PHONE=2;
    public static final int POSITION_SEX=3;
    public static final int POSITION_BIRTHDAY =4;
    public static final int POSITION_ADDRESS =5;
    public static final int POSITION_GRADE =6;


    public static final int SEX_MALE=0;
    public static final int SEX_FEMALE=1;

    /**
     * A null bean throws for every listed position, while a position outside 0 to 6 only logs an
     * error and returns null. Example: position 4 with birthday "0" returns the "请选择" placeholder
     * instead of "0".
     */
    public static String  getByPosition(UserBean userBean , int position){
        String str = null;
        switch (position){
            case POSITION_HEAD_ICON:
                str= userBean.getAvatar();
                break;
            case POSITION_USER_NAME:
                str= userBean.getUser_nickname();
                break;
            case POSITION_PHONE:
                str=userBean.getTel();
                break;
            case POSITION_SEX:
                // Only the value 1 shows 女, and 0 or any other value shows 男.
                str=(userBean.getSex()==SEX_FEMALE)?"女":"男";
                break;
            case POSITION_BIRTHDAY:
                str="0".equals(userBean.getBirthday()) ? "请选择" : userBean.getBirthday();
                break;
            case POSITION_ADDRESS:
                // The "0" test reads the area name, but a non-zero area shows the full address
                // instead.
                str="0".equals(userBean.getArea_name()) ? "请选择" : userBean.getFullAddress();
                break;
            case POSITION_GRADE:
                str="0".equals(userBean.getGrade_name()) ? "请选择" : userBean.getGrade_name();
                break;
            default:
                Logger.e("unsupported Position in PersonalInfoHelper");
        }
        return str;
    }

}
