/*
 * Resolves localized display strings for forms, components, data objects, data-object columns and
 * projects. It searches metadata string tables from the most specific scope outward: form, then
 * the template form named by the form's "FormKey" parameter, then project, then solution. When no
 * table yields a string, each public method returns the value passed in by the caller, except
 * getLocaleString. getLocaleString instead retries with the solution's default language and can
 * return null. Several methods skip the lookup when multi-language support is off, checked on
 * either the form or the solution.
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
	 * Returns the given value unchanged when the form has multi-language disabled; otherwise
	 * getString searches the tables and still falls back to the same value.
	 */
	public static String checkString(IForm form, String parentKey, String key, String value) throws Throwable {
		if (form.isEnableMultiLang()) {
			return getString(form, parentKey, key, value);
		}
		return value;
	}

	/**
	 * Tries the environment's current locale first, then the solution's default language, through
	 * the same chain in getLangString. Because no caller value is supplied, the result is null
	 * when neither language has an entry.
	 */
	public static String getLocaleString(IForm form,String parentKey, String key) throws Throwable {
		VE ve = form.getVE();
		String value = getLangString(ve.getEnv().getLocale(), form, parentKey, key);
		if(value==null){
			value = getLangString(ve.getMetaFactory().getSolution().getDefaultLang(), form, parentKey, key);
		}
		return value;
	}

	/**
	 * Takes the language explicitly so getLocaleString can run it twice with different languages;
	 * returns null instead of a fallback value.
	 */
	private static String getLangString(String lang,IForm form, String parentKey, String key) throws Throwable{
		String value = null;
		MetaForm metaForm = form.getMetaForm();
		// Form
		MetaStringTable table = metaForm.getStrings();
		if (table != null) {
			value = table.getString(lang, parentKey, key);
		}
		// FormTemplate
		if (value == null) {
			// The form's "FormKey" parameter names a template form whose strings are consulted
			// next; a null or empty key skips this step entirely.
			String templateFormKey = TypeConvertor.toString(form.getParameter("FormKey"));
			if (templateFormKey != null && !templateFormKey.isEmpty()) {
				table = form.getVE().getMetaFactory().getMetaForm(templateFormKey).getStrings();
				if (table != null)
					value = table.getString(lang, parentKey, key);
			}
		}
		// Project
		if (value == null) {
			// The project and solution tables are only reached while no string has been found in
			// the form or template tables.
			table = ((MetaProject) metaForm.getProject()).getStrings();
			if (table != null)
				value = table.getString(lang, parentKey, key);
			if (value == null) {
				// Solution
				value = form.getVE().getMetaFactory().getSolution().getStrings().getString(lang, parentKey, key);
			}
		}
		return value;
	}

	public static String checkComponentCaption(IForm form, MetaComponent metaMComponent, String parentKey, String key,
			String value) throws Throwable {
		//without multi-language support, return the given value
		if (form.isEnableMultiLang()) {
			//caption in current culture
			Env env = form.getVE().getEnv();
			// A UI caption stored on the form for the current locale takes precedence over every
			// string table, including the form's own table.
			String caption = form.getMetaForm().getUILangCaption(env.getLocale(), key);
			if(caption != null){
				return caption;
			}
			//caption in string tables
			return getString(form,parentKey,key,value);
		} else {
			return value;
		}
	}

	/**
	 * Looks only at the solution table in the current locale and does not consult the
	 * multi-language flag; the caller's value is returned when there is no entry.
	 */
	public static String getSolutionString(VE ve,String parentKey, String key, String value) throws Throwable{
		String resValue = null;
		MetaStringTable table = ve.getMetaFactory().getSolution().getStrings();
		if (table != null) {
			resValue = table.getString(ve.getEnv().getLocale(), parentKey, key);
		}
		if(null == resValue){
			resValue = value;
		}
		
		return resValue;
	}
	
	/**
	 * Data object strings are stored under the parent key "DataObj" with the data object key as
	 * the entry key, at every scope.
	 */
	public static String getDataObjectString(VE ve,String key, String value) throws Throwable{

		IMetaFactory metaFactory = ve.getMetaFactory();
		MetaSolution metaSolution = metaFactory.getSolution();		
		if(!metaSolution.isEnableMultiLang()){
			return value;
		}
		
		//Object
		String lang = ve.getEnv().getLocale();
		String resValue = null;
		MetaDataObject metaDataObject = metaFactory.getDataObject(key);
		MetaDataObjectProfile profile = metaFactory.getDataObjectList().get(key);
		String formKey = profile.getFormKey();  
		MetaStringTable table = null;
		// The profile's form key chooses the first table. An empty key uses the data object's own
		// string table; otherwise the table for that form in the current language is used.
		if(formKey.isEmpty()){
			table = metaFactory.getDataObjMetaStringTable(key);
		}else{
			table = metaFactory.getMetaStringTable(formKey, lang);
		}
		if (table != null) {
			resValue = table.getString(lang, "DataObj", key);
		}
		if(resValue == null){
			//Project 
			MetaProject metaProject = metaFactory.getMetaProject(metaDataObject.getProject().getKey());
			table = metaProject.getStrings();
			if (table != null)
				resValue = table.getString(lang, "DataObj", key);
			if(resValue == null){
				//Solution
				resValue = metaSolution.getStrings().getString(lang, "DataObj", key);
			}
		}
		if(resValue == null){
			return value;
		}
		return resValue;
	}
	

	public static String getDataObjectColumnString(VE ve,String dataObjectKey, String parentKey, String key, String value) throws Throwable{

		IMetaFactory metaFactory = ve.getMetaFactory();
		MetaSolution metaSolution = metaFactory.getSolution();		
		if(!metaSolution.isEnableMultiLang()){
			return value;
		}
		String lang = ve.getEnv().getLocale();
		//Column
		String resValue = null;
		MetaDataObject metaDataObject = metaFactory.getDataObject(dataObjectKey);
		MetaDataObjectProfile profile = metaFactory.getDataObjectList().get(dataObjectKey);
		String formKey = profile.getFormKey();  
		MetaStringTable table = null;
		if(formKey.isEmpty()){
			table = metaFactory.getDataObjMetaStringTable(dataObjectKey);
		}else{
			table = metaFactory.getMetaStringTable(formKey, lang);
		}
		if (table != null) {
			// Only this first table qualifies the parent with the column's parent key, e.g.
			// parentKey "Head" gives "DataObj_Column_Head". The project and solution lookups below
			// use the plain "DataObj_Column".
			resValue = table.getString(lang, "DataObj_Column_"+parentKey, key);
		}
		if(resValue == null){
			//Project 
			MetaProject metaProject = metaFactory.getMetaProject(metaDataObject.getProject().getKey());
			table = metaProject.getStrings();
			if (table != null)
				resValue = table.getString(lang, "DataObj_Column", key);
			if(resValue == null){
				//Solution
				resValue = metaSolution.getStrings().getString(lang, "DataObj_Column", key);
			}
		}
		if(resValue == null){
			return value;
		}
		return resValue;
	}

	
	/**
	 * Starts at the named project's table, then the solution's table, without checking the
	 * multi-language flag.
	 */
	public static String getProjectString(VE ve,String projectKey, String parentKey, String key, String value) throws Throwable {
		IMetaFactory metaFactory = ve.getMetaFactory();
		MetaSolution metaSolution = metaFactory.getSolution();
		String resValue = null;
		String lang = ve.getEnv().getLocale();

		MetaProject metaProject = metaSolution.getProject(projectKey);
		MetaStringTable table = metaProject.getStrings();
		if (table != null) {
			resValue = table.getString(lang, parentKey, key);
		}
		if (resValue == null) {
			// Solution
			table = metaSolution.getStrings();
			if (table != null) {
				resValue = table.getString(lang, parentKey, key);
			}
		}
		if (resValue == null) {
			resValue = value;
		}
		return resValue;
	}

	/**
	 * Follows the same form, template, project and solution order as getLangString, but always
	 * uses the current locale.
	 */
	private static String getString(IForm form,String parentKey, String key, String value) throws Throwable{
		String resValue = null;
		String lang = form.getVE().getEnv().getLocale();
		MetaForm metaForm = form.getMetaForm();
		// Form
		MetaStringTable table = metaForm.getStrings();
		if (table != null) {
			resValue = table.getString(lang, parentKey, key);
		}
		// FormTemplate
		if (resValue == null) {
			String templateFormKey = TypeConvertor.toString(form.getParameter("FormKey"));
			if (templateFormKey != null && !templateFormKey.isEmpty()) {
				table = form.getVE().getMetaFactory().getMetaForm(templateFormKey).getStrings();
				if (table != null)
					resValue = table.getString(lang, parentKey, key);
			}
		}
		// Project
		if (resValue == null) {
			table = ((MetaProject) metaForm.getProject()).getStrings();
			if (table != null)
				resValue = table.getString(lang, parentKey, key);
			if (resValue == null) {
				// Solution
				resValue = form.getVE().getMetaFactory().getSolution().getStrings().getString(lang, parentKey, key);
			}
		}
		// Reached only when no scope had an entry, so the caller's default becomes the result.
		if(null == resValue){
			resValue = value;
		}
		return resValue;
	}
}
