/*
 * Tests the Hibernate DAO against the Item entity. Each test starts from a rebuilt shared factory
 * and five seeded rows, a to e with qty 1 to 5, and closes the DAO afterwards. Helpers build
 * conditions and batches, unwrap successes through ok and check failures through failed. names
 * joins returned item names, so a string such as "bcde" checks both members and order. One test
 * joins a caller-managed transaction instead of the DAO's own.
 */
package cn.belrelia.hibernate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.belrelia.dao.BatchInfo;
import cn.belrelia.dao.DbResObj;
import cn.belrelia.dao.EgsDAO_I;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.hibernate.SessionFactory;
import org.hibernate.internal.SessionFactoryRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HibernateDaoTest {

	private EgsDAO_I dao;

	@Before
	public void setUp() throws Exception {
		// 每个测试重建共享工厂，hbm2ddl create 重建空表
		new HibernateDao().setSessionFactory(null);
		dao = new HibernateDao(true);
		// qty comes from the letter: 'a' gives 1 and 'e' gives 5. Later expectations, such as qty
		// > 3 matching d and e, depend on this.
		for (String name : new String[] { "a", "b", "c", "d", "e" })
			ok(dao.add(new Item(name, name.charAt(0) - 'a' + 1)));
	}

	@After
	public void tearDown() {
		// Closing the DAO closes the shared factory, which setUp rebuilds for the next test.
		dao.close();
	}

	/**
	 * Uses the DAO's message as the assertion text, then returns rtnVal for the caller to cast.
	 */
	private static Object ok(DbResObj res) {
		assertTrue(res.getRtnText(), res.isSucc());
		assertEquals("0000", res.getRtnCode());
		return res.getRtnVal();
	}

	/**
	 * Checks only the failure shape; the message text is not compared.
	 */
	private static void failed(DbResObj res) {
		assertFalse(res.isSucc());
		assertEquals("9999", res.getRtnCode());
		assertNotNull(res.getRtnText());
	}

	/**
	 * Pairs up alternating arguments, so pairs("qty", 10, "name", "a") gives {qty, 10} and {name,
	 * a}. An odd count throws on the missing value.
	 */
	private static List<Object[]> pairs(Object... nameValues) {
		List<Object[]> lst = new ArrayList<Object[]>();
		for (int i = 0; i < nameValues.length; i += 2)
			lst.add(new Object[] { nameValues[i], nameValues[i + 1] });
		return lst;
	}

	/**
	 * Only the condition is set, so every mapped property stays null.
	 */
	private static Item where(Object... nameValues) {
		Item item = new Item();
		item.setCondition(pairs(nameValues));
		return item;
	}

	/**
	 * When no order fields are passed, varargs make oc an empty array, not null.
	 */
	private static BatchInfo batch(int start, int cpB, char ot, String... oc) {
		BatchInfo b = new BatchInfo();
		b.setStart(start);
		b.setCpB(cpB);
		b.setOT(ot);
		b.setOC(oc);
		return b;
	}

	/**
	 * The result is order-sensitive. An empty list gives "", and any non-Item element fails the
	 * cast.
	 */
	private static String names(Object items) {
		StringBuilder sb = new StringBuilder();
		for (Object o : (List<?>) items)
			sb.append(((Item) o).getName());
		return sb.toString();
	}

	/**
	 * Takes the first match. No match throws IndexOutOfBoundsException from get(0).
	 */
	private Item byName(String name) throws Exception {
		return (Item) ((List<?>) ok(dao.queryList(where("name", name)))).get(0);
	}

	private List<?> rows(String sql) throws Exception {
		return (List<?>) ok(dao.executeQuery(sql));
	}

	@Test
	public void factoryIsBuiltOnceSharedAndClosedForAll() throws Exception {
		// Different instances must share one factory, and closing any one of them closes it for
		// all.
		SessionFactory sf = ((HibernateDao) dao).getSessionFactory();
		assertSame(sf, new HibernateDao(true).getSessionFactory());
		HibernateDao other = new HibernateDao();
		other.setSessionFactory(sf);
		assertSame(sf, other.getSession().getSessionFactory());
		other.close();
		assertTrue(((HibernateDao) dao).getSessionFactory().isClosed());
		// 并发的首次构造只建一个工厂，关闭后不留下未关闭的工厂
		other.setSessionFactory(null);
		// The latch releases all four threads together so their first constructions overlap. An
		// interrupted thread exits without constructing anything.
		final CountDownLatch go = new CountDownLatch(1);
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(() -> {
				try {
					go.await();
				} catch (InterruptedException e) {
					return;
				}
				new HibernateDao(true);
			});
			threads[i].start();
		}
		go.countDown();
		for (Thread t : threads)
			t.join();
		other.close();
		assertFalse(SessionFactoryRegistry.INSTANCE.hasRegistrations());
	}

	@Test
	public void addUpdateDelete() throws Exception {
		// add must return the generated key as a String and also store it on the entity passed in.
		Item f = new Item("f", 6);
		Object id = ok(dao.add(f));
		assertEquals(String.valueOf(f.getId()), id);
		f.setQty(60);
		ok(dao.update(f));
		assertEquals(Integer.valueOf(60), byName("f").getQty());
		ok(dao.delete(byName("f")));
		// After the delete, the table is back to the five seeded rows.
		assertEquals(5, rows("select id from Item").size());
	}

	@Test
	public void queryOneByPk() throws Exception {
		Item c = byName("c");
		Item key = new Item();
		key.setId(c.getId());
		assertEquals("c", ((Item) ok(dao.queryOne(key))).getName());
		// A key with no row still counts as success, with a null rtnVal.
		key.setId(-1L);
		assertNull(ok(dao.queryOne(key)));
	}

	@Test
	public void queryListByConditionOrExample() throws Exception {
		Item cond = where("qty", 2);
		cond.setName("x"); // 有条件时不按实例查询
		assertEquals("b", names(ok(dao.queryList(cond))));
		// A null entry must be tolerated and the pairs combined. No row has both qty 2 and name c,
		// so the result is empty.
		cond.getCondition().add(null);
		cond.getCondition().add(new Object[] { "name", "c" });
		assertEquals("", names(ok(dao.queryList(cond))));
		// Without a condition, non-null properties act as an example: name d matches while the
		// null qty is ignored.
		assertEquals("d", names(ok(dao.queryList(new Item("d", null)))));
		assertEquals(5, ((List<?>) ok(dao.queryList(new Item()))).size());
	}

	@Test
	public void queryListPage() throws Exception {
		// Ascending by qty gives a b c d e, so skipping 1 and taking 2 gives bc. Descending gives
		// e d c b a, so the same window gives dc.
		assertEquals("bc", names(ok(dao.queryList(new Item(), batch(1, 2, 'A', "qty")))));
		assertEquals("dc", names(ok(dao.queryList(new Item(), batch(1, 2, 'D', "qty")))));
		Item cond = where("name", "e");
		// With no order fields, only the window applies.
		assertEquals("e", names(ok(dao.queryList(cond, batch(0, 2, 'A')))));
		assertEquals("d", names(ok(dao.queryList(new Item("d", null), batch(0, 2, 'D')))));
	}

	@Test
	public void executeQueryGivesEntities() throws Exception {
		// qty > 1 leaves b, c, d, e in that order, and the window start 1, size 2 gives cd.
		String sql = "select * from Item where qty > 1 order by qty";
		assertEquals("bcde", names(ok(dao.executeQuery(Item.class, sql))));
		assertEquals("cd", names(ok(dao.executeQuery(Item.class, sql, batch(1, 2, 'A')))));
	}

	@Test
	public void executeQueryGivesRows() throws Exception {
		String sql = "select name, qty from Item order by qty";
		Object[] first = (Object[]) rows(sql).get(0);
		assertEquals("a", first[0]);
		// The numeric column's Java type depends on the database, hence the cast through Number.
		assertEquals(1, ((Number) first[1]).intValue());
		String bound = "select name from Item where qty >= ? and name <> ? order by qty";
		Object[] params = { 2, "c" };
		// Single-column rows come back as plain values, not arrays. qty >= 2 and name <> c leaves
		// b, d, e, and the batch then skips one and takes one, giving d.
		assertEquals(Arrays.asList("b", "d", "e"), ok(dao.executeQuery(bound, params)));
		assertEquals(Arrays.asList("d"), ok(dao.executeQuery(bound, params, batch(1, 1, 'A'))));
		// Start 3 over a..e ordered by qty picks the fourth row, d.
		List<?> page = (List<?>) ok(dao.executeQuery(sql, batch(3, 1, 'A')));
		assertEquals("d", ((Object[]) page.get(0))[0]);
		assertEquals(1, page.size());
	}

	@Test
	public void executeGivesRowsAffected() throws Exception {
		// qty > 3 matches d and e. assertEquals compares objects here, so the count must be an
		// Integer equal to 2.
		assertEquals(2, ok(dao.execute("update Item set qty = 0 where qty > 3")));
		assertEquals(1, ok(dao.execute("delete from Item where name = ?", new Object[] { "a" })));
		// d and e now have qty 0 and a is gone, which leaves b and c.
		assertEquals(Arrays.asList("b", "c"), rows("select name from Item where qty > 0 order by name"));
	}

	@Test
	public void executeORMSqlQueryBindsParameters() throws Exception {
		String named = "from Item where qty > :qty order by qty desc";
		// The pair {qty, 1} binds :qty, giving e d c b under the query's descending order. With no
		// order fields, the batch just skips one and takes two of that order: dc.
		assertEquals("edcb", names(ok(dao.executeORMSqlQuery(where("qty", 1), named))));
		assertEquals("dc", names(ok(dao.executeORMSqlQuery(where("qty", 1), named, batch(1, 2, 'A')))));
		String positional = "from Item where qty < ? and name <> ? order by name";
		Object[] params = { 5, "b" };
		// qty < 5 and name <> b, ordered by name, gives a c d. Start 1 with one row gives c.
		assertEquals("acd", names(ok(dao.executeORMSqlQuery(positional, params))));
		assertEquals("c", names(ok(dao.executeORMSqlQuery(positional, params, batch(1, 1, 'A')))));
	}

	@Test
	public void executeORMSqlGivesCount() throws Exception {
		Item cond = where("qty", 10, "name", "a");
		// Both pairs bind by name and only a matches, so its qty becomes 10. Then qty < 5 removes
		// b, c and d, leaving a and e.
		assertEquals(1, ok(dao.executeORMSql(cond, "update Item set qty = :qty where name = :name")));
		assertEquals(3, ok(dao.executeORMSql("delete from Item where qty < ?", new Object[] { 5 })));
		assertEquals("ae", names(ok(dao.queryList(new Item()))));
	}

	@Test
	public void ownTransactionAnswersFailureAndWritesNothing() throws Exception {
		// 名称超长，提交时插入失败并回滚
		failed(dao.add(new Item("much too long", 9)));
		// The test expects this type-mismatched update to fail as well. The five seeded rows must
		// still have qty under 6 afterwards.
		failed(dao.execute("update Item set qty = 'x'"));
		assertEquals(5, rows("select id from Item where qty < 6").size());
	}

	@Test
	public void callerTransactionIsJoinedAndRolledBack() throws Exception {
		// In this mode the test expects writes to stay uncommitted yet visible to the same DAO's
		// queries, and a failure to throw instead of returning a failed result.
		EgsDAO_I joined = new HibernateDao(false);
		joined.beginTransaction();
		ok(joined.add(new Item("f", 6)));
		ok(joined.execute("delete from Item where name = ?", new Object[] { "a" }));
		// batch(0, 9) is larger than the table, so it only sorts everything by name.
		assertEquals("bcdef", names(ok(joined.queryList(new Item(), batch(0, 9, 'A', "name")))));
		try {
			joined.execute("update Item set qty = 'x'");
			fail();
		} catch (Exception e) {
			joined.rollback();
		}
		// After the rollback, the other DAO sees the seeded rows unchanged.
		assertEquals("abcde", names(ok(dao.queryList(new Item(), batch(0, 9, 'A', "name")))));
		// The same instance can start a new transaction after a rollback. The commit makes g
		// visible to the other DAO.
		joined.beginTransaction();
		ok(joined.add(new Item("g", 7)));
		joined.commit();
		assertEquals("g", byName("g").getName());
	}

}// Class
