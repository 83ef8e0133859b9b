/*
 * Walks through the DAO once. It adds three items, reads the last one back by key, lists items by
 * condition and by page, runs SQL and ORM queries, then updates and deletes. Each result goes to
 * print, and the DAO is closed however the run ends.
 */
package cn.belrelia.hibernate.dao;

import cn.belrelia.dao.BatchInfo;
import cn.belrelia.dao.DbResObj;
import cn.belrelia.dao.EgsDAO_I;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用示例：用测试的实体与 hibernate.cfg.xml，每个 DbResObj 打印一行。
 */
public class DaoExample {

	public static void main(String[] args) throws Exception {
		EgsDAO_I dao = new HibernateDao(true);
		try {
			DbResObj res = null;
			String[] names = { "apple", "pear", "plum" };
			for (int i = 0; i < names.length; i++) {
				// The quantities work out as apple 10, pear 20 and plum 30.
				res = dao.add(new Item(names[i], (i + 1) * 10));
				print("add", res);
			}

			Item key = new Item();
			// res still holds the last add, for plum, whose rtnVal is the generated key as a
			// String.
			key.setId(Long.valueOf((String) res.getRtnVal()));
			res = dao.queryOne(key);
			print("queryOne", res);
			Item plum = (Item) res.getRtnVal();

			List<Object[]> condition = new ArrayList<Object[]>();
			condition.add(new Object[] { "name", "pear" });
			Item byName = new Item();
			byName.setCondition(condition);
			print("queryList", dao.queryList(byName));

			BatchInfo batchInfo = new BatchInfo();
			batchInfo.setStart(0);
			batchInfo.setCpB(2);
			batchInfo.setOT('D');
			batchInfo.setOC(new String[] { "qty" });
			// Sorting descending by qty and taking two rows from row 0 asks for plum(30) and
			// pear(20).
			print("queryList page", dao.queryList(new Item(), batchInfo));

			// Excluding apple sums 20 + 30 = 50.
			print("executeQuery", dao.executeQuery("select sum(qty) from Item where name <> ?",
					new Object[] { "apple" }));
			// qty >= 20 matches pear and plum.
			print("executeORMSqlQuery", dao.executeORMSqlQuery("from Item where qty >= ? order by qty",
					new Object[] { 20 }));

			// plum is the entity returned by queryOne, so it carries its id for update and delete.
			plum.setQty(35);
			print("update", dao.update(plum));
			print("delete", dao.delete(plum));
			print("queryList", dao.queryList(new Item()));
		} finally {
			// Closing in finally releases the DAO even when an earlier call throws.
			dao.close();
		}
	}

	private static void print(String what, DbResObj res) {
		System.out.println(what + ": " + res.getRtnCode() + " " + res.getRtnText() + " "
				+ res.getRtnVal());
	}

}// Class
