package mineRel;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003131E25C.O0o003131283F;
import o0o003131E25C.O0o003131284F;
import o0o003131E25C.O0o0031312892;

import zalreDor.O0o0031315799;

import o0o003131E2D0.Utf8Files;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PhotoShopConfigLoader {
	
	private static Logger logger=LogManager.getLogger(PhotoShopConfigLoader.class);
	
	/**
	 * This is static, so a second loadPanels call replaces the panel stored under each id.
	 */
	private static Map<String,BuildInPanel> panels = new HashMap<String,BuildInPanel>();
	
	
	public static void loadPanels(BuildInCategory cat) {
		String[] pids = new String[]{"id亮","id颜色","id效果","id曲线","id3302","id细节","id颜色分级","id镜头模糊","id光学","id校准","id点颜色"};
		
		// Panels are created first so config lines can name them by id in column 2.
		for(int i=0;i<pids.length;i++) {
			BuildInPanel panel=new BuildInPanel(pids[i],new ArrayList<BuildIn>());
			
			O0o0031315799.o0o0031315632(cat, panel);
			
			panels.put(pids[i], panel);
		}
		
		InputStream is=null;
		List<String> lines = null;
		try {
			logger.info("Using embeded config file");
			is = PhotoShopConfigLoader.class.getResourceAsStream("photoshop_conf.txt");
			lines=Utf8Files.readLines(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int id=0;
		if(lines!=null){
			// Tab-separated columns: id, panel id, name, (unused), direction, value, type[, select id]
			for(int i=0;i<lines.size();i++){
				String line = lines.get(i);
				String[] ss = line.split("\t");
				// Lines with fewer than seven columns are skipped.
				if(ss.length<7) continue;
			
				id = Integer.parseInt(ss[0].trim());
				
				String pid=ss[1].trim();
				
				String name = ss[2].trim();
				
				String dir = ss[4].trim();
				
				String val = ss[5].trim();
				
				String tye = ss[6].trim();
				// This stays -1 when the eighth column is missing or blank.
				int sid=-1;
				if(ss.length>=8){
					String cc = ss[7];
					
					if(cc!=null && cc.trim().length()>0) sid=Integer.parseInt(cc.trim());
				}
				
				
				try{
					
					// Only "rot", in any case, counts as true; every other direction is false.
					boolean dirbool = dir.equalsIgnoreCase("rot");
					
					// Rows whose type is neither PSSelect nor PSRotate are ignored without a
					// message.
					switch(tye){
						case "PSSelect":
							BuildIn b = new BuildIn(name, id, dirbool, new O0o003131284F(name,val),sid);
							
							O0o0031315799.o0o003131560B(panels.get(pid), b);
							break;
						case "PSRotate":
							b=new BuildIn(name, id, dirbool, new O0o0031312892(name,val));
							O0o0031315799.o0o003131560B(panels.get(pid), b);
							break;
					}
					
				}catch(Exception e){
					System.out.println("parse error:"+line);
				}
				
			}
			
		}
		
		O0o0031315799.o0o003131560B(panels.get("id3302"), new BuildIn("id1994", 1294, true, new O0o003131283F()));
		
	}
	
}
