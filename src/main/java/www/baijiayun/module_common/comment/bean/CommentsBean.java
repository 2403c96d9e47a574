package www.baijiayun.module_common.comment.bean;

/**
 * 一条评论
 */
public class CommentsBean {

    private String avatar;
    private String user_nickname;
    private String content;
    /** 秒级时间戳 */
    private String created_at;
    /** 评分（星数） */
    private String grade;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGrade() {
        return grade;
    }
}
