/*
 * Command-line helper that reads a fixed local text file in chunks and prints each line and its
 * comma-separated fields to standard output. Read errors are only printed.
 */
package com.obteren.tools;

import java.io.File;
import java.io.FileInputStream;

public class DataFileReader {
	
	static String result = "";

	public static void main(String[] args){
		readMobileFile();
		System.out.println("s="+result);
	}
	
	public static void readMobileFile() {
		File mobileFile = new File("D:\\Mobile.txt");
		try (FileInputStream fis = new FileInputStream(mobileFile)) {
			final int bufLen = 1024000;
			byte[] buf = new byte[bufLen];
			int len;
			while((len = fis.read(buf, 0, buf.length)) > 0){
				// Lines are split within each chunk, so a line that crosses a chunk boundary
				// prints as two pieces.
				final String substr = new String(buf, 0, len);
				String[] strs=substr.split("\n");
				for(String str:strs){
					System.out.println(str);
					String[] tmp=str.split(",");
					for(String ss : tmp){
						System.out.print(ss);
						System.out.print("   ");
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
