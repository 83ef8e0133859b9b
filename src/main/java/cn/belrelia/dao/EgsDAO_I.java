/*
 * Defines the data-access contract. Every data operation answers with a DbResObj. Entity
 * operations read conditions and keys from a BaseEntity, and SQL overloads take an optional
 * parameter array and an optional BatchInfo page. beginTransaction, commit and rollback bracket a
 * group of calls.
 */
package cn.belrelia.dao;

/**
 * 数据访问接口：每个操作返回 DbResObj。
 */
public interface EgsDAO_I {

	// 开启事务
	public void beginTransaction() throws Exception;

	// 事务提交
	public void commit() throws Exception;

	// 事务回滚
	public void rollback() throws Exception;

	// 增加数据，rtnVal 为生成的主键
	public DbResObj add(BaseEntity entity) throws Exception;

	// 修改数据
	public DbResObj update(BaseEntity entity) throws Exception;

	// 删除数据
	public DbResObj delete(BaseEntity entity) throws Exception;

	// 按主键查询一条数据
	public DbResObj queryOne(BaseEntity entity) throws Exception;

	// 根据条件查询数据
	public DbResObj queryList(BaseEntity entity) throws Exception;

	// 根据条件查询一批数据
	public DbResObj queryList(BaseEntity entity, BatchInfo batchInfo)
			throws Exception;

	// 执行标准方式sql进行数据库查询（返回实体）
	public DbResObj executeQuery(Class clz, String sql) throws Exception;

	// 执行标准方式sql进行数据库批次查询（返回实体）
	public DbResObj executeQuery(Class clz, String sql, BatchInfo batchInfo)
			throws Exception;

	// 执行标准方式sql进行数据库查询（返回二维数组）
	public DbResObj executeQuery(String sql) throws Exception;

	/**
	 * The values in obj bind to the ? placeholders in order. For example, "qty >= ? and name <> ?"
	 * with {2, "c"} binds 2 first, then "c".
	 */
	public DbResObj executeQuery(String sql, Object[] obj) throws Exception;

	/**
	 * Returns only the rows inside the batch window of the query's result.
	 */
	public DbResObj executeQuery(String sql, BatchInfo batchInfo)
			throws Exception;

	public DbResObj executeQuery(String sql, Object[] obj, BatchInfo batchInfo)
			throws Exception;

	// 执行标准sql进行数据库操作，rtnVal 为影响行数
	public DbResObj execute(String sql) throws Exception;

	/**
	 * Binds obj positionally, as the query overloads do.
	 */
	public DbResObj execute(String sql, Object[] obj) throws Exception;

	// 执行标准ORM方式sql进行数据库查询（返回实体）
	public DbResObj executeORMSqlQuery(BaseEntity entity, String hql)
			throws Exception;

	/**
	 * Binds obj to the ? placeholders in order.
	 */
	public DbResObj executeORMSqlQuery(String hql, Object[] obj)
			throws Exception;

	/**
	 * The {name, value} pairs in the entity's condition bind named parameters such as :qty.
	 */
	public DbResObj executeORMSqlQuery(BaseEntity entity, String hql,
			BatchInfo batchInfo) throws Exception;

	public DbResObj executeORMSqlQuery(String hql, Object[] obj,
			BatchInfo batchInfo) throws Exception;

	// 执行标准ORM方式sql进行数据库操作，rtnVal 为影响行数
	public DbResObj executeORMSql(BaseEntity entity, String hql)
			throws Exception;

	public DbResObj executeORMSql(String hql, Object[] obj) throws Exception;

	/**
	 * Declared with throws, unlike close().
	 */
	public void disconnect() throws Exception;

	/**
	 * Takes no throws clause, so callers can call it in a finally block without extra handling.
	 */
	public void close();

}// Class
