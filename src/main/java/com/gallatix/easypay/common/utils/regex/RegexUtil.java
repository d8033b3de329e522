/*
 * Validates user input and returns either a boolean or a localized tip string, where null means
 * the input passed. The static block fills two parallel lists, patterns and tag texts, whose
 * indexes are the ValidateType constants. validateSingle dispatches on a RegexModel's type to a
 * pattern, an emptiness check or validatePwd, and validateMany applies it to a list in order. The
 * remaining methods each apply one fixed pattern or a digit rule; getlastCardnumber computes an
 * 18-character ID check value that cheak18 and cheak15 compare against.
 */
package com.gallatix.easypay.common.utils.regex;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.utils.common.StringUtil;
import com.gallatix.easypay.common.utils.ValueUtil;
import com.gallatix.easypay.common.utils.regex.model.RegexModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtil {

	/**
	 * Patterns indexed by ValidateType value, so the add order below fixes the mapping for indexes
	 * 0 to 20; inserting or removing an entry shifts every later type. Each pattern is applied
	 * with Matcher.matches, so it must cover the whole trimmed input.
	 */
	private static ArrayList<String> mRegexArray = new ArrayList<String>();
	/**
	 * Tag texts parallel to mRegexArray at the same index; entries 10 and 12 are null.
	 * validateSingle compares these texts with resource strings to pick a failure message.
	 */
	private static ArrayList<String> mTagInfoArray = new ArrayList<String>();

	static {
		mRegexArray.add("[0-9]{11}");// 手机号码 0
		mRegexArray.add("[0-9]{7,12}");// 固定电话 1
		mRegexArray.add("[0-9]{16}");// 计费卡号 2
		mRegexArray.add("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");// 邮箱
																		// 3
		mRegexArray.add("([0-9]{1,2})");// 年龄 4
		mRegexArray.add("[A-Z0-9a-z_\u4e00-\u9fa5]{6,16}");// 用户名 5
		mRegexArray.add("[0-9]{6}");// 短信密码 6
		mRegexArray.add("[0-9]{4}");// 银行卡到期时间 7
		mRegexArray.add("^((\\d+\\.\\d*[1-9]\\d*)|(\\d*[1-9]\\d*\\.\\d+)|(\\d*[1-9]\\d*))$");// 金额正则表达式
																					// 8
		mRegexArray.add(".{6}");// 激活码 9
		mRegexArray.add("[A-Z0-9a-z\u4e00-\u9fa5]{2,28}");// 个性化信息 10
		mRegexArray.add("\\d{6}");// 简单密码
		mRegexArray.add(".{0,24}");// 短信内容
		mRegexArray.add("[A-Z0-9a-z]{12,28}");// 银行卡验证
		// Accepts 15 digits, 18 digits, or 17 digits followed by any one ASCII letter; the
		// possessive {17}+ matches the same as {17} for a fixed count.
		mRegexArray.add("\\d{15}|\\d{18}|\\d{17}+[A-Za-z]{1}");// 身份证
		mRegexArray.add(".{1,30}");// 商户姓名
		mRegexArray.add("[0-9]{6,10}");// 登录密码 16
		mRegexArray.add("[0-9]{11}");// 支付手机号码 17
		mRegexArray.add("[0-9]{6}");// 支付密码 18
		mRegexArray.add("[0-9]{6}");// 智能卡密码 19
		mRegexArray.add("[0-9]{6}");// 获取密码
		// The tag strings are read through ValueUtil.getString while the class is initialised, so
		// resource lookup happens on the first use of RegexUtil.
		mTagInfoArray.add(ValueUtil
				.getString(R.string.string_RegexUtil_tip00));
		mTagInfoArray.add(ValueUtil
				.getString(R.string.string_RegexUtil_tip01));
		mTagInfoArray
				.add(ValueUtil.getString(R.string.string_RegexUtil_tip02));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip03));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip04));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip05));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip06));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip07));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip08));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip09));
		mTagInfoArray.add(null);
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip11));
		mTagInfoArray.add(null);
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip13));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip14));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip15));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip16));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip17));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip18));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip19));
		mTagInfoArray.add(ValueUtil.getString(R.string.string_RegexUtil_tip20));
	}

	/**
	 * 根据RegexModel的信息验证输入的正确性
	 * 
	 * @param info
	 *            验证信息
	 * @return null:验证通过 否则，返回提示信息
	 */
	public static String validateSingle(RegexModel info) {
		// A null model returns null, which callers read as passing.
		String result = null;
		if (info != null) {
			// EMPTY_TYPE is -1000 and cannot index the lists, so this branch only tests for
			// non-empty content and reports the caller's tip.
			if (info.getValidateType() == ValidateType.EMPTY_TYPE) {
				if (!StringUtil.isNotEmpty(info.getContent())) {
					result = info.getEmptyErrorTip();
				}
			} else if (info.getValidateType() == ValidateType.SIMPLE_PWD_TYPE) {
				// SIMPLE_PWD_TYPE ignores pattern 11 and defers entirely to validatePwd.
				return validatePwd(info.getContent());
			} else if (info.getValidateType() == ValidateType.SMG_CONTENT_TYPE) {
				// Null content becomes "" here, so with pattern ".{0,24}" an empty message passes
				// and anything over 24 characters after trimming fails.
				String content = info.getContent() == null ? "" : info
						.getContent();
				String regex = mRegexArray.get(info.getValidateType());
				content = content.trim();
				if (!validateValue(content, regex)) {
					result = info.getEmptyErrorTip();
				}
				return result;
			} else {
				// Any other type indexes both lists directly; a value outside 0 to 20 throws
				// IndexOutOfBoundsException.
				String tagInfo = mTagInfoArray.get(info.getValidateType());
				String regex = mRegexArray.get(info.getValidateType());
				// 仅在存在对应正则时进行验证
				if (regex != null) {
					// Unlike the SMS branch, content is trimmed without a null check, so a null
					// content needs a non-null value from the model.
					String content = info.getContent().trim();
					if (!validateValue(content, regex)) {
						// A tip supplied on the model takes priority over every built-in message.
						if (info.getEmptyErrorTip() != null) {
							result = info.getEmptyErrorTip();
						} else {
							// The message is chosen by comparing the tag text with the tip00,
							// tip16, tip17, tip18, tip20 and tip08 resources in turn. The first
							// equal text wins. Any other tag gets tip27 with the tag appended.
							if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip00)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip21);
							} else if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip16)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip22);
							} else if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip17)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip23);
							} else if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip18)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip24);
							} else if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip20)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip25);
							} else if (ValueUtil
									.getString(
											R.string.string_RegexUtil_tip08)
									.equals(tagInfo)) {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip26);
							} else {
								result = ValueUtil
										.getString(R.string.string_RegexUtil_tip27)
										+ tagInfo;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 批量信息验证
	 * 
	 * @param infoList
	 *            多个验证项
	 * @return Not Null:验证失败 否则，验证通过
	 */
	public static String validateMany(List<RegexModel> infoList) {
		// Stops at the first failing item, so list order decides which tip is shown; a null or
		// empty list returns null.
		String result = null;
		if (infoList != null) {
			for (RegexModel info : infoList) {
				result = validateSingle(info);
				if (result != null) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 验证输入的数据是否符合指定的正则表达式
	 * 
	 * @param value
	 *            要验证的数据
	 * @param regex
	 *            需要验证的规则
	 * @return true:验证通过 false:验证失败
	 */
	private static boolean validateValue(String value, final String regex) {
		// The pattern is compiled on every call, and matches() requires the entire value to match,
		// not just a substring.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * 验证输入的数据是否是水费户号
	 * 
	 * @param value
	 * @return
	 */
	public static boolean validateWaterFeeNum(String value) {
		// Accepts "300" plus five digits, for example "30012345", or exactly 11 letters or digits.
		final String regex = "(300\\d{5})|([0-9a-zA-Z]{11})";
		return validateValue(value, regex);
	}

	/**
	 * 验证输入的数据是否是交通一卡通
	 * 
	 * @param value
	 * @return
	 */
	public static boolean validateTrafficNum(String value) {
		// Exactly 11 or 16 letters or digits.
		final String regex = "([0-9a-zA-Z]{11})|([0-9a-zA-Z]{16})";
		return validateValue(value, regex);
	}

	public static boolean validateTwoDimensionMsg(String value) {
		// Empty input is rejected before the pattern, which expects an optional scheme, a host
		// ending in one of the listed top-level domains, an optional port and a path.
		if (ValueUtil.isStrEmpty(value))
			return false;
		// 判断是否匹配url信息
		final String regex = "^(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\+&amp;%\\$#\\=~_\\-]+))*$";
		return value.matches(regex);
	}

	/**
	 * @Title: validateUserName
	 * @Description: 验证用户名
	 * @param username
	 *            输入的用户名
	 * @return String 返回提示语
	 */
	public static String validateUserName(String username) {
		// Only emptiness is checked; any non-empty name returns null.
		if (ValueUtil.isStrEmpty(username)) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip29);
		}
		return null;
	}

	/**
	 * 验证密码 不能为空，不能为简单数字，不为简单字母，数字和字母组合
	 * 
	 * @param pwd
	 * @return null:验证通过 否则，返回提示信息
	 */
	public static String validatePwd(String pwd) {

		if (pwd == null || "".equals(pwd.trim())) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip28);
		} else {
			// A blank password gives tip28 and a length other than six gives tip24. Six
			// non-digit-only characters also fall through to tip24.
			int length = 6;
			if (pwd.length() == length) {
				// Six characters that are not all digits skip the checks below and reach the final
				// return, with the same tip as any other length.
				if (!validateValue(pwd, "\\d{6}")) {

				} else {
					char[] pwdchar = pwd.toCharArray();
					int[] pwdint = new int[length];
					for (int i = 0; i < length; i++) {
						// The \d{6} match above guarantees each character is a digit, so parseInt
						// cannot fail here.
						pwdint[i] = Integer.parseInt("" + pwdchar[i]);
					}
					// 顺序校验
					int count = 0;
					// Five ascending steps means the whole string is a run, for example "123456";
					// the descending loop catches "654321", and the equal-step loop catches
					// "111111" with tip31.
					for (int i = 0; i < length - 1; i++) {
						if (pwdint[i] == pwdint[i + 1] - 1) {
							count++;
						}
					}
					// 有五个顺序
					if (count == 5) {
						return ValueUtil
								.getString(R.string.string_RegexUtil_tip30);
					}
					// 逆序校验
					int count1 = 0;
					for (int i = 0; i < length - 1; i++) {
						if (pwdint[i] == pwdint[i + 1] + 1) {
							count1++;
						}

					}
					if (count1 == 5) {
						return ValueUtil
								.getString(R.string.string_RegexUtil_tip30);
					}
					// 重复校检
					int count2 = 0;
					for (int i = 0; i < length - 1; i++) {
						if (pwdint[i] == pwdint[i + 1]) {
							count2++;
						}

					}
					if (count2 == 5) {
						return ValueUtil
								.getString(R.string.string_RegexUtil_tip31);
					}
					// p holds the first digit and q the first digit that differs from it; -1 is a
					// usable sentinel because digits are never negative. The password passes only
					// if a third distinct digit appears, so "121212" gets tip32 and "121213"
					// returns null.
					int p = -1;
					int q = -1;
					boolean isTrue = false;
					for (int i = 0; i < length; i++) {
						if (p < 0) {
							p = pwdint[i];
						}
						if (pwdint[i] != p) {
							if (q < 0) {
								q = pwdint[i];
							}
							if (pwdint[i] != q) {
								isTrue = true;
								break;
							}
						}
					}
					if (isTrue) {
						return null;
					} else {
						return ValueUtil
								.getString(R.string.string_RegexUtil_tip32);
					}
				}
			} else {
				return ValueUtil.getString(R.string.string_RegexUtil_tip24);
			}
		}
		return ValueUtil.getString(R.string.string_RegexUtil_tip24);
	}

	public static String validate6Pwd(String pwd) {
		// Length is taken before trimming, and the null test must come first so pwd.length() is
		// never called on null.
		int length = pwd == null ? 0 : pwd.length();
		if (pwd == null || "".equals(pwd.trim())) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip28);
		}

		// Lengths 6 to 10 are allowed; a length within that range that is not all digits skips
		// every rule below and returns null at the end, so "abc123" passes.
		if (length > 10 || length < 6) {
			// 密码长度应在6-10位之间。
			return ValueUtil.getString(R.string.string_RegexUtil_tip22);
		}

		// 全数字
		if (!validateValue(pwd, "\\d{6,10}")) {
		} else {
			char[] pwdchar = pwd.toCharArray();
			int[] pwdint = new int[length];
			for (int i = 0; i < length; i++) {
				pwdint[i] = Integer.parseInt("" + pwdchar[i]);
			}
			// 顺序校验
			int count = 0;
			for (int i = 0; i < length - 1; i++) {
				if (pwdint[i] == pwdint[i + 1] - 1) {
					count++;
				}
			}
			// 全部顺序
			if (count == length - 1) {
				return ValueUtil.getString(R.string.string_RegexUtil_tip30);
			}
			// 逆序校验
			int count1 = 0;
			for (int i = 0; i < length - 1; i++) {
				if (pwdint[i] == pwdint[i + 1] + 1) {
					count1++;
				}

			}
			if (count1 == length - 1) {
				return ValueUtil.getString(R.string.string_RegexUtil_tip30);
			}
			// 重复校检
			int count2 = 0;
			for (int i = 0; i < length - 1; i++) {
				if (pwdint[i] == pwdint[i + 1]) {
					count2++;
				}

			}
			if (count2 == length - 1) {
				return ValueUtil.getString(R.string.string_RegexUtil_tip31);
			}
			int p = -1;
			int q = -1;
			boolean isTrue = false;
			for (int i = 0; i < length; i++) {
				if (p < 0) {
					p = pwdint[i];
				}
				if (pwdint[i] != p) {
					if (q < 0) {
						q = pwdint[i];
					}
					if (pwdint[i] != q) {
						isTrue = true;
						break;
					}
				}
			}
			if (isTrue) {
				return null;
			} else {
				return ValueUtil.getString(R.string.string_RegexUtil_tip32);
			}
		}
		return null;
	}

	/**
	 * 验证6位验证信息
	 * 
	 * @param verifys
	 *            要验证的数据
	 * @return null:验证通过 否则，返回提示信息
	 */
	public static String validVerify(String verifys) {
		// Java's \w is ASCII letters, digits and underscore by default, so the first alternative
		// already covers the other two; any six such characters pass.
		if (!validateValue(verifys, "([\\w]{6})|([0-9a-zA-Z]{6})|([\\d]{6})")) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip33);
		} else {
			return null;
		}
	}

	/**
	 * 验证收款人信息
	 * 
	 * @param verifys
	 *            要验证的数据
	 * @return null:验证通过 否则，返回提示信息
	 */
	public static String validverify4Payee(String verifys) {

		// Two to 58 ASCII word characters; spaces or characters outside ASCII fail with tip34.
		if (!validateValue(verifys, "([\\w]{2,58})|([0-9a-zA-Z]{2,58})|([\\d]{2,58})")) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip34);
		} else {
			return null;
		}
	}

	/**
	 * 验证真实姓名
	 * 
	 * @param verifys
	 *            要验证的数据
	 * @return true:验证通过 false:验证失败
	 */
	public static boolean validverifyRealName(String verifys) {

		if (!validateValue(verifys, "[\\u2E80-\\uFE4F|·|.]{2,32}")) {//判断是否为汉字的正则表达式,包括一些符号如.  ·
			return false;
		} else {
			return true;
		}
	}
	/**
	 * @Title: validerifyEmail
	 * @Description: 匹配邮箱
	 * @param emails
	 * @return boolean 是否匹配
	 */
	public static boolean validerifyEmail(String emails) {
		final String regex = "(^[a-z0-9]+([._\\-]*[a-z0-9])*@([a-z0-9][-a-z0-9]*[a-z0-9]\\.){1,63}[a-z0-9]+$)";
		return validateValue(emails, regex);
	}

	/**
	 * @Title: validVerifyPhone
	 * @Description: 匹配手机号
	 * @param phone
	 * @return boolean 是否匹配
	 */
	public static boolean validVerifyPhone(String phone) {
		// Eleven digits beginning with 1 and a second digit from 3 to 9.
		final String regex = "(^1[3456789][0-9]{9}$)";
		return validateValue(phone, regex);
	}

	/**
	 * @Title: validVerifyICard
	 * @Description: 匹配身份证号
	 * @param cardNos
	 * @return boolean 是否匹配
	 */
	public static boolean validVerifyICard(String cardNos) {
		// Format only: 15 digits, 18 digits, or 17 digits and X or x; no check digit is verified.
		final String regex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
		return validateValue(cardNos, regex);
	}

	/**
	 * 身份证号验证
	 * 
	 * @param cardNo
	 */
	public static void regexCardNumber(String cardNo) {

		// When the format matches, the check-digit routines are skipped; otherwise only 18- or
		// 15-character inputs reach cheak18 or cheak15.
		boolean flagstr = Pattern.matches(
				"(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)", cardNo);
		if (flagstr) {
			// 校验完毕全满足
			return;
		} else {
			if (cardNo.length() == 18) {
				if (cheak18(cardNo)) {
					return;
				}
			} else if (cardNo.length() == 15) {
				if (cheak15(cardNo)) {
					return;
				}
			}
		}

	}

	// 校验18位身份证
	public static boolean cheak18(String cardNo) {
		int cardlast;
		// For an 18-character number this is the expected check value as a string, where "88"
		// stands for X and becomes 10 to compare with a trailing x or X.
		String lstchar = getlastCardnumber(cardNo);
		if (lstchar.equalsIgnoreCase("88")) {
			cardlast = 10;
		} else {
			cardlast = Integer.parseInt(getlastCardnumber(cardNo));
		}
		String strlast = cardNo.substring(cardNo.length() - 1);
		int lastnum;
		if (strlast.equalsIgnoreCase("x")) {
			lastnum = 10;
		} else {
			lastnum = Integer.parseInt(strlast);
		}
		System.out.println("lastnum=" + cardlast + ",cardlast:" + lastnum);
		if (lastnum == cardlast) {
			return true;
		}
		return false;
	}

	// 校验15位身份证
	public static boolean cheak15(String cardNo) {

		// getlastCardnumber turns the 15-character number into an 18-character one with a computed
		// check character, which cheak18 then verifies.
		return cheak18(getlastCardnumber(cardNo));
	}

	public static String getlastCardnumber(String cardNumber) {
		// Each of the first 17 digits is multiplied by the weight at the same index; the sum
		// modulo 11 indexes resrule. With all digits zero the sum is 0 and the value is 1, so
		// "000000000000000001" passes cheak18. A leading 1 with the rest zero gives 7 and the
		// value 5.
		int[] Cforitem = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
				8, 4, 2 };
		int[] resrule = new int[] { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };
		boolean is18 = true;
		if (cardNumber.length() != 18) {
			// Inserting "19" after the sixth character turns 15 characters into 17, enough for the
			// weighted loop.
			cardNumber = cardNumber.substring(0, 6) + "19"
					+ cardNumber.substring(6, cardNumber.length());
			is18 = false;
		}
		int sum = 0;
		// 计算
		for (int i = 0; i < 17; i++) {
			// 乘之前的各数
			int now;
				// A non-digit among the first 17 characters throws NumberFormatException.
				now = Integer.parseInt(cardNumber.charAt(i) + "");
			int nowCfor = Cforitem[i];
			int result = now * nowCfor;
			sum = sum + result;
		}
		sum = sum % 11;
		// An 18-character input returns only the check value, "88" for X; a 15-character input
		// returns the full 18-character number with X or the digit appended.
		if (is18) {
			String returnstr = resrule[sum] + "";

			return returnstr;
		}
		return cardNumber + (resrule[sum] == 88 ? "X" : resrule[sum] + "");
	}

	public static String validverify4PayeeAccount(String accountNo) {
		if (!validateValue(accountNo, "([\\w]{4,32})|([0-9]{4,32})|([\\d]{4,32})")) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip35);
		} else {
			return null;
		}
	}

	public static String validverify4Reason(String reason) {
		// Up to 200 ASCII word characters, so an empty reason passes while spaces or Chinese text
		// fail with tip36.
		if (!validateValue(reason, "([\\w]{0,200})|([0-9a-zA-Z]{0,200})|([\\d]{0,200})")) {
			return ValueUtil.getString(R.string.string_RegexUtil_tip36);
		} else {
			return null;
		}
	}

	/**
	 * 验证6位密码不能为123456或者654321等简单密码
	 * 
	 * @param password
	 * @return true:密码不简单 false:密码为空、长度不为6或过于简单
	 */
	public static boolean validPasswordNotSimple(String password) {
		if (password == null) {
			return false;
		}
		if (password.length() != 6) {
			return false;
		}
		// Only these two literal runs are rejected, so "234567" still passes.
		if (password.equals("123456") || password.equals("654321")) {
			return false;
		}
		// Collects the distinct single characters; one distinct character, as in "aaaaaa", returns
		// false, while "112233" returns true.
		List<String> list = new ArrayList<String>();
		for (int n = 0; n < 6; n++) {
			if (!list.contains(password.substring(n, n + 1))) {
				list.add(password.substring(n, n + 1));
			}
		}
		if (list.size() == 1)  //只有一种字符时提示密码过于简单
			return false;
		else
			return true;
	}
}
