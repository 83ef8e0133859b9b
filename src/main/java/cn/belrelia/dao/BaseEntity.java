package cn.belrelia.dao;

import java.util.List;

/**
 * 实体基类。condition 与主键都不是映射的字段。
 */
public abstract class BaseEntity {

	/** 查询条件：每项为 {属性名, 值} */
	private List<Object[]> condition;

	public List<Object[]> getCondition() {
		return condition;
	}

	public void setCondition(List<Object[]> condition) {
		this.condition = condition;
	}

	/**
	 * 主键条件：每项为 {属性名, 值}
	 */
	public abstract List<Object[]> getPk();

}// Class
