package www.baijiayun.module_common.bean;

/**
 * 应用配置（api/app/webConfig）；目前启动时只请求，不读取其中的字段
 */
public class AppConfigBean {
}
