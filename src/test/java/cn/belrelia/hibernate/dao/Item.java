/*
 * Test entity with a generated id and two columns. name is limited to 10 characters, which one
 * test exceeds to force a failure. getPk reports the id as the only key pair, and toString gives
 * name(qty), so printed lists read like [apple(10), pear(20)].
 */
package cn.belrelia.hibernate.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * 测试实体：生成的主键与两个普通属性。
 */
@Entity
public class Item extends HBaseEntity {

	@Id
	@GeneratedValue
	private Long id;

	@Column(length = 10)
	private String name;

	private Integer qty;

	public Item() {
	}

	/**
	 * id stays null until add stores the generated key on this object.
	 */
	public Item(String name, Integer qty) {
		this.name = name;
		this.qty = qty;
	}

	public List<Object[]> getPk() {
		List<Object[]> pk = new ArrayList<Object[]>();
		pk.add(new Object[] { "id", id });
		return pk;
	}

	public String toString() {
		return name + "(" + qty + ")";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

}// Class
