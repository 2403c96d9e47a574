// Stand-in for JiGuang JShare's response base type (cn.jiguang.share.android.model.BaseResponseInfo);
// the JShare SDK can't be had. The app uses it only as a listener parameter type.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
