/*
 * Mirrors one source tree into another, removing HIDESDK-marked sections from Java files. main
 * wipes the destination, runs copySources, then removes the copied temp folder. copySources takes
 * each path from Utf8Files.collectFiles, rewrites Java files through two regex passes and copies
 * all other files as they are.
 */
package obdeTia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2D0.Utf8Files;
import o0o003131E2D0.Regexes;

import org.apache.commons.io.FileUtils;

public class RcSourceCopier {
    public static void main(String[] args) {
    	
    	String srcPath = "/Users/developer/work/project/TourBoxMainBR64-Main/src";
        String destPath = "/Users/developer/work/project/TourBoxMainBR64-RC/src";
        try {
        	// Deleting the destination first stops files removed from the source from lingering in
        	// the copy.
        	FileUtils.deleteDirectory(new File(destPath));
        	//清空目录
            new File("destSrcFold").mkdirs();
        } catch (IOException e) {
            e.printStackTrace();
        }
        copySources(srcPath, destPath);
        
        //删除temp目录
        try {
        	// This runs after copying, so the temp folder carried over from the source is dropped
        	// from the result.
        	FileUtils.deleteDirectory(new File(destPath + "/temp"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void copySources(String srcPath, String destPath) {
        List<String> paths = new ArrayList<String>();
        String srcFold = srcPath;
        String destFold = destPath;
        try {
            Utf8Files.collectFiles(new File(srcPath), paths);
            for (String file : paths) {
            	if(O0o003130F57B.o0o003130F58D(file, ".java")) {
            		// A Java file that passes either the DEVSdkGen or the DEVRCSdkGen check is
            		// skipped: it is neither rewritten nor copied.
            		if(!O0o003130F57B.o0o003130F58D(file, "DEVSdkGen") && !O0o003130F57B.o0o003130F58D(file, "DEVRCSdkGen")) {
            		try {
	            		System.out.println(file);
	            		StringBuffer buff = Utf8Files.readFile(file);
	                    String result = buff.toString();
	            		// With DOTALL a whole marked block goes even across lines, so
	            		// "x<HIDESDK>a\nb</HIDESDK>y" becomes "xy"; the next pass deletes, line by
	            		// line, text up to a leftover HIDESDK.
	            		String replaceAll = Regexes.replaceAll(result, "<HIDESDK.*?</HIDESDK>", "", Pattern.DOTALL);
	            		replaceAll = Regexes.replaceAll(replaceAll, ".*?HIDESDK", "");
	            		String destFile = file.replaceAll(srcFold, destFold);
	            		// Copying first creates the parent directories, and writeFile then
	            		// replaces the content.
	            		FileUtils.copyFile(new File(file), new File(destFile));
	            		
	            		System.out.println("destFile1=" + destFile);
	            		Utf8Files.writeFile(destFile, replaceAll);
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            		}
            	}else {
            		String destFile = file.replaceAll(srcFold, destFold);
            		try {
            			FileUtils.copyFile(new File(file), new File(destFile));
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
