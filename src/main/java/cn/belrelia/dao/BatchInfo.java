/*
 * Describes one page of a query: skip start rows, take cpB rows, ordered by the OC fields in
 * direction OT. For example, start 1 and cpB 2 over five rows yields the second and third rows.
 */
package cn.belrelia.dao;

/**
 * 批次信息：一批数据的起始行与排序方式。
 */
public class BatchInfo {

	/** 起始行，从 0 开始 */
	private int start;

	/** 每批行数 */
	private int cpB;

	/** 排序方向：'A' 升序，其他为降序 */
	private char OT;

	/** 排序字段，可为 null */
	private String[] OC;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getCpB() {
		return cpB;
	}

	public void setCpB(int cpB) {
		this.cpB = cpB;
	}

	public char getOT() {
		return OT;
	}

	public void setOT(char OT) {
		this.OT = OT;
	}

	public String[] getOC() {
		return OC;
	}

	public void setOC(String[] OC) {
		this.OC = OC;
	}

}// Class
