/*
 * Creates Apache POI workbooks and export cell styles: the workbook format is chosen from the file
 * name, and each style method adds a new Arial font and style to the given workbook, plain black
 * for data rows and bold white on solid dark grey for headers, so a style only fits cells of that
 * same workbook.
 */
package com.oblevia.toolbox.excel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class ExcelExportUtils {

	private ExcelExportUtils() {
	}

	public static Workbook createWorkbookAccordingExtension(String filename) {
		// Only a name ending in "xls" gives the binary HSSF format; "data.xlsx" ends in "xlsx", so
		// it and any other name get XSSF.
		return filename.endsWith("xls") ? new HSSFWorkbook() : new XSSFWorkbook();
	}

	public static CellStyle createRowStyle(Workbook workbook) {
		Font cellFont = workbook.createFont();
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
		cellFont.setFontName("Arial");

		CellStyle cellStyle = workbook.createCellStyle();
		cellStyle.setFont(cellFont);
		return cellStyle;
	}

	public static CellStyle createHeaderStyle(Workbook workbook) {
		Font headerFont = workbook.createFont();
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
		headerFont.setFontName("Arial");

		CellStyle headerStyle = workbook.createCellStyle();
		headerStyle.setFillForegroundColor(IndexedColors.GREY_80_PERCENT.getIndex());
		headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		headerStyle.setFont(headerFont);
		return headerStyle;
	}
}
