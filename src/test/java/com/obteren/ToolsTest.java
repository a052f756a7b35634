/*
 * Tests three helpers: DataFileReader's console output for a fixed input file,
 * AppUtils.exportPhonesToExcel's column layout and return values, and AppUtils' unescaping and
 * mobile-number rules. Console output is captured through runReader, and the Excel files are read
 * back with jxl from a temporary folder.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obteren.common.AppUtils;
import com.obteren.model.PageResult;
import com.obteren.tools.DataFileReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Swaps System.out for an in-memory stream while DataFileReader.main runs and restores it in
	 * finally, even if main throws. It also turns platform line separators into \n, so the
	 * expected strings hold on any system.
	 */
	private static String runReader() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			DataFileReader.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void dataFileReaderPrintsLinesAndFields() throws Exception {
		File file = new File("D:\\Mobile.txt");
		try {
			// DataFileReader.main takes no path argument, so the input goes to this fixed path and
			// is deleted afterwards. The trailing "s=" line is printed whether or not the file
			// exists.
			Files.write(file.toPath(), "1391234,gz,1\n1301234\n".getBytes("UTF-8"));
			assertEquals("1391234,gz,1\n1391234   gz   1   1301234\n1301234   s=\n", runReader());
		} finally {
			file.delete();
		}
		// A missing file is only reported on stderr.
		assertEquals("s=\n", runReader());
	}

	@Test
	public void exportFillsColumnsOfMaxRowsAndReplacesTheFile() throws Exception {
		List<String> phones = new ArrayList<String>();
		for (int i = 0; i < 65533; i++) {
			phones.add(String.valueOf(13900000000L + i));
		}
		String dir = tmp.getRoot().getPath() + "/out/";
		PageResult r = new AppUtils().exportPhonesToExcel(phones, dir, "t.xls");
		assertEquals(65533, r.total);
		assertTrue(r.hasMore);
		Workbook book = Workbook.getWorkbook(new File(dir + "t.xls"));
		Sheet sheet = book.getSheet("tel");
		assertEquals(2, sheet.getColumns());
		assertEquals("电话号码", sheet.getCell(0, 0).getContents());
		assertEquals("13900000000", sheet.getCell(0, 1).getContents());
		// Index 65530 lands on row 65531, so one column holds 65531 numbers under its header row.
		// The last two of the 65533 numbers start column 1, which has its own header.
		assertEquals("13900065530", sheet.getCell(0, 65531).getContents());
		assertEquals("电话号码", sheet.getCell(1, 0).getContents());
		assertEquals("13900065531", sheet.getCell(1, 1).getContents());
		assertEquals("13900065532", sheet.getCell(1, 2).getContents());
		assertEquals("", sheet.getCell(1, 3).getContents());
		book.close();

		// Exporting again under the same name replaces the file: an empty list leaves a sheet with
		// no rows at all, not even the header.
		r = new AppUtils().exportPhonesToExcel(Collections.<String>emptyList(), dir, "t.xls");
		assertEquals(0, r.total);
		assertTrue(r.hasMore);
		book = Workbook.getWorkbook(new File(dir + "t.xls"));
		assertEquals(0, book.getSheet("tel").getRows());
		book.close();
		r = new AppUtils().exportPhonesToExcel(null, dir, "t.xls");
		assertEquals(0, r.total);
		assertTrue(r.hasMore);

		// A path under a plain file cannot be written.
		r = new AppUtils().exportPhonesToExcel(phones, dir + "t.xls/", "u.xls");
		// A failed write shows as total 0 with hasMore false, while empty and null input keep
		// hasMore true.
		assertEquals(0, r.total);
		assertFalse(r.hasMore);
	}

	@Test
	public void unescapeAndMobileRules() {
		assertEquals("中文\tA\"\\\n", AppUtils.unescapeJava("\\u4e2d\\u6587\\tA\\\"\\\\\\n"));
		assertEquals("J", AppUtils.unescapeJava("\\u004A"));
		char[] chars = "xx\\u004a\\u4E2D\\ryy".toCharArray();
		assertEquals("J中\r", new AppUtils().unescapeUnicode(chars, 2, 14));
		try {
			AppUtils.unescapeJava("\\u00g1");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			new AppUtils().unescapeUnicode("\\uz000".toCharArray(), 0, 6);
			fail();
		} catch (IllegalArgumentException expected) {
		}

		// Of these, only the plain 11-digit ASCII string passes. One digit short or over, a +
		// prefix, spaces and full-width digits are all rejected.
		assertTrue(AppUtils.isValidMobile("13912345678"));
		assertFalse(AppUtils.isValidMobile("1391234567"));
		assertFalse(AppUtils.isValidMobile("139123456789"));
		assertFalse(AppUtils.isValidMobile("+8613912345"));
		assertFalse(AppUtils.isValidMobile("139 1234 56"));
		assertFalse(AppUtils.isValidMobile("１３９１２３４５６７８"));
	}
}
