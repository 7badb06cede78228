/*
 * Builds and caches message-queue producer and consumer factories described by properties files on
 * the classpath. One eager instance reads mqs.properties when it is built, loads
 * "<key>.properties" for each key and keeps the sets that name a type, duty and provider. Creating
 * a factory first checks its properties, makes the provider class by reflection once per name and
 * caches it, then calls init with the other non-empty properties on every request.
 * createAllConsumers walks the loaded sets whose duty is "consumer" and has each one register its
 * consumers.
 */
package com.vellelia.yigo.mq.creator;

import com.vellelia.yigo.mq.consumer.interfaces.IMQConsumerFactory;
import com.vellelia.yigo.mq.producer.interfaces.IMQProducerFactory;
import com.vellelia.yigo.mq.util.MQStringUtils;
import com.vellelia.yigo.mq.util.PropertiesLoaderUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MQFactoryCreator implements IMQFactoryCreator {

	private static final Logger log = LoggerFactory.getLogger(MQFactoryCreator.class);
	/**
	 * Holds the checked property sets, keyed by the names listed in mqs.properties, and is filled
	 * only by init.
	 */
	private static Map<String, Properties> propertiesMap = new ConcurrentHashMap<String, Properties>();
	private static Map<String,IMQProducerFactory> producerFactoryMap = new ConcurrentHashMap<String,IMQProducerFactory>();
	private static Map<String,IMQConsumerFactory> consumerfactoryMap = new ConcurrentHashMap<String, IMQConsumerFactory>();
	/**
	 * Built while the class is initialized, so the classpath is read as soon as the class is first
	 * used.
	 */
	private static MQFactoryCreator instance = new MQFactoryCreator();
	
	private MQFactoryCreator(){
		init();
	}
	
	public static MQFactoryCreator getInstance(){
		return instance;
	}
	
	private void init(){
		String path = getClass().getClassLoader().getResource("mqs.properties").getPath();
		Properties mqs = PropertiesLoaderUtil.readProperties(path);
		// Only the keys of mqs.properties are used. A key with no matching file, or whose file
		// fails validMQProps, is skipped and gets no entry.
		for(String key : mqs.stringPropertyNames()){
			if(null != getClass().getClassLoader().getResource(key+".properties")){
				String propertiesName = getClass().getClassLoader().getResource(key+".properties").getPath();
				Properties pro = PropertiesLoaderUtil.readProperties(propertiesName);
				if(validMQProps(pro)){
					propertiesMap.put(key, pro);
				}
			}
		}
	}
	
	private boolean validMQProps(Properties mqPro){
		if(mqPro == null || mqPro.isEmpty()){
			log.error(" mqPro is null!");
			return false;
		}else if(MQStringUtils.isEmpty(mqPro.getProperty("type"))||
				MQStringUtils.isEmpty(mqPro.getProperty("duty"))||
				MQStringUtils.isEmpty(mqPro.getProperty("provider")) ){
			log.error(" mqPro is invalid!");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Prefers the set loaded at startup. For any other name it reads "resources/<name>.properties"
	 * as a path on each call and does not cache the result, so an invalid or absent set gives
	 * null.
	 */
	private Properties readProps(String factoryName) throws Throwable{
		if(MQStringUtils.isEmpty(factoryName)){
			return null;
		}
		
		if(propertiesMap.containsKey(factoryName)){
			Properties pro = propertiesMap.get(factoryName);
			
			if(!validMQProps(pro)){
				return null;
			}
			return pro;
		}
		
		String propertiesName = "resources/"+factoryName+".properties";
		Properties pro = PropertiesLoaderUtil.readProperties(propertiesName);
		
		if(!validMQProps(pro)){
			return null;
		}
		
		return pro;
	}
	
	public IMQConsumerFactory createConsumerFactory(String factoryName) throws Throwable{
		
		Properties pro = readProps(factoryName);
		if(pro == null){
			return null;
		}
		IMQConsumerFactory factory = null;
				
		// A cached factory is reused, but init still runs again with the current properties on
		// every call.
		if(consumerfactoryMap.containsKey(factoryName)){
			factory = consumerfactoryMap.get(factoryName);
		}else 
		{
			String provider = pro.getProperty("provider");
			Object obj = createClass(provider);
			
			factory = (IMQConsumerFactory)obj;
			registerFactory(factoryName, factory);
		}
		
		// For example, {type=t, duty=consumer, provider=a.B, host=h, port=} becomes {host=h},
		// because reserved keys and empty values are dropped.
		Map<String, String> map = properties2Map(pro);
		factory.init(map);
		
		return factory;
		
	}

	private Map<String, String> properties2Map(Properties pro){
		Map<String, String> map = new HashMap<String, String>();
        for(String key:pro.stringPropertyNames()){
            if(!inValues(key) && !MQStringUtils.isEmpty(pro.getProperty(key))){
            	map.put(key, pro.getProperty(key));
           }
        }
        return map;
	}
	private boolean inValues(String key){
		String arr[]  = {"type","duty","provider"};
		Set<String> set = new HashSet<String>(Arrays.asList(arr));
		if(set.contains(key))
			return true;
		return false;
	}
	
	
	/**
	 * Keeps only the first factory registered under a name. A later one for the same name is
	 * ignored without any error.
	 */
	public void registerFactory(String type,IMQConsumerFactory factory) throws Throwable{
		if(MQStringUtils.isEmpty(type) || factory == null){
			log.error("type or factory is null!");
			throw new Exception("type or factory is null!");
		}else{
			if(!consumerfactoryMap.containsKey(type)){
				if(null != factory){
					consumerfactoryMap.put(type, factory);
				}
			}
		}
		
	}

	public void registerFactory(String type,IMQProducerFactory factory) throws Throwable  {
		if(MQStringUtils.isEmpty(type) || factory == null){
			log.error("type or factory is null!");
			throw new Exception("type or factory is null!");
		}else{
			if(!producerFactoryMap.containsKey(type)){
				if(null != factory){
					producerFactoryMap.put(type, factory);
				}
			}
		}
	}
	
	
	@Override
	public IMQProducerFactory createProducerFactory(String factoryName) throws Throwable {
		
		Properties pro = readProps(factoryName);
		if(pro == null)
			return null;
		
		IMQProducerFactory factory = null;
		
		if(producerFactoryMap.containsKey(factoryName)){
			factory= producerFactoryMap.get(factoryName);
		}else 
		{
			String provider = pro.getProperty("provider");
			Object obj = createClass(provider);

			factory = (IMQProducerFactory)obj;
			registerFactory(factoryName,factory);
			
		}
		Map<String, String> map = properties2Map(pro);
		factory.init(map); 
		
		return factory;
	}

	
	
	/**
	 * The class must have an accessible no-argument constructor. Each failure is printed and then
	 * rethrown to the caller.
	 */
	private Object createClass(String className) throws Exception{
		Object obj=null;
		try{
			Class<?> c=Class.forName(className);
			obj=c.newInstance();
			return obj;
		} catch (ClassNotFoundException  e) {
			e.printStackTrace();
			throw e;
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw e;
		} 
	}
	
	
	/**
	 * Unlike readProps, this looks only at sets loaded at startup, so an unknown name returns
	 * null.
	 */
	public Properties getMQProperties(String factoryName) throws Throwable{
		if(MQStringUtils.isEmpty(factoryName)){
			return null;
		}	
		
		if(propertiesMap.containsKey(factoryName)){
			Properties pro = propertiesMap.get(factoryName);
			if(!validMQProps(pro)){
				log.debug(factoryName + " is invalid!");
				return null;
			}
			return pro;
		}
		return null;
	}
	
	public void createAllConsumers(){
		for(String key : propertiesMap.keySet()){
			Properties pro = propertiesMap.get(key);
			if("consumer".equals(pro.getProperty("duty"))){
				// Errors are caught for each key, so one provider failing does not stop the
				// remaining consumers from registering.
				try {
					IMQConsumerFactory factory = createConsumerFactory(key);

					factory.registConsumer();
				} catch (Throwable e) {
					e.printStackTrace();
					log.error("createAllConsumers() is fail! "+ "FactoryName:" + key +"\n"+e);
				}
			}
			
		}
	}

	public static void main(String[] args) {

	}

}
