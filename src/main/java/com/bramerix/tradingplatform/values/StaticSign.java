package com.bramerix.tradingplatform.values;

/**
 * Description：标识类
 */
public class StaticSign {


    //TODO--启动页类型

    public static final int Sign_Type_House = 0;//跳转到房源

    /**
     * Every field here is a compile-time constant, so javac copies its value into each class that
     * reads it. A changed value only reaches callers once they are recompiled.
     */
    public static final int Sign_Type_Examine = 1;//跳转到考试


    //TODO--性别1、男 2、女
    public static final String Sex_Male = "1";//男
    /**
     * Sex codes are strings, so compare them with equals; the int 1 never equals "1".
     */
    public static final String Sex_Female = "2";//女


    //TODO--身份
    public static final String Role_Person = "2";//个人
    /**
     * The role codes run opposite to declaration order: the manager is "1" and the person is "2".
     */
    public static final String Role_Manager = "1";//经纪人


    //TODO--经纪人身份
    public static final String authVisitors = "1";//游客
    public static final String authAuditNo = "2";//未审核
    public static final String authCompanyYes = "3";//本公司
    public static final String authCompanyNo = "4";//非本公司


    //TODO--操作人类型 用于经纪人和个人审核
    public static final String EXAMINE_COMPANY = "1";//根据所属公司审核
    public static final String EXAMINE_BRAMERIX = "2";//平台审核


    //TODO--经纪人审核 是否通过 用于经纪人和个人审核
    public static final String EXAMINE_REMOVE = "2";//下架
    /**
     * With EXAMINE_REMOVE, these review codes cover "1" to "4", but the listed order is not
     * numeric order.
     */
    public static final String EXAMINE_APPLY = "1";//申请审核
    public static final String EXAMINE_APPROVAL = "3";//审核通过
    public static final String EXAMINE_UNAPPROVAL = "4";//审核失败

    //TODO--经纪人申请记录
    public static final String EXAMINE_RECORD_ON = "1";//审核记录详情 通过审核
    /**
     * Record codes reuse "1" and "2" from EXAMINE_APPLY and EXAMINE_REMOVE, so the string alone
     * does not say which group it belongs to.
     */
    public static final String EXAMINE_RECORD_OFF = "2";//审核记录详情 拒绝审核


    //TODO--房源审核 状态类型
    public static final String HOUSE_UNISSUE = "1";//未发布
    /**
     * House states run "1" to "8" in listed order, one apart.
     */
    public static final String HOUSE_WAIT_ISSUE = "2";//待发布
    public static final String HOUSE_WAIT_EXAMINE = "3";//待审核
    public static final String HOUSE_EXAMINEING = "4";//审核中 也就是已经发布
    public static final String HOUSE_ISSUE = "5";//审核通过 - 已上架
    public static final String HOUSE_REMOVE_EXAMINE = "6";//待下架审核
    public static final String HOUSE_REMOVE = "7";//审核通过 - 已下架
    public static final String HOUSE_SELL = "8";//已售出

    //TODO--带看记录审核 状态类型
    public static final String PERSON_UNPROVE = "1";//未认证
    public static final String PERSON_WAIT_EXAMINE = "2";//待审核
    public static final String PERSON_APPROVAL = "3";//审核通过 财务系统 才能录入
    public static final String PERSON_UNAPPROVAL = "4";//审核未通过



    //TODO--消息表示
    public static final String Message_Addressee = "1";//收信人
    /**
     * Message_Sender and Message_Serch_Addressee both hold "2", so a comparison cannot tell them
     * apart.
     */
    public static final String Message_Sender = "2";//发信人
    public static final String Message_Serch_Addressee = "2";//查找收信人
    public static final String Message_Serch_Sender = "3";//查找发信人

    /**
     * Message_On holds "2" and Message_Off holds "1"; go by the value, not the On/Off word.
     */
    public static final String Message_On = "2";//未读
    public static final String Message_Off = "1";//已读

    public static final String Message_Type = "leave_type";//字典列表 只读取 消息 类型


    //TODO--消息查找 获取状态 Find_Type
    public static final String Message_Serch_House = "1";//房源查找

    /**
     * 9999 lies outside the 1000 to 1031 and 2000 to 2603 ranges used by the other int tags here.
     */
    public static final int Person_Select = 9999;//个人信息
    public static final int Search_Single = 1022;//单项查找
    public static final int Search_complex = 1023;//高级查找
    /**
     * Search_complex and Search_More_Ownership both hold 1023. One switch cannot list both as case
     * labels, and 1023 matches either.
     */
    public static final int Search_More_Ownership = 1023;//产权查找
    /**
     * From Image_Remark 1020 up to Search_More_Elevator 1031 the int tags are contiguous, one
     * apart.
     */
    public static final int Search_More_Heating = 1024;//供暖查找
    public static final int Search_More_Decorate = 1025;//装修查找
    public static final int Search_More_Time = 1026;//看房时间
    public static final int Search_More_Area = 1027;//居住面积
    public static final int Search_More_Lable = 1028;//推荐标签
    public static final int Search_More_Year = 1029;//房龄
    public static final int Search_More_Floor = 1030;//楼层
    public static final int Search_More_Elevator = 1031;//电梯


    //TODO--图片组
    public static final int Image_Group = 1021;


    //TODO--个性备注标示
    public static final int Image_Remark = 1020;//查看个人中心
    public static final String Report_Serch_House = "1";//举报查找 房源查找
    public static final String Report_Serch_Person = "2";//举报查找 人员查找
    public static final String Report_Serch_Broker = "3";//举报查找 经纪人查找

    //TODO--举报状态
    public static final int Report_On = 1;
    /**
     * Report states are ints 1 and 2, unlike the string report search codes above.
     */
    public static final int Report_Off = 2;

    //TODO--跟进记录 查找 类型
    public static final int Follow_Serch_House = 1;//跟进记录 房源查找
    /**
     * Follow search codes are ints 1 and 2, while the matching report codes are the strings "1" to
     * "3".
     */
    public static final int Follow_Serch_Person = 2;//跟进记录 人员查找



    //TODO--我的 关注私房权限
    public static final String MyAgent = "MyAgent";

    //TODO--消息中心 类型 需要传递Id 所以将数字改成字符串
    public static final String News_Money = "1";//资金消息
    /**
     * News codes are strings so they can travel as ids.
     */
    public static final String News_House = "2";//房源消息
    public static final String News_Notice = "3";//通知信息



    //TODO--消息中心--传递标识 目前只有 房源动态
    public static final int Info_Head = 1000;//头
    /**
     * Info tags run 1000 to 1014 without gaps. 1001 to 1005 are also StaticValues.DIALOG_UP to
     * DIALOG_CENTER, so an int alone does not name its group.
     */
    public static final int Info_House = 1001;//房源图片
    public static final int Info_Map = 1002;//位置
    public static final int Info_Remark = 1003;//描述
    public static final int Info_Matching = 1004;//周边配套
    public static final int Info_Ambient = 1005;//周围环境
    public static final int Info_Renovation = 1006;//装修

    public static final int Info_Comment = 1007;//评论
    public static final int Info_Follow = 1008;//关注
    public static final int Info_News = 1009;//资金详情
    public static final int Info_Report = 1010;//举报
    public static final int Info_Message = 1011;//留言
    public static final int Info_Record = 1012;//审核记录
    public static final int Info_Review = 1013;//房源审核
    public static final int Info_Sale = 1014;//出售出租



    //TODO--动态块 是否关注和收藏
    public static final String House_Favorites = "1";//已经收藏
    /**
     * Favorites and follow flags use "1" for yes and "0" for no.
     */
    public static final String House_UnFavorites = "0";//未收藏

    public static final String House_Follow = "1";//已经关注
    public static final String House_UnFollow = "0";//未关注


    //TODO--房源关注列表 是否已看
    public static final String Look_On = "1";//看过
    /**
     * The look flags use "1" and "2", not "0".
     */
    public static final String Look_Off = "2";//未看

    //TODO--学位和地铁列表 是否去掉
    public static final String School_On = "0";//去掉
    /**
     * Here "0" is the On value, the opposite of House_Favorites, where "0" means no.
     */
    public static final String School_Off = "1";

    //TODO--电梯 是否有电梯
    public static final String Elevator_On = "0";//有
    /**
     * Elevator_On is "0", following the School_On pattern rather than the favorites one.
     */
    public static final String Elevator_Off = "1";//没有

    //TODO--关注房源状态列表 选择关注和没关注
    public static final String Key_On = "1";//选中
    public static final String Key_Off = "2";//没选中

    //TODO--关注房源列表 判断是经济人还是个人
    public static final String MY_FOLLOW = "1";//关注
    /**
     * MY_FOLLOW and MY_ISSUE both hold "1", so comparing against either gives the same result.
     */
    public static final String MY_ISSUE = "1";//个人




    //TODO--是否开启微信
    public static final String WeChat_On = "10";//开启微信
    /**
     * The WeChat codes are two digits, so they never equal the one-digit codes elsewhere.
     */
    public static final String WeChat_Off = "11";//关闭微信


    //TODO--经纪人申请是否要审核记录
    public static final String News_On = "1";//申请未通过
    /**
     * News_On and News_Off hold the same strings as News_Money and News_House.
     */
    public static final String News_Off = "2";//申请通过

    //TODO--新消息
    public static final String NEWS_STATUS_YES = "NewsStatusYes";//有消息
    public static final String NEWS_STATUS_NO = "NewsStatusNo";//无消息

    //TODO--评论类型
    public static final String Comment_Boutique = "1";//评论精品私房
    public static final String Comment_Case = "2";//评论旧改案例


    //TODO--房源精品、旧改、案例 列表 排序类型
    public static final String Order_null = "0";
    /**
     * Sort codes overlap across groups. Order_null and Order_Price_Up are both "0", Order_Up and
     * Order_Price_Down are both "1", and Order_Down and Order_Collection_Up are both "2". A code
     * alone does not name the sort field.
     */
    public static final String Order_Up = "1";//标签升序
    public static final String Order_Down = "2";//标签降序

    public static final String Order_Price_Up = "0";//价格升序
    public static final String Order_Price_Down = "1";//价格降序

    /**
     * Only the issue-time codes "4" and "5" are unique among the sort codes.
     */
    public static final String Order_Issue_Up = "4";//发布时间升序
    public static final String Order_Issue_Down = "5";//发布时间降序

    public static final String Order_Collection_Up = "2";//收藏数量升序
    public static final String Order_Collection_Down = "3";//收藏数量降序







    //TODO--spi类型 业主信息 存储spi的值
    public static final String Old_Level = "house_level";//房屋品质
    /**
     * These are dictionary key names, not numeric codes.
     */
    public static final String Old_Use = "use";//房屋性质
    public static final String Old_Ownership = "ownership";//产权类型
    public static final String Old_Tax = "house_tax";//契税情况
    public static final String Old_Matching = "trading_area_facilities";//周边配套
    public static final String Old_Ambient = "house_communityEnvironment";//周边环境
    public static final String Old_Decorate_Level = "house_decorateLevel";//装修程度
    public static final String Old_Orientation = "house_toward";//房屋朝向
    public static final String Old_Floor_Type = "floor_type";//房屋地面
    public static final String Old_Heating_Method = "heating_method";//供暖方式
    public static final String Old_Terrace_Structure = "terrace_structure";//平面结构



    //TODO--房源类型
    public static final String House_Old = "lm_sh_house";//二手房
    /**
     * House type values share the "lm_" prefix with News_Study.
     */
    public static final String House_Boutique = "lm_boutique_house";//精品
    public static final String House_Classic = "lm_case_house";//经典案例


    //TODO--私房上架精品
    public static final String Foucs_Boutique_Wait_Sign = "UnPublishBoutique";//待上架
    public static final String Foucs_Boutique_Examineing_Sign = "ReviewBoutique";//审核
    public static final String Foucs_Boutique_Issue_Sign = "PublishBoutique";//已发布
    public static final String Foucs_Boutique_Remove_Sign = "UnReleaseBoutique";//已下架


    //TODO--旧改上架
    public static final String Foucs_Old_Wait_Sign = "UnPublishSH";//待上架
    public static final String Foucs_Old_Examineing_Sign = "ReviewSh";//审核
    public static final String Foucs_Old_Issue_Sign = "PublishSh";//已发布未下架
    public static final String Foucs_Old_Remove_Sign = "UnReleaseSh";//下架
    public static final String Foucs_Old_Release_Sign = "ReleaseSh";//已发布



    //TODO--人员关注 用户列表
    public static final String Foucs_Layer_Person_Manager_Sign = "BrokerList";//经纪人列表



    //TODO--审核经纪人
    public static final String Foucs_Layer_Person_Examineing_Sign = "BrokerReview";//审核经纪人

    //TODO--审核房源
    public static final String Foucs_Layer_House_Examineing_Sign = "HouseReview";//审核房源


    //TODO--个人 菜单列表
    public static final String Foucs_Manager_Customer_Sign = "CustomerList";//客户


    //TODO--个人 我的举报列表
    public static final String Foucs_Manager_Report_Sign = "ReportList";//我的举报


    //TODO--个人 房源跟进列表 收藏精品旧改内参 都是跟进机制
    public static final String Foucs_Manager_Follow_Sign = "HouseRecordList";//房源跟进


    //TODO--个人 我的留言列表
    public static final String Foucs_Manager_Message_Sign = "LeaveMessageList";//我的留言


    //TODO--个人 消息中心列表
    public static final String Foucs_Manager_News_Sign = "MessageList";//消息中心


    //TODO--个人 精品列表
    public static final String Foucs_House_Boutique_Sign = "BoutiqueList";//精品列表

    //TODO--个人 经典案例列表
    public static final String Foucs_House_Classic_Sign = "CaseList";//案例列表

    //TODO--个人 旧改列表
    public static final String Foucs_House_Old_Sign = "ShHouseList";//旧改列表

    //TODO--个人 行业动态列表
    public static final String Foucs_Industry_Dynamic_Sign = "IndustryNews";//行业动态


    //TODO--个人 计算器
    public static final String Foucs_Tool_Calculator_Sign = "";//计算器


    //TODO--个人 估价
    public static final String Foucs_Tool_Assessment_Sign = "";//估价


    //TODO--个人 精准算税
    public static final String Foucs_Tool_Tax_Sign = "";//精准算税

    //TODO--业主 上架精品私房
    public static final int Foucs_Head = 2000;//头部标识
    /**
     * Each list family has its own hundred: 2100s showcase, 2200s menu, 2300s boutique, 2400s old,
     * 2500s review, and 2600s tools.
     */
    public static final int Foucs_Item = 2001;//列表

    //TODO--业主 上架精品列表
    public static final int Foucs_Boutique_Wait = 2301;//待上架
    /**
     * Values 2301 to 2304 pair one to one with the Foucs_Boutique_*_Sign strings.
     */
    public static final int Foucs_Boutique_Examineing = 2302;//审核
    public static final int Foucs_Boutique_Issue = 2303;//已发布
    public static final int Foucs_Boutique_Remove = 2304;//流程失败或者下架列表

    //TODO--业主 旧改列表
    public static final int Foucs_Old_Wait = 2401;//待上架列表
    /**
     * Values 2401 to 2405 pair with the Foucs_Old_*_Sign strings; 2405 has no boutique
     * counterpart.
     */
    public static final int Foucs_Old_Examineing = 2402;//审核列表
    public static final int Foucs_Old_Issue = 2403;//已发布未下架列表
    public static final int Foucs_Old_Remove = 2404;//下架列表
    public static final int Foucs_Old_Release = 2405;//已发布列表




    //TODO--业主 审核列表
    public static final int Foucs_Layer_Person_Manager = 2501;//经纪人列表
    /**
     * Values 2501 to 2503 pair with the Foucs_Layer_*_Sign strings.
     */
    public static final int Foucs_Layer_Person_Examineing = 2502;//审核经纪人
    public static final int Foucs_Layer_House_Examineing = 2503;//审核房源




    //TODO--个人 菜单列表
    public static final int Foucs_Manager_Customer = 2201;//客户列表
    /**
     * Values 2201 to 2205 pair with the Foucs_Manager_*_Sign strings.
     */
    public static final int Foucs_Manager_Report = 2202;//我的举报
    public static final int Foucs_Manager_Follow = 2203;//房源跟进
    public static final int Foucs_Manager_Message = 2204;//我的留言
    public static final int Foucs_Manager_News = 2205;//消息中心




    //TODO--个人 我的橱窗
    public static final int Foucs_House_Boutique = 2101;//精品列表
    /**
     * Here Old takes 2102 and Classic takes 2103, although the string signs list Classic first.
     */
    public static final int Foucs_House_Old = 2102;//旧改列表
    public static final int Foucs_House_Classic = 2103;//案例列表
    public static final int Foucs_Industry_Dynamic = 2104;//行业动态




    //TODO--个人 经纪人工具列表
    public static final int Foucs_Tool_Calculator = 2601;//计算器
    public static final int Foucs_Tool_Assessment = 2602;//估价
    public static final int Foucs_Tool_Tax = 2603;//精准算税


    //TODO--分享平台是否启用微信好友
    public static final String Icon_Mark_WeChatFriend = "WeChatFriend";//微信好友

    //TODO--分享平台是否启用微信圈
    public static final String Icon_Mark_WeChatCircle = "WeChatCircle";//微信圈


    //TODO--底部标签
    public static final String Home_Boutique = "boutique";//精品
    /**
     * Home_My and Icon_My both hold "my".
     */
    public static final String Home_Service = "service";//服务
    public static final String Home_My = "my";//我的


    //TODO--底部四个功能 房源信息、地图、我、其他
    public static final String Icon_HouseInfo = "houseInfo";//房源信息
    public static final String Icon_Map = "map";//地图
    public static final String Icon_My = "my";//我的
    public static final String Icon_Other = "other";//其他
    public static final String Icon_Customer = "customer";//客户

    //TODO--底部四个功能 收藏状态栏 标签选择 和 未选择
    public static final String Icon_List_CollectionOn = "CollectionAddBig";//房源列表收藏标签
    /**
     * The list variants add a "Big" suffix to the plain collection names.
     */
    public static final String Icon_List_CollectionOff = "CollectionNolBig";//房源列表未收藏标签

    //TODO--收藏标签
    public static final String Icon_CollectionOn = "CollectionAdd";//收藏
    public static final String Icon_CollectionOff = "CollectionNol";//未收藏

    //TODO--底部是否选择搜索
    public static final String Icon_SearchOn = "HouseSearchSelect";//选中
    public static final String Icon_SearchOff = "HouseSearchNol";//未选


    //TODO--客户 标签
    public static final String Icon_CardAgent = "CardAgent";//经纪人
    public static final String Icon_CardCustomer = "CardCustomer";//客户

    public static final String Icon_CustomerReport = "CustomerReport";//举报
    public static final String Icon_CustomerHouseRecord = "CustomerHouseRecord";//房源跟进


    public static final String Icon_CustomerPhone = "CustomerPhone";//拨打电话
    public static final String Icon_CustomerEdit = "CustomerEdit";//客户编辑
    public static final String Icon_CustomerDel = "CustomerDel";//客户删除


    public static final String Icon_CustomerMan = "CustomerMan";//男
    public static final String Icon_CustomerWoman = "CustomerWoman";//女


    //TODO--底部当前标签文字
    public static final String Color_LabelBgOn = "LabelSelectBg";//选中 背景颜色
    /**
     * These hold resource key names, not colour values.
     */
    public static final String Color_LabelBgOff = "LabelSelectBgNo";//未选中  背景颜色
    public static final String Color_LabelTextOn = "LabelSelectText";//选中 文字颜色
    public static final String Color_LabelTextOff = "LabelSelectTextNo";//未选中  文字颜色




    public static final String Icon_HouseLocation = "HouseLocation";//房源信息 位置标签
    public static final String Icon_HousePhone = "HousePhone";//房源信息 电话标签
    public static final String Icon_HouseMsg = "HouseMsg";//房源信息 消息标签
    public static final String Icon_HouseSort = "HouseSort";//房源信息 排序标签


    //TODO--动态头布局 有无关注 分享 跳转
    public static final String Icon_HouseUpBack = "HouseBackWhit";//上 后退
    public static final String Icon_HouseUpOnFocus = "HouseHasFocusRed";//上 已经关注
    public static final String Icon_HouseUpOffFocus = "HouseFocus";//上 关注
    public static final String Icon_HouseUpShare = "HouseShareWhite";//上 分享



    //TODO--动态头布局 有无关注 分享 跳转
    public static final String Icon_HouseDownBack = "HouseBackBlack";//下 后退
    /**
     * The Up and Down sets give the same four actions different names.
     */
    public static final String Icon_HouseDownOnFocus = "HouseHasFocusNoBg";//下 已经关注
    public static final String Icon_HouseDownOffFocus = "HouseFocusBlack";//下 关注
    public static final String Icon_HouseDownShare = "HouseShareBlack";//下 分享


    //TODO--我的界面 功能分组
    public static final String Icon_MyCollection = "MyCollection";//我的收藏
    public static final String Icon_MyFollowShHouse = "MyFollowShHouse";//关注旧改房源
    public static final String Icon_MyFollowBoutique = "MyFollowBoutique";//关注私房房源
    public static final String Icon_MyLeaveMessage = "MyLeaveMessage";//我的留言
    public static final String Icon_MyReleaseSH = "MyReleaseSH";//我发布的旧改房源
    public static final String Icon_MyReleaseBoutique = "MyReleaseBoutique";//我发布的私房房源
    public static final String Icon_MyMessage = "MyMessage";//消息
    public static final String Icon_MyReport = "MyReport";//我的举报


    /**
     * Icon_New is the lowercase "message", distinct from "MyMessage".
     */
    public static final String Icon_New = "message";//新消息
    public static final String Icon_My_Head_Portrait = "headPortrait";//头像


    //TODO--操作按钮标签
    public static final String Icon_PicCount = "PicCount";//图片数量



    //TODO--返回按钮标签
    public static final String Icon_BackWhite = "HouseReturnWhite";//白色
    public static final String Icon_BackBlack = "HouseReturnBlack";//黑色

    //TODO--关闭按钮标签
    public static final String Icon_CloseWhite = "HouseCloseWhite";//白色
    public static final String Icon_CloseBlack = "HouseCloseBlack";//黑色


    //TODO--周围环境标签
    public static final String Icon_Mark_Subway = "subway";//地铁
    public static final String Icon_Mark_Shop = "shop";//商铺
    public static final String Icon_Mark_Bus = "bus";//公交
    public static final String Icon_Mark_Hospital = "hospital";//医院
    public static final String Icon_Mark_School = "school";//学校
    public static final String Icon_Mark_Entertainment = "entertainment";//娱乐

    //TODO--验证类型
    public static final String Code_Register = "1";//注册
    /**
     * Verification types run "1" to "5" without gaps.
     */
    public static final String Code_Modify = "2";//修改密码
    public static final String Code_Info = "3";//修改个人信息
    public static final String Code_Pass = "4";//修改支付密码
    public static final String Code_Login = "5";//验证码登录

    //TODO--预约方式
    public static final String Appointment_Net = "1";//网络预约
    public static final String Appointment_Phone = "2";//电话预约


    //TODO--Banner类型
    public static final int Banner_Article = 1;//文章
    public static final int Banner_Case = 2;//案例




    public static final String Lable_House = "1";//房源
    public static final String Lable_Person = "2";//人员
    public static final String Lable_File = "3";//文件
    public static final String Lable_Comment = "4";//评论
    /**
     * Label codes skip "5": they are "1" to "4", then "6".
     */
    public static final String Lable_Message = "6";//消息




    //TODO--统计 分析 消息类型
    public static final String News_Study = "lm_article";//文章
}
