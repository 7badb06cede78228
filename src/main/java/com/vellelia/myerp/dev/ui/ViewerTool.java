package com.vellelia.myerp.dev.ui;

import com.vellelia.myerp.billmeta.BillMetaData;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.myerp.dev.mid.MidContextTool;
import com.vellelia.yigo.eap.mid.EntityContextAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 替身（stand-in）：ERP 客户端（宿主）给界面公式类的工具不在本项目中，这里在中间层上代替它：
 * 查询、单据元数据，以及按类名调用中间层动作（callMidMethod，界面为 DocumentViewer）。
 */
public class ViewerTool {
	/** 在界面的环境中执行查询 */
	public static BKRowSet getResultSet(IEnv env, String sql) throws Throwable {
		return ((MidContext) env).getResultSet(sql);
	}

	public static BillMetaLinkedTable getMetaTable(String tableKey) throws Throwable {
		return MidContextTool.getMetaTable(tableKey);
	}

	public static BillMetaData getBillMetaData() {
		return MidContextTool.getBillMetaData();
	}

	/**
	 * 调用中间层方法：method 为“类全名.方法名”，在界面的上下文（当前单据）中创建该类并按参数个数调用同名的公共方法。
	 */
	public static Object callMidMethod(IViewer viewer, String method, Object[] args) throws Throwable {
		int dot = method.lastIndexOf('.');
		Class<?> cls = Class.forName(method.substring(0, dot));
		String name = method.substring(dot + 1);
		Object action = cls.getDeclaredConstructor().newInstance();
		if (action instanceof EntityContextAction) {
			((EntityContextAction) action).setMidContext((MidContext) viewer.getEnv());
		}
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(action, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(method + " with " + args.length + " arguments");
	}
}
