/*
 * Carries the outcome of one operation. Callers check succ or rtnCode, then cast rtnVal to the
 * type that operation yields, such as a List, an entity, a String key or an Integer count.
 */
package cn.belrelia.dao;

/**
 * 数据库操作结果：rtnCode "0000" 与 succ true 表示成功，"9999" 与 succ false 表示失败，rtnText
 * 为提示或异常信息，rtnVal 为返回值。
 */
public class DbResObj {

	private boolean succ;

	private String rtnCode;

	private String rtnText;

	private Object rtnVal;

	public boolean isSucc() {
		return succ;
	}

	public void setSucc(boolean succ) {
		this.succ = succ;
	}

	public String getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnText() {
		return rtnText;
	}

	public void setRtnText(String rtnText) {
		this.rtnText = rtnText;
	}

	public Object getRtnVal() {
		return rtnVal;
	}

	public void setRtnVal(Object rtnVal) {
		this.rtnVal = rtnVal;
	}

}// Class
