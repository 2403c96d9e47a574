package www.baijiayun.module_common.helper;

/**
 * 课程类型名称
 */
public class CourseTypeHelper {

    public static String getCourseTypeName(int courseType) {
        switch (courseType) {
            case 1:
                return "直播课";
            case 2:
                return "视频课";
            case 4:
                return "公开课";
            case 5:
                return "系列课";
            case 7:
                return "面授课";
            default:
                return "";
        }
    }
}
