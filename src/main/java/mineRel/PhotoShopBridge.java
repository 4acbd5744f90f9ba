package mineRel;

import com.tourbox.model.jna.PhotoShopLib;

import java.util.List;

import o0o003131E2B3.O0o0031315EA7;
import evveFen.O0o00313177A5;
import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PhotoShopBridge {
	static Logger logger =  LogManager.getLogger(PhotoShopBridge.class);
	
	private static PhotoShopLib.Logger nativeLogger=new PhotoShopLib.Logger() {
		
		@Override
		public void log(String message) {
			logger.info("[PSNative] "+message);
		}
	};
	

	public static void init() {
		try {
			//add debug native load message
			System.setProperty("jna.debug_load", "true");
			System.setProperty("jna.debug_load.jna", "true");  
			
			// The logger is set before init so native messages from init reach log4j.
			PhotoShopLib.INSTANCE.setLogger(nativeLogger);
			
			PhotoShopLib.INSTANCE.init();
			
			PhotoShopLib.INSTANCE.setAdjustResultCallBack(adjustCallback);
			PhotoShopLib.INSTANCE.setScenarioChangedCallBack(scenarioCallback);

		} catch (Exception | LinkageError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callbacks stay in static fields so JNA's native side never points at a collected object.
	 */
	private static PhotoShopLib.AdjustResultCallBack adjustCallback=new PhotoShopLib.AdjustResultCallBack() {

		@Override
		public void callBack(String result) {
			logger.info("[PS AdjustResultCallBack] "+result);
			
			// result has the form "key=value"
			if (null != result) {
				// "k=a=b" splits into three parts and "k=" into one, because trailing empty
				// strings are removed. Both are ignored.
				String[] datas = result.split("=");
				if (null == datas || datas.length != 2) {
					return;
				}
				
				String key = datas[0];
				List<Object> c = CallbackRegistry.lookup(key);
				if (null != c) {
					for (Object obj: c) {
						String newVal = datas[1];
						O0o00313177A5.o0o00313173BB(obj, newVal);
					}
				}
			}
			
		}
	};
	
	private static PhotoShopLib.ScenarioChangedCallBack scenarioCallback=new PhotoShopLib.ScenarioChangedCallBack() {
		
		@Override
		public void callBack(int scenario) {
			logger.info("[PS ScenarioChangedCallBack] "+scenario);
			// The work is handed off through asyncExec instead of running on the native callback
			// thread.
			O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					O0o0031315EA7.o0o0031315E7E(
							O0o0031315EA7.o0o0031315B23()
							);
					
				}
			});
			
		}
	};
	
}
