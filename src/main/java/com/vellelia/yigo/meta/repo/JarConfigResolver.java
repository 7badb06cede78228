package com.vellelia.yigo.meta.repo;

import com.vellelia.yigo.meta.base.IConfigResolver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class JarConfigResolver implements IConfigResolver {

	@Override
	public InputStream read(String solution, String folder, String metaKey, int type) throws Exception {
		String path = getPath(solution, folder, metaKey);
		InputStream is = MetaRepoReader.class.getResourceAsStream(path);
		return is;
	}

	@Override
	public boolean write(String solution, String folder, String metaKey, byte[] data) throws Exception {
		return false;
	}

	@Override
	public int listResource(String solution, String folder, String metaKey, String extPattern, List<String> keys, List<String> names, List<Boolean> hasChild) throws Exception {
		String listFile = getPath(solution, folder, metaKey) + "/list";
		
		InputStream is = MetaRepoReader.class.getResourceAsStream(listFile);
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
					String hasChildValue = line.substring(index+1);
					
					keys.add(key);
					names.add(key);
					
					if(Integer.parseInt(hasChildValue) == 1){
						hasChild.add(true);
					}else{
						hasChild.add(false);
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
		
		return keys.size();
	}

	@Override
	public String getPath(String solution, String folder, String metaKey) {
		String path = folder + "/" + metaKey;
		return path;
	}
}
