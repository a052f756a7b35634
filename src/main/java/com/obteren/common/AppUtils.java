/*
 * Gathers helpers that keep no state of their own: network checks over ConnectivityManager,
 * device, SDK and time queries, an 11-digit mobile check, an export of phone numbers to an .xls
 * workbook through the jxl library, and two decoders for Java-style backslash escapes.
 * isWapNetwork relies on isWifiConnected first, and exportPhonesToExcel takes its column height
 * from Constants.MAX_ROWS_PER_SHEET. Some methods are static while the others need an AppUtils
 * instance, though none reads a field.
 */
package com.obteren.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import com.obteren.model.PageResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AppUtils {

	/**
	 * Returns true only when Wi-Fi is not the active network and the mobile network's extra info
	 * equals cmwap, 3gwap or uniwap, ignoring case; any exception on the way yields false.
	 */
	public static boolean isWapNetwork(Context context) {
		boolean isWap = false;
		try {
			if (!isWifiConnected(context)) {
				ConnectivityManager conn = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				String extraStr = conn.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getExtraInfo();
				isWap = extraStr != null && extraStr != "" && (extraStr.equalsIgnoreCase("cmwap") || extraStr.equalsIgnoreCase("3gwap") ||extraStr.equalsIgnoreCase("uniwap"));
			} else {
				isWap = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isWap = false;
		}
		return isWap;
	}

	/**
	 * A null active network, as when nothing is connected, counts as not on Wi-Fi.
	 */
	public static boolean isWifiConnected(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null
				&& (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * get the device id
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		if (manager != null) {
			return manager.getDeviceId();
		}
		// Falls back to a fixed literal when no TelephonyManager is available.
		return "123456";
	}

	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Formats the current time to the minute in the default time zone, giving a 12-digit string.
	 */
	public String getTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		return sdf.format(Long.valueOf(System.currentTimeMillis()));
	}

	public static boolean isFilesDirReady(Context context) {
		return context.getFilesDir().exists();
	}

	/**
	 * Accepts exactly 11 digits and nothing else, so 12345678901 passes while a 10-digit string or
	 * one with spaces or a plus sign fails; a null argument throws NullPointerException.
	 */
	public static boolean isValidMobile(String mobile) {
		return mobile.matches("^[\\d]{11}$");
	}

	public String getFilesDirPath(Context context) {
		return context.getFilesDir().toString();
	}

	/**
	 * Returns a PageResult with total set to the list size (0 for null) and hasMore true; a jxl or
	 * I/O failure gives total 0 and hasMore false. filePath and fileName are joined with no
	 * separator, so filePath must end in one.
	 */
	public PageResult exportPhonesToExcel(List<String> phones, String filePath,
			String fileName) {
		PageResult result = new PageResult();
		try {
			// Any earlier file is deleted and an empty one created before jxl writes, so each
			// export replaces the last.
			File file = new File(filePath + fileName);
			if (file.exists()) {
				new File(filePath + fileName).delete();
			}
			if (!new File(filePath).exists()) {
				new File(filePath).mkdirs();
			}

			if (!new File(filePath + fileName).exists()) {
				new File(filePath + fileName).createNewFile();
			}

			WritableWorkbook book = Workbook.createWorkbook(new File(filePath + fileName));
			// 生成名为"tel"的工作表，参数0表示这是第一页
			WritableSheet sheet = book.createSheet("tel", 0);
			if (phones != null && phones.size() > 0) {
				sheet.addCell(new Label(0, 0, "电话号码"));
				int size = phones.size();
				int row = 1;
				int columnIndex = 0;
				// With the limit 65530, column 0 takes indices 0 to 65530 (65531 numbers, rows 1
				// to 65531), since the switch fires only after index 65530 is written; later
				// columns take 65530 each, the next switch coming at index 131060.
				for (int index = 0; index < size; index++) {
					sheet.addCell(new Label(columnIndex, row, phones.get(index)));
					row++;
					// continue in the next column, under a new header, after each block of rows
					if (index != 0
							&& (index % Constants.MAX_ROWS_PER_SHEET == 0)) {
						columnIndex++;
						sheet.addCell(new Label(columnIndex, 0, "电话号码"));
						row = 1;
					}
				}
			}
			// The cells reach the file through write; close then releases the workbook.
			book.write();
			book.close();
			result.total = phones == null ? 0 : phones.size();
			result.hasMore = true;
		} catch (RowsExceededException e1) {
			e1.printStackTrace();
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
	 * Decodes a backslash, u and four hex digits in either case, plus \t, \r, \n and \f; any other
	 * escaped character is kept as itself, so a doubled backslash yields one. For u0041 the value
	 * grows 0, 0, 4, then 0x41 = 65, giving 'A'. A non-hex digit throws IllegalArgumentException,
	 * and a trailing backslash or fewer than four digits left throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String unescapeJava(String str) {
		int sz = str.length();
		StringBuffer out = new StringBuffer(sz);
		int pos = 0;
		while (pos < sz) {
			char ch = str.charAt(pos++);
			if (ch == '\\') {
				ch = str.charAt(pos++);
				if (ch == 'u') {
					int value = 0;
					for (int i = 0; i < 4; i++) {
						ch = str.charAt(pos++);
						switch (ch) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + ch - '0';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + ch - 'A';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + ch - 'a';
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed   \\uxxxx   encoding.");
						}
					}
					out.append((char) value);
				} else {
					if (ch == 't') {
						ch = '\t';
					} else if (ch == 'r') {
						ch = '\r';
					} else if (ch == 'n') {
						ch = '\n';
					} else if (ch == 'f') {
						ch = '\f';
					}
					out.append(ch);
				}
			} else {
				out.append(ch);
			}
		}
		return out.toString();

	}

	/**
	 * <br>
	 * <li>功能描述：把字符数组中的形如<i>\\uXXXX</i>转换为相应的Unicode码位。</li>
	 * 
	 * @param unicodes
	 *            UNICODE码数组。
	 * @param off
	 *            要解码的字节在字节数组中的起始位置。
	 * @param len
	 *            要解码的字段长度。
	 * @return 转换后的字符串表示形式。
	 */
	public String unescapeUnicode(char[] unicodes, int off, int len) {
		// Decodes like unescapeJava over a range of the array; each output char consumes at least
		// one input char, so len is enough room and pos counts the chars used, and off is a local
		// copy the caller never sees change.
		char[] ret = new char[len];
		int pos = 0;
		int bound = off + len;
		int index;
		char ch;
		while (off < bound) {
			index = off++;
			ch = unicodes[index];
			if (ch == '\\') {
				index = off++;
				ch = unicodes[index];
				if (ch == 'u') {
					int value = 0;
					for (int i = 0; i < 4; i++) {
						index = off++;
						ch = unicodes[index];
						switch (ch) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + ch - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + ch - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + ch - 'A';
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}
					}
					ret[pos++] = (char) value;
				} else {
					if (ch == 't') {
						ch = '\t';
					} else if (ch == 'r') {
						ch = '\r';
					} else if (ch == 'n') {
						ch = '\n';
					} else if (ch == 'f') {
						ch = '\f';
					}
					ret[pos++] = ch;
				}
			} else {
				ret[pos++] = ch;
			}
		}
		return new String(ret, 0, pos);

	}

}
