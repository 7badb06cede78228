package com.vellelia.yigo.meta.repo;

import com.vellelia.yigo.meta.base.IMetaResolver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

public class JarMetaResourceResolver implements IMetaResolver {

	private String prefix = "";
	
	public JarMetaResourceResolver(String path){
		this.prefix = path;
	}
	
	@Override
	public boolean isListAbsolutePath() {
		return false;
	}

	@Override
	public InputStream read(String path, int type) throws Exception {
		path = prefix + "/" + path;
		InputStream steam = MetaRepoReader.class.getResourceAsStream(path);
		return steam;
	}

	@Override
	public URI getURI(String path, int type) throws Exception {
		return null;
	}

	@Override
	public boolean write(String path, byte[] data) throws Exception {
		return true;
	}

	@Override
	public int listResource(String path, String extPattern, List<String> keyList, List<String> fileNameList, List<Boolean> hasChildList) throws Exception {
		path = path.isEmpty() ? prefix : prefix + "/" + path; // no "config//list": a jar has no such entry
		InputStream is = MetaRepoReader.class.getResourceAsStream(path + "/list");
		InputStreamReader streamReader = null;
		BufferedReader bufferReader = null;
		
		try{
			if(is != null){
				streamReader = new InputStreamReader(is);
				bufferReader = new BufferedReader(streamReader);
				

				String line = bufferReader.readLine();
				while(line != null){
					int index = line.indexOf(',');
					
					String key = line.substring(0, index);
					String hasChild = line.substring(index+1);
					
					keyList.add(key);
					fileNameList.add(key);
					
					if(Integer.parseInt(hasChild) == 1){
						hasChildList.add(true);
					}else{
						hasChildList.add(false);
					}
					
					line = bufferReader.readLine();
				}
			}
		}finally{
			if(is != null){
				is.close();
			}
			if(streamReader != null){
				streamReader.close();
			}
			if(bufferReader != null){
				bufferReader.close();
			}
		}
		
		return keyList.size();
	}

	@Override
	public String getPath(String key) {
		// no file path on the classpath: MetaResolverUtil then reads the resource through the meta factory
		throw new UnsupportedOperationException(this.prefix + "/" + key);
	}
	
	@Override
	public char getSeparator() {
		return '/';
	}
}
