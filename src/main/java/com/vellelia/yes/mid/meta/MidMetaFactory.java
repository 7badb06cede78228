/*
 * Wraps the inherited metadata factory so that listeners can step into metadata lookup and loading
 * through events posted with EventUtil. Each public get method first posts a pre-get event
 * carrying the lookup arguments. If a listener puts a non-null result on that event, the factory
 * returns it and skips the inherited lookup. Each protected load method lets the superclass load
 * first, then posts a post-load event. Loading a solution also refreshes the inherited plugins
 * path from CoreSetting before delegating.
 */
package com.vellelia.yes.mid.meta;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.event.EventUtil;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.IMetaResolverFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.report.MetaReportProfile;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaBPMProcessPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaEntryListPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaEntryPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaFormPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaReportPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaBPMProcessPostLoadEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaDataElementDefPostLoadEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaDomainDefPostLoadEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaFormPostLoadEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaReportPostLoadEvent;

public class MidMetaFactory extends DefaultMetaFactory {
	public MidMetaFactory(IMetaResolverFactory _resolverFactory) {
		super(_resolverFactory);
	}
	
	@Override
	public synchronized MetaSolution loadSolution(IMetaResolverFactory _resolverFactory, boolean includeBPMObject, boolean includePMObject, boolean _isDevelop) throws Throwable {
		// Assigned before delegating so the value is already in place while the superclass loads
		// the solution.
		pluginsPath = CoreSetting.getInstance().getPluginsSourcePath();
		
		return super.loadSolution(_resolverFactory, includeBPMObject, includePMObject, _isDevelop);
	}
	
	@Override
	public MetaForm getMetaForm(String _key) throws Throwable {
		MetaForm metaForm;
		
		// 之前事件
		MetaFormPreGetEvent preEvent = new MetaFormPreGetEvent(this, _key);
		EventUtil.postEvent(preEvent);
		// A null result means no listener supplied a form, so the inherited lookup runs. Any
		// non-null result short-circuits it entirely.
		if ((metaForm = preEvent.getMetaResult()) == null) {
			metaForm = super.getMetaForm(_key);
		}
		
		return metaForm;
	}
	
	@Override
	protected MetaForm loadMetaForm(MetaFormProfile _profile) throws Throwable {
		// The post-load event fires only if the superclass returns normally; a thrown load posts
		// nothing.
		MetaForm metaForm = super.loadMetaForm(_profile);
		
		// 加载之后事件
		MetaFormPostLoadEvent postLoadEvent = new MetaFormPostLoadEvent(this, metaForm);
		// Listeners get the same reference that is returned, so in-place changes they make reach
		// every caller of this load.
		EventUtil.postEvent(postLoadEvent);
		
		return metaForm;
	}

	
	@Override
	public MetaReport getReport(String _key, String _formKey, String _operation) throws Throwable {
		MetaReport metaReport;

		// 之前事件
		MetaReportPreGetEvent preEvent = new MetaReportPreGetEvent(this, _key, _formKey, _operation);
		EventUtil.postEvent(preEvent);
		// Same short-circuit rule, keyed by report key, form key and operation together.
		if ((metaReport = preEvent.getMetaResult()) == null) {
			metaReport = super.getReport(_key, _formKey, _operation);
		}
		
		return metaReport;
	}
	
	@Override
	protected MetaReport loadReport(MetaReportProfile _profile) throws Throwable {
		MetaReport metaReport = super.loadReport(_profile);
		
		// 加载之后事件
		MetaReportPostLoadEvent postLoadEvent = new MetaReportPostLoadEvent(this, metaReport);
		// Posted after loading, like the form case, with the report object that is then returned.
		EventUtil.postEvent(postLoadEvent);
		
		return metaReport;
	}

	@Override
	public MetaProcess getProcessDefinationBy(String _name, int _version) throws Throwable {
		MetaProcess metaProcess;
		
		// 之前事件
		MetaBPMProcessPreGetEvent preEvent = new MetaBPMProcessPreGetEvent(this, _name, _version);
		EventUtil.postEvent(preEvent);
		// Same short-circuit rule, keyed by process name and version together.
		if ((metaProcess = preEvent.getMetaResult()) == null) {
			metaProcess = super.getProcessDefinationBy(_name, _version);
		}
		
		return metaProcess;
	}
	
	@Override
	protected MetaProcess loadProcess(ProcessDefinitionProfile _profile) throws Throwable {
		MetaProcess metaProcess = super.loadProcess(_profile);
		
		// 加载之后事件
		MetaBPMProcessPostLoadEvent postLoadEvent = new MetaBPMProcessPostLoadEvent(this, metaProcess);
		// Posted after loading, with the process object that is then returned.
		EventUtil.postEvent(postLoadEvent);
		
		return metaProcess;
	}

	@Override
	protected MetaDomainDef loadDomainDef(MetaDomainDef domainDef, IMetaResolver resolver, String _key, MetaProject _project) throws Throwable {
		MetaDomainDef metaDomainDef = super.loadDomainDef(domainDef, resolver, _key, _project);
		
		// 加载之后事件
		MetaDomainDefPostLoadEvent postLoadEvent = new MetaDomainDefPostLoadEvent(this, domainDef, _key, _project, resolver);
		EventUtil.postEvent(postLoadEvent);
		
		return metaDomainDef;
	}

	@Override
	protected MetaDataElementDef loadDataElementDef(MetaDataElementDef dataElementDef, IMetaResolver resolver, String _key, MetaProject _project) throws Throwable {
		MetaDataElementDef metaDataElementDef = super.loadDataElementDef(dataElementDef, resolver, _key, _project);
		
		// 加载之后事件
		MetaDataElementDefPostLoadEvent event = new MetaDataElementDefPostLoadEvent(this, dataElementDef, _key, _project, resolver);	
		EventUtil.postEvent(event);
		
		return metaDataElementDef;
	}

	@Override
	public MetaEntry getMetaEntry(String _name) throws Throwable {
		MetaEntry metaEntry;
		// 之前事件
		MetaEntryPreGetEvent preEvent = new MetaEntryPreGetEvent(this, _name);
		EventUtil.postEvent(preEvent);
		// A listener-supplied entry replaces the inherited lookup; only a null result falls
		// through to it.
		if ((metaEntry = preEvent.getMetaResult()) == null) {
			 metaEntry = super.getMetaEntry(_name);
		}
		return metaEntry;
	}

	@Override
	public MetaEntry getEntryList(String _name) throws Throwable {
		MetaEntry metaEntry;
		// 之前事件
		MetaEntryListPreGetEvent preEvent = new MetaEntryListPreGetEvent(this, _name);
		EventUtil.postEvent(preEvent);
		// Separate event type from the single-entry lookup, so listeners can answer entry-list
		// requests on their own.
		if ((metaEntry = preEvent.getMetaResult()) == null) {
			metaEntry = super.getEntryList(_name);
		}
		return metaEntry;
	}
}
