/*
 * Keeps phone numbers in one Excel sheet, tuoke.xls in a tuoke folder under the app files path,
 * with a header in row 0 and one number per row in column 0 below it. Each method rebuilds the
 * path and creates the folder and file if missing before using the jxl library. Methods are
 * synchronized on the instance, so calls on one object run one at a time, and the nested readTels
 * call inside writeTels proceeds because Java monitors are reentrant. IO and jxl errors are
 * printed and turned into default results instead of being thrown.
 */
package com.obteren.db;

import android.content.Context;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import com.obteren.common.AppUtils;
import com.obteren.common.Constants;
import com.obteren.model.PageResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExcelTelStore implements Constants{
	
	/**
	 * 写入指定excel表,tels集合中的电话号码
	 * 
	 * @param tels
	 *            所需要输入的电话号码
	 */
	public synchronized PageResult writeTels(Context ctx, List<String> tels) {
		PageResult result=new PageResult();
		
		File lDir;
		String lDirPath;

		try {
			
			lDirPath = new AppUtils().getFilesDirPath(ctx)+"/tuoke/";
			
			lDir = new File(lDirPath);
			if (!lDir.exists()) {
				lDir.mkdirs();
			}

			File dbfile = new File(lDirPath + "tuoke.xls");
			
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}
	
			// Appends the numbers already in the file to the caller's list, changing that list, so
			// new numbers come first and old ones follow.
			tels.addAll(readTels(ctx));			
			
			// createWorkbook replaces the file with a new workbook; the old contents survive only
			// through the list merged above.
			WritableWorkbook mWB = Workbook.createWorkbook(new File(
					lDirPath + "tuoke.xls"));
			
			WritableSheet lWS = mWB.createSheet("tel", 0);

			// A freshly created sheet has no rows, so this is 0 and data starts at row 1, just
			// under the header.
			int colNum1 = lWS.getRows();
			Label mLC;
			/** 写入excel * */
			if (tels != null && tels.size() > 0) {

				mLC = new Label(0, 0, "电话号码");
				lWS.addCell(mLC);

				// Writes at most MAX_ROWS_PER_SHEET numbers; any beyond that are not written.
				for (int i = 0, mSize = tels.size(); (i < mSize)&&i<MAX_ROWS_PER_SHEET; i++) {

					mLC = new Label(0, 1 + i + colNum1, tels.get(i));
					lWS.addCell(mLC);
				}
			}
			mWB.write();
			mWB.close();
			
			// total is the merged list size, which can be larger than the number of rows written
			// when the cap applied; any caught error gives total 0 and hasMore false.
			result.total = tels.size();
			result.hasMore = true;
			
		} catch (RowsExceededException e) {
			e.printStackTrace();
			
			result.total = 0;
			result.hasMore = false;
			
		} catch (WriteException e) {
			e.printStackTrace();
			
			result.total = 0;
			result.hasMore = false;
			
		} catch (IOException e) {
			e.printStackTrace();
			
			result.total = 0;
			result.hasMore = false;
			
		}
		
		return result;
	}
	
	/**
	 * 读指定excel表,中所有的电话号码
	 */
	public synchronized ArrayList<String> readTels(Context ctx){

		ArrayList<String> mResult = new ArrayList<String>();
		try {
			String lFilePath = new AppUtils().getFilesDirPath(ctx)+"/tuoke/"+ "tuoke.xls";
			File lDir = new File(new AppUtils().getFilesDirPath(ctx)+"/tuoke/");
			if (!lDir.exists()) {
				lDir.mkdirs();
			}

			File dbfile = new File(lFilePath);
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}

			Workbook lWBT = Workbook.getWorkbook(new File(lFilePath));

			Sheet lWST = lWBT.getSheet(0);
			// Row 0 is the header, so reading starts at row 1; blank cells after trimming are
			// skipped. On a read error the list collected so far is returned.
			int lRow0 = 1;
			int lRow = lWST.getRows();
			for (; lRow0 < lRow; lRow0++) {
				String lCstr_temp1 = lWST.getCell(0, lRow0).getContents().trim();
				if (lCstr_temp1 != null && lCstr_temp1.length() > 0) {
					mResult.add(lCstr_temp1);
				}
			}
			lWBT.close();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mResult;
	}
	
	/**
	 * 彻底删除excel里的指定数量的数据
	 * 
	 * @param count
	 *            所需要删除的数量
	 */
	public synchronized void deleteRows(Context ctx,int count){

		try {
			String lFilePath = new AppUtils().getFilesDirPath(ctx)+"/tuoke/"+ "tuoke.xls";
			File lDir = new File(new AppUtils().getFilesDirPath(ctx)+"/tuoke/");
			if (!lDir.exists()) {
				lDir.mkdirs();
			}

			File dbfile = new File(lFilePath);
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}

			Workbook lWBT = Workbook.getWorkbook(new File(lFilePath));
			WritableWorkbook lWBW = Workbook.createWorkbook(new File(lFilePath),lWBT);
			
			WritableSheet lWST = lWBW.getSheet(0);
			
			// Removes rows count..1 from the highest index down, so earlier removals do not shift
			// the rows still to go; e.g. count 3 removes rows 3, 2, 1, the first three numbers,
			// and keeps the header. A count of 0 or less removes nothing, but the file is still
			// rewritten.
			for (int i=count;i>0;i--) {
				lWST.removeRow(i);
			}
			
			lWBW.write();
			lWBW.close();
			lWBT.close();
			
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * 获得excel表中的数据条数, 表格的第一行为表头, 不计入
	 */
	public synchronized int getRowCount(Context ctx){
		int count = 0;

		try {
			String lFilePath = new AppUtils().getFilesDirPath(ctx)+"/tuoke/"+ "tuoke.xls";
			File lDir = new File(new AppUtils().getFilesDirPath(ctx)+"/tuoke/");
			if (!lDir.exists()) {
				lDir.mkdirs();
			}

			File dbfile = new File(lFilePath);
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}

			Workbook lWBT = Workbook.getWorkbook(new File(lFilePath));
			Sheet lWST = lWBT.getSheet(0);	
			int sum = lWST.getRows();
			lWBT.close();

			// Excludes the header row; a sheet with one row or none, or any read error, gives 0.
			if (sum > 1) {
				count = sum - 1;
			}
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return count;
	}

}
