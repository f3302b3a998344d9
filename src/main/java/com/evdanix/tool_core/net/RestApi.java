/*
 * Holds the server endpoint paths that the app's network code requests, as string constants
 * grouped by feature. The groups cover login and account, messages, home page, purchase and
 * payment, study plans, question bank, class forum and Q&A, live and open classes, resumes and job
 * postings, points and check-in, course downloads, account deletion and QR-code login. Every field
 * is implicitly public, static and final, so the interface has no state and no methods, and
 * callers read paths as RestApi.NAME. Most values are relative paths, some with a leading slash
 * and some without; a few are full http URLs or bare names with no slash. Several names hold
 * identical strings, so editing one leaves its twins unchanged.
 */
package com.evdanix.tool_core.net;

/**
 * These are compile-time String constants, so the compiler copies each value into every class that
 * reads it, and editing a path here takes effect only after those classes are recompiled as well.
 */
public interface RestApi {
    //登录-------------------------------------


    /**
     * 一键登录
     */
    String ONEKEY_LOGIN = "users/verifyLogin";

    /**
     * 密码登录
     */
    String PASSWORD_LOGIN = "users/login";

    /**
     * 验证码登录
     */
    String MSG_LOGIN = "users/msgLogin";

    /**
     * 第三方登陆
     */
    String OTHER_LOGIN = "users/otherLogin";

    /**
     * 切换登录
     */
    String CHANGE_LOGIN = "users/changeLogin";

    /**
     * 注册
     */
    String USERS_REGIST_V2 = "users/regist-v2";

    /**
     * 注册
     */
    String USERS_REGIST = "users/regist";

    /**
     * 发送验证码
     */
    String SENDVERIFYCODE = "phone/sendVerifyCode";

    /**
     * 登出
     */
    String LOGIN_OUT = "users/loginOut";

    /**
     * 微信登录
     */
    String WECHATLOGIN = "login/wechatLogin";

    //消息中心
    String GET_MESSAGE_NUM = "classes/getMessageState";

    /**
     * Shares the classes/ folder with the message-state counter above and the read and delete
     * calls below, so every message-center call goes to that one folder.
     */
    String GET_ALL_MESSAGE = "classes/getAllMessage";

    /**
     * Differs from READ_ALL_MESSAGE below only in its last segment, so a one-character slip
     * between readMessage and readAllMessage silently reaches the other route.
     */
    String READ_MESSAGE = "classes/readMessage";

    String READ_ALL_MESSAGE = "classes/readAllMessage";
    /**
     * Pairs with READ_ALL_MESSAGE above: same folder, with delAll in place of readAll.
     */
    String DEL_ALL_MESSAGE = "classes/delAllMessage";

    /**
     * 获取直播头图
     */
    String GETLIVINGHEADIMG = "liveConfig/getImage";

    /**
     * 单点保持登录
     */
    String SINGLE_KEEP_STATUS = "users/singleKeepStatus";

    /**
     * Holds the same path as GET_STUDENT_NAME below except for the leading slash, so the two are
     * unequal strings, and an equals check or switch on one will not match the other.
     */
    String GET_STUDENT = "/classes/getStudent";
    String GET_STUDENT_NAME = "classes/getStudent";

    /**
     * The write counterpart of the classes/getStudent read above, differing only in the verb
     * prefix of the last segment.
     */
    String SETSTUDENT = "classes/setStudent";

    /**
     * Runs three segments deeper than the other classes/ entries, ending in student/free/info.
     */
    String GET_STUDENT_INFO = "classes/student/free/info";

    /**
     * 关闭课程
     */
    String CLOSE_CLASS = "/classes/closeClass";

    /**
     * 云盾短信校验
     */
    String VERIFY_YUNDUN_MSG = "/verify/yunDunCheckMsg";

    /**
     * 短信验证码校验
     */
    String MSG_CHECK = "/login/msgCheck";

//首页
    /**
     * 获取主图列表
     */
    String GET_BANNERS = "appBanner/findBannerList";

    /**
     * 获取首页氛围主题
     */
    String GET_HOME_THEME = "common/getAppAtmosphere";

    /**
     * 获取首页视频课程列表
     */
    String GET_HOME_VIDEO = "video/getCourseList";

    /**
     * 获取首页模考状态
     */
    String GET_HOME_MOCK_STATE = "openMock/getState";

    /**
     * 获取最近一场模考
     */
    String GET_HOME_MOCK_TIP = "openMock/getLatestMockExam";

    /**
     * 获取当前日期在班级中的阶段
     */
    String SCHEDULE_DATE = "classes/scheduleDate";

    /**
     * 获取服务详情
     */
    String GET_SERVICE_DETAIL = "common/getServiceDetail";

    /**
     * 请假
     */
    String ASKLEAVE = "classes/askLeave";
    /**
     * Same last segment as ASKLEAVE above but without the classes/ folder, so the two reach
     * different paths; CET4_GETMYLESSONLIST further down follows the same pattern.
     */
    String CET4_ASKLEAVE = "askLeave";

    /**
     * 根据日期查询用户排课信息
     */
    String SCHEDULE_USER_INFO = "/rule/api/scheduleUserInfo/000000001";

//购物车-------------------------------------


    /**
     * 根据id获取商品
     */
    String GET_COMMODITY_BY_ID = "commodity/getCommodityById";

    /**
     * 获取报班商品列表
     */
    String GET_BAOBAN_LIST = "commodity/commodityList";

    /**
     * 获取sku列表
     */
    String GET_SKU_LIST = "commodity/getSkuList";

    /**
     * 获取班级列表
     */
    String GET_CLASS_LIST = "classes/class/list";

    /**
     * 获取班级简要信息
     */
    String GET_CLASS_SHORT_INFO = "classes/shortInfo";

    /**
     * 获取支持的支付方式
     */
    String GET_PAY_INFO = "/order/discount/getPayInfo";

    /**
     * 查询支付状态
     */
    String PAY_STATE = "pay/query/app/status";

    /**
     * 保存用户学习sku信息
     */
    String POST_SKU = "userStudySku/info/save";

//用户更换学习计划-------------------------------------

    /**
     * 获取用户的vip信息
     */
    String GET_USERVIP = "users/getUserVip";

    /**
     * 获取购买的SKU和 考试日期
     */
    String GET_GUADATE = "pay/getGuaDate";

    /**
     * 查询是否已填写信息
     */
    String ROLL_ISFILL = "classStudentDetail/getFill";

    /**
     * 用户完善信息
     */
    String UPDATE_STUDENTINDO = "classStudentDetail/updateStudentInfo";

    /**
     * 用户完善信息
     */
    String UPDATE_STUDENTINDO_V3 = "classStudentDetail/updateStudentInfo-V3";

    /**
     * 获取排课
     */
    String GET_SCHEDULECOURSE = "/classes/getScheduleCourse";

    /**
     * 设置中获取学习计划信息
     */
    String GET_MYCLASSES = "classes/getMyClasses";

    /**
     * 校验班级
     */
    String VALIDATE_CLASS = "/classes/validateClass";

    /**
     * 获取学员服务
     */
    String GET_STUDENTSERVICE = "classes/getStudentService";

    /**
     * 获取学员服务状态
     */
    String GET_STUDENTSERVICE_STATUS = "classes/getStudentServiceStatus";

    /**
     * 获取学员服务及状态
     */
    String GET_STUDENTSERVICE_AND_STATUS = "classes/getStudentServiceAndStatus";

    /**
     * 更新用户头像
     */
    String UPLOAD_HEADPIC = "/users/uploadHeadPic";

    /**
     * 更新用户名
     */
    String UPDATE_USER_NAME = "users/updateUserName";

    /**
     * 忘记密码
     */
    String FORGET_USER_PW = "users/forgetUserPassWord";

    /**
     * 更新用户密码
     */
    String UPDATE_USER_PASSWORD = "/users/updateUserPassWord";

//题库-------------------------------------


    /**
     * 获取做题记录(用户)
     */
    String GET_TIKURECORD = "tiku/tikuRecord-V3";

    /**
     * This and GETSTKDATA below sit under /learn/ with a leading slash, unlike the tiku/ entries
     * on either side.
     */
    String GETSTKPRACTIC = "/learn/practiceSubmitInfo";

    String GETSTKDATA = "/learn/practiceInfo";
    /**
     * 记录做题
     */
    String RECORD_OF_DOING = "tiku/recordOfDoing";

//课..........-------------------------------------


    /**
     * 查询班级详情
     */
    String GET_CLASS_LITTLE_INFO = "classes/class/littleInfo";

    /**
     * 根据sku获取班级顶部图片
     */
    String GETCLASSTOPIC = "classes/getClassTopPicBySkuId";

    /**
     * 获取bbs记录
     */
    String GET_BBSRECORD = "duiaBbs/bbsTopic/m-v-t";

    /**
     * 修改bbs记录
     */
    String EDIT_TIE = "duiaBbs/bbsTopic/upd-t";

    /**
     * 上传bbs记录
     */
    String POST_TIE = "duiaBbs/bbsTopic/publishTopic";

    /**
     * 删除bbs记录
     */
    String DELPASTE = "duiaBbs/bbsTopic/delete";

    /**
     * Sits in the same bbsTopic folder as the edit, publish and delete entries above; only the
     * short last segment tells these routes apart.
     */
    String GET_PASTEINFO = "duiaBbs/bbsTopic/f-t-d";

    /**
     * 获取话题问题
     */
    String GET_QUESTION = "duiaBbs/bbsTopic/g-t-ques";

    /**
     * 点赞
     */
    String PRAISE = "duiaBbs/bbsTopicPraise/praise";

    /**
     * 获取用户编号
     */
    String GET_USER_NUM = "users/sid";

    /**
     * 收藏帖子
     */
    String GET_COLLECT = "duiaBbs/bbsTopicCollect/collect";

    /**
     * 取消收藏
     */
    String GET_COLLECTCANCEL = "duiaBbs/bbsTopicCollect/cancel";

    /**
     * 获取CC用户信息
     */
    String GET_CCUSERMSG = "/duiaApp/ccGetUser";

    /**
     * 获取广告
     */
    String GET_AD = "duiaBbs/classBbsAd/g-ad";

    /**
     * 获取服务器时间戳
     */
    String GETSYSTMTIME = "duiaApp/getTimestamp";

    /**
     * 获取sku菜单
     */
    String GET_SKUMENU = "common/menu";

    /**
     * 获取sku菜单
     */
    String GET_SKUMENU_V2 = "common/menuV2";

    /**
     * 获取班级课程
     */
    String GET_CLASS_COURSE = "classes/courses";

    /**
     * 获取班级学习进度
     */
    String STUDENTPROGRESS = "classes/studyProgress";

    /**
     * 分群id获取客服信息
     */
    String GET_SKUALLID = "common/getCustomerService";

    /**
     * 获取班级bbs
     */
    String POST_GET_CLASSBBS = "/duiaBbs/classBbs/gt-cls-bbs";

    /**
     * Same path as POST_GET_CLASSBBS above minus its leading slash; the strings carry no HTTP
     * method, so the name prefix is the only hint of how each is sent.
     */
    String GET_CLASSBBS = "duiaBbs/classBbs/gt-cls-bbs";

    /**
     * bbs提问同问
     */
    String POST_SAME_QUESTION = "/duiaBbs/bbsSameQuestion/ask";

    /**
     * 查询我提出的问题
     */
    String POST_POSTS_QUESTION = "/duiaBbs/bbsTopic/findQuestionTopic";

    /**
     * 查询班级资料库
     */
    String POST_GET_CLASS_COURSE_GRADE = "/classes/getClassCourseGrade";

    /**
     * Equal, character for character, to POST_CLASS_COURSE_GRADE further down, while
     * POST_GET_CLASS_COURSE_GRADE above ends in getClassCourseGrade instead.
     */
    String CLASS_COURSE_GRADE = "/classes/classCourseGrade";

    /**
     * 查询公告信息
     */
    String GET_NOTICE = "duiaBbs/classBbsNotice/f-l";

    /**
     * 查询最新系统公告信息
     */
    String GET_NEW_NOTICE = "duiaBbs/classBbsNotice/f-n-n";

    /**
     * 保存公告信息
     */
    String SAVE_NOTICE = "duiaBbs/classBbsNotice/n-a";

    /**
     * 获取正式模考时间接口
     */
    String GETMOCKEXAM = "classes/classMockExam";

    /**
     * 获取分组里面的bbs
     */
    String GET_CHILDSBBS = "duiaBbs/classBbsChild/g-bbs-childs";

    /**
     * Leading-slash twin of GET_CHILDSBBS just above.
     */
    String POST_BBS_CHILDS = "/duiaBbs/classBbsChild/g-bbs-childs";

    /**
     * 获取首页话题
     */
    String GET_HOMEPAGETOPICS = "duiaBbs/bbsTopic/getHomePageTopics";

    /**
     * This entry and the two below all sit under bbsTopicReply; the GET_ prefix here does not
     * match the publish and delete meaning of their last segments.
     */
    String GET_PUBLISHREPLY = "duiaBbs/bbsTopicReply/publishReply";

    String GET_REPLYME = "duiaBbs/bbsTopicReply/g-replys-fm";

    /**
     * The shortest reply route, with d-r as its only distinguishing segment.
     */
    String GET_DELREPLY = "duiaBbs/bbsTopicReply/d-r";


    /******头部表情*******/
    String GET_GIFTANDEMOJI_INFO = "duiaApp/getEmotionAndGiftInfo";

    /******头部表情版本*******/
    String GET_GIFTANDEMOJI_VERSION = "duiaApp/getGiftAndEmotionVersion";


    /** 获取个人中心同问接口 */
    String GET_TONGWEN = "duiaBbs/bbsSameQuestion/m-s-q";

    //校验用户名唯一性
    String CHECK_NICK = "users/checkUserName";

    //答疑广场
    String H5PAGE_URL = "duiaBbs/g-p/";
    //详情页
    String H5PAGE_TOPIC_URL = "duiaBbs/g-p/topic/";
    /**
     * Ends in a slash like the two page paths above it, so whatever is appended goes straight
     * after it without another separator.
     */
    String H5PAGE_SHARE_URL = "duiaBbs/topic/";

    //发布回答
    String ANSWER_QUESTION = "duiaBbs/bbsQuestionAnswer/publishAnswer";
    //删除问答
    String DELQUESANSWER = "duiaBbs/bbsQuestionAnswer/del";

    //我的问答
    String GET_MYQUESTION = "duiaBbs/bbsTopic/getMyTopics";

    //普通提问
    String GET_ASK = "duiaBbs/bbsSameQuestion/ask";
    //问题详情页H5接口
    String H5_QUESTIONCLOSELY_INTERCEPT = "http://questionclosely";
    /**
     * This and H5_REPLYDETAIL_INTERCEPT below are, like H5_QUESTIONCLOSELY_INTERCEPT above, full
     * URLs with the http scheme and a one-word host rather than paths under a service folder.
     */
    String H5_TOANSWER_INTERCEPT = "http://toanswer";
    String H5_REPLYDETAIL_INTERCEPT = "http://replydetail";
    //发布追问
    String QUESTIONCLOSELY = "duiaBbs/bbsQuestionAnswer/publishQuestion";

    //针对我的问答修改
    String EditQuestionOrAnswer = "duiaBbs/bbsQuestionAnswer/upd-q-r";

    //获取帖子红点
    String GET_POSTS_RED_POINT = "duiaBbs/bbsQuestionAnswer/c-ad";
    //获取待回答问题
    String GET_ANSWERS = "duiaBbs/classBbsManager/c-ques";
    //我的回复
    String GET_MYREPLY = "duiaBbs/bbsTopicReply/g-m-replys";

    //我的收藏
    String GET_MYCOLLECTION = "duiaBbs/bbsTopicCollect/m-c-list";

    //查询用户对当前话题回答的次数
    String GETBBSCOUNT = "duiaBbs/count/c-trc";




    //问题详情h5
    String H5_REPLYDETAIL = "replyDetail";
    /**
     * This and the four names after it are single words with no folder and no slash, unlike the
     * service paths elsewhere in the interface.
     */
    String H5_NOTICELIST = "noticList";
    String H5_NOTICEINFO = "noticInfo";
    String H5_INVITATION = "invitation";
    String H5_ANSWERSDETAILS = "answersDetails";
    /**
     * Lower-case throughout, while the other bare names in this run use camel case.
     */
    String H5_IMG_INTERCEPT = "showdetailimg";
    /**
     * Unlike the bare names above, this one is a full http URL, matching the other three
     * interception URLs.
     */
    String H5_SAMEQUESTION_INTERCEPT = "http://sameQuestion";

    /*班级学习报告*/
    String CLASS_LEARN_REPORT = "classes/classLearningReportNew";
    /*查询用户位置*/
    String FIND_USER_POSITION = "classes/findUserPosition";

    /*保存模考*/
    String SAVE_USERMOCKEXAM = "/openMock/saveUserMockExam";


    /**
     * 答案解析分享
     */
    String POST_MOCK_AI_STATISTIC="/track/v2/oclick";

    /*班级云信群状态*/
    String GETCHATSTATE =  "classes/classYxteamState";

    /**
     * 查银联云闪付 立即购买支付
     */
    String GETSJWXPAYPACKAGR = "getSJWxPayPackage";

    //获取全部聊天信息
    String GETALLGSCHATINFO = "appMsg/getAllGSChatInfo";


    /**
     * Shares the /app/ folder with CHECK_LOGIN_TOKEN in the face-login group further down.
     */
    String GET_LOGIN_TOKEN = "/app/lg";

    String GET_HHR_RED  = "invite/notRmCount";

    /**
     * Has no folder segment, unlike the resume/ entries that handle the other resume fields.
     */
    String UPD_RESUMEPIC = "updResumePic";

    /*预约面试请求接口*/
    String GET_CLASS_INTERVIEW = "/classes/getClassInterviewAppoint" ;


    /**
     * The CET4_ variant below drops the classes/ folder and keeps the same last segment.
     */
    String GETMYLESSONLIST = "classes/getMyLessonList";
    String CET4_GETMYLESSONLIST ="getMyLessonList";
    /*获取旁听课程列表*/
    String GETSITINONLESSONLESSON = "/classes/getSitInOnLessonList";
    /**
     * Pairs with GETSITINONLESSONLESSON above, which has a leading slash while this one does not.
     */
    String GETOTHERCLASS= "classes/getSitInOnClasses";
    String GETCERTIFICATE = "classes/getProfessionalCertificate";

    /**
     * Same string as CLASS_COURSE_GRADE further up.
     */
    String POST_CLASS_COURSE_GRADE = "/classes/classCourseGrade";


    /**         微信公众号模板消息                   **/
    String WECHAT_UNBIND =  "wechat/bind/cancle";
    /**
     * Shares wechat/bind/ with WECHAT_UNBIND above and WECHAT_BIND_CHANGE below, while WECHAT_BIND
     * further down is the bare folder with a leading slash.
     */
    String WECHAT_BIND_STATUS =  "wechat/bind/status";
    String WECHAT_BIND_CHANGE =  "wechat/bind/change";
    /**
     * The remind pair shares wechat/remind/; on_off is one literal segment, underscore included.
     */
    String WECHAT_REMIND_ON_OFF =  "wechat/remind/on_off";
    String WECHAT_REMIND_STATUS =  "wechat/remind/status";
    String WECHAT_SUBSCRIBE_STATUS =  "wechat/subscribe/status";

    String WECHAT_ACCESS_TOKEN =  "wechat/access_token";

    /**
     * The only path in this group outside the wechat/ folder, three segments deep under cgi-bin.
     */
    String OPEN_WEIXIN_PUSH_TEMPLATE =  "cgi-bin/message/template/subscribe";
    /**
     * The bare bind folder with a leading slash, which is also the prefix of the three bind
     * entries above.
     */
    String WECHAT_BIND =  "/wechat/bind";


    /**
     * Lives under topic/, not the bbsTopic folder used by the other forum entries.
     */
    String GET_LUNTAN_TOP_SPEEK =   "topic/top-list";


    /**
     * 获取置顶话题
     */
    String GET_TOPTOPICS = "duiaBbs/bbsTopic/getTopTopics";

    /**
     * 搜索相关的问题
     */
    String GET_SEARCHTOPICBYVIEWNUM = "duiaBbs/bbsTopic/searchTopicByViewNum";

    /**
     * 查询我提出的问题
     */
    String GET_FINDQUESTIONTOPIC = "duiaBbs/bbsTopic/findQuestionTopic";

    /**
     * 查询我回答的问题
     */
    String GET_FINDANSWERTOPIC = "duiaBbs/bbsTopic/findAnswerTopic";

    /**
     * 查询老师的话题
     */
    String GET_TEACHERTOPICS = "duiaBbs/bbsTopic/getTeacherTopics";

    /**
     * 关闭答疑
     */
    String FORBIDDENDISCUSS = "duiaBbs/bbsTopic/forbiddenDiscuss";

    /**
     * 开启答疑
     */
    String OPENDISCUSS = "duiaBbs/bbsTopic/openDiscuss";

    /**
     * 领取任务
     */
    String RECEIVER_TASKS = "integral/receiveTasks";

    /**
     * 获取保险视频地址
     */
    String GET_INSURANCE_VIDEO_URL = "video/getInsuranceVideoUrl";

    //公开课
    String GET_OPENCLASSES = "live/findToday";
    /**
     * Holds the same string as GET_OPENCLASSES just above; both names reach live/findToday.
     */
    String GET_TODAY_OPENCLASSES = "live/findToday";
    /**
     * Sibling of the today route, differing only in its last segment.
     */
    String GET_RECENT_OPENCLASSES = "live/findRecent";

    /**
     * 获取公开课信息
     */
    String GET_OPEN_COURSE_INFO = "live/getOpenInfo";
    /**
     * Although listed with the open-class entries, it points into the commodity folder, next to
     * getCommodityList used by GET_INTG_KNOWLEDGE below.
     */
    String GET_INTG_HOTBOOKS = "commodity/getCommodityInfoList";

    /** 公开课订阅人数 */
    String GET_OPENCLASSES_NUM = "live/getSubscribeNum";

    /** 视频统计 */
    String POST_DURATION_TONGJI = "/track/v1/000000001/video";

    //获取推荐课程
    String GET_HOME_RECOMMENDCOURSE = "video/getRecommendCourseList";

    /**直播**/
    String GET_LIVING_CONFIG = "/liveConfig/config";

    //直播详情id查
    String GET_LIVING_DATE_BY_ID = "live/findLiveById";

    /**
     * No leading slash, while GET_LIMITBUYEXECUTEBYNOW below, in the same rushtobuy folder, has
     * one.
     */
    String GET_INTG_BUGEXECUTELIST = "rushtobuy/getLimitBuyExecuteList";
    /**获取当前进行中的限时抢购*/
    String GET_LIMITBUYEXECUTEBYNOW = "/rushtobuy/getLimitBuyExecuteByNow";

    /**
     * The day and month entries share classes/ and a trailing course segment and differ only in
     * the middle one.
     */
    String GET_DAY_COURSE = "classes/day/course";

    String GET_MONTH_COURSE = "classes/month/course";



    /**
     * Uses the /openMock/ folder with a leading slash, like the other mock-exam entries in this
     * interface.
     */
    String IS_SHARE = "/openMock/isShare";
    //获取课程状态
    String GET_COURSESTATE = "/video/getCourseState";


        /**
     * 获取商品列表
     */
    String GET_INTG_KNOWLEDGE = "commodity/getCommodityList";

    String GET_MYCLASSLIST = "classes/getMyClassList"; //查询用户学习课程列表

    String GET_MYRESUMEURL = "resume/getMyResumeUrl";// 获取用户简历地址
    //省市县
    String GETCITY = "common/city";
    //直播聊天敏感词
    String GET_LIVING_SENSITIVE = "chatApp/getChatKeyWord";
    /**
     * The resume-introduction save sits with unrelated video and live entries but uses the same
     * resume/ folder as the block further down.
     */
    String SAVE_SELF = "resume/saveResumeIntroduce";//保存自我简介
    /**
     * This and the two collect entries below share the smaliVideo folder; keep the segment spelled
     * exactly as written.
     */
    String WULIVIEDOTONGJILOOK = "smaliVideo/watch/num";
    String SMALIVIDEO_COLLECT_LIST = "smaliVideo/collect/list";
    String SMALIVIDEO_COLLECT_NUM = "smaliVideo/collect/videoNum";
    String GET_WROK_COLLECT =  "classes/getWrokCollect";
    /**
     * The gift pair shares live/gift/; number and give are the only difference.
     */
    String GET_LIVING_GIFTNUM = "live/gift/number";
    String POST_LIVING_GIFTNUM = "live/gift/give";
    String GET_MOCKPLAY = "classes/getMockPlay";
    String TEMPLATE_CONTENT = "classes/templateContent";


    /**
     * Goes to the api/ tree, like the job-posting entries below, not to the resume/ folder around
     * it.
     */
    String UPDATE_RESUME_STATUS = "api/jcs/m-read";
    String GET_RESUME_ID = "resume/getResumeIdByUserId"; //根据用户id获取对应的简历Id
    String GET_RESUME = "resume/getMyResume";            // 获取用户简历数据
    String GET_RESUME_INFO = "resume/getMyResumeData";
    String SAVE_JOB_PURPOSE = "resume/saveResumeJobIntension"; //保存求职意向
    String SAVE_JOB_PURPOSE_NEW = "resume/recommendJob/resumeJobIntension/save"; //保存求职意向 (新)
    String SAVE_BASE_INFO = "resume/saveResumeInfo";     //保存基础信息
    String SAVE_EDU = "resume/saveResumeEduExperience"; //保存教育经历
    String SAVE_CERTIFICATE = "resume/saveResumeQualiCert";  //保存证书信息
    String GET_RECRUIT_AD = "api/ad/g-ads"; //投递简历-获取广告接口
    /**
     * SAVE_TRAIN and SAVE_RESUME_TRAIN below differ only inside the last segment and are separate
     * routes.
     */
    String SAVE_TRAIN = "resume/saveDuiaResumeTrainExperience";
    String SAVE_RESUME_TRAIN = "resume/saveResumeTrainExperience";
    String GET_PROGRESS = "resume/getFinishProgress";
    String SAVE_WORK_EXPERIENCE = "resume/saveResumeWorkExperience";
    String CHECK_SEND_RESUME = "resume/checkSendResume";
    String DEL_RESUME = "resume/delResume";
    String GET_RECRUIT_LIST = "api/jcs/s-stations"; //根据工作种类id获取最新招工信息列表
    String GET_RECRUIT_ADDRESS_LIST = "api/city/g-areas";//获取地区列表
    String GET_RECRUIT_JOB_LIST = "api/sc/g-cates";//获取招聘职位列表
    String RESUME_SENT = "api/resume/send";          //投递简历－列表页
    String POST_JOIN_COMPANY = "api/apply/join";          //投递简历
    String GET_RECRUIT_RESUME_LIST = "api/resume/log"; //获取投递记录
    /**
     * The literal {uid} segment stays in the string as written, so whatever sends this path must
     * replace that segment before the request goes out.
     */
    String GET_RECRUIT_RED_NUM = "api/resume/uread-count/{uid}"; //获取未读数
    /**
     * Unlike most users/ entries, this path starts with a slash and uses hyphens in its last
     * segment.
     */
    String GET_USER_BIRTHDAY = "/users/user-birthday-info";

    String SAVE_SHARE_RECORD = "/openMock/saveShareRecord";

    String GET_SHARECONTENT =  "appShare/findCommonShareList";
    /**
     * The only integral/ entry here with a leading slash.
     */
    String GET_REGISTERED_INTEGRAL = "/integral/getRegisteredIntegral";
    String GET_USER_INTEGRAL = "integral/getUserIntegral";
    String GET_USER_INTEGRAL_LIST = "integral/getUserIntegralInfoList";
    String CHECK_REGISTER = "integral/checkRegister";
    String GET_USER_SIGN_SHARE = "integral/getUserSignShare";
    String GET_USER_TASK_LIST = "integral/getUserTaskList";
    String GET_CARD_SHARE_CONTENT = "activity/card/doc";
    String COMPLETE_TASKS = "integral/completeTasks";
    String GET_DAKA_INFO = "activity/getSignInState";
    /**
     * Shares /users/face/ with the account-deletion entries further down.
     */
    String CHECK_DELETE_USER = "/users/face/isLogoutChecking";
    String GET_ACTIVITY_LIST = "activity/getActivityList";
    String GET_ADDRESS_MARK = "activity/getAddressMark";


    String DEL_PAST_CLASS = "classes/delEndClass";
    /**
     * Same path as SIGNIN at the end of the interface, minus its leading slash.
     */
    String GO_DAKA = "activity/signIn";
    String GET_DAKA_SHARE_MSG = "activity/getShareTitle";
    String PARTAKE_ACTIVITY = "activity/partakeActivity";


    String GET_GOLDCARD = "users/goldCard/status";
    String ORDER_NOTE = "order/isShow";
    String FINDPAYDETAIL = "duiaApp/findPayDetails";
    /**
     * Sits in common/, the folder that also holds the menu and customer-service entries.
     */
    String GET_SKU_INFO = "common/basicInformation";
    /**
     * This and GET_SALEFISSION_DELAY below share the salefission folder.
     */
    String GET_USER_RECEIVER_TOKEN =  "salefission/getUserReceiveToken";
    String GETSALARY_EDU = "resume/getSalaryAndEdu";
    String GET_SALEFISSION_DELAY = "salefission/saleFissionDelay";

    /**
     * 下载课件
     */
    String DOWNLOAD_COURSE_WARE = "/rule/api/downloadCourseware/000000001";

    /**
     * 上传课堂录像存储信息
     */
    String UPLOAD_CLASS_RECORD = "classes/uploadClassRecord";

    /**
     * 获取课程录像列表
     */
    String DOWNLOAD_CLASS_RECORD = "classes/downLoadClassRecord";

    /**
     * 上传电子讲义存储信息
     */
    String UPLOAD_CLASSCOURSEWARE_RECORD = "classes/uploadClassCoursewareRecord";

    /**
     * 获取电子讲义列表
     */
    String DOWNLOAD_COURSEWARE_RECORD = "classes/downLoadCoursewareRecord";

    /**
     * 上传电子书签存储信息
     */
    String UPLOAD_CLASSTBOOKRECORD = "classes/uploadClassTbookRecord";

    /**
     * 获取电子书签列表
     */
    String DOWNLOAD_TBOOKRECORD = "classes/downLoadTbookRecord";
    /**
     * 获取作业记录
     */
    String HOMEWORk_RECORD_LIST = "tiku/homework/list";
    //注销
    String DELETE_USER = "/users/face/deleteUser";
    //人脸认证日志接口
    String CHECK_FACE_AUTH_LOGOUT = "users/face/delUserCheckFaceAuth";
    //判断新老注销校验
    String JUDGE_DEL_USER_MODE = "/users/face/judgeDelUserMode";


    /**人脸认证校验*/
    String CHECK_FACE_AUTH = "/users/face/checkFaceAuth";

    //账号注销所需接口
    String FACE_REGISTER_FACE = "/users/face/registerFace";
    /**
     * The face login entries mirror the plain ones at the top, users/otherLogin, users/login and
     * users/msgLogin, with face/ inserted after users/.
     */
    String FACE_OTHER_LOGIN  = "users/face/otherLogin";
    String FACE_PASSWORD_LOGIN  = "users/face/login";
    String FACE_MSG_LOGIN = "users/face/msgLogin";
    String GETFACE_AUTH_NUMBER = "users/face/getFaceAuthNumber";
    /**
     * Shares /app/ with GET_LOGIN_TOKEN above.
     */
    String CHECK_LOGIN_TOKEN = "/app/check";

    String BIND_PHONE = "users/bindPhone";

    String CLASS_IMPORT_RESUME = "/resume/findResumeTrainExperience";

    /**
     * Shares the phone/ folder with SENDVERIFYCODE, the send half of the verification-code pair.
     */
    String CHECK_VCODE = "phone/checkVerifyCode";

    String COURSE_EXTRA_INFO = "classes/course/extraInfo";

    /**
     * This and the three mock-classroom entries below all use /openMock/ with a leading slash.
     */
    String GET_USER_MOCKEXAM_HISTORY = "/openMock/getUserMockExamHistory";

    /**
     * 模考教室
     */
    String GET_OPEN_MOCK_LIST = "/openMock/getOpenMockExamList";
    String GET_OPENMOCKEXAM_BYID = "/openMock/getOpenMockExamById";
    String APPOINTMENT_MOCKEXAM = "/openMock/appointmentMockExam";
    String GET_OPENMOCKEXAM = "/openMock/getOpenMockExam";

    /**
     * QRCode login
     */

    //扫描二维码登录
    String QRCODELOGIN = "thr/qr-sc";

    //取消扫描二维码
    String QRCODELOGINCANCEL = "thr/qr-c-cl";

    //扫描二维码后确认登录
    String QRCODELOGINCONFIRM = "thr/qr-c-l";

    /**
     * QRCode Manager login
     */
    //扫描二维码登录
    String QRCODELOGINMANAGER = "thr/qr-sc";

    //取消扫描二维码
    String QRCODELOGINMANAGERCANCEL = "thr/qr-c-cl";

    //扫描二维码后确认登录
    String QRCODELOGINMANAGERCONFIRM = "thr/qr-c-l";

    /**checkin**/
    String GET_SIGNIN_CALENDAR = "/activity/signInCalendar";
    /**
     * Equal to GO_DAKA except for the leading slash, so the two strings do not compare equal.
     */
    String SIGNIN = "/activity/signIn";


}
