/*
 * Holds the integer codes the user screens use to tell their requests, results and refresh
 * messages apart. Every code is a compile-time constant read from this class. A handler tells
 * codes apart by value alone, so two constants must never share a number.
 */
package com.ralvovo.aileyundoctor.ui.account.constants;

/**
 * 用户模块 -- 常量类
 **/
public class UserConstants {
    /**
     * The thirty values in this class are all distinct. Keep it that way when adding one, because
     * a shared number would send two events to the same branch of a handler.
     */
    public final static int CODE1 = 201;
    public final static int CODE2 = 202;
    public final static int CODE3 = 207;

    //更新web页面标题
    public final static int UPDATE_WEB_TITLE_CODE = 200;
    //更新别名成功
    public final static int UPDATE_ALAIS_CODE = 223;
    //更新标签成功
    public final static int UPDATE_TAG_CODE = 266;
    //更新患者分组成功
    public final static int UPDATE_PATIENT_GROUP_CODE = 222;
    //更新患者信息成功
    public final static int UPDATE_PATIENT_INFO_CODE = 20090;
    //更新首页成功
    public final static int UPDATE_INDEX_PAGE_CODE = 23332;
    //更新未读消息条数
    public final static int UPDATE_UNREAD_CODE = 23331;
    //更新分组信息
    public final static int REFFRESH_GROUPEE_CODE = 300123;
    /**
     * 300197 and 300198 sit next to each other, and both belong to the video call flow.
     */
    public final static int VIDEO_REGISTER_SIGN_CODE = 300198;
    //打开视频联会话界面
    public final static int VIDEO_INVITE_CODE = 300197;

    /**
     * 206, 207 and 211 lie in the same low range as CODE1 to CODE3 and UPDATE_WEB_TITLE_CODE
     * (200). Pick new numbers outside it.
     */
    public final static int WITHDRAW_REPLY_CODE = 211;
    public final static int TEMPLATE_SEND_CODE = 206;
    public final static int REFFRESH_TEMPLATE_CODE = 200125;

    //    D端列表刷新
    public final static int REFRESH_CODE = 245;

    //刷新会话列表
    public final static int REFRESH_CONSULT_LIST_CODE = 243;
    //刷新会话详情页面
    public final static int REFRESH_CONSULT_DETAIL_CODE = 20010;
//    打开webView
public final static int OPEN_WEB_URL = 2345;
    /**
     * A selection screen that returns a result is identified by PIC_SELECT_CODE,
     * CLINIC_SELECT_CODE or JOB_SELECT_CODE when its answer comes back.
     */
    public final static int PIC_SELECT_CODE = 20011;
    public final static int CLINIC_SELECT_CODE = 300001;
    //reWeb职务选择返回码
    public final static int JOB_SELECT_CODE = 300002;

    /**
     * 未读消息
     **/
    //刷新未读消息
    public final static int REFRESH_UNREAD = 300199;

    //刷新设备token
    public final static int REFRESH_DEVICETOKEN = 300120;
    //打开键盘后的状态
    public final static int GET_KEYBOARD_STATUS = 300121;
    //获得验证码
    public final static int GET_VALIDATE_CODE = 300122;

    /**
     * 视频通话控件
     **/
    //开启视频按钮
    public final static int OPEN_LIVE_MEETING_BUTTON = 300125;
    //会议结束返回结果
    public final static int LIVE_MEETING_RESULT = 300126;
    //显示面板
    public final static int SHOW_BUTTON = 300124;

}
