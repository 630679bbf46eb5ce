/*
 * Holds the app's network addresses as string constants. The first block is absolute base URLs and
 * H5 page addresses on one host. The rest are request paths with no scheme or host, so each
 * becomes a full address only once joined to a base, and braced segments such as {consultId} or
 * {orderSn} must be replaced by real values first. Two upload addresses and the server-side WeChat
 * token address are already full URLs, and one path starts with "/", which under standard URL
 * resolution replaces the base's whole path. Every field is a compile-time constant, so its value
 * is inlined into the classes that read it.
 */
package com.ralvovo.aileyundoctor.http;

/**
 * 存储一些地址常量
 */
public final class HttpConstants {


    //网页域名地址
    public final static String HTTP_BASE_URL ="https://doctor-app.example/";

    //医生端接口地址
    public final static String HTTP_HOST_URL_APP = "https://doctor-app.example/hc-doctor/";

    //公共接口地址
    public final static String HTTP_HOST_URL_WECHAT = "https://doctor-app.example/hc-api/";
    //文件上传地址
    public final static String HTTP_HOST_URL_FILE_UPOAD = "https://doctor-app.example/hc-files/";
    //医生主页h5
    public final static String DOCTOR_HTML_H5_URL="https://doctor-app.example/patient/#/DoctorCsDetial?userId=";
    //医生问诊结果h5
    public final static String USER_CONSULT_RESULT_URL="https://doctor-app.example/doctor/#/consultationResults?status=9";
    //咨询设置h5
    public final static String USER_CONSULT_SETTING_URL="https://doctor-app.example/doctor/#/AdvisorySetup";
    //用户信息h5地址
    public final static String  USER_INFO_URL="https://doctor-app.example/doctor/#/editUserInfo";

    /**
     * Unlike the hash-routed pages around it, which sit under doctor/#/ or patient/#/ and carry
     * parameters in the fragment, this user agreement address is a plain static HTML page under
     * cms/. DOCTOR_HTML_H5_URL ends in userId=, so a caller has to append the id, while this and
     * the other page addresses are complete as they stand.
     */
    public final static String  USER_PROTOCOL_URL="https://doctor-app.example/cms/alyyhxy.html";
    //门诊设置h5
    public static final String HEALTH_OUTPATIENT_SETTING_URL="https://doctor-app.example/doctor/#/outpatientSetting";
    //分享页h5
    public static final String USER_SHARE_URL="https://doctor-app.example/doctor/#/sharePage?isApp=true";
    /**
     * Personal bill page, a hash route under doctor/#/ with no query of its own; USER_SHARE_URL
     * just above already carries isApp=true, so any further parameter added to that one needs &
     * rather than ?.
     */
    public static final String USER_PERSON_BILL_URL="https://doctor-app.example/doctor/#/personalloan";

    /*************************************   相关请求接口  **************************/

    /**
     * 登录
     */
    public final static String REQEST_AILEYUN_LOGIN = "api/login/login";
    /**
     * 修改信息
     */
    public final static String REQEST_AILEYUN_UPDATE_INFO = "api/user/updateInfo";
    /**
     * 修改扩展信息
     */
    public final static String REQEST_AILEYUN_UPDATE_EXT_INFO = "api/user/updateExtInfo";
    /**
     * 密码登录
     */
    public final static String REQEST_AILEYUN_PSW_LOGIN = "api/login/loginTwo";
    /**
     * 发送验证码
     */
    public final static String REQEST_AILEYUN_VALIDATECODE = "api/login/validateCode";
    /**
     * 用户信息
     */
    public final static String REQEST_AILEYUN_GET_INFO = "api/user/selectInfo";
    /**
     * 功能相关列表
     */
    public final static String REQEST_AILEYUN_FUNCTIONLIST = "api/index/select";
    /**
     * banner广告相关
     */
    public final static String REQEST_AILEYUN_BANNERLIST = "api/index/selectBanner";


    /**
     * 一键登录
     */
    public final static String REQEST_REQ_ONE_CLICK_LOGIN = "api/login/jgLogin";

    /**
     * 上传U盟token
     */
    public final static String REQEST_REQ_UPLOAD_UMENG = "api/umeng/add";

    // 获取token
    public final static String REQEST_REQ_WECHET_ACCESS_TOKEN = "sns/oauth2/access_token";
    // WebServers获取token
    public final static String REQEST_REQ_WECHET_ACCESS_TOKEN_API_SERVER = "https://doctor-app.example/hc-api/api/wexin/getAccessTokenWx";
    // 获取微信用户信息
    public final static String REQEST_REQ_WECHET_USER_INFO_API = "sns/userinfo";
    // WebServers获取微信用户信息
    public final static String REQEST_REQ_WECHET_USER_INFO_API_SERVER = "/api/login/getWxUserInfo";
    /**
     * 获取授权用户信息
     */
    public final static String REQEST_REQ_WECHET_AUTH_MEMBER = "api/login/getAuthMember";
    /**
     * 绑定微信 -手机
     */
    public final static String REQEST_REQ_WECHET_BIND_AUTH_MEMBER = "api/login/bindAuthMember";
    /**
     * 微信登录
     */
    public final static String REQEST_REQ_WECHET_AUTH_LOGIN = "api/login/oauthLogin";
    /**
     * 微信绑定手机
     */
    public final static String REQEST_REQ_WECHET_AUTH_BIND = "api/login/oauthBind";
    /**
     * 微信登录绑定手机
     */
    public final static String REQEST_BIND_MOBILE = "api/login/bindMobile";
    /**
     * 获取信息
     */
    public final static String REQEST_REQ_WECHET_INFO = "api/login/getMemberInfo";
    /**
     *所有的科室
     */
    public final static String REQEST_DEPARTMENTS = "api/sysz/getDepartments";

    /**
     *获取所有的描述词语
     */
    public final static String REQEST_GET_SYS_WORDS="api/sysz/getSysz";
    //健康档案

    /**
     * 获取健康档案
     */
    public final static String REQEST_HEALTH_ARCHIVES="api/patientConsult/getHealthArchives";

    /**
     * 获取时间轴
     */
    public final static String REQEST_CYCLE_LIST="api/patientConsult/getPatientCoupleInfo";

    //问诊

    /**
     * 术后发起的问诊
     */
    public final static String REQEST_REQ_OPEN_QUESTION = "api/patientConsult/openQuestion";
    /**
     * 获取擅长标签
     */
    public final static String REQEST_REQ_QUESTION_TAG = "api/patientConsult/skilledInMark";
    /**
     * 获取未回复数量
     */
    public final static String REQEST_REQ_UNREAD_COUNT = "api/patientConsult/getUnreplyNum";
    /**
     * 获取问诊详情
     */
    public final static String REQEST_REQ_QUESTION_DETAIL = "api/patientConsult/chatDetail/{consultId}";
    /**
     * 发送回复信息
     */
    public final static String REQEST_REQ_REPLY_QUESTION = "api/patientConsult/chat";
    //消息相关
    /**
     * 未读消息
     */
    public final static String REQEST_REQ_MSG_UNREAD = "api/messageCenter/unRead";
    /**
     * 系统消息
     */
    public final static String REQEST_REQ_MSG = "api/messageCenter/groupList";

    /**
     * 获取问诊单信息
     */
    public final static String REQEST_CONSULT_DETAIL ="api/patientConsult/getConsultDetailWx";

    /**
     * 获取患者状态
     */
    public final static String REQEST_GET_PATIENT_STATUS ="api/patientConsult/getConsultPatientInfo";

    /**
     * 撤回问诊
     */
    public final static String REQEST_WITHDRAW_CONSULT ="api/patientConsult/withdrawConsult/{orderSn}";

    /**
     * 撤回回复
     */
    public final static String REQEST_WITHDRAW_REPLY ="api/patientConsult/withdrawReply";

    /**
     * 获取聊天记录
     */
    public final static String REQEST_PREV_CONSULT ="api/patientConsult/chatHistoryDetail/{memberId}/{userId}/{loadSize}/{consultType}";

    /**
     * 获取用户信息
     */
    public final static String REQEST_VIDEO_USER_INFO ="api/patientConsult/videoUserInfo";
    /**
     * 获取签名
     */
    public final static String REQEST_VIDEO_SIGN ="api/patientConsult/signature";
    /**
     * 接听视频通话
     */
    public final static String REQEST_VIDEO_RECEIVE ="api/patientConsult/receivePhone";
    /**
     * 通话开始
     */
    public final static String REQEST_VIDEO_START ="api/patientConsult/startPhone";

    /**
     * 通话结束
     */
    public final static String REQEST_VIDEO_END="api/patientConsult/endPhone";

    /**
     * 搜索人员信息
     */
    public final static String REQEST_MEMBER_SEARCH="api/search/searchData";

    /**
     * 获取上周、本周、下周信息
     */
    public final static String REQEST_LAST_THIS_NEXT="api/physiology/getLast2This2NextWeekInfo";

    /**
     * 获取会诊码列表
     */
    public final static String REQEST_HC_LIST="api/patientConsult/verificationList";

    /**
     * 获取会诊码
     */
    public final static String REQEST_HC_CODE="api/patientConsult/getVerificationByCode";

    /**
     * 验证会诊码
     */
    public final static String REQEST_HC_CONFIRM="api/patientConsult/confirmVerification";

    /**
     * 获取问诊列表
     */
    public final static String REQEST_CONSULT_LIST="api/patientConsult/getConsultListWx";

    /**
     * 获取成员管理信息
     */
    public final static String REQEST_MEMBER_MANAGE="api/patientConsult/getMemberManageWx/{consultId}";

    /**
     * 保存基础信息
     */
    public final static String REQEST_REQ_SAVE_BASE_INFO="api/physiology/saveBaseInfo";

    /**
     * 获取类型列表
     */
    public final static String REQEST_REQ_TYPE_LIST="api/physiology/getTypeList";

    /**
     * 修改基本数据
     */
    public final static String REQEST_REQ_UPDATE_BASE_INFO="api/physiology/modifyBaseInfo";

    /**
     * 孕产概率
     */
     public final static String REQEST_REQ_PREGENACY="api/physiology/probability";

    /**
     * 合并周信息
     */
     public final static String REQEST_REQ_MERAGE_WEEK_INFO="api/physiology/mergeWeekInfo";

    /**
     * 妊娠合并
     */
     public final static String REQEST_REQ_MERAGE_PRO_INFO="api/physiology/mergePro";

    /**
     * 上周信息
     */
     public final static String REQEST_REQ_LAST_WEEK_INFO="api/physiology/getLastWeekInfo";

    /**
     * 基础生理
     */
     public final static String REQEST_REQ_MENSTRUATION_BASE_INFO="api/physiology/getMenstruationBaseInfo";

    /**
     * 获取本周信息
     */
     public final static String REQEST_REQ_CURRENT_WEEK_INFO="api/physiology/getCurrentWeekInfo";


    /**
     * 检索
     */
    public final static String REQEST_REQ_ALL_SEARCH = "api/search/search";

    /**
     * 公告
     */
    public final static String REQEST_REQ_NOTIFICATION_LIST = "api/index/noticeList";

    /**
     * 省市区列表
     */
    public final static String REQEST_REQ_PROVINCE_CITY_SEARCH = "api/area/provinceCity";

    /**
     * 所有省份
     */
    public final static String REQEST_REQ_ALL_PROVINCE = "api/area/allProvice";

    /**
     * 所有城市
     */
    public final static String REQEST_REQ_CITY = "api/area/allCity";
    /**
     * 城市列表
     */
    public final static String REQEST_REQ_CITY_LIST = "api/area/city/{id}";

    /**
     * 增加文章阅读数
     */
    public final static String REQEST_AILEYUN_ARTICLE_READ ="api/index/increReading";


    /**
     * apk 版本信息
     */
    public final static String REQEST_REQ_APK_VERSION ="api/apk/version";

    /**
     * 我的消息
     */
    public final static String REQEST_REQ_MSG_MY_MSG = "api/messageCenter/myMessageList";

    /**
     * 文件上传接口地址
     */
    public final static String REQEST_REQ_FILE_UPLOAD ="https://doctor-app.example/hc-files/api/upload/fileSingle";



    /**
     * 图片上传接口地址
     */
    public final static String REQEST_REQ_IMAGE_UPLOAD ="https://doctor-app.example/hc-files/api/upload/imgSingle";


    /**
     * 喜报
     */
    public final static String REQEST_REQ_GOOD_NEWS ="api/index/goodNews";

    /**医生列表*/
    public final static String REQEST_REQ_DOCTOR_LIST = "api/consult/selectListPage";

    /**医生推荐*/
    public final static String REQEST_REQ_DOCTOR_RECOMMEND = "api/doctor/recommendDoctor";




    /**文化资源*/
    public final static String REQEST_REQ_CMS_LIST = "api/index/column";

    /**所有文化资源*/
    public final static String REQEST_REQ_CMS_ARTICLE_INDEX = "api/index/allChannelArticle";

    /**单个知识文章获取*/
    public final static String REQEST_REQ_CMS_ARTICLE = "api/index/article";

    /**知识列表*/
    public final static String REQEST_REQ_ARTCLE_LIST = "api/index/articlePage";



    /**医院列表*/
    public final static String REQEST_REQ_HOS_LIST = "api/hospital/list";

    /**医院详情*/
    public final static String REQEST_REQ_HOS_DETAIL = "api/hospital/detail/{id}";




    /**根据栏目获取信息*/
    public final static String REQEST_REQ_ARTICLE_LIST = "api/cms/articleList/{channelId}";
    /**栏目列表*/
    public final static String REQEST_REQ_COLUMN_LIST = "api/cms/cmsChanelList/{cmsCode}";


    /**收藏*/
    public final static String REQEST_REQ_STORE = "api/cms/store";

    /**收藏状态获取*/
    public final static String REQEST_REQ_COLLECT_STATUS = "api/cms/storeAndStatus";



    /****************************** 个人信息  *******************************/

    /**
     * 标签获取
     */
    public final static String REQEST_REQ_USER_TAGS="api/patientConsult/getUserTagList";



    /** 获取所有组*/
    public final static String REQEST_SELECT_USER_GROUP="api/user/selectUserGroupByParam";

    /** 获取所有我的组*/
    public final static String REQEST_SELECT_MY_IN_GROUP="api/user/myInGroupPage";

    /** 新建标签*/
    public final static String REQEST_ADD_USER_TAG="api/patientConsult/addUserTag";

    /** 编辑标签*/
    public final static String REQEST_EDIT_USER_TAG="api/patientConsult/editUserTags";


    /** 删除标签*/
    public final static String REQEST_REMOVE_USER_TAG="api/patientConsult/removeUserTag";

    /** 移除标签成员*/
    public final static String REQEST_REMOVE_USER_MEMBER_TAG="api/patientConsult/removeUserMemberTags";

    /** 增加标签成员*/
    public final static String REQEST_ADD_USER_MEMBER_TAG="api/patientConsult/addUserMemberTags";

    /** 标签成员列表*/
    public final static String REQEST_AILEYUN_CONSULT_MEMBER_LIST="api/patientConsult/getConsultMemberList";
    /** 分组标签成员列表*/
    public final static String REQEST_AILEYUN_CONSULT_MEMBER_GROUP_LIST="api/patientInfo/groupTagMemberList";
    /** 创建圈子*/
    public final static String REQEST_ADD_USER_GROUP="api/user/addUserGroup";

    /** 删除*/
    public final static String REQEST_DEL_USER_GFROUP="api/user/delUserGroup";

    /**选择组列表*/
    public final static String REQEST_SELECT_USER_GROUP_PAGE="api/user/selectUserGroupPage";

    /**不看*/
    public final static String REQEST_REQ_SHIELD_MEMBER="api/patientInfo/shieldMember";

    /**获取h5地址配置*/
    public final static String REQEST_AILEYUN_GET_H5_URL ="api/index/unitSetting";


    /*****************************************************模板***************************/

    /** 新增模板*/
    public final static String REQEST_ADD_TEMPLATE="api/doctorConsultTemplate/addConsultTemplates";
    /*** 模板修改*/
    public final static String REQEST_EDIT_TEMPLATE="api/doctorConsultTemplate/editTemplates";

    /***模板顶置*/
    public final static String REQEST_TOP_TEMPLATE="api/doctorConsultTemplate/topConsultTemplates";

    /***模板列表*/
    public final static String REQEST_TEMPLATE_LIST="api/doctorConsultTemplate/getConsultTemplates";

    /** 回复医生问题*/
    public final static String REQEST_REPLY_CONSULT="api/patientConsult/replyConsult";

    /***删除模板*/
    public final static String REQEST_REMOVE_TEMPLATE="api/doctorConsultTemplate/removeConsultTemplates";




    /********************档期安排***********************/

    /** 接诊 获取设置入队列状态*/
    public final static String REQEST_UPDATE_CONSULTS="api/patientConsult/updateConsultUserStatus";

    /** 接诊 新增复诊状态*/
    public final static String REQEST_UPDATE_RECONSULT_STATUS="api/patientConsult/updateReConsult";

    /** 接诊 获取病例状态*/
    public final static String REQEST_CASE_STATUS="api/patientConsult/getCaseStatus";

    /** 接诊 获取锁定状态*/
    public final static String REQEST_LOCK_STATUS="api/patientConsult/checkLockStatus";
    /** 接诊 获取黑名单状态*/
    public final static String REQEST_BLACK_STATUS="api/patientConsult/getConsultBlackWx";
    /** 接诊 更新黑名单状态*/
    public final static String REQEST_UPDATE_BLACK_STATUS="api/patientConsult/updateConsultBlackWx";
    /** 接诊 更新锁定状态*/
    public final static String REQEST_UPDATE_LOCK_STATUS="api/patientConsult/updateLockStatus";
    /** 接诊 保存云门诊排期*/
    public final static String REQEST_SAVE_CLOUD_SCHEDULE="api/preciseSchedule/saveCloudSchedule";
    /** 接诊 预约停诊时间统一接口*/
    public final static String REQEST_UPDATE_CLINIC_SCHEDULE="api/preciseSchedule/updateCloudConsultUser";



    /*****************************************排期相关接口*********************************************/
    /** 清除某天预约*/
    public final static String REQEST_REMOVE_RESERVE="api/preciseSchedule/delPreciseSchedule";


    /** 预约接诊*/
    public final static String REQEST_ADD_RESERVE="api/preciseSchedule/addPreciseSchedule";

    /** 查询预约*/
    public final static String REQEST_OPEN_RESERVE="api/preciseSchedule/queryPreciseSchedule";

    /***更新预约接口*/
    public final static String REQEST_UPDATE_RESERVE="api/preciseSchedule/updatePreciseSchedule";
    /**
     * 视频问诊排期接口
     */

    public final static String REQEST_ADD_CONSULTS="api/patientConsult/addVideoConsultSchedule";

    /**
     * Deletes a video consultation schedule entry, the counterpart of REQEST_ADD_CONSULTS above;
     * both live under the patientConsult path group, not the preciseSchedule group used by the
     * reservation paths before them.
     */
    public final static String REQEST_REMOVE_CONSULTS="api/patientConsult/deleteVideoConsultSchedule";

    /**
     * Reads the open consultation status under the same patientConsult group. Path values are not
     * unique: REQEST_ADD_UMENG_TOKEN below repeats the value of REQEST_REQ_UPLOAD_UMENG, so
     * comparing constants by value cannot tell those two apart.
     */
    public final static String REQEST_OPEN_CONSULTS="api/patientConsult/getOpenConsultStatus";



    /** 首页统计*/
    public final static String REQEST_INDEX_STATICS="api/patientConsult/userServerStatistics";


    /**
     * 上传友盟token
     */
    public final static String REQEST_ADD_UMENG_TOKEN="api/umeng/add";





}
