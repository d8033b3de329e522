package com.gallatix.easypay.common.utils.regex;

/**
 * 验证类型描述信息
 */
public interface ValidateType {

	/**
	 * 空类型
	 */
	int EMPTY_TYPE = -1000;

	/**
	 * 验证类型 -1000.空值验证 0.手机号码验证 1.固定号码验证 2.计费卡号验证 3.邮箱验证 4.年龄验证 5.用户验证 6.密码验证 7.
	 * 银行卡到期时间验证 8.金额 9. 激活码 10. 个性化信息
	 */
	/**
	 * 手机号码验证
	 */
	int PHONE_NUMBER_TYPE = 0;

	/**
	 * 固定号码验证
	 */
	int TELEPHONE_TYPE = 1;

	/**
	 * 计费卡号验证
	 */
	int CARD_NUMBER_TYPE = 2;

	/**
	 * 邮箱验证
	 */
	int EMAIL_TYPE = 3;

	/**
	 * 年龄验证
	 */
	int AGE_TYPE = 4;

	/**
	 * 用户验证
	 */
	int USERNAME_TYPE = 5;

	/**
	 * 密码验证
	 */
	int PWD_TYPE = 6;

	/**
	 * 银行卡到期时间验证
	 */
	int CREDIT_CARD_VALIDITY_TYPE = 7;

	/**
	 * 金额
	 */
	int MONEY_IS_NULL = 8;

	/**
	 * 激活码
	 */
	int ACTIVATE_CODE = 9;

	/**
	 * 个性化信息
	 */
	int PERSONALIZED_INFO = 10;

	/**
	 * 简单密码
	 */
	int SIMPLE_PWD_TYPE = 11;

	/**
	 * 短信内容验证
	 */
	int SMG_CONTENT_TYPE = 12;

	/**
	 * 银行卡验证
	 */
	int ACCOUNT = 13;

	/**
	 * 身份证
	 */
	int USER_ID_CARD = 14;

	/**
	 * 商户名称与姓名
	 */
	int OTHER_ID_CARD = 15;

	/**
	 * 登录密码验证
	 */
	int LOGIN_PWD_TYPE = 16;

	/**
	 * 支付手机号码
	 */
	int PAY_PHONE_NUMBER = 17;

	/**
	 * 支付密码验证
	 */
	int PAY_PWD_TYPE = 18;

	/**
	 * 智能卡密码验证
	 */
	int SMART_CARD_PWD_TYPE = 19;

	/**
	 * 获取密码
	 */
	int GET_PWD_TYPE = 20;

}
