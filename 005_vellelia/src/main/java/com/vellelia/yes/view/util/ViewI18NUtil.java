/*
 * Resolves localized display strings by searching string tables in a fixed order of scopes and
 * falling back to a caller-supplied original text when none has the key. The scopes are the form's
 * own metadata, then the form named by its "FormKey" parameter, then the owning project, then the
 * solution. The language always comes from the locale of the VE's Env, except in getLocaleString's
 * retry. checkString and checkComponentCaption reach the private getString only when the form
 * enables multi-language. The data-object methods check the solution's flag themselves and pick
 * their first table through the data object's profile.
 */
package com.vellelia.yes.view.util;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.IForm;

public class ViewI18NUtil {

	/**
	 * 检查是否返回对应i18n的字符串
	 */
	public static String checkString(IForm form, String group, String key, String org) throws Throwable {
		// With multi-language off, the original text comes back unchanged and no string table is
		// read.
		if (form.isEnableMultiLang()) {
			return getString(form, group, key, org);
		} else {
			return org;
		}
	}
	
	/**
	 * 获得指定form的指定key字符串
	 */
	public static String getLocaleString(IForm form, String group, String key) throws Throwable {
		String s = null;
		VE ve = form.getVE();
		Env env = ve.getEnv();

		String lang = env.getLocale();
		// getLangString has no original-text fallback, so a miss here is null and triggers a
		// second pass in the solution's default language.
		s = getLangString(lang, form,group,key);
		if(s == null) {
			lang = ve.getMetaFactory().getSolution().getDefaultLang();
			// If the default language also misses, this method returns null rather than any caller
			// text.
			s = getLangString(lang,form,group,key);
		}

		return s;
	}
	
	/**
	 * 获得指定语言的当前form的指定key字符串
	 */
	private static String getLangString(String lang,IForm form,String group,String key) throws Throwable {
		String s = null;
		MetaStringTable strings = null;
		MetaForm metaForm = form.getMetaForm();
		strings = metaForm.getStrings();
		if(strings != null) {
			s = strings.getString(lang,group,key);
		}

		// 如果还没有,则看新开Form传过来的参数
		if(s == null) {
			String formKey = TypeConvertor.toString(form.getParameter("FormKey"));
			if(formKey != null && !formKey.isEmpty()) {
				MetaForm innerMetaForm = form.getVE().getMetaFactory().getMetaForm(formKey);
				strings = innerMetaForm.getStrings();	
				if(strings != null) {
					s = strings.getString(lang,group,key);
				}
			}
		}
		
		// 还没有，再从项目级别找
		if(s == null) {
			// The form's project is cast to MetaProject to reach the project-level table.
			MetaProject project = (MetaProject) metaForm.getProject();
			strings = project.getStrings();
			if (strings != null) {
				s = strings.getString(lang,group,key);
			}
			
			// 还没有，从解决方案级别找
			if(s == null) {
				strings = form.getVE().getMetaFactory().getSolution().getStrings();
				s = strings.getString(lang,group,key);
			}
		}

		return s;

	}
	
	/**
	 * 检查控件Caption是否需要返回i18n的字符串
	 */
	public static String checkComponentCaption(IForm form, MetaComponent meta, String group,
			String key, String org) throws Throwable {
		if (form.isEnableMultiLang()) {
			Env env = form.getVE().getEnv();

			// A UI-language caption registered on the form for this locale and key takes priority
			// over every string table.
			String caption = form.getMetaForm().getUILangCaption(env.getLocale(), key);
			if (caption != null) {
				return caption;
			} else {			
				// Without such a caption, the component falls through the same form, FormKey,
				// project and solution chain as checkString.
				return getString(form, group, key, org);
			}
		} else {
			return org;
		}
	}
	
	/**
	 * 获取解决方案字符串
	 */
	public static String getSolutionString(VE ve, String group, String key, String org) throws Throwable {
		// Only the solution table is consulted, and the multi-language flag is not checked here.
		String s = null;
		IMetaFactory metaFactory = ve.getMetaFactory();
		MetaStringTable strings = metaFactory.getSolution().getStrings();
		if (strings != null) {
			s = strings.getString(ve.getEnv().getLocale(), group, key);
		}
		if (s == null) {
			s = org;
		}

		return s;
	}
	
	/**
	 * 获取数据对象i18n字符串
	 */
	public static String getDataObjectString(VE ve, String dataObjectKey, String org) throws Throwable {
		IMetaFactory metaFactory = ve.getMetaFactory();
		if (!metaFactory.getSolution().isEnableMultiLang()) {
			// 未启用多语
			return org;
		}

		String lang = ve.getEnv().getLocale();

		String s = null;
		MetaStringTable strings = null;

		// The data object itself is loaded so its project key is available for the project-level
		// step.
		MetaDataObject metaDataObj = metaFactory.getDataObject(dataObjectKey);
		// 从formKey中获取string表
		MetaDataObjectProfile dataObjectProfile = metaFactory.getDataObjectList().get(dataObjectKey);
		String formKey = dataObjectProfile.getFormKey();
		// An empty form key in the profile means the data object's own string table is used;
		// otherwise the form's table for the current language is used.
		if (formKey.isEmpty()) {
			strings = metaFactory.getDataObjMetaStringTable(dataObjectKey);
		} else {
			strings = metaFactory.getMetaStringTable(formKey, lang);
		}

		// 查找表单级别的
		if (strings != null) {
			// Data-object captions live in the group "DataObj", keyed by the data object key.
			s = strings.getString(lang, "DataObj", dataObjectKey);
		}

		if (s == null) {
			// 查找项目级别的
			String projectKey = metaDataObj.getProject().getKey();
			MetaProject metaPorject = metaFactory.getMetaProject(projectKey);
			strings = metaPorject.getStrings();
			if (strings != null) {
				s = strings.getString(lang, "DataObj", dataObjectKey);
			}

			// 查找解决方案级别的
			if (s == null) {
				strings = metaFactory.getSolution().getStrings();
				s = strings.getString(lang, "DataObj", dataObjectKey);
			}
		}

		if (s == null) {
			s = org;
		}

		return s;
	}
	/**
	 * 获取数据对象字段i18n字符串
	 */
	public static String getDataObjectColumnString(VE ve, String dataObjectKey, String tableKey, String colKey, String org) throws Throwable {
		IMetaFactory metaFactory = ve.getMetaFactory();
		if (!metaFactory.getSolution().isEnableMultiLang()) {
			// 未启用多语
			return org;
		}

		String lang = ve.getEnv().getLocale();

		String s = null;
		MetaStringTable strings = null;

		MetaDataObject metaDataObj = metaFactory.getDataObject(dataObjectKey);
		// 从formKey中获取string表
		MetaDataObjectProfile dataObjectProfile = metaFactory.getDataObjectList().get(dataObjectKey);
		String formKey = dataObjectProfile.getFormKey();
		if (formKey.isEmpty()) {
			strings = metaFactory.getDataObjMetaStringTable(dataObjectKey);
		} else {
			strings = metaFactory.getMetaStringTable(formKey, lang);
		}

		// 查找表单级别的
		if (strings != null) {
			// At form level the group includes the table key, but the project and solution levels
			// use the plain group "DataObj_Column". For tableKey "T1" and colKey "Name", the first
			// lookup uses group "DataObj_Column_T1" and the later ones use "DataObj_Column".
			// Same-named columns in different tables therefore share one project-level or
			// solution-level entry.
			s = strings.getString(lang, "DataObj_Column_" + tableKey, colKey);
		}

		if (s == null) {
			// 查找项目级别的
			String projectKey = metaDataObj.getProject().getKey();
			MetaProject metaPorject = metaFactory.getMetaProject(projectKey);
			strings = metaPorject.getStrings();
			if (strings != null) {
				s = strings.getString(lang, "DataObj_Column", colKey);
			}

			// 查找解决方案级别的
			if (s == null) {
				strings = metaFactory.getSolution().getStrings();
				s = strings.getString(lang, "DataObj_Column", colKey);
			}
		}

		if (s == null) {
			s = org;
		}

		return s;
	}
	
	/**
	 * 根据projectKey获得指定字符串
	 */
	public static String getProjectString(VE ve, String projectKey, String group, String key, String org) throws Throwable {

		String s = null;
		IMetaFactory metaFactory = ve.getMetaFactory();
		MetaSolution metaSolution = metaFactory.getSolution();
		String lang = ve.getEnv().getLocale();
		// The project is resolved through the solution by key, and its table is tried before the
		// solution table.
		MetaProject metaProject = metaSolution.getProject(projectKey);
		MetaStringTable strings = metaProject.getStrings();
		if (strings != null) {
			s = strings.getString(lang, group, key);
		}
		if (s == null) {
			strings = metaSolution.getStrings();
			// Here, unlike in the form-based lookups, a missing solution table leaves the result
			// null so the original text is used.
			if(strings != null) {
				s = strings.getString(lang, group, key);
			}
		}
		if (s == null) {
			s = org;
		}

		return s;
	}	
	
	/**
	 * 为了提高效率,使用本类的代码需要在调用前检查form.isEnableMultiLang().<br>
	 * 该方法返回本地化的字符串
	 * 
	 * @param group
	 *            字符表的分组
	 * @param key
	 *            字符表的键值
	 * @param org
	 *            原始的字符串
	 */
	private static String getString(IForm form, String group, String key, String org) throws Throwable {
		// The chain matches getLangString but always uses the Env locale and ends in the caller's
		// original text.
		String s = null;
		VE ve = form.getVE();
		Env env = ve.getEnv();

		String lang = env.getLocale();

		MetaForm metaForm = form.getMetaForm();
		MetaStringTable strings = metaForm.getStrings();
		if (strings != null) {
			s = strings.getString(lang, group, key);
		}

		// 如果还没有,则看新开Form传过来的参数
		if (s == null) {
			String formKey = TypeConvertor.toString(form.getParameter("FormKey"));
			if (formKey != null && !formKey.isEmpty()) {
				MetaForm innerMetaForm = ve.getMetaFactory().getMetaForm(formKey);
				strings = innerMetaForm.getStrings();
				if (strings != null) {
					s = strings.getString(lang, group, key);
				}
			}
		}

		// 还没有，再从项目级别找
		if (s == null) {
			MetaProject project = (MetaProject) metaForm.getProject();
			strings = project.getStrings();
			if (strings != null) {
				s = strings.getString(lang, group, key);
			}

			// 还没有，从解决方案级别找
			if (s == null) {
				strings = ve.getMetaFactory().getSolution().getStrings();
				s = strings.getString(lang, group, key);
			}
		}

		// Only a null result falls back to org; an empty string found in a table is returned as
		// is.
		if (s == null) {
			s = org;
		}

		return s;
	}
}
