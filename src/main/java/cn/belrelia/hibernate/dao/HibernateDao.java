/*
 * Wraps Hibernate so that entity saves, updates, deletes, criteria lookups, native SQL and HQL can
 * all run through one data-access interface, and each call returns a DbResObj carrying a success
 * flag, a code ("0000" or "9999"), a text and a value. Every instance shares one static
 * SessionFactory and works on that factory's current session. Each operation follows the same
 * steps: optionally begin a transaction, do the work, optionally commit, then fill the result. On
 * failure it logs, marks the result as failed, and then either rolls back or rethrows, depending
 * on the per-instance transaction flag. Paged variants apply the offset and page size from a
 * BatchInfo.
 */
package cn.belrelia.hibernate.dao;

import cn.belrelia.dao.BaseEntity;
import cn.belrelia.dao.BatchInfo;
import cn.belrelia.dao.DbResObj;
import cn.belrelia.dao.EgsDAO_I;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HibernateDao implements EgsDAO_I {

	/**
	 * Static, so all instances share one factory; it is assigned by initHibernate or
	 * setSessionFactory and read by getSession and close.
	 */
	private static SessionFactory sessionFactory;

	private static final Configuration cfg = new Configuration();

	private static Log log = LogFactory.getLog(HibernateDao.class);

	/**
	 * When true, each data method begins and commits its own transaction and, on failure, rolls
	 * back and returns a failed DbResObj. When false, the caller owns the transaction and any
	 * exception propagates out of the data method.
	 */
	private boolean transaction = false;

	/**
	 * Does not build the factory, so getSession depends on a factory already created by the other
	 * constructor or supplied through setSessionFactory.
	 */
	public HibernateDao() {
		super();
		this.transaction = false;
	}

	public HibernateDao(boolean transaction) {
		super();
		// Builds the factory only on first use, once across threads. Later instances reuse it.
		synchronized (HibernateDao.class) {
			if (sessionFactory == null)
				initHibernate();
		}
		this.transaction = transaction;
	}

	// 开启事务
	public void beginTransaction() throws Exception {
		// The public transaction methods let a caller with the flag set to false group several
		// data calls: call beginTransaction, then the operations, then commit or rollback, all on
		// the same current session.
		this.getSession().beginTransaction();
	}

	// 事务回滚
	public void rollback() throws Exception {
		// Acts on the transaction of the current session, so a transaction must already have been
		// begun on that session.
		this.getSession().getTransaction().rollback();
	}

	// 事务提交
	public void commit() throws Exception {
		this.getSession().getTransaction().commit();
	}

	/**
	 * The L-suffixed helpers make each data method's transaction handling depend on the flag, so
	 * one code path serves both the self-managed mode and the caller-managed mode.
	 */
	private void beginTransactionL() throws Exception {
		if (transaction)
			this.beginTransaction();
	}

	/**
	 * In caller-managed mode the original exception is rethrown, so the failed DbResObj built in
	 * the catch block is never returned. In self-managed mode the rollback runs and the method
	 * returns that failed result instead; an exception thrown by the rollback itself still
	 * propagates.
	 */
	private void rollbackL(Exception e) throws Exception {
		if (transaction)
			this.rollback();
		else {
			throw e;
		}
	}

	private void commitL() throws Exception {
		if (transaction)
			this.commit();
	}

	/**
	 * 增加数据
	 * @throws Exception
	 */
	public DbResObj add(BaseEntity entity) throws Exception {
		// Success gives rtnCode "0000" and rtnText "操作成功", and failure gives "9999" with the
		// exception message as the text; every other data method follows the same convention.
		DbResObj res = new DbResObj();
		Serializable rtn;
		try {
			beginTransactionL();
			// save returns the identifier assigned to the entity, so for a generated Long key of
			// 42 the result value becomes the string "42".
			rtn = this.getSession().save(entity);
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(rtn.toString());
		} catch (Exception e) {
			log.error("向" + entity.getClass().getName() + "插入数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}

		return res;
	}

	/**
	 * 修改数据
	 * 
	 * @throws Exception
	 */
	public DbResObj update(BaseEntity entity) throws Exception {
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			// update attaches the detached entity to the session as persistent, so the entity must
			// already carry the identifier of an existing row.
			this.getSession().update(entity);
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
		} catch (Exception e) {
			log.error("向" + entity.getClass().getName() + "更新数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}

		return res;
	}

	/**
	 * 删除数据
	 * 
	 * @throws Exception
	 */
	public DbResObj delete(BaseEntity entity) throws Exception {
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			// The row to delete is found through the entity's identifier.
			this.getSession().delete(entity);
			commitL();
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setSucc(true);
		} catch (Exception e) {
			log.error("向" + entity.getClass().getName() + "删除数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 根据条件查询数据
	 * @throws Exception
	 */
	public DbResObj queryOne(BaseEntity entity) throws Exception {
		HBaseEntity obj = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			entity.getCondition();
			{// 按实体查询
				// Matches only on the primary key pairs from getPk; any other property values on
				// the entity play no part in this lookup.
				Criteria c = this.getSession().createCriteria(entity.getClass());
				{// 按主键条件查询
					// Each entry is an Object[] of {propertyName, value}; all entries are ANDed
					// together, so for a composite key {"orgId", 1} and {"code", "A"} the query
					// becomes orgId = 1 and code = 'A'.
					List<Object[]> pks = entity.getPk();
					for (int i = 0; i < pks.size(); i++) {
						Object[] pk = pks.get(i);
						c.add(Restrictions.eq((String) pk[0], pk[1]));
					}
				}
				// uniqueResult gives null when no row matches, so a successful result can still
				// carry a null value; it throws when more than one row matches, which leads to the
				// failure branch.
				obj = (HBaseEntity) c.uniqueResult();
			}
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(obj);
		} catch (Exception e) {
			log.error("条件查询" + entity.getClass().getName() + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 根据条件查询数据
	 * @throws Exception
	 */
	public DbResObj queryList(BaseEntity entity) throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			// getCondition is expected to return Object[] entries of {propertyName, value}; null
			// entries are skipped, and every remaining entry adds an equality restriction ANDed
			// with the others.
			List lst = entity.getCondition();
			Criteria c = this.getSession().createCriteria(entity.getClass());
			// With a null or empty condition list, the query falls back to query-by-example on the
			// entity itself, which matches its non-null property values and ignores its
			// identifier.
			if (lst != null && lst.size() != 0) {
				for (int i = 0; i < lst.size(); i++) {
					Object[] restrictions = (Object[]) lst.get(i);
					if (restrictions != null) {
						String column = (String) restrictions[0];
						Object value = restrictions[1];
						c.add(Restrictions.eq(column, value));
					}
				}
			} else {
				//表示按辅助实体的属性直观查询
				c.add(Example.create(entity));
			}
			objs = c.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("条件查询" + entity.getClass().getName() + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;

	}

	/**
	 * 根据条件查询一批数据
	 * @throws Exception
	 */
	public DbResObj queryList(BaseEntity entity, BatchInfo batchInfo)
			throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			List lst = entity.getCondition();

			Criteria c = this.getSession().createCriteria(entity.getClass());
			if (lst != null && lst.size() != 0) {
				for (int i = 0; i < lst.size(); i++) {
					Object[] restrictions = (Object[]) lst.get(i);
					if (restrictions != null) {
						String column = (String) restrictions[0];
						Object value = restrictions[1];
						c.add(Restrictions.eq(column, value));
					}
				}
			} else {
				c.add(Example.create(entity));
			}

			// Paging is applied to the criteria before listing; for example, start 20 and cpB 10
			// skip the first 20 matches and return at most the next 10.
			c.setFirstResult(batchInfo.getStart());
			c.setMaxResults(batchInfo.getCpB());
			// 'A' sorts ascending, and any other character sorts descending. The direction applies
			// to every column in oc, in array order, so {"name", "id"} with 'D' sorts by name desc
			// and then id desc. A null oc leaves the order to the database.
			char ot = batchInfo.getOT();
			String[] oc = batchInfo.getOC();
			if (ot == 'A') {
				if (oc != null) {
					for (int i = 0; i < oc.length; i++) {
						c.addOrder(Order.asc(oc[i]));
					}
				}
			} else {
				if (oc != null) {
					for (int i = 0; i < oc.length; i++) {
						c.addOrder(Order.desc(oc[i]));
					}
				}
			}

			objs = c.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("批次查询" + entity.getClass().getName() + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeQuery(Class clz, String sql) throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			// addEntity maps each result row to an instance of clz, so the SQL must select every
			// column the mapping of clz needs.
			Query query = sqlQuery.addEntity(clz);
			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("条件查询" + clz.getName() + ",sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库查询（返回二维数组）
	 * @throws Exception
	 */
	public DbResObj executeQuery(String sql) throws Exception {
		List<Object[]> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			// Hibernate returns each row as an Object[] when several columns are selected, but
			// returns plain values when only one column is selected, even though the variable is
			// typed as List<Object[]>.
			objs = sqlQuery.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("条件查询:sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库查询（返回二维数组）
	 * @throws Exception
	 */
	public DbResObj executeQuery(String sql, Object[] obj) throws Exception {
		List<Object[]> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			// Binds the values in order to the positional "?" markers, starting at index 0; for
			// "where a=? and b=?" with {x, y}, x goes to a and y goes to b. obj must be non-null,
			// and an empty array binds nothing.
			for (int j = 0; j < obj.length; j++) {
				sqlQuery.setParameter(j, obj[j]);
			}
			objs = sqlQuery.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("条件查询:sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库查询（返回二维数组）
	 * @throws Exception
	 */
	public DbResObj executeQuery(String sql, Object[] obj, BatchInfo batchInfo)
			throws Exception {
		List<Object[]> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			for (int j = 0; j < obj.length; j++) {
				sqlQuery.setParameter(j, obj[j]);
			}
			// Paging is added after binding and before listing, with the same start-offset and
			// page-size meaning as in the criteria queries.
			sqlQuery.setFirstResult(batchInfo.getStart());
			sqlQuery.setMaxResults(batchInfo.getCpB());
			objs = sqlQuery.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("条件查询:sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准sql进行数据库操作
	 * @throws Exception
	 */
	public DbResObj execute(String sql) throws Exception {
		DbResObj res = new DbResObj();
		int num = 0;
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			// executeUpdate returns the number of affected rows, which is boxed into the result
			// value; for example, an UPDATE touching 3 rows gives 3.
			num = sqlQuery.executeUpdate();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(num);
		} catch (Exception e) {
			log.error("执行标准sql进行数据库操作,sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行带参数的标准sql进行数据库操作
	 * @throws Exception
	 */
	public DbResObj execute(String sql, Object[] obj) throws Exception {
		DbResObj res = new DbResObj();
		int num = 0;
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			for (int j = 0; j < obj.length; j++)
				sqlQuery.setParameter(j, obj[j]); // 对应每个？进行赋值
			num = sqlQuery.executeUpdate();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(num);
		} catch (Exception e) {
			log.error("执行标准sql进行数据库操作,sql:" + sql + "数据出现异常！", e);
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库批次查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeQuery(Class clz, String sql, BatchInfo batchInfo)
			throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();
			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			Query query = sqlQuery.addEntity(clz);

			// The limits are set on the entity-mapped query, so each page holds at most cpB
			// instances of clz.
			query.setFirstResult(batchInfo.getStart());
			query.setMaxResults(batchInfo.getCpB());

			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("批次查询" + clz.getName() + ",sql:" + sql + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准方式sql进行数据库批次查询（返回二维数组）
	 * @throws Exception
	 */
	public DbResObj executeQuery(String sql, BatchInfo batchInfo)
			throws Exception {
		List<Object[]> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
			sqlQuery.setFirstResult(batchInfo.getStart());
			sqlQuery.setMaxResults(batchInfo.getCpB());

			objs = sqlQuery.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("批次查询:sql:" + sql + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeORMSqlQuery(BaseEntity entity, String hql)
			throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			Query query = this.getSession().createQuery(hql);
			// Unlike queryList, there is no example fallback here, so getCondition must return a
			// non-null list. Each {name, value} entry binds a named parameter, so {"status", 1}
			// fills ":status" in the HQL, and every name must match a parameter that appears in
			// the query.
			List lst = entity.getCondition();
			for (int i = 0; i < lst.size(); i++) {
				Object[] restrictions = (Object[]) lst.get(i);
				if (restrictions != null) {
					String column = (String) restrictions[0];
					Object value = restrictions[1];
					query.setParameter(column, value);
				}
			}
			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("批次查询" + entity.getClass().getName() + ",sql:" + hql + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeORMSqlQuery(String hql, Object[] obj)
			throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			Query query = this.getSession().createQuery(hql);

			for (int i = 0; i < obj.length; i++) {
				// HQL positional parameters are bound from index 0, following the same order as
				// the values in obj.
				query.setParameter(i, obj[i]);
			}
			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			// The parameters are joined into the log text, each followed by a comma, so {1, "a"}
			// logs as "1,a,".
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < obj.length; i++) {
				sb.append(obj[i] + ",");
			}
			log.error("执行查询,hql:" + hql + ",查询条件：" + sb.toString() + "数据出现异常！", e);

			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库操作
	 * @throws Exception
	 */
	public DbResObj executeORMSql(BaseEntity entity, String hql)
			throws Exception {
		DbResObj res = new DbResObj();
		int num = 0;
		try {
			
			beginTransactionL();

			Query query = this.getSession().createQuery(hql);

			// The named parameters are bound in the same way as in executeORMSqlQuery, so the same
			// rules apply: the list must be non-null and each name must appear in the HQL.
			List lst = entity.getCondition();
			for (int i = 0; i < lst.size(); i++) {
				Object[] restrictions = (Object[]) lst.get(i);
				if (restrictions != null) {
					String column = (String) restrictions[0];
					Object value = restrictions[1];
					query.setParameter(column, value);
				}
			}

			// Runs an HQL bulk update or delete and returns the number of affected rows as the
			// result value.
			num = query.executeUpdate();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(num);

		} catch (Exception e) {
			log.error("执行查询" + entity.getClass().getName() + ",sql:" + hql + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库操作
	 * @throws Exception
	 */
	public DbResObj executeORMSql(String hql, Object[] obj) throws Exception {
		DbResObj res = new DbResObj();
		int num = 0;
		try {
			beginTransactionL();
			Query query = this.getSession().createQuery(hql);

			// Binds the HQL positional parameters in order, starting at index 0.
			for (int i = 0; i < obj.length; i++) {
				query.setParameter(i, obj[i]);
			}

			num = query.executeUpdate();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(num);
		} catch (Exception e) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < obj.length; i++) {
				sb.append(obj[i] + ",");
			}
			log.error("执行sql:" + hql + ",条件：" + sb.toString() + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeORMSqlQuery(BaseEntity entity, String hql,
			BatchInfo batchInfo) throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			Query query = this.getSession().createQuery(hql);
			List lst = entity.getCondition();
			for (int i = 0; i < lst.size(); i++) {
				Object[] restrictions = (Object[]) lst.get(i);
				if (restrictions != null) {
					String column = (String) restrictions[0];
					Object value = restrictions[1];
					query.setParameter(column, value);
				}
			}
			// The limits apply after the named parameters are bound, so one page of the filtered
			// result is returned.
			query.setFirstResult(batchInfo.getStart());
			query.setMaxResults(batchInfo.getCpB());
			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			log.error("执行查询" + entity.getClass().getName() + ",sql:" + hql + "数据出现异常！", e);
			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	/**
	 * 执行标准ORM方式sql进行数据库查询（返回实体）
	 * @throws Exception
	 */
	public DbResObj executeORMSqlQuery(String hql, Object[] obj,
			BatchInfo batchInfo) throws Exception {
		List<HBaseEntity> objs = null;
		DbResObj res = new DbResObj();
		try {
			beginTransactionL();

			Query query = this.getSession().createQuery(hql);

			for (int i = 0; i < obj.length; i++) {
				query.setParameter(i, obj[i]);
			}
			// Paging follows positional binding; start and cpB limit the rows returned just as in
			// the other batch methods.
			query.setFirstResult(batchInfo.getStart());
			query.setMaxResults(batchInfo.getCpB());
			objs = query.list();
			commitL();
			res.setSucc(true);
			res.setRtnText("操作成功");
			res.setRtnCode("0000");
			res.setRtnVal(objs);
		} catch (Exception e) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < obj.length; i++) {
				sb.append(obj[i] + ",");
			}
			log.error("执行查询,hql:" + hql + ",查询条件：" + sb.toString() + "数据出现异常！", e);

			e.printStackTrace();
			res.setSucc(false);
			res.setRtnText(e.getMessage());
			res.setRtnCode("9999");
			rollbackL(e);
		}
		return res;
	}

	private void initHibernate() {
		try {
			// configure() with no arguments loads hibernate.cfg.xml from the classpath root, and
			// the resulting factory is stored in the shared static field.
			Configuration cfg = new Configuration().configure();
			sessionFactory = cfg.buildSessionFactory();
		}

		catch (Throwable e) {
			e.printStackTrace();
			// Any failure, including an Error, is wrapped in ExceptionInInitializerError, so it
			// escapes the constructor unchecked and the factory field stays null.
			throw new ExceptionInInitializerError(e);
		}
	}

	public void disconnect() throws Exception {
		// Disconnects the current session from its JDBC connection.
		this.getSession().disconnect();
	}

	public void close() {
		try {
			// Closes the shared factory for every instance. The field still refers to the closed
			// factory, so the constructor's null check will not rebuild it, and later getSession
			// calls run against a closed factory.
			sessionFactory.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		// Replaces the factory for all instances, not only this one, because the field is static.
		HibernateDao.sessionFactory = sessionFactory;
	}

	public Session getSession() {
		// getCurrentSession returns the session bound to the factory's configured current-session
		// context, so calls made within that context see the same session and transaction.
		return sessionFactory.getCurrentSession();
	}

	public boolean isTransaction() {
		return transaction;
	}

	public void setTransaction(boolean transaction) {
		this.transaction = transaction;
	}

}// Class
