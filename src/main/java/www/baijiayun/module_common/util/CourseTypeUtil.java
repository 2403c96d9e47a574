package www.baijiayun.module_common.util;

/**
 * 课程类型的名称：1 直播，4 公开课，5 录播，8 音频
 */
public class CourseTypeUtil {

    public static String getCourseTypeName(int courseType) {
        switch (courseType) {
            case 1:
                return "直播课";
            case 4:
                return "公开课";
            case 5:
                return "录播课";
            case 8:
                return "音频课";
            default:
                return "";
        }
    }
}
