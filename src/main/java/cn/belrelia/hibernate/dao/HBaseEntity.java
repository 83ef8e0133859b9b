package cn.belrelia.hibernate.dao;

import cn.belrelia.dao.BaseEntity;

/**
 * Hibernate 映射实体的基类。
 */
public abstract class HBaseEntity extends BaseEntity {

}// Class
